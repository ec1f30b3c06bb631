// Stand-in for the workbench's API: a hairpin loop, from its closing pair's first residue to its last.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.UnpairedNucleotideProvider;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HairpinLoopRnaStructureElement extends RnaStructureElement implements UnpairedNucleotideProvider {
    private final int first;
    private final int last;

    public HairpinLoopRnaStructureElement(int energy, int first, int last) {
        super("Hairpin loop", energy, new Region(first, last + 1));
        this.first = first;
        this.last = last;
    }

    public Collection createUnpairedNucleotideElements() {
        List unpaired = new ArrayList();
        for (int position = first + 1; position < last; position++) {
            unpaired.add(new AbstractUnpairedNucleotideRnaStructureElement("Hairpin loop nucleotide", 0, position) {
            });
        }
        return unpaired;
    }
}
