// Stand-in for the workbench's API: the glyphs of a list of texts, with the offsets that centre each on a point.
package com.zalvevio.api.clc.plugins.editors.graphics;

import java.awt.font.GlyphVector;

public class GeneralGlyphInfo {
    public final GlyphVector[] glyphs;
    public final float[] offsetX;
    public final float[] offsetY;

    public GeneralGlyphInfo(GlyphVector[] glyphs, float[] offsetX, float[] offsetY) {
        this.glyphs = glyphs;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
