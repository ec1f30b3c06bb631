/*
 * Computes a planar drawing of an RNA secondary structure, a graph of loops and stems joined by
 * strands, and caches it. orderNodes picks the largest node by unpaired count plus segment count
 * and visits the rest largest-first, recording in parentEdges the edge each node was reached
 * through. getLayout then places nodes in that order, so a loop parent has been processed before
 * its children. Each loop gets a provisional LoopAngleLayout whose slot angles are filled one at a
 * time by resolveAngle, squeezed between neighbours already drawn. Once every slot is set it is
 * swapped for a finished layout, and all placements are wrapped in an RnaLayoutImpl.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.base.util.SortedCollection;
import com.zalvevio.api.base.util.TreeSortedCollection;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlaneLayoutTools;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SecondaryLayoutBuilder implements LayoutProvider {

	public SecondaryLayoutBuilder(RnaStructure2 s) {
		this.structure2 = s;
	}

	public RnaLayout getLayout() {
		// The layout is built once; every later call returns the same object.
		if (cachedLayout != null) return cachedLayout;
		List<StemPlacement> stemPlacements = new ArrayList<StemPlacement>();
		List<StrandLayout> strands = new ArrayList<StrandLayout>();
		List<ArcSegment> loops = new ArrayList<ArcSegment>();
		// Entry 0 is the largest node, and every later entry has a parentEdges entry written by
		// this call.
		List<StructureNode> ordered = orderNodes(structure2);
		StructureNode start = ordered.get(0);
		if (start instanceof LoopNode) {
			LoopNode startLoop = (LoopNode) start;
			// A start loop is placed from the origin facing angle 0; index -1 leaves its reference
			// slot open, so the first resolveAngle on it becomes slot value 0.
			placeLoop(stemPlacements, strands, loops, new Point2D.Double(), 0, startLoop, -1);
		}
		for (Iterator<StructureNode> ordItr = ordered.listIterator(1); ordItr.hasNext();) {
			StructureNode node = ordItr.next();
			RnaStrand parentEdge = (RnaStrand) parentEdges.get(node);
			StructureNode parent = parentEdge.getOpposite(node);
			// The first edge of a node uses slot 0 and any other edge uses its EdgeDepth index
			// plus one; angleIndex counts on the parent, altAngleIndex on the child, which records
			// it as its entry slot.
			int angleIndex = parentEdge == parent.getFirstEdge() ? 0 : EdgeDepth.indexOf(parentEdge) + 1;
			int altAngleIndex = parentEdge == node.getFirstEdge() ? 0 : EdgeDepth.indexOf(parentEdge) + 1;
			double angle;
			if (parent instanceof LoopNode) {
				LoopAngleLayout loopLayout = (LoopAngleLayout) parent.getGeometry();
				angle = loopLayout.resolveAngle(angleIndex);
				// The strand starts inside the parent circle, radius minus span from its centre,
				// along the resolved angle.
				Point2D tailCenter =
					PlaneLayoutTools.getOffsetPoint(
						loopLayout.center,
						loopLayout.radius - loopLayout.span,
						angle,
						null);
				placeEdge(stemPlacements, strands, loops, tailCenter, angle, parentEdge, altAngleIndex, node);
			} else {
				SecondaryCompositeElement stemParent = (SecondaryCompositeElement) parent;
				// For a stem parent the stem itself is placed at the origin with horizontal set,
				// which also places its exit strand and that strand's target.
				placeStem(stemPlacements, strands, loops, new Point2D.Double(), 0, stemParent, true);
			}
		}
		// Only placeLoop adds to loops, so each entry is still a LoopAngleLayout here; finish
		// throws IllegalStateException if any slot stayed NaN.
		for (int i = 0, len = loops.size(); i < len; ++i) {
			LoopAngleLayout layout = (LoopAngleLayout) loops.get(i);
			// replace the provisional angle layout with the finished one
			ArcSegment finishedLayout = layout.finish();
			finishedLayout.complete();
			loops.set(i, finishedLayout);
		}
		cachedLayout = new RnaLayoutImpl(structure2, structure, stemPlacements, strands, loops);
		return cachedLayout;
	}

	/**
	 * Records the strand for edge and places child at its far end, edge.getLength() units from
	 * node along edgeAngle.
	 */
	private void placeEdge(
		List<StemPlacement> stemPlacements,
		List<StrandLayout> strands,
		List<ArcSegment> loops,
		Point2D node,
		double edgeAngle,
		RnaStrand edge,
		int altAngleIndex,
		StructureNode child) {
		Point2D startPoint;
		double startAngle;
		// When child is the edge's source rather than its target, the strand is recorded from the
		// child's end: length minus one along the angle, pointing back by pi.
		if (child == edge.getTarget()) {
			startPoint = node;
			startAngle = edgeAngle;
		} else {
			startPoint = PlaneLayoutTools.getOffsetPoint(node, edge.getLength() - 1, edgeAngle, null);
			startAngle = edgeAngle - Math.PI;
		}
		strands.add(new StrandLayout(edge, startPoint, startAngle, 2));
		if (child instanceof LoopNode) {
			LoopNode endLoop = (LoopNode) child;
			placeLoop(
				stemPlacements,
				strands,
				loops,
				PlaneLayoutTools.getOffsetPoint(node, edge.getLength(), edgeAngle, null),
				edgeAngle,
				endLoop,
				altAngleIndex);
		} else {
			SecondaryCompositeElement stem = (SecondaryCompositeElement) child;
			placeStem(
				stemPlacements,
				strands,
				loops,
				PlaneLayoutTools.getOffsetPoint(node, edge.getLength(), edgeAngle, null),
				edgeAngle,
				stem,
				false);
		}
	}

	/**
	 * @param index N/A if <0
	 */
	private void placeLoop(
		List<StemPlacement> stemPlacements,
		List<StrandLayout> st,
		List<ArcSegment> loops,
		Point2D center,
		double angle,
		LoopNode loop,
		int index) {
		// Loops with no branches get a larger radius, scaled by 1 + 1/unpaired; 4 unpaired bases
		// give a factor of 1.25.
		final double extra = loop.getBranches().size() == 0 ? 1 + 1 / (double) loop.getUnpairedCount() : 1.0;
		final int N = loop.getBranches().size() + 1;
		final double rs = extra * PlaneLayoutTools.approximateRadiusFull(loop.getUnpairedCount() + N, N, 2.0);
		// gap is the sagitta of a chord of length 2 on radius rs, rs - sqrt(rs^2 - 1), and alpha
		// the angle that chord subtends; for rs = 2, gap is about 0.268 and alpha is pi/3.
		final double gap = rs - Math.sqrt(4 * rs * rs - 4) / 2;
		final double alpha = 2 * Math.asin(2 / (2 * rs));

		final double setuptotal = alpha * rs * N;
		// The circumference left after N chords is shared among unpaired + N gaps and turned into
		// an angle: rs = 2, N = 1 and 4 unpaired give (4pi - 2pi/3) / 5 / 2 = pi/3.
		final double alphas = ((2 * Math.PI * rs) - setuptotal) / (loop.getUnpairedCount() + N) / rs;

		// The centre sits rs - gap - 1 beyond the attach point along angle.
		final Point2D effStart =
			PlaneLayoutTools.getOffsetPoint(center, rs - gap - 1, angle, null);
		// The constructor registers this layout as the loop's geometry, which getLayout and the
		// bound methods read back.
		loops.add(new LoopAngleLayout(loop, effStart, angle, index, alphas, alpha, gap, rs));
	}

	private void placeStem(
		List<StemPlacement> stemPlacements,
		List<StrandLayout> st,
		List<ArcSegment> loops,
		Point2D center,
		double angle,
		SecondaryCompositeElement stem,
		boolean horizontal) {
		final int N = stem.getBranches().size() + 1;
		final double rs = PlaneLayoutTools.approximateRadiusFull(stem.getUnpairedCount() + N, N, 2.0);
		final double gap = rs - Math.sqrt(4 * rs * rs - 4) / 2;

		final double alpha = 2 * Math.asin(2 / (2 * rs));

		final double setuparc = alpha * rs;
		final double setuptotal = setuparc * N;
		final double alphas = ((2 * Math.PI * rs) - setuptotal) / (stem.getUnpairedCount() + N) / rs;

		final double[] arcCenters = new double[N];
		// Only the first two arc centres are set, separated by one chord angle plus n + 1 gap
		// angles for a helix of n pairs; with horizontal, slot 0 faces back along angle - pi and
		// slot 1 follows, otherwise slot 1 faces back and slot 0 precedes it.
		if (horizontal) {
			arcCenters[0] = angle - Math.PI + alpha / 2;
			final int n = stem.getHelix().getPairCount();
			arcCenters[1] = arcCenters[0] + alpha + (n + 1) * alphas;
		} else {
			arcCenters[1] = angle - Math.PI + alpha / 2;
			final int n = stem.getHelix().getPairCount();
			arcCenters[0] = arcCenters[1] - alpha - (n + 1) * alphas;
		}

		final Point2D effStart =
			PlaneLayoutTools.getOffsetPoint(center, rs - gap - 1, angle, null);
		stemPlacements.add(new StemPlacement(stem, effStart, arcCenters, alphas, alpha, rs));
		// Only a horizontal placement continues through the exit edge; the call from placeEdge
		// stops here.
		if (horizontal) {
			StructureBuilder builder = structure2.getBuilder();
			angle = angle - Math.PI;
			RnaStrand edge = stem.getExitEdge();
			// select must run before getSelection, and it changes the selection of the structure's
			// builder.
			builder.select(stem.getHelix());
			// From the backward direction, turn past the pair count plus one chord length, divided
			// by rs to give an angle, plus one gap angle.
			angle += (builder.getSelection().getPairCount() + setuparc) / rs + alphas;

			Point2D effStartB =
				PlaneLayoutTools.getOffsetPoint(effStart, rs - gap, angle, null);
			// The exit strand starts rs - gap out from the stem centre and its target enters on
			// slot 0.
			placeEdge(stemPlacements, st, loops, effStartB, angle, edge, 0, edge.getTarget());
		}
	}

	/**
	 * Best-first walk: start from the largest node, then repeatedly take the largest pending
	 * neighbour. Each expansion writes parentEdges for every neighbour not yet ordered,
	 * overwriting earlier writes, so the stored edge leads to the last ordered node that saw it.
	 */
	List<StructureNode> orderNodes(RnaStructure2 s1) {
		StructureNode first = s1.getStartNode();
		for (Iterator<LoopNode> loopsItr = s1.getLoops().iterator(); loopsItr.hasNext();) {
			StructureNode loop = loopsItr.next();
			// Only a strictly larger loop replaces the start node, so on ties the earlier node
			// stays.
			if (BY_SIZE_COMPARATOR.compare(first, loop) < 0) first = loop;
		}
		Set<StructureNode> ordered = new LinkedHashSet<StructureNode>(1 + s1.getLoops().size());
		ordered.add(first);
		SortedCollection pending = new TreeSortedCollection(BY_SIZE_COMPARATOR);
		StructureNode c = first;
		for (;;) {
			for (Iterator<RnaStrand> edgeItr = c.getEdges().iterator(); edgeItr.hasNext();) {
				RnaStrand e = edgeItr.next();
				StructureNode node = e.getOpposite(c);
				boolean needsOrdering = !ordered.contains(node);
				if (needsOrdering) {
					pending.add(node);
					parentEdges.put(node, e);
				}
			}
			// The walk ends when no unordered neighbour remains; nodes not connected to the start
			// never enter the order.
			if (pending.isEmpty()) break;
			// last() is the largest pending node by BY_SIZE_COMPARATOR.
			c = (StructureNode) pending.last();
			pending.remove(c);
			ordered.add(c);
		}
		return new ArrayList<StructureNode>(ordered);
	}

	private final RnaStructure2 structure2;

	/**
	 * Maps each ordered node except the first to the edge it was reached through.
	 */
	private final Map parentEdges = new HashMap();

	private RnaLayout cachedLayout;

	/**
	 * Provisional loop geometry with one angle per segment slot, NaN until resolved; only getNode,
	 * resolveAngle and finish work.
	 */
	final static class LoopAngleLayout implements ArcSegment {
		public double resolveAngle(int angleIndex) {
			// A loop created with index -1 takes its first requested slot as reference at angle 0.
			if (index < 0) {
				index = angleIndex;
				angles[angleIndex] = AngleMath.toSlot(0, sweep);
				return 0;
			}

			// find the nearest already resolved angles on both sides
			int slacki = 0, slackj = 0, i, j;
			// Both scans wrap around the array and stop back at angleIndex if no other slot is
			// resolved; slacki and slackj count the steps.
			i = j = angleIndex;
			do {
				--i;
				++slacki;
				if (i == -1) i = angles.length - 1;
			} while (i != angleIndex && Double.isNaN(angles[i]));
			do {
				++j;
				++slackj;
				if (j == angles.length) j = 0;
			} while (j != angleIndex && Double.isNaN(angles[j]));

			double bank = AngleMath.fromSlot(angles[i], sweep), bank2 = AngleMath.fromSlot(angles[j], sweep);
			// Each slot step is worth one chord angle (sweep) plus one gap angle (startAngle),
			// projecting the neighbours toward this slot; a neighbour one step back with sweep 1.0
			// and startAngle 0.5 gives its angle + 1.5.
			bank += (sweep + startAngle) * slacki;
			bank2 -= (sweep + startAngle) * slackj;
			double[] allAngles = PlaneLayoutTools.normalizeAngleInterval(bank, bank2);

			bank = allAngles[0];
			bank2 = allAngles[1];
			// The window is narrowed by whatever is drawn beyond the neighbouring slots.
			double lowerCommon = lowerAngleBound(i, bank2), upperCommon = upperAngleBound(j, bank);
			// Bounds spanning a full turn (within 1e-10) or crossing give no usable window, so the
			// midpoint of the projected interval is used.
			if (Math.abs(Math.abs(upperCommon - lowerCommon) - 2 * Math.PI) < 1e-10) {
				double c = PlaneLayoutTools.middleAngle(bank, bank2);
				angles[angleIndex] = AngleMath.toSlot(c, sweep);
				return c;
			} else if (lowerCommon > upperCommon) {
				double c = PlaneLayoutTools.middleAngle(bank, bank2);
				angles[angleIndex] = AngleMath.toSlot(c, sweep);
				return c;
			} else {
				// Otherwise the midpoint of the bounds is used when it lies inside the projected
				// interval, else the nearer projected end.
				double c = PlaneLayoutTools.middleAngle(lowerCommon, upperCommon);
				c = PlaneLayoutTools.normalizeToNormalizedInterval(c, allAngles);
				if (PlaneLayoutTools.contains(allAngles, c)) {
					angles[angleIndex] = AngleMath.toSlot(c, sweep);
					return c;
				}
				if (Math.abs(bank - c) < Math.abs(bank2 - c)) {
					angles[angleIndex] = AngleMath.toSlot(bank, sweep);
					return bank;
				}
				angles[angleIndex] = AngleMath.toSlot(bank2, sweep);
				return bank2;
			}
		}

		/**
		 * Lowest direction from this centre taken up by what hangs off edge angleIndex (counted in
		 * getEdges), capped at angle. A loop adds its centre direction and, recursively, the bound
		 * at its nearest resolved entry before the connecting one; a stem adds the direction of
		 * its pin.
		 */
		private double lowerAngleBound(int angleIndex, double angle) {
			RnaStrand edge = (RnaStrand) node.getEdges().get(angleIndex);
			StructureNode diver = edge.getOpposite(node);
			if (!(diver instanceof SecondaryCompositeElement)) {
				LoopNode loop = (LoopNode) diver;
				LoopAngleLayout diverLayout = (LoopAngleLayout) diver.getGeometry();
				Point2D center = diverLayout.center;
				double diverMin = PlaneLayoutTools.getAngle(this.center, center);
				// Wrapping keeps the value at or below angle; angle 0.5 and direction 1.0 give 1.0
				// - 2pi.
				if (diverMin > angle) diverMin -= 2 * Math.PI;
				diverMin = Math.min(diverMin, angle);
				int startIndex = loop.getFirstEdge() == edge ? 0 : EdgeDepth.indexOf(edge) + 1;
				int i = startIndex;
				do {
					if (--i == -1) i = diverLayout.angles.length - 1;
				} while (i != startIndex && Double.isNaN(diverLayout.angles[i]));
				if (i == startIndex) return diverMin;
				return Math.max(diverMin, diverLayout.lowerAngleBound(i, angle));
			} else {
				Point2D pin = ((NodeGeometry) diver.getGeometry()).getPin(false);
				double diverMin = PlaneLayoutTools.getAngle(this.center, pin);
				if (diverMin > angle) diverMin -= 2 * Math.PI;
				diverMin = Math.min(diverMin, angle);
				return diverMin;
			}
		}

		/**
		 * Mirror of lowerAngleBound: the highest occupied direction, wrapped to lie at or above
		 * angle, scanning forward and taking the minimum with the recursive bound.
		 */
		private double upperAngleBound(int angleIndex, double angle) {
			RnaStrand edge = (RnaStrand) node.getEdges().get(angleIndex);
			StructureNode diver = edge.getOpposite(node);
			if (!(diver instanceof SecondaryCompositeElement)) {
				LoopNode loop = (LoopNode) diver;
				LoopAngleLayout diverLayout = (LoopAngleLayout) diver.getGeometry();
				Point2D center = diverLayout.center;
				double diverMax = PlaneLayoutTools.getAngle(this.center, center);
				if (diverMax < angle) diverMax += 2 * Math.PI;
				diverMax = Math.max(diverMax, angle);
				int startIndex = loop.getFirstEdge() == edge ? 0 : EdgeDepth.indexOf(edge) + 1;
				int i = startIndex;
				do {
					if (++i == diverLayout.angles.length) i = 0;
				} while (i != startIndex && Double.isNaN(diverLayout.angles[i]));
				if (i == startIndex) return diverMax;
				return Math.min(diverMax, diverLayout.upperAngleBound(i, angle));
			} else {
				Point2D pin = ((NodeGeometry) diver.getGeometry()).getPin(false);
				double diverMax = PlaneLayoutTools.getAngle(this.center, pin);
				if (diverMax < angle) diverMax += 2 * Math.PI;
				diverMax = Math.max(diverMax, angle);
				return diverMax;
			}
		}

		public LoopAngleLayout(
			LoopNode node,
			Point2D center,
			double angle,
			int initialIndex,
			double alphas,
			double alpha,
			double gap,
			double rs) {
			this.node = node;
			node.setGeometry(this);
			this.center = center;
			this.angles = new double[node.getSegments().size()];
			Arrays.fill(angles, Double.NaN);
			// The entry slot stores the incoming angle converted by AngleMath.toOppositeSlot.
			if (initialIndex >= 0) angles[initialIndex] = AngleMath.toOppositeSlot(angle, alpha);
			this.index = initialIndex;
			// startAngle holds the gap angle alphas, sweep the chord angle alpha, span the sagitta
			// gap and radius rs.
			this.startAngle = alphas;
			this.sweep = alpha;
			this.span = gap;
			this.radius = rs;
		}

		public ArcSegment finish() {
			for (int i = 0; i < angles.length; ++i)
				if (Double.isNaN(angles[i])) throw new IllegalStateException();
			return new LoopLayout(node, center, angles, startAngle, sweep, radius);
		}

		final LoopNode node;
		final Point2D center;
		final double[] angles;
		double startAngle, sweep, span, radius;
		private int index;

		public StructureNode getNode() {
			return node;
		}

		/**
		 * This and the remaining ArcSegment methods throw UnsupportedOperationException on the
		 * provisional layout.
		 */
		public AngleRange getAngleRange(int endIndex) {
			throw new UnsupportedOperationException();
		}

		public Point2D getEndPoint(boolean start) {
			throw new UnsupportedOperationException();
		}

		public void attachHandle(ArcHandle h) {
			throw new UnsupportedOperationException();
		}

		public void refresh() {
			throw new UnsupportedOperationException();
		}

		public void complete() {
			throw new UnsupportedOperationException();
		}

		public void invalidate() {
			throw new UnsupportedOperationException();
		}

		public PlanePositionProvider getPositionProvider(int strandIndex) {
			throw new UnsupportedOperationException();
		}

		public double getAngleBetween(int firstStrandIndex, int lastStrandIndex) {
			throw new UnsupportedOperationException();
		}

		public double getAngleFor(StructureNode forChild) {
			throw new UnsupportedOperationException();
		}

		public double getRadius() {
			throw new UnsupportedOperationException();
		}

		public AffineTransform getTransform() {
			throw new UnsupportedOperationException();
		}

		public boolean contains(double x, double y) {
			throw new UnsupportedOperationException();
		}

		public void applyTransform(AffineTransform t) {
			throw new UnsupportedOperationException();
		}

		public void replaceChild(ArcHandle handle, StructureNode newChild) {
			throw new UnsupportedOperationException();
		}

		public void setTransform(AffineTransform t) {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Ranks nodes by unpaired count plus segment count; 4 unpaired and 3 segments (7) ranks above
	 * 2 and 2 (4).
	 */
	private static final Comparator BY_SIZE_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			StructureNode l1 = (StructureNode) o1;
			StructureNode l2 = (StructureNode) o2;
			int b1 = l1.getUnpairedCount(), b2 = l2.getUnpairedCount();
			b1 += l1.getSegments().size();
			b2 += l2.getSegments().size();
			return b1 - b2;
		}
	};

	/**
	 * Passed to RnaLayoutImpl by getLayout.
	 */
	public static final String structure = "";

	public static final String layoutKeyB = "";

	public static final String layoutKeyC = "";
}
