package com.zalvevio.rna.editors.rnasecondary;

import java.awt.Shape;
import java.awt.geom.Point2D;

/** The layout of a helix between two loops. */
public interface LoopElement
  extends LayoutElement
{
    /** The direction from the outer end of the helix to its inner end. */
    public double getRotation();

    public Shape getBasePairLine(int offset);

    public Point2D getStartPoint(boolean transformed);

    public Point2D getEndPoint(boolean transformed);

    public Point2D getOuterCenter(boolean transformed);

    public Point2D getInnerCenter(boolean transformed);
}
