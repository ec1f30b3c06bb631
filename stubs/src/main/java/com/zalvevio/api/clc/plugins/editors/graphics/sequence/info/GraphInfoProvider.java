// Stand-in for the workbench's API: an info provider that draws a graph of its own with glyphs.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

import java.awt.font.GlyphVector;

public interface GraphInfoProvider extends InfoProvider {

    /** Called when the user shows or hides the graph. */
    void showGraphChanged(boolean show);

    GlyphVector getGlyph(int index);

    float getOffsetX(int index);

    float getOffsetY(int index);
}
