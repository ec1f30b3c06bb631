// Stand-in for the workbench's API: an element (a loop) that can give an element for each of its unpaired residues.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary;

import java.util.Collection;

public interface UnpairedNucleotideProvider {
    Collection createUnpairedNucleotideElements();
}
