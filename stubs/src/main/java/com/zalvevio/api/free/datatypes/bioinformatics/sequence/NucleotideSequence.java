// Stand-in for the workbench's API: a nucleotide sequence, held as RNA (T is read as U).
package com.zalvevio.api.free.datatypes.bioinformatics.sequence;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.alphabet.Alphabet;

public class NucleotideSequence extends Sequence {
    public NucleotideSequence(String name, String residues) {
        super(name, residues.toUpperCase().replace('T', 'U'), Alphabet.RNA);
    }
}
