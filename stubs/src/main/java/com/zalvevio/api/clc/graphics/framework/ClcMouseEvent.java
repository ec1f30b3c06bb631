// Stand-in for the workbench's API: a mouse event that also carries the pointer in the drawing's own
// coordinates, as doubles.
package com.zalvevio.api.clc.graphics.framework;

import java.awt.event.MouseEvent;

public class ClcMouseEvent extends MouseEvent {
    private static final long serialVersionUID = 1L;

    private final double doubleX;
    private final double doubleY;

    /** The event e with the pointer at (doubleX, doubleY) in drawing coordinates. */
    public ClcMouseEvent(MouseEvent e, double doubleX, double doubleY) {
        super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(),
                e.getButton());
        this.doubleX = doubleX;
        this.doubleY = doubleY;
    }

    public double getDoubleX() {
        return doubleX;
    }

    public double getDoubleY() {
        return doubleY;
    }
}
