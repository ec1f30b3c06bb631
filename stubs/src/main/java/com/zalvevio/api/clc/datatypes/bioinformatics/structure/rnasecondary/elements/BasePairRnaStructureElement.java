// Stand-in for the workbench's API: a base pair, with the energy of the structure it closes and its probability.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;

public class BasePairRnaStructureElement extends RnaStructureElement {
    private final int startPosition;
    private final int endPosition;
    private double probability = Double.NaN;

    public BasePairRnaStructureElement(int energy, int startPosition, int endPosition) {
        super("Base pair", energy, residues(startPosition, endPosition));
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }
}
