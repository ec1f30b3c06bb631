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
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.NonstructuralNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.HairpinLoopRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.StackingRnaStructureElement;

/**
 * Minimum free energy folder that also takes coaxial stacking between adjacent helices into account.
 */
public class RnaFolder2 extends MinimumFreeEnergyFolder {
    /**
     * One slot per sequence position.
     */
    protected CoaxialStack[] bestLeft;
    protected CoaxialStack[] coaxialStacks;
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
        positionStates = new int[length][length][2];
        bestLeft = new CoaxialStack[length];
        coaxialStacks = new CoaxialStack[length];
        // These three arrays are addressed as i * length + j, so the largest index, (length - 1) *
        // length + length - 1, fits. Of the three, the shown code writes only entries, from
        // findCoaxialMove.
        leftMoves = new CoaxialStackFirst[length * length + length];
        cells = new CoaxialStackFirst[length * length + length];
        entries = new CoaxialStackSecond[length * length + length];

    }


    @Override
    public void onFolded() {
        boolean trigger = RnaFolder.flowFlag;
        // Both tables are built fresh, and the second argument is true unless dangleFree is set.
        pairEnergies = new SplitTable(length, !tableOption);
        multiLoopEnergies = new SplitTable(length, !tableOption);
        for (int i = 0; i < length; ++i) {
            // Every per-position array and both traceTable slots start at 32767, which each later
            // "< 32767" check skips as having no value.
            foldEnergies[i] = 32767;

            foldEnergiesNoDangle[i] = 32767;
            foldEnergiesFivePrimeDangle[i] = 32767;
            foldEnergiesThreePrimeDangle[i] = 32767;
            foldEnergiesBothDangles[i] = 32767;
            exteriorEnergies[i] = 32767;

            exteriorEnergiesNoDangle[i] = 32767;
            exteriorEnergiesThreePrimeDangle[i] = 32767;
            exteriorEnergiesFivePrimeDangle[i] = 32767;
            exteriorEnergiesBothDangles[i] = 32767;
            for (int j = 0; j < length; ++j) {
                positionStates[i][j][1] = 32767;
                positionStates[i][j][0] = 32767;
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
                    if (isolatedPairs) {
                        // (i, j) needs a pair stacked inside it (room for a hairpin) or outside it
                        admissible = (canFormPair(i + 1, j - 1) && j - 1 - (i + 1) - 1 >= 3)
                                || canFormPair(i - 1, j + 1);
                    }
                    // Once foundStructure is set, pairs spanning more than maxEnergy positions are
                    // rejected.
                    if (admissible && energyLimited && j - i > maxEnergy) {
                        admissible = false;
                    }

                    if (admissible) {
                        // Stacking on the inner pair (i + 1, j - 1) adds the quadPenalty of the
                        // four residues at the two pair ends.
                        if (pairEnergies.get(i + 1, j - 1) < 32767) {
                            seq[0] = residues[i];
                            seq[1] = residues[i + 1];
                            seq[2] = residues[j - 1];
                            seq[3] = residues[j];
                            int stack = energyModel.stackEnergy(seq[0], seq[1], seq[2], seq[3]);
                            if (stack < 32767) {
                                e1 = pairEnergies.get(i + 1, j - 1) + stack;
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

                            e1 = Math.min(energyModel.hairpinEnergy(i, j, k2, k1), e1);
                        }

                        // Each loop routine gets the best energy so far as its bound, and the
                        // smaller result wins. The interior loop comes first, so its result bounds
                        // the multiloop.
                        int e = Math.min(computeInteriorLoop(i, j, e1), e1);
                        e1 = Math.min(computeMultiLoop(i, j, e), e);

                        // energies is written only for admissible pairs. Other cells keep the
                        // value set in onFolded.
                        pairEnergies.set(i, j, e1);
                    }
                }

                // Multiloop candidates: a branch closed by one of the pairs near (i, j), or extension of a smaller multiloop
                if (pairEnergies.get(i, j) < 32767 && (!isolatedPairs || isClosingPair(i, j))) {
                    e2 = Math.min(e2, energyModel.getOffset() + pairEnergies.get(i, j)
                            + energyModel.pairValue(residues[i], residues[j]));
                }
                // Position j left unpaired carries multiloopEnergies(i, j - 1) over with nothing
                // added.
                if (multiLoopEnergies.get(i, j - 1) < 32767) {
                    e2 = Math.min(e2, multiLoopEnergies.get(i, j - 1));
                }
                // Branch (i, j - 1) with j as its 3' dangle.
                if (pairEnergies.get(i, j - 1) < 32767 && (!isolatedPairs || isClosingPair(i, j - 1))) {
                    e2 = Math.min(e2,
                            pairEnergies.get(i, j - 1) + energyModel.pairValue(residues[i], residues[j - 1])
                            + energyModel.bulgeEnergy(residues[j - 1], residues[i], residues[j], true)
                            + energyModel.getOffset());
                }
                // Position i left unpaired adds getUnpairedEnergy to multiloopEnergies(i + 1, j).
                if (multiLoopEnergies.get(i + 1, j) < 32767) {
                    e2 = Math.min(energyModel.getCount() + multiLoopEnergies.get(i + 1, j), e2);
                }
                // Branch (i + 1, j) with i dangling on its 5' side.
                if (pairEnergies.get(i + 1, j) < 32767 && (!isolatedPairs || isClosingPair(i + 1, j))) {
                    e2 = Math.min(e2,
                            pairEnergies.get(i + 1, j) + energyModel.pairValue(residues[i + 1], residues[j])
                            + energyModel.bulgeEnergy(residues[i + 1], residues[j], residues[i], false)
                            + energyModel.getOffset());
                }
                // Branch (i + 1, j - 1) with i and j dangling on both sides.
                if (pairEnergies.get(i + 1, j - 1) < 32767 && (!isolatedPairs || isClosingPair(i + 1, j - 1))) {
                    e2 = Math.min(e2,
                            pairEnergies.get(i + 1, j - 1) + energyModel.pairValue(residues[i + 1], residues[j - 1])
                            + energyModel.bulgeEnergy(residues[i + 1], residues[j - 1], residues[i], false)
                            + energyModel.bulgeEnergy(residues[j - 1], residues[i + 1], residues[j], true)
                            + energyModel.getOffset());
                }

                // Choose the best move and keep the smallest value seen for the domain
                int[] move = computeBestSplit(i, j, e2);
                // When findBestMove returns null, both trace slots keep their current values.
                if (move != null) {
                    positionStates[i][j][0] = move[0];
                    positionStates[i][j][1] = move[1];
                }
                // The domain value never exceeds that of the two sub-domains one position shorter,
                // so slot 0 holds a running minimum over every interval inside i..j.
                if (positionStates[i + 1][j][0] < positionStates[i][j][0]) {
                    positionStates[i][j][0] = positionStates[i + 1][j][0];
                }
                if (positionStates[i][j - 1][0] < positionStates[i][j][0]) {
                    positionStates[i][j][0] = positionStates[i][j - 1][0];
                }
                // The current domain value is passed as the bound for the split search.
                int[] split = findBestSplit(i, j, positionStates[i][j][0]);
                if (split != null && split[0] < positionStates[i][j][0]) {
                    positionStates[i][j][0] = split[0];
                }

                // multiloopEnergies for (i, j) keeps the lower of the multiloop candidates and the
                // domain value.
                multiLoopEnergies.set(i, j, Math.min(e2, positionStates[i][j][0]));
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
        RnaFolder.LoopSplit split = super.findLoopSplit(i, j, 32767);
        minI = split.getFirstPosition();
        minJ = split.getSecondPosition();
        minTotal = split.getEnergy();
        bestI = -1;
        bestL = -1;
        AUX = 32767;
        // Holds getPairPenalty for the (i, j) residues and is added to every candidate.
        byte terminalMismatchBonus = energyModel.pairValue(residues[i], residues[j]);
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
                        + energyModel.terminalEnergy(residues[l], residues[j], residues[i], residues[i + 1])
                        + pairEnergies.get(i + 1, l) + energyModel.pairValue(residues[i + 1], residues[l])
                        + ((l < length - 1 ? (int) Math.min(0.0, exteriorEnergies[l + 1]) : 0)
                        + (j > 0 ? (int) Math.min(0.0, foldEnergies[j - 1]) : 0));
                if (curTotal < minTotal) {
                    minI = l + 1;
                    minJ = j - 1;
                    bestL = l;
                    bestI = i + 1;
                    move1End = -1;
                    move1Start = -1;
                    minTotal = curTotal;
                    AUX = energyModel.terminalEnergy(residues[l], residues[j], residues[i], residues[i + 1]);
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
                        + energyModel.terminalEnergyFull(residues[i], residues[j], residues[i + 1], residues[j - 1], residues[i + 2], residues[l])
                        + pairEnergies.get(i + 2, l) + energyModel.pairValue(residues[i + 2], residues[l])
                        + (l == length - 1 ? 0 : (int) Math.min(0.0, exteriorEnergies[l + 1]))
                        + (j <= 1 ? 0 : (int) Math.min(0.0, foldEnergies[j - 2]));
                if (curTotal < minTotal) {
                    minI = l + 1;
                    minJ = j - 2;
                    bestL = l;
                    bestI = i + 2;
                    minTotal = curTotal;
                    move1Start = Math.min(i + 1, j - 1);
                    move1End = Math.max(i + 1, j - 1);
                    AUX = energyModel.terminalEnergyFull(residues[i], residues[j], residues[i + 1], residues[j - 1], residues[i + 2], residues[l]);
                }
            }
            if (l == length - 1) {
                continue;
            }
            // Helix (i + 2, l) stacks across the mismatch of l + 1 with i + 1, so it needs l + 1
            // to exist and the remaining region starts at l + 2.
            curTotal = terminalMismatchBonus
                    + energyModel.terminalEnergyFull(residues[l], residues[i + 2], residues[l + 1], residues[i + 1], residues[j], residues[i])
                    + (l == length - 2 ? 0 : (int) Math.min(0.0, exteriorEnergies[l + 2]))
                    + pairEnergies.get(i + 2, l) + energyModel.pairValue(residues[i + 2], residues[l])
                    + (j > 0 ? (int) Math.min(0.0, foldEnergies[j - 1]) : 0);
            if (curTotal < minTotal) {
                minI = l + 2;
                minJ = j - 1;
                bestL = l;
                bestI = i + 2;
                minTotal = curTotal;
                move1Start = Math.min(l + 1, i + 1);
                move1End = Math.max(i + 1, l + 1);
                AUX = energyModel.terminalEnergyFull(residues[l], residues[i + 2], residues[l + 1], residues[i + 1], residues[j], residues[i]);
            }
        }

        // Helix ending at j - 1 or j - 2 stacked on the pair (i, j)
        for (int k = 0; k <= j - 5; ++k) {
            // Flush stacking of helix (k, j - 1) on (i, j). minJ = k - 1 marks the region to the
            // left of k.
            if (canFormPair(k, j - 1)) {
                curTotal = terminalMismatchBonus
                        + energyModel.terminalEnergy(residues[j - 1], residues[j], residues[i], residues[k])
                        + pairEnergies.get(k, j - 1) + energyModel.pairValue(residues[k], residues[j - 1])
                        + (k == 0 ? 0 : (int) Math.min(0.0, foldEnergies[k - 1]))
                        + (i == length - 1 ? 0 : (int) Math.min(0.0, exteriorEnergies[i + 1]));
                if (curTotal < minTotal) {
                    minI = i + 1;
                    minJ = k - 1;
                    bestL = j - 1;
                    bestI = k;
                    move1End = -1;
                    move1Start = -1;
                    minTotal = curTotal;
                    AUX = energyModel.terminalEnergy(residues[j - 1], residues[j], residues[i], residues[k]);
                }
            }
            if (!canFormPair(k, j - 2)) {
                continue;
            }
            if (i < length - 1) {
                curTotal = terminalMismatchBonus
                        + energyModel.terminalEnergyFull(residues[i], residues[j], residues[i + 1], residues[j - 1], residues[k], residues[j - 2])
                        + pairEnergies.get(k, j - 2) + energyModel.pairValue(residues[k], residues[j - 2])
                        + (k == 0 ? 0 : (int) Math.min(0.0, foldEnergies[k - 1]))
                        + (i >= length - 2 ? 0 : (int) Math.min(0.0, exteriorEnergies[i + 2]));
                if (curTotal < minTotal) {
                    minI = i + 2;
                    minJ = k - 1;
                    bestL = j - 2;
                    bestI = k;
                    minTotal = curTotal;
                    move1Start = Math.min(i + 1, j - 1);
                    move1End = Math.max(i + 1, j - 1);
                    AUX = energyModel.terminalEnergyFull(residues[i], residues[j], residues[i + 1], residues[j - 1], residues[k], residues[j - 2]);
                }
            }
            // This form uses k - 1 as the mismatched position, so k must be at least 1.
            if (k == 0) {
                continue;
            }
            // With k == 1 there is no position k - 2, so that flank adds 0.
            curTotal = terminalMismatchBonus
                    + energyModel.terminalEnergyFull(residues[j - 2], residues[k], residues[j - 1], residues[k - 1], residues[j], residues[i])
                    + pairEnergies.get(k, j - 2) + energyModel.pairValue(residues[k], residues[j - 2])
                    + (k == 1 ? 0 : (int) Math.min(0.0, foldEnergies[k - 2]))
                    + (i == length - 1 ? 0 : (int) Math.min(0.0, exteriorEnergies[i + 1]));
            if (curTotal < minTotal) {
                minI = i + 1;
                minJ = k - 2;
                bestL = j - 2;
                bestI = k;
                minTotal = curTotal;
                move1Start = Math.min(k - 1, j - 1);
                move1End = Math.max(k - 1, j - 1);
                AUX = energyModel.terminalEnergyFull(residues[j - 2], residues[k], residues[j - 1], residues[k - 1], residues[j], residues[i]);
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



    /*
     * Fills dynamic-programming tables for RNA folding of the residues sequence in two variants.
     * onTraceback sweeps spans from the longest down, with tables indexed (spacing, i). onConstraints
     * sweeps columns from short to long, with tables indexed (i, spacing), and also checks pairMatrix
     * and pairPartner. For every cell, both variants first store the best closed-pair energy (hairpin,
     * stack, interior or multi loop) in energies, then store the best multiloop-fragment energy in
     * multiloopEnergies, keeping the running best split in traceTable. Each cell reads only cells that
     * its loop order has already filled, and 32767 marks a cell with no finite energy.
     */
    /**
     * Both overrides write the inherited energies, multiloopEnergies and traceTable. They differ in
     * index order, so a table filled by one variant is read with swapped indices by the other.
     */

	/**
	 * Fills the energy tables with the outer index running down from the end of the
	 * sequence; pair tables are indexed as (spacing, i) with spacing &gt; i.
	 */
	@Override
	public void onTraceback() throws InterruptedException {
        // One scratch buffer is reused for every terminal-mismatch lookup instead of being
        // allocated per cell.
        byte[] mismatchBases = new byte[4];
        // Equals the sum of spacing*(spacing+1) for spacing 3 to length-1, so progress ends at
        // exactly 1.0. For example, with length 5: (20-6)/2 + (180-30)/6 = 7 + 25 = 32, and the
        // loop adds 20 then 12.
        final double totalCells = ((double) (length - 1) * length - 6.0) / 2.0
                + ((double) (length - 1) * length * (2 * length - 1) - 30.0) / 6.0;
        double cellCount = 0.0;

        // Spacing runs downward, so row spacing+1 is complete before row spacing reads it through
        // the stacking and neighbour lookups.
        for (int spacing = length - 1; spacing >= 3; spacing--) {
            cellCount += (double) (spacing * (spacing + 1));
            if (this.progressMeasurer != null) {
                this.progressMeasurer.setProgress(cellCount / totalCells);
            }

            // Here i < spacing-3 means spacing-i >= 4. When spacing is 3 the body never runs, and
            // that step only advances the progress.
            for (int i = 0; i < spacing - 3; i++) {
            	checkStop();

				int bestStack = 32767;
				int bestH = 32767;
				if (canFormPair(i, spacing)) {
					boolean allowed = true;
					// Without isolated pairs a neighbouring pair must be possible
					if (this.isolatedPairs && !canFormPair(i + 1, spacing - 1) && !canFormPair(i - 1, spacing + 1)) {
						allowed = false;
					}
					// Once foundStructure is set, pairs whose span spacing-i exceeds maxEnergy get
					// no energy here.
					if (allowed && energyLimited && spacing - i > maxEnergy) {
						allowed = false;
					}

					if (allowed) {
						// Stacking on the enclosing pair
						if (i > 0 && spacing < length - 1 && this.pairEnergies.get(spacing + 1, i - 1) < 32767) {
							// The enclosing pair (spacing+1, i-1) was filled on the previous outer
							// step. Its mismatch energy with these four bases gives the stacking
							// candidate.
							mismatchBases[0] = residues[spacing];
							mismatchBases[1] = residues[spacing + 1];
							mismatchBases[2] = residues[i - 1];
							mismatchBases[3] = residues[i];
							int mismatch = energyModel.stackEnergy(mismatchBases[0], mismatchBases[1], mismatchBases[2], mismatchBases[3]);
							if (mismatch < 32767) {
								bestStack = this.pairEnergies.get(spacing + 1, i - 1) + mismatch;
							}
						}
						// Each later loop type receives the best value so far as its bound, and
						// the result is clamped with Math.min, so the stored energy never rises
						// above an earlier candidate.
						int closed = Math.min(findCoaxialMove(spacing, i).energy, bestStack);
						int closedInterior = Math.min(computeInteriorLoop2(spacing, i, closed), closed);
						int closedMulti = Math.min(computeMultiLoop2(spacing, i, closedInterior), closedInterior);
						this.pairEnergies.set(spacing, i, closedMulti);
					}
				}

				// Multi loop
				if (this.pairEnergies.get(spacing, i) < 32767) {
					// A closed pair enters a multiloop fragment only when allowIsolatedPairs is
					// false or isLeftEnd accepts it. The same gate guards the three neighbour
					// candidates below.
					if (!this.isolatedPairs || isLeftEnd(spacing, i)) {
						bestH = Math.min(bestH, this.pairEnergies.get(spacing, i) + energyModel.getOffset() + energyModel.pairValue(residues[spacing], residues[i]));
					}
				}
				if (i > 0) {
					// Extending the fragment by leaving position i-1 out copies the neighbour's
					// value unchanged, with no unpaired penalty.
					if (this.multiLoopEnergies.get(spacing, i - 1) < 32767) {
						bestH = Math.min(bestH, this.multiLoopEnergies.get(spacing, i - 1));
					}
					if (this.pairEnergies.get(spacing, i - 1) < 32767) {
						if (!this.isolatedPairs || isLeftEnd(spacing, i - 1)) {
							// This candidate uses the pair (spacing, i-1), with residue i as a
							// dangling base on that side.
							bestH = Math.min(bestH, this.pairEnergies.get(spacing, i - 1) + energyModel.pairValue(residues[i - 1], residues[spacing]) + energyModel.bulgeEnergy(residues[i - 1], residues[spacing], residues[i], true) + energyModel.getOffset());
						}
					}
				}
				if (spacing < length - 1) {
					if (this.pairEnergies.get(spacing + 1, i) < 32767) {
						if (!this.isolatedPairs || isLeftEnd(spacing + 1, i)) {
							// This is the mirror case: the pair (spacing+1, i), with residue
							// spacing dangling on the other side.
							bestH = Math.min(bestH, this.pairEnergies.get(spacing + 1, i) + energyModel.getOffset() + energyModel.pairValue(residues[i], residues[spacing + 1]) + energyModel.bulgeEnergy(residues[spacing + 1], residues[i], residues[spacing], false));
						}
					}
					if (this.multiLoopEnergies.get(spacing + 1, i) < 32767) {
						bestH = Math.min(this.multiLoopEnergies.get(spacing + 1, i), bestH);
					}
				}
				if (i > 0 && spacing < length - 1) {
					if (this.pairEnergies.get(spacing + 1, i - 1) < 32767) {
						if (!this.isolatedPairs || isLeftEnd(spacing + 1, i - 1)) {
							// The diagonal neighbour (spacing+1, i-1) adds both dangling ends, so
							// it carries two danglingEnergy terms.
							bestH = Math.min(bestH, this.pairEnergies.get(spacing + 1, i - 1) + energyModel.pairValue(residues[spacing + 1], residues[i - 1]) + energyModel.bulgeEnergy(residues[i - 1], residues[spacing + 1], residues[i], true) + energyModel.bulgeEnergy(residues[spacing + 1], residues[i - 1], residues[spacing], false) + energyModel.getOffset());
						}
					}
				}

				// The split is searched with no bound. When it returns null, traceTable keeps
				// whatever the cell already held.
				int[] fullSplit = computeMultiSplit(spacing, i, 32767);
				if (fullSplit != null) {
					positionStates[spacing][i][0] = fullSplit[0];
					positionStates[spacing][i][1] = fullSplit[1];
				}

				if (spacing + 1 < length) {
					// Slot 0 takes the lower energy of the neighbour cells (spacing+1, i) and
					// (spacing, i-1); the latter was written earlier in this inner loop. Slot 1 is
					// left as it is.
					if (positionStates[spacing + 1][i][0] < positionStates[spacing][i][0]) {
						positionStates[spacing][i][0] = positionStates[spacing + 1][i][0];
					}
				}
				if (i > 0) {
					if (positionStates[spacing][i - 1][0] < positionStates[spacing][i][0]) {
						positionStates[spacing][i][0] = positionStates[spacing][i - 1][0];
					}
				}

				// foldSegment is bounded by the current best. A better result replaces only the
				// energy in slot 0, not slot 1.
				int[] firstTable = foldSegment(spacing, i, positionStates[spacing][i][0]);
				if (firstTable != null && firstTable[0] < positionStates[spacing][i][0]) {
					positionStates[spacing][i][0] = firstTable[0];
				}

				// The fragment energy is the lower of the direct pair and neighbour candidates and
				// the best split.
				int bestEnergy = Math.min(bestH, positionStates[spacing][i][0]);
				multiLoopEnergies.set(spacing, i, bestEnergy);
			}
        }
    }

	/**
	 * Fills the energy tables column by column, honouring the pair matrix and
	 * positions that are already paired.
	 */
	@Override
	protected void onConstraints() throws InterruptedException {
        // This is the same total as in onTraceback, but the columns start at 4, so progress ends
        // at (totalCells-12)/totalCells. For length 5, that is 20/32.
        final double totalCells = ((double) (length - 1) * length - 6.0) / 2.0
                + ((double) (length - 1) * length * (2 * length - 1) - 30.0) / 6.0;
        double currCells = 0.0;
        byte[] bases = new byte[4];

		for (int spacing = 4; spacing < length; spacing++) {
			currCells += (double) (spacing * (spacing + 1));
			if (progressMeasurer != null) {
				progressMeasurer.setProgress(currCells / totalCells);
			}
			// Here i descends, so (i+1, spacing) in the same column is ready, while (i, spacing-1)
			// comes from the previous column.
			for (int i = spacing - 4; i >= 0; i--) {
				checkStop();

				int bestHairpin = 32767;
				int bestStack = 32767;
				// This is the energy of the inner pair (i+1, spacing-1), which is reused for
				// stacking and for the two-dangle multiloop candidate.
				int bestTwoLoop = this.pairEnergies.get(i + 1, spacing - 1);
				// A pair is scored only when canFormPair passes, the pairMatrix entry is not -1,
				// and the span limit holds. Otherwise bestHairpin stays 32767.
				if (canFormPair(i, spacing) && this.pairMatrix[i][spacing] != -1
						&& !(energyLimited && spacing - i > maxEnergy)) {
					// Hairpin loops of 3 to 30 unpaired bases
					if (spacing - i - 1 <= 30 && spacing - i - 1 > 2) {
						// The array holds residues i through spacing. For example, i=0 and
						// spacing=5 gives 4 unpaired bases and an array of length 6.
						byte[] interiorRegion = new byte[(spacing - i) + 1];
						interiorRegion[0] = residues[i];
						interiorRegion[interiorRegion.length - 1] = residues[spacing];
						boolean hasInterior = false;
						for (int k = 1; k < interiorRegion.length - 1; k++) {
							interiorRegion[k] = residues[i + k];
							// A hairpin is rejected if any enclosed position has a forced partner
							// (0 or above), and the scan stops at the first one.
							if (this.constraintPairs[i + k] >= 0) {
								hasInterior = true;
								break;
							}
						}
						if (!hasInterior) {
							byte[] pairedFlank = null;
							// The two bases before i, in sequence order, are passed only when i >
							// 1; otherwise loopEnergy gets null.
							if (i > 1) {
								pairedFlank = new byte[2];
								pairedFlank[1] = residues[i - 1];
								pairedFlank[0] = residues[i - 2];
							}
							bestHairpin = Math.min(energyModel.hairpinEnergy(i, spacing, interiorRegion, pairedFlank), bestHairpin);
						}
					}
					if (bestTwoLoop < 32767) {
						bases[0] = residues[i];
						bases[1] = residues[i + 1];
						bases[2] = residues[spacing - 1];
						bases[3] = residues[spacing];
						int mismatchScore = energyModel.stackEnergy(bases[0], bases[1], bases[2], bases[3]);
						if (mismatchScore < 32767) {
							bestHairpin = Math.min(bestTwoLoop + mismatchScore, bestHairpin);
						}
					}
					// As in onTraceback, interior and then multi loops are bounded by the best so
					// far and clamped with Math.min.
					int finalHair = Math.min(computeConstrainedInteriorLoop(i, spacing, bestHairpin), bestHairpin);
					bestHairpin = Math.min(computeConstrainedMultiLoop(i, spacing, finalHair), finalHair);
					this.pairEnergies.set(i, spacing, bestHairpin);
				}

				// Whether the ends may stay unpaired
				boolean freeRight = isFreeFrom(spacing);
				boolean freeLeft = isFreeFrom(i);

				if (freeRight) {
					// Leaving the right end unpaired copies the left neighbour's value with no
					// penalty. The left-end case below adds multiloopUnpairedPenalty.
					if (multiLoopEnergies.get(i, spacing - 1) < 32767) {
						bestStack = multiLoopEnergies.get(i, spacing - 1);
					}
					if (this.pairEnergies.get(i, spacing - 1) < 32767) {
						if (!this.isolatedPairs || isClosingPair(i, spacing - 1)) {
							bestStack = Math.min(bestStack, this.pairEnergies.get(i, spacing - 1) + energyModel.pairValue(residues[i], residues[spacing - 1]) + energyModel.bulgeEnergy(residues[spacing - 1], residues[i], residues[spacing], true) + energyModel.getOffset());
						}
					}
				}
				if (freeLeft) {
					if (multiLoopEnergies.get(i + 1, spacing) < 32767) {
						bestStack = Math.min(energyModel.getCount() + multiLoopEnergies.get(i + 1, spacing), bestStack);
					}
					if (this.pairEnergies.get(i + 1, spacing) < 32767) {
						if (!this.isolatedPairs || isClosingPair(i + 1, spacing)) {
							bestStack = Math.min(bestStack, this.pairEnergies.get(i + 1, spacing) + energyModel.pairValue(residues[i + 1], residues[spacing]) + energyModel.bulgeEnergy(residues[i + 1], residues[spacing], residues[i], false) + energyModel.getOffset());
						}
					}
					// This applies only when both ends are free. The inner pair then carries
					// dangling bases on both sides.
					if (freeRight && bestTwoLoop < 32767) {
						if (!this.isolatedPairs || isClosingPair(i + 1, spacing - 1)) {
							bestStack = Math.min(bestStack, bestTwoLoop + energyModel.pairValue(residues[i + 1], residues[spacing - 1]) + energyModel.bulgeEnergy(residues[i + 1], residues[spacing - 1], residues[i], false) + energyModel.bulgeEnergy(residues[spacing - 1], residues[i + 1], residues[spacing], true) + energyModel.getOffset());
						}
					}
				}
				// bestHairpin drops below 32767 only if the pair branch above ran. It then holds
				// the stored energy of (i, spacing).
				if (bestHairpin < 32767) {
					if (!this.isolatedPairs || isClosingPair(i, spacing)) {
						bestStack = Math.min(bestStack, energyModel.getOffset() + bestHairpin + energyModel.pairValue(residues[i], residues[spacing]));
					}
				}

				// When box is null, the previous traceTable contents stay, and the neighbour
				// minimums below still apply.
				int[] box = computeSplitCandidate(i, spacing, bestStack);
				if (box != null) {
					positionStates[i][spacing][0] = box[0];
					positionStates[i][spacing][1] = box[1];
				}
				if (positionStates[i + 1][spacing][0] < positionStates[i][spacing][0]) {
					positionStates[i][spacing][0] = positionStates[i + 1][spacing][0];
				}
				if (positionStates[i][spacing - 1][0] < positionStates[i][spacing][0]) {
					positionStates[i][spacing][0] = positionStates[i][spacing - 1][0];
				}

				// The masked split search is bounded by the current best, and only its energy
				// replaces slot 0.
				int[] firstTable = findBestSplitMasked(i, spacing, positionStates[i][spacing][0]);
				if (firstTable != null && firstTable[0] < positionStates[i][spacing][0]) {
					positionStates[i][spacing][0] = firstTable[0];
				}
				int bestEnergy = Math.min(bestStack, positionStates[i][spacing][0]);
				multiLoopEnergies.set(i, spacing, bestEnergy);
			}
			// This runs once after every i in the column is done, so it sees the finished column.
			fillColumnConstrained(spacing);
		}
	}


    /*
     * Fills one column i of a dynamic program over the exterior loop: bestEnergy[i] becomes the lowest
     * energy found for residues 0..i, where the prefix ends in a helix closed at i or i - 1, in two
     * coaxially stacked helices, or in the result carried over from column i - 1. Helix energies come
     * from the energies table. Dangling-end, terminal-pair and coaxial terms come from energyModel.
     * Two helices are joined through closingPairPenalty. The chosen pair is stored in pairCandidates
     * and a winning coaxial stack in bestLeft for traceback. The method reads bestEnergy at lower
     * indices, so columns must be filled in increasing order of i.
     */
    /**
     * Adds coaxial stacking of two adjacent helices to the exterior-loop recursion of
     * MinimumFreeEnergyFolder.
     */

    @Override
    protected void fillColumn(int i) {
        byte b2 = this.residues[i];
        // residues[i - 1] is read here, so i must be at least 1.
        byte b3 = this.residues[i - 1];
        // Energies at or above 32767 mark a helix that cannot form. The terminal-pair term is
        // added only when the pair (0, i) is accepted.
        this.foldEnergiesNoDangle[i] = this.pairEnergies.get(0, i);
        // When allowIsolatedPairs is false the pair is accepted without calling isClosingPair. When
        // it is true, isClosingPair must also agree. The same test repeats for every candidate
        // below.
        int n = this.foldEnergiesNoDangle[i] < 32767 ? (this.isolatedPairs ? (this.isClosingPair(0, i) ? 1 : 0) : 1) : 0;
        if (n != 0) {
            this.traceSteps[i] = new TraceStep(0, i);
            this.foldEnergiesNoDangle[i] += this.energyModel.pairValue(this.residues[0], b2);
        }
        this.foldEnergies[i] = this.foldEnergiesNoDangle[i];
        // Pair (1, i), with residue 0 dangling on its 5' side.
        if (this.pairEnergies.get(1, i) < 32767) {
            n = this.isolatedPairs ? (this.isClosingPair(1, i) ? 1 : 0) : 1;
            if (n != 0) {
                this.foldEnergiesFivePrimeDangle[i] = this.energyModel.bulgeEnergy(this.residues[1], b2, this.residues[0], false) + this.pairEnergies.get(1, i) + this.energyModel.pairValue(this.residues[1], b2);
            }
            if (this.length > 1 && this.foldEnergiesFivePrimeDangle[i] < this.foldEnergies[i]) {
                this.foldEnergies[i] = this.foldEnergiesFivePrimeDangle[i];
                this.traceSteps[i] = new TraceStep(1, i);
            }
        }
        if (i > 0) {
            // Pair (0, i - 1), with residue i dangling on its 3' side.
            if (this.pairEnergies.get(0, i - 1) < 32767) {
                n = this.isolatedPairs ? (this.isClosingPair(0, i - 1) ? 1 : 0) : 1;
                if (n != 0) {
                    this.foldEnergiesThreePrimeDangle[i] = this.energyModel.bulgeEnergy(b3, this.residues[0], b2, true) + this.pairEnergies.get(0, i - 1) + this.energyModel.pairValue(this.residues[0], b3);
                }
                if (this.foldEnergiesThreePrimeDangle[i] < this.foldEnergies[i]) {
                    this.foldEnergies[i] = this.foldEnergiesThreePrimeDangle[i];
                    this.traceSteps[i] = new TraceStep(0, i - 1);
                }
            }
            // Pair (1, i - 1), with both residue 0 and residue i dangling.
            if (this.pairEnergies.get(1, i - 1) < 32767) {
                n = this.isolatedPairs ? (this.isClosingPair(1, i - 1) ? 1 : 0) : 1;
                if (n != 0) {
                    this.foldEnergiesBothDangles[i] = this.energyModel.bulgeEnergy(this.residues[1], b3, this.residues[0], false) + this.energyModel.bulgeEnergy(b3, this.residues[1], b2, true) + this.pairEnergies.get(1, i - 1) + this.energyModel.pairValue(this.residues[1], b3);
                }
                if (this.foldEnergiesBothDangles[i] < this.foldEnergies[i]) {
                    this.foldEnergies[i] = this.foldEnergiesBothDangles[i];
                    this.traceSteps[i] = new TraceStep(1, i - 1);
                }
            }
        }
        boolean bl = false;
        // The prefix 0..i2 is scored by bestEnergy[i2], and a helix starts at i2 + 1 or i2 + 2.
        // For i = 9 and i2 = 3 the pairs tried are (4,9), (5,9), (4,8) and (5,8). For (5,8),
        // residue 4 dangles on the 5' side and residue 9 on the 3' side.
        for (int i2 = 0; i2 < i - 1; ++i2) {
            int n3;
            byte b4 = this.residues[i2];
            byte b5 = this.residues[i2 + 1];
            byte b6 = this.residues[i2 + 2];
            int n4 = 0;
            int n5 = 32767;
            int n6 = 32767;
            int n7 = 32767;
            int n8 = 32767;
            // Only a negative prefix energy is added. Otherwise the prefix counts as 0, so
            // bestEnergy[3] = -120 contributes -120 but bestEnergy[3] = 40 contributes 0.
            if (this.foldEnergies[i2] < 0) {
                n4 = this.foldEnergies[i2];
            }
            if (this.pairEnergies.get(i2 + 1, i) < 32767 && (this.isolatedPairs ? (this.isClosingPair(i2 + 1, i) ? 1 : 0) : 1) != 0) {
                n5 = n4 + this.pairEnergies.get(i2 + 1, i) + this.pairTypes[b2][b5];
            }
            if (n5 < this.foldEnergies[i]) {
                this.foldEnergiesNoDangle[i] = n5;
                this.foldEnergies[i] = this.foldEnergiesNoDangle[i];
                this.traceSteps[i] = new TraceStep(i2 + 1, i);
                bl = false;
            }
            n3 = this.pairEnergies.get(i2 + 2, i) < 32767 ? (this.isolatedPairs ? (this.isClosingPair(i2 + 2, i) ? 1 : 0) : 1) : 0;
            if (n3 != 0) {
                n6 = n4 + this.energyModel.bulgeEnergy(b6, b2, b5, false) + this.pairEnergies.get(i2 + 2, i) + this.pairTypes[b6][b2];
            }
            if (n6 < this.foldEnergies[i]) {
                this.foldEnergiesFivePrimeDangle[i] = n6;
                this.foldEnergies[i] = this.foldEnergiesFivePrimeDangle[i];
                this.traceSteps[i] = new TraceStep(i2 + 2, i);
                bl = false;
            }
            n3 = this.pairEnergies.get(i2 + 1, i - 1) < 32767 ? (this.isolatedPairs ? (this.isClosingPair(i2 + 1, i - 1) ? 1 : 0) : 1) : 0;
            if (n3 != 0) {
                n7 = n4 + this.energyModel.bulgeEnergy(b3, b5, b2, true) + this.pairEnergies.get(i2 + 1, i - 1) + this.pairTypes[b5][b3];
            }
            if (n7 < this.foldEnergies[i]) {
                this.foldEnergiesThreePrimeDangle[i] = n7;
                this.foldEnergies[i] = this.foldEnergiesThreePrimeDangle[i];
                this.traceSteps[i] = new TraceStep(i2 + 1, i - 1);
                bl = false;
            }
            n3 = this.pairEnergies.get(i2 + 2, i - 1) < 32767 ? (this.isolatedPairs ? (this.isClosingPair(i2 + 2, i - 1) ? 1 : 0) : 1) : 0;
            if (n3 != 0) {
                n8 = n4 + this.energyModel.bulgeEnergy(b6, b3, b5, false) + this.energyModel.bulgeEnergy(b3, b6, b2, true) + this.pairEnergies.get(i2 + 2, i - 1) + this.pairTypes[b6][b3];
            }
            if (n8 < this.foldEnergies[i]) {
                this.foldEnergiesBothDangles[i] = n8;
                this.foldEnergies[i] = this.foldEnergiesBothDangles[i];
                this.traceSteps[i] = new TraceStep(i2 + 2, i - 1);
                bl = false;
            }
            // Coaxial stacking of a helix ending at i2 with one ending at i (or i - 1)
            short[][] sArray = this.pairEnergies.shortRows;
            int[][] nArray = this.pairEnergies.intRows;
            // The first helix is (i3, i2) or (i3 + 1, i2), and the second continues from i2 + 1 or
            // i2 + 2.
            for (int i3 = 0; i3 < i2; ++i3) {
                int n14 = sArray == null ? nArray[i3][i2] : sArray[i3][i2];
                int n15 = sArray == null ? nArray[i2 + 1][i] : sArray[i2 + 1][i];
                int n16 = sArray == null ? nArray[i3 + 1][i2] : sArray[i3 + 1][i2];
                int n17 = sArray == null ? nArray[i2 + 2][i] : sArray[i2 + 2][i];
                int n18 = sArray == null ? nArray[i2 + 2][i - 1] : sArray[i2 + 2][i - 1];
                byte b7 = this.residues[i3];
                byte b8 = this.residues[i3 + 1];
                int n19 = 0;
                if (i3 > 0 && this.foldEnergies[i3 - 1] < 0) {
                    n19 = this.foldEnergies[i3 - 1];
                }
                if (i3 == 0) {
                    n19 = 0;
                }
                // Flush stack: helix (i3, i2) directly abuts helix (i2 + 1, i). Neither the paired
                // nor the mapped index is set, so both are stored as -1.
                if (n14 < 32767 && n15 < 32767
                        && (!this.isolatedPairs || this.isClosingPair(i3, i2) && this.isClosingPair(i2 + 1, i))) {
                    int n20 = this.energyModel.terminalEnergy(b4, b5, b2, b7);
                    int n9 = n19 + n20 + n14 + n15 + this.pairTypes[b7][b4] + this.pairTypes[b5][b2];
                    if (n9 < this.foldEnergies[i]) {
                        this.foldEnergies[i] = n9;
                        this.bestLeft[i] = new CoaxialStack(i3, i2, i2 + 1, i, i3, -1);
                        this.bestLeft[i].setPairedIndex(-1);
                        this.bestLeft[i].setMappedIndex(-1);
                        this.bestLeft[i].setQuality(n20);
                        bl = true;
                    }
                }
                // Mismatch stack: helices (i3 + 1, i2) and (i2 + 2, i) leave residues i3 and i2 +
                // 1 unpaired between them. These two are stored as the mapped and paired indices.
                if (n16 < 32767 && n17 < 32767
                        && (!this.isolatedPairs || this.isClosingPair(i3 + 1, i2) && this.isClosingPair(i2 + 2, i))) {
                    int n21 = this.energyModel.terminalEnergyFull(b4, b8, b5, b7, b6, b2);
                    int n10 = n19 + n21 + n16 + n17 + this.pairTypes[b8][b4] + this.pairTypes[b6][b2];
                    if (n10 < this.foldEnergies[i]) {
                        this.foldEnergies[i] = n10;
                        this.bestLeft[i] = new CoaxialStack(i3 + 1, i2, i2 + 2, i, i3, i);
                        this.bestLeft[i].setPairedIndex(i2 + 1);
                        this.bestLeft[i].setMappedIndex(i3);
                        this.bestLeft[i].setQuality(n21);
                        bl = true;
                    }
                }
                // Third variant: helices (i3, i2) and (i2 + 2, i - 1) leave residues i2 + 1 and i
                // unpaired. Those two are stored as the mapped and paired indices.
                if (n14 >= 32767 || n18 >= 32767) continue;
                if (this.isolatedPairs && !(this.isClosingPair(i3, i2) && this.isClosingPair(i2 + 2, i - 1))) continue;
                int n23 = this.energyModel.terminalEnergyFull(b3, b6, b2, b5, b7, b4);
                int n12 = n19 + n23 + n14 + n18 + this.pairTypes[b7][b4] + this.pairTypes[b6][b3];
                if (n12 >= this.foldEnergies[i]) continue;
                this.foldEnergies[i] = n12;
                this.bestLeft[i] = new CoaxialStack(i3, i2, i2 + 2, i - 1, i3, i);
                this.bestLeft[i].setPairedIndex(i);
                this.bestLeft[i].setMappedIndex(i2 + 1);
                this.bestLeft[i].setQuality(n23);
                bl = true;
            }
        }
        // No coaxial stack won this column, so a stale entry from an earlier call must not remain.
        if (!bl) {
            this.bestLeft[i] = null;
        }
        // Carry the previous column over when it is at least as good
        if (i > 0 && this.foldEnergies[i - 1] <= this.foldEnergies[i] && this.traceSteps[i - 1] != null) {
            this.foldEnergies[i] = this.foldEnergies[i - 1];
            this.traceSteps[i] = this.traceSteps[i - 1];
        }
    }

    /*
     * Fills one column of a minimum-free-energy table for the exterior loop, where column index holds
     * the best energy of the prefix running from residue 0 to index. The column is built from columns
     * already filled, so callers must fill columns in increasing order. Candidates are single closing
     * pairs (with optional dangling ends) at each split point, coaxial stacks of two adjacent helices,
     * and the previous column with residue index left unpaired. The winner is recorded in bestEnergy,
     * with pairCandidates or bestLeft holding the step needed for traceback.
     */


	/**
	 * This function fills column index of the arrays, given that all the previous columns have
	 * also been filled.
	 */
	@Override
	protected void fillColumnConstrained(int index) {

		// 32767 marks an impossible (infinite) energy
		byte a = residues[index];
		byte c = residues[index-1];

		// A residue constrained to pair further to the right cannot close a pair here
		if (constraintPairs[index] > index)
			return;

		// Pair (0, index)
		foldEnergiesNoDangle[index] = pairEnergies.get(0, index);
		// The terminal pair penalty is added, and the pair recorded for traceback, only when the
		// pair energy is finite.
		if (foldEnergiesNoDangle[index] < 32767) {
			if (!isolatedPairs || isClosingPair(0, index)) {
				traceSteps[index] = new TraceStep(0, index);
				foldEnergiesNoDangle[index] += energyModel.pairValue(residues[0], a);
			}
		}
		foldEnergies[index] = foldEnergiesNoDangle[index];

		// Pair (1, index) with residue 0 dangling
		if (pairEnergies.get(1, index) < 32767 && freePositions[0]) {
			if (!isolatedPairs || isClosingPair(1, index)) {
				// Residue 0 dangles on the pair (1, index), so its dangle term is added to the
				// pair and penalty energies.
				foldEnergiesFivePrimeDangle[index] = energyModel.bulgeEnergy(residues[1], a, residues[0], false)
					+ pairEnergies.get(1, index)
					+ energyModel.pairValue(residues[1], a);
			}
			// This candidate only competes with the (0, index) pair when dangleMode is greater
			// than 1.
			if (length > 1) {
				if (foldEnergiesFivePrimeDangle[index] < foldEnergies[index]) {
					foldEnergies[index] = foldEnergiesFivePrimeDangle[index];
					traceSteps[index] = new TraceStep(1, index);
				}
			}
		}

		if (index > 0) {
			// Residue index may dangle only if it is allowed to stay unpaired.
			if (freePositions[index]) {
				// Pair (0, index-1) with residue index dangling
				if (pairEnergies.get(0, index-1) < 32767) {
					if (!isolatedPairs || isClosingPair(0, index-1)) {
						foldEnergiesThreePrimeDangle[index] = energyModel.bulgeEnergy(c, residues[0], a, true)
							+ pairEnergies.get(0, index-1)
							+ energyModel.pairValue(residues[0], c);
					}
					if (foldEnergiesThreePrimeDangle[index] < foldEnergies[index]) {
						foldEnergies[index] = foldEnergiesThreePrimeDangle[index];
						traceSteps[index] = new TraceStep(0, index-1);
					}
				}
				// Pair (1, index-1) with residues 0 and index dangling
				if (pairEnergies.get(1, index-1) < 32767 && freePositions[0]) {
					if (!isolatedPairs || isClosingPair(1, index-1)) {
						foldEnergiesBothDangles[index] = energyModel.bulgeEnergy(residues[1], c, residues[0], false)
							+ energyModel.bulgeEnergy(c, residues[1], a, true)
							+ pairEnergies.get(1, index-1)
							+ energyModel.pairValue(residues[1], c);
					}
					if (foldEnergiesBothDangles[index] < foldEnergies[index]) {
						foldEnergies[index] = foldEnergiesBothDangles[index];
						traceSteps[index] = new TraceStep(1, index-1);
					}
				}
			}
		}

		// Go through all split points l in column index
		int e1 = 32767, e2 = 32767, e3 = 32767, e4 = 32767;
		boolean coaxialChosen = false;
		// l stops at index-2, so l+2 never passes index; each l splits the prefix 0..l from a
		// structure closed at or near index.
		for (int l = 0; l < index-1; l++) {
			byte atL = residues[l];
			byte atL1 = residues[l+1];
			byte atL2 = residues[l+2];
			// Only a negative prefix energy is carried over. A positive or impossible prefix
			// counts as leaving residues 0..l unpaired at energy 0, so bestEnergy[l] = -120 gives
			// -120 and 50 gives 0.
			int prefix = 0;
			if (foldEnergies[l] < 0)
				prefix = foldEnergies[l];
			if (prefix == 32767)
				prefix = 0;

			// Skip l if a constrained pair partner in (l, index] lies outside (l, index]
			boolean hasPairPartner = false;
			// Scans residues l+1..index; a constrained partner outside (l, index] would cross the
			// new pair, so this split point is rejected.
			int ix = l+1;
			while (!hasPairPartner && ix <= index) {
				hasPairPartner = (constraintPairs[ix] > -1) && (constraintPairs[ix] > index || constraintPairs[ix] <= l);
				ix++;
			}
			if (hasPairPartner)
				continue;

			// Pair (l+1, index)
			if (pairEnergies.get(l+1, index) < 32767
					&& (!isolatedPairs || isClosingPair(l+1, index))) {
				e1 = prefix + pairEnergies.get(l+1, index) + energyModel.pairValue(atL1, a);
			}
			// The comparison is strict, so on a tie the candidate found earlier keeps its place.
			if (e1 < foldEnergies[index]) {
				foldEnergiesNoDangle[index] = e1;
				foldEnergies[index] = foldEnergiesNoDangle[index];
				traceSteps[index] = new TraceStep(l+1, index);
				coaxialChosen = false;
			}

			// Pair (l+2, index) with residue l+1 dangling
			if (pairEnergies.get(l+2, index) < 32767 && freePositions[l+1]
					&& (!isolatedPairs || isClosingPair(l+2, index))) {
				e2 = prefix + energyModel.bulgeEnergy(atL2, a, atL1, false)
					+ pairEnergies.get(l+2, index)
					+ energyModel.pairValue(atL2, a);
			}
			if (e2 < foldEnergies[index]) {
				foldEnergiesFivePrimeDangle[index] = e2;
				foldEnergies[index] = foldEnergiesFivePrimeDangle[index];
				traceSteps[index] = new TraceStep(l+2, index);
				coaxialChosen = false;
			}

			// Pair (l+1, index-1) with residue index dangling
			if (pairEnergies.get(l+1, index-1) < 32767 && freePositions[index]
					&& (!isolatedPairs || isClosingPair(l+1, index-1))) {
				e3 = prefix + energyModel.bulgeEnergy(c, atL1, a, true)
					+ pairEnergies.get(l+1, index-1)
					+ energyModel.pairValue(atL1, c);
			}
			if (e3 < foldEnergies[index]) {
				foldEnergiesThreePrimeDangle[index] = e3;
				foldEnergies[index] = foldEnergiesThreePrimeDangle[index];
				traceSteps[index] = new TraceStep(l+1, index-1);
				coaxialChosen = false;
			}

			// Pair (l+2, index-1) with residues l+1 and index dangling
			if (pairEnergies.get(l+2, index-1) < 32767 && freePositions[l+1] && freePositions[index]
					&& (!isolatedPairs || isClosingPair(l+2, index-1))) {
				e4 = prefix + energyModel.bulgeEnergy(atL2, c, atL1, false)
					+ energyModel.bulgeEnergy(c, atL2, a, true)
					+ pairEnergies.get(l+2, index-1)
					+ energyModel.pairValue(atL2, c);
			}
			if (e4 < foldEnergies[index]) {
				foldEnergiesBothDangles[index] = e4;
				foldEnergies[index] = foldEnergiesBothDangles[index];
				traceSteps[index] = new TraceStep(l+2, index-1);
				coaxialChosen = false;
			}

			/*
			 * Coaxial stacks of a pair closing at l with a pair closing at index
			 */
			short[][] shortTable = pairEnergies.shortRows;
			int[][] intTable = pairEnergies.intRows;
			for (int j = 0; j < l; j++) {
				// Pair energies come from shortTable when it exists and from intTable otherwise.
				int energyJL = shortTable == null ? intTable[j][l] : shortTable[j][l];
				int energyL1I = shortTable == null ? intTable[l+1][index] : shortTable[l+1][index];
				int energyJ1L = shortTable == null ? intTable[j+1][l] : shortTable[j+1][l];
				int energyL2I = shortTable == null ? intTable[l+2][index] : shortTable[l+2][index];
				int energyL2I1 = shortTable == null ? intTable[l+2][index-1] : shortTable[l+2][index-1];
				// k is the energy of the prefix before the left helix, capped at 0. For j = 0
				// there is no prefix, and bestEnergy[j-1] = 40 also gives 0.
				int k = j == 0 ? 0 : (int) Math.min(0.0, foldEnergies[j-1]);
				byte atJ = residues[j];
				byte atJ1 = residues[j+1];

				// Flush stack of (j, l) and (l+1, index)
				if (energyJL < 32767 && energyL1I < 32767
						&& (!isolatedPairs || (isClosingPair(j, l) && isClosingPair(l+1, index)))) {
					// Flush stacking joins helix (j, l) directly to helix (l+1, index) with no
					// gap, so both closing penalties are added.
					int stackEnergy = energyModel.terminalEnergy(atL, atL1, a, atJ);
					int energy = k + stackEnergy + energyJL + energyL1I
						+ pairTypes[atJ][atL] + pairTypes[atL1][a];
					if (energy < foldEnergies[index]) {
						foldEnergies[index] = energy;
						bestLeft[index] = new CoaxialStack(j, l, l+1, index, j, -1);
						// Setting both indices to -1 marks that no residue is mismatched between
						// the two helices.
						bestLeft[index].setPairedIndex(-1);
						bestLeft[index].setMappedIndex(-1);
						bestLeft[index].setQuality(stackEnergy);
						coaxialChosen = true;
					}
				}

				// Mismatch stack of (j+1, l) and (l+2, index), residues j and l+1 unpaired
				if (energyJ1L < 32767 && energyL2I < 32767 && freePositions[l+1] && freePositions[j]
						&& (!isolatedPairs || (isClosingPair(j+1, l) && isClosingPair(l+2, index)))) {
					// The stacking energy uses the unpaired residues j and l+1 as the mismatch
					// between the two helices.
					int stackEnergy = energyModel.terminalEnergyFull(atL, atJ1, atL1, atJ, atL2, a);
					int energy = k + stackEnergy + energyJ1L + energyL2I
						+ pairTypes[atJ1][atL] + pairTypes[atL2][a];
					if (energy < foldEnergies[index]) {
						foldEnergies[index] = energy;
						bestLeft[index] = new CoaxialStack(j+1, l, l+2, index, j, index);
						// The two unpaired residues l+1 and j are stored on the stack so traceback
						// can tell this variant apart.
						bestLeft[index].setPairedIndex(l+1);
						bestLeft[index].setMappedIndex(j);
						bestLeft[index].setQuality(stackEnergy);
						coaxialChosen = true;
					}
				}

				// Mismatch stack of (j, l) and (l+2, index-1), residues l+1 and index unpaired
				if (energyJL < 32767 && energyL2I1 < 32767 && freePositions[index] && freePositions[l+1]
						&& (!isolatedPairs || (isClosingPair(j, l) && isClosingPair(l+2, index-1)))) {
					int stackEnergy = energyModel.terminalEnergyFull(c, atL2, a, atL1, atJ, atL);
					int energy = k + stackEnergy + energyJL + energyL2I1
						+ pairTypes[atJ][atL] + pairTypes[atL2][c];
					if (energy < foldEnergies[index]) {
						foldEnergies[index] = energy;
						bestLeft[index] = new CoaxialStack(j, l, l+2, index-1, j, index);
						// In this variant, index and l+1 are the unpaired residues recorded on the
						// stack.
						bestLeft[index].setPairedIndex(index);
						bestLeft[index].setMappedIndex(l+1);
						bestLeft[index].setQuality(stackEnergy);
						coaxialChosen = true;
					}
				}
			}
		}
		// Clears a stack left in this column by an earlier call when no coaxial option won this
		// time.
		if (!coaxialChosen)
			bestLeft[index] = null;

		/*
		 * Take over column index-1 (residue index left unpaired) when it is
		 * at least as good as the computed bestEnergy[index].
		 */
		if (index <= 0)
			return;
		// Equality does not return, so a tie goes to column index-1; for example, -300 against
		// -300 copies column index-1.
		if (foldEnergies[index-1] > foldEnergies[index])
			return;
		// A residue constrained to a partner at or before index must stay paired, so it cannot be
		// left unpaired when column index-1 holds a pair.
		if (constraintPairs[index] > -1 && traceSteps[index-1] != null)
			return;
		if (traceSteps[index-1] == null)
			return;
		// Only the energy and the pair candidate are copied; bestLeft[index] keeps what the scan
		// above gave it.
		foldEnergies[index] = foldEnergies[index-1];
		traceSteps[index] = traceSteps[index-1];
	}

    /*
     * Computes, for each start position idx, the lowest free energy of the stretch from idx to the
     * last residue, and records how that energy was reached. Each candidate is one of three shapes: a
     * single helix reaching the end (with optional dangling ends), a helix ending before some k
     * followed by the best negative energy already found from k, or two adjacent helices that stack
     * coaxially followed by the best negative energy from l. Results go into the shared arrays
     * leftEnergies, rightEnergies, innerEnergies, outerEnergies, bestEnergies, traceTable and
     * coaxialStacks. Entries above idx are read as already filled, so positions must be processed from
     * the end toward the start.
     */
    /**
     * Minimum free energy folder that also considers coaxial stacking of adjacent helices.
     */


    /**
     * Fills the energy and trace tables for the given start position.
     *
     * @param idx index of scanned position.
     */
    @Override
    public void onPosition(int idx) {
        // True only while the current best for idx comes from a coaxial stack; any later
        // plain-helix win sets it back to false, and at the end a false value clears
        // coaxialStacks[idx].
        boolean traceNeeded = false;
        // Cached because the residue at idx closes most of the candidate helices below.
        byte idxResidue = residues[idx];
        int bestSubEnergy;

        // Possibility one: i and j pair:
        bestSubEnergy = pairEnergies.get(idx, length - 1);
        // The sub-energy is stored before any pairing bonus, so when no structure exists the
        // sentinel 32767 (Short.MAX_VALUE) becomes the starting value of both leftEnergies[idx]
        // and bestEnergies[idx].
        exteriorEnergiesNoDangle[idx] = bestSubEnergy;
        // Every candidate is guarded the same way: 32767 from bestEnergy means no closed structure
        // over that range, and canPair is consulted only when allowIsolatedPairs is true.
        if (bestSubEnergy < 32767) {
            if (!isolatedPairs || isClosingPair(idx, length - 1)) {
                exteriorEnergiesNoDangle[idx] += pairTypes[idxResidue][residues[length - 1]];
                exteriorTraceSteps[idx] = new TraceStep(idx, length - 1);
            } else {
                exteriorEnergiesNoDangle[idx] = 32767;
            }
        }
        exteriorEnergies[idx] = exteriorEnergiesNoDangle[idx];

        // Possibility two: j is unpaired:
        bestSubEnergy = pairEnergies.get(idx, length - 2);
        if (bestSubEnergy < 32767) {
            if (!isolatedPairs || isClosingPair(idx, length - 2)) {
                // The helix closes one residue short of the end, so residue length - 1 dangles on
                // the pair (idx, length - 2) and adds a mismatch term with the flag set to true.
                exteriorEnergiesThreePrimeDangle[idx] = energyModel.bulgeEnergy(residues[length - 2], idxResidue, residues[length - 1],
                        true) + pairEnergies.get(idx, length - 2)
                        + pairTypes[idxResidue][residues[length - 2]];
                if (exteriorEnergiesThreePrimeDangle[idx] < exteriorEnergies[idx]) {
                    exteriorEnergies[idx] = exteriorEnergiesThreePrimeDangle[idx];
                    exteriorTraceSteps[idx] = new TraceStep(idx, length - 2);
                }
            }
        }

        // Possibility three: i is unpaired:
        if (idx < length - 3) {
            // Only reached when idx < length - 3, so idx + 1 stays below length - 2 and the range
            // idx + 1 .. length - 2 used below is not empty.
            bestSubEnergy = pairEnergies.get(idx + 1, length - 1);
            if (bestSubEnergy < 32767) {
                if (!isolatedPairs || isClosingPair(idx + 1, length - 1)) {
                    // Here residue idx dangles on the pair (idx + 1, length - 1), giving a
                    // mismatch term with the flag set to false.
                    exteriorEnergiesFivePrimeDangle[idx] = energyModel.bulgeEnergy(residues[idx + 1], residues[length - 1], idxResidue,
                            false) + pairEnergies.get(idx + 1, length - 1)
                            + pairTypes[residues[idx + 1]][residues[length - 1]];
                    if (exteriorEnergiesFivePrimeDangle[idx] < exteriorEnergies[idx]) {
                        exteriorEnergies[idx] = exteriorEnergiesFivePrimeDangle[idx];
                        exteriorTraceSteps[idx] = new TraceStep(idx + 1, length - 1);
                    }
                }
            }
            // Both i and j are unpaired:
            bestSubEnergy = pairEnergies.get(idx + 1, length - 2);
            if (bestSubEnergy < 32767) {
                if (!isolatedPairs || isClosingPair(idx + 1, length - 2)) {
                    // Both ends dangle, so both mismatch terms are added around the inner pair
                    // (idx + 1, length - 2).
                    exteriorEnergiesBothDangles[idx] = energyModel.bulgeEnergy(residues[idx + 1], residues[length - 2], idxResidue,
                            false) + energyModel.bulgeEnergy(residues[length - 2], residues[idx + 1], residues[length - 1],
                            true) + pairEnergies.get(idx + 1, length - 2)
                            + pairTypes[residues[idx + 1]][residues[length - 2]];
                    if (exteriorEnergiesBothDangles[idx] < exteriorEnergies[idx]) {
                        exteriorEnergies[idx] = exteriorEnergiesBothDangles[idx];
                        exteriorTraceSteps[idx] = new TraceStep(idx + 1, length - 2);
                    }
                }
            }
            // Resetting to Short.MAX_VALUE in both branches makes bestEnergyOne start as no
            // candidate before the loop.
            bestSubEnergy = Short.MAX_VALUE;
        } else {
            bestSubEnergy = Short.MAX_VALUE;
        }

        // Possibility four: Full pairing
        int bestEnergyOne = bestSubEnergy, bestEnergyTwo = Short.MAX_VALUE, bestEnergyThree = Short.MAX_VALUE, bestEnergyFour =
                Short.MAX_VALUE;
        // Each k is the first residue after a helix that spans idx .. k - 1, so the helix covers
        // at least five residues; with idx = 3 and length = 20, k runs from 8 to 19.
        for (int k = idx + 5; k < length; k++) {
            int energyCorrection = 0;

            // If the current energy is negative, prepare for bonus coaxial stacking:
            if (exteriorEnergies[k] < 0) {
                // Only a negative best energy from k is added; a positive or sentinel value adds
                // 0, which treats everything from k as left unfolded.
                energyCorrection = exteriorEnergies[k];
            }

            // First possibility:
            bestSubEnergy = pairEnergies.get(idx, k - 1);
            if (bestSubEnergy < 32767) {
                if (!isolatedPairs || (isClosingPair(idx, k - 1))) {
                    bestEnergyOne =
                            pairEnergies.get(idx, k - 1) + pairTypes[residues[idx]][residues[k - 1]]
                                    + energyCorrection;
                }
            }
            // A candidate must beat both the running left energy and the overall best. A value
            // left from an earlier k when the guards above fail can never win again, because
            // bestEnergies[idx] only decreases within the loop.
            if (bestEnergyOne < exteriorEnergiesNoDangle[idx]) {
                if (bestEnergyOne < exteriorEnergies[idx]) {
                    exteriorEnergiesNoDangle[idx] = bestEnergyOne;
                    exteriorEnergies[idx] = exteriorEnergiesNoDangle[idx];
                    exteriorTraceSteps[idx] = new TraceStep(idx, k - 1);
                    // A plain helix now holds the best energy, so any coaxial stack chosen for an
                    // earlier k no longer applies.
                    traceNeeded = false;
                }
            }

            // Second possibility: j is unpaired (if possible)
            bestSubEnergy = pairEnergies.get(idx, k - 2);
            if (bestSubEnergy < 32767) {
                if (!isolatedPairs || isClosingPair(idx, k - 2)) {
                    // Same as the second full-range case, but the dangling residue is k - 1 on the
                    // pair (idx, k - 2).
                    bestEnergyTwo =
                            energyModel.bulgeEnergy(residues[k - 2], residues[idx], residues[k - 1], true)
                                    + pairEnergies.get(idx, k - 2)
                                    + pairTypes[residues[idx]][residues[k - 2]] + energyCorrection;
                }
            }
            if (bestEnergyTwo < exteriorEnergiesThreePrimeDangle[idx]) {
                if (bestEnergyTwo < exteriorEnergies[idx]) {
                    exteriorEnergiesThreePrimeDangle[idx] = bestEnergyTwo;
                    exteriorEnergies[idx] = exteriorEnergiesThreePrimeDangle[idx];
                    exteriorTraceSteps[idx] = new TraceStep(idx, k - 2);
                    traceNeeded = false;
                }
            }

            // Third possibility: i is unpaired (if possible)
            bestSubEnergy = pairEnergies.get(idx + 1, k - 1);
            if (bestSubEnergy < 32767) {
                if (!isolatedPairs || isClosingPair(idx + 1, k - 1)) {
                    // Residue idx dangles on the pair (idx + 1, k - 1).
                    bestEnergyThree =
                            energyModel.bulgeEnergy(residues[idx + 1], residues[k - 1], residues[idx], false)
                                    + pairEnergies.get(idx + 1, k - 1)
                                    + pairTypes[residues[idx + 1]][residues[k - 1]] + energyCorrection;
                }
            }
            if (bestEnergyThree < exteriorEnergiesFivePrimeDangle[idx]) {
                if (bestEnergyThree < exteriorEnergies[idx]) {
                    exteriorEnergiesFivePrimeDangle[idx] = bestEnergyThree;
                    exteriorEnergies[idx] = exteriorEnergiesFivePrimeDangle[idx];
                    exteriorTraceSteps[idx] = new TraceStep(idx + 1, k - 1);
                    traceNeeded = false;
                }
            }

            // Fourth possibility: both j and i are unpaired (if possible)
            bestSubEnergy = pairEnergies.get(idx + 1, k - 2);

            if (bestSubEnergy < 32767) {
                if (!isolatedPairs || isClosingPair(idx + 1, k - 2)) {
                    // Both idx and k - 1 dangle around the pair (idx + 1, k - 2).
                    bestEnergyFour =
                            energyModel.bulgeEnergy(residues[k - 2], residues[idx + 1], residues[k - 1], true)
                                    + energyModel.bulgeEnergy(residues[idx + 1], residues[k - 2], residues[idx], false)
                                    + pairEnergies.get(idx + 1, k - 2)
                                    + pairTypes[residues[idx + 1]][residues[k - 2]] + energyCorrection;
                }
            }
            if (bestEnergyFour < exteriorEnergiesBothDangles[idx]) {
                if (bestEnergyFour < exteriorEnergies[idx]) {
                    exteriorEnergiesBothDangles[idx] = bestEnergyFour;
                    exteriorEnergies[idx] = exteriorEnergiesBothDangles[idx];
                    exteriorTraceSteps[idx] = new TraceStep(idx + 1, k - 2);
                    traceNeeded = false;
                }
            }

            // The short table is used when present, the int table otherwise.
            short[][] shortTable = pairEnergies.shortRows;
            // One of the two tables must be non-null, since every read below falls back to
            // intTable when shortTable is null.
            int[][] intTable = pairEnergies.intRows;

            // Two adjacent helices, one closed before k and one starting at k, that may stack coaxially:
            for (int l = k + 5; l <= length; l++) {
                // Raw table entries are read directly: A covers idx .. k - 1, B covers k .. l - 1,
                // C covers idx + 1 .. k - 2, D covers idx .. k - 2 and E covers k .. l - 2.
                // Because l reaches length, l - 1 is at most the last residue.
                int bestSubtractEnergyA = shortTable != null ? shortTable[idx][k - 1] : intTable[idx][k - 1];
                int bestSubtractEnergyB = shortTable != null ? shortTable[k][l - 1] : intTable[k][l - 1];
                int bestSubtractEnergyC = shortTable != null ? shortTable[idx + 1][k - 2] : intTable[idx + 1][k - 2];
                int bestSubtractEnergyD = shortTable != null ? shortTable[idx][k - 2] : intTable[idx][k - 2];
                int bestSubtractEnergyE = shortTable != null ? shortTable[k][l - 2] : intTable[k][l - 2];

                int bestSideEnergy = 0;
                // When l equals length (for example l = 20 with length = 20) no residues follow,
                // and the guard also keeps the read inside bestEnergies.
                if (l < length && exteriorEnergies[l] < 0) {
                    bestSideEnergy = exteriorEnergies[l];
                }

                // Candidate energies of the three stacking variants for this (k, l).
                int idxkReg = 0, idxReg2 = 0, mslReg = 0;

                if (bestSubtractEnergyA < 32767 && bestSubtractEnergyB < 32767) {
                    if (!isolatedPairs || isClosingPair(idx, k - 1)) {
                        if (!isolatedPairs || isClosingPair(k, l - 1)) {
                            // The two helices touch directly, so the stack term comes from the
                            // closing pair (idx, k - 1) of the first helix and the opening pair
                            // (k, l - 1) of the second.
                            int energeticMeasure =
                                    energyModel.terminalEnergy(residues[k - 1], residues[k], residues[l - 1], residues[idx]);
                            mslReg =
                                    bestSideEnergy
                                            + bestSubtractEnergyA
                                            + bestSubtractEnergyB
                                            + pairTypes[residues[idx]][residues[k - 1]]
                                            + pairTypes[residues[k]][residues[l - 1]]
                                            + energeticMeasure;
                            if (mslReg < exteriorEnergies[idx]) {
                                exteriorEnergies[idx] = mslReg;
                                // The stack records both helices and the outer span idx .. l - 1;
                                // mapped and paired index -1 mark that no residue lies between
                                // them, the offset l is where the remaining suffix begins, and
                                // quality keeps the stacking term.
                                coaxialStacks[idx] =
                                        new CoaxialStack(idx, k - 1, k, l - 1, idx, l - 1);
                                coaxialStacks[idx].setMappedIndex(-1);
                                coaxialStacks[idx].setPairedIndex(-1);
                                coaxialStacks[idx].setOffset(l);
                                coaxialStacks[idx].setQuality(energeticMeasure);
                                traceNeeded = true;
                            }
                        }
                    }
                }
                // Sentinels so the variants below start from no candidate.
                int energetic = Short.MAX_VALUE;
                int extraEnergySum = Short.MAX_VALUE;
                if (bestSubtractEnergyC < 32767 && bestSubtractEnergyB < 32767) {
                    if (!isolatedPairs || isClosingPair(idx + 1, k - 2)) {
                        if (!isolatedPairs || isClosingPair(k, l - 1)) {
                            // The first helix is shrunk to idx + 1 .. k - 2, leaving idx and k - 1
                            // unpaired around it; coaxialEnergy scores that arrangement against
                            // the second helix k .. l - 1.
                            extraEnergySum = energyModel.terminalEnergyFull(residues[k - 2], residues[idx + 1],
                                    residues[k - 1], residues[idx], residues[k], residues[l - 1]);
                            energetic = bestSubtractEnergyC + bestSubtractEnergyB
                                    + pairTypes[residues[idx + 1]][residues[k - 2]]
                                    + pairTypes[residues[k]][residues[l - 1]] + bestSideEnergy
                                    + extraEnergySum;
                            idxkReg = energetic;
                            if (idxkReg < exteriorEnergies[idx]) {
                                exteriorEnergies[idx] = idxkReg;
                                coaxialStacks[idx] = new CoaxialStack(idx + 1, k - 2, k, l - 1,
                                        idx, l - 1);
                                // The two residues left outside the inner helix, idx and k - 1,
                                // are stored as the mapped and paired indices.
                                coaxialStacks[idx].setMappedIndex(idx);
                                coaxialStacks[idx].setPairedIndex(k-1);
                                coaxialStacks[idx].setOffset(l);
                                coaxialStacks[idx].setQuality(extraEnergySum);
                                traceNeeded = true;
                            }
                        }
                    }
                }

                if (bestSubtractEnergyD < 32767 && bestSubtractEnergyE < 32767) {
                    if (!isolatedPairs || isClosingPair(idx, k - 2)) {
                        if (!isolatedPairs || isClosingPair(k, l - 2)) {
                            // Here the first helix is idx .. k - 2 and the second is k .. l - 2,
                            // so k - 1 and l - 1 stay unpaired and are scored by coaxialEnergy.
                            extraEnergySum = energyModel.terminalEnergyFull(residues[l - 2], residues[k],
                                    residues[l - 1], residues[k - 1], residues[idx], residues[k - 2]);
                            energetic =
                                    bestSubtractEnergyE
                                            + bestSubtractEnergyD
                                            + pairTypes[residues[idx]][residues[k - 2]]
                                            + pairTypes[residues[k]][residues[l - 2]]
                                            + bestSideEnergy
                                            + extraEnergySum;
                            idxReg2 = energetic;
                            if (idxReg2 < exteriorEnergies[idx]) {
                                exteriorEnergies[idx] = idxReg2;
                                coaxialStacks[idx] = new CoaxialStack(idx, k - 2, k,
                                      l - 2, idx, l - 1);
                                // The unpaired residues k - 1 and l - 1 are stored, while the
                                // outer span still ends at l - 1.
                                coaxialStacks[idx].setMappedIndex(k - 1);
                                coaxialStacks[idx].setPairedIndex(l - 1);
                                coaxialStacks[idx].setOffset(l);
                                coaxialStacks[idx].setQuality(extraEnergySum);
                                traceNeeded = true;
                            }
                        }
                    }
                }
            }
        }

        if (!traceNeeded) {
            // No coaxial stack holds the final best, so the entry must not be read back as one.
            coaxialStacks[idx] = null;
        }

        // Reuse the trace of the next position when it is at least as good:
        if (idx < length - 1 && exteriorEnergies[idx + 1] <= exteriorEnergies[idx]) {
            if (exteriorTraceSteps[idx + 1] == null) {
                // Without a trace at idx + 1 there is nothing to reuse, so the result computed for
                // idx is kept unchanged.
                return;
            }
            exteriorEnergies[idx] = exteriorEnergies[idx + 1];
            exteriorTraceSteps[idx] = exteriorTraceSteps[idx + 1];
        }
    }

    /*
     * Searches for the lowest-energy way to split the span start..end into two adjacent helices that
     * stack coaxially, and caches the winner per (start, end) in cells. Both methods try every split
     * point k and read each half's helix energy from the stacking table, or from the loop table when
     * there is none. They score three layouts: flush, one gap between the helices plus one at the end,
     * and one gap at the start plus one between. findBestSplitMasked admits a gapped layout only where
     * unpairedFlags marks both skipped residues, while findBestSplit ignores those flags; each returns
     * an eight-slot entry or null.
     */

  /**
   * Returns the best split of start..end, or null when every candidate reaches Short.MAX_VALUE;
   * the result is stored through putEntry only when its total beats outerBestTotal, but it is
   * returned either way.
   */
  private int[] findBestSplitMasked(final int start, final int end, final int outerBestTotal) {
    // A filled cell short-circuits the scan; this method reads it through getInnerEntry, as
    // findBestSplit does.
    if(cells[start * length + end] != null) {
      return getInnerEntry(start, end);
    }
    // bulged splits are only taken where the skipped residues are flagged as unpaired
    {int bestTot = Short.MAX_VALUE, bestI = -1, bestJ = -1, bestK = -1, bestL = -1, bestGapStart = -1, bestGapEnd = -1, bestToTerm = 0;
      // When stackEnergies exists every helix lookup uses it; otherwise all lookups fall back to
      // loopEnergies.
      final short[][] stackEnergy = pairEnergies.shortRows;
      final int[][] loopEnergy = pairEnergies.intRows;
      {
        final byte s1 = residues[start],
          s1Par = residues[start + 1],
          s2 = residues[end],
          s2Prev = residues[end - 1];
        // The terminal penalty does not depend on k, so it is fetched once and charged once per
        // helix.
        final int effTerm = energyModel.getOffset();
        // k closes the first helix, and k <= end - 5 leaves room for the second; for example, start
        // = 10 and end = 30 try k = 14 through 25, and at k = 24 the gapped second helix is
        // 26..29.
        for(int k = start + 4; k <= end - 5; k++) {
          // The five lookups cover every span the three layouts use: start..k, k+1..end,
          // k+2..end-1, start+1..k and k+2..end.
          int C_start_k;
          if(stackEnergy == null) {
            C_start_k = loopEnergy[start][k];
          } else {
            C_start_k = stackEnergy[start][k];
          }
          int C_k_end;
          if(stackEnergy == null) {
            C_k_end = loopEnergy[k + 1][end];
          } else {
            C_k_end = stackEnergy[k + 1][end];
          }
          int C_k2_end1;
          if(stackEnergy == null) {
            C_k2_end1 = loopEnergy[k + 2][end - 1];
          } else {
            C_k2_end1 = stackEnergy[k + 2][end - 1];
          }
          int C_s1P_k;
          if(stackEnergy == null) {
            C_s1P_k = loopEnergy[start + 1][k];
          } else {
            C_s1P_k = stackEnergy[start + 1][k];
          }
          int C_k2_end;
          if(stackEnergy == null) {
            C_k2_end = loopEnergy[k + 2][end];
          } else {
            C_k2_end = stackEnergy[k + 2][end];
          }
          final byte c1 = residues[k],
            c1Par = residues[k + 1],
            c2Prev = residues[k + 2];

          { // Two helices stacked flush
            // Any half at Short.MAX_VALUE or above counts as impossible and skips the layout.
            if(C_start_k < Short.MAX_VALUE) {
              // With allowIsolatedPairs set, both helices' outer pairs must also pass
              // isClosingPair; when it is clear, that test is skipped.
              if(C_k_end < Short.MAX_VALUE && ((!isolatedPairs || (isClosingPair(start, k) && isClosingPair(k + 1, end))))) {
                final int toTerm = energyModel.terminalEnergy(c1, c1Par, s2, s1);
                // Example: helix energies -30 and -25, pair energies 2 and 3, termEnergy 5 and
                // toTerm -15 give -30 - 25 + 2 + 3 + 10 - 15 = -55.
                final int tot = C_start_k + C_k_end + pairTypes[s1][c1] + pairTypes[c1Par][s2] + 2 * effTerm + toTerm;
                // Strict less-than keeps the earlier k on ties, and for equal k the layout tested
                // first.
                if(tot < bestTot) {
                  bestTot = tot;
                  bestI = start;
                  bestJ = k;
                  bestK = k + 1;
                  bestL = end;
                  bestToTerm = toTerm;
                  bestGapStart = -1;
                  bestGapEnd = -1;
                }
              }
            }}
          { // Stacking across one unpaired residue between the helices and one at the end
            if(C_start_k < Short.MAX_VALUE) {
              // Taken only when unpairedFlags marks both k+1, between the helices, and end, past
              // the second helix.
              if(C_k2_end1 < Short.MAX_VALUE && freePositions[end] && freePositions[k + 1]
                 && ((!isolatedPairs || (isClosingPair(start, k) && isClosingPair(k + 2, end - 1))))) {
                // The six residues passed are the outer pairs of both helices together with the
                // skipped positions k+1 and end.
                final int toTerm = energyModel.terminalEnergyFull(s2Prev, c2Prev, s2, c1Par, s1, c1);
                final int tot = C_start_k + C_k2_end1 + pairTypes[s1][c1] + pairTypes[c2Prev][s2Prev] + 2 * effTerm + toTerm;
                if(tot < bestTot) {
                  bestTot = tot;
                  bestI = start;
                  bestJ = k;
                  bestK = k + 2;
                  bestL = end - 1;
                  bestGapStart = k + 1;
                  bestGapEnd = end;
                  bestToTerm = toTerm;
                }
              }
            }}
          { // Stacking across one unpaired residue at the start and one between the helices
            if(C_s1P_k < Short.MAX_VALUE) {
              // Here the skipped residues are start and k+1, so the first helix begins at start +
              // 1.
              if(C_k2_end < Short.MAX_VALUE && freePositions[k + 1] && freePositions[start]
                 && ((!isolatedPairs || (isClosingPair(start + 1, k) && isClosingPair(k + 2, end))))) {
                final int toTerm = energyModel.terminalEnergyFull(c1, s1Par, c1Par, s1, c2Prev, s2);
                final int tot = C_s1P_k + C_k2_end + pairTypes[s1Par][c1] + pairTypes[c2Prev][s2] + 2 * effTerm + toTerm;
                if(tot < bestTot) {
                  bestTot = tot;
                  bestI = start + 1;
                  bestJ = k;
                  bestK = k + 2;
                  bestL = end;
                  bestGapStart = start;
                  bestGapEnd = k + 1;
                  bestToTerm = toTerm;
                }
              }
            }}
        }
        int[] entry = null;
        if(bestTot < Short.MAX_VALUE) {
          // Entry layout: total, the outer pairs (i, j) and (k, l) of the two helices, the
          // stacking term, then the gap pair, or -1, -1 for a flush split.
          entry = new int[8];
          entry[0] = bestTot;
          entry[1] = bestI;
          entry[2] = bestJ;
          entry[3] = bestK;
          entry[4] = bestL;
          entry[5] = bestToTerm;
          entry[6] = bestGapStart;
          entry[7] = bestGapEnd;
          // Only totals below outerBestTotal are cached; a worse entry is still returned to the
          // caller.
          if(bestTot < outerBestTotal) {
            putInnerEntry(start, end, entry);}
          return entry;
        } else {return null;}}}
  }

  /**
   * Runs the same search as findBestSplitMasked, except that gapped layouts are allowed whatever
   * unpairedFlags says; a cached cell is read through getInnerEntry.
   */
  private int[] findBestSplit(final int start, final int end, final int outerBestTotal) {
    if(cells[start * length + end] != null) {
      return getInnerEntry(start, end);
    }
    // finds the cheapest split of (start, end) into two coaxially stacked helices
    {int bestTot = Short.MAX_VALUE, bestI = -1, bestJ = -1, bestK = -1, bestL = -1, bestGapStart = -1, bestGapEnd = -1, bestToTerm = 0;
      final short[][] stackEnergy = pairEnergies.shortRows;
      final int[][] loopEnergy = pairEnergies.intRows;
      {
        final byte s1 = residues[start],
          s1Par = residues[start + 1],
          s2 = residues[end],
          s2Prev = residues[end - 1];
        final int effTerm = energyModel.getOffset();
        for(int k = start + 4; k <= end - 5; k++) {
          int C_start_k;
          if(stackEnergy == null) {
            C_start_k = loopEnergy[start][k];
          } else {
            C_start_k = stackEnergy[start][k];
          }
          int C_k_end;
          if(stackEnergy == null) {
            C_k_end = loopEnergy[k + 1][end];
          } else {
            C_k_end = stackEnergy[k + 1][end];
          }
          int C_k2_end1;
          if(stackEnergy == null) {
            C_k2_end1 = loopEnergy[k + 2][end - 1];
          } else {
            C_k2_end1 = stackEnergy[k + 2][end - 1];
          }
          int C_s1P_k;
          if(stackEnergy == null) {
            C_s1P_k = loopEnergy[start + 1][k];
          } else {
            C_s1P_k = stackEnergy[start + 1][k];
          }
          int C_k2_end;
          if(stackEnergy == null) {
            C_k2_end = loopEnergy[k + 2][end];
          } else {
            C_k2_end = stackEnergy[k + 2][end];
          }
          final byte c1 = residues[k],
            c1Par = residues[k + 1],
            c2Prev = residues[k + 2];

          { // Two helices stacked flush
            if(C_start_k < Short.MAX_VALUE) {
              if(C_k_end < Short.MAX_VALUE && ((!isolatedPairs || (isClosingPair(start, k) && isClosingPair(k + 1, end))))) {
                final int toTerm = energyModel.terminalEnergy(c1, c1Par, s2, s1);
                final int tot = C_start_k + C_k_end + pairTypes[s1][c1] + pairTypes[c1Par][s2] + 2 * effTerm + toTerm;
                if(tot < bestTot) {
                  bestTot = tot;
                  bestI = start;
                  bestJ = k;
                  bestK = k + 1;
                  bestL = end;
                  bestToTerm = toTerm;
                  bestGapStart = -1;
                  bestGapEnd = -1;}}}}
          { // Stacking across one unpaired residue between the helices and one at the end
            {
              if(C_start_k < Short.MAX_VALUE) {
                // No unpairedFlags test here, so any residues at k+1 and end may be skipped.
                if(C_k2_end1 < Short.MAX_VALUE && ((!isolatedPairs || (isClosingPair(start, k) && isClosingPair(k + 2, end - 1))))) {
                  final int toTerm = energyModel.terminalEnergyFull(s2Prev, c2Prev, s2, c1Par, s1, c1);
                  final int tot = C_start_k + C_k2_end1 + pairTypes[s1][c1] + pairTypes[c2Prev][s2Prev] + 2 * effTerm + toTerm;
                  if(tot < bestTot) {
                    bestTot = tot;
                    bestI = start;
                    bestJ = k;
                    bestK = k + 2;
                    bestL = end - 1;
                    // Because k + 1 < end throughout the loop, min and max yield k + 1 and end,
                    // the same order findBestSplitMasked stores.
                    bestGapStart = Math.min(k + 1, end);
                    bestGapEnd = Math.max(k + 1, end);
                    bestToTerm = toTerm;}}}}
            { // Stacking across one unpaired residue at the start and one between the helices
              {
                if(C_s1P_k < Short.MAX_VALUE) {
                  if(C_k2_end < Short.MAX_VALUE && ((!isolatedPairs || (isClosingPair(start + 1, k) && isClosingPair(k + 2, end))))) {
                    final int toTerm = energyModel.terminalEnergyFull(c1, s1Par, c1Par, s1, c2Prev, s2);
                    final int tot = C_s1P_k + C_k2_end + pairTypes[s1Par][c1] + pairTypes[c2Prev][s2] + 2 * effTerm + toTerm;
                    if(tot < bestTot) {
                      bestTot = tot;
                      bestI = start + 1;
                      bestJ = k;
                      bestK = k + 2;
                      bestL = end;
                      // start is always below k + 1, so the gap pair is stored as start, then k +
                      // 1.
                      bestGapStart = Math.min(k + 1, start);
                      bestGapEnd = Math.max(k + 1, start);
                      bestToTerm = toTerm;}}}}}}}
        {int[] entry = null;
          if(bestTot < Short.MAX_VALUE) {
            entry = new int[8];
            entry[0] = bestTot;
            entry[1] = bestI;
            entry[2] = bestJ;
            entry[3] = bestK;
            entry[4] = bestL;
            entry[5] = bestToTerm;
            entry[6] = bestGapStart;
            entry[7] = bestGapEnd;
            // As in the masked search, caching requires beating outerBestTotal, while the entry is
            // returned regardless.
            if(bestTot < outerBestTotal) {
              putInnerEntry(start, end, entry);}
            return entry;
          } else {return null;}}}}
  }

    /*
     * Finds and caches, for a segment left..right, the cheapest split into two sub-segments closed as
     * a multiloop. Sub-segment energies come from the short or int table in MinimumFreeEnergyFolding.
     * foldSegment scans split points in two loops and, at each split, tries three arrangements: both
     * outer ends joined directly, right and split+1 left unpaired, or left and split+1 left unpaired.
     * The lowest total is packed into an eight-element array and cached in cells as a
     * CoaxialStackFirst. Both caches are indexed by left * length + right, so each needs at least
     * length * length slots.
     */


	/**
	 * Returns null in three cases: at the sequence edges, when no arrangement has finite energy,
	 * or when an existing cache entry is null. bestEstimate never changes the result; it only
	 * decides whether the result is cached.
	 */
	private int[] foldSegment(int left, int right, int bestEstimate) {
		// Matches the largest short value, so any table entry at or above it counts as unreachable
		// and is skipped.
		final int INFINITY = 0x7fff;
		if (left == length - 1) {
			return null;
		}
		if (right == 0) {
			return null;
		}
		// Only results that beat their bestEstimate are stored, so segments that did not are
		// computed again on every call.
		if (cells[left * length + right] != null) {
			return getInnerEntry(left, right);
		}

		int bestString = INFINITY;

		int i = -1, j = -1, k = -1, l = -1, m = -1, n = -1, d = 0;
		int firstMin = INFINITY, secondMin = INFINITY;
		short[][] stackTable = pairEnergies.shortRows;
		int[][] smallapSegmentTable = pairEnergies.intRows;
		byte a = residues[left], b = residues[left + 1];
		byte y = residues[right], z = residues[right - 1];
		int multiLoopLength = energyModel.getOffset();

		int energy1;
		int energy2;
		int thisEnergy;
		// With left = 0 and length = 10 this tries split = 4 through 8, so split + 1 stays a valid
		// index.
		for (int split = left + 4; split < length - 1; split++) {
			// the short table is used when present, else the int table
			energy1 = stackTable != null ? stackTable[left][split]
					: smallapSegmentTable[left][split];
			energy2 = stackTable != null ? stackTable[split + 1][right]
					: smallapSegmentTable[split + 1][right];
			// Both lookups read row split + 2, which exists only while split + 2 < length;
			// otherwise firstMin and secondMin keep their earlier values but go unused.
			if (split + 2 < length) {
				firstMin = stackTable != null ? stackTable[split + 2][right - 1]
						: smallapSegmentTable[split + 2][right - 1];
				secondMin = stackTable != null ? stackTable[split + 2][right]
						: smallapSegmentTable[split + 2][right];
			}
			thisEnergy = stackTable != null ? stackTable[left + 1][split]
					: smallapSegmentTable[left + 1][split];

			byte c = residues[split];
			byte d1 = residues[split + 1];

			// left..split and split+1..right
			if (energy1 < INFINITY
					&& energy2 < INFINITY
					&& (!isolatedPairs || isClosingPair(left, split)
							&& isLeftEnd(split + 1, right))) {
				int energyTerminal = energyModel.terminalEnergy(c, d1, y, a);
				// Adds both sub-segment energies, the mismatch terms of the two pairs and two
				// multiloop closing costs. For example, 30 + 40 + 2 + 3 + 2 * 34 + 5 gives 148.
				int newEnergy = energy1 + energy2 + pairTypes[a][c]
						+ pairTypes[d1][y] + 2 * multiLoopLength
						+ energyTerminal;
				if (newEnergy < bestString) {
					bestString = newEnergy;
					i = left;
					j = split;
					k = split + 1;
					l = right;
					d = energyTerminal;
					// m and n set to -1 mark that this arrangement leaves no residue unpaired.
					m = -1;
					n = -1;
				}
			}

			if (split + 2 < length) {
				// left..split and split+2..right-1, split+1 and right unpaired
				if (energy1 < INFINITY
						&& firstMin < INFINITY
						&& (!isolatedPairs || isClosingPair(left, split)
								&& isLeftEnd(split + 2, right - 1))) {
					byte d2 = residues[split + 2];
					int mismattch = energyModel.terminalEnergyFull(z, d2, y, d1,
							a, c);
					int newEnergy = energy1 + firstMin + pairTypes[a][c]
							+ pairTypes[d2][z] + 2 * multiLoopLength
							+ mismattch;
					if (newEnergy < bestString) {
						bestString = newEnergy;
						i = left;
						j = split;
						k = split + 2;
						l = right - 1;
						// Stores the two unpaired positions in ascending order, whichever side
						// they came from.
						m = Math.min(split + 1, right);
						n = Math.max(split + 1, right);
						d = mismattch;
					}
				}

				// left+1..split and split+2..right, left and split+1 unpaired
				if (thisEnergy < INFINITY
						&& secondMin < INFINITY
						&& (!isolatedPairs || isClosingPair(left + 1, split)
								&& isLeftEnd(split + 2, right))) {
					byte d2 = residues[split + 2];
					int mismattch = energyModel.terminalEnergyFull(c, b, d1, a,
							d2, y);
					int newEnergy = thisEnergy + secondMin + pairTypes[b][c]
							+ pairTypes[d2][y] + 2 * multiLoopLength
							+ mismattch;
					if (newEnergy < bestString) {
						bestString = newEnergy;
						i = left + 1;
						j = split;
						k = split + 2;
						l = right;
						m = Math.min(split + 1, left);
						n = Math.max(split + 1, left);
						d = mismattch;
					}
				}
			}
		}

		// For right = 9 this tries split = 0 through 4, so split + 2 ≤ right - 3 and no length
		// guard is needed here.
		for (int split = 0; split < right - 4; split++) {
			energy1 = stackTable != null ? stackTable[left][split]
					: smallapSegmentTable[left][split];
			energy2 = stackTable != null ? stackTable[split + 1][right]
					: smallapSegmentTable[split + 1][right];
			firstMin = stackTable != null ? stackTable[split + 2][right - 1]
					: smallapSegmentTable[split + 2][right - 1];
			thisEnergy = stackTable != null ? stackTable[left + 1][split]
					: smallapSegmentTable[left + 1][split];
			secondMin = stackTable != null ? stackTable[split + 2][right]
					: smallapSegmentTable[split + 2][right];

			byte c = residues[split];
			byte d1 = residues[split + 1];
			byte d2 = residues[split + 2];

			// The tie rule is strict less-than, so on equal energy the arrangement found first, in
			// loop and branch order, wins.
			if (energy1 < INFINITY
					&& energy2 < INFINITY
					&& (!isolatedPairs || isLeftEnd(left, split)
							&& isClosingPair(split + 1, right))) {
				int energyTerminal = energyModel.terminalEnergy(c, d1, y, a);
				int newEnergy = energy1 + energy2 + pairTypes[a][c]
						+ pairTypes[d1][y] + 2 * multiLoopLength
						+ energyTerminal;
				if (newEnergy < bestString) {
					bestString = newEnergy;
					i = left;
					j = split;
					k = split + 1;
					l = right;
					d = energyTerminal;
					m = -1;
					n = -1;
				}
			}

			if (energy1 < INFINITY
					&& firstMin < INFINITY
					&& (!isolatedPairs || isLeftEnd(left, split)
							&& isClosingPair(split + 2, right - 1))) {
				int mismattch = energyModel.terminalEnergyFull(z, d2, y, d1, a, c);
				int newEnergy = energy1 + firstMin + pairTypes[a][c]
						+ pairTypes[d2][z] + 2 * multiLoopLength + mismattch;
				if (newEnergy < bestString) {
					bestString = newEnergy;
					i = left;
					j = split;
					k = split + 2;
					l = right - 1;
					m = Math.min(split + 1, right);
					n = Math.max(split + 1, right);
					d = mismattch;
				}
			}

			if (thisEnergy < INFINITY
					&& secondMin < INFINITY
					&& (!isolatedPairs || isLeftEnd(left + 1, split)
							&& isClosingPair(split + 2, right))) {
				int mismattch = energyModel.terminalEnergyFull(c, b, d1, a, d2, y);
				int newEnergy = thisEnergy + secondMin + pairTypes[b][c]
						+ pairTypes[d2][y] + 2 * multiLoopLength + mismattch;
				if (newEnergy < bestString) {
					bestString = newEnergy;
					i = left + 1;
					j = split;
					k = split + 2;
					l = right;
					m = Math.min(split + 1, left);
					n = Math.max(split + 1, left);
					d = mismattch;
				}
			}
		}

		// Still INFINITY means no split gave two finite sub-segment energies.
		if (bestString >= INFINITY) {
			return null;
		}

		// Layout read by CoaxialStackFirst: energy, the four sub-segment bounds, the extra term,
		// then the two unpaired positions.
		int[] returnStuff = new int[8];
		returnStuff[0] = bestString;
		returnStuff[1] = i;
		returnStuff[2] = j;
		returnStuff[3] = k;
		returnStuff[4] = l;
		returnStuff[5] = d;
		returnStuff[6] = m;
		returnStuff[7] = n;

		// Results equal to bestEstimate are returned but not cached.
		if (bestString < bestEstimate) {
			putInnerEntry(left, right, returnStuff);
		}

		return returnStuff;
	}

	/**
	 * Returns the stored array itself, so changes to it by the caller change the cached entry.
	 */
	protected int[] getOuterEntry(int left, int right) {
		CoaxialStackFirst toReturn = leftMoves[left * length + right];
		if (toReturn == null) {
			return null;
		}
		return toReturn.values;
	}

	protected void putOuterEntry(int left, int right, int[] values) {
		// Overwrites any earlier entry for the same pair without checking it.
		leftMoves[left * length + right] = new CoaxialStackFirst(values);
	}

	protected int[] getInnerEntry(int left, int right) {
		CoaxialStackFirst toReturn = cells[left * length + right];
		if (toReturn == null) {
			return null;
		}
		return toReturn.values;
	}

	/**
	 * Same index scheme as putOuterEntry but writes to cells, the cache that foldSegment reads
	 * back.
	 */
	protected void putInnerEntry(int left, int right, int[] values) {
		cells[left * length + right] = new CoaxialStackFirst(values);
	}

    /*
     * Computes the lowest free energy of a multiloop closed by one base pair, as a single step of a
     * dynamic-programming RNA folder. Its one method first checks a per-pair cache. Otherwise it
     * scores every way to fill the loop: a single inner branch spanning the interior, with or without
     * dangling end bases, and two branches divided at each split position, scored with
     * terminal-mismatch or coaxial-stacking terms. It reads inherited tables (residues, pairEnergies,
     * bestEnergies, traceTable, multiloopEnergies) that must already hold values for intervals
     * strictly inside the pair, so those have to be computed before the enclosing pair. Results below
     * the caller's threshold are written back through putOuterEntry and setMultiLoop.
     */
    /**
     * Adds multiloop scoring on top of MinimumFreeEnergyFolder by overriding computeMultiLoop, using
     * the inherited tables, energy model and cache accessors.
     */

    // Minimum multiloop energy closed by the pair (left, right); the result is cached once computed.
    @Override
    public int computeMultiLoop(int left, int right, int threshold) {
        // The flag is read once and tested throughout. While it is false the full scoring path
        // runs. When it is true the method goes straight to reading the cached element.
        boolean flag = RnaFolder.flowFlag;
        // These three bounds describe the single-branch layout and are passed to the MultiLoop
        // element. Only the four single-branch cases assign them.
        int branchStart = -1;
        int branchSplit = -1;
        int branchEnd = -1;
        // A non-null element here skips all scoring, and its stored energy is returned at the end.
        MultiLoopMinimumRnaStructureElement cached = getMultiLoopTrace(left, right);
        MultiLoopMinimumRnaStructureElement result = cached;
        if (!flag) {
            if (result == null) {
                // 32767 serves as the "no structure" marker. Every table lookup below is compared
                // against it before its value is used, and best starts there so that any scored
                // case replaces it.
                int best = 32767;
                byte leftBase = residues[left];
                byte rightBase = residues[right];
                // The closing pair's own energy is not part of any candidate. It is added once,
                // after the split loop, together with the penalties.
                byte closingEnergy = pairTypes[leftBase][rightBase];
                // Single-branch case 1: one branch fills the whole interior left+1..right-1 with
                // no dangles. Slot [0] of bestEnergies holds its energy, and slot [1] holds the
                // value recorded as branchSplit.
                int candidate = positionStates[left + 1][right - 1][0];
                if (!flag) {
                    if (candidate < 32767) {
                        best = positionStates[left + 1][right - 1][0];
                        branchStart = left + 1;
                        branchSplit = positionStates[left + 1][right - 1][1];
                        branchEnd = right - 1;
                    }
                    // candidate is reused to carry the base at left+1 into leftInner, which the
                    // dangle cases and the split cases below all use.
                    candidate = residues[left + 1];
                }
                int leftInner = candidate;
                // Single-branch case 2 leaves residue left+1 dangling on the closing pair. The sum
                // is formed before its table entry is checked, so the guard below tests the raw
                // entry, not the sum. Example with left=10, right=30: if 11..29 scores -120 and
                // 12..29 scores -110 with a dangle of -30, this gives -140 and wins, setting
                // branchStart to 12.
                int leftDangle = positionStates[left + 2][right - 1][0] + energyModel.bulgeEnergy(leftBase, rightBase, (byte) leftInner, true);
                int check = positionStates[left + 2][right - 1][0];
                if (!flag) {
                    if (check < 32767) {
                        check = leftDangle;
                        if (!flag) {
                            if (check < best) {
                                best = leftDangle;
                                branchStart = left + 2;
                                branchSplit = positionStates[left + 2][right - 1][1];
                                branchEnd = right - 1;
                            }
                            // check is reused to carry the base at right-1 into rightInner. Both
                            // paths assign it, so it is defined whether or not case 2 was usable.
                            check = residues[right - 1];
                        }
                    } else {
                        check = residues[right - 1];
                    }
                }
                int rightInner = check;
                // Single-branch case 3 mirrors case 2 on the right: residue right-1 dangles. The
                // closing bases are passed in reversed order, with false selecting the other side.
                int rightDangle = positionStates[left + 1][right - 2][0] + energyModel.bulgeEnergy(rightBase, leftBase, (byte) rightInner, false);
                int sum = positionStates[left + 1][right - 2][0];
                int addend = 32767;
                // sum and addend first hold the case-3 comparison and are then reused for the
                // both-dangle terms, so they are always reassigned before bothDangles is formed.
                rightDangleCheck: {
                    if (!flag) {
                        if (sum < addend) {
                            sum = rightDangle;
                            addend = best;
                            if (flag) {
                                break rightDangleCheck;
                            }
                            if (sum < addend) {
                                best = rightDangle;
                                branchStart = left + 1;
                                branchSplit = positionStates[left + 1][right - 2][1];
                                branchEnd = right - 2;
                            }
                        }
                        // Single-branch case 4 leaves both left+1 and right-1 dangling. Its terms
                        // are computed whether or not case 3 was usable.
                        sum = positionStates[left + 2][right - 2][0] + energyModel.bulgeEnergy(leftBase, rightBase, (byte) leftInner, true);
                        addend = energyModel.bulgeEnergy(rightBase, leftBase, (byte) rightInner, false);
                    }
                }
                // Like the other dangle sums, bothDangles is only compared after the raw entry for
                // left+2..right-2 has passed the 32767 test.
                int bothDangles = sum + addend;
                int probe = positionStates[left + 2][right - 2][0];
                if (!flag) {
                    if (probe < 32767) {
                        probe = bothDangles;
                        if (!flag) {
                            if (probe < best) {
                                best = bothDangles;
                                branchStart = left + 2;
                                branchSplit = positionStates[left + 2][right - 2][1];
                                branchEnd = right - 2;
                            }
                            // probe ends as -1 on every normal path and becomes the starting
                            // helixLeft.
                            probe = -1;
                        }
                    } else {
                        probe = -1;
                    }
                }
                // helixLeft stays -1 unless one of the split cases A to F wins. That is the test
                // used later to decide whether an outer entry is written.
                int helixLeft = probe;
                int helixRight = -1;
                int mismatchLeft = -1;
                int mismatchRight = -1;
                // bestStack keeps the stacking term of the winning split case for the outer entry.
                // If a single-branch case wins, it stays 32767.
                int bestStack = 32767;
                int branchPenalty = energyModel.getOffset();
                // Each iteration tries six layouts, A to F. Each one divides the interior at split
                // into one helix taken from traceTable and one segment taken from
                // multiloopEnergies, with at most one unpaired base on each side.
                int split = left + 2;
                int value;
                int bound;
                // The loop runs until split reaches right-2, then falls through to the final
                // energy sum and leaves through the break at its end.
                while (true) {
                    if (split < right - 2) {
                        byte splitBase = residues[split];
                        // Case A: a helix pairs left+1 with split, and the remaining segment is
                        // split+1..right-1. Both lookups must be below 32767 before the case is
                        // scored. Example with left=10, right=30, split=15: helix 11–15, segment
                        // 16..29.
                        value = pairEnergies.get(left + 1, split);
                        bound = 32767;
                        if (flag) {
                            break;
                        }
                        int leftInner2;
                        int rightInner2;
                        int value2;
                        int bound2;
                        leftMismatchCase: {
                            int value3;
                            leftDangleCase: {
                                int bound3;
                                rightBranchCase: {
                                    secondCase: {
                                        firstCaseDone: {
                                            if (!flag) {
                                                isolatedSkip: {
                                                    firstCaseSkip: {
                                                        if (value < bound) {
                                                            value = multiLoopEnergies.get(split + 1, right - 1);
                                                            bound = 32767;
                                                            if (flag) {
                                                                break firstCaseDone;
                                                            }
                                                            if (value < bound) {
                                                                // When allowIsolatedPairs is set, the case is taken
                                                                // only if isClosingPair accepts the helix ends. When
                                                                // it is clear, no such check is made. A rejected
                                                                // helix jumps to case B with best unchanged.
                                                                int term = isolatedPairs ? 1 : 0;
                                                                if (!flag) {
                                                                    if (term != 0) {
                                                                        value = isClosingPair(left + 1, split) ? 1 : 0;
                                                                        if (flag) {
                                                                            break isolatedSkip;
                                                                        }
                                                                        if (value == 0) {
                                                                            break firstCaseSkip;
                                                                        }
                                                                    }
                                                                    // The closing pair sees residue left+1 on its
                                                                    // inside, so case A adds a terminal mismatch built
                                                                    // from both closing bases, leftInner and the base at
                                                                    // split.
                                                                    term = energyModel.terminalEnergy(leftBase, (byte) leftInner, splitBase, rightBase);
                                                                }
                                                                int stackTerm = term;
                                                                // Each split total is helix energy plus the pair
                                                                // energy of the helix end bases, plus the remaining
                                                                // segment, one branch penalty and the stacking term.
                                                                int total = pairEnergies.get(left + 1, split) + pairTypes[leftInner][splitBase]
                                                                        + multiLoopEnergies.get(split + 1, right - 1) + branchPenalty + stackTerm;
                                                                value = total;
                                                                bound = best;
                                                                if (flag) {
                                                                    break firstCaseDone;
                                                                }
                                                                // Strict less-than keeps the earlier case on ties.
                                                                // The mismatch positions are reset to -1 because
                                                                // case A records no unpaired bases.
                                                                if (value < bound) {
                                                                    best = total;
                                                                    bestStack = stackTerm;
                                                                    helixLeft = left + 1;
                                                                    helixRight = split;
                                                                    branchStart = split + 1;
                                                                    branchEnd = right - 1;
                                                                    mismatchLeft = -1;
                                                                    mismatchRight = -1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Case B mirrors A: segment left+1..split-1 first,
                                                    // then a helix from split to right-1. Its terminal
                                                    // mismatch uses rightInner in place of leftInner.
                                                    value = multiLoopEnergies.get(left + 1, split - 1);
                                                }
                                                if (flag) {
                                                    break secondCase;
                                                }
                                                bound = 32767;
                                            }
                                        }
                                        if (value < bound) {
                                            value = pairEnergies.get(split, right - 1);
                                            if (!flag) {
                                                if (value < 32767) {
                                                    int term = isolatedPairs ? 1 : 0;
                                                    if (!flag) {
                                                        if (term != 0) {
                                                            value = isClosingPair(split, right - 1) ? 1 : 0;
                                                            if (flag) {
                                                                break secondCase;
                                                            }
                                                            if (value == 0) {
                                                                value = residues[left + 2];
                                                                break secondCase;
                                                            }
                                                        }
                                                        term = energyModel.terminalEnergy(leftBase, splitBase, (byte) rightInner, rightBase);
                                                    }
                                                    int stackTerm = term;
                                                    leftInner2 = pairEnergies.get(split, right - 1) + pairTypes[splitBase][rightInner] + multiLoopEnergies.get(left + 1, split - 1) + branchPenalty + stackTerm;
                                                    value3 = leftInner2;
                                                    bound3 = best;
                                                    if (flag) {
                                                        break rightBranchCase;
                                                    }
                                                    if (value3 < bound3) {
                                                        best = leftInner2;
                                                        bestStack = stackTerm;
                                                        helixLeft = split;
                                                        helixRight = right - 1;
                                                        branchStart = left + 1;
                                                        branchEnd = split - 1;
                                                        mismatchLeft = -1;
                                                        mismatchRight = -1;
                                                    }
                                                    // value is reused to carry the base at left+2 into
                                                    // leftInner2 for cases C and E. Every exit from case
                                                    // B ends with this same assignment.
                                                    value = residues[left + 2];
                                                } else {
                                                    value = residues[left + 2];
                                                }
                                            }
                                        } else {
                                            value = residues[left + 2];
                                        }
                                    }
                                    leftInner2 = value;
                                    // Case C: residue left+1 stays unpaired, then helix
                                    // left+2..split, then residue split+1 unpaired, then segment
                                    // split+2..right-1. The two unpaired positions become
                                    // mismatchLeft and mismatchRight.
                                    value3 = pairEnergies.get(left + 2, split);
                                    if (flag) {
                                        break leftDangleCase;
                                    }
                                    bound3 = 32767;
                                }
                                if (value3 < bound3) {
                                    value3 = multiLoopEnergies.get(split + 2, right - 1);
                                    if (!flag) {
                                        if (value3 < 32767) {
                                            int term = isolatedPairs ? 1 : 0;
                                            if (!flag) {
                                                if (term != 0) {
                                                    value3 = isClosingPair(left + 2, split) ? 1 : 0;
                                                    if (flag) {
                                                        break leftDangleCase;
                                                    }
                                                    if (value3 == 0) {
                                                        value3 = residues[right - 2];
                                                        break leftDangleCase;
                                                    }
                                                }
                                                // Unlike A and B, the stacking term here comes from
                                                // getCoaxialStack. It is fed the helix end bases,
                                                // the two unpaired neighbours and the closing pair's
                                                // bases.
                                                term = energyModel.terminalEnergyFull(splitBase, (byte) leftInner2, residues[split + 1], (byte) leftInner, rightBase, leftBase);
                                            }
                                            int stackTerm = term;
                                            rightInner2 = pairEnergies.get(left + 2, split) + pairTypes[leftInner2][splitBase] + multiLoopEnergies.get(split + 2, right - 1) + branchPenalty + stackTerm;
                                            value2 = rightInner2;
                                            bound2 = best;
                                            if (flag) {
                                                break leftMismatchCase;
                                            }
                                            if (value2 < bound2) {
                                                best = rightInner2;
                                                bestStack = stackTerm;
                                                helixLeft = left + 2;
                                                helixRight = split;
                                                branchStart = split + 2;
                                                branchEnd = right - 1;
                                                mismatchLeft = left + 1;
                                                mismatchRight = split + 1;
                                            }
                                            // value3 is reused to carry the base at right-2 into
                                            // rightInner2 for cases D and F. Every exit from case
                                            // C assigns it.
                                            value3 = residues[right - 2];
                                        } else {
                                            value3 = residues[right - 2];
                                        }
                                    }
                                } else {
                                    value3 = residues[right - 2];
                                }
                            }
                            rightInner2 = value3;
                            // Case D mirrors C on the right: segment left+1..split-2, residue
                            // split-1 unpaired, helix split..right-2, residue right-1 unpaired.
                            value2 = multiLoopEnergies.get(left + 1, split - 2);
                            bound2 = 32767;
                        }
                        rightMismatchCase: {
                            if (!flag) {
                                if (value2 < bound2) {
                                    value2 = pairEnergies.get(split, right - 2);
                                    bound2 = 32767;
                                    if (!flag) {
                                        if (value2 < bound2) {
                                            int term = isolatedPairs ? 1 : 0;
                                            if (!flag) {
                                                if (term != 0) {
                                                    value2 = isClosingPair(split, right - 2) ? 1 : 0;
                                                    if (flag) {
                                                        bound2 = 32767;
                                                        break rightMismatchCase;
                                                    }
                                                    if (value2 == 0) {
                                                        value2 = pairEnergies.get(left + 2, split);
                                                        bound2 = 32767;
                                                        break rightMismatchCase;
                                                    }
                                                }
                                                // beforeSplit is the unpaired base just left of the
                                                // helix. It is read under both allowIsolatedPairs
                                                // settings, after any isClosingPair rejection has
                                                // already left the case.
                                                term = residues[split - 1];
                                            }
                                            int beforeSplit = term;
                                            int stackTerm = energyModel.terminalEnergyFull((byte) rightInner2, splitBase, (byte) rightInner, (byte) beforeSplit, rightBase, leftBase);
                                            // For left=10, right=30, split=20 the parts are
                                            // segment 11..18, unpaired 19, helix 20–28 and
                                            // unpaired 29.
                                            int total = pairEnergies.get(split, right - 2) + pairTypes[splitBase][rightInner2] + multiLoopEnergies.get(left + 1, split - 2) + branchPenalty + stackTerm;
                                            value2 = total;
                                            bound2 = best;
                                            if (!flag) {
                                                if (value2 < bound2) {
                                                    best = total;
                                                    bestStack = stackTerm;
                                                    helixLeft = split;
                                                    helixRight = right - 2;
                                                    branchStart = left + 1;
                                                    branchEnd = split - 2;
                                                    mismatchLeft = split - 1;
                                                    mismatchRight = right - 1;
                                                }
                                                // On every normal exit from case D, value2 and
                                                // bound2 are primed with case E's first guard, so E
                                                // never sees leftover values.
                                                value2 = pairEnergies.get(left + 2, split);
                                                bound2 = 32767;
                                            }
                                        } else {
                                            value2 = pairEnergies.get(left + 2, split);
                                            bound2 = 32767;
                                        }
                                    }
                                } else {
                                    value2 = pairEnergies.get(left + 2, split);
                                    bound2 = 32767;
                                }
                            }
                        }
                        leftStackCase: {
                            if (!flag) {
                                if (value2 < bound2) {
                                    // Case E: residues left+1 and right-1 both stay unpaired, with
                                    // helix left+2..split beside the left one and segment
                                    // split+1..right-2 filling the rest.
                                    value2 = multiLoopEnergies.get(split + 1, right - 2);
                                    bound2 = 32767;
                                    if (!flag) {
                                        if (value2 < bound2) {
                                            int term = isolatedPairs ? 1 : 0;
                                            if (!flag) {
                                                if (term != 0) {
                                                    value2 = isClosingPair(left + 2, split) ? 1 : 0;
                                                    if (flag) {
                                                        bound2 = 32767;
                                                        break leftStackCase;
                                                    }
                                                    if (value2 == 0) {
                                                        value2 = multiLoopEnergies.get(left + 2, split - 1);
                                                        bound2 = 32767;
                                                        break leftStackCase;
                                                    }
                                                }
                                                // The stacking term combines the closing pair's
                                                // bases, both unpaired neighbours and the helix's
                                                // end bases.
                                                term = energyModel.terminalEnergyFull(leftBase, rightBase, (byte) leftInner, (byte) rightInner, (byte) leftInner2, splitBase);
                                            }
                                            int stackTerm = term;
                                            int total = pairEnergies.get(left + 2, split) + pairTypes[splitBase][leftInner2] + multiLoopEnergies.get(split + 1, right - 2) + branchPenalty + stackTerm;
                                            value2 = total;
                                            bound2 = best;
                                            if (!flag) {
                                                if (value2 < bound2) {
                                                    best = total;
                                                    bestStack = stackTerm;
                                                    helixLeft = left + 2;
                                                    helixRight = split;
                                                    branchStart = split + 1;
                                                    branchEnd = right - 2;
                                                    mismatchLeft = left + 1;
                                                    mismatchRight = right - 1;
                                                }
                                                value2 = multiLoopEnergies.get(left + 2, split - 1);
                                                bound2 = 32767;
                                            }
                                        } else {
                                            value2 = multiLoopEnergies.get(left + 2, split - 1);
                                            bound2 = 32767;
                                        }
                                    }
                                } else {
                                    value2 = multiLoopEnergies.get(left + 2, split - 1);
                                    bound2 = 32767;
                                }
                            }
                        }
                        // Case F, the mirror of E: segment left+2..split-1, then helix
                        // split..right-2, again leaving left+1 and right-1 unpaired. A failed
                        // lookup or a rejected helix just moves on to the next split.
                        nextSplit: {
                            lastCaseCheck: {
                                if (!flag) {
                                    if (value2 >= bound2) {
                                        split++;
                                        break nextSplit;
                                    }
                                    value2 = pairEnergies.get(split, right - 2);
                                    if (flag) {
                                        break lastCaseCheck;
                                    }
                                    bound2 = 32767;
                                }
                                if (value2 >= bound2) {
                                    split++;
                                    break nextSplit;
                                }
                                value2 = isolatedPairs ? 1 : 0;
                            }
                            if (!flag) {
                                if (value2 != 0) {
                                    value2 = isClosingPair(split, right - 2) ? 1 : 0;
                                    if (!flag) {
                                        if (value2 == 0) {
                                            split++;
                                            break nextSplit;
                                        }
                                        // Both allowIsolatedPairs paths reach the same coaxial
                                        // term. The only difference is the isClosingPair check
                                        // when the flag is set.
                                        value2 = energyModel.terminalEnergyFull(leftBase, rightBase, (byte) leftInner, (byte) rightInner, splitBase, (byte) rightInner2);
                                    }
                                } else {
                                    value2 = energyModel.terminalEnergyFull(leftBase, rightBase, (byte) leftInner, (byte) rightInner, splitBase, (byte) rightInner2);
                                }
                            }
                            int stackTerm = value2;
                            // The branch penalty is fetched again from the energy model here
                            // instead of using the local branchPenalty, though both come from the
                            // same getter.
                            int total = pairEnergies.get(split, right - 2) + pairTypes[splitBase][rightInner2] + multiLoopEnergies.get(left + 2, split - 1) + energyModel.getOffset() + stackTerm;
                            if (!flag) {
                                if (total < best) {
                                    best = total;
                                    bestStack = stackTerm;
                                    helixLeft = split;
                                    helixRight = right - 2;
                                    branchStart = left + 2;
                                    branchEnd = split - 1;
                                    mismatchLeft = left + 1;
                                    mismatchRight = right - 1;
                                }
                                // Every path through the body increments split exactly once, so
                                // positions left+2 through right-3 are each visited.
                                split++;
                            }
                        }
                        if (!flag) {
                            continue;
                        }
                    }
                    // The best interior is wrapped with the closing penalty, one more branch
                    // penalty and the closing pair's energy. Example: interior -300, closing
                    // penalty 340, branch penalty 40 and closingEnergy -20 give 60. If no case was
                    // ever scored, best starts from 32767 and ends above it.
                    best += energyModel.getLimit() + branchPenalty + closingEnergy;
                    value = best;
                    if (flag) {
                        return value;
                    }
                    // Only a total below the caller's threshold is stored.
                    bound = threshold;
                    break;
                }
                // A total at or above the threshold is still returned but is not cached, so a
                // later call for the same pair scores it again.
                if (value < bound) {
                    if (helixLeft != -1) {
                        // The entry holds the total energy, the closing pair, the winning helix
                        // ends, its stacking term, and the two unpaired mismatch positions (-1
                        // where none).
                        putOuterEntry(left, right, new int[]{best, left, right, helixLeft, helixRight, bestStack, mismatchLeft, mismatchRight});
                    }
                    // The element holds the closing penalty, the pair, the single-branch bounds
                    // and the total, and later calls read it through getMultiLoop.
                    setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(energyModel.getLimit(), left, right, branchStart, branchSplit, branchEnd, best));
                }
                value = best;
                return value;
            }
            result = cached;
        }
        // The stored element's energy is returned without rescoring.
        return result.getMinimumFreeEnergy();
    }

    /*
     * Computes, with memoisation, the minimum free energy of a multiloop closed by the base pair
     * (left, right), overriding computeMultiLoop2 of MinimumFreeEnergyFolder. Cached results come back
     * from getMultiLoop. Otherwise the method compares two kinds of candidate: closing-pair mismatch
     * candidates read from traceTable, and every way of placing one inner stem (from energies) beside
     * the closing pair with the rest of the loop taken from multiloopEnergies. The winning total is
     * cached through setMultiLoop, and when a stem won, its coordinates are also stored via
     * putOuterEntry. residues, pairTypes, traceTable, energies and multiloopEnergies must already hold
     * the inner intervals before (left, right) is asked for.
     */

	/**
	 * Returns an energy, and throughout, a value of 32767 or more marks a candidate as unusable.
	 * The mfe argument only decides whether the result is cached and never caps what is returned.
	 */
	@Override
	protected int computeMultiLoop2(int left, int right, int mfe) {
		//boundary conditions
		if (left == length-1 || right == 0) {
			// With left at the last index or right at 0 there are no inner bases, and the later
			// left+1 and right-1 reads would fall outside the sequence.
			return 32767;
		}

		//lookup value
		MultiLoopMinimumRnaStructureElement multiloop = getMultiLoopTrace(left,right);
		// On a miss the value is computed here, and a result that is not below mfe is not cached
		// by this method.
		if (multiloop == null) {
			int min = 32767;
			// Only the traceTable candidates set branchCountMin, so when a stem candidate wins, it
			// keeps the last trace value or -1.
			int branchCountMin = -1;
			int mismatchLineLeft = -1;
			int mismatchLineRight = -1;
			byte nucleotideLeft = residues[left];
			byte nucleotideRight = residues[right];
			// pairType is the table entry for the closing pair and is added to the total at the
			// end, together with the loop penalties.
			byte pairType = pairTypes[nucleotideLeft][nucleotideRight];
			// First candidate: the inner interval (left+1, right-1) read directly from traceTable,
			// whose slot 0 holds an energy and slot 1 a branch count, with no mismatch term.
			if (positionStates[left + 1][right - 1][0] < 32767) {
				min = positionStates[left+1][right-1][0];
				mismatchLineLeft = left+1;
				branchCountMin = positionStates[left+1][right-1][1];
				mismatchLineRight = right-1;
			}
			int mismatchFirst = residues[left+1];
			// Leaving left+1 unpaired starts the interior at left+2, which must still be a valid
			// index, and charges a 5' side mismatch energy for residue left+1.
			if (left < length - 2) {
				if (positionStates[left+2][right-1][0] < 32767) {
					int value = positionStates[left + 2][right - 1][0] + energyModel.bulgeEnergy(nucleotideLeft, nucleotideRight, (byte) mismatchFirst, true);
					if (value < min) {
						min = value;
						mismatchLineLeft = left+2;
						branchCountMin = positionStates[left+2][right-1][1];
						mismatchLineRight = right - 1;
					}
				}
			}
			int mismatchLast = residues[right-1];
			// Mirrors the previous case on the 3' side, leaving right-1 unpaired with the mismatch
			// flag false.
			if (right > 1) {
				if (positionStates[left+1][right-2][0] < 32767) {
					int value = positionStates[left + 1][right - 2][0] + energyModel.bulgeEnergy(nucleotideRight, nucleotideLeft, (byte) mismatchLast, false);
					if (value < min) {
						min = value;
						mismatchLineLeft = left+1;
						branchCountMin = positionStates[left+1][right-2][1];
						mismatchLineRight = right - 2;
					}
				}
			}
			// Leaving both ends unpaired adds both mismatch energies. For example, trace energy
			// 100 with mismatches -20 and -30 gives 50, which replaces min only if min was above
			// 50.
			if (right > 1 && left < length - 2) {
				if (positionStates[left+2][right-2][0] < 32767) {
					int value = positionStates[left+2][right-2][0] + energyModel.bulgeEnergy(nucleotideLeft,nucleotideRight, (byte)mismatchFirst,true) + energyModel.bulgeEnergy(nucleotideRight,nucleotideLeft, (byte)mismatchLast,false);
					if (positionStates[left+2][right-2][0] < 32767 && value < min) {
						min = value;
						mismatchLineLeft = left+2;
						branchCountMin = positionStates[left+2][right-2][1];
						mismatchLineRight = right - 2;
					}
				}
			}

			// best inner stem found by the scans below
			int stemLeft = -1;
			int stemRight = -1;
			// boundMin and boundMax record the unpaired positions that flank a chosen stem, in
			// ascending order. They stay -1 when the stem sits directly beside the closing pair.
			int boundMin = -1;
			int boundMax = -1;
			boolean foundStem = false;
			// energyAddition keeps the dangle or interior term of the winning stem, which is
			// passed on to putOuterEntry.
			int energyAddition = 32767;
			// Each stem candidate pays one branch penalty, and another is added once more at the
			// end with the multiloop penalty.
			int penalty = energyModel.getOffset();

			// First scan: k is the far end of a stem inside the loop, starting five positions past
			// left. Every candidate adds up the stem energy from energies, a pairTypes entry for
			// the stem's pair, the rest of the loop from multiloopEnergies, the branch penalty and
			// a dangle or interior term. A candidate replaces min only when it is strictly
			// smaller, so ties keep the earlier candidate.
			for (int k = left + 5; k < length; k++) {
				byte nucleotide = residues[k];
				// stem (left+1, k) before the rest of the multiloop
				if (k + 1 < length && pairEnergies.get(left + 1, k) < 32767
						&& multiLoopEnergies.get(k + 1, right - 1) < 32767
						&& (!isolatedPairs || isClosingPair(left + 1, k))) {
					// The dangle term uses the closing pair's residues, the mismatch base at
					// left+1 and the stem's end residue at k.
					int dangle = energyModel.terminalEnergy(nucleotideLeft, (byte) mismatchFirst, nucleotide, nucleotideRight);
					int elementMfe = pairEnergies.get(left + 1, k) + pairTypes[mismatchFirst][nucleotide]
							+ multiLoopEnergies.get(k + 1, right - 1) + penalty + dangle;
					if (elementMfe < min) {
						min = elementMfe;
						energyAddition = dangle;
						stemLeft = left + 1;
						stemRight = k;
						mismatchLineLeft = k + 1;
						mismatchLineRight = right - 1;
						boundMin = -1;
						boundMax = -1;
						foundStem = true;
					}
				}
				// stem (k, right-1) after the rest of the multiloop
				if (multiLoopEnergies.get(left + 1, k - 1) < 32767
						&& pairEnergies.get(k, right - 1) < 32767
						&& (!isolatedPairs || isLeftEnd(k, right - 1))) {
					// Here the rest of the loop spans left+1 to k-1 and the stem closes at
					// right-1, so the dangle uses residue right-1 instead of left+1.
					int dangle = energyModel.terminalEnergy(nucleotideLeft, nucleotide, (byte) mismatchLast, nucleotideRight);
					int elementMfe = pairEnergies.get(k, right - 1) + pairTypes[mismatchLast][nucleotide]
							+ multiLoopEnergies.get(left + 1, k - 1) + penalty + dangle;
					if (elementMfe < min) {
						min = elementMfe;
						energyAddition = dangle;
						stemLeft = k;
						stemRight = right - 1;
						mismatchLineLeft = left + 1;
						mismatchLineRight = k - 1;
						boundMin = -1;
						boundMax = -1;
						foundStem = true;
					}
				}
				// stem (left+2, k) with an unpaired base on either side
				if (left + 2 < length && k + 2 < length) {
					// Residue left+1 stays unpaired, so the stem starts at left+2. The rest of the
					// loop starts at k+2, which leaves k+1 unpaired, and both unpaired positions
					// go into the bounds.
					byte inner = residues[left + 2];
					if (pairEnergies.get(left + 2, k) < 32767
							&& multiLoopEnergies.get(k + 2, right - 1) < 32767
							&& (!isolatedPairs || isClosingPair(left + 2, k))) {
						// interiorLoopEnergy takes the place of the dangle because unpaired bases
						// separate the stem from the closing pair.
						int dangle = energyModel.terminalEnergyFull(nucleotide, inner, residues[k + 1], (byte) mismatchFirst, nucleotideRight, nucleotideLeft);
						int elementMfe = pairEnergies.get(left + 2, k) + pairTypes[inner][nucleotide]
								+ multiLoopEnergies.get(k + 2, right - 1) + penalty + dangle;
						if (elementMfe < min) {
							min = elementMfe;
							energyAddition = dangle;
							stemLeft = left + 2;
							stemRight = k;
							mismatchLineLeft = k + 2;
							mismatchLineRight = right - 1;
							boundMin = Math.min(left + 1, k + 1);
							boundMax = Math.max(left + 1, k + 1);
							foundStem = true;
						}
					}
				}
				// stem (k, right-2) with an unpaired base on either side
				if (right > 1) {
					// Mirrored case: right-1 and k-1 stay unpaired, the stem is (k, right-2) and
					// the rest of the loop ends at k-2.
					byte inner = residues[right - 2];
					if (multiLoopEnergies.get(left + 1, k - 2) < 32767
							&& pairEnergies.get(k, right - 2) < 32767
							&& (!isolatedPairs || isLeftEnd(k, right - 2))) {
						byte before = residues[k - 1];
						int dangle = energyModel.terminalEnergyFull(inner, nucleotide, (byte) mismatchLast, before, nucleotideRight, nucleotideLeft);
						int elementMfe = pairEnergies.get(k, right - 2) + pairTypes[inner][nucleotide]
								+ multiLoopEnergies.get(left + 1, k - 2) + penalty + dangle;
						if (elementMfe < min) {
							min = elementMfe;
							energyAddition = dangle;
							stemLeft = k;
							stemRight = right - 2;
							mismatchLineLeft = left + 1;
							mismatchLineRight = k - 2;
							boundMin = Math.min(k - 1, right - 1);
							boundMax = Math.max(k - 1, right - 1);
							foundStem = true;
						}
					}
				}
				// both closing mismatches unpaired
				if (left + 2 < length && right > 1) {
					// Both closing-side mismatches, left+1 and right-1, stay unpaired, and the
					// bounds span exactly those two positions whichever side the stem is on.
					byte innerLeft = residues[left + 2];
					byte innerRight = residues[right - 2];
					if (k + 1 < length && pairEnergies.get(left + 2, k) < 32767
							&& multiLoopEnergies.get(k + 1, right - 2) < 32767
							&& (!isolatedPairs || isClosingPair(left + 2, k))) {
						int dangle = energyModel.terminalEnergyFull(nucleotideLeft, nucleotideRight, (byte) mismatchFirst, (byte) mismatchLast, innerLeft, nucleotide);
						int elementMfe = pairEnergies.get(left + 2, k) + pairTypes[innerLeft][nucleotide]
								+ multiLoopEnergies.get(k + 1, right - 2) + penalty + dangle;
						if (elementMfe < min) {
							min = elementMfe;
							energyAddition = dangle;
							stemLeft = left + 2;
							stemRight = k;
							mismatchLineLeft = k + 1;
							mismatchLineRight = right - 2;
							boundMin = Math.min(left + 1, right - 1);
							boundMax = Math.max(left + 1, right - 1);
							foundStem = true;
						}
					}
					// Same as above, but the stem sits at the 3' end (k, right-2) and the rest of
					// the loop runs from left+2 to k-1.
					if (multiLoopEnergies.get(left + 2, k - 1) < 32767
							&& pairEnergies.get(k, right - 2) < 32767
							&& (!isolatedPairs || isLeftEnd(k, right - 2))) {
						int dangle = energyModel.terminalEnergyFull(nucleotideLeft, nucleotideRight, (byte) mismatchFirst, (byte) mismatchLast, nucleotide, innerRight);
						int elementMfe = pairEnergies.get(k, right - 2) + pairTypes[innerRight][nucleotide]
								+ multiLoopEnergies.get(left + 2, k - 1) + penalty + dangle;
						if (elementMfe < min) {
							min = elementMfe;
							energyAddition = dangle;
							stemLeft = k;
							stemRight = right - 2;
							mismatchLineLeft = left + 2;
							mismatchLineRight = k - 1;
							boundMin = Math.min(left + 1, right - 1);
							boundMax = Math.max(left + 1, right - 1);
							foundStem = true;
						}
					}
				}
			}

			// The second scan repeats the same six candidate shapes with k running from 0 up to
			// right-5. Compared with the first scan, it swaps which of isClosingPair and isLeftEnd
			// guards each shape. Its k > 0 and k > 1 guards keep k-1 and k-2 from going below 0.
			for (int k = 0; k < right - 4; k++) {
				byte nucleotide = residues[k];
				if (pairEnergies.get(left + 1, k) < 32767
						&& multiLoopEnergies.get(k + 1, right - 1) < 32767
						&& (!isolatedPairs || isLeftEnd(left + 1, k))) {
					int dangle = energyModel.terminalEnergy(nucleotideLeft, (byte) mismatchFirst, nucleotide, nucleotideRight);
					int elementMfe = pairEnergies.get(left + 1, k) + pairTypes[mismatchFirst][nucleotide]
							+ multiLoopEnergies.get(k + 1, right - 1) + penalty + dangle;
					if (elementMfe < min) {
						min = elementMfe;
						energyAddition = dangle;
						stemLeft = left + 1;
						stemRight = k;
						mismatchLineLeft = k + 1;
						mismatchLineRight = right - 1;
						boundMin = -1;
						boundMax = -1;
						foundStem = true;
					}
				}
				if (k > 0 && multiLoopEnergies.get(left + 1, k - 1) < 32767
						&& pairEnergies.get(k, right - 1) < 32767
						&& (!isolatedPairs || isClosingPair(k, right - 1))) {
					int dangle = energyModel.terminalEnergy(nucleotideLeft, nucleotide, (byte) mismatchLast, nucleotideRight);
					int elementMfe = pairEnergies.get(k, right - 1) + pairTypes[mismatchLast][nucleotide]
							+ multiLoopEnergies.get(left + 1, k - 1) + penalty + dangle;
					if (elementMfe < min) {
						min = elementMfe;
						energyAddition = dangle;
						stemLeft = k;
						stemRight = right - 1;
						mismatchLineLeft = left + 1;
						mismatchLineRight = k - 1;
						boundMin = -1;
						boundMax = -1;
						foundStem = true;
					}
				}
				if (left + 2 < length && k + 2 < length) {
					byte inner = residues[left + 2];
					int dangle = energyModel.terminalEnergyFull(nucleotide, inner, residues[k + 1], (byte) mismatchFirst, nucleotideRight, nucleotideLeft);
					if (pairEnergies.get(left + 2, k) < 32767
							&& multiLoopEnergies.get(k + 2, right - 1) < 32767
							&& (!isolatedPairs || isLeftEnd(left + 2, k))) {
						int elementMfe = pairEnergies.get(left + 2, k) + pairTypes[inner][nucleotide]
								+ multiLoopEnergies.get(k + 2, right - 1) + penalty + dangle;
						if (elementMfe < min) {
							min = elementMfe;
							energyAddition = dangle;
							stemLeft = left + 2;
							stemRight = k;
							mismatchLineLeft = k + 2;
							mismatchLineRight = right - 1;
							boundMin = Math.min(left + 1, k + 1);
							boundMax = Math.max(k + 1, left + 1);
							foundStem = true;
						}
					}
				}
				if (right > 1) {
					byte inner = residues[right - 2];
					// The elementMfe sum makes the interior call again on its own line, and dangle
					// holds that same call's value for energyAddition.
					if (k > 1 && multiLoopEnergies.get(left + 1, k - 2) < 32767
							&& pairEnergies.get(k, right - 2) < 32767
							&& (!isolatedPairs || isClosingPair(k, right - 2))) {
						byte before = residues[k - 1];
						int dangle = energyModel.terminalEnergyFull(inner, nucleotide, (byte) mismatchLast, before, nucleotideRight, nucleotideLeft);
						int elementMfe = pairEnergies.get(k, right - 2) + pairTypes[inner][nucleotide]
								+ multiLoopEnergies.get(left + 1, k - 2) + penalty
								+ energyModel.terminalEnergyFull(inner, nucleotide, (byte) mismatchLast, before, nucleotideRight, nucleotideLeft);
						if (elementMfe < min) {
							min = elementMfe;
							energyAddition = dangle;
							stemLeft = k;
							stemRight = right - 2;
							mismatchLineLeft = left + 1;
							mismatchLineRight = k - 2;
							boundMin = Math.min(k - 1, right - 1);
							boundMax = Math.max(right - 1, k - 1);
							foundStem = true;
						}
					}
				}
				if (left + 2 < length && right > 1) {
					byte innerRight = residues[right - 2];
					byte innerLeft = residues[left + 2];
					if (pairEnergies.get(left + 2, k) < 32767
							&& multiLoopEnergies.get(k + 1, right - 2) < 32767
							&& (!isolatedPairs || isLeftEnd(left + 2, k))) {
						int dangle = energyModel.terminalEnergyFull(nucleotideLeft, nucleotideRight, (byte) mismatchFirst, (byte) mismatchLast, innerLeft, nucleotide);
						int elementMfe = pairEnergies.get(left + 2, k) + pairTypes[innerLeft][nucleotide]
								+ multiLoopEnergies.get(k + 1, right - 2) + penalty + dangle;
						if (elementMfe < min) {
							min = elementMfe;
							energyAddition = dangle;
							stemLeft = left + 2;
							stemRight = k;
							mismatchLineLeft = k + 1;
							mismatchLineRight = right - 2;
							boundMin = Math.min(left + 1, right - 1);
							boundMax = Math.max(left + 1, right - 1);
							foundStem = true;
						}
					}
					if (k > 0 && multiLoopEnergies.get(left + 2, k - 1) < 32767
							&& pairEnergies.get(k, right - 2) < 32767
							&& (!isolatedPairs || isClosingPair(k, right - 2))) {
						int dangle = energyModel.terminalEnergyFull(nucleotideLeft, nucleotideRight, (byte) mismatchFirst, (byte) mismatchLast, nucleotide, innerRight);
						int elementMfe = pairEnergies.get(k, right - 2) + pairTypes[innerRight][nucleotide]
								+ multiLoopEnergies.get(left + 2, k - 1) + penalty + dangle;
						if (elementMfe < min) {
							min = elementMfe;
							energyAddition = dangle;
							stemLeft = k;
							stemRight = right - 2;
							mismatchLineLeft = left + 2;
							mismatchLineRight = k - 1;
							boundMin = Math.min(left + 1, right - 1);
							boundMax = Math.max(left + 1, right - 1);
							foundStem = true;
						}
					}
				}
			}

			// Adds the multiloop penalty, one more branch penalty and the closing pair's table
			// value to the best candidate. For example, min 40, multiloop penalty 340, branch
			// penalty 40 and pairType 2 give 422. If no candidate was usable, min starts at 32767
			// and only grows.
			min += energyModel.getLimit() + penalty + pairType;
			if (min < mfe) {
				// putOuterEntry receives min, the closing pair, the stem ends, energyAddition and
				// the bounds, in that array order. It is skipped when only a traceTable candidate
				// won.
				if (foundStem) {
					putOuterEntry(left, right, new int[]{min, left, right, stemLeft, stemRight, energyAddition, boundMin, boundMax});
				}
				// The cached element holds the winner's mismatch line bounds and branch count, so
				// a later call for the same pair returns at the lookup above.
				setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(energyModel.getLimit(), left, right, mismatchLineLeft, branchCountMin, mismatchLineRight, min));
			}
			return min;
		}
		// A cached element returns its stored energy without consulting mfe.
		return multiloop.getMinimumFreeEnergy();
	}

    /*
     * Computes the energy of a multi-loop closed by a base pair and traces a folded sequence back into
     * structure elements. The energy step picks the cheapest of several options: the inner branch with
     * no dangling bases, a dangle on either or both sides, or one helix next to the closing pair
     * stacking coaxially on it. The energy method reads the inherited traceTable, closedEnergies and
     * branchEnergies tables. It records a winning coaxial layout with putOuterEntry and the overall
     * choice with setMultiLoop. traceStructure walks leftwards from a given index, using values, the
     * energyLeft/Inner/Right/Outer arrays, pairCandidates and bestLeft to decide what each position
     * was, writing partners into levels and appending elements. tracedFlag is shared state: once any
     * pair is traced it changes how later unpaired positions are recognised.
     */
    /**
     * Folder whose multi-loop energy also considers coaxial stacking of the
     * helices next to the closing pair.
     */


    /**
     * Returns the lowest multi-loop energy for the pair start..end. Table entries at 32767 mark an
     * impossible segment, so each candidate is tried only when its parts are below that. A later
     * candidate replaces the best only when its total is strictly lower, so ties keep the earlier
     * option. The energy parameter is not read.
     */
    @Override
    public int computeConstrainedMultiLoop(int start, int end, int energy) {
        int startA = -1;
        int type = -1;
        int startC = -1;
        // 32767 also means nothing found yet, so any feasible candidate beats it.
        int energyA = 32767;
        byte left = residues[start];
        byte right = residues[end];
        // Looked up from the closing pair's bases and added only once, at the end.
        byte inner = pairTypes[left][right];

        // A : no dangling bases
        if (positionStates[start + 1][end - 1][0] < 32767) {
            // traceTable[i][j][0] holds the best branch energy of segment i..j and [1] its type;
            // startA and startC bracket the segment the chosen option uses.
            energyA = positionStates[start + 1][end - 1][0];
            startA = start + 1;
            type = positionStates[start + 1][end - 1][1];
            startC = end - 1;
        }
        // Dangling options apply only where the neighbouring base may stay unpaired.
        boolean outerStart = freePositions[start + 1];
        boolean outerEnd = freePositions[end - 1];
        byte nextLeft = residues[start + 1];

        // C : dangling base on the left
        if (outerStart) {
            // With start=10 and end=30 this scores segment 12..29, with base 11 dangling on the
            // closing pair.
            int af = positionStates[start + 2][end - 1][0] + energyModel.bulgeEnergy(left, right, nextLeft, true);
            if (positionStates[start + 2][end - 1][0] < 32767 && af < energyA) {
                energyA = af;
                startA = start + 2;
                type = positionStates[start + 2][end - 1][1];
                startC = end - 1;
            }
        }
        byte nextRight = residues[end - 1];

        // D : dangling base on the right
        if (outerEnd) {
            // The triple-energy flag is false here for the end-side dangle, against true for the
            // start-side dangle in case C.
            int af = positionStates[start + 1][end - 2][0] + energyModel.bulgeEnergy(right, left, nextRight, false);
            if (positionStates[start + 1][end - 2][0] < 32767 && af < energyA) {
                energyA = af;
                startA = start + 1;
                type = positionStates[start + 1][end - 2][1];
                startC = end - 2;
            }
        }

        // E : dangling bases on both sides
        if (outerStart && outerEnd) {
            // Both dangles are charged, and the inner segment shrinks by one base on each side.
            int af = positionStates[start + 2][end - 2][0] + energyModel.bulgeEnergy(left, right, nextLeft, true)
                    + energyModel.bulgeEnergy(right, left, nextRight, false);
            if (positionStates[start + 2][end - 2][0] < 32767 && af < energyA) {
                energyA = af;
                startA = start + 2;
                type = positionStates[start + 2][end - 2][1];
                startC = end - 2;
            }
        }

        // G : coaxial stacks of a helix on the closing pair
        int helixStart = -1;
        int helixEnd = -1;
        int mismatchLeft = -1;
        int mismatchRight = -1;
        int stackEnergy = 32767;
        // The same branch penalty is added to every coaxial total.
        int branchPenalty = energyModel.getOffset();
        // The bounds keep split within start+2..end-3, so every residue read below, including
        // split-1, split+1, start+2 and end-2, stays inside start..end. With start=10, end=30 and
        // split=15, the first case pairs 11 with 15 and leaves 16..29 for further branches.
        for (int split = start + 2; split < end - 2; split++) {
            byte splitBase = residues[split];

            // flush stack, helix start+1..split
            if (pairEnergies.get(start + 1, split) < 32767 && multiLoopEnergies.get(split + 1, end - 1) < 32767
                    && (!isolatedPairs || isClosingPair(start + 1, split))) {
                // A flush stack needs the helix closed by start+1 to touch the closing pair with
                // no gap, so the stack energy uses the four bases of both pairs. Under constraints
                // the helix pair must also be allowed.
                int stack = energyModel.terminalEnergy(left, nextLeft, splitBase, right);
                int total = pairEnergies.get(start + 1, split) + pairTypes[nextLeft][splitBase]
                        + multiLoopEnergies.get(split + 1, end - 1) + branchPenalty + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = start + 1;
                    helixEnd = split;
                    // The remaining branches run from split+1 to end-1, and mismatch markers of -1
                    // record that no base lies between the stacked pairs.
                    startA = split + 1;
                    startC = end - 1;
                    mismatchLeft = -1;
                    mismatchRight = -1;
                }
            }

            // flush stack, helix split..end-1
            if (multiLoopEnergies.get(start + 1, split - 1) < 32767 && pairEnergies.get(split, end - 1) < 32767
                    && (!isolatedPairs || isClosingPair(split, end - 1))) {
                // This mirrors the previous case: the helix split..end-1 touches the end side of
                // the closing pair, and the branches fill start+1..split-1.
                int stack = energyModel.terminalEnergy(left, splitBase, nextRight, right);
                int total = pairEnergies.get(split, end - 1) + pairTypes[splitBase][nextRight]
                        + multiLoopEnergies.get(start + 1, split - 1) + branchPenalty + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = split;
                    helixEnd = end - 1;
                    startA = start + 1;
                    startC = split - 1;
                    mismatchLeft = -1;
                    mismatchRight = -1;
                }
            }
            byte secondLeft = residues[start + 2];

            // mismatch stack, helix start+2..split with start+1 and split+1 unpaired
            if (freePositions[start + 1] && freePositions[split + 1]
                    && pairEnergies.get(start + 2, split) < 32767 && multiLoopEnergies.get(split + 2, end - 1) < 32767
                    && (!isolatedPairs || isClosingPair(start + 2, split))) {
                // Here the helix starts at start+2 while bases start+1 and split+1 stay unpaired,
                // so the stacking goes through a mismatch. With start=10 and split=15 the helix is
                // 12..15, bases 11 and 16 form the mismatch, and branches fill 17..29.
                int stack = energyModel.terminalEnergyFull(splitBase, secondLeft, residues[split + 1], nextLeft,
                        right, left);
                int total = pairEnergies.get(start + 2, split) + pairTypes[secondLeft][splitBase]
                        + multiLoopEnergies.get(split + 2, end - 1) + branchPenalty + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = start + 2;
                    helixEnd = split;
                    startA = split + 2;
                    startC = end - 1;
                    // The two mismatch positions are kept for the putOuterEntry record.
                    mismatchLeft = start + 1;
                    mismatchRight = split + 1;
                }
            }
            byte secondRight = residues[end - 2];

            // mismatch stack, helix split..end-2 with split-1 and end-1 unpaired
            if (freePositions[end - 1] && freePositions[split - 1]
                    && multiLoopEnergies.get(start + 1, split - 2) < 32767 && pairEnergies.get(split, end - 2) < 32767
                    && (!isolatedPairs || isClosingPair(split, end - 2))) {
                // This mirrors the previous case: the helix is split..end-2, bases split-1 and
                // end-1 form the mismatch, and branches fill start+1..split-2.
                int stack = energyModel.terminalEnergyFull(secondRight, splitBase, nextRight, residues[split - 1],
                        right, left);
                int total = pairEnergies.get(split, end - 2) + pairTypes[splitBase][secondRight]
                        + multiLoopEnergies.get(start + 1, split - 2) + branchPenalty + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = split;
                    helixEnd = end - 2;
                    startA = start + 1;
                    startC = split - 2;
                    mismatchLeft = split - 1;
                    mismatchRight = end - 1;
                }
            }

            // mismatch on the closing pair, helix start+2..split
            if (freePositions[start + 1] && freePositions[end - 1]
                    && pairEnergies.get(start + 2, split) < 32767 && multiLoopEnergies.get(split + 1, end - 2) < 32767
                    && (!isolatedPairs || isClosingPair(start + 2, split))) {
                // In this case and the next, the two bases beside the closing pair, start+1 and
                // end-1, both stay unpaired and form the mismatch, while the helix sits one base
                // inside on the start or end side.
                int stack = energyModel.terminalEnergyFull(left, right, nextLeft, nextRight, secondLeft, splitBase);
                int total = pairEnergies.get(start + 2, split) + pairTypes[splitBase][secondLeft]
                        + multiLoopEnergies.get(split + 1, end - 2) + branchPenalty + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = start + 2;
                    helixEnd = split;
                    startA = split + 1;
                    startC = end - 2;
                    mismatchLeft = start + 1;
                    mismatchRight = end - 1;
                }
            }

            // mismatch on the closing pair, helix split..end-2
            if (freePositions[start + 1] && freePositions[end - 1]
                    && multiLoopEnergies.get(start + 2, split - 1) < 32767 && pairEnergies.get(split, end - 2) < 32767
                    && (!isolatedPairs || isClosingPair(split, end - 2))) {
                // This is the end-side variant: the helix is split..end-2 and branches fill
                // start+2..split-1.
                int stack = energyModel.terminalEnergyFull(left, right, nextLeft, nextRight, splitBase, secondRight);
                int total = pairEnergies.get(split, end - 2) + pairTypes[splitBase][secondRight]
                        + multiLoopEnergies.get(start + 2, split - 1) + energyModel.getOffset() + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = split;
                    helixEnd = end - 2;
                    startA = start + 2;
                    startC = split - 1;
                    mismatchLeft = start + 1;
                    mismatchRight = end - 1;
                }
            }
        }

        // Loop-level terms are added once after the search, so candidates were compared on their
        // inner parts alone; both the returned value and the stored element include these terms.
        energyA += energyModel.getLimit() + branchPenalty + inner;

        // A coaxial option won only if helixStart moved from -1. The stored array then holds the
        // energy, the closing pair, the helix pair, the stack energy and both mismatch positions,
        // which are -1 for a flush stack.
        if (helixStart != -1) {
            putOuterEntry(start, end, new int[] {energyA, start, end, helixStart, helixEnd, stackEnergy, mismatchLeft, mismatchRight});
        }
        // This is recorded on every call whichever option won, with startA and startC bounding the
        // branch segment of the winner.
        setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(energyModel.getLimit(), start, end, startA, type, startC, energyA));
        return energyA;
    }

    /**
     * Rebuilds the structure of positions 0..last from right to left, writing each pair's partner
     * into levels at both ends and appending elements, then recursing on what lies left of the
     * traced part. Returns the same levels array it received. Recursion depth grows by one for
     * each unpaired base or outer helix traced.
     */
    @Override
    public int[] traceStructure(int last, int[] levels) {
        // Index 0 alone is one unpaired base, and negative indices end the walk, as happens after
        // a pair or dangle is consumed at the very start.
        if (last <= 0) {
            if (last == 0) elements.add(new NonstructuralNucleotideRnaStructureElement(last));
            return levels;
        }

        // Checks whether pairMatrix binds any position before last; with no matrix set this stays
        // false.
        boolean pairedBefore = false;
        if (pairMatrix != null) {
            for (int i = 0; i < last; i++) {
                if (!isFreeFrom(i)) {
                    pairedBefore = true;
                    break;
                }
            }
        }
        // Position last counts as unpaired when its prefix energy equals that of last-1. It also
        // counts as unpaired once a pair has been traced, if its prefix energy is positive and
        // nothing earlier is bound.
        boolean leftUnpaired = foldEnergies[last] == foldEnergies[last - 1]
                || (foldEnergies[last] > 0 && pairFound && !pairedBefore);

        if (leftUnpaired) {
            elements.add(new NonstructuralNucleotideRnaStructureElement(last));
            traceStructure(last - 1, levels);
            return levels;
        }

        CoaxialStack cs = bestLeft[last];
        if (cs == null) {
            // With no candidate pair the walk stops and leaves lower positions untouched.
            if (traceSteps[last] == null) {
                return levels;
            }

            pairFound = true;
            int remLeft = traceSteps[last].getStart();
            int remRight = traceSteps[last].getEnd();
            // Partners are written at both ends so either index finds the other.
            levels[remLeft] = remRight;
            levels[remRight] = remLeft;

            byte pairType = residues[remLeft];
            byte rPairType = residues[remRight];
            // Only a pair with positive pairEnergy adds a terminal-pair element, which carries
            // that energy.
            if (energyModel.pairValue(pairType, rPairType) > 0)
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(pairType, rPairType), remLeft, remRight));

            // tracePair fills the inside of the pair before the walk continues to its left.
            tracePair(remLeft, remRight, levels);

            // The four energy arrays are checked in this order and the first equal one wins, so no
            // dangle is preferred over one dangle, and one dangle over two.
            if (foldEnergies[last] == foldEnergiesNoDangle[last]) {
                // no dangling bases
                traceStructure(remLeft - 1, levels);
                return levels;
            }
            if (foldEnergies[last] == foldEnergiesFivePrimeDangle[last]) {
                // dangling base on the 5' side
                if (remLeft > 0)
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(pairType, rPairType, residues[remLeft - 1], false), remLeft - 1, remLeft));
                // remLeft-2 skips the dangling base at remLeft-1; the guard only leaves out the
                // element when no such base exists.
                traceStructure(remLeft - 2, levels);
                return levels;
            }
            if (foldEnergies[last] == foldEnergiesThreePrimeDangle[last]) {
                // dangling base on the 3' side
                if (remRight + 1 <= last)
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(rPairType, pairType, residues[remRight + 1], true), remRight + 1, remRight));
                // The 3' dangle lies right of the pair, so the walk resumes at remLeft-1.
                traceStructure(remLeft - 1, levels);
                return levels;
            }
            if (foldEnergies[last] == foldEnergiesBothDangles[last]) {
                // dangling bases on both sides
                if (remRight + 1 <= last)
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(rPairType, pairType, residues[remRight + 1], true), remRight + 1, remRight));
                if (remLeft > 0)
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(pairType, rPairType, residues[remLeft - 1], false), remLeft - 1, remLeft));
                traceStructure(remLeft - 2, levels);
                return levels;
            }
            // This is reached when values[last] matches none of the four arrays, and the walk
            // stops.
            return levels; // structure not identified
        }

        pairFound = true;
        // CoaxialStack carries the two stacked pairs (i1,j1) and (i2,j2), the interaction energy
        // in getQuality, and in getSize the point where the walk resumes.
        int i1 = cs.getStartIndex();
        int j1 = cs.getEndIndex();
        int i2 = cs.getStart();
        int j2 = cs.getEnd();
        int type1 = cs.getQuality();
        int previousEnd = cs.getSize();
        // A mapped index of -1 selects the shorter constructor; otherwise the mapped and paired
        // indices are passed as extra positions.
        if (cs.getMappedIndex() != -1) {
            elements.add(new CoaxialInteractionRnaStructureElement(type1, i1, j1, i2, j2, cs.getMappedIndex(), cs.getPairedIndex()));
        } else {
            elements.add(new CoaxialInteractionRnaStructureElement(type1, i1, j1, i2, j2));
        }

        // Both stacked pairs are recorded at both ends.
        levels[j1] = i1;
        levels[i1] = j1;
        levels[j2] = i2;
        levels[i2] = j2;

        byte pairType = residues[i1];
        byte rPairType = residues[j1];
        byte pairType2 = residues[i2];
        byte rPairType2 = residues[j2];
        if (energyModel.pairValue(pairType, rPairType) > 0)
            elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(pairType, rPairType), i1, j1));

        if (energyModel.pairValue(pairType2, rPairType2) > 0)
            elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(pairType2, rPairType2), i2, j2));

        tracePair(i1, j1, levels);
        tracePair(i2, j2, levels);
        // When previousEnd is set the walk jumps to previousEnd-1, so 12 resumes at 11; otherwise
        // it continues just left of i1.
        if (previousEnd > -1) {
            traceStructure(previousEnd - 1, levels);
            return levels;
        }
        traceStructure(i1 - 1, levels);
        return levels;
    }

    /*
     * Rebuilds an RNA secondary structure from energy tables that the inherited folding code has
     * already filled, and extends the traceback with coaxial stacking of helices. tracePair walks down
     * a helix and tests, in turn, a stack, an interior loop or bulge, a multiloop and finally a
     * hairpin, taking whichever stored minimum equals the pair's energy. traceMultiloop and traceRange
     * then split a multiloop interior into branches and unpaired nucleotides. All three methods write
     * pair partners into the caller's array and append structure elements to the shared elements list,
     * so every table must be complete before tracing starts. Each step follows the first matching
     * case, so earlier tests win ties.
     */
    /**
     * Recurses and finds best pair for nested region inside loop.
     */
    @Override
    public void traceMultiloop(int i, int j, int[] basePairs)
    {
        // This is the minimum over all ways to fill i..j inside a multiloop. Each test below
        // rebuilds one candidate sum and follows the first that matches, so the order of the tests
        // decides ties.
        int minimumFreeEnergy = multiLoopEnergies.get(i, j);

        // i and j pair with each other
        if (minimumFreeEnergy == pairEnergies.get(i, j) + energyModel.getOffset()
            + energyModel.pairValue(residues[i], residues[j]))
        {
            // Both directions are recorded so the array stays symmetric; tracePair writes the same
            // two entries again.
            basePairs[i] = j;
            basePairs[j] = i;
            tracePair(i, j, basePairs);

            // Every branch pays the branch penalty. A positive pair energy for the branch's
            // closing residues is listed as a separate terminal element.
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), i, j));
            byte pairEnergyIj = energyModel.pairValue(residues[i], residues[j]);
            if (pairEnergyIj > 0) // a terminal pair is added
            {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(residues[i], residues[j]), i, j));
            }
            return;
        }

        // i pairs with j - 1, j dangles
        if (minimumFreeEnergy == pairEnergies.get(i, j - 1)
            + energyModel.bulgeEnergy(residues[j - 1], residues[i], residues[j], true)
            + energyModel.getOffset()
            + energyModel.pairValue(residues[i], residues[j - 1]))
        {
            // Here j is left over, and its dangling energy on the pair (i, j - 1) is part of the
            // sum. The dangling element records j as the dangling nucleotide and j - 1 as its
            // neighbour in the pair.
            basePairs[i] = j - 1;
            basePairs[j - 1] = i;
            tracePair(i, j - 1, basePairs);

            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), i, j - 1));
            byte pairEnergyIjMinus1 = energyModel.pairValue(residues[i], residues[j - 1]);
            if (pairEnergyIjMinus1 > 0)
            {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(residues[i], residues[j - 1]), i, j - 1));
            }
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[j - 1], residues[i], residues[j], true), j, j - 1));
            return;
        }

        // i + 1 pairs with j, i dangles
        if (minimumFreeEnergy == pairEnergies.get(i + 1, j)
            + energyModel.bulgeEnergy(residues[i + 1], residues[j], residues[i], false)
            + energyModel.getOffset()
            + energyModel.pairValue(residues[i + 1], residues[j]))
        {
            // This mirrors the previous case: i dangles on the pair (i + 1, j), and the dangling
            // call uses the false flag because the nucleotide lies on the other side of the pair.
            basePairs[i + 1] = j;
            basePairs[j] = i + 1;
            tracePair(i + 1, j, basePairs);

            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), i + 1, j));
            byte pairEnergyIplus1J = energyModel.pairValue(residues[i + 1], residues[j]);
            if (pairEnergyIplus1J > 0)
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(residues[i + 1], residues[j]), i + 1, j));
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[i + 1], residues[j], residues[i], false), i, i + 1));
            return;
        }

        // i + 1 pairs with j - 1, both i and j dangle
        if (minimumFreeEnergy == pairEnergies.get(i + 1, j - 1)
            + energyModel.bulgeEnergy(residues[j - 1], residues[i + 1], residues[j], true)
            + energyModel.bulgeEnergy(residues[i + 1], residues[j - 1], residues[i], false)
            + energyModel.getOffset()
            + energyModel.pairValue(residues[i + 1], residues[j - 1]))
        {
            // Both ends dangle on (i + 1, j - 1), so the sum carries two dangling terms with
            // opposite flags, and both dangling elements are listed.
            basePairs[i + 1] = j - 1;
            basePairs[j - 1] = i + 1;
            tracePair(i + 1, j - 1, basePairs);

            byte pairEnergyIplus1Jminus1 = energyModel.pairValue(residues[i + 1], residues[j - 1]);
            if (pairEnergyIplus1Jminus1 > 0)
            {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(residues[i + 1], residues[j - 1]), i + 1, j - 1));
            }

            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), i + 1, j - 1));
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[i + 1], residues[j - 1], residues[i], false), i, i + 1));
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[j - 1], residues[i + 1], residues[j], true), j, j - 1));
            return;
        }

        // i is unpaired
        if (minimumFreeEnergy == multiLoopEnergies.get(i + 1, j))
        {
            // The nucleotide element is appended after the recursion returns, so elements from the
            // rest of the interval come before it in the list.
            traceMultiloop(i + 1, j, basePairs);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), i));
            return;
        }

        // When no single branch and neither unpaired end explains the energy, the interval must
        // hold more than one branch, so traceRange looks for a coaxial pair or a split point.
        // Otherwise j is the unpaired end.
        if (minimumFreeEnergy != multiLoopEnergies.get(i, j - 1))
        {
            traceRange(i, j, basePairs);
            return;
        }

        // j is unpaired
        traceMultiloop(i, j - 1, basePairs);
        elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), j));
    }

    /**
     * Explains the traceTable energy for i..j by trying, in order: a coaxially stacked pair of
     * branches, an unpaired j, an unpaired i, and then a split into two multiloop halves. It
     * returns without tracing anything when i equals length, when j is negative, or when no split
     * reproduces the stored energy.
     */
    private void traceRange(int i, int j, int[] basePairs)
    {
        if (i == length)
        {
            return;
        }
        if (j >= 0)
        {
            // The entry is read as follows: [0] energy, [1..2] left branch pair, [3..4] right
            // branch pair, [5] coaxial type, [6..7] extra positions, with -1 at [6] meaning there
            // are none. The entry is used only when its energy equals the table value.
            int[] coaxialTraceEntry = getInnerEntry(i, j);
            if (coaxialTraceEntry != null && positionStates[i][j][0] == coaxialTraceEntry[0])
            {
                int coaxialLeftBasePair = coaxialTraceEntry[1];
                int coaxialLeftBasePairEnd = coaxialTraceEntry[2];
                int coaxialRightBasePair = coaxialTraceEntry[3];
                int coaxialRightBasePairEnd = coaxialTraceEntry[4];

                int coaxialType = coaxialTraceEntry[5];
                int altleftcoaxial = coaxialTraceEntry[6];
                int altrightcoaxial = coaxialTraceEntry[7];

                // Both stacked helices are traced in full before the coaxial element and the
                // loop's unpaired nucleotides are listed.
                tracePair(coaxialLeftBasePair, coaxialLeftBasePairEnd, basePairs);
                tracePair(coaxialRightBasePair, coaxialRightBasePairEnd, basePairs);
                if (altleftcoaxial != -1)
                {
                    elements.add(new CoaxialInteractionRnaStructureElement(coaxialType, coaxialLeftBasePair, coaxialLeftBasePairEnd, coaxialRightBasePair, coaxialRightBasePairEnd, altleftcoaxial, altrightcoaxial));
                }
                else
                {
                    elements.add(new CoaxialInteractionRnaStructureElement(coaxialType, coaxialLeftBasePair, coaxialLeftBasePairEnd, coaxialRightBasePair, coaxialRightBasePairEnd));
                }

                //now add all unpaired bases as 0-energy elements, skipping the stacked branches
                int k = i;
                // For example, with i = 0, j = 10, left pair 2..5 and right pair 6..9, the loop
                // emits 0 and 1, jumps k from 2 to 6 and then from 6 to 10, and stops. Position j
                // is never emitted by this loop, and the two extra positions are skipped one at a
                // time.
                while (k < j)
                {
                    if (k == coaxialLeftBasePair)
                    { k = coaxialLeftBasePairEnd + 1; continue; }
                    if (k == altleftcoaxial)
                    { k++; continue; }
                    if (k == altrightcoaxial)
                    { k++; continue; }
                    if (k == coaxialRightBasePair)
                    { k = coaxialRightBasePairEnd + 1; continue; }

                    elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), k));
                    k++;
                }

                // Each stacked branch also pays the multiloop branch penalty, and each adds a
                // terminal element when its pair energy is positive.
                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), coaxialLeftBasePair, coaxialLeftBasePairEnd));
                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), coaxialRightBasePair, coaxialRightBasePairEnd));

                int pairEnergyIj = energyModel.pairValue(residues[coaxialLeftBasePair], residues[coaxialLeftBasePairEnd]);

                if (pairEnergyIj > 0)
                {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(pairEnergyIj, coaxialLeftBasePair, coaxialLeftBasePairEnd));
                }

                pairEnergyIj = energyModel.pairValue(residues[coaxialRightBasePair], residues[coaxialRightBasePairEnd]);

                if (pairEnergyIj > 0)
                {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(pairEnergyIj, coaxialRightBasePair, coaxialRightBasePairEnd));
                }
                return;
            }

            // Equal table values mean that dropping j costs nothing, so j is treated as unpaired
            // and the trace continues on i..j - 1.
            if (positionStates[i][j][0] == positionStates[i][j - 1][0])   // j is unpaired
            {
                elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), j));
                traceRange(i, j - 1, basePairs);
                return;
            }

            // The same test applies from the left: if i..j and i + 1..j have the same value, i is
            // unpaired.
            if (positionStates[i][j][0] == positionStates[i + 1][j][0])   // i is unpaired
            {
                elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), i));
                traceRange(i + 1, j, basePairs);
                return;
            }

            int[] interval;
            // A null pairMatrix selects the unconstrained split search; otherwise the paired
            // variant is used. 32767 is passed as the bound, the same value that tracePair treats
            // as an unreachable energy.
            if (pairMatrix == null)
            {
                interval = computeBestSplit(i, j, 32767);
            }
            else
            {
                interval = computeSplitCandidate(i, j, 32767);
            }
            if (interval == null)
            {
                return;
            }
            // The split is followed only if its energy in [0] matches the stored value.
            // interval[1] is the last position of the left half: for i = 0, j = 9 and a split at
            // 5, the halves traced are 0..5 and 6..9.
            if (positionStates[i][j][0] != interval[0])
            {
                return;
            }
            // trace both sides of the split
            traceMultiloop(i, interval[1], basePairs);
            traceMultiloop(interval[1] + 1, j, basePairs);
        }
    }

    /**
     * Traces a pair with (i, j) at the end.
     */
    @Override
    protected void tracePair(int i, int j, int[] pairTable)
    {
        // Records the pair and lists it with its whole stored energy before deciding how the
        // enclosed region was formed.
        pairTable[i] = j;
        pairTable[j] = i;

        int energy = pairEnergies.get(i, j);
        elements.add(new BasePairRnaStructureElement(energy, i, j));

        byte rIJ = residues[i], rjI = residues[j];

        // (i + 1, j - 1) stacks on (i, j)
        if (j > 0 && i < length - 1 && pairEnergies.get(i + 1, j - 1) < 32767
            && energyModel.stackEnergy(rIJ, residues[i + 1], residues[j - 1], rjI) < 32767
            && energy == pairEnergies.get(i + 1, j - 1) + energyModel.stackEnergy(rIJ, residues[i + 1], residues[j - 1], rjI))
        {
            // Stacking is chosen when the inner pair's energy and the stack energy are both below
            // 32767 and their sum equals the energy of (i, j). The j > 0 and i < length - 1 guards
            // keep i + 1 and j - 1 inside the arrays.
            pairTable[i + 1] = j - 1;
            pairTable[j - 1] = i + 1;
            elements.add(new StackingRnaStructureElement(energyModel.stackEnergy(rIJ, residues[i + 1], residues[j - 1], rjI), i, j, i + 1, j - 1));
            tracePair(i + 1, j - 1, pairTable);
            return;
        }

        // Per-pair elements are stored flat in row-major order, so with length 10 the pair (2, 7)
        // sits at 2 * 10 + 7 = 27. A stored interior loop or bulge is used when its minimum
        // matches, and its two loop ends become the next pair to trace.
        InteriorLoopOrBulgeMinimumRnaStructureElement ilb = interiorLoopTraces[i * length + j];
        if (ilb != null && energy == ilb.getMinimumFreeEnergy())
        {
            elements.add(ilb);
            int newI = ilb.getThreePrimeLoopOrBulgeEnd();
            int newJ = ilb.getFivePrimeLoopOrBulgeEnd();
            pairTable[newI] = newJ;
            pairTable[newJ] = newI;
            tracePair(newI, newJ, pairTable);
            return;
        }

        // A multiloop closed by (i, j) is taken when its stored minimum matches, using the same
        // flat index. An outer coaxial entry means the closing pair stacks on a branch inside the
        // loop.
        MultiLoopMinimumRnaStructureElement ml = multiLoopTraces[i * length + j];
        if (ml != null && energy == ml.getMinimumFreeEnergy())
        {
            int[] coaxialTraceEntry = getOuterEntry(i, j);
            if (coaxialTraceEntry != null)
            {
                // start..end is the rest of the multiloop, which traceMultiloop traces later.
                // Entry [3..4] is the stacked branch, [5] the type, and [6..7] further positions,
                // where -1 at [6] means there are none.
                int start = ml.getStartMultiloopPoint();
                int end = ml.getEndMultiloopPoint();

                // now take care of the coaxial traces
                int coaxialLeftBasePair = coaxialTraceEntry[3];
                int coaxialLeftBasePairEnd = coaxialTraceEntry[4];

                int coaxialRightBasePair = coaxialTraceEntry[6];
                int coaxialRightBasePairEnd = coaxialTraceEntry[7];

                if (coaxialRightBasePair != -1)
                {
                    elements.add(new CoaxialInteractionRnaStructureElement(coaxialTraceEntry[5], i, j, coaxialLeftBasePair, coaxialLeftBasePairEnd, coaxialRightBasePair, coaxialRightBasePairEnd));
                }
                else
                {
                    elements.add(new CoaxialInteractionRnaStructureElement(coaxialTraceEntry[5], i, j, coaxialLeftBasePair, coaxialLeftBasePairEnd));
                }

                //now add all unpaired bases as 0-energy elements, skipping the stacked branch and the inner multiloop
                int offset = i + 1;
                // Lists every unpaired position strictly inside (i, j). The left branch span and
                // the start..end span are jumped over whole, while [6] and [7] are skipped only as
                // single positions.
                while (offset < j)
                {
                    if (offset == coaxialLeftBasePair)
                    { offset = coaxialLeftBasePairEnd + 1; continue; }

                    if (offset == coaxialRightBasePair)
                    { offset++; continue; }

                    if (offset == coaxialRightBasePairEnd)
                    { offset++; continue; }

                    if (offset == start)
                    { offset = end + 1; continue; }

                    elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), offset));
                    offset++;
                }

                // The min/max ordering always passes the branch with its lower index first,
                // whichever way the entry stores it.
                tracePair(Math.min(coaxialLeftBasePair, coaxialLeftBasePairEnd), Math.max(coaxialLeftBasePair, coaxialLeftBasePairEnd), pairTable);

                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), coaxialLeftBasePair, coaxialLeftBasePairEnd));

                int pairEnergyIj = energyModel.pairValue(residues[coaxialLeftBasePair], residues[coaxialLeftBasePairEnd]);

                if (pairEnergyIj > 0)
                {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(pairEnergyIj, coaxialLeftBasePair, coaxialLeftBasePairEnd));
                }

                // The rest of the loop is traced only after the stacked branch's elements have
                // been added.
                traceMultiloop(start, end, pairTable);
            }
            else if (ml instanceof MultiLoopMinimumRnaStructureElement)
            {
                // Without coaxial stacking, the closing pair pays closing, branch and pair energy.
                // The four tests add no dangling term, the i + 1 term, the j - 1 term, or both,
                // and then trace the remaining inner range. If none matches, the interior is not
                // traced.
                int ijMinimumFreeEnergy =
                    energyModel.getLimit() +
                        energyModel.getOffset() +
                        energyModel.pairValue(rIJ, rjI);

                if (energy == positionStates[i + 1][j - 1][0] + ijMinimumFreeEnergy)
                {
                    traceRange(i + 1, j - 1, pairTable);
                }

                else if (energy == positionStates[i + 2][j - 1][0] +
                    energyModel.bulgeEnergy(rIJ, rjI, residues[i + 1], true) +
                    ijMinimumFreeEnergy)
                {
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(rIJ, rjI, residues[i + 1], true), i + 1, i));
                    traceRange(i + 2, j - 1, pairTable);
                }

                else if (energy == positionStates[i + 1][j - 2][0] +
                    energyModel.bulgeEnergy(rjI, rIJ, residues[j - 1], false) +
                    ijMinimumFreeEnergy)
                {
                    // Position j - 1 dangles on the closing pair next to j, and the range shrinks
                    // to i + 1..j - 2.
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[j], rIJ, residues[j - 1], false), j - 1, j));
                    traceRange(i + 1, j - 2, pairTable);
                }

                else if (energy == positionStates[i + 2][j - 2][0] +
                    energyModel.bulgeEnergy(rIJ, rjI, residues[i + 1], true) +
                    energyModel.bulgeEnergy(rjI, rIJ, residues[j - 1], false) +
                    ijMinimumFreeEnergy)
                {
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[j], rIJ, residues[j - 1], false), j - 1, j));
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(rIJ, rjI, residues[i + 1], true), i + 1, i));
                    traceRange(i + 2, j - 2, pairTable);
                }
            }

            // This is reached on both the coaxial and the plain path. The multiloop element, any
            // positive pair energy and the branch penalty for (i, j) are added after the interior
            // has been traced.
            elements.add(ml);

            int pairEnergyIj = energyModel.pairValue(rIJ, rjI);

            if (pairEnergyIj > 0)
            {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(rIJ, rjI), i, j));
            }

            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), i, j));
            return;
        }

        // When no stack, interior loop or multiloop matches, (i, j) closes a hairpin, which is
        // listed with the pair's full energy.
        elements.add(new HairpinLoopRnaStructureElement(energy, i, j));
    }

    /*
     * Rebuilds one stretch of a minimum free energy fold from a base pair, filling the pairing array
     * and a list of energy elements. traceRightPair takes the tabulated energy of pair (i, j) and
     * tests possible breakdowns in a fixed order: stacked inner pair, stored interior loop, stored
     * multiloop, coaxial stack entry, then a split of the enclosed region. The first breakdown whose
     * energy matches exactly is the one traced. The interiorLoops, multiLoops and entries tables are
     * all read at index i * length + j, and the remaining pieces go to inherited trace methods.
     */


	@Override
	protected void traceExteriorPair(int i, int j, int[] structure) {
		// Every breakdown below is checked by exact integer equality against this value.
		int energy = pairEnergies.get(i, j);
		structure[i] = j;
		structure[j] = i;
		final byte resi = residues[i], resj = residues[j];
		// The pair's own element carries lastEnergy minus the pair's tabulated energy.
		elements.add(
				new BasePairRnaStructureElement(
						this.closedPairEnergy - pairEnergies.get(i, j),
						j, i));
		// 32767 marks an infinite energy
		if (j > 0 && (i < length - 1 && pairEnergies.get(i + 1, j - 1) < 32767) && energyModel.stackEnergy(resi, residues[i + 1], residues[j - 1], resj) < 32767) {
			// For example, an inner pair at -520 and a stack term of -330 give -850, so a pair
			// tabulated at -850 is traced as a stack.
			if (energy == (pairEnergies.get(i + 1, j - 1) +
					energyModel.stackEnergy(resi, residues[i + 1], residues[j - 1], resj))) {
				// The recursion runs before the stacking element is added, so inner elements
				// appear in the list ahead of outer ones.
				traceExteriorPair(i + 1, j - 1, structure);
				elements.add(
						new StackingRnaStructureElement(
								energyModel.stackEnergy(resi, residues[i + 1], residues[j - 1], resj),
								j - 1, i + 1, j, i));
				return;
			}
		}
		InteriorLoopOrBulgeMinimumRnaStructureElement interior = interiorLoopTraces[i * length + j];
		if (interior != null) {
			if (energy == interior.getMinimumFreeEnergy()) {
				elements.add(interior);
				// The inner pair's bounds come from the loop element's own ends, passed
				// three-prime end first.
				traceExteriorPair(interior.getThreePrimeLoopOrBulgeEnd(), interior.getFivePrimeLoopOrBulgeEnd(), structure);
				return;
			}
		}
		MultiLoopMinimumRnaStructureElement ml = multiLoopTraces[i * length + j];
		if (ml != null && energy == ml.getMinimumFreeEnergy()) {
			int a = ml.getStartMultiloopPoint();
			int b = ml.getEndMultiloopPoint();
			// The outer entry's slot 3 and slot 4 give a coaxially stacked pair (l, r), slot 5
			// goes to the element as its first argument, and slots 6 and 7 give extra positions.
			int[] entry = getOuterEntry(i, j);
			if (entry != null) {
				int l = entry[3];
				int r = entry[4];
				int zz = entry[6];
				int yy = entry[7];
				// When slot 6 holds -1, the shorter constructor is used and the extra positions
				// are left out.
				if (zz != -1) {
					elements.add(
							new CoaxialInteractionRnaStructureElement(
									entry[5], i, j, l, r, zz, yy));
				} else {
					elements.add(
							new CoaxialInteractionRnaStructureElement(
									entry[5], i, j, l, r));
				}
				// the bound on k is only checked once a jump has landed at or before j
				int k = i + 1;
				boolean unbounded = true;
				// The walk marks unpaired multiloop nucleotides. It jumps over the spans l..r and
				// a..b, and it skips zz and yy.
				while (unbounded || k < j) {
					if (k == l) {
						k = r + 1;
						unbounded = unbounded && k > j;
					} else if (k == zz) {
						k++;
					} else if (k == yy) {
						k++;
					} else if (k == a) {
						k = b + 1;
						unbounded = unbounded && k > j;
					} else {
						elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), k));
						k++;
					}
				}
				// tracePair is used when both ends of (l, r) lie after i or both lie before j;
				// otherwise the pair is traced again through this method.
				if ((l > i && r > i) || (l < j && r < j)) {
					tracePair(l, r, structure);
				} else {
					traceExteriorPair(l, r, structure);
				}
				elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), l, r));
				// A positive pair energy adds a terminal non-GC penalty element for (l, r).
				byte entryFlag = energyModel.pairValue(residues[l], residues[r]);
				if (entryFlag > 0) {
					elements.add(new TerminalNonGCBasePairRnaStructureElement(entryFlag, l, r));
				}
				if (a < b) {
					traceMultiloop(a, b, structure);
				} else {
					traceExteriorMultiloop(a, b, structure);
				}
			} else {
				// When a is i + 2, exactly one unpaired base sits at i + 1, so it is recorded as
				// dangling on i; the same holds for b at j - 2.
				if (a == i + 2) {
					int danglingEnergy = energyModel.bulgeEnergy(resi, resj, residues[i + 1], true);
					elements.add(new DanglingNucleotideRnaStructureElement(danglingEnergy, i + 1, i));
				}
				if (b == j - 2) {
					int danglingEnergy = energyModel.bulgeEnergy(resj, resi, residues[j - 1], false);
					elements.add(new DanglingNucleotideRnaStructureElement(danglingEnergy, j - 1, j));
				}
				traceCoaxialMultiLoop(a, b, structure);
			}
			// The multiloop element, the penalty and the closing pair's element are added after
			// all inner tracing.
			elements.add(ml);
			byte entryFlag = energyModel.pairValue(resi, resj);
			if (entryFlag > 0) {
				elements.add(
						new TerminalNonGCBasePairRnaStructureElement(
								energyModel.pairValue(resi, resj), i, j));
			}
			elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), i, j));
			return;
		}
		CoaxialStackSecond entry = entries[i * length + j];
		int s = -1, t = -1;
		// A stored coaxial entry is used only when its energy equals the pair's, and it then
		// supplies s and t.
		if (entry != null && entry.energy == energy) {
			s = entry.leftIndex;
			t = entry.end;
			int l = entry.innerStart;
			int r = entry.closingIndex;
			int zz = entry.flag;
			int yy = entry.altIndex;
			if (yy != -1) {
				// This branch passes j before i, the reverse of the multiloop branch.
				elements.add(
						new CoaxialInteractionRnaStructureElement(
								zz, j, i, l, r, entry.altIndex, entry.altClosingIndex));
			} else {
				elements.add(
						new CoaxialInteractionRnaStructureElement(
								zz, j, i, l, r));
			}
			if (energyModel.pairValue(residues[l], residues[r]) > 0) {
				elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(residues[l], residues[r]), l, r));
			}
			tracePair(l, r, structure);
		} else {
			// The split's positions become s and t even when its energy does not match, so both
			// later trace calls still run.
			RnaFolder.LoopSplit split = findLoopSplit(i, j, 32767);
			s = split.getFirstPosition();
			t = split.getSecondPosition();
			if (energy == split.getEnergy()) {
				// the paired danglings handle dangling bases two positions from the stack
				if (j > 1 && i < length - 2) {
					if (s == i + 2 && t == j - 2) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[i], residues[j], residues[i + 1], true), i + 1, i));
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[j], residues[i], residues[j - 1], false), j - 1, j));
					}
					if (s == i + 1 && t == j - 2) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[j], residues[i], residues[j - 1], false), j - 1, j));
					}
					if (s == i + 2 && t == j - 1) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[i], residues[j], residues[i + 1], true), i + 1, i));
					}
				} else if (j > 1) {
					if (i == length - 2) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[i], residues[j], residues[i + 1], true), i + 1, i));
					}
					if (t == j - 2) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[j], residues[i], residues[j - 1], false), j - 1, j));
					}
				} else {
					// With j equal to 1, position 0 is recorded as dangling and t becomes -1,
					// which is then passed to traceStructure.
					if (j == 1) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[j], residues[i], residues[j - 1], false), j - 1, j));
						t = j - 2;
					}
					if (s == i + 2) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[i], residues[j], residues[i + 1], true), i + 1, i));
					}
				}
			}
		}
		// tracedFlag is set only after the s side is traced, so the two calls run under different
		// flag values.
		traceExterior(s, structure);
		pairFound = true;
		traceStructure(t, structure);
		// This terminal penalty for (i, j) is reached only by the coaxial and split paths, since
		// the other paths return earlier.
		if (energyModel.pairValue(resi, resj) > 0) {
			elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(resi, resj), i, j));
		}
	}


    /*
     * Rebuilds the structure elements of a minimum free energy fold by tracing back over the energy
     * tables, and also reports coaxial stacking of adjacent helices. traceExterior walks the exterior
     * loop from left to right. It traces each helix or coaxially stacked helix pair it finds, then
     * recurses past it. Multi-loop regions go to traceMultiLoop, which passes any region that no
     * single-helix or unpaired-end case explains on to traceCoaxialMultiLoop. All methods append to
     * the shared elements list in the order the traceback reaches each part, and the helix tracers
     * share the same index array. Each step takes the first case whose recomputed energy equals the
     * stored table value, so the order of the tests decides ties between structures of equal energy.
     */
    /**
     * Minimum free energy folder whose traceback also reports coaxial stacking
     * of helices in multi-loops and in the exterior loop.
     */


    /**
     * Explains the multi-loop energy W(l, r) by testing, in order: a helix closed by (l, r); the
     * same with r, l or both dangling on a pair one base in; r unpaired; l unpaired; and finally a
     * coaxial stack or split. A helix case matches when W equals VM of the pair plus any dangle
     * energies, the multi-loop pair penalty and the terminal non-GC penalty. Regions with l below
     * r go straight to traceMultiLoopSegment, so the tests below run only when l is not below r.
     */
    @Override
    public void traceExteriorMultiloop(int l, int r, int[] index) {
        if (l < r) {
            traceMultiloop(l, r, index);
            return;
        }
        // Read once, because every case below is compared against this stored value.
        int W_r = multiLoopEnergies.get(l, r);
        // 32767 stands for an infinite energy
        if (pairEnergies.get(l, r) < 32767
                && W_r == pairEnergies.get(l, r) + energyModel.getOffset() + energyModel.pairValue(residues[l], residues[r])) { // (l, r)
            traceExteriorPair(l, r, index);
            elements.add(new MultiLoopBasePairRnaStructureElement(
                    energyModel.getOffset(),
                    l,
                    r
            ));
            // eval gives the terminal non-GC penalty for the pair. Only a positive value is
            // recorded as its own element, so a pair with zero penalty adds nothing.
            if (energyModel.pairValue(residues[l], residues[r]) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(residues[l], residues[r]),
                        l,
                        r
                ));
            }
            return;
        }
        // The r > 0 guard keeps r - 1 a valid index. The 3' dangle energy of r onto pair (l, r -
        // 1) must be finite before it is summed, so an infinite dangle never enters the
        // comparison.
        if (r > 0
                && pairEnergies.get(l, r - 1) < 32767
                && energyModel.bulgeEnergy(residues[r - 1], residues[l], residues[r], true) < 32767
                && W_r == pairEnergies.get(l, r - 1) + energyModel.bulgeEnergy(residues[r - 1], residues[l], residues[r], true)
                        + energyModel.getOffset() + energyModel.pairValue(residues[l], residues[r - 1])) { // (l, r - 1) with r dangling
            traceExteriorPair(l, r - 1, index);
            elements.add(new MultiLoopBasePairRnaStructureElement(
                    energyModel.getOffset(),
                    l,
                    r - 1
            ));
            if (energyModel.pairValue(residues[l], residues[r - 1]) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(residues[l], residues[r - 1]),
                        l,
                        r - 1
                ));
            }
            // The dangling base r is given first and the helix end r - 1 it stacks on second.
            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.bulgeEnergy(residues[r - 1], residues[l], residues[r], true),
                    r,
                    r - 1
            ));
            return;
        }
        // The bound on l keeps l + 1 inside the sequence; this case is the 5' dangle of l onto
        // pair (l + 1, r).
        if (l < length - 1
                && pairEnergies.get(l + 1, r) < 32767
                && energyModel.bulgeEnergy(residues[l + 1], residues[r], residues[l], false) < 32767
                && W_r == pairEnergies.get(l + 1, r) + energyModel.bulgeEnergy(residues[l + 1], residues[r], residues[l], false)
                        + energyModel.getOffset() + energyModel.pairValue(residues[l + 1], residues[r])) { // (l + 1, r) with l dangling
            traceExteriorPair(l + 1, r, index);
            elements.add(new MultiLoopBasePairRnaStructureElement(
                    energyModel.getOffset(),
                    l + 1,
                    r
            ));
            if (energyModel.pairValue(residues[l + 1], residues[r]) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(residues[l + 1], residues[r]),
                        l + 1,
                        r
                ));
            }

            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.bulgeEnergy(residues[l + 1], residues[r], residues[l], false),
                    l,
                    l + 1
            ));
            return;
        }
        // Both dangles are summed with the inner pair (l + 1, r - 1). For example, with VM = -50,
        // dangles -3 and -2, penalty 34 and eval 0, W(l, r) must be -50 - 3 - 2 + 34 = -21 for
        // this case to match.
        if (pairEnergies.get(l + 1, r - 1) < 32767
                && W_r == pairEnergies.get(l + 1, r - 1) + energyModel.bulgeEnergy(residues[r - 1], residues[l + 1], residues[r], true)
                        + energyModel.bulgeEnergy(residues[l + 1], residues[r - 1], residues[l], false)
                        + energyModel.getOffset() + energyModel.pairValue(residues[l + 1], residues[r - 1])) {
            // (l + 1, r - 1) with both ends dangling
            traceExteriorPair(l + 1, r - 1, index);
            // Here the terminal element is added before the pair element, the reverse of the other
            // cases; this changes only the order in the list.
            byte eval = energyModel.pairValue(residues[l + 1], residues[r - 1]);
            if (eval > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(residues[l + 1], residues[r - 1]),
                        l + 1,
                        r - 1
                ));
            }
            elements.add(new MultiLoopBasePairRnaStructureElement(
                    energyModel.getOffset(),
                    l + 1,
                    r - 1
            ));

            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.bulgeEnergy(residues[l + 1], residues[r - 1], residues[l], false),
                    l,
                    l + 1
            ));

            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.bulgeEnergy(residues[r - 1], residues[l + 1], residues[r], true),
                    r,
                    r - 1
            ));
            return;
        }

        // r is unpaired
        if (W_r == multiLoopEnergies.get(l, r - 1)) {
            // The rest of the region is traced first, so the unpaired r element comes after
            // everything to its left.
            traceExteriorMultiloop(l, r - 1, index);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), r));
            return;
        }

        // Neither end is unpaired, so the region holds a coaxial stack or a split
        if (W_r != multiLoopEnergies.get(l + 1, r)) {
            // traceCoaxialMultiLoop checks the same region against its own energies table rather
            // than W.
            traceCoaxialMultiLoop(l, r, index);
            return;
        }
        // Dropping l leaves the energy unchanged, so l is unpaired; the r-unpaired case was
        // already ruled out above.
        traceExteriorMultiloop(l + 1, r, index);
        elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), l));
    }

    /**
     * Explains energies[l][r][0] for a multi-loop region: first as a coaxial stack from
     * getInnerEntry, then with l unpaired, then with r unpaired, then as a split from
     * findBestSplit. The inner entry is laid out as [0] energy, [1] and [2] the first helix, [3]
     * and [4] the second helix, [5] the stacking energy, and [6] and [7] the mismatch positions,
     * with [6] set to -1 when there is no mismatch. If no case matches, nothing is added for the
     * region.
     */
    protected void traceCoaxialMultiLoop(int l, int r, int[] index) {
        // Stops on regions that recursion has trimmed past either end of the sequence.
        if (l == length) {
            return;
        }
        if (r < 0) {
            return;
        }

        final int[] innerEntry = getInnerEntry(l, r);

        if (innerEntry != null && positionStates[l][r][0] == innerEntry[0]) {
            final int k = innerEntry[1], rPrime = innerEntry[2];

            // The first helix is traced with traceHelix when its end rPrime lies after l, and with
            // traceMultiLoopHelix otherwise. The second helix is chosen the same way, by whether
            // lPrime lies before r.
            final boolean kAfterLeft = rPrime > l;
            final int lPrime = innerEntry[3], rDoublePrime = innerEntry[4];
            final boolean rDoublePrimeBeforeRight = lPrime < r;

            if (kAfterLeft) {
                tracePair(k, rPrime, index);
            } else {
                traceExteriorPair(k, rPrime, index);
            }

            if (rDoublePrimeBeforeRight) {
                tracePair(lPrime, rDoublePrime, index);
            } else {
                traceExteriorPair(lPrime, rDoublePrime, index);
            }

            // A -1 in slot 6 selects the element form without mismatch positions.
            if (innerEntry[6] != -1) {
                elements.add(new CoaxialInteractionRnaStructureElement(
                        innerEntry[5],
                        k,
                        rPrime,
                        lPrime,
                        rDoublePrime,
                        innerEntry[6],
                        innerEntry[7]
                ));
            } else {
                elements.add(new CoaxialInteractionRnaStructureElement(
                        innerEntry[5],
                        k,
                        rPrime,
                        lPrime,
                        rDoublePrime
                ));
            }

            // Add the unpaired nucleotides, skipping both helices and the mismatch positions.
            // The bound r is only applied once a helix has been passed within the region.
            int unpairedFrom = l;
            // bounded stays false until a helix jump lands at or before r + 1, so the loop cannot
            // stop before a helix has been skipped. Example: l = 2, r = 20, helices 4..9 and
            // 10..18, no mismatches. Bases 2 and 3 are added; 4 jumps to 10 and sets bounded; 10
            // jumps to 19; 19 is added; the loop stops at 20, so r itself is not added.
            boolean bounded = false;
            while (!bounded || unpairedFrom < r) {
                if (unpairedFrom == k) {
                    unpairedFrom = rPrime + 1;
                    bounded = bounded || unpairedFrom <= r + 1;
                    continue;
                }
                if (unpairedFrom == innerEntry[6]) {
                    unpairedFrom++;
                    continue;
                }
                if (unpairedFrom == innerEntry[7]) {
                    unpairedFrom++;
                    continue;
                }
                if (unpairedFrom == lPrime) {
                    unpairedFrom = rDoublePrime + 1;
                    bounded = bounded || unpairedFrom <= r + 1;
                    continue;
                }
                elements.add(new MultiLoopNucleotideRnaStructureElement(
                        energyModel.getCount(),
                        unpairedFrom
                ));
                unpairedFrom++;
            }

            // Both closing pairs get the multi-loop pair penalty, and each pair with a positive
            // eval also gets a terminal non-GC element.
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), k, rPrime));
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), lPrime, rDoublePrime));
            int leftTerminal = energyModel.pairValue(residues[innerEntry[1]], residues[innerEntry[2]]);
            if (leftTerminal > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        leftTerminal,
                        innerEntry[1],
                        innerEntry[2]
                ));
            }
            int rightTerminal = energyModel.pairValue(residues[innerEntry[3]], residues[innerEntry[4]]);
            if (rightTerminal > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        rightTerminal,
                        innerEntry[3],
                        innerEntry[4]
                ));
            }
            return;
        }

        // l is unpaired
        if (positionStates[l][r][0] == positionStates[l + 1][r][0]) {
            // The unpaired element is added before the recursion, so it comes before the rest of
            // the region in the list, unlike in traceMultiLoop. The l-unpaired test also runs
            // before the r-unpaired one, the reverse of traceMultiLoop's order.
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), l));
            traceCoaxialMultiLoop(l + 1, r, index);
            return;
        }
        // r is unpaired
        if (positionStates[l][r][0] == positionStates[l][r - 1][0]) {
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), r));
            traceCoaxialMultiLoop(l, r - 1, index);
            return;
        }
        // 32767 is passed as the infinite-energy bound. A null result, or a best split whose
        // energy differs from the stored one, ends the trace of this region with no elements.
        final int[] max = computeMultiSplit(l, r, 32767);
        if (max == null) {
            return;
        }
        if (positionStates[l][r][0] != max[0]) {
            return;
        }
        // max[1] is the split point. When it is above l, the left part goes to
        // traceMultiLoopSegment and the right part to traceMultiLoop. Otherwise, if it is below r,
        // the two methods swap sides. If neither holds, nothing is traced.
        if (max[1] > l) {
            traceMultiloop(l, max[1], index);
            traceExteriorMultiloop(max[1] + 1, r, index);
            return;
        }
        if (max[1] < r) {
            traceExteriorMultiloop(l, max[1], index);
            traceMultiloop(max[1] + 1, r, index);
        }
    }

    /**
     * Walks the exterior loop from position l to the sequence end, handling one unpaired base,
     * helix or coaxial stack per call and recursing past it, so recursion depth grows with the
     * number of exterior steps. exteriorEnergies[l] is compared with the value at l + 1 to find
     * where a structure starts, and with four dangle arrays to find which dangle choice produced
     * it.
     */
    public void traceExterior(int l, int[] index) {
        if (l >= 0 && l < length - 1) {
            // An energy that changes at l means a helix (or a coaxial stack) starts here
            if (exteriorEnergies[l] != exteriorEnergies[l + 1] && exteriorEnergies[l] <= 0) {
                // A null stack means a single helix taken from traceSteps[l]; otherwise the stored
                // coaxial stack supplies both helices.
                final CoaxialStack stack = coaxialStacks[l];
                if (stack == null) {
                    TraceStep to = exteriorTraceSteps[l];
                    if (to == null) {
                        return;
                    }
                    final int next2 = to.getStart();
                    final int next = to.getEnd();
                    // The pair is recorded at both ends, so index maps each paired base to its
                    // partner.
                    index[next2] = next;
                    index[next] = next2;
                    tracePair(next2, next, index);
                    final byte type = residues[next2];
                    final byte m = residues[next];

                    int splitting = energyModel.pairValue(type, m);
                    if (splitting > 0) {
                        elements.add(new TerminalNonGCBasePairRnaStructureElement(
                                energyModel.pairValue(type, m),
                                next2,
                                next // index of last base in stem
                        ));
                    }

                    // The tests run no-dangle, 3', 5', then double, so when two arrays hold the
                    // same value the earlier choice wins. Example: if exteriorEnergies[l] equals
                    // both noDangleEnergies[l] and threePrimeDangleEnergies[l], no dangle is
                    // recorded and the walk resumes at next + 1.
                    if (exteriorEnergies[l] == exteriorEnergiesNoDangle[l]) {
                        traceExterior(next + 1, index);
                        return;
                    }
                    if (exteriorEnergies[l] == exteriorEnergiesThreePrimeDangle[l]) {
                        if (next + 1 < length) {
                            elements.add(new DanglingNucleotideRnaStructureElement(
                                    energyModel.bulgeEnergy(m, type, residues[next + 1], true),
                                    next + 1, // index of base to the right (not in the helix)
                                    next // index of last base in the helix
                            ));
                        }
                        // Skips next + 1 as well, because the 3' dangle takes that base. At the
                        // sequence end no element is added, but the position still advances by
                        // two.
                        traceExterior(next + 2, index);
                        return;
                    }
                    if (exteriorEnergies[l] == exteriorEnergiesFivePrimeDangle[l]) {
                        // The 5' dangle base next2 - 1 lies left of the helix and was reached
                        // earlier, so the walk resumes just after the helix.
                        if (next2 > 0) {
                            elements.add(new DanglingNucleotideRnaStructureElement(
                                    energyModel.bulgeEnergy(type, m, residues[next2 - 1], false),
                                    next2 - 1, // index of base to the left (not in the helix)
                                    next2 // index of first base in the helix
                            ));
                        }
                        traceExterior(next + 1, index);
                        return;
                    }
                    // When none of the four dangle energies equals exteriorEnergies[l], the walk
                    // ends here.
                    if (exteriorEnergies[l] != exteriorEnergiesBothDangles[l]) {
                        return;
                    }
                    // Unlike the 5'-only case, the left dangle is recorded only when next2 - 1 is
                    // not left of l.
                    if (next2 > l) {
                        elements.add(new DanglingNucleotideRnaStructureElement(
                                energyModel.bulgeEnergy(type, m, residues[next2 - 1], false),
                                next2 - 1, // index of base to the left (not in the helix)
                                next2 // index of first base in the helix
                        ));
                    }
                    if (next + 1 < length) {
                        elements.add(new DanglingNucleotideRnaStructureElement(
                                energyModel.bulgeEnergy(m, type, residues[next + 1], true),
                                next + 1, // index of base to the right (not in the helix)
                                next // index of last base in the helix
                        ));
                    }
                    traceExterior(next + 2, index);
                    return;
                }

                // The stack gives the first and last index of each stem, and getNext gives the
                // position where the walk resumes.
                final int leftStart = stack.getStartIndex();
                final int leftEnd = stack.getEndIndex();
                final int rightStart = stack.getStart();
                final int rightEnd = stack.getEnd();
                final int firstMismatch = stack.getMappedIndex();
                if (firstMismatch != -1) {
                    elements.add(new CoaxialInteractionRnaStructureElement(
                            stack.getQuality(), // energy
                            leftStart, // first index in left stem
                            leftEnd, // last index in left stem
                            rightStart, // first index in right stem
                            rightEnd, // last index in right stem
                            firstMismatch,
                            stack.getPairedIndex()
                    ));
                } else {
                    elements.add(new CoaxialInteractionRnaStructureElement(
                            stack.getQuality(), // energy
                            leftStart, // first index in left stem
                            leftEnd, // last index in left stem
                            rightStart, // first index in right stem
                            rightEnd // last index in right stem
                    ));
                }

                // Both outer pairs are written into index at both ends before either helix is
                // traced.
                index[leftEnd] = leftStart;
                index[leftStart] = leftEnd;
                index[rightEnd] = rightStart;
                index[rightStart] = rightEnd;

                final byte type = residues[leftStart];
                final byte m = residues[leftEnd];
                final byte type1 = residues[rightStart];
                final byte m1 = residues[rightEnd];

                if (energyModel.pairValue(type, m) > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(
                            energyModel.pairValue(type, m),
                            leftStart,
                            leftEnd // index of last base in stem
                    ));
                }

                if (energyModel.pairValue(type1, m1) > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(
                            energyModel.pairValue(type1, m1),
                            rightStart,
                            rightEnd // index of last base in stem
                    ));
                }

                tracePair(leftStart, leftEnd, index);
                tracePair(rightStart, rightEnd, index);

                traceExterior(stack.getOffset(), index);
                return;
            }
            // No structure starts at l, so it is recorded as an unpaired exterior base.
            elements.add(new NonstructuralNucleotideRnaStructureElement(l));
            traceExterior(l + 1, index);
            return;
        }
        // The last base cannot start a helix, so it is always recorded as nonstructural. An l that
        // is negative or past the end adds nothing.
        if (l == length - 1) {
            elements.add(new NonstructuralNucleotideRnaStructureElement(l));
        }
    }

}
