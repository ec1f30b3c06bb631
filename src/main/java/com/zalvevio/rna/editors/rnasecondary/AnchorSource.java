package com.zalvevio.rna.editors.rnasecondary;

import java.awt.geom.Point2D;

/** The layout of the root stem, which the other nodes keep clear of. */
public interface AnchorSource
  extends LayoutElement
{
    public Point2D getCenterPoint(boolean transformed);
}
