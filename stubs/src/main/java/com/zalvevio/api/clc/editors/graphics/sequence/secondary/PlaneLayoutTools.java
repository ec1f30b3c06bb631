// Stand-in for the workbench's API: plane geometry helpers for laying out residues. Angles are in radians,
// measured from the x axis towards the y axis.
package com.zalvevio.api.clc.editors.graphics.sequence.secondary;

import java.awt.geom.Point2D;

public final class PlaneLayoutTools {
    /** The point at the distance from the origin in the direction of the angle. */
    public static Point2D getOffsetPoint(Point2D origin, double distance, double angle, Point2D out) {
        return getMovedPoint(origin, distance * Math.cos(angle), distance * Math.sin(angle), out);
    }

    /** The point moved by (dx, dy). */
    public static Point2D getMovedPoint(Point2D point, double dx, double dy, Point2D out) {
        final Point2D result = out != null ? out : new Point2D.Double();
        result.setLocation(point.getX() + dx, point.getY() + dy);
        return result;
    }

    /** The point moved the distance from one point towards another. */
    public static Point2D getMovedPoint(Point2D from, Point2D towards, double distance, Point2D out) {
        return getOffsetPoint(from, distance, getAngle(from, towards), out);
    }

    /** The angle of the direction from one point to another. */
    public static double getAngle(Point2D from, Point2D to) {
        return Math.atan2(to.getY() - from.getY(), to.getX() - from.getX());
    }

    /**
     * The radius of the circular arc of the given length whose ends are the distance apart; positive infinity
     * when the ends are as far apart as the length or further (a straight line).
     */
    public static double approximateRadius(int length, double distance) {
        if (distance >= length) {
            return Double.POSITIVE_INFINITY;
        }
        // the chord 2 r sin(length / 2r) grows with r, from 0 at r = length / 2pi to length at infinity
        double low = length / (2 * Math.PI);
        double high = low;
        while (2 * high * Math.sin(length / (2 * high)) < distance) {
            high *= 2;
        }
        for (int i = 0; i < 100; i++) {
            final double r = (low + high) / 2;
            if (2 * r * Math.sin(length / (2 * r)) < distance) {
                low = r;
            } else {
                high = r;
            }
        }
        return (low + high) / 2;
    }

    /**
     * The radius of the circle through a closed chain of chords: the given number of chords of length 1 and
     * the given number of chords of the given width. For a chain with a single wide chord, the rougher
     * estimate (steps + width - 1) / 2pi, which is somewhat smaller.
     */
    public static double approximateRadiusFull(int steps, int wideSteps, double width) {
        if (wideSteps < 2) {
            return (steps + wideSteps * (width - 1)) / (2 * Math.PI);
        }
        // the angle the chords take up shrinks as the radius grows; at width / 2 it is at least 2pi
        double low = width / 2;
        double high = width;
        while (chordAngles(high, steps, wideSteps, width) > 2 * Math.PI) {
            high *= 2;
        }
        for (int i = 0; i < 100; i++) {
            final double r = (low + high) / 2;
            if (chordAngles(r, steps, wideSteps, width) > 2 * Math.PI) {
                low = r;
            } else {
                high = r;
            }
        }
        return (low + high) / 2;
    }

    private static double chordAngles(double radius, int steps, int wideSteps, double width) {
        return 2 * steps * Math.asin(Math.min(1, 1 / (2 * radius)))
                + 2 * wideSteps * Math.asin(Math.min(1, width / (2 * radius)));
    }

    /** The point at the distance from both points, on the side of their middle the angle points to. */
    public static Point2D getIsoscelesVertex(Point2D a, Point2D b, double angle, double distance) {
        final double mx = (a.getX() + b.getX()) / 2;
        final double my = (a.getY() + b.getY()) / 2;
        final double half = a.distance(b) / 2;
        final double height = Math.sqrt(Math.max(0, distance * distance - half * half));
        // unit normal of ab, turned to the side of the angle
        double nx = -(b.getY() - a.getY());
        double ny = b.getX() - a.getX();
        final double length = Math.hypot(nx, ny);
        if (length == 0) {
            nx = Math.cos(angle);
            ny = Math.sin(angle);
        } else {
            nx /= length;
            ny /= length;
            if (nx * Math.cos(angle) + ny * Math.sin(angle) < 0) {
                nx = -nx;
                ny = -ny;
            }
        }
        return new Point2D.Double(mx + height * nx, my + height * ny);
    }

    /** The angle halfway from the first angle, turning up, to the second. */
    public static double middleAngle(double from, double to) {
        while (to < from) {
            to += 2 * Math.PI;
        }
        return (from + to) / 2;
    }

    /**
     * The interval turning up from the first angle to the second: {start, end} with start in [0, 2pi) and
     * end in [start, start + 2pi).
     */
    public static double[] normalizeAngleInterval(double from, double to) {
        final double start = normalize(from);
        return new double[] {start, start + normalize(to - from)};
    }

    /** The angle moved by whole turns into [interval start, interval start + 2pi). */
    public static double normalizeToNormalizedInterval(double angle, double[] interval) {
        return interval[0] + normalize(angle - interval[0]);
    }

    /** Whether the angle lies in the interval (both ends included). */
    public static boolean contains(double[] interval, double angle) {
        return interval[0] <= angle && angle <= interval[1];
    }

    /** The angle moved by whole turns into [0, 2pi). */
    private static double normalize(double angle) {
        final double result = angle % (2 * Math.PI);
        return result < 0 ? result + 2 * Math.PI : result;
    }
}
