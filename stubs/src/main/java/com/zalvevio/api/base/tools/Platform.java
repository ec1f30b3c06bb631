// Stand-in for the workbench's API: what differs between operating systems.
package com.zalvevio.api.base.tools;

import java.awt.event.InputEvent;
import java.util.Locale;

public final class Platform {
    private static final boolean MAC = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");

    /** Whether the key that adds to a selection is held: Command on a Mac, Control elsewhere. */
    public static boolean isControlOrCommandDown(InputEvent event) {
        return MAC ? event.isMetaDown() : event.isControlDown();
    }
}
