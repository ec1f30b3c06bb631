// Stand-in for the workbench's API: a run of residues from a first position up to, not including, a last position.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.interval;

public class Interval {
    private final Position first;
    private final Position last;

    public Interval(int first, int last) {
        this.first = new Position(first);
        this.last = new Position(last);
    }

    public Position getFirstPos() {
        return first;
    }

    public Position getLastPos() {
        return last;
    }
}
