// Stand-in for the workbench's API: an element for one unpaired residue, with the probability of it being unpaired.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;

public abstract class AbstractUnpairedNucleotideRnaStructureElement extends RnaStructureElement {
    private final int position;
    private double probability = Double.NaN;

    protected AbstractUnpairedNucleotideRnaStructureElement(String kind, int energy, int position) {
        super(kind, energy, residues(position));
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }
}
