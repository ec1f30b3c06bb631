package com.zalvevio.rna;

import com.zalvevio.api.base.process.ProgressMeasurer;

public class FoldingSolver extends LoopAwareRnaFolder
{

    /**
     * Indexed by left * length + right. Written only for cells where a stacking candidate beat the
     * plain split.
     */
    private AlignmentCell[] altRecords;

    public static class AlignmentCell {
        protected final int innerStart;
        protected final int innerEnd;
        protected final int innerPairLeft;
        protected final int innerPair;
        protected final int energy;
        protected final int bound;
        protected final int altLeft;
        protected final int altRight;
        protected final int[] values;

        /**
         * Slot 0 is the energy and slots 1..7 follow the field order below, so data needs at least
         * 8 entries. values keeps the array itself, not a copy.
         */
        public AlignmentCell(int[] data) {
            this.innerStart = data[1];
            this.innerEnd = data[2];
            this.innerPairLeft = data[3];
            this.innerPair = data[4];
            this.energy = data[0];
            this.bound = data[5];
            this.altLeft = data[6];
            this.altRight = data[7];
            this.values = data;
        }

    }

    /**
     * Starts from the plain loop split. It then tries an inner helix beginning at left+1 or
     * left+2, and one ending at right-1 or right-2, each with direct or mismatch coaxial stacking,
     * and keeps the lowest energy. 32767 serves as the no-value bound throughout.
     */
    public AlignmentCell bestCell(final int left, final int right) {
        final RnaFolder.LoopSplit split = super.getLoopSplit(left, right, 32767);
        int bestLeft = split.getFirstPosition();
        int bestRight = split.getSecondPosition();
        int bestEnergy = split.getEnergy();
        int pairLeft = -1;
        int pairRight = -1;
        int bestBound = 32767;
        final byte closingTerm = this.energyModel.terminalPenalty(this.residues[left], this.residues[right]);
        int secondPos1 = -1;
        int secondPos2 = -1;
        // inner helix starting to the right of the closing pair
        for (int k = left + 5; k < this.length; ++k) {
            if (this.canFormPair(k, left + 1)) {
                // Flanking regions add min(0, value) cut to int, so a flank that would cost energy
                // counts as 0: a flank of 12 adds 0, and one of -30 adds -30. The bounds tests
                // keep k+1 and right-1 inside the arrays.
                final int n = closingTerm + this.energyModel.coaxialStack(this.residues[k], this.residues[right], this.residues[left], this.residues[left + 1]) + this.energies.get(left + 1, k) + this.energyModel.terminalPenalty(this.residues[left + 1], this.residues[k]) + ((k < this.length - 1) ? ((int)Math.min(0.0, this.bestPairs[k + 1])) : 0) + ((right > 0) ? ((int)Math.min(0.0, this.bestEnergy[right - 1])) : 0);
                // The partition model gets every feasible candidate, not just the winner, so this
                // call must stay outside the comparison below.
                this.partitionModel.addFlankLeft(left, right, k, this.energyModel.coaxialStack(this.residues[k], this.residues[right], this.residues[left], this.residues[left + 1]), this.energyModel.terminalPenalty(this.residues[left + 1], this.residues[k]), closingTerm);
                // The comparison is strict, so on a tie the split from getLoopSplit, or the
                // earlier candidate, is kept.
                if (n < bestEnergy) {
                    bestLeft = k + 1;
                    bestRight = right - 1;
                    pairRight = k;
                    pairLeft = left + 1;
                    // Direct coaxial stacking has no mismatched base, so both mismatch positions
                    // go back to -1.
                    secondPos2 = -1;
                    secondPos1 = -1;
                    bestEnergy = n;
                    bestBound = this.energyModel.coaxialStack(this.residues[k], this.residues[right], this.residues[left], this.residues[left + 1]);
                }
            }
            if (this.canFormPair(left + 2, k)) {
                if (right > 0) {
                    // right > 0 guards residues[right - 1]. The right <= 1 test leaves out
                    // bestEnergy[right - 2], which would be index -1.
                    final int n = closingTerm + this.energyModel.mismatchCoaxialStack(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[left + 2], this.residues[k]) + this.energies.get(left + 2, k) + this.energyModel.terminalPenalty(this.residues[left + 2], this.residues[k]) + ((k == this.length - 1) ? 0 : ((int)Math.min(0.0, this.bestPairs[k + 1]))) + ((right <= 1) ? 0 : ((int)Math.min(0.0, this.bestEnergy[right - 2])));
                    this.partitionModel.addFlankLeftShift2(left, right, k, this.energyModel.mismatchCoaxialStack(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[left + 2], this.residues[k]), this.energyModel.terminalPenalty(this.residues[left + 2], this.residues[k]), closingTerm);
                    if (n < bestEnergy) {
                        bestLeft = k + 1;
                        bestRight = right - 2;
                        pairRight = k;
                        pairLeft = left + 2;
                        bestEnergy = n;
                        // The mismatch positions are stored with the smaller one first.
                        secondPos1 = Math.min(left + 1, right - 1);
                        secondPos2 = Math.max(left + 1, right - 1);
                        bestBound = this.energyModel.mismatchCoaxialStack(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[left + 2], this.residues[k]);
                    }
                }
                // This needs residues[k + 1]. The k == length - 2 test drops the bestPairs[k + 2]
                // term, which would be past the end.
                if (k != this.length - 1) {
                    final int n = closingTerm + this.energyModel.mismatchCoaxialStack(this.residues[k], this.residues[left + 2], this.residues[k + 1], this.residues[left + 1], this.residues[right], this.residues[left]) + ((k == this.length - 2) ? 0 : ((int)Math.min(0.0, this.bestPairs[k + 2]))) + this.energies.get(left + 2, k) + this.energyModel.terminalPenalty(this.residues[left + 2], this.residues[k]) + ((right > 0) ? ((int)Math.min(0.0, this.bestEnergy[right - 1])) : 0);
                    this.partitionModel.addFlankLeftMismatch(left, right, k, this.energyModel.mismatchCoaxialStack(this.residues[k], this.residues[left + 2], this.residues[k + 1], this.residues[left + 1], this.residues[right], this.residues[left]), closingTerm, this.energyModel.terminalPenalty(this.residues[left + 2], this.residues[k]));
                    if (n < bestEnergy) {
                        bestLeft = k + 2;
                        bestRight = right - 1;
                        pairRight = k;
                        pairLeft = left + 2;
                        bestEnergy = n;
                        secondPos1 = Math.min(k + 1, left + 1);
                        secondPos2 = Math.max(left + 1, k + 1);
                        bestBound = this.energyModel.mismatchCoaxialStack(this.residues[k], this.residues[left + 2], this.residues[k + 1], this.residues[left + 1], this.residues[right], this.residues[left]);
                    }
                }
            }
        }
        // inner helix ending to the left of the closing pair
        for (int m = 0; m <= right - 5; ++m) {
            if (this.canFormPair(m, right - 1)) {
                final int n3 = closingTerm + this.energyModel.coaxialStack(this.residues[right - 1], this.residues[right], this.residues[left], this.residues[m]) + this.energies.get(m, right - 1) + this.energyModel.terminalPenalty(this.residues[m], this.residues[right - 1]) + ((m == 0) ? 0 : ((int)Math.min(0.0, this.bestEnergy[m - 1]))) + ((left == this.length - 1) ? 0 : ((int)Math.min(0.0, this.bestPairs[left + 1])));
                this.partitionModel.addFlankRight(left, right, m, this.energyModel.coaxialStack(this.residues[right - 1], this.residues[right], this.residues[left], this.residues[m]), closingTerm, this.energyModel.terminalPenalty(this.residues[m], this.residues[right - 1]));
                if (n3 < bestEnergy) {
                    bestLeft = left + 1;
                    bestRight = m - 1;
                    pairRight = right - 1;
                    pairLeft = m;
                    secondPos2 = -1;
                    secondPos1 = -1;
                    bestEnergy = n3;
                    bestBound = this.energyModel.coaxialStack(this.residues[right - 1], this.residues[right], this.residues[left], this.residues[m]);
                }
            }
            if (this.canFormPair(m, right - 2)) {
                // This needs residues[left + 1]. The left >= length - 2 test drops bestPairs[left
                // + 2].
                if (left < this.length - 1) {
                    final int n3 = closingTerm + this.energyModel.mismatchCoaxialStack(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[m], this.residues[right - 2]) + this.energies.get(m, right - 2) + this.energyModel.terminalPenalty(this.residues[m], this.residues[right - 2]) + ((m == 0) ? 0 : ((int)Math.min(0.0, this.bestEnergy[m - 1]))) + ((left >= this.length - 2) ? 0 : ((int)Math.min(0.0, this.bestPairs[left + 2])));
                    this.partitionModel.addFlankRightShift2(left, right, m, this.energyModel.mismatchCoaxialStack(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[m], this.residues[right - 2]), closingTerm, this.energyModel.terminalPenalty(this.residues[m], this.residues[right - 2]));
                    if (n3 < bestEnergy) {
                        bestLeft = left + 2;
                        bestRight = m - 1;
                        pairRight = right - 2;
                        pairLeft = m;
                        bestEnergy = n3;
                        secondPos1 = Math.min(left + 1, right - 1);
                        secondPos2 = Math.max(left + 1, right - 1);
                        bestBound = this.energyModel.mismatchCoaxialStack(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[m], this.residues[right - 2]);
                    }
                }
                // This needs residues[m - 1]. The m == 1 test drops bestEnergy[m - 2].
                if (m != 0) {
                    final int n3 = closingTerm + this.energyModel.mismatchCoaxialStack(this.residues[right - 2], this.residues[m], this.residues[right - 1], this.residues[m - 1], this.residues[right], this.residues[left]) + this.energies.get(m, right - 2) + this.energyModel.terminalPenalty(this.residues[m], this.residues[right - 2]) + ((m == 1) ? 0 : ((int)Math.min(0.0, this.bestEnergy[m - 2]))) + ((left == this.length - 1) ? 0 : ((int)Math.min(0.0, this.bestPairs[left + 1])));
                    this.partitionModel.addFlankRightMismatch(left, right, m, this.energyModel.mismatchCoaxialStack(this.residues[right - 2], this.residues[m], this.residues[right - 1], this.residues[m - 1], this.residues[right], this.residues[left]), closingTerm, this.energyModel.terminalPenalty(this.residues[m], this.residues[right - 2]));
                    if (n3 < bestEnergy) {
                        bestLeft = left + 1;
                        bestRight = m - 2;
                        pairRight = right - 2;
                        pairLeft = m;
                        bestEnergy = n3;
                        secondPos1 = Math.min(m - 1, right - 1);
                        secondPos2 = Math.max(m - 1, right - 1);
                        bestBound = this.energyModel.mismatchCoaxialStack(this.residues[right - 2], this.residues[m], this.residues[right - 1], this.residues[m - 1], this.residues[right], this.residues[left]);
                    }
                }
            }
        }
        final int[] result = { bestEnergy, bestLeft, bestRight, pairLeft, pairRight, bestBound, secondPos1, secondPos2 };
        // bestBound stays 32767 only when no candidate beat the split, so only cells won by a
        // stacking candidate are recorded. The index left * length + right needs altRecords to
        // hold at least length * length entries.
        if (bestBound < 32767) {
            this.altRecords[left * this.length + right] = new AlignmentCell(result);
        }
        // The stored cell and the returned cell share the same result array through values, so
        // changing one's values changes the other's.
        return new AlignmentCell(result);
    }

