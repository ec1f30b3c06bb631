/*
 * Lays out one loop as a circle of segments, one per loop element, each drawn through a wrapper
 * provider whose child is either an arc or a straight line. Segment 0 follows the parent helix and
 * segment i follows child helix i-1. onInit aims every segment from the neighbouring helices'
 * rotations and then reshapes each one. onUpdate starts an adjustment by recording a pivot
 * rotation and the two segments next to the moved helix; provider lookups then recompute those two
 * from the live rotation, and onDetach folds the rotation into the stored angle and clears that
 * state. Loops without children instead move as a whole through the pending transform.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.ArcPlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.LinePlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.MutablePlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlaneLayoutTools;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;

import java.awt.geom.Point2D;

/** Circular loop layout */
public final class CircularLoopLayout extends AbstractTransformedPlane implements AngularNode {
    /** Text pieces used by {@link ArcAdjuster#toString()} */
    private static final String[] ADJUSTER_TEXT = { decode(""), decode("") };
    // Initialized on construction
    private final SecondaryBranch loop;
    /**
     * Radius of the loop circle; containsPoint and ArcAdjuster use it, the latter through
     * CircularLoopLayout.this.radius because a local variable shadows it.
     */
    private final double radius;
    private final Point2D center;
    /**
     * One wrapper per segment, kept for the object's life; updateAngle and ArcAdjuster only swap
     * its child.
     */
    private final MutablePlanePositionProvider providers[];
    /**
     * Start angle of each segment in untransformed space; the caller's array is stored as given
     * and later changes are written into it.
     */
    private final double angles[];
    /**
     * Serves as the per-nucleotide step of the initial arcs and as part of the margin in
     * getSegmentAt.
     */
    private final double padding;
    /**
     * Half of it is added to helix rotations in onInit and removed again in getAngleOf; the full
     * value is taken off the next segment's start in ArcAdjuster and off both bounds in
     * getSegmentAt.
     */
    private final double spacing;
    /**
     * -1 means no adjustment is running; otherwise this and previousIndex name the two segments
     * recomputed on access.
     */
    private transient int activeIndex = -1;
    private transient int previousIndex = -1;
    /**
     * Rotation of the running adjustment; getAdjustedAngle reads it, so it must be set whenever
     * activeIndex is not -1.
     */
    private transient PivotRotation snapshot = null;
    private transient ArcAdjuster previousAdjuster = null;
    private transient ArcAdjuster currentAdjuster = null;
    public CircularLoopLayout(final SecondaryBranch loop, final Point2D center, final double angles[],
            final double padding, final double spacing, final double radius) {
        this.loop = loop;
        loop.setRenderer(this);
        this.center = center;
        this.radius = radius;
        this.angles = angles;
        this.padding = padding;
        this.spacing = spacing;
        this.providers = new MutablePlanePositionProvider[angles.length];
        for(int i = 0; i < angles.length; i++) {
            // Every segment starts as an arc on the loop circle at its stored angle, using padding
            // as the step.
            this.providers[i] = new MutablePlanePositionProvider(createArcProvider(i,  center, radius, angles[i], padding));
        }
    }
    /** Restores an encoded text constant */
    private static String decode(final String encoded) {
        // Each character is XORed with one of five keys chosen by its position modulo five, and
        // the result is interned.
        final char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            final int key;
            switch(i % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    /** Used internally to construct providers for the loop */
    private ArcPlanePositionProvider createArcProvider(final int index, final Point2D center, final double radius, final double angle, final double perNucleotide) {
        // The arc covers the start and end residues of loop element index and takes on the
        // transforms currently applied to this layout.
        final ArcPlanePositionProvider result = new ArcPlanePositionProvider(loop.getElement(index).getStart(), false, loop.getElement(index).getEnd(), false, center, radius, angle, perNucleotide);
        applyTransforms(result);
        return result;
    }
    /** Used internally to construct straight providers for loop segments */
    private LinePlanePositionProvider createLineProvider(final int index, final Point2D from, final double angle, final double perNucleotide) {
        // The direction vector is the step length times the cosine and sine of the angle, so each
        // residue advances perNucleotide along it.
        final LinePlanePositionProvider result = new LinePlanePositionProvider(loop.getElement(index).getStart(), false, loop.getElement(index).getEnd(), false, from.getX(), from.getY(), perNucleotide * Math.cos(angle), perNucleotide * Math.sin(angle), 1);
        applyTransforms(result);
        return result;
    }
    public StructureNode getNode() {
        return loop;
    }
    public boolean containsPoint(final double x, final double y) {
        // The query point is mapped back into untransformed space and compared with the stored
        // center; points exactly on the circle do not count.
        final Point2D comparator = inverseTransformPoint(new Point2D.Double(x, y));
        final double dist = center.distance(comparator);
        final boolean result = dist < radius;
        return result;
    }
    public PlanePositionProvider getProvider(final int index) {
        return getMutableProvider(index);
    }
    public double getAngleAt(final int index, final int offset) {
        final double currentRadius = getArcRadius(index);
        final double startAngle = getArcStartAngle(index);
        final double deltaAngle = getArcDeltaAngle(index);
        // A line segment reports the perpendicular to its direction; an arc reports the angle of
        // residue offset, e.g. start 0.5, step 0.2, offset 2 gives 0.5 + 0.2 * 3 = 1.1, before
        // transformAngle.
        return currentRadius == Double.POSITIVE_INFINITY ?
                transformAngle(startAngle - Math.PI / 2d) :
                transformAngle(startAngle + deltaAngle * (offset + 1));
    }
    private double getAdjustedAngle(final int index) {
        // Only the active segment includes the rotation made so far; all others keep their stored
        // angle.
        return index == activeIndex ? angles[index] + snapshot.getAngle() : angles[index];
    }
    /** Obtains the radius of the line or arc represented by the loop string matching the given index */
    private double getArcRadius(final int index) {
        final PlanePositionProvider result = getMutableProvider(index).getChild();
        // An infinite radius marks a segment that is currently a straight line.
        return (result instanceof ArcPlanePositionProvider) ?
            ((ArcPlanePositionProvider) result).getRadius() :
            Double.POSITIVE_INFINITY;
    }
    /** Obtains the arc length of or diagonal length of the line or arc represented by the loop string matching the given index */
    private double getArcDeltaAngle(final int index) {
        final PlanePositionProvider provider = getMutableProvider(index).getChild();
        return (provider instanceof ArcPlanePositionProvider) ?
                ((ArcPlanePositionProvider) provider).getDeltaAngle() :
                ((LinePlanePositionProvider) provider).getPositionDistance();
    }
    /** Obtains the angle of the line to the horizontal or the starting angle of the arc represented by the loop string matching the given index */
    private double getArcStartAngle(final int index) {
        final PlanePositionProvider provider = getMutableProvider(index).getChild();
        return (provider instanceof ArcPlanePositionProvider) ?
                ((ArcPlanePositionProvider) provider).getStartAngle() :
                ((LinePlanePositionProvider) provider).getAngle();
    }
    /** Update arc adjusters if necessary */
    private MutablePlanePositionProvider getMutableProvider(final int index) {
        // While adjusting, asking for either affected segment first reshapes both from the current
        // rotation, so callers always see geometry that matches it.
        if(index == previousIndex || index == activeIndex) {
            updateAdjusters();
        }
        return providers[index];
    }
    public Point2D getCenter(final boolean transformed) {
        // Works on a clone so transformPoint cannot change the stored center.
        final Point2D result = (Point2D) center.clone();
        transformPoint(result, transformed);
        return result;
    }
    public double getRadius2() {
        return radius;
    }
    @Override
    public void onInit() {
        // Calculate initial angles of outer segments
        updateAngle(0, ((LoopElement) loop.getParent().getRenderer()).getRotation() - Math.PI + spacing / 2d);
        for(int i = 1; i < angles.length; i++) {
            updateAngle(i, ((LoopElement) ((Flags) loop.getChildren().get(i - 1)).getRenderer()).getRotation() + spacing / 2d);
        }
        // Adjust all angles including inner arcs
        final PivotRotation rotation = new PivotRotation(getCenter(false));
        for(int i = 0; i < angles.length; i++) {
            beginAdjust(rotation, i);
            onDetach();
        }
    }
    private void updateAngle(final int index, final double setAngle) {
        // The wanted change is measured against the transformed angle and wrapped into the range
        // -2π to 2π, e.g. setAngle 7.0 against 0.2 gives 6.8, reduced to about 0.517.
        double delta = setAngle - transformAngle(angles[index]);
        while(delta < -2d * Math.PI) {
            delta += 2d * Math.PI;
        }
        while(delta > 2d * Math.PI) {
            delta -= 2d * Math.PI;
        }
        angles[index] += delta;
        // The segment is reset to a plain arc on the loop circle; the next adjustment reshapes it.
        providers[index].setChild(createArcProvider(index, center, radius, angles[index], padding));
    }
    public double getAngleOf(final StructureNode node) {
        // Uses the same mapping as onUpdate: the parent helix maps to segment 0, child k to
        // segment k + 1.
        final int index = node == loop.getParent() ? 0 : TreeUtils.indexInParent(node) + 1;
        return transformAngle(angles[index] - spacing / 2d);
    }
    private void beginAdjust(final PivotRotation rotation, final int index) {
        // Treat as initial update if the loop is terminal
        if(loop.getChildren().isEmpty()) {
            setPendingTransform(rotation);
            return;
        }
        activeIndex = index;
        // The segment before the active one, wrapping around, e.g. index 0 of 3 segments gives 2.
        previousIndex = (activeIndex - 1 + angles.length) % angles.length;
        snapshot = rotation;
        previousAdjuster = new ArcAdjuster(previousIndex);
        currentAdjuster = new ArcAdjuster(activeIndex);
    }
    @Override
    public void onUpdate(final PivotRotation rotation, final StructureNode node) {
        beginAdjust(rotation, node == loop.getParent() ? 0 : TreeUtils.indexInParent(node) + 1);
    }
    @Override
    public void onDetach() {
        // Leave initial update mode for terminal loops
        if(loop.getChildren().isEmpty()) {
            commitPendingTransform();
            return;
        }
        // The adjusters must run before snapshot is cleared because adjust reads it through
        // getAdjustedAngle; the stored angle is then updated so later plain reads give the same
        // value.
        updateAdjusters();
        previousAdjuster.reset();
        currentAdjuster.reset();
        angles[activeIndex] = getAdjustedAngle(activeIndex);
        activeIndex = -1;
        previousIndex = -1;
        snapshot = null;
        previousAdjuster = null;
        currentAdjuster = null;
    }
    private void updateAdjusters() {
        previousAdjuster.adjust();
        currentAdjuster.adjust();
    }
    public AngleRange getSegmentAt(final int index) {
        // Get the unadjusted angles of the adjacent segments
        // A single segment gets the default range
        if(angles.length == 1) {
            return AngleRange.FULL;
        }
        // Neighbour angles are shifted by a full turn at the ends, e.g. angles 0, 2, 4 at index 0
        // give a lower bound 4 - 2π ≈ -2.283 and an upper bound 2.
        double gap2 = index - 1 >= 0 ? angles[index - 1] : angles[angles.length - 1] - 2d * Math.PI;
        double gap1 = index + 1 >= angles.length ? angles[0] + 2d * Math.PI : angles[index + 1];
        // The tiny tolerance keeps equal bounds from being pushed a whole turn apart by rounding.
        while(gap1 < gap2 - 0.0000000001d) {
            gap1 += 2d * Math.PI;
        }
        // Keep the lower bound within one turn of the upper bound
        while(gap1 - gap2 > 2d * Math.PI + 0.0000000001d) {
            gap2 += 2d * Math.PI;
        }
        // Add slight padding to the gaps
        final double paddedGap2 = gap2 + spacing + padding;
        final double paddedGap1 = gap1 - spacing - padding;
        final double paddedMidPoint = angles[index];
        return AngleRange.of(paddedMidPoint, paddedGap2, paddedGap1);
    }
    /**
     * Reshapes one segment so it runs on the loop circle from its own start angle to the next
     * segment's start angle minus the spacing.
     */
    private final class ArcAdjuster {
        private final int index;
        ArcAdjuster(final int index) {
            this.index = index;
        }
        void reset() {
        }
        void adjust() {
            // Obtain the fixed points
            double angleBefore = getAdjustedAngle(index) % (2d * Math.PI);
            double angleAfter = (getAdjustedAngle((index + 1) % angles.length) - spacing) % (2d * Math.PI);
            while(angleAfter < angleBefore) {
                angleAfter += 2d * Math.PI;
            }
            while(angleBefore + 2d * Math.PI < angleAfter) {
                angleBefore += 2d * Math.PI;
            }
            final Point2D beforePoint = PlaneLayoutTools.getOffsetPoint(center, radius, angleBefore, null);
            final Point2D afterPoint = PlaneLayoutTools.getOffsetPoint(center, radius, angleAfter, null);
            // One more than the element length, the number of steps the segment spans.
            final int elements = loop.getElements().get(index).getLength() + 1;
            final double dist = beforePoint.distance(afterPoint);
            final double midAngle = (angleBefore + angleAfter) / 2d;
            // approximateRadius returns infinity when no arc fits, in which case the segment
            // becomes a straight line split into equal steps along the chord.
            final double radius = PlaneLayoutTools.approximateRadius(elements, dist);
            if(radius == Double.POSITIVE_INFINITY) {
                CircularLoopLayout.this.providers[index].setChild(createLineProvider(index, beforePoint, Math.atan2(afterPoint.getY() - beforePoint.getY(), afterPoint.getX() - beforePoint.getX()), dist / elements));
                return;
            }
            // Arc angle if each step takes one unit of arc length, e.g. 4 steps on radius 1 give
            // theta 4, which is at least π, so the arc is large.
            final double theta = elements / radius;
            final boolean largeArc = theta >= Math.PI;
            // With more than two segments a large arc is only placed on the far side when it is long compared to the loop
            final boolean highPoint = largeArc
                    && (angles.length <= 2 || elements / CircularLoopLayout.this.radius >= 0.75d * Math.PI);
            // With 3 segments, 4 steps and a loop radius of 2, 4 / 2 = 2 is below 0.75π ≈ 2.356,
            // so the large arc is not high and runs with decreasing angle.
            final boolean decreasingTheta = largeArc && !highPoint;
            // The arc center comes from the chord ends, turned by π unless the arc is high.
            final Point2D point = PlaneLayoutTools.getIsoscelesVertex(beforePoint, afterPoint, midAngle - (highPoint ? 0d : Math.PI), radius);
            // For the example above the start is midAngle - (2π - 4) / 2 ≈ midAngle - 1.14 and
            // each step is -1 radian.
            final double startingAngle = decreasingTheta ? midAngle - (2d * Math.PI - theta) / 2d : midAngle - theta / 2d;
            final double arcAngle = theta / (loop.getElements().get(index).getLength() + 1);
            final double actualAngle = decreasingTheta ? -arcAngle : arcAngle;
            CircularLoopLayout.this.providers[index].setChild(createArcProvider(index, point, radius, startingAngle, actualAngle));
        }
        @Override
        public String toString() {
            return ADJUSTER_TEXT[1] + loop.getStartResidue() + ADJUSTER_TEXT[0] + index + ADJUSTER_TEXT[0] + providers[index].getChild() + "";
        }
    }
}
