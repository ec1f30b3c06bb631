// Stand-in for the workbench's API: the indexer of one sequence of a view.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.index;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

public class DefaultBasicIndexer implements BasicIndexer {
    private final MultiIndexer indexer;
    private final SequenceLocator locator;
    private final int sequenceIndex;

    public DefaultBasicIndexer(MultiIndexer indexer, SequenceLocator locator, int sequenceIndex) {
        this.indexer = indexer;
        this.locator = locator;
        this.sequenceIndex = sequenceIndex;
    }

    public int getSequencePosition(int alignmentPosition) {
        return indexer.getSequencePosition(sequenceIndex, alignmentPosition);
    }

    public Sequence getSequence() {
        return locator.getSequence(sequenceIndex);
    }
}
