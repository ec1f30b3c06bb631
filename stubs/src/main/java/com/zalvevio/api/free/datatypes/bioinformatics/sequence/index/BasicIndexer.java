// Stand-in for the workbench's API: maps the positions of a view (alignment positions, gaps included) to the
// positions of one of its sequences.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.index;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

public interface BasicIndexer {

    /** The sequence position at the alignment position; in a gap -p-1, p being the next residue's position. */
    int getSequencePosition(int alignmentPosition);

    Sequence getSequence();
}
