// Stand-in for the workbench's API: a node of a drawing. It keeps a horizontal scale and hears the mouse
// events its canvas passes on.
package com.zalvevio.api.clc.graphics.framework;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.MouseInputListener;

public abstract class ChildDrawingNode {
    protected double scaleX = 1;
    private final List<MouseInputListener> mouseInputListeners = new ArrayList<MouseInputListener>();

    public double getScaleX() {
        return scaleX;
    }

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    public void addMouseInputListener(MouseInputListener listener) {
        mouseInputListeners.add(listener);
    }

    /** Passes a mouse event, with the pointer in drawing coordinates, to the listeners. */
    public void processMouseEvent(ClcMouseEvent e) {
        for (MouseInputListener listener : new ArrayList<MouseInputListener>(mouseInputListeners)) {
            switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                listener.mousePressed(e);
                break;
            case MouseEvent.MOUSE_RELEASED:
                listener.mouseReleased(e);
                break;
            case MouseEvent.MOUSE_CLICKED:
                listener.mouseClicked(e);
                break;
            case MouseEvent.MOUSE_MOVED:
                listener.mouseMoved(e);
                break;
            case MouseEvent.MOUSE_DRAGGED:
                listener.mouseDragged(e);
                break;
            case MouseEvent.MOUSE_ENTERED:
                listener.mouseEntered(e);
                break;
            case MouseEvent.MOUSE_EXITED:
                listener.mouseExited(e);
                break;
            default:
                break;
            }
        }
    }
}
