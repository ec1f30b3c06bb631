/*
 * Checks the pair probabilities that LoopAwareRnaFolder computes after fold(). For the short
 * sequences its own partition model is PartitionFunction2, for one of more than 1100 bases it is
 * PartitionFunction, and either can be replaced with setPartitionModel before folding. The tests
 * check that the pair and unpaired probabilities of each position sum to one, and that the MFE
 * pairs are likely. They also check that both models agree, that PartitionFunction's BigDecimal
 * factors go past double range, and that the dot plot holds the probabilities as percentages.
 */
package com.zalvevio.rna;

import com.zalvevio.api.free.datatypes.bioinformatics.dotplot.DotPlotCalculator;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PartitionFunctionTest {
    // Three helices of three G-C pairs; an A always sits three bases past a G or C, so no 2x2
    // interior loop (whose table needs the absent resource file) can form.
    private static final String HAIRPIN = "GGGAAAGGGAAAGGGAAAACCCAAACCCAAACCC";

    /**
     * An explicit model must be set before fold(); without one the folder picks its own, and
     * getPartitionModel reads back whichever was used.
     */
    private static LoopAwareRnaFolder fold(String residues, PartitionModel model) throws InterruptedException {
        NucleotideSequence sequence = new NucleotideSequence("s", residues);
        LoopAwareRnaFolder folder = new LoopAwareRnaFolder(new EnergyModel(new NearestNeighborParams()), sequence);
        if (model != null) {
            folder.setPartitionModel(model);
        }
        folder.fold();
        return folder;
    }

    /**
     * The array starts at -1, so any position the trace over 0..length-1 leaves untouched reads as
     * unpaired.
     */
    private static int[] mfePairs(RnaFolder folder, int length) {
        int[] pairs = new int[length];
        Arrays.fill(pairs, -1);
        return folder.traceStructure(length - 1, pairs);
    }

    @Test
    void pairAndUnpairedProbabilitiesOfEachPositionSumToOne() throws Exception {
        // the second sequence has G-U pairs and 2x2 interior loops
        for (String residues : new String[] {HAIRPIN, "GGUGGCAAAAGCUCCC"}) {
            PartitionModel model = fold(residues, null).getPartitionModel();
            for (int i = 0; i < residues.length(); i++) {
                double paired = 0;
                for (int j = 0; j < residues.length(); j++) {
                    paired += model.pairProbability(i, j);
                }
                assertTrue(paired >= 0 && paired <= 1 + 1e-9);
                // Summing pairProbability(i, j) over every j gives position i's chance of being
                // paired; adding unpairedProbability(i) must give 1 within 1e-9.
                assertEquals(1.0, paired + model.unpairedProbability(i), 1e-9);
            }
        }
    }

    @Test
    void mfeStructureOfStrongHairpinHasHighProbability() throws Exception {
        LoopAwareRnaFolder folder = fold(HAIRPIN, null);
        double probability = folder.getStructure().getProbability();
        assertTrue(probability > 0.5);
        int[] pairs = mfePairs(folder, HAIRPIN.length());
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i] > i) {
                // A structure can be no more probable than any one of its pairs, so each MFE pair
                // must be at least as likely as the whole MFE structure.
                assertTrue(folder.getPartitionModel().pairProbability(i, pairs[i]) >= probability);
            }
        }
    }

    @Test
    void bothPartitionFunctionsAgree() throws Exception {
        String residues = HAIRPIN + "AAAA" + HAIRPIN;
        PartitionModel doubles = fold(residues, null).getPartitionModel();
        PartitionModel decimals = fold(residues, new PartitionFunction(310.15, new EnergyModel(new NearestNeighborParams()),
                new NucleotideSequence("s", residues))).getPartitionModel();
        // The default model for this sequence is PartitionFunction2, and the explicit
        // PartitionFunction must match it within 1e-12 on every pair.
        assertTrue(doubles instanceof PartitionFunction2);
        for (int i = 0; i < residues.length(); i++) {
            for (int j = 0; j < residues.length(); j++) {
                assertEquals(doubles.pairProbability(i, j), decimals.pairProbability(i, j), 1e-12);
            }
        }
    }

    @Test
    void longSequenceGetsNonZeroProbabilities() throws Exception {
        StringBuilder residues = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            residues.append(HAIRPIN).append("AAAA");
        }
        // Four hairpin blocks padded with A's past 1100 bases make the folder choose
        // PartitionFunction. Every MFE pair must still have a probability above zero.
        while (residues.length() <= 1100) {
            residues.append('A');
        }
        LoopAwareRnaFolder folder = fold(residues.toString(), null);
        PartitionModel model = folder.getPartitionModel();
        assertTrue(model instanceof PartitionFunction);
        int[] pairs = mfePairs(folder, residues.length());
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i] > i) {
                assertTrue(model.pairProbability(i, pairs[i]) > 0);
            }
        }
    }

    @Test
    void interiorLoopSumBeyondDoubleRangeStaysExact() {
        PartitionFunction function = new PartitionFunction(310.15, new EnergyModel(new NearestNeighborParams()),
                new NucleotideSequence("s", "GAAAAC"));
        // The tables are driven by hand, in this order: a -4370 term on the inner pair 1-4 is
        // flushed, then a -49 term is added for 0-5 enclosing 1-4 and flushed, and last it is
        // carried into the left factors. Left factor 5 then exceeds 1e311, past Double.MAX_VALUE
        // of about 1.8e308, so only the BigDecimal value can hold it.
        function.setSequenceBytes(new byte[]{2, 0, 0, 0, 0, 1});
        function.initTables();
        function.addSingleTerm(1, 4, -4370);
        function.flushPendingTerm(1, 4);
        function.addPairedTerm(0, 5, 1, 4, -49);
        function.flushPendingTerm(0, 5);
        function.accumulateLeftOuter(0, 5, 0);
        assertTrue(function.getLeftFactors()[5].compareTo(new BigDecimal("1e311")) > 0);
    }

    @Test
    void dotPlotHoldsPairProbabilities() throws Exception {
        PartitionModel model = fold(HAIRPIN, null).getPartitionModel();
        DotPlotCalculator plot = model.computeDotPlot();
        assertEquals(HAIRPIN.length(), plot.getWidth());
        for (int i = 0; i < HAIRPIN.length(); i++) {
            // Only pairs whose ends are at least three positions apart are compared.
            for (int j = i + 3; j < HAIRPIN.length(); j++) {
                // The plot stores each probability as an integer percent, truncated by the cast,
                // so 0.987 becomes 98.
                assertEquals((int) (100 * model.pairProbability(i, j)), plot.getScore(i, j));
            }
        }
        // The outermost pair, 0 with 33, appears in more than half the ensemble.
        assertTrue(plot.getScore(0, HAIRPIN.length() - 1) > 50);
    }
}
