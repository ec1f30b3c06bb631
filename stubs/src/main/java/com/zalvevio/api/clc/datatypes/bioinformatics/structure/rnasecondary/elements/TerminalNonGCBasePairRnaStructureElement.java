// Stand-in for the workbench's API: the penalty of a pair other than GC or CG at the end of a helix.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;

public class TerminalNonGCBasePairRnaStructureElement extends RnaStructureElement {
    public TerminalNonGCBasePairRnaStructureElement(int energy, int first, int last) {
        super("Terminal non-GC pair", energy, residues(first, last));
    }
}
