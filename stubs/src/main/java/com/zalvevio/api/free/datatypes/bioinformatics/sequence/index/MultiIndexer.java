// Stand-in for the workbench's API: maps the positions of a view to the positions of each of its sequences.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.index;

public interface MultiIndexer {

    /** As BasicIndexer.getSequencePosition, for the sequence with the given index in the view. */
    int getSequencePosition(int sequenceIndex, int alignmentPosition);
}
