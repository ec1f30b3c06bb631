// Stand-in for the workbench's API: alphabet helpers.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.alphabet;

import java.util.Arrays;

public final class AlphabetTools {
    /**
     * The share of each symbol of the alphabet in a residue: 1.0 at the residue's own symbol, or an equal
     * share of every symbol for a residue that is none of them.
     */
    public static double[] getDistribution(Alphabet alphabet, byte residue) {
        double[] distribution = new double[alphabet.size()];
        if (residue >= 0 && residue < distribution.length) {
            distribution[residue] = 1.0;
        } else {
            Arrays.fill(distribution, 1.0 / distribution.length);
        }
        return distribution;
    }
}
