/*
 * Computes a planar drawing of an RNA secondary structure graph from the editor model and caches
 * it as one layout group. orderNodes fixes a best-first visiting order, starting from the node
 * with the largest length-plus-element count, and records in parentBonds the bond through which
 * each node was reached. getLayout walks that order and places each node relative to its already
 * placed parent: loops go through placeRing, stems through placeStem and bonds through placeEdge.
 * Loops start out as temporary CircularNodeLayout objects that register as the node's renderer and
 * get one angle per slot from resolveAngle; once all nodes are placed, each is swapped for the
 * fixed layout returned by toFixed.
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

/**
 * Builds the layout once and caches it. orderNodes fills parentBonds, which getLayout reads, so
 * the two must run in that order on the same instance.
 */
public final class SecondaryLayoutBuilder implements LayoutSource {

    /**
     * Ranks nodes by length plus element count, so a node of length 5 with 3 elements scores 8. A
     * positive result means the first node ranks higher. The same ordering picks the root and
     * sorts the frontier, whose last() entry is then the highest-ranked node still waiting.
     */
    private static final Comparator degreeComparator = new Comparator() {
        public int compare(Object _a, Object _b) {
            StructureNode a = (StructureNode)_a;
            StructureNode b = (StructureNode)_b;
            return (a.getLength() + a.getElements().size()) - (b.getLength() + b.getElements().size());
        }
    };

    private final RnaEditorModel graph;
    /**
     * Maps each reached node, other than the first in the order, to the bond it was discovered
     * through. A node met again from another visited node before it is taken has its entry
     * overwritten by the later bond.
     */
    private final Map parentBonds = new HashMap();
    /**
     * Null until the first getLayout call builds it; later calls return the same object.
     */
    private LayoutTarget layout;

    public SecondaryLayoutBuilder(RnaEditorModel graph) {
        this.graph = graph;
    }

    /**
     * Orders the nodes for layout, starting with the node that ranks highest by the degree comparator
     * and recording for every reached node the bond through which it was first discovered.
     */
    List orderNodes(RnaEditorModel model) {
        // Candidates are the model's layout node and every loop. A loop replaces the current root
        // only when it ranks strictly higher, so on a tie the earlier one stays.
        StructureNode root = model.getLayout();
        for (Iterator it = model.getLoops().iterator(); it.hasNext(); ) {
            SecondaryBranch next = (SecondaryBranch)it.next();
            if (degreeComparator.compare(root, next) < 0) {
                root = next;
            }
        }
        // Insertion order is the order nodes are taken off the frontier, and the root is first.
        // The returned list therefore begins with the root and lists every node after the node it
        // hangs from.
        Set visited = new LinkedHashSet(1 + model.getLoops().size());
        visited.add(root);
        SortedCollection toVisit = new TreeSortedCollection(degreeComparator);
        while (true) {
            // Every not-yet-visited neighbour across the current node's leaf bonds joins the
            // frontier, and its bond is remembered for placement.
            for (Iterator it = root.getLeaves().iterator(); it.hasNext(); ) {
                Flags bond = (Flags)it.next();
                StructureNode child = (StructureNode) bond.getOther(root);
                if (!visited.contains(child)) {
                    toVisit.add(child);
                    parentBonds.put(child, bond);
                }
            }
            if (toVisit.isEmpty()) {
                break;
            } else {
                // Takes the highest-ranked waiting node, so large loops and stems are expanded
                // before small ones.
                root = (StructureNode) toVisit.last();
                toVisit.remove(root);
                visited.add(root);
            }
        }
        return new ArrayList(visited);
    }

