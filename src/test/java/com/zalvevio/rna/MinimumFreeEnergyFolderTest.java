/*
 * Folds small designed sequences with MinimumFreeEnergyFolder over the nearest-neighbour
 * parameters and checks the partners each position gets. It also checks the total energy against a
 * hand sum of EnergyModel terms, the order and distinctness of suboptimal structures, and the
 * effect of pair matrices and a prohibit feature. The helpers build a folder, install any matrix
 * before fold() runs, and flatten the resulting structure into partner indices. In those indices
 * -1 marks an unpaired position.
 */
package com.zalvevio.rna;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.feature.Feature;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.feature.FeatureTypes;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Minimum free energy folding, with and without pairing constraints.
 */
public class MinimumFreeEnergyFolderTest {

    /** Hairpin GCGC UUCG GCGC: three stacks and a UUCG loop closed by C-G. */
    private static final String HAIRPIN = "GCGCUUCGGCGC";

    /**
     * setPairMatrix comes before fold(), so the constraints are in place when the folder fills its
     * tables. A null matrix leaves the fold unconstrained.
     */
    private static MinimumFreeEnergyFolder folder(NucleotideSequence sequence, int[][] pairMatrix)
            throws InterruptedException {
        MinimumFreeEnergyFolder folder = new MinimumFreeEnergyFolder(new EnergyModel(new NearestNeighborParams()), sequence);
        if (pairMatrix != null) {
            folder.setPairMatrix(pairMatrix);
        }
        folder.fold();
        return folder;
    }

    private static int[] fold(String residues, int[][] pairMatrix) throws InterruptedException {
        return pairs(folder(new NucleotideSequence("s", residues), pairMatrix).getStructure());
    }

    /**
     * Reads getMatch for every position; as the expected arrays below show, an unpaired position
     * reads -1.
     */
    private static int[] pairs(RnaStructure structure) {
        int[] pairs = new int[structure.getLength()];
        for (int position = 0; position < pairs.length; position++) {
            pairs[position] = structure.getMatch(position);
        }
        return pairs;
    }

    @Test
    public void hairpinFoldsToItsStem() throws InterruptedException {
        MinimumFreeEnergyFolder folder = folder(new NucleotideSequence("s", HAIRPIN), null);
        EnergyModel model = new EnergyModel(new NearestNeighborParams());
        byte g = 2, c = 1, u = 3;
        // The stacks with an outer G-C pair (0-11 on 1-10 and 2-9 on 3-8) count twice, and the one
        // with an outer C-G pair (1-10 on 2-9) counts once. To these the sum adds the hairpin
        // closed by 3-8 over C U U C G G, and pairValue(g, c) for the outer pair.
        int expected = 2 * model.stackEnergy(g, c, g, c) + model.stackEnergy(c, g, c, g)
                + model.hairpinEnergy(3, 8, new byte[]{c, u, u, c, g, g}, new byte[]{c, g}) + model.pairValue(g, c);
        RnaStructure structure = folder.getStructure();
        assertArrayEquals(new int[]{11, 10, 9, 8, -1, -1, -1, -1, 3, 2, 1, 0}, pairs(structure));
        assertEquals(expected, structure.getEnergy());
        // getMinimumEnergy is the structure's integer energy divided by 10; for an integer sum of
        // -123 it would be -12.3.
        assertEquals(expected / 10.0, folder.getMinimumEnergy(), 1e-9);
        // a sequence too short to close a loop of three stays unpaired
        assertArrayEquals(new int[]{-1, -1, -1, -1}, fold("GGCC", null));
    }

    @Test
    public void multiloopClosesTwoHairpins() throws InterruptedException {
        // The layout is GGGA at 0-3, the hairpins at 4-15 and 17-28 with one A between them, and
        // UCCC at 29-32. The outer helix pairs 2 with 30 and encloses both hairpins' outer pairs,
        // 4-15 and 17-28.
        int[] pairs = fold("GGGA" + HAIRPIN + "A" + HAIRPIN + "UCCC", null);
        assertEquals(30, pairs[2]);
        assertEquals(15, pairs[4]);
        assertEquals(28, pairs[17]);
    }

    @Test
    public void bulgeOfThirtyBasesOnEitherSide() throws InterruptedException {
        String bulge = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAA";
        // 5' side: 4-47 closes around 35-46 in the plain and in the constrained fill
        String residues = "GGGGG" + bulge + "GGGGAAAACCCC" + "CCCCC";
        int length = residues.length();
        int[] pairs = fold(residues, null);
        assertEquals(35, pairs[46]);
        // A matrix of zeros must give exactly the pairs the unconstrained fold gives, so the
        // constrained fill handles a 30-base bulge the same way.
        assertArrayEquals(pairs, fold(residues, new int[length][length]));
        // 3' side: the best structure through the inner pair 5-16 is the whole fold
        MinimumFreeEnergyFolder folder = folder(new NucleotideSequence("s", "GGGGG" + "GGGGAAAACCCC" + bulge + "CCCCC"), null);
        assertEquals(47, pairs(folder.getStructure())[4]);
        assertEquals(folder.getStructure().getEnergy(), folder.getPairEnergy(5, 16));
    }

