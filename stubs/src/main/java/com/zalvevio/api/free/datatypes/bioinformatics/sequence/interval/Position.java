// Stand-in for the workbench's API: an end of an interval, a boundary between residues (getMin() == getMax() here).
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.interval;

public class Position {
    private final int position;

    public Position(int position) {
        this.position = position;
    }

    public int getMin() {
        return position;
    }

    public int getMax() {
        return position;
    }
}