    public LayoutTarget getLayout() {
        if (layout == null) {
            List planes = new ArrayList();
            List edges = new ArrayList();
            List rings = new ArrayList();
            List nodes = orderNodes(graph);
            // The first node in the order has no parent bond. It is placed as a ring centred on
            // the origin at angle 0 with anchor index -1, so its first resolved slot becomes its
            // anchor.
            StructureNode first = (StructureNode) nodes.get(0);
            if (first instanceof SecondaryBranch) {
                placeRing(planes, edges, rings, new Point2D.Double(), 0.0, (SecondaryBranch)first, -1);
            }
            // Starts at index 1 because the first node has no entry in parentBonds. Every later
            // node was added to the frontier together with a bond, so parent is set.
            for (Iterator it = nodes.listIterator(1); it.hasNext();) {
                StructureNode node = (StructureNode) it.next();
                Flags parent = (Flags)parentBonds.get(node);
                StructureNode parentNode = parent.getOther(node);
                // Slot 0 of a node belongs to its own parent bond, and child bonds take slots from
                // 1 upward. A bond that is the parent node's parent bond therefore maps to slot 0
                // on that side; any other bond maps to its position among siblings plus one.
                int startIndex = parent == parentNode.getParent() ? 0 : TreeUtils.indexInParent(parent) + 1;
                int endIndex = parent == node.getParent() ? 0 : TreeUtils.indexInParent(parent) + 1;
                if (parentNode instanceof SecondaryBranch) {
                    // Parent loops come earlier in the order, so their renderer is already the
                    // CircularNodeLayout registered in placeRing.
                    CircularNodeLayout ring = (CircularNodeLayout) parentNode.getRenderer();
                    double angle = ring.resolveAngle(startIndex);
                    // The bond starts on the parent ring at the resolved angle, at a distance of
                    // radius minus offset from its centre.
                    Point2D offset = PlaneLayoutTools.getOffsetPoint(ring.center, ring.radius - ring.offset, angle, null);
                    placeEdge(planes, edges, rings, offset, angle, parent, endIndex, node);
                } else {
                    // A stem parent is laid out again at the origin with angle 0 in inverted mode.
                    // That call continues through the stem's own leaf bond into its inner loop.
                    placeStem(planes, edges, rings, new Point2D.Double(), 0.0, (SecondaryCompositeElement)parentNode, true);
                }
            }
            // toFixed throws IllegalStateException if any slot of a ring never got an angle, so
            // every bond of every loop must have been resolved by this point.
            for (int i = 0, size = rings.size(); i < size; i++) {
                CircularNodeLayout ring = (CircularNodeLayout) rings.get(i);
                AngularNode fixed = ring.toFixed();
                fixed.onInit();
                rings.set(i, fixed);
            }
            layout = new LayoutGroup(graph, passThroughKeyA, planes, edges, rings);
        }
        return layout;
    }

    private void placeEdge(List planes, List edges, List rings, Point2D center, double angle, Flags parent, int index, StructureNode node) {
        Point2D offset = center;
        double localAngle = angle;
        // When the target is not the bond's inner loop, the helix is drawn from its far end. The
        // start moves length-1 units out along the angle and the direction turns by π. For length
        // 4 and angle 0, the helix starts 3 units out facing π.
        if (node != parent.getInnerLoop()) {
            offset = PlaneLayoutTools.getOffsetPoint(center, parent.getLength() - 1, angle, null);
            localAngle = localAngle - Math.PI;
        }
        // The helix always gets a width of 2.0, the same value placeRing and placeStem use as A.
        HelixLayout edge = new HelixLayout(parent, offset, localAngle, 2.0);
        edges.add(edge);
        if (node instanceof SecondaryBranch) {
            SecondaryBranch slot = (SecondaryBranch) node;
            double offsetAngle = angle;
            // The child is placed a full bond length out from the start point, one unit beyond the
            // helix start used in the flipped case.
            Point2D offsetPoint = PlaneLayoutTools.getOffsetPoint(center, parent.getLength(), angle, null);
            placeRing(planes, edges, rings, offsetPoint, offsetAngle, slot, index);
        } else {
            SecondaryCompositeElement stemNode = (SecondaryCompositeElement) node;
            double offsetAngle = angle;
            Point2D offsetPoint = PlaneLayoutTools.getOffsetPoint(center, parent.getLength(), angle, null);
            placeStem(planes, edges, rings, offsetPoint, offsetAngle, stemNode, false);
        }
    }

