// Stand-in for the workbench's API: an unpaired residue outside every loop.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

public class NonstructuralNucleotideRnaStructureElement extends AbstractUnpairedNucleotideRnaStructureElement {
    public NonstructuralNucleotideRnaStructureElement(int position) {
        super("Unstructured nucleotide", 0, position);
    }
}
