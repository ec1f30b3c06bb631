// Stand-in for the workbench's API: a pair stacked on the next pair inward.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;

public class StackingRnaStructureElement extends RnaStructureElement {
    /**
     * The outer pair (first, last) and the inner pair (innerFirst, innerLast).
     */
    public StackingRnaStructureElement(int energy, int first, int last, int innerFirst, int innerLast) {
        super("Stacking", energy, residues(first, last, innerFirst, innerLast));
    }
}
