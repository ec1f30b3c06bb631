// Stand-in for the workbench's API: a list of sequences held as one data object.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.list;

import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

import java.util.ArrayList;
import java.util.List;

public class SequenceList implements ClcObject {
    private final List<Sequence> sequences;

    public SequenceList(List<? extends Sequence> sequences) {
        this.sequences = new ArrayList<Sequence>(sequences);
    }

    public int size() {
        return sequences.size();
    }

    public Sequence getSequence(int index) {
        return sequences.get(index);
    }
}
