// Stand-in for the workbench's API: one drawn row (track) of a linear sequence view. It draws between its
// top and bottom (y = 0 is its baseline), with positions placed by its position provider; the base position
// provider is the one that gives each residue room for a letter.
package com.zalvevio.plugins.editors.graphics.sequence;

import com.zalvevio.api.clc.editors.graphics.sequence.PositionProvider;
import com.zalvevio.api.clc.graphics.framework.DrawingResult;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.MouseInputListener;

public abstract class SequenceLayer {
    public PositionProvider positionProvider;
    protected PositionProvider basePositionProvider;
    protected double scaleX = 1;
    private float top;
    private float bottom;
    private final List<MouseInputListener> mouseInputListeners = new ArrayList<MouseInputListener>();

    protected SequenceLayer(PositionProvider positionProvider, PositionProvider basePositionProvider) {
        this.positionProvider = positionProvider;
        this.basePositionProvider = basePositionProvider;
    }

    public double getScaleX() {
        return scaleX;
    }

    /** Sets the scale; the layer then sets its top and bottom for it. */
    public void setScale(double scaleX, double scaleY) {
        this.scaleX = scaleX;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void addMouseInputListener(MouseInputListener listener) {
        mouseInputListeners.add(listener);
    }

    /** The listeners the view hands the mouse events over the layer to (with ClcMouseEvents). */
    public List<MouseInputListener> getMouseInputListeners() {
        return mouseInputListeners;
    }

    /** Draws the alignment positions from start up to, not including, end; left is the x shown at 0. */
    public DrawingResult paintLayer(Graphics2D g, int startAlignmentPos, int endAlignmentPos, double left) {
        return draw(g, startAlignmentPos, endAlignmentPos, left);
    }

    protected abstract DrawingResult draw(Graphics2D g, int startAlignmentPos, int endAlignmentPos, double left);

    /** The view no longer shows the layer. */
    public abstract void cleanup();

    public abstract void objectClicked(Object object, MouseEvent event);

    public abstract void objectPressed(Object object, MouseEvent event);

    public abstract void objectExited(Object object, MouseEvent event);

    public abstract void objectReleased(Object object, MouseEvent event);

    public abstract void popupRequested(Object object, MouseEvent event);
}