    @Test
    public void suboptimalStructuresComeInEnergyOrder() throws InterruptedException {
        MinimumFreeEnergyFolder folder = folder(new NucleotideSequence("s", HAIRPIN), null);
        RnaStructure best = folder.getStructure();
        // A request for 3 suboptimal structures returns 4 here, and the first one equals the
        // optimum in both energy and pairs.
        RnaStructures structures = folder.getSuboptimalStructures(3);
        assertEquals(4, structures.getStructureCount());
        assertEquals(best.getEnergy(), structures.getStructure(0).getEnergy());
        assertArrayEquals(pairs(best), pairs(structures.getStructure(0)));
        // the best structure traced again after them holds no element twice
        assertEquals(best.getTree().getNodeCount(), folder.getStructure().getTree().getNodeCount());
        // Energies may not decrease along the list, and no structure may repeat the pair array of
        // an earlier one.
        for (int index = 1; index < structures.getStructureCount(); index++) {
            assertTrue(structures.getStructure(index - 1).getEnergy() <= structures.getStructure(index).getEnergy());
            for (int other = 0; other < index; other++) {
                assertFalse(Arrays.equals(pairs(structures.getStructure(other)), pairs(structures.getStructure(index))));
            }
        }
    }

    @Test
    public void pairMatrixForbidsAndForcesPairs() throws InterruptedException {
        int length = HAIRPIN.length();
        int[][] forbidden = new int[length][length];
        // Forbidding 0-11 leaves 0 unpaired, and the helix starts one step in at 1-10.
        forbidden[0][11] = -1;
        int[] pairs = fold(HAIRPIN, forbidden);
        assertEquals(-1, pairs[0]);
        assertEquals(10, pairs[1]);

        // GGGGAAACCCC folds to 0-9, 1-8, 2-7 (GAAA loop); forcing 0-10 forbids every other partner of 0 and 10
        String residues = "GGGGAAACCCC";
        length = residues.length();
        assertEquals(9, fold(residues, null)[0]);
        // Every pair that involves 0 or 10 is marked -1, then 0-10 itself is set to 1, so each of
        // the two can only pair with the other.
        int[][] forced = new int[length][length];
        for (int first = 0; first < length; first++) {
            for (int second = first + 1; second < length; second++) {
                if (first == 0 || second == 10) {
                    forced[first][second] = -1;
                }
            }
        }
        forced[0][10] = 1;
        pairs = fold(residues, forced);
        // With 0-10 forced, the stem shifts by one: 1 pairs with 9 instead of 8.
        assertEquals(10, pairs[0]);
        assertEquals(9, pairs[1]);

        // 7-11 closes a loop right after a prefix that may end at 7, in both constrained fills
        residues = "GGGAAACCCGGGAAACCC";
        // Every cell holds -32768 except 7-11, which is 1; 7 is a C and 11 a G, with three bases
        // between them.
        forced = new int[residues.length()][residues.length()];
        for (int[] row : forced) {
            Arrays.fill(row, -32768);
        }
        forced[7][11] = 1;
        assertEquals(11, fold(residues, forced)[7]);
        // LoopAwareRnaFolder gets the same matrix before fold() and must keep the forced pair as
        // well.
        LoopAwareRnaFolder loopAware = new LoopAwareRnaFolder(new EnergyModel(new NearestNeighborParams()),
                new NucleotideSequence("s", residues));
        loopAware.setPairMatrix(forced);
        loopAware.fold();
        assertEquals(11, loopAware.getStructure().getMatch(7));
    }

    @Test
    public void prohibitedBaseIsNoInnerPairOfALoop() throws InterruptedException {
        // GGG A GGGG AAAA CCCC CCC folds with a bulge: 2-16 closes it around 4-15
        String residues = "GGGAGGGGAAAACCCCCCC";
        int length = residues.length();
        int[] pairs = fold(residues, new int[length][length]);
        assertEquals(16, pairs[2]);
        assertEquals(15, pairs[4]);
        NucleotideSequence sequence = new NucleotideSequence("s", residues);
        // Once the PROHIBIT_BASETOPAIR feature on Region(4, 5) is added, 4-15 is no longer
        // available as the inner pair of the bulge, and position 2 ends up unpaired.
        sequence.addFeature(new Feature(FeatureTypes.PROHIBIT_BASETOPAIR, new Region(4, 5)));
        pairs = pairs(folder(sequence, new int[length][length]).getStructure());
        assertEquals(-1, pairs[2]);
        assertTrue(pairs[4] != 15);
    }
}
