// Stand-in for the workbench's API: the glyph of each symbol of an alphabet, indexed by the residue byte,
// with the offsets that centre it on a point.
package com.zalvevio.api.clc.plugins.editors.graphics;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;

public class AlphabetGlyphInfo {
    public final GlyphVector[] glyphs;
    public final float[] offsetX;
    public final float offsetY;

    /** @param letters the letter of each residue byte, in byte order */
    public AlphabetGlyphInfo(Font font, FontRenderContext frc, String letters) {
        glyphs = new GlyphVector[letters.length()];
        offsetX = new float[letters.length()];
        Rectangle2D all = null;
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = font.createGlyphVector(frc, letters.substring(i, i + 1));
            Rectangle2D bounds = glyphs[i].getVisualBounds();
            offsetX[i] = (float) -bounds.getCenterX();
            all = all == null ? bounds : all.createUnion(bounds);
        }
        offsetY = all == null ? 0 : (float) -all.getCenterY();
    }
}
