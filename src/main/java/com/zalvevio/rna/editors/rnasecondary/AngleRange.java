/*
 * Represents an arc of angles whose start is normalized into (-2π, 0] and whose end is normalized
 * into [0, 2π), and it pulls angles into that arc. FULL passes every angle through unchanged, and
 * EMPTY maps every angle to 0.
 */
package com.zalvevio.rna.editors.rnasecondary;

public class AngleRange {

    public static final AngleRange EMPTY;
    public static final AngleRange FULL = new AngleRange(0 - Math.PI, Math.PI) {

        @Override
        public double wrap(double a) { return a; }

    };

    private final double start;
    private final double end;

    /**
     * Example: start π/2 becomes -3π/2 and end -π/2 becomes 3π/2. A built range therefore always
     * contains 0.
     */
    AngleRange(double start, double end) {
        start %= 2*Math.PI;
        end %= 2*Math.PI;
        if(start > 0) start -= 2*Math.PI;
        if(end < 0 ) end += 2*Math.PI;
        this.start = start;
        this.end = end;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public static AngleRange of(double start, double end, double i) {
        double ds = end - start;
        double di = i - start;
        // Returns EMPTY when end lies at or after start while i lies at or before it. Otherwise
        // both bounds are taken relative to start.
        if(0 <= ds && di <= 0) return EMPTY;
        return new AngleRange(ds, di);
    }

    /** Moves the angle into the range by whole turns, or else returns the nearer bound. */
    public double wrap(double a) {
        while(a < start - 2*Math.PI) a += 2*Math.PI;
        while(a > end + 2*Math.PI) a -= 2*Math.PI;
        if(start <= a && a <= end) return a;
        if(a < start)
            return a + 2*Math.PI <= end ? a + 2*Math.PI : a + 2*Math.PI - end > start - a ? start : end;
        else
            return a - 2*Math.PI >= start ? a - 2*Math.PI : start - (a - 2*Math.PI) < a - end ? start : end;
    }

    static {
        EMPTY = new AngleRange(0, 0) {

            @Override
            public double wrap(double a) { return 0; }

        };
    }

}
