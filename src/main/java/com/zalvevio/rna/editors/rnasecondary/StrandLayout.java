/*
 * Lays out a paired strand as two parallel lines of residues. The first half runs out from the
 * anchor and the second half runs back beside it, each offset half the width to one side. The
 * field radius is used as a direction angle throughout: it sets the strand's direction, the head
 * and tail angles in angleAt, and the value getLength returns, which LoopLayout reads to orient
 * its segments.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.LinePlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlaneLayoutTools;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.TransformablePlanePositionProvider;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public final class StrandLayout extends SecondaryPart implements LoopLayout2 {

    private final RnaStrand strand;
    private final double radius;
    private final Point2D startPoint = new Point2D.Double();
    private final Point2D endPoint = new Point2D.Double();

    private final double dx;
    private final double dy;

    private final TransformablePlanePositionProvider headProvider;
    private final TransformablePlanePositionProvider tailProvider;

    public StrandLayout(RnaStrand strand, Point2D center, double radius2, double width) {
        this.strand = strand;
        strand.setLayout(this);
        this.radius = radius2;
        // bottomCenter lies size - 1 units from center along that angle. startCenter and endCenter
        // sit half the width to opposite sides of center and of bottomCenter.
        Point2D bottomCenter = PlaneLayoutTools.getOffsetPoint(center, strand.getSize() - 1, radius2, null);
        Point2D startCenter = PlaneLayoutTools.getOffsetPoint(center, width/2, radius2 - Math.PI/2, null);
        Point2D endCenter = PlaneLayoutTools.getOffsetPoint(bottomCenter, width/2, radius2 + Math.PI/2, null);
        // Splits the offset into one step per residue pair, so size 3 spreads it over 2 steps.
        // Size 1 would divide by zero, so the unit direction (the cos and sin of the angle) is
        // used instead.
        dx = strand.getSize() > 1 ? (bottomCenter.getX() - center.getX())/(strand.getSize() - 1) : Math.cos(radius2);
        dy = strand.getSize() > 1 ? (bottomCenter.getY() - center.getY())/(strand.getSize() - 1) : Math.sin(radius2);
        headProvider = new LinePlanePositionProvider(strand.getFirstHalf().getStart(), true, strand.getFirstHalf().getEnd() - 1, true, startCenter, dx, dy, 1);
        // The tail walks back from the far end with the negated step, so tail residue last - k
        // faces head residue first + k.
        tailProvider = new LinePlanePositionProvider(strand.getSecondHalf().getStart(), true, strand.getSecondHalf().getEnd() - 1, true, endCenter, -dx, -dy, 1);
        // The outer end points lie half a step beyond each end of the center line, before center
        // and past bottomCenter.
        PlaneLayoutTools.getOffsetPoint(center, -0.5, radius2, startPoint);
        PlaneLayoutTools.getOffsetPoint(bottomCenter, 0.5, radius2, endPoint);
        addProvider(headProvider);
        addProvider(tailProvider);
    }

    public boolean contains(double x, double y) {
        return false;
    }

    public StructureNode getNode() {
        return strand;
    }

    public PlanePositionProvider getProvider(int i) {
        return i == 0 ? headProvider : tailProvider;
    }

    /**
     * j is ignored. Index 0, the head, faces a quarter turn before the strand angle, and any other
     * index faces a quarter turn after it.
     */
    public double angleAt(int i, int j) {
        return transformAngle(i == 0 ? radius - Math.PI/2 : radius + Math.PI/2);
    }

    public Shape getSegment(int i) {
        // (dxh, dyh) is the step rotated a quarter turn and halved. The two ends are shifted by it
        // in opposite directions before being transformed.
        double dxh = dy/2;
        double dyh = -dx/2;
        // Pair i joins head residue first + i with tail residue last - i, both read before any
        // transform.
        Point2D p1 = headProvider.getResidueCoordinatesNoTransform(headProvider.getFirstResidue() + i, null);
        Point2D p2 = tailProvider.getResidueCoordinatesNoTransform(tailProvider.getLastResidue() - i, null);
        PlaneLayoutTools.getMovedPoint(p1, -dxh, -dyh, p1);
        PlaneLayoutTools.getMovedPoint(p2, dxh, dyh, p2);
        applyTransform(p1, true);
        applyTransform(p2, true);
        return new Line2D.Double(p1, p2);
    }

    public Point2D getAnchor(boolean parent) {
        StructureNode bNode;
        // Under a loop the anchor is that loop's center; otherwise it is the strand's own start
        // point.
        return (bNode = strand.getParent()) instanceof LoopNode ? ((CenteredLayout) bNode.getLayout()).getCenter(parent) : getStartPoint(parent);
    }

    public Point2D getEndPoint(boolean shifted) {
        Point2D p = (Point2D) endPoint.clone();
        applyTransform(p, shifted);
        return p;
    }

    public Point2D getTailPoint(boolean shifted) {
        return ((CenteredLayout) strand.getChildLoop().getLayout()).getCenter(shifted);
    }

    public Point2D getStartPoint(boolean shifted) {
        Point2D p = (Point2D) startPoint.clone();
        applyTransform(p, shifted);
        return p;
    }

    public double getLength() {
        return transformAngle(radius);
    }

    /** Text returned by {@link #toString()}, stored XOR-encoded. */
    private static final String strings = decodeName("");

    private static String decodeName(String encoded) {
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public String toString() {
        return strings;
    }

}
