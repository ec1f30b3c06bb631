/*
 * Fills minimum free energy tables for an RNA sequence and adds coaxial stacking between a pair
 * and a helix next to it. allocateTables sizes the tables and onFolded resets them.
 * onBacktrackStep then walks columns j from left to right and positions i from right to left, so
 * every smaller interval is finished before a larger one uses it. Each cell takes the cheapest of
 * stacking, hairpin, interior loop and multiloop options, then the best move and split for the
 * domain. findCoaxialMove scores helices stacked on a pair (i, j) and packs the best choice into
 * an eight-slot vector, which CoaxialStackFirst and CoaxialStackSecond expose as named fields.
 */
package com.zalvevio.rna;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

/**
 * Minimum free energy folder that also takes coaxial stacking between adjacent helices into account.
 */
public class RnaFolder2 extends MinimumFreeEnergyFolder {
    /**
     * One slot per sequence position.
     */
    protected CoaxialStack[] bestLeft;
    protected CoaxialStack[] bestRight;
    protected CoaxialStackFirst[] cells;
    protected CoaxialStackSecond[] entries;
    protected CoaxialStackFirst[] leftMoves;


    public RnaFolder2(EnergyModel model, Sequence seq) {
        super(model, seq);
    }


    @Override
    protected void allocateTables() {
        super.allocateTables();
        // Slot 0 holds the best value for the domain i..j and slot 1 holds the second number
        // returned by findBestMove.
        traceTable = new int[length][length][2];
        bestLeft = new CoaxialStack[length];
        bestRight = new CoaxialStack[length];
        // These three arrays are addressed as i * length + j, so the largest index, (length - 1) *
        // length + length - 1, fits. Of the three, the shown code writes only entries, from
        // findCoaxialMove.
        leftMoves = new CoaxialStackFirst[length * length + length];
        cells = new CoaxialStackFirst[length * length + length];
        entries = new CoaxialStackSecond[length * length + length];

    }


    @Override
    public void onFolded() {
        boolean trigger = RnaFolder.verbose;
        // Both tables are built fresh, and the second argument is true unless dangleFree is set.
        energies = new SplitTable(length, !dangleFree);
        multiloopEnergies = new SplitTable(length, !dangleFree);
        for (int i = 0; i < length; ++i) {
            // Every per-position array and both traceTable slots start at 32767, which each later
            // "< 32767" check skips as having no value.
            bestEnergy[i] = 32767;

            energyLeft[i] = 32767;
            energyRight[i] = 32767;
            energyOuter[i] = 32767;
            energyInner[i] = 32767;
            bestPairs[i] = 32767;

            leftEnergies[i] = 32767;
            rightEnergies[i] = 32767;
            innerEnergies[i] = 32767;
            outerEnergies[i] = 32767;
            for (int j = 0; j < length; ++j) {
                traceTable[i][j][1] = 32767;
                traceTable[i][j][0] = 32767;
                if (trigger) {
                    break;
                }
            }
            if (trigger) {
                return;
            }
        }
    }


