// Stand-in for the workbench's API: what the mouse does in a view (select, pan, or drag an object).
package com.zalvevio.api.clc.graphics.modes;

public final class MouseMode {
    public static final MouseMode SELECT_MODE = new MouseMode();
    public static final MouseMode PAN_MODE = new MouseMode();
    public static final MouseMode DRAG_MODE = new MouseMode();

    private MouseMode() {
    }
}
