// Stand-in for the workbench's API: an unpaired residue in a multi loop.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

public class MultiLoopNucleotideRnaStructureElement extends AbstractUnpairedNucleotideRnaStructureElement {
    public MultiLoopNucleotideRnaStructureElement(int energy, int position) {
        super("Multi loop nucleotide", energy, position);
    }
}