    private void placeRing(List planes, List edges, List rings, Point2D offsetPoint, double angle, SecondaryBranch slot, int index) {
        // A is 2.0, so the chord angle below, 2·asin(A/(r·A)), reduces to 2·asin(1/r), the angle a
        // chord of length 2 subtends on a circle of radius r.
        double A = 2.0;
        int siblings = slot.getChildren().size();
        // C counts the bonds meeting this loop: one per child plus the parent bond.
        int C = siblings + 1;
        // A loop with no children has its radius scaled by 1 + 1/length; for length 4 that factor
        // is 1.25.
        double baseMultiplier = (siblings == 0) ? 1 + (1 / (double)slot.getLength()) : 1.0;
        double targetPanelInternal = baseMultiplier * PlaneLayoutTools.approximateRadiusFull(slot.getLength() + C, C, A);
        // offset is r minus sqrt(r² − A²/4), the depth of a chord of length A below the arc. For r
        // = 2 it is about 0.268.
        double offset = targetPanelInternal - Math.sqrt(targetPanelInternal * targetPanelInternal * 4.0 - A * A) / 2.0;
        double sub = Math.asin(A / (targetPanelInternal * A));
        sub = 2.0 * sub;
        // The circumference minus the arc taken by the C bond gaps leaves room for the unpaired
        // elements. Example: r = 2, C = 2, length 6 gives 12.566 − 1.047·2·2 ≈ 8.378. Spread over
        // 8 positions, that is 1.047 arc units, or 0.524 radians per step once divided by r.
        double next = 2.0 * Math.PI * targetPanelInternal - sub * targetPanelInternal * C;
        double step = next / (slot.getLength() + C);
        step = step / targetPanelInternal;
        // The ring centre lies r − offset − 1 units from the attach point along the incoming
        // angle.
        Point2D pt = PlaneLayoutTools.getOffsetPoint(offsetPoint, targetPanelInternal - offset - 1.0, angle, null);
        // An index of -1 leaves the ring without an anchor, so its first resolveAngle call claims
        // one.
        CircularNodeLayout panel = new CircularNodeLayout(slot, pt, angle, index, step, sub, offset, targetPanelInternal);
        rings.add(panel);
    }

    private void placeStem(List planes, List edges, List rings, Point2D offsetPoint, double angle, SecondaryCompositeElement stemNode, boolean inverted) {
        int siblings = stemNode.getChildren().size();
        int C = siblings + 1;

        double A = 2.0;
        double targetStemInternal = PlaneLayoutTools.approximateRadiusFull(stemNode.getLength() + C, C, A);
        // Same chord geometry as placeRing, with the chord angle written directly as
        // 2·asin(A/(2r)).
        double offsetStem = targetStemInternal - Math.sqrt(4.0 * targetStemInternal * targetStemInternal - A * A) / 2.0;
        double subStem = 2.0 * Math.asin(A / (2.0 * targetStemInternal));
        double circumStem = subStem * targetStemInternal;
        double nextStem = 2.0 * Math.PI * targetStemInternal - circumStem * C;
        double stepStem = nextStem / (stemNode.getLength() + C);
        stepStem = stepStem / targetStemInternal;

        // Only the first two entries are set. They bound the arc that runs from the stem's entry
        // gap across the first child's length + 1 steps and one further gap.
        double[] interval = new double[C];
        if (inverted) {
            // In inverted mode the arc starts half a gap past the reversed angle and runs forward.
            // Otherwise entry 1 sits at that point and entry 0 lies the same arc length before it.
            interval[0] = angle - Math.PI + subStem / 2.0;
            interval[1] = interval[0] + subStem + ( stemNode.getFirstChild().getLength() + 1) * stepStem;
        } else {
            interval[1] = angle - Math.PI + subStem / 2.0;
            interval[0] = interval[1] - subStem - (stemNode.getFirstChild().getLength() + 1) * stepStem;
        }

        Point2D pt = PlaneLayoutTools.getOffsetPoint(offsetPoint, targetStemInternal - offsetStem - 1.0, angle, null);
        HelixPlane panel = new HelixPlane(stemNode, pt, interval, stepStem, subStem, targetStemInternal);
        planes.add(panel);
        if (inverted) {
            // continue the layout along the stem's own parent bond
            LoopBoundary exit = graph.getRoot();
            double nextAngle = angle - Math.PI;
            Flags edge = stemNode.getLeaf();
            // This writes to the model's root boundary, giving it the stem's first child as its
            // end segment before that segment's length is read.
            exit.setEndSegment(stemNode.getFirstChild());
            // The exit direction is the reversed angle advanced by one step plus the gap arc and
            // the end segment's length, converted to radians by dividing by r.
            nextAngle +=  stepStem + (circumStem + exit.getEndSegment().getLength()) / targetStemInternal;
            Point2D pos = PlaneLayoutTools.getOffsetPoint(pt, targetStemInternal - offsetStem, nextAngle, null);
            // Slot index 0 is passed, so the inner loop reached through the leaf bond anchors that
            // bond at its slot 0.
            placeEdge(planes, edges, rings, pos, nextAngle, edge, 0, edge.getInnerLoop());
        }
    }

