// Stand-in for the workbench's API: an unpaired residue stacking on the next pair.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

public class DanglingNucleotideRnaStructureElement extends AbstractUnpairedNucleotideRnaStructureElement {
    /**
     * @param position       the dangling residue
     * @param pairedPosition the residue of the pair it stacks on
     */
    public DanglingNucleotideRnaStructureElement(int energy, int position, int pairedPosition) {
        super("Dangling nucleotide", energy, position);
    }
}
