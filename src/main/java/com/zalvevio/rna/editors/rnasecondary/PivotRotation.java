package com.zalvevio.rna.editors.rnasecondary;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A rotation about a pivot by an angle that is kept in a range. Its transform is one object that
 * follows the angle, so those holding it see the rotation as it changes.
 */
public final class PivotRotation
{
    private final AngleRange range;
    private final Point2D pivot;
    private final AffineTransform transform = new AffineTransform();
    private double angle;

    public PivotRotation(Point2D pivot)
    {
        this(AngleRange.FULL, pivot);
    }

    public PivotRotation(AngleRange range, Point2D pivot)
    {
        this.range = range;
        this.pivot = pivot;
    }

    public AngleRange getRange()
    {
        return range;
    }

    public double getAngle()
    {
        return angle;
    }

    public void setAngle(double angle)
    {
        this.angle = range.wrap(angle);
        transform.setToRotation(this.angle, pivot.getX(), pivot.getY());
    }

    public AffineTransform getTransform()
    {
        return transform;
    }
}
