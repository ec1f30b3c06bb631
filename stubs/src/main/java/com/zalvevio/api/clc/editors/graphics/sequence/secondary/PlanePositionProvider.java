// Stand-in for the workbench's API: places the residues of a sequence range at points of the plane.
package com.zalvevio.api.clc.editors.graphics.sequence.secondary;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public abstract class PlanePositionProvider {

    /** How a backbone shape is cut: how far it reaches towards the residues beyond a range. */
    public static class ShapeRenderSettings {
        final double inset;
        final double overhang;
        final int sequenceLength;
        final boolean beyondSequenceEnds;

        /**
         * @param inset how much shorter than the overhang, in steps, the shape stops at a range end
         * @param overhang how far, in steps, the shape reaches towards a residue beyond a range end
         * @param sequenceLength the length of the sequence
         * @param beyondSequenceEnds whether the shape also reaches past the first and last residue of the sequence
         */
        public ShapeRenderSettings(double inset, double overhang, int sequenceLength, boolean beyondSequenceEnds) {
            this.inset = inset;
            this.overhang = overhang;
            this.sequenceLength = sequenceLength;
            this.beyondSequenceEnds = beyondSequenceEnds;
        }
    }

    /** A point of the plane as a sequence position: on a residue, or between it and the one before. */
    public static class PositionInfo {
        private final int sequencePosition;
        private final boolean betweenResidues;

        public PositionInfo(int sequencePosition, boolean betweenResidues) {
            this.sequencePosition = sequencePosition;
            this.betweenResidues = betweenResidues;
        }

        public int getSequencePosition() {
            return sequencePosition;
        }

        public boolean isBetweenResidues() {
            return betweenResidues;
        }
    }

    /** The point of the residue, written to out (or a new point when out is null); null if there is none. */
    public abstract Point2D getResidueCoordinates(int position, Point2D out);

    public abstract int getFirstResidue();

    public abstract int getLastPosition();

    /**
     * The backbone line through the residues from..to (both included) that lie at most one position beyond
     * this provider's residues; where the range goes beyond them, the line reaches part of the way towards
     * that residue. Null when the range holds none of this provider's residues.
     */
    public Shape getIntersectionShape(int from, int to, ShapeRenderSettings settings) {
        int lo = Math.max(from, getFirstResidue() - 1);
        int hi = Math.min(to, getLastPosition() + 1);
        if (!settings.beyondSequenceEnds) {
            lo = Math.max(lo, 0);
            hi = Math.min(hi, settings.sequenceLength - 1);
        }
        final int first = Math.max(lo, getFirstResidue());
        final int last = Math.min(hi, getLastPosition());
        if (first > last) {
            return null;
        }
        final Path2D.Double path = new Path2D.Double();
        final Point2D start = getResidueCoordinates(first, null);
        final Point2D before = lo < first ? getResidueCoordinates(lo, null) : null;
        if (before != null) {
            final Point2D p = partWay(start, before, settings.overhang - settings.inset);
            path.moveTo(p.getX(), p.getY());
            path.lineTo(start.getX(), start.getY());
        } else {
            path.moveTo(start.getX(), start.getY());
        }
        Point2D end = start;
        for (int position = first + 1; position <= last; position++) {
            end = getResidueCoordinates(position, null);
            path.lineTo(end.getX(), end.getY());
        }
        final Point2D after = hi > last ? getResidueCoordinates(hi, null) : null;
        if (after != null) {
            final Point2D p = partWay(end, after, settings.overhang - settings.inset);
            path.lineTo(p.getX(), p.getY());
        }
        return path;
    }

    /**
     * The residue whose point is nearest to (x, y), or the gap between two neighbouring residues whose
     * middle is nearer; null when that is more than half a step away.
     */
    public PositionInfo getPosition(double x, double y) {
        PositionInfo best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        Point2D previous = null;
        for (int position = getFirstResidue(); position <= getLastPosition(); position++) {
            final Point2D p = getResidueCoordinates(position, null);
            if (p == null) {
                previous = null;
                continue;
            }
            Point2D neighbour = previous != null ? previous : getResidueCoordinates(position + 1, null);
            final double halfStep = neighbour == null ? 0.5 : p.distance(neighbour) / 2;
            final double d = p.distance(x, y);
            if (d <= halfStep && d < bestDistance) {
                best = new PositionInfo(position, false);
                bestDistance = d;
            }
            if (previous != null) {
                final double m = partWay(previous, p, 0.5).distance(x, y);
                if (m <= halfStep && m < bestDistance) {
                    best = new PositionInfo(position, true);
                    bestDistance = m;
                }
            }
            previous = p;
        }
        return best;
    }

    private static Point2D partWay(Point2D from, Point2D to, double fraction) {
        return new Point2D.Double(from.getX() + (to.getX() - from.getX()) * fraction,
                from.getY() + (to.getY() - from.getY()) * fraction);
    }
}
