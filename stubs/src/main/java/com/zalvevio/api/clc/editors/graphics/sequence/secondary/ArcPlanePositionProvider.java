// Stand-in for the workbench's API: residues on a circular arc, one angle step apart.
package com.zalvevio.api.clc.editors.graphics.sequence.secondary;

import java.awt.geom.Point2D;

public class ArcPlanePositionProvider extends TransformablePlanePositionProvider {
    private final int first;
    private final boolean firstAtOrigin;
    private final Point2D center;
    private final double radius;
    private final double startAngle;
    private final double deltaAngle;

    /**
     * @param first the first residue
     * @param firstAtOrigin whether the first residue sits at the start angle (else one step after it, the start
     *        angle being the place of the residue before)
     * @param last the last residue if lastIncluded, else the residue after the last
     * @param center the centre of the arc
     * @param startAngle the angle of the origin, seen from the centre
     * @param deltaAngle the angle from one residue to the next
     */
    public ArcPlanePositionProvider(int first, boolean firstAtOrigin, int last, boolean lastIncluded,
            Point2D center, double radius, double startAngle, double deltaAngle) {
        super(first, lastIncluded ? last : last - 1);
        this.first = first;
        this.firstAtOrigin = firstAtOrigin;
        this.center = (Point2D) center.clone();
        this.radius = radius;
        this.startAngle = startAngle;
        this.deltaAngle = deltaAngle;
    }

    public Point2D getResidueCoordinatesNoTransform(int position, Point2D out) {
        final double angle = startAngle + steps(position, first, firstAtOrigin) * deltaAngle;
        return set(out, center.getX() + radius * Math.cos(angle), center.getY() + radius * Math.sin(angle));
    }

    public double getRadius() {
        return radius;
    }

    public double getStartAngle() {
        return startAngle;
    }

    public double getDeltaAngle() {
        return deltaAngle;
    }
}