    /**
     * Collects slot angles for one loop while the builder runs. Only the constructor,
     * resolveAngle, the bound helpers, toFixed and getNode do work; the rest throw, so it must be
     * replaced through toFixed before the layout is used.
     */
    static final class CircularNodeLayout implements AngularNode {

        final SecondaryBranch node;

        final Point2D center;

        /**
         * One stored angle per element of the loop. NaN marks a slot that has not been resolved
         * yet.
         */
        final double[] angles;

        double spacing;

        double gap;

        double offset;

        double radius;

        private int anchorIndex;

        public CircularNodeLayout(SecondaryBranch node, Point2D center, double anchorAngle, int anchorIndex, double spacing, double gap, double offset, double radius) {
            this.node = node;
            // Registering as renderer lets getLayout and the bound helpers of neighbouring rings
            // reach this object through the node.
            node.setRenderer(this);
            this.center = center;
            this.angles = new double[node.getElements().size()];
            Arrays.fill(angles, Double.NaN);
            if (anchorIndex >= 0) {
                // The anchor slot gets its angle right away, converted to stored form with the
                // gap.
                angles[anchorIndex] = AngleMath.toStoredStart(anchorAngle, gap);
            }
            this.anchorIndex = anchorIndex;
            this.spacing = spacing;
            this.gap = gap;
            this.offset = offset;
            this.radius = radius;
        }

        /**
         * Picks the angle for the given slot from the nearest already placed slots on either side
         * and the neighbouring layouts, and stores it.
         */
        public double resolveAngle(int slotNumber) {
            double startAngle = 0.0;
            // With no anchor yet, the requested slot becomes the anchor and keeps angle 0.
            if (anchorIndex < 0) {
                anchorIndex = slotNumber;
            } else {
                // Walks backwards around the circle, wrapping from 0 to the last slot, until it
                // finds a resolved slot or comes back to the requested slot. bc counts the steps
                // taken.
                int before = slotNumber;
                int bc = 0;
                while (true) {
                    before--;
                    bc++;
                    if (before == -1) {
                        before = angles.length - 1;
                    }
                    if (before != slotNumber && Double.isNaN(angles[before])) {
                        // do nothing
                    } else {
                        break;
                    }
                }
                // The same walk forwards, wrapping past the last slot to 0, with ac counting the
                // steps.
                int after = slotNumber;
                int ac = 0;
                while (true) {
                    after++;
                    ac++;
                    if (after == angles.length) {
                        after = 0;
                    }
                    if (after != slotNumber && Double.isNaN(angles[after])) {
                        // do nothing
                    } else {
                        break;
                    }
                }


                // Each skipped slot needs one gap plus one step. Example: neighbour at 1.0, bc = 2
                // and gap + spacing = 0.3 give a lower end of 1.6.
                double minAngle = AngleMath.fromStored(angles[before], gap) + bc * (gap + spacing);
                double maxAngle = AngleMath.fromStored(angles[after], gap) - ac * (gap + spacing);
                final double[] minMax = PlaneLayoutTools.normalizeAngleInterval(minAngle, maxAngle);
                minAngle = minMax[0];
                maxAngle = minMax[1];

                // The window is narrowed further by the directions to the neighbouring structures
                // on both sides, found through the rings and stems they lead to.
                double minRelative = lowerBound(before, maxAngle);
                double maxRelative = upperBound(after, minAngle);
                // A relative range spanning the whole circle within 1e-10, or an inverted one,
                // gives no usable limit, so the middle of the window is used.
                if (Math.abs(Math.abs(maxRelative - minRelative) - 2 * Math.PI) < 0.0000000001) {
                    startAngle = PlaneLayoutTools.middleAngle(minAngle, maxAngle);
                } else if (maxRelative < minRelative) {
                    startAngle = PlaneLayoutTools.middleAngle(minAngle, maxAngle);
                } else {
                    // Otherwise the middle of the relative range is used if it falls inside the
                    // window, and the nearer window edge if it does not.
                    double middle = PlaneLayoutTools.middleAngle(minRelative, maxRelative);
                    middle = PlaneLayoutTools.normalizeToNormalizedInterval(middle, minMax);
                    if (PlaneLayoutTools.contains(minMax, middle)) {
                        startAngle = middle;
                    } else if (Math.abs(minMax[0] - middle) < Math.abs(minMax[1] - middle)) {
                        startAngle = minMax[0];
                    } else {
                        startAngle = minMax[1];
                    }
                }
            }
            // The result is stored so that later calls on this ring treat the slot as resolved.
            angles[slotNumber] = AngleMath.toStored(startAngle, gap);
            return startAngle;
        }

