/*
 * Draws numbered tick marks and labels beside the residues of a secondary-structure plane,
 * numbering them relative to a reference residue. updateStep picks a tick spacing from the drawing
 * scale and caches it together with that scale. isTickPosition and nextTickPosition use the
 * spacing to test for or find tick residues, and the drawing methods call them before placing each
 * tick line and label. Most branches depend on whether RenderFlags.flags is zero; the comments
 * below describe that case.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlaneLayoutTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class SecondaryTickRenderer {
	
	private int tickStep;
	private double lastScale;
	private void updateStep(double d)
	{
		int nflags = RenderFlags.flags;
		double d1 = d;
		double d2 = lastScale;
		if (nflags == 0)
		{
			// An unchanged scale keeps the cached step, and otherwise the target becomes 10 /
			// scale.
			if (d1 == d2)
				return;
			d1 = 10D;
			d2 = d;
		}
		double d3 = d1 / d2;
		int i = 1;
		if (nflags == 0)
		{
			// grow the step by factors of 10, 5 and 2 while it stays within 10 / scale
			while (true)
			{
				// The result is the largest step reachable this way that is at most 10 / scale,
				// and it stays 1 below 2; for example scale 0.3 gives a target of about 33.3,
				// which goes 1, 10, then 20, where 200, 100 and 40 all exceed the target.
				if (10 * i <= d3)
					i *= 10;
				else if (5 * i <= d3)
					i *= 5;
				else if (2 * i <= d3)
					i *= 2;
				else
					break;
			}
		} else
		{
			double bound = 10 * i <= d3 ? 20 : 5;
			i = bound < d3 ? -1 : bound == d3 ? 0 : 1;
		}
		lastScale = d;
		tickStep = i;
	}

	boolean isTickPosition(int i, int j, double d)
	{
		int k = RenderFlags.flags;
		updateStep(d);
		if (k == 0)
		if (j <= i)
		{
			// At or before the reference residue i, j is a tick when it is a whole number of steps
			// back, so i itself is always a tick; for example i = 100 and step 10 make 90 a tick.
			i = (j - i) % tickStep;
			if (k == 0)
				i = i == 0 ? 1 : 0;
			return (i & 1) != 0;
		} else
		{
			// After i, counting starts at 1, matching the label numbering, so with i = 100 and
			// step 10 residue 109 is a tick.
			j = (j - i) + 1;
			i = tickStep;
		}
		i = j % i;
		if (k == 0)
			i = i == 0 ? 1 : 0;
		return (i & 1) != 0;
	}

	int nextTickPosition(int i, int j, double d)
	{
		int k = RenderFlags.flags;
		boolean flag = isTickPosition(i, j, d);
		if (k == 0)
		if (flag)
			return j;
		int l;
		if (k == 0)
		{
			if (j < i)
			{
				// Java's remainder is negative for j < i, and the correction below brings it into
				// range; for example i = 100, step 10 and j = 95 give -5, then 5, so the next tick
				// is 95 + 10 - 5 = 100.
				l = (j - i) % tickStep;
				if (k != 0)
				{
					l = (j - i) + 1;
					i = tickStep;
					l = l % i;
				}
			} else
			{
				l = (j - i) + 1;
				i = tickStep;
				l = l % i;
			}
		} else
			l = (flag ? 1 : 0) % i;
		if (k == 0)
		{
			if (l < 0)
				l += tickStep;
			// With j = 101 this gives l = 2 and returns 101 + 10 - 2 = 109.
			l = j + tickStep - l;
		}
		return l;
	}

	public void drawTickLabels(Graphics2D g, Font font, int residue, double d, SecondaryPlane secondaryPlane, int ring)
	{
		int nflags = RenderFlags.flags;
		int k = ((SequenceRange)secondaryPlane.getStructure().getRanges().get(ring)).getStart();
		int j = ((SequenceRange)secondaryPlane.getStructure().getRanges().get(ring)).getEnd();
		int i = nextTickPosition(residue, k, d);
		// The range end is exclusive, and each label's offset is counted from the range start.
		while (i < j)
		{
			drawTickLabelAt(g, font, residue, d, secondaryPlane, ring, i - k, i);
			i = nextTickPosition(residue, i + 1, d);
			if (nflags != 0)
				break;
		}

	}

	public void drawTickLabel(Graphics2D g, Font font, int residue, double d, SecondaryPlane secondaryPlane, int ring, int offset)
	{
		int i1 = RenderFlags.flags;
		int i2 = ((SequenceRange)secondaryPlane.getStructure().getRanges().get(ring)).getStart();
		int i3 = i2 + offset;
    if (i1 == 0)
    {
			// Only tick residues get a label when the flags are zero.
			if (!isTickPosition(residue, i3, d))
				return;
		}
		drawTickLabelAt(g, font, residue, d, secondaryPlane, ring, offset, i3);
	}

	private void drawTickLabelAt(Graphics2D g, Font font, int residue, double d, SecondaryPlane secondaryPlane, int ring, int offset, int position)
	{
		Point2D residuePoint = secondaryPlane.getPositionProvider(ring).getResidueCoordinates(position, null);
		double angle = secondaryPlane.getResidueAngle(ring, offset);
		// With d = 1 the tick runs from 11.25 to 18.75 units out along the residue's angle, and
		// the label anchor sits at 22.5.
		Point2D tickStart = PlaneLayoutTools.getOffsetPoint(residuePoint, d * 0.75D * 15.0D, angle, null);
		Point2D tickEnd = PlaneLayoutTools.getOffsetPoint(residuePoint, d * 1.25D * 15.0D, angle, null);
		Point2D labelPoint = PlaneLayoutTools.getOffsetPoint(residuePoint, d * 1.5D * 15.0D, angle, null);
		Line2D tickLine = new Line2D.Double(tickStart, tickEnd);
		g.setColor(Color.BLACK);
		g.draw(tickLine);
		// The saved transform is restored after the text is drawn, so the translation does not
		// carry over to later drawing.
		AffineTransform savedTransform = g.getTransform();
		g.translate(labelPoint.getX(), labelPoint.getY());
		int i = RenderFlags.flags;
		int j;
    if (i == 0)
    {
			if (position >= residue)
			{
				// Numbering skips zero: with residue 100, position 100 is 1, 109 is 10 and 99 is
				// -1.
				j = position + 1 - residue;
			}
			else
      {
				j = position - residue;
			}
		}
		else {
			j = position - residue;
		}
		drawRotatedText(g, font, String.valueOf(j), angle);
		g.setTransform(savedTransform);
	}

	private void drawRotatedText(Graphics2D g, Font font, String s, double d)
	{
		int k = RenderFlags.flags;
		// Splits the angle into four quadrants centered on multiples of pi/2, and the +4 keeps
		// negative floor values in 0..3; angle 0 gives 2, pi/2 gives 3, pi gives 0 and -pi/2 gives
		// 1.
		int i = ((int)Math.floor(d / 1.5707963267948966D + 2.5D) + 4) % 4;
		GlyphVector glyphvector = font.createGlyphVector(g.getFontRenderContext(), s);
		Rectangle2D rectangle2d = glyphvector.getLogicalBounds();
		if (k == 0 && i == 2)
		{
			// The glyphs are not rotated; the anchor is chosen so the text lies beyond the point
			// in the tick's direction, here with its left edge at the point.
			g.drawGlyphVector(glyphvector, (float)(-rectangle2d.getMinX()), (float)(-rectangle2d.getCenterY()));
			if (k == 0)
				return;
		}
		if (i == (k == 0 ? 3 : 2))
		{
			// For quadrant 3 the top center of the text sits at the anchor.
			g.drawGlyphVector(glyphvector, (float)(-rectangle2d.getCenterX()), (float)(-rectangle2d.getMinY()));
			if (k == 0)
				return;
		}
		if (k == 0 && i == 0)
		{
			// For quadrant 0 the right edge of the text sits at the anchor.
			g.drawGlyphVector(glyphvector, (float)(-rectangle2d.getMaxX()), (float)(-rectangle2d.getCenterY()));
			if (k == 0)
				return;
		}
		if (i == 1)
			g.drawGlyphVector(glyphvector, (float)(-rectangle2d.getCenterX()), (float)(-rectangle2d.getMaxY()));
	}


}
