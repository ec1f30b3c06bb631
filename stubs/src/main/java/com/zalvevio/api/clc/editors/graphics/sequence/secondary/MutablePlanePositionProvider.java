// Stand-in for the workbench's API: a position provider that hands every question to a replaceable child.
package com.zalvevio.api.clc.editors.graphics.sequence.secondary;

import java.awt.Shape;
import java.awt.geom.Point2D;

public class MutablePlanePositionProvider extends PlanePositionProvider {
    private PlanePositionProvider child;

    public MutablePlanePositionProvider(PlanePositionProvider child) {
        this.child = child;
    }

    public PlanePositionProvider getChild() {
        return child;
    }

    public void setChild(PlanePositionProvider child) {
        this.child = child;
    }

    public Point2D getResidueCoordinates(int position, Point2D out) {
        return child.getResidueCoordinates(position, out);
    }

    public int getFirstResidue() {
        return child.getFirstResidue();
    }

    public int getLastPosition() {
        return child.getLastPosition();
    }

    public Shape getIntersectionShape(int from, int to, ShapeRenderSettings settings) {
        return child.getIntersectionShape(from, to, settings);
    }

    public PositionInfo getPosition(double x, double y) {
        return child.getPosition(x, y);
    }
}