    @Override
    public void onBacktrackStep() throws InterruptedException {
        int e1;
        int e2;
        double running = 0.0;          // For progress bar printing
        // total equals the sum of j * (j + 1) for j = 3 .. length - 1, so the progress ratio
        // reaches 1.0 on the last column. For length 5, total = 7 + 25 = 32, and running goes 12
        // then 32.
        double total = ((double) (length - 1) * length - 6.0) / 2.0
                + ((double) (length - 1) * length * (2 * length - 1) - 30.0) / 6.0;

        byte[] seq = new byte[4];
        for (int j = 3; j < length; ++j) {

            // The weight j * (j + 1) grows with the column, because later columns do more work.
            running += (double) (j * (j + 1));
            if (progressMeasurer != null) {
                progressMeasurer.setProgress(running / total);
            }
            // i runs downward, so (i + 1, j) is already filled in this column and (i, j - 1) was
            // filled in the previous column. The starting value j - 3 keeps at least two positions
            // between the ends.
            for (int i = j - 3; i >= 0; --i) {
                checkStop();

                // Both candidates start at 32767, so a cell with no valid option stays with no
                // value.
                e1 = 32767;
                e2 = 32767;
                if (canFormPair(i, j)) {
                    boolean admissible = true;
                    // With allowIsolatedPairs set, the inner-pair test needs j - i >= 6, so the
                    // inner pair still encloses three or more positions.
                    if (allowIsolatedPairs) {
                        // (i, j) needs a pair stacked inside it (room for a hairpin) or outside it
                        admissible = (canFormPair(i + 1, j - 1) && j - 1 - (i + 1) - 1 >= 3)
                                || canFormPair(i - 1, j + 1);
                    }
                    // Once foundStructure is set, pairs spanning more than maxEnergy positions are
                    // rejected.
                    if (admissible && foundStructure && j - i > maxEnergy) {
                        admissible = false;
                    }

                    if (admissible) {
                        // Stacking on the inner pair (i + 1, j - 1) adds the quadPenalty of the
                        // four residues at the two pair ends.
                        if (energies.get(i + 1, j - 1) < 32767) {
                            seq[0] = residues[i];
                            seq[1] = residues[i + 1];
                            seq[2] = residues[j - 1];
                            seq[3] = residues[j];
                            int stack = energyModel.quadPenalty(seq[0], seq[1], seq[2], seq[3]);
                            if (stack < 32767) {
                                e1 = energies.get(i + 1, j - 1) + stack;
                            }
                        }

                        // Hairpins are scored only when the loop holds 3 to 30 unpaired positions.
                        // k2 holds residues i..j inclusive, so i = 4 and j = 10 gives seven bytes.
                        if (j - i - 1 <= 30 && j - i - 1 > 2) {                // Hairpin closed by (i, j)
                            byte[] k1 = null;
                            byte[] k2 = new byte[j - i + 1];
                            for (int k = 0; k < k2.length; ++k) {
                                k2[k] = residues[i + k];
                            }
                            // The two residues before i are passed only when i >= 2. Otherwise k1
                            // stays null.
                            if (i > 1) {
                                k1 = new byte[2];
                                k1[1] = residues[i - 1];
                                k1[0] = residues[i - 2];
                            }

                            e1 = Math.min(energyModel.getLoopPenaltyFor(i, j, k2, k1), e1);
                        }

                        // Each loop routine gets the best energy so far as its bound, and the
                        // smaller result wins. The interior loop comes first, so its result bounds
                        // the multiloop.
                        int e = Math.min(computeInteriorLoop(i, j, e1), e1);
                        e1 = Math.min(computeMultiLoop(i, j, e), e);

                        // energies is written only for admissible pairs. Other cells keep the
                        // value set in onFolded.
                        energies.set(i, j, e1);
                    }
                }

                // Multiloop candidates: a branch closed by one of the pairs near (i, j), or extension of a smaller multiloop
                if (energies.get(i, j) < 32767 && (!allowIsolatedPairs || hasStackedNeighbor(i, j))) {
                    e2 = Math.min(e2, energyModel.getBranchPenalty() + energies.get(i, j)
                            + energyModel.getPairPenalty(residues[i], residues[j]));
                }
                // Position j left unpaired carries multiloopEnergies(i, j - 1) over with nothing
                // added.
                if (multiloopEnergies.get(i, j - 1) < 32767) {
                    e2 = Math.min(e2, multiloopEnergies.get(i, j - 1));
                }
                // Branch (i, j - 1) with j as its 3' dangle.
                if (energies.get(i, j - 1) < 32767 && (!allowIsolatedPairs || hasStackedNeighbor(i, j - 1))) {
                    e2 = Math.min(e2,
                            energies.get(i, j - 1) + energyModel.getPairPenalty(residues[i], residues[j - 1])
                            + energyModel.getDangleEnergy(residues[j - 1], residues[i], residues[j], true)
                            + energyModel.getBranchPenalty());
                }
                // Position i left unpaired adds getUnpairedEnergy to multiloopEnergies(i + 1, j).
                if (multiloopEnergies.get(i + 1, j) < 32767) {
                    e2 = Math.min(energyModel.getUnpairedEnergy() + multiloopEnergies.get(i + 1, j), e2);
                }
                // Branch (i + 1, j) with i dangling on its 5' side.
                if (energies.get(i + 1, j) < 32767 && (!allowIsolatedPairs || hasStackedNeighbor(i + 1, j))) {
                    e2 = Math.min(e2,
                            energies.get(i + 1, j) + energyModel.getPairPenalty(residues[i + 1], residues[j])
                            + energyModel.getDangleEnergy(residues[i + 1], residues[j], residues[i], false)
                            + energyModel.getBranchPenalty());
                }
                // Branch (i + 1, j - 1) with i and j dangling on both sides.
                if (energies.get(i + 1, j - 1) < 32767 && (!allowIsolatedPairs || hasStackedNeighbor(i + 1, j - 1))) {
                    e2 = Math.min(e2,
                            energies.get(i + 1, j - 1) + energyModel.getPairPenalty(residues[i + 1], residues[j - 1])
                            + energyModel.getDangleEnergy(residues[i + 1], residues[j - 1], residues[i], false)
                            + energyModel.getDangleEnergy(residues[j - 1], residues[i + 1], residues[j], true)
                            + energyModel.getBranchPenalty());
                }

                // Choose the best move and keep the smallest value seen for the domain
                int[] move = findBestMove(i, j, e2);
                // When findBestMove returns null, both trace slots keep their current values.
                if (move != null) {
                    traceTable[i][j][0] = move[0];
                    traceTable[i][j][1] = move[1];
                }
                // The domain value never exceeds that of the two sub-domains one position shorter,
                // so slot 0 holds a running minimum over every interval inside i..j.
                if (traceTable[i + 1][j][0] < traceTable[i][j][0]) {
                    traceTable[i][j][0] = traceTable[i + 1][j][0];
                }
                if (traceTable[i][j - 1][0] < traceTable[i][j][0]) {
                    traceTable[i][j][0] = traceTable[i][j - 1][0];
                }
                // The current domain value is passed as the bound for the split search.
                int[] split = findBestSplit(i, j, traceTable[i][j][0]);
                if (split != null && split[0] < traceTable[i][j][0]) {
                    traceTable[i][j][0] = split[0];
                }

                // multiloopEnergies for (i, j) keeps the lower of the multiloop candidates and the
                // domain value.
                multiloopEnergies.set(i, j, Math.min(e2, traceTable[i][j][0]));
            }

            // Called once per column, after every i for this j is done.
            fillColumn(j);
        }
    }

