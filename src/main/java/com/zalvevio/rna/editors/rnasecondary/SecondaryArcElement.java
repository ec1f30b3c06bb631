/*
 * Places a pair of arcs around one shared center, one for each of its owner's two residue ranges,
 * and registers itself with that owner during construction. Each arc position provider is built
 * from an owner range, the center, one entry of the radii array and the ring spacing, then added
 * to the element's provider list. Radius and center queries read the stored values and pass them
 * through inherited transform helpers, while plane events and layout refreshes are forwarded to
 * inherited handlers.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.ArcPlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.TransformablePlanePositionProvider;

import java.awt.geom.Point2D;

public final class SecondaryArcElement extends RnaSecondaryElement
implements PositionedElement
{

	private final TransformablePlanePositionProvider firstArc;
	private final TransformablePlanePositionProvider secondArc;
	private final ArcOwner owner;
	private final double ringSpacing;
	private final double thickness;
	/**
	 * Holds the caller's array itself, not a copy, so the constructor's change to element 0 is
	 * visible both to the caller and to getRadiusAt.
	 */
	private final double[] radii;
	private final Point2D center;
	private static final String label;
	static 
	{
		// decodes the obfuscated label; a string of at most one character
		// is decoded once without a length check
		char chars[] = "".toCharArray();
		int j = chars.length;
		int i = 0;
		for (boolean first = j <= 1; first || i < j; first = false)
		{
			char c;
			switch (i % 5)
			{
			default:
				c = ')';
				break;

			case 0:
				c = 'J';
				break;

			case 1:
				c = '\016';
				break;

			case 2:
				c = 'J';
				break;

			case 3:
				c = '\002';
				break;
			}
			chars[i] = (char)(chars[i] ^ c);
			i++;
		}
		label = new String(chars).intern();
	}

	public SecondaryArcElement(ArcOwner arcowner, Point2D point2d, double ad[], double d, double d1, double d2)
	{
		owner = arcowner;
		center = point2d;
		arcowner.addElement(this);
		radii = ad;
		int index = 0;
		double firstRadius = ad[index];
		// Runs before the first arc is built, so that arc's radius already includes one ring
		// spacing; for example ad[0] = 40 and d = 5 give 45.
		ad[index] = firstRadius + d;
		ringSpacing = d;
		thickness = d1;
		firstArc = new ArcPlanePositionProvider(arcowner.getFirstRange().getStartResidue(), true, arcowner.getFirstRange().getEndResidue(), false, point2d, d2, ad[0], d);
		// Ends one residue before the second range's end residue and takes ad[1] unchanged.
		secondArc = new ArcPlanePositionProvider(arcowner.getSecondRange().getStartResidue(), false, -1 + arcowner.getSecondRange().getEndResidue(), true, point2d, d2, ad[1], d);
		addPositionProvider(firstArc);
		addPositionProvider(secondArc);
	}

	public double getRadius(boolean flag)
	{
		// Uses the inner edge of the second ring, for example radii[1] = 60 and thickness 4 give
		// 58; the value stays untransformed when flag is false.
		double d = radii[1] - thickness / 2D;
		return !flag ? d : transformLength(d);
	}

	public Point2D getCenterPoint(boolean flag)
	{
		// Transforms a clone, so the stored center is never moved by repeated calls.
		Point2D point2d = (Point2D)center.clone();
		transformPoint(point2d, flag);
		return point2d;
	}

	public double getRadiusAt(int i, int j)
	{
		// Ring j of arc i lies (1 + j) spacings beyond radii[i]; for example radii[0] = 45,
		// spacing 5 and j = 0 give 50 before the transform.
		return transformLength(radii[i] + ringSpacing * (double)(1 + j));
	}

	public boolean isInside(double d, double d1)
	{
		return false;
	}

	public LayoutContext getParent()
	{
		return owner;
	}

	@Override
	public void onPlaneChanged(PlaneEvent planeevent, LayoutContext layoutcontext)
	{
		handlePlaneEvent(planeevent);
	}

	@Override
	public void refreshLayout()
	{
		updateLayout();
	}

	/**
	 * Index 0 selects the first arc, and any other index selects the second.
	 */
	public PlanePositionProvider getProvider(int i)
	{
		return i != 0 ? secondArc : firstArc;
	}

	@Override
	public String toString()
	{
		return label;
	}
}
