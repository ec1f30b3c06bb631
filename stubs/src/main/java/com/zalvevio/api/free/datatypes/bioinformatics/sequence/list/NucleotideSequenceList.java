// Stand-in for the workbench's API: a list of nucleotide sequences.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.list;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;

import java.util.List;

public class NucleotideSequenceList extends SequenceList {
    public NucleotideSequenceList(List<? extends NucleotideSequence> sequences) {
        super(sequences);
    }
}
