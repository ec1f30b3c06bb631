/*
 * Places the residues of a loop node around a circle and lets the user drag the boundary angle
 * between two segments. Each entry of angles owns one MutablePlanePositionProvider, and its child
 * is swapped between arcs and lines as the layout changes. A drag has three steps. First,
 * beginDragAt records the moving index, its predecessor and the handle, and builds two Slots for
 * the gaps on either side. While the drag lasts, reading either of those indices re-shapes both
 * slots from the handle's angle delta. Finally, endDrag shapes them once more and commits the
 * angle. updateLayout aligns segments with the parent and child layouts and then runs that
 * sequence on every index.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.ArcPlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.LinePlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.MutablePlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlaneLayoutTools;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;

import java.awt.geom.Point2D;

public final class LoopLayout extends SecondaryPart implements CenteredLayout {

    /** Labels used by {@link Slot#toString()}, stored XOR-encoded. */
    private static final String[] SLOT_LABELS = {decodeSlotLabel(""), decodeSlotLabel("")};

    private final LoopNode loop;
    private final double radius;
    private final Point2D center;
    private final MutablePlanePositionProvider[] providers;
    /**
     * Holds the per-segment boundary angles. The caller's array is kept, not copied, and
     * rotateSegment and endDrag mutate it.
     */
    private final double[] angles;
    private final double gap;
    private final double width;

    /**
     * A value of -1 means no drag is active, so providerAt does no refreshing.
     */
    private transient int movingIndex = -1;
    private transient int previousIndex = -1;
    private transient ArcHandle drag = null;
    private transient Slot prevSlot = null;
    private transient Slot nextSlot = null;

    private static String decodeSlotLabel(String encoded) {
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 27;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public LoopLayout(LoopNode loop, Point2D center, double[] angles, double gap, double width, double radius) {
        this.loop = loop;
        // createArc reads segment i of the loop for every angle, so the loop needs at least
        // angles.length segments.
        loop.setLayout(this);
        this.center = center;
        this.radius = radius;
        this.angles = angles;
        this.gap = gap;
        this.width = width;
        providers = new MutablePlanePositionProvider[angles.length];
        for(int i = 0; i < angles.length; ++i)
            providers[i] = new MutablePlanePositionProvider(createArc(i, center, radius, angles[i], gap));
    }

    private ArcPlanePositionProvider createArc(int i, Point2D center, double radius, double angle, double gap) {
        ArcPlanePositionProvider arc = new ArcPlanePositionProvider(loop.getSegment(i).getStart(), false, loop.getSegment(i).getEnd(), false, center, radius, angle, gap);
        addProvider(arc);
        return arc;
    }

    private LinePlanePositionProvider createLine(int segmentIndex, Point2D start, double angle, double gap) {
        LinePlanePositionProvider linePlanePositionProvider = new LinePlanePositionProvider(loop.getSegment(segmentIndex).getStart(), false, loop.getSegment(segmentIndex).getEnd(), false, start.getX(), start.getY(), gap*Math.cos(angle), gap*Math.sin(angle), 1);
        addProvider(linePlanePositionProvider);
        return linePlanePositionProvider;
    }

    @Override
    public StructureNode getNode() {
        return loop;
    }

    @Override
    public boolean contains(double x, double y) {
        Point2D mapped = toLocal(new Point2D.Double(x, y));
        double dist = center.distance(mapped);
        return dist < radius;
    }

    public PlanePositionProvider getProvider(int i) {
        return providerAt(i);
    }

    public double angleAt(int i, int dir) {
        double r = radiusOf(i);
        double a = startAngleOf(i);
        double da = deltaAngleOf(i);
        // A straight-line child has no finite radius, so the angle is taken perpendicular to the
        // line's direction.
        if(r == Double.POSITIVE_INFINITY) {
            return transformAngle(a - Math.PI / 2.0);
        }
        // For dir -1 this is the arc's start angle, and each further unit of dir adds one more
        // per-residue step.
        return transformAngle(a + da*(1 + dir));
    }

    private double currentAngle(int i) {
        return i == movingIndex ? angles[i] + drag.getAngleDelta() : angles[i];
    }

    private double radiusOf(int i) {
        PlanePositionProvider child = providerAt(i).getChild();
        if(!(child instanceof ArcPlanePositionProvider)) {
            return Double.POSITIVE_INFINITY;
        }
        return ((ArcPlanePositionProvider)child).getRadius();
    }

    private double deltaAngleOf(int i) {
        PlanePositionProvider child = providerAt(i).getChild();
        return child instanceof ArcPlanePositionProvider ? ((ArcPlanePositionProvider)child).getDeltaAngle() : ((LinePlanePositionProvider)child).getPositionDistance();
    }

    private double startAngleOf(int i) {
        PlanePositionProvider child = providerAt(i).getChild();
        return child instanceof ArcPlanePositionProvider ? ((ArcPlanePositionProvider)child).getStartAngle() : ((LinePlanePositionProvider)child).getAngle();
    }

    private MutablePlanePositionProvider providerAt(int i) {
        // Reading either index that borders the dragged boundary first re-shapes both slots, so
        // callers see the live drag position.
        if(i == previousIndex || i == movingIndex) {
            refreshSlots();
        }
        return providers[i];
    }

    public Point2D getCenter(boolean parent) {
        Point2D p = (Point2D) center.clone();
        applyTransform(p, parent);
        return p;
    }

    public double getRadius2() {
        return radius;
    }

    @Override
    public void updateLayout() {
        // Segment 0 faces the parent, offset by half a turn, and segment i faces child i-1. Both
        // of those layouts must implement LoopLayout2 for the casts to succeed.
        rotateSegment(0, ((LoopLayout2) loop.getParent().getLayout()).getLength() - Math.PI + width/2);
        for(int i = 1; i < angles.length; i++) {
            rotateSegment(i, ((LoopLayout2) loop.getChildren().get(i - 1).getLayout()).getLength() + width/2);
        }
        ArcHandle handle = new ArcHandle(getCenter(false));
        // A begin/end pair on each index rebuilds both slots around it from the rotated angles,
        // using a fresh handle at the untransformed center.
        for(int i = 0; i < angles.length; i++) {
            beginDragAt(handle, i);
            endDrag();
        }
    }

    private void rotateSegment(int i, double angle) {
        // The difference is reduced by whole turns into [-2π, 2π] before it is added, so the
        // stored angle moves by at most one full turn.
        double delta = angle - transformAngle(angles[i]);
        while(delta < -2*Math.PI)  {
            delta += 2*Math.PI;
        }
        while(delta > 2*Math.PI)  {
            delta -= 2*Math.PI;
        }
        angles[i] += delta;
        providers[i].setChild(createArc(i, center, radius, angles[i], gap));
    }

    public double anchorAngle(StructureNode node) {
        // Index 0 belongs to the parent node, and child k of the loop uses index k+1.
        int i = node == loop.getParent() ? 0 : EdgeDepth.childIndex(node) + 1;
        return transformAngle(angles[i] - width/2.0);
    }

    private void beginDragAt(ArcHandle arc, int i) {
        // Without children, the request becomes a whole-layout move and no drag state is set.
        if(loop.getChildren().isEmpty()) {
            beginMove(arc);
            return;
        }
        movingIndex = i;
        // Wraps around to the last index: with 4 angles, moving index 0 gives previous index 3.
        previousIndex = (movingIndex - 1 + angles.length) % angles.length;
        this.drag = arc;
        prevSlot = new Slot(previousIndex);
        nextSlot = new Slot(movingIndex);
    }

    @Override
    public void beginDrag(ArcHandle arc, StructureNode node) {
        int i = node == loop.getParent() ? 0 : EdgeDepth.childIndex(node) + 1;
        beginDragAt(arc, i);
    }

    @Override
    public void endDrag() {
        if(loop.getChildren().isEmpty()) {
            endMove();
            return;
        }
        // The slots are refreshed and the angle is committed while movingIndex and drag are still
        // set, because currentAngle reads both of them.
        refreshSlots();
        prevSlot.begin();
        nextSlot.begin();
        angles[movingIndex] = currentAngle(movingIndex);
        movingIndex = -1;
        previousIndex = -1;
        this.drag = null;
        this.prevSlot = null;
        nextSlot = null;
    }

    private void refreshSlots() {
        prevSlot.update();
        nextSlot.update();
    }

    public AngleRange getAngleRange(int i) {
        if(angles.length == 1) return AngleRange.FULL;
        // Takes the neighbouring angles. For i = 0 the previous angle is shifted down one turn,
        // and for the last index the next angle is shifted up one turn.
        double low = 0 <= i - 1 ? angles[i - 1] : angles[angles.length - 1] - 2*Math.PI;
        double high = i + 1 < angles.length ? angles[i + 1] : angles[0] + 2*Math.PI;
        while(high < low - 1.0E-10) high += 2*Math.PI;
        while(high - low > 6.283185307279586) low += 2*Math.PI;
        // The result is relative to angles[i]. With angles {0, π/2, π}, i = 1 and width + gap =
        // 0.1, of receives bounds 0.1 and π - 0.1 and yields roughly [-1.47, 1.47].
        return AngleRange.of(angles[i], low + width + gap, high - width - gap);
    }

    /**
     * Shapes segment index so that its residues fill the circle between angle index and angle
     * index+1 minus width.
     */
    private final class Slot {

        private final int index;

        Slot(int index) {
            this.index = index;
        }

        void begin() {
        }

        void update() {
            double a1 = currentAngle(index) % (2*Math.PI);
            double a2 = (currentAngle((index + 1) % angles.length) - width) % (2*Math.PI);
            // Lifts a2 so it lies after a1, then lifts a1 so the two are at most one turn apart.
            while(a2 < a1) {
                a2 += 2*Math.PI;
            }
            while(a1 + 2*Math.PI < a2) {
                a1 += 2*Math.PI;
            }
            Point2D p1 = PlaneLayoutTools.getOffsetPoint(center, radius, a1, null);
            Point2D p2 = PlaneLayoutTools.getOffsetPoint(center, radius, a2, null);
            int countTotal = 1 + loop.getSegments().get(index).getResidueCount();
            double distance = p1.distance(p2);
            double deltaAngle = (a1 + a2)/2;
            double radius = PlaneLayoutTools.approximateRadius(countTotal, distance);
            if(radius == Double.POSITIVE_INFINITY) {
                // No finite arc fits: place the residues on a straight line
                providers[index].setChild(createLine(index, p1, Math.atan2(p2.getY() - p1.getY(), p2.getX() - p1.getX()), distance/countTotal));
                return;
            }
            // Gives an arc of length countTotal, which is one unit per step. For example,
            // countTotal 4 at radius 2 gives da 2, which is below π. The arc is then neither
            // fromEnd nor reversed, starts at the midpoint angle minus 1, and steps by 0.5.
            double da = countTotal/radius;
            boolean fromEnd = da >= Math.PI && (angles.length <= 2 || countTotal/LoopLayout.this.radius >= 2.356194490192345);
            // Arcs spanning at least half a circle that do not bulge outwards run the other way round
            boolean reversed = da >= Math.PI && !fromEnd;

            double startAngle;
            // With fromEnd the arc's center lies toward the midpoint direction; otherwise it lies
            // the opposite way, at deltaAngle - π.
            Point2D center1 = PlaneLayoutTools.getIsoscelesVertex(p1, p2, deltaAngle - (fromEnd ? 0.0 : Math.PI), radius);
            if(reversed) {
                startAngle = deltaAngle - (2*Math.PI - da)/2;
            } else {
                startAngle = deltaAngle - da/2;
            }
            // Equals da/countTotal, and is negated for a reversed arc so the residues step the
            // other way round.
            double deltaAngle1 = da/(1 + loop.getSegments().get(index).getResidueCount());
            if(reversed) {
                deltaAngle1 = -deltaAngle1;
            }
            providers[index].setChild(createArc(index, center1, radius, startAngle, deltaAngle1));
        }

        @Override
        public String toString() {
            return SLOT_LABELS[0] + loop.getSize() + SLOT_LABELS[1] + index + SLOT_LABELS[1] + providers[index].getChild() + "";
        }

    }

}
