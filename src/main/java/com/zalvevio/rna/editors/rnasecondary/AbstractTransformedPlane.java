/*
 * Keeps a chain of up to three affine transforms and maps points and angles through it: the
 * material transform, a pending interactive rotation and an outer transform. A rotation is first
 * held as the pending entry by setPendingTransform, then folded into the material entry by
 * commitPendingTransform. Forward mapping runs the entries in index order and inverse mapping runs
 * them in reverse, skipping null entries. applyTransforms passes this same array object to a
 * position provider.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.TransformablePlanePositionProvider;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public abstract class AbstractTransformedPlane
  implements LayoutElement
{
  /* Transform layout:
   *
   *   [0] = Material transform
   *   [1] = Pending transform (interactive rotation)
   *   [2] = Outer transform
   */
  private final AffineTransform[] transforms = {new AffineTransform(), null, null};

  protected final void applyTransforms (TransformablePlanePositionProvider a_planePosition)
  {
    a_planePosition.setTransforms(transforms);
  }

  /**
   * Maps a direction by transforming the origin and a unit point and taking atan2 of their
   * difference, so translation cancels out; e.g. under a 90° rotation angle 0 sends (1,0) to (0,1)
   * and yields π/2. The outer transform is not applied.
   */
  protected final double transformAngle (double a_angle)
  {
    final Point2D
      a = new Point2D.Double(0.0, 0.0),
      b = new Point2D.Double(Math.cos(a_angle), Math.sin(a_angle));
    transformPoint(a, false);
    transformPoint(b, false);
    return Math.atan2(b.getY() - a.getY(), b.getX() - a.getX());
  }

  /**
   * Works in place on the argument and, unlike transformPoint(p, false), also undoes the outer
   * transform; a non-invertible entry surfaces as an AssertionError.
   */
  protected final Point2D inverseTransformPoint (Point2D a_point)
  {
    try {
      for (int i = transforms.length-1; 0 <= i; --i)
        if (transforms[i] != null)
          transforms[i].inverseTransform(a_point, a_point);
    }
    catch (NoninvertibleTransformException a_exc) {
      throw new AssertionError(a_exc);
    }
    return a_point;
  }

  protected final void transformPoint (Point2D a_point, boolean a_includeOuterTransforms)
  {
    // the outer transform is the last entry and is only applied on request
    final int n = a_includeOuterTransforms
      ? transforms.length
      : transforms.length - 1;
    for (int i = 0; i < n; ++i)
    {
      if (transforms[i] != null)
      {
        transforms[i].transform(a_point, a_point);
      }
    }
  }

  /* (non-Javadoc)
   * @see com.zalvevio.rna.editors.rnasecondary.LayoutElement#onInit()
   */
  public void onInit()
  {
    // no actions required
  }
  
  /* (non-Javadoc)
   * @see com.zalvevio.rna.editors.rnasecondary.LayoutElement#onUpdate(com.zalvevio.rna.editors.rnasecondary.PivotRotation, com.zalvevio.rna.editors.rnasecondary.StructureNode)
   */
  public void onUpdate(PivotRotation a_rotation, StructureNode a_node)
  {
    // no actions required
  }
  
  /* (non-Javadoc)
   * @see com.zalvevio.rna.editors.rnasecondary.LayoutElement#onDetach()
   */
  public void onDetach()
  {
    // no actions required
  }

  public final void setOuterTransform (AffineTransform a_transform)
  {
    transforms[2] = a_transform;
  }

  public final void setPendingTransform (PivotRotation a_rot)
  {
    // Replaces any earlier pending rotation rather than combining with it.
    transforms[1] = a_rot.getTransform();
  }

  public final void commitPendingTransform ()
  {
    // preConcatenate puts the pending rotation after the material transform, the same order
    // transformPoint uses; a pending transform must have been set first.
    transforms[0].preConcatenate(transforms[1]);
    transforms[1] = null;
  }

  public final AffineTransform getTransform()
  {
    // Callers get null for the identity and otherwise a copy, so they cannot change the stored
    // material transform.
    return transforms[0].isIdentity()
      ? null : (AffineTransform)transforms[0].clone();
  }

  public final void setTransform (AffineTransform a_transform)
  {
    // Values are copied into the existing object, so the array entry a provider received stays the
    // same instance.
    if (a_transform == null)
      transforms[0].setToIdentity();
    else
      transforms[0].setTransform(a_transform);
  }

}
