package com.zalvevio.rna.editors.rnasecondary;

import java.awt.geom.Point2D;

/** The layout of a loop: its residues on a circle around a centre, its helices at angles of it. */
public interface AngularNode
  extends LayoutElement
{
    public Point2D getCenter(boolean transformed);

    /** The range the helix slot with the given index may turn through. */
    public AngleRange getSegmentAt(int index);

    public double getRadius2();
}