    @Override
    public void onTraceback() throws InterruptedException {
        final byte[] rnaPairs = new byte[4];
        double workDone = 0.0;
        final double progressScale = (this.length - 1) * (double) this.length;
        // This equals the sum of i*(i+1) over i = 3..length-1 that the loop adds, so progress ends
        // at exactly 1.0. With length 5: scale 20, total (20-6)/2 + (20*9-30)/6 = 7 + 25 = 32, and
        // the loop adds 20 then 12.
        final double totalWork = (progressScale - 6.0) / 2.0 + (progressScale * (2 * (double)this.length - 1.0) - 30.0) / 6.0;
        // Rows run from the last index down and columns run upward. That way traceTable, energies
        // and multiloopEnergies at (i+1, ·) and (i, j-1) are already final when cell (i, j) reads
        // them. Reversing either loop breaks that.
        for (int i = this.length - 1; i >= 0 + 3; --i) {
            workDone += i * (i + 1);
            if (this.progressMeasurer != null) {
                this.progressMeasurer.setProgress(workDone / totalWork);
            }
            // j stays below i-3, so every cell spans at least four positions. For i = 3 the row is
            // empty, but its share of progress still counts.
            for (int j = 0; j < i - 3; ++j) {
                this.checkStop();
                // 32767 means no energy yet. Each sum below is formed only after its parts are
                // checked to be under it, so the sentinel is never added to.
                int n2 = 32767;
                int energy3 = 32767;
                if (this.canFormPair(j, i)) {
                    // without lonely pairs the pair needs a stacking neighbour
                    if (!this.noLonelyPairs || this.canFormPair(j + 1, i - 1) || this.canFormPair(j - 1, i + 1)) {
                        if (!this.limitPairSpan || i - j <= this.maxPairDistance) {
                            if (j > 0 && i < this.length - 1) {
                                rnaPairs[0] = this.residues[i];
                                rnaPairs[1] = this.residues[i + 1];
                                rnaPairs[2] = this.residues[j - 1];
                                rnaPairs[3] = this.residues[j];
                                // rnaPairs is reused for every cell instead of being allocated
                                // each time.
                                final int energy2 = this.energyModel.stackEnergy(rnaPairs[0], rnaPairs[1], rnaPairs[2], rnaPairs[3]);
                                if (energy2 < 32767) {
                                    this.partitionModel.addLeftTerm(i, j, energy2);
                                    if (this.energies.get(i + 1, j - 1) < 32767) {
                                        n2 = this.energies.get(i + 1, j - 1) + energy2;
                                    }
                                }
                            }
                            // bestCell is called with the larger index first, the same order as
                            // energies.get(i, j).
                            final int l1 = this.bestCell(i, j).energy;
                            final int n3 = Math.min(l1, n2);
                            // Each loop calculation receives the best energy so far, and the
                            // smaller result is kept.
                            final int n4 = Math.min(this.computeMultiLoop3(i, j, n3), n3);
                            final int min = Math.min(this.computeInteriorLoop3(i, j, n4), n4);
                            // energies is written only when (i, j) can pair within the limits.
                            // Otherwise the check below reads whatever the cell already held.
                            this.energies.set(i, j, min);
                        }
                    }
                }
                // The partition updates run for every cell, whether or not it can pair.
                this.partitionModel.updateDRight(i, j, this.energyModel.terminalPenalty(this.residues[i], this.residues[j]));
                if (this.energies.get(i, j) < 32767) {
                    if (!this.noLonelyPairs || this.isLeftEnd(i, j)) {
                        energy3 = Math.min(energy3, this.energies.get(i, j) + this.energyModel.multiloopBranch() + this.energyModel.terminalPenalty(this.residues[i], this.residues[j]));
                    }
                }
                // Multiloop candidates are (i, j) as a branch, or an extension by one unpaired
                // base at either end. A dangle term is added when a branch lies beside that base.
                // j > 0 and i < length - 1 keep j - 1 and i + 1 in range.
                if (j > 0) {
                    if (this.multiloopEnergies.get(i, j - 1) < 32767) {
                        energy3 = Math.min(energy3, this.multiloopEnergies.get(i, j - 1));
                    }
                    this.partitionModel.updateDLeft(i, j, this.energyModel.terminalPenalty(this.residues[j - 1], this.residues[i]));
                    if (this.energies.get(i, j - 1) < 32767) {
                        if (!this.noLonelyPairs || this.isLeftEnd(i, j - 1)) {
                            energy3 = Math.min(energy3, this.energies.get(i, j - 1) + this.energyModel.terminalPenalty(this.residues[j - 1], this.residues[i]) + this.energyModel.dangleEnergy(this.residues[j - 1], this.residues[i], this.residues[j], true) + this.energyModel.multiloopBranch());
                        }
                    }
                }
                if (i < this.length - 1) {
                    this.partitionModel.updateDDown(i, j, this.energyModel.terminalPenalty(this.residues[j], this.residues[i + 1]));
                    if (this.energies.get(i + 1, j) < 32767) {
                        if (!this.noLonelyPairs || this.isLeftEnd(i + 1, j)) {
                            energy3 = Math.min(energy3, this.energies.get(i + 1, j) + this.energyModel.multiloopBranch() + this.energyModel.terminalPenalty(this.residues[j], this.residues[i + 1]) + this.energyModel.dangleEnergy(this.residues[i + 1], this.residues[j], this.residues[i], false));
                        }
                    }
                    if (this.multiloopEnergies.get(i + 1, j) < 32767) {
                        energy3 = Math.min(this.multiloopEnergies.get(i + 1, j), energy3);
                    }
                }
                if (j > 0 && i < this.length - 1) {
                    this.partitionModel.updateDDiag(i, j, this.energyModel.terminalPenalty(this.residues[i + 1], this.residues[j - 1]));
                    if (this.energies.get(i + 1, j - 1) < 32767) {
                        if (!this.noLonelyPairs || this.isLeftEnd(i + 1, j - 1)) {
                            energy3 = Math.min(energy3, this.energies.get(i + 1, j - 1) + this.energyModel.terminalPenalty(this.residues[i + 1], this.residues[j - 1]) + this.energyModel.dangleEnergy(this.residues[j - 1], this.residues[i + 1], this.residues[j], true) + this.energyModel.dangleEnergy(this.residues[i + 1], this.residues[j - 1], this.residues[i], false) + this.energyModel.multiloopBranch());
                        }
                    }
                }
                this.partitionModel.addG(i, j);
                this.partitionModel.accumulateC(i, j);
                this.partitionModel.addC(i, j);
                final int[] split2 = this.findBestSplit2(i, j, 32767);
                // findBestSplit2 may return null. The cell then keeps its earlier traceTable
                // values.
                if (split2 != null) {
                    this.traceTable[i][j][0] = split2[0];
                    this.traceTable[i][j][1] = split2[1];
                }
                // Brings in the smaller value from the neighbour one base shorter on each side.
                if (i + 1 < this.length && this.traceTable[i + 1][j][0] < this.traceTable[i][j][0]) {
                    this.traceTable[i][j][0] = this.traceTable[i + 1][j][0];
                }
                if (j > 0 && this.traceTable[i][j - 1][0] < this.traceTable[i][j][0]) {
                    this.traceTable[i][j][0] = this.traceTable[i][j - 1][0];
                }
                // computeCell receives the current best as its bound and may return null.
                final int[] computeCell = this.computeCell(i, j, this.traceTable[i][j][0]);
                if (computeCell != null && computeCell[0] < this.traceTable[i][j][0]) {
                    this.traceTable[i][j][0] = computeCell[0];
                }
                final int n5 = Math.min(energy3, this.traceTable[i][j][0]);
                this.multiloopEnergies.set(i, j, n5);
                this.partitionModel.storeD(i, j);
                this.partitionModel.addExteriorHead(i, j);
                this.partitionModel.storeF(i, j);
                this.partitionModel.storeG(i, j);
                if (this.partitionModel instanceof PartitionFunction) {
                    final PartitionFunction pf = (PartitionFunction) this.partitionModel;
                    pf.syncIDouble(i, j);
                }
            }
        }
    }
}
