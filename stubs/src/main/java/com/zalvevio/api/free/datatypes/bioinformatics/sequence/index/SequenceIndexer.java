// Stand-in for the workbench's API: the indexer of a view that shows one sequence alone, so a view position
// is the sequence position.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.index;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

public class SequenceIndexer implements BasicIndexer {
    private final Sequence sequence;

    public SequenceIndexer(Sequence sequence) {
        this.sequence = sequence;
    }

    public int getSequencePosition(int alignmentPosition) {
        return alignmentPosition;
    }

    public Sequence getSequence() {
        return sequence;
    }
}
