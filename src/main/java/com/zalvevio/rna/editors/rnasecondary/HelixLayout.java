/*
 * Places one helix as two parallel straight strands on either side of an axis that runs from the
 * given start point along the given angle by the helix length minus one. The first strand runs
 * forward from beside the start and the second runs back from beside the far end, so residue first
 * + k faces residue last - k, which getBasePairLine joins. Start and end points extended by half a
 * unit, the rotation and the strand side angles feed the loop layouts, and every output passes
 * through the inherited transforms.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.LinePlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlaneLayoutTools;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.TransformablePlanePositionProvider;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/** Visualization data for one helix in a structure */
public final class HelixLayout extends AbstractTransformedPlane implements LoopElement {
	/** Text returned by {@link #toString()} */
	private static final String LABEL = decode("");
	// Initialized on construction
	private final Flags helix;
	private final double startAngle;
	private final Point2D startPoint = new Point2D.Double();
	private final Point2D endPoint = new Point2D.Double();
	private final double stepX;
	private final double stepY;
	private final TransformablePlanePositionProvider firstStrand;
	private final TransformablePlanePositionProvider secondStrand;
	public HelixLayout(final Flags helix, final Point2D startPoint, final double angle, final double diameter) {
		this.helix = helix;
		helix.setRenderer(this);
		this.startAngle = angle;
		// Far end of the axis, offset by length minus one from the given start point.
		final Point2D realStart = PlaneLayoutTools.getOffsetPoint(startPoint, helix.getLength() - 1, angle, null);
		final Point2D startOne = PlaneLayoutTools.getOffsetPoint(startPoint, diameter / 2d, angle - Math.PI / 2d, null);
		// The two strands start on opposite sides of the axis, half the diameter away, at opposite
		// ends.
		final Point2D startTwo = PlaneLayoutTools.getOffsetPoint(realStart, diameter / 2d, angle + Math.PI / 2d, null);
		// Calculate step length for positions
		this.stepX = helix.getLength() > 1 ? (realStart.getX() - startPoint.getX()) / (helix.getLength() - 1) : Math.cos(angle);
		this.stepY = helix.getLength() > 1 ? (realStart.getY() - startPoint.getY()) / (helix.getLength() - 1) : Math.sin(angle);
		// Forward strand
		this.firstStrand = new LinePlanePositionProvider(helix.getFirstStrand().getStart(), true, helix.getFirstStrand().getEnd() - 1, true, startOne, stepX, stepY, 1);
		// Reverse strand
		this.secondStrand = new LinePlanePositionProvider(helix.getSecondStrand().getStart(), true, helix.getSecondStrand().getEnd() - 1, true, startTwo, -stepX, -stepY, 1);
		// The parameter shadows the field, so the half-unit extended start is written into
		// this.startPoint here.
		PlaneLayoutTools.getOffsetPoint(startPoint, -0.5d, angle, this.startPoint);
		PlaneLayoutTools.getOffsetPoint(realStart, 0.5d, angle, endPoint);
		applyTransforms(firstStrand);
		applyTransforms(secondStrand);
	}
	/** Restores an encoded text constant */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			final int key;
			switch(i % 5) {
				case 0:
					key = 91;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 64;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 79;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	public boolean containsPoint(final double x, final double y) {
		// Helices never report a hit.
		return false;
	}
	public StructureNode getNode() {
		return helix;
	}
	public PlanePositionProvider getProvider(final int index) {
		return index == 0 ? firstStrand : secondStrand;
	}
	public double getAngleAt(final int index, final int offset) {
		// Strand 0 lies on the side a quarter turn below the helix angle and strand 1 on the side
		// a quarter turn above, matching where the constructor offset them.
		final double result = index == 0 ? startAngle - Math.PI / 2d : startAngle + Math.PI / 2d;
		return transformAngle(result);
	}
	public Shape getBasePairLine(final int offset) {
		final double offsetY = stepY / 2d;
		final double offsetX = -stepX / 2d;
		// Residues are paired from opposite ends, offset k of the first strand with k from the end
		// of the second.
		final Point2D p1 = firstStrand.getResidueCoordinatesNoTransform(firstStrand.getFirstResidue() + offset, null);
		final Point2D p2 = secondStrand.getResidueCoordinatesNoTransform(secondStrand.getLastResidue() - offset, null);
		// Both ends are moved by half a step at right angles to the axis, in opposite directions
		// for the two strands, before the transform is applied.
		PlaneLayoutTools.getMovedPoint(p1, -offsetY, -offsetX, p1);
		PlaneLayoutTools.getMovedPoint(p2, offsetY, offsetX, p2);
		transformPoint(p1, true);
		transformPoint(p2, true);
		return new Line2D.Double(p1, p2);
	}
	public Point2D getOuterCenter(final boolean transformed) {
		StructureNode parent = helix.getParent();
		// A helix inside a loop uses that loop's center; any other helix falls back to its own
		// start point.
		return parent instanceof SecondaryBranch ? ((AngularNode) parent.getRenderer()).getCenter(transformed) : getStartPoint(transformed);
	}
	public Point2D getEndPoint(final boolean transformed) {
		Point2D result = (Point2D) endPoint.clone();
		transformPoint(result, transformed);
		return result;
	}
	public Point2D getInnerCenter(final boolean transformed) {
		LayoutElement element = helix.getInnerLoop().getRenderer();
		return ((AngularNode) element).getCenter(transformed);
	}
	public Point2D getStartPoint(final boolean transformed) {
		Point2D result = (Point2D) startPoint.clone();
		transformPoint(result, transformed);
		return result;
	}
	public double getRotation() {
		// CircularLoopLayout.onInit reads this to aim the loop segments next to the helix.
		return transformAngle(startAngle);
	}
	@Override
	public String toString() {
		return LABEL;
	}
}
