// Stand-in for the workbench's API: two helices stacked end on end, given by the pair closing each.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;

public class CoaxialInteractionRnaStructureElement extends RnaStructureElement {
    public CoaxialInteractionRnaStructureElement(int energy, int leftStart, int leftEnd, int rightStart, int rightEnd) {
        super("Coaxial stacking", energy, residues(leftStart, leftEnd, rightStart, rightEnd));
    }

    /** Stacking across a mismatch of two residues. */
    public CoaxialInteractionRnaStructureElement(int energy, int leftStart, int leftEnd, int rightStart, int rightEnd,
                                                 int firstMismatch, int secondMismatch) {
        super("Coaxial stacking", energy, residues(leftStart, leftEnd, rightStart, rightEnd, firstMismatch, secondMismatch));
    }
}
