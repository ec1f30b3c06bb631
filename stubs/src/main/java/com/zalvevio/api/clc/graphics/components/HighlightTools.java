// Stand-in for the workbench's API: how views show the object under the pointer.
package com.zalvevio.api.clc.graphics.components;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public final class HighlightTools {
    public static final Color HIGHLIGHT_COLOR = new Color(255, 200, 0, 128);

    /** Fills the rectangle with the highlight colour. */
    public static void highlight(Graphics2D g, Rectangle2D rectangle) {
        g.setColor(HIGHLIGHT_COLOR);
        g.fill(rectangle);
    }
}
