// Stand-in for the workbench's API: a part of an RNA structure (a pair, a loop, an unpaired residue, ...)
// with the residues it covers and its contribution to the free energy, in tenths of kcal/mol.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.interval.Interval;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

public abstract class RnaStructureElement {
    private final String kind;
    private final int energy;
    private final Region region;

    protected RnaStructureElement(String kind, int energy, Region region) {
        this.kind = kind;
        this.energy = energy;
        this.region = region;
    }

    /** The region covering the single residues at the given positions. */
    protected static Region residues(int... positions) {
        Region region = new Region(positions[0], positions[0] + 1);
        for (int position : positions) {
            region = region.getUnion(new Region(position, position + 1));
        }
        return region;
    }

    public Region getRegion() {
        return region;
    }

    public int getEnergyContribution() {
        return energy;
    }

    public String getDescription() {
        return kind + " " + region.toUserString();
    }

    /** The description with the element's residues in the sequence and its energy. */
    public String getEnergyContributionDescription(Sequence sequence) {
        StringBuilder letters = new StringBuilder();
        for (Interval interval : region) {
            if (letters.length() > 0) {
                letters.append('-');
            }
            letters.append(sequence.getString(), interval.getFirstPos().getMin(), interval.getLastPos().getMax());
        }
        return getDescription() + " " + letters + ": " + RnaStructure.formatEnergyValueAndUnitOnly(energy);
    }
}
