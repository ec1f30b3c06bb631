/*
 * Fills the constrained folding tables one column at a time. For each right end j from 3 upward,
 * and each left end i from j - 3 down to 0, onConstraints finds the best energy with i and j
 * paired, stored in pairEnergies, and the best energy of the whole interval, stored in
 * multiLoopEnergies. Along the way it feeds the matching terms into partitionModel. Hairpins,
 * stacks, multi-loops and interior loops give the paired value; dangling ends, the pair itself,
 * findSplit and the subclass hook computeBestPairConstrained give the interval value. Each
 * finished column is passed to fillColumnPaired.
 */
package com.zalvevio.rna;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

public abstract class ConstrainedFoldingAlgorithm
        extends CoaxialStackingFolder {
    public ConstrainedFoldingAlgorithm(EnergyModel energyModel, Sequence sequence) {
        super(energyModel, sequence);
    }

    /**
     * Subclass hook called after the split search with the best interval energy so far as
     * threshold; it returns null or an array whose element 0 replaces positionStates[i][j][0] only
     * when lower.
     */
    protected abstract int[] computeBestPairConstrained(int i, int j, int threshold);

    @Override
    protected void onConstraints() throws InterruptedException {
        // totalTime is the closed form of the sum of j * (j + 1) for j from 3 to length - 1, so
        // passedTime reaches it exactly on the last column; for length 5 both come to 12 + 20 =
        // 32, giving progress 12/32 and then 1.0.
        double totalTime = ((double) (this.length - 1) * this.length - 6.0D) / 2.0D +
                ((double) (this.length - 1) * this.length * (2 * this.length - 1) - 30.0D) / 6.0D;
        double passedTime = 0.0D;
        // Four-residue buffer for the stack energy, allocated once and overwritten for every pair
        // tried.
        byte[] buffer1A = new byte[4];
        for (int j = 3; j < this.length; j++) {
            passedTime += j * (j + 1);
            if (RnaFolder.flowFlag) {
                this.progressMeasurer.setProgress(passedTime / totalTime);
            } else if (this.progressMeasurer != null) {
                this.progressMeasurer.setProgress(passedTime / totalTime);
            }
            // i runs downward so the entries for (i + 1, j) in this column are already filled when
            // (i, j) reads them; starting at j - 3 keeps at least two residues between the ends.
            for (int i = j - 3; i >= 0; i--) {
                checkStop();

                // z2 is the best energy with i and j paired and z3 the best for the interval;
                // 32767 marks an impossible value, and table reads are checked against it before
                // they enter a sum.
                int z2 = 32767;
                int z3 = 32767;
                int z4 = 32767;
                // Energy of the inner pair (i + 1, j - 1), used both for stacking on (i, j) and
                // for the case where i and j both dangle.
                int allowHairpin = this.pairEnergies.get(i + 1, j - 1);
                boolean allowPair = canFormPair(i, j) && this.pairMatrix[i][j] != -1;
                if (allowPair && this.isolatedPairs) {
                    // the pair needs a stacking partner inside or outside
                    boolean bStackOrHairpin = canFormPair(i + 1, j - 1) && j - 1 - (i + 1) - 1 >= 3;
                    if (!bStackOrHairpin) {
                        allowPair = canFormPair(i - 1, j + 1);
                    }
                }
                // With energyLimited set, maxEnergy acts as a limit on the span j - i.
                if (allowPair && this.energyLimited && j - i > this.maxEnergy) {
                    allowPair = false;
                }
                if (allowPair) {
                    // hairpin loop closed by (i, j)
                    if (j - i - 1 <= 30 && j - i - 1 > 2) {
                        byte[] buffer1 = new byte[j - i + 1];
                        byte[] buffer2 = null;
                        buffer1[0] = this.residues[i];
                        buffer1[buffer1.length - 1] = this.residues[j];
                        int unpaired = 0;
                        // Copies the loop residues and stops at the first one that constraintPairs
                        // forces into a pair; such a hairpin is barred, z2 stays at 32767 and the
                        // partly filled buffer is never used.
                        for (int b = 1; b < buffer1.length - 1; b++) {
                            buffer1[b] = this.residues[i + b];
                            if (this.constraintPairs[i + b] >= 0) {
                                unpaired = 1;
                                break;
                            }
                        }
                        if (unpaired != 0) {
                            z2 = 32767;
                        } else {
                            // buffer2 carries residues i - 2 and i - 1 in sequence order when both
                            // exist; at i = 0 or 1 the model gets null.
                            if (i > 1) {
                                buffer2 = new byte[2];
                                buffer2[1] = this.residues[i - 1];
                                buffer2[0] = this.residues[i - 2];
                            }
                            int z = this.energyModel.hairpinEnergy(i, j, buffer1, buffer2);
                            if (z < 32767) {
                                // Under isolatedPairs the hairpin enters the partition model only
                                // if (i, j) can be stacked from outside, though z2 below still
                                // takes it.
                                if (!this.isolatedPairs || canFormPair(i - 1, j + 1)) {
                                    this.partitionModel.addSingleTerm(i, j, z);
                                }
                            }
                            z2 = Math.min(z, z2);
                        }
                    }

                    // stacked pair (i, j) on (i + 1, j - 1)
                    buffer1A[0] = this.residues[i];
                    buffer1A[1] = this.residues[i + 1];
                    buffer1A[2] = this.residues[j - 1];
                    buffer1A[3] = this.residues[j];
                    int bestStacked = this.energyModel.stackEnergy(buffer1A[0], buffer1A[1], buffer1A[2], buffer1A[3]);
                    // The stack term enters the partition model whenever it is finite, but joins
                    // z2 only when the inner pair has a finite energy.
                    if (bestStacked < 32767) {
                        this.partitionModel.addLeftTerm(i, j, bestStacked);
                        if (allowHairpin < 32767)
                            z2 = Math.min(allowHairpin + bestStacked, z2);
                    }
                    // Both loop searches get the current z2 as a bound, so the stored value is the
                    // lowest of hairpin, stack, multi-loop and interior loop; when allowPair is
                    // false, pairEnergies(i, j) is not written here.
                    z2 = Math.min(computeBoundedMultiLoop(i, j, z2), z2);
                    z2 = Math.min(computeBoundedInteriorLoop(i, j, z2), z2);
                    this.pairEnergies.set(i, j, z2);
                }
                boolean rightFree = isFreeFrom(j);
                boolean leftFree = isFreeFrom(i);
                // j unpaired, dangling on a pair (i, j - 1)
                if (rightFree) {
                    // Extending the interval (i, j - 1) by an unpaired j adds nothing, while the
                    // matching left case below adds getCount().
                    if (this.multiLoopEnergies.get(i, j - 1) < 32767)
                        z3 = this.multiLoopEnergies.get(i, j - 1);
                    this.partitionModel.updateDLeft(i, j, this.energyModel.pairValue(this.residues[i], this.residues[j - 1]));
                    if (this.pairEnergies.get(i, j - 1) < 32767) {
                        // A pair (i, j - 1) with j dangling costs its pair energy plus pairValue,
                        // a bulgeEnergy term with the flag true for the residue on the right, and
                        // the offset.
                        if (!this.isolatedPairs || isClosingPair(i, j - 1))
                            z3 = Math.min(z3, this.pairEnergies.get(i, j - 1) + this.energyModel.pairValue(this.residues[i], this.residues[j - 1]) + this.energyModel.bulgeEnergy(this.residues[j - 1], this.residues[i], this.residues[j], true) + this.energyModel.getOffset());
                    }
                }
                // i unpaired, dangling on a pair (i + 1, j)
                if (leftFree) {
                    if (this.multiLoopEnergies.get(i + 1, j) < 32767)
                        z3 = Math.min(this.energyModel.getCount() + this.multiLoopEnergies.get(i + 1, j), z3);
                    this.partitionModel.updateDDown(i, j, this.energyModel.pairValue(this.residues[i + 1], this.residues[j]));
                    if (this.pairEnergies.get(i + 1, j) < 32767) {
                        if (!this.isolatedPairs || isClosingPair(i + 1, j))
                            z3 = Math.min(z3, this.pairEnergies.get(i + 1, j) + this.energyModel.pairValue(this.residues[i + 1], this.residues[j]) + this.energyModel.bulgeEnergy(this.residues[i + 1], this.residues[j], this.residues[i], false) + this.energyModel.getOffset());
                    }
                }
                // both ends unpaired, dangling on a pair (i + 1, j - 1)
                if (leftFree && rightFree) {
                    this.partitionModel.updateDDiag(i, j, this.energyModel.pairValue(this.residues[i + 1], this.residues[j - 1]));
                    if (allowHairpin < 32767) {
                        if (!this.isolatedPairs || isClosingPair(i + 1, j - 1))
                            z3 = Math.min(z3, allowHairpin + this.energyModel.pairValue(this.residues[i + 1], this.residues[j - 1]) + this.energyModel.bulgeEnergy(this.residues[i + 1], this.residues[j - 1], this.residues[i], false) + this.energyModel.bulgeEnergy(this.residues[j - 1], this.residues[i + 1], this.residues[j], true) + this.energyModel.getOffset());
                    }
                }
                // Case where (i, j) itself is the pair spanning the interval.
                this.partitionModel.updateDRight(i, j, this.energyModel.pairValue(this.residues[i], this.residues[j]));
                if (z2 < 32767) {
                    if (!this.isolatedPairs || isClosingPair(i, j))
                        z3 = Math.min(z3, this.energyModel.getOffset() + z2 + this.energyModel.pairValue(this.residues[i], this.residues[j]));
                }
                if (leftFree)
                    this.partitionModel.updateE(i, j);
                if (rightFree)
                    this.partitionModel.accumulateC(i, j);
                this.partitionModel.addC(i, j);
                // A non-null interval traceback sets both entries; the coaxial split tried after
                // the neighbours below may still lower the energy.
                int[] newTraceback = findSplit(i, j, z3);
                if (newTraceback != null) {
                    this.positionStates[i][j][0] = newTraceback[0];
                    this.positionStates[i][j][1] = newTraceback[1];
                }
                // Element 0 then takes the lower of its neighbours: (i + 1, j), filled earlier in
                // this column except at i = j - 3, and (i, j - 1), filled in the previous column.
                // Element 1 keeps what findSplit set.
                if (this.positionStates[i + 1][j][0] < this.positionStates[i][j][0])
                    this.positionStates[i][j][0] = this.positionStates[i + 1][j][0];
                if (this.positionStates[i][j - 1][0] < this.positionStates[i][j][0])
                    this.positionStates[i][j][0] = this.positionStates[i][j - 1][0];
                // Only a strictly lower element 0 from the hook is kept; element 1 is not touched.
                newTraceback = computeBestPairConstrained(i, j, this.positionStates[i][j][0]);
                if (newTraceback != null) {
                    if (newTraceback[0] < this.positionStates[i][j][0])
                        this.positionStates[i][j][0] = newTraceback[0];
                }
                // The interval energy is the lower of the single-pair and dangle cases in z3 and
                // the split value.
                this.multiLoopEnergies.set(i, j, Math.min(z3, this.positionStates[i][j][0]));
                if (leftFree)
                    this.partitionModel.accumulateH(i, j);
                this.partitionModel.addH(i, j);
                if (rightFree)
                    this.partitionModel.accumulateG(i, j);
                this.partitionModel.addG(i, j);
                // Only a PartitionFunction gets this per-cell sync, after the H and G updates.
                if (this.partitionModel instanceof PartitionFunction) {
                    ((PartitionFunction) this.partitionModel).syncIDouble(i, j);
                }
            }
            // Runs once column j is complete for every i.
            fillColumnPaired(j);
        }
    }
}
