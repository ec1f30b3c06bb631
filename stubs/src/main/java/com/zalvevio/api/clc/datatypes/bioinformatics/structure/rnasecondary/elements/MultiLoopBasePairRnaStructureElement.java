// Stand-in for the workbench's API: the penalty of a pair closing or branching from a multi loop.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;

public class MultiLoopBasePairRnaStructureElement extends RnaStructureElement {
    public MultiLoopBasePairRnaStructureElement(int energy, int first, int last) {
        super("Multi loop pair", energy, residues(first, last));
    }
}
