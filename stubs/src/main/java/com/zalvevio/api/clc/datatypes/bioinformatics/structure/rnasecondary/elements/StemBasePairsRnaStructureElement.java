// Stand-in for the workbench's API: a stem, a run of stacked pairs; the residues that open the pairs, those
// that close them, and how many stems hold it (1 for an outermost stem).
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

public class StemBasePairsRnaStructureElement extends RnaStructureElement {
    private final Region openingRegion;
    private final Region closingRegion;
    private final int nestingDepth;

    public StemBasePairsRnaStructureElement(Region openingRegion, Region closingRegion, int nestingDepth) {
        super("Stem", 0, openingRegion.getUnion(closingRegion));
        this.openingRegion = openingRegion;
        this.closingRegion = closingRegion;
        this.nestingDepth = nestingDepth;
    }

    public Region getOpeningRegion() {
        return openingRegion;
    }

    public Region getClosingRegion() {
        return closingRegion;
    }

    public int getNestingDepth() {
        return nestingDepth;
    }
}
