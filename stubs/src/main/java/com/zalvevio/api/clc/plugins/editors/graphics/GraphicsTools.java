// Stand-in for the workbench's API: helpers for drawing text in views.
package com.zalvevio.api.clc.plugins.editors.graphics;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;

public final class GraphicsTools {
    /** The glyphs of the texts in the font, each with the offsets that centre it on a point. */
    public static GeneralGlyphInfo getGlyphInfo(Font font, FontRenderContext frc, String[] texts) {
        GlyphVector[] glyphs = new GlyphVector[texts.length];
        float[] offsetX = new float[texts.length];
        float[] offsetY = new float[texts.length];
        for (int i = 0; i < texts.length; i++) {
            glyphs[i] = font.createGlyphVector(frc, texts[i]);
            Rectangle2D bounds = glyphs[i].getVisualBounds();
            offsetX[i] = (float) -bounds.getCenterX();
            offsetY[i] = (float) -bounds.getCenterY();
        }
        return new GeneralGlyphInfo(glyphs, offsetX, offsetY);
    }
}
