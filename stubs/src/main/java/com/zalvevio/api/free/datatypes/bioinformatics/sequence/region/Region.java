// Stand-in for the workbench's API: a set of sorted, disjoint intervals of a sequence. Positions are
// 0-based; an interval runs from its first position up to, not including, its last position.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.region;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.interval.Interval;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.interval.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Region implements Iterable<Interval> {
    private final List<Interval> intervals;

    public Region(int first, int last) {
        this(Collections.singletonList(new Interval(first, last)));
    }

    private Region(List<Interval> intervals) {
        this.intervals = intervals;
    }

    public Position getFirstPos() {
        return intervals.get(0).getFirstPos();
    }

    public Position getLastPos() {
        return intervals.get(intervals.size() - 1).getLastPos();
    }

    public int numIntervals() {
        return intervals.size();
    }

    public Interval getIntervalAt(int index) {
        return intervals.get(index);
    }

    public Iterator getIntervalIterator() {
        return intervals.iterator();
    }

    public Iterator<Interval> iterator() {
        return intervals.iterator();
    }

    /**
     * The positions of this region and the other; touching or overlapping intervals are merged.
     */
    public Region getUnion(Region other) {
        List<Interval> all = new ArrayList<Interval>(intervals);
        all.addAll(other.intervals);
        all.sort((a, b) -> a.getFirstPos().getMin() - b.getFirstPos().getMin());
        List<Interval> merged = new ArrayList<Interval>();
        int first = all.get(0).getFirstPos().getMin();
        int last = all.get(0).getLastPos().getMax();
        for (Interval interval : all) {
            if (interval.getFirstPos().getMin() > last) {
                merged.add(new Interval(first, last));
                first = interval.getFirstPos().getMin();
            }
            last = Math.max(last, interval.getLastPos().getMax());
        }
        merged.add(new Interval(first, last));
        return new Region(merged);
    }

    /**
     * The region as the user reads it, 1-based and inclusive, e.g. "3..7" or "join(3..4,9..10)".
     */
    public String toUserString() {
        StringBuilder text = new StringBuilder();
        for (Interval interval : intervals) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(interval.getFirstPos().getMin() + 1).append("..").append(interval.getLastPos().getMax());
        }
        return intervals.size() == 1 ? text.toString() : "join(" + text + ")";
    }
}
