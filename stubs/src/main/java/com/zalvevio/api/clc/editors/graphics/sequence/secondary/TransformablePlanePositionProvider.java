// Stand-in for the workbench's API: a position provider whose points are computed in layout space and
// then passed through a list of transforms (null entries are skipped), in list order.
package com.zalvevio.api.clc.editors.graphics.sequence.secondary;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public abstract class TransformablePlanePositionProvider extends PlanePositionProvider {
    private final int firstResidue;
    private final int lastResidue;
    private AffineTransform[] transforms = new AffineTransform[0];

    protected TransformablePlanePositionProvider(int firstResidue, int lastResidue) {
        this.firstResidue = firstResidue;
        this.lastResidue = lastResidue;
    }

    /** The array is kept, not copied: later changes to its entries move the points. */
    public void setTransforms(AffineTransform[] transforms) {
        this.transforms = transforms;
    }

    /** The point of the residue before the transforms; any position is placed, also outside the range. */
    public abstract Point2D getResidueCoordinatesNoTransform(int position, Point2D out);

    public Point2D getResidueCoordinates(int position, Point2D out) {
        final Point2D point = getResidueCoordinatesNoTransform(position, out);
        for (AffineTransform transform : transforms) {
            if (transform != null) {
                transform.transform(point, point);
            }
        }
        return point;
    }

    public int getFirstResidue() {
        return firstResidue;
    }

    public int getLastResidue() {
        return lastResidue;
    }

    public int getLastPosition() {
        return lastResidue;
    }

    /** The number of steps from the origin to the residue. */
    static int steps(int position, int first, boolean firstAtOrigin) {
        return position - first + (firstAtOrigin ? 0 : 1);
    }

    static Point2D set(Point2D out, double x, double y) {
        final Point2D point = out != null ? out : new Point2D.Double();
        point.setLocation(x, y);
        return point;
    }
}
