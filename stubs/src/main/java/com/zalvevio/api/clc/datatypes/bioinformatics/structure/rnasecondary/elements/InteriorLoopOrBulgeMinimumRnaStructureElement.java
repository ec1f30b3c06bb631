// Stand-in for the workbench's API: an interior loop or bulge between the closing pair (start, end) and the
// inner pair (threePrimeLoopOrBulgeEnd, fivePrimeLoopOrBulgeEnd), with the best energy found for the pair
// (start, end) and the loop's own energy.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.UnpairedNucleotideProvider;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InteriorLoopOrBulgeMinimumRnaStructureElement extends RnaStructureElement implements UnpairedNucleotideProvider {
    private final int startPosition;
    private final int endPosition;
    private final int fivePrimeLoopOrBulgeEnd;
    private final int threePrimeLoopOrBulgeEnd;
    private final int minimumFreeEnergy;

    /**
     * @param fivePrimeLoopOrBulgeEnd  the inner pair's 3' residue, where the loop's 3' side starts
     * @param threePrimeLoopOrBulgeEnd the inner pair's 5' residue, where the loop's 5' side ends
     */
    public InteriorLoopOrBulgeMinimumRnaStructureElement(int startPosition, int endPosition, int fivePrimeLoopOrBulgeEnd,
                                                         int threePrimeLoopOrBulgeEnd, int minimumFreeEnergy, int loopEnergy) {
        super("Interior loop or bulge", loopEnergy, new Region(startPosition, threePrimeLoopOrBulgeEnd + 1)
                .getUnion(new Region(fivePrimeLoopOrBulgeEnd, endPosition + 1)));
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.fivePrimeLoopOrBulgeEnd = fivePrimeLoopOrBulgeEnd;
        this.threePrimeLoopOrBulgeEnd = threePrimeLoopOrBulgeEnd;
        this.minimumFreeEnergy = minimumFreeEnergy;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getFivePrimeLoopOrBulgeEnd() {
        return fivePrimeLoopOrBulgeEnd;
    }

    public int getThreePrimeLoopOrBulgeEnd() {
        return threePrimeLoopOrBulgeEnd;
    }

    public int getMinimumFreeEnergy() {
        return minimumFreeEnergy;
    }

    public Collection createUnpairedNucleotideElements() {
        List unpaired = new ArrayList();
        for (int position = startPosition + 1; position < threePrimeLoopOrBulgeEnd; position++) {
            unpaired.add(new AbstractUnpairedNucleotideRnaStructureElement("Interior loop nucleotide", 0, position) {
            });
        }
        for (int position = fivePrimeLoopOrBulgeEnd + 1; position < endPosition; position++) {
            unpaired.add(new AbstractUnpairedNucleotideRnaStructureElement("Interior loop nucleotide", 0, position) {
            });
        }
        return unpaired;
    }
}
