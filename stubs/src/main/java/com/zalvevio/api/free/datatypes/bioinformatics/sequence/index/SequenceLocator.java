// Stand-in for the workbench's API: finds the sequences of a view by their index.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.index;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

public interface SequenceLocator {

    Sequence getSequence(int sequenceIndex);
}