        /**
         * Returns the lowest usable direction for the structure reached through the given slot,
         * never above angleLimit. The angle to it is shifted down by 2π when it lies above the
         * limit.
         */
        private double lowerBound(int slotNumber, double angleLimit) {
            Flags bond = (Flags)node.getLeaves().get(slotNumber);
            StructureNode next = bond.getOther(node);
            if (next instanceof SecondaryCompositeElement) {
                Point2D pathEnd = ((AnchorSource)next.getRenderer()).getCenterPoint(false);
                double lowerLimit = PlaneLayoutTools.getAngle(center, pathEnd);
                lowerLimit = (lowerLimit > angleLimit) ? lowerLimit - 2 * Math.PI : lowerLimit;
                return Math.min(angleLimit, lowerLimit);
            }
            SecondaryBranch nextSlot = (SecondaryBranch)next;
            CircularNodeLayout nextPanel = (CircularNodeLayout)next.getRenderer();
            Point2D nextCenter = nextPanel.center;
            double lowerLimit = PlaneLayoutTools.getAngle(center, nextCenter);
            lowerLimit = (lowerLimit > angleLimit) ? lowerLimit - 2 * Math.PI : lowerLimit;
            lowerLimit = Math.min(angleLimit, lowerLimit);
            // Inside the neighbouring ring, the slot of the shared bond is found with the same
            // slot-0-for-parent rule used in getLayout.
            int nextSlotNumber = nextSlot.getParent() == bond ? 0 : TreeUtils.indexInParent(bond) + 1;
            int before = nextSlotNumber;
            // walk backwards past unplaced slots to the nearest placed one
            while (true) {
                before--;
                if (before == -1) {
                    before = nextPanel.angles.length - 1;
                }
                if (before != nextSlotNumber && !Double.isNaN(nextPanel.angles[before])) {
                    // A placed slot further back in the neighbour ring is followed, and the larger
                    // of the two lower limits wins. This way the whole chain of placed structures
                    // on that side is respected.
                    return Math.max(lowerLimit, nextPanel.lowerBound(before, angleLimit));
                } else if (before == nextSlotNumber) {
                    return lowerLimit;
                }
            }
        }

        /**
         * Mirror of lowerBound: angles below angleLimit are shifted up by 2π, the neighbour ring
         * is walked forwards and the smaller limit wins.
         */
        private double upperBound(int slotNumber, double angleLimit) {
            Flags bond = (Flags)node.getLeaves().get(slotNumber);
            StructureNode next = bond.getOther(node);
            if (next instanceof SecondaryCompositeElement) {
                Point2D pathEnd = ((AnchorSource)next.getRenderer()).getCenterPoint(false);
                double upperLimit = PlaneLayoutTools.getAngle(center, pathEnd);
                upperLimit = (upperLimit < angleLimit) ? upperLimit + 2 * Math.PI : upperLimit;
                return Math.max(angleLimit, upperLimit);
            }
            SecondaryBranch nextSlot = (SecondaryBranch)next;
            CircularNodeLayout nextPanel = (CircularNodeLayout)next.getRenderer();
            Point2D nextCenter = nextPanel.center;
            double upperLimit = PlaneLayoutTools.getAngle(center, nextCenter);
            upperLimit = (upperLimit < angleLimit) ? upperLimit + 2 * Math.PI : upperLimit;
            upperLimit = Math.max(angleLimit, upperLimit);
            int nextSlotNumber = nextSlot.getParent() == bond ? 0 : TreeUtils.indexInParent(bond) + 1;
            int before = nextSlotNumber;
            // walk forwards past unplaced slots to the nearest placed one
            while (true) {
                before++;
                if (before == nextPanel.angles.length) {
                    before = 0;
                }
                if (before != nextSlotNumber && !Double.isNaN(nextPanel.angles[before])) {
                    return Math.min(upperLimit, nextPanel.upperBound(before, angleLimit));
                } else if (before == nextSlotNumber) {
                    return upperLimit;
                }
            }
        }

