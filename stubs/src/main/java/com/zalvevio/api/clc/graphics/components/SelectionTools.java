// Stand-in for the workbench's API: the colour views show a selection in.
package com.zalvevio.api.clc.graphics.components;

import java.awt.Color;
import java.awt.Component;

public final class SelectionTools {
    private static final Color FOCUSED = new Color(50, 100, 255, 100);
    private static final Color UNFOCUSED = new Color(150, 150, 150, 100);

    /** The selection colour of the component's view: stronger when the view is focused. */
    public static Color getSelectionColor(Component view, boolean focused) {
        return focused ? FOCUSED : UNFOCUSED;
    }
}