    /**
     * Starts from the inherited loop split of (i, j) and tries helices stacked directly on the
     * pair or across one mismatch, on the i side and then the j side. Each candidate adds the pair
     * term for (i, j), the stacking term, the helix energy and the favorable parts of the flanking
     * bestPairs and bestEnergy values. A candidate replaces the best one only when it is strictly
     * cheaper.
     */
    public CoaxialStackSecond findCoaxialMove(int i, int j) {
        int minI, minJ, bestI, bestL;
        int AUX;
        int minTotal, curTotal;

        // The split result is the baseline, so a coaxial choice is recorded only if it beats the
        // plain split.
        RnaFolder.LoopSplit split = super.getLoopSplit(i, j, 32767);
        minI = split.getFirstPosition();
        minJ = split.getSecondPosition();
        minTotal = split.getEnergy();
        bestI = -1;
        bestL = -1;
        AUX = 32767;
        // Holds getPairPenalty for the (i, j) residues and is added to every candidate.
        byte terminalMismatchBonus = energyModel.getPairPenalty(residues[i], residues[j]);
        int move1Start = -1;
        int move1End = -1;

        // Helix starting at i + 1 or i + 2 stacked on the pair (i, j)
        for (int l = i + 5; l < length; ++l) {
            // Flush stacking of helix (i + 1, l) on (i, j), scored with getQuadBonus. No mismatch
            // positions are involved, so the move1 fields are reset to -1.
            if (canFormPair(l, i + 1)) {
                // Math.min(0.0, ...) counts a flanking value only when it is negative. A bestPairs
                // value of -5 adds -5, while 12 adds 0.
                curTotal = terminalMismatchBonus
                        + energyModel.getQuadBonus(residues[l], residues[j], residues[i], residues[i + 1])
                        + energies.get(i + 1, l) + energyModel.getPairPenalty(residues[i + 1], residues[l])
                        + ((l < length - 1 ? (int) Math.min(0.0, bestPairs[l + 1]) : 0)
                        + (j > 0 ? (int) Math.min(0.0, bestEnergy[j - 1]) : 0));
                if (curTotal < minTotal) {
                    minI = l + 1;
                    minJ = j - 1;
                    bestL = l;
                    bestI = i + 1;
                    move1End = -1;
                    move1Start = -1;
                    minTotal = curTotal;
                    AUX = energyModel.getQuadBonus(residues[l], residues[j], residues[i], residues[i + 1]);
                }
            }
            // Both mismatch forms below need i + 2 to pair with l.
            if (!canFormPair(i + 2, l)) {
                continue;
            }
            if (j > 0) {
                // Helix (i + 2, l) stacks across the mismatch of i + 1 with j - 1. The region left
                // over then ends at j - 2.
                curTotal = terminalMismatchBonus
                        + energyModel.getTriplePenalty(residues[i], residues[j], residues[i + 1], residues[j - 1], residues[i + 2], residues[l])
                        + energies.get(i + 2, l) + energyModel.getPairPenalty(residues[i + 2], residues[l])
                        + (l == length - 1 ? 0 : (int) Math.min(0.0, bestPairs[l + 1]))
                        + (j <= 1 ? 0 : (int) Math.min(0.0, bestEnergy[j - 2]));
                if (curTotal < minTotal) {
                    minI = l + 1;
                    minJ = j - 2;
                    bestL = l;
                    bestI = i + 2;
                    minTotal = curTotal;
                    move1Start = Math.min(i + 1, j - 1);
                    move1End = Math.max(i + 1, j - 1);
                    AUX = energyModel.getTriplePenalty(residues[i], residues[j], residues[i + 1], residues[j - 1], residues[i + 2], residues[l]);
                }
            }
            if (l == length - 1) {
                continue;
            }
            // Helix (i + 2, l) stacks across the mismatch of l + 1 with i + 1, so it needs l + 1
            // to exist and the remaining region starts at l + 2.
            curTotal = terminalMismatchBonus
                    + energyModel.getTriplePenalty(residues[l], residues[i + 2], residues[l + 1], residues[i + 1], residues[j], residues[i])
                    + (l == length - 2 ? 0 : (int) Math.min(0.0, bestPairs[l + 2]))
                    + energies.get(i + 2, l) + energyModel.getPairPenalty(residues[i + 2], residues[l])
                    + (j > 0 ? (int) Math.min(0.0, bestEnergy[j - 1]) : 0);
            if (curTotal < minTotal) {
                minI = l + 2;
                minJ = j - 1;
                bestL = l;
                bestI = i + 2;
                minTotal = curTotal;
                move1Start = Math.min(l + 1, i + 1);
                move1End = Math.max(i + 1, l + 1);
                AUX = energyModel.getTriplePenalty(residues[l], residues[i + 2], residues[l + 1], residues[i + 1], residues[j], residues[i]);
            }
        }

        // Helix ending at j - 1 or j - 2 stacked on the pair (i, j)
        for (int k = 0; k < j - 5; ++k) {
            // Flush stacking of helix (k, j - 1) on (i, j). minJ = k - 1 marks the region to the
            // left of k.
            if (canFormPair(k, j - 1)) {
                curTotal = terminalMismatchBonus
                        + energyModel.getQuadBonus(residues[j - 1], residues[j], residues[i], residues[k])
                        + energies.get(k, j - 1) + energyModel.getPairPenalty(residues[k], residues[j - 1])
                        + (k == 0 ? 0 : (int) Math.min(0.0, bestEnergy[k - 1]))
                        + (i == length - 1 ? 0 : (int) Math.min(0.0, bestPairs[i + 1]));
                if (curTotal < minTotal) {
                    minI = i + 1;
                    minJ = k - 1;
                    bestL = j - 1;
                    bestI = k;
                    move1End = -1;
                    move1Start = -1;
                    minTotal = curTotal;
                    AUX = energyModel.getQuadBonus(residues[j - 1], residues[j], residues[i], residues[k]);
                }
            }
            if (!canFormPair(k, j - 2)) {
                continue;
            }
            if (i < length - 1) {
                curTotal = terminalMismatchBonus
                        + energyModel.getTriplePenalty(residues[i], residues[j], residues[i + 1], residues[j - 1], residues[k], residues[j - 2])
                        + energies.get(k, j - 2) + energyModel.getPairPenalty(residues[k], residues[j - 2])
                        + (k == 0 ? 0 : (int) Math.min(0.0, bestEnergy[k - 1]))
                        + (i >= length - 2 ? 0 : (int) Math.min(0.0, bestPairs[i + 2]));
                if (curTotal < minTotal) {
                    minI = i + 2;
                    minJ = k - 1;
                    bestL = j - 2;
                    bestI = k;
                    minTotal = curTotal;
                    move1Start = Math.min(i + 1, j - 1);
                    move1End = Math.max(i + 1, j - 1);
                    AUX = energyModel.getTriplePenalty(residues[i], residues[j], residues[i + 1], residues[j - 1], residues[k], residues[j - 2]);
                }
            }
            // This form uses k - 1 as the mismatched position, so k must be at least 1.
            if (k == 0) {
                continue;
            }
            // With k == 1 there is no position k - 2, so that flank adds 0.
            curTotal = terminalMismatchBonus
                    + energyModel.getTriplePenalty(residues[j - 2], residues[k], residues[j - 1], residues[k - 1], residues[j], residues[i])
                    + energies.get(k, j - 2) + energyModel.getPairPenalty(residues[k], residues[j - 2])
                    + (k == 1 ? 0 : (int) Math.min(0.0, bestEnergy[k - 2]))
                    + (i == length - 1 ? 0 : (int) Math.min(0.0, bestPairs[i + 1]));
            if (curTotal < minTotal) {
                minI = i + 1;
                minJ = k - 2;
                bestL = j - 2;
                bestI = k;
                minTotal = curTotal;
                move1Start = Math.min(k - 1, j - 1);
                move1End = Math.max(k - 1, j - 1);
                AUX = energyModel.getTriplePenalty(residues[j - 2], residues[k], residues[j - 1], residues[k - 1], residues[j], residues[i]);
            }
        }
        // Slot layout: 0 energy, 1 minI, 2 minJ, 3 bestI, 4 bestL, 5 AUX, 6 move1Start, 7
        // move1End.
        int[] vector = new int[8];
        vector[0] = minTotal;
        vector[1] = minI;
        vector[2] = minJ;
        vector[3] = bestI;
        vector[4] = bestL;
        vector[5] = AUX;
        vector[6] = move1Start;
        vector[7] = move1End;

        // AUX is set only when some coaxial candidate beat the baseline, so entries is written
        // only for (i, j) that gained a stacking move.
        if (AUX < 32767) {
            entries[i * length + j] = new CoaxialStackSecond(vector);

        }

        // A separate object is returned even when nothing was stored, and it shares the same
        // vector.
        return new CoaxialStackSecond(vector);
    }