        /**
         * Builds the final loop layout from the collected angles, passing the array itself to
         * CircularLoopLayout.
         */
        public AngularNode toFixed() {
            for (int i = 0; i < angles.length; i++) {
                if (Double.isNaN(angles[i])) {
                    throw new IllegalStateException();
                }
            }
            return new CircularLoopLayout(node, center, angles, spacing, gap, radius);
        }

        /**
         * This method and the remaining interface methods below, other than getNode, always throw.
         */
        public void onUpdate(PivotRotation site, StructureNode node) {
            throw new UnsupportedOperationException();
        }

        public void onInit() {
            throw new UnsupportedOperationException();
        }

        public void setOuterTransform(AffineTransform transition) {
            throw new UnsupportedOperationException();
        }

        public void setTransform(AffineTransform transform) {
            throw new UnsupportedOperationException();
        }

        public AffineTransform getTransform() {
            throw new UnsupportedOperationException();
        }

        public Point2D getCenter(boolean visual) {
            throw new UnsupportedOperationException();
        }

        public StructureNode getNode() {
            return node;
        }

        public AngleRange getSegmentAt(int slotNumber) {
            throw new UnsupportedOperationException();
        }

        public double getRadius2() {
            throw new UnsupportedOperationException();
        }

        public double getAngleTo(StructureNode node) {
            throw new UnsupportedOperationException();
        }

        public double getAngleAt(int leaves, int elements) {
            throw new UnsupportedOperationException();
        }

        public PlanePositionProvider getProvider(int indexInParent) {
            throw new UnsupportedOperationException();
        }

        public void setPendingTransform(PivotRotation site) {
            throw new UnsupportedOperationException();
        }

        public void onDetach() {
            throw new UnsupportedOperationException();
        }

        public void commitPendingTransform() {
            throw new UnsupportedOperationException();
        }

        public boolean containsPoint(double x, double y) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Set once in the static initializer below. The first one is passed into the LayoutGroup built
     * by getLayout.
     */
    public static final String passThroughKeyA;
    public static final String passThroughKeyB;
    public static final String passThroughKeyC;

    // The constant strings are stored XOR-encoded and decoded here.
    static {
        // Each block runs its loop twice. The first pass XORs every character with one of five
        // keys chosen by index modulo 5 and sets the flag; the second pass interns the result and
        // stores it.
        String constString = "";
        int i = 0;
        int length = constString.length();
        char[] buffer = constString.toCharArray();
        boolean decoded = false;
        while (true) {
            if (decoded) {
                constString = new String(buffer).intern();
                passThroughKeyA = passThrough(constString);
                break;
            }
            while (i < length) {
                buffer[i] ^= switch (i % 5) {
                    case 0 -> 0x7c;
                    case 1 -> 0x6b;
                    case 2 -> 0x7d;
                    case 3 -> 0x11;
                    default -> 0x7b;
                };
                i++;
            }
            decoded = true;
        }

        constString = "";
        i = 0;
        length = constString.length();
        buffer = constString.toCharArray();
        decoded = false;
        while (true) {
            if (decoded) {
                constString = new String(buffer).intern();
                passThroughKeyB = passThrough(constString);
                break;
            }
            while (i < length) {
                buffer[i] ^= switch (i % 5) {
                    case 0 -> 0x7c;
                    case 1 -> 0x6b;
                    case 2 -> 0x7d;
                    case 3 -> 0x11;
                    default -> 0x7b;
                };
                i++;
            }
            decoded = true;
        }

        constString = "";
        i = 0;
        length = constString.length();
        buffer = constString.toCharArray();
        decoded = false;
        while (true) {
            if (decoded) {
                constString = new String(buffer).intern();
                passThroughKeyC = passThrough(constString);
                break;
            }
            while (i < length) {
                buffer[i] ^= switch (i % 5) {
                    case 0 -> 0x7c;
                    case 1 -> 0x6b;
                    case 2 -> 0x7d;
                    case 3 -> 0x11;
                    default -> 0x7b;
                };
                i++;
            }
            decoded = true;
        }

    }

    /**
     * Returns its argument unchanged.
     */
    private static String passThrough(String data) {
        return data;
    }
}
