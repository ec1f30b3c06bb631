/*
 * Folds one sequence of two side-by-side G-C hairpins with the plain minimum-free-energy folder
 * and with both coaxial-stacking folders, then checks the energies, the coaxial elements, forced
 * pairs and probabilities. Each check builds fresh folders and sequences through the model() and
 * sequence() helpers, so no folding state is shared between cases.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CoaxialFoldingTest {
    // Two G-C hairpins side by side; every G or C has an A three bases on, so no 2x2 interior
    // loop (whose table needs the absent resource file) can form.
    private static final String TWO_HAIRPINS = "GGGAAACCCGGGAAACCC";

    private static EnergyModel model() {
        return new EnergyModel(new NearestNeighborParams());
    }

    private static NucleotideSequence sequence() {
        return new NucleotideSequence("s", TWO_HAIRPINS);
    }

    @Test
    void coaxialFoldersStackTheTwoHelicesAtLeastAsLowAsThePlainFolder() throws Exception {
        RnaFolder plain = new MinimumFreeEnergyFolder(model(), sequence());
        plain.fold();
        // Both coaxial folders are held to the same two checks: an energy no higher than the plain
        // fold's, and at least one coaxial interaction among the elements.
        for (RnaFolder folder : new RnaFolder[] {new RnaFolder2(model(), sequence()), new FoldingSolver(model(), sequence())}) {
            folder.fold();
            folder.getStructure();
            assertTrue(folder.getMinimumEnergy() <= plain.getMinimumEnergy());
            boolean coaxial = false;
            for (Object element : folder.getElements()) {
                coaxial |= element instanceof CoaxialInteractionRnaStructureElement;
            }
            assertTrue(coaxial);
        }
    }

    @Test
    void forcedPairIsKeptByBothCoaxialFolders() throws Exception {
        // Unconstrained, position 2 stays unpaired; 7-11 closes a loop right after a prefix that
        // may end at 7.
        for (int[] forced : new int[][] {{2, 6}, {7, 11}}) {
            for (RnaFolder folder : new RnaFolder[] {new RnaFolder2(model(), sequence()), new FoldingSolver(model(), sequence())}) {
                // A new folder is built for each pair, because the matrix has to be set before
                // fold; the matrix is 18 by 18, one cell for each pair of positions.
                int[][] matrix = new int[TWO_HAIRPINS.length()][TWO_HAIRPINS.length()];
                for (int[] row : matrix) {
                    // Every cell holds -32768 except the forced one, which holds 1.
                    Arrays.fill(row, -32768);
                }
                matrix[forced[0]][forced[1]] = 1;
                folder.setPairMatrix(matrix);
                folder.fold();
                assertEquals(forced[1], folder.getStructure().getMatch(forced[0]));
            }
        }
    }

    @Test
    void foldingSolverGivesProbabilities() throws Exception {
        FoldingSolver solver = new FoldingSolver(model(), sequence());
        solver.fold();
        RnaStructure structure = solver.getStructure();
        double probability = structure.getProbability();
        assertTrue(probability > 0 && probability < 1);
        // A whole structure cannot be more probable than any one of its pairs, so the partition
        // function's probability for the pair at position 0 must be at least the structure's
        // probability.
        assertTrue(solver.getPartitionModel().pairProbability(0, structure.getMatch(0)) >= probability);
    }
}