    /**
     * Reads the eight-slot vector that findCoaxialMove builds.
     */
    public static class CoaxialStackFirst {
        protected final int leftStart;
        protected final int rightStart;
        protected final int end;
        protected final int rightEnd;
        protected final int gapEnd;
        protected final int gapStart;
        protected final int energy;
        protected final int flag;
        protected final int[] values;

        /**
         * Note the mapping: gapEnd takes slot 6 (move1Start), gapStart takes slot 7 (move1End),
         * and flag takes slot 5 (AUX). values keeps the vector array itself, not a copy.
         */
        public CoaxialStackFirst(final int[] vector) {
            this.leftStart = vector[1];
            this.end = vector[2];
            this.rightStart = vector[3];
            this.gapEnd = vector[6];
            this.values = vector;
            this.rightEnd = vector[4];
            this.energy = vector[0];
            this.flag = vector[5];
            this.gapStart = vector[7];
        }
    }

    /**
     * Names the same eight-slot vector from the stacked-helix side: innerStart and closingIndex
     * are the helix pair, while altIndex and altClosingIndex hold the mismatch positions, or -1
     * for flush stacking.
     */
    public static class CoaxialStackSecond {
        protected final int leftIndex;
        protected final int end;
        protected final int innerStart;
        protected final int closingIndex;
        protected final int energy;
        protected final int flag;
        protected final int altIndex;
        protected final int altClosingIndex;
        protected final int[] values;

        /**
         * values keeps the vector array itself, so later writes to that array show through it, but
         * not through the final int fields.
         */
        public CoaxialStackSecond(final int[] vector) {
            this.leftIndex = vector[1];
            this.end = vector[2];
            this.innerStart = vector[3];
            this.closingIndex = vector[4];
            this.energy = vector[0];
            this.flag = vector[5];
            this.altIndex = vector[6];
            this.altClosingIndex = vector[7];
            this.values = vector;
        }
    }


}
