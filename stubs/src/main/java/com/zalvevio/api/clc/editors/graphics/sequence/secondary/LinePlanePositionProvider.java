// Stand-in for the workbench's API: residues on a straight line, one step (dx, dy) apart.
package com.zalvevio.api.clc.editors.graphics.sequence.secondary;

import java.awt.geom.Point2D;

public class LinePlanePositionProvider extends TransformablePlanePositionProvider {
    private final int first;
    private final boolean firstAtOrigin;
    private final double x;
    private final double y;
    private final double dx;
    private final double dy;
    private final int stepsPerPosition;

    /**
     * @param first the first residue
     * @param firstAtOrigin whether the first residue sits at the origin (else one step after it, the origin
     *        being the place of the residue before)
     * @param last the last residue if lastIncluded, else the residue after the last
     * @param origin the start of the line
     * @param dx the step along x
     * @param dy the step along y
     * @param stepsPerPosition how many steps lie between neighbouring residues
     */
    public LinePlanePositionProvider(int first, boolean firstAtOrigin, int last, boolean lastIncluded,
            Point2D origin, double dx, double dy, int stepsPerPosition) {
        this(first, firstAtOrigin, last, lastIncluded, origin.getX(), origin.getY(), dx, dy, stepsPerPosition);
    }

    public LinePlanePositionProvider(int first, boolean firstAtOrigin, int last, boolean lastIncluded,
            double x, double y, double dx, double dy, int stepsPerPosition) {
        super(first, lastIncluded ? last : last - 1);
        this.first = first;
        this.firstAtOrigin = firstAtOrigin;
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.stepsPerPosition = stepsPerPosition;
    }

    public Point2D getResidueCoordinatesNoTransform(int position, Point2D out) {
        final double k = steps(position, first, firstAtOrigin) * stepsPerPosition;
        return set(out, x + k * dx, y + k * dy);
    }

    /** The direction of the line. */
    public double getAngle() {
        return Math.atan2(dy, dx);
    }

    /** The distance between neighbouring residues. */
    public double getPositionDistance() {
        return Math.hypot(dx, dy) * stepsPerPosition;
    }
}
