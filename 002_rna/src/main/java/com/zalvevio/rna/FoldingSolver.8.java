package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;

public class FoldingSolver extends LoopAwareRnaFolder
{
    @Override
    protected int computeMultiLoop3(int i, int j, int bound) {
        // i + 1 and j - 1 are read below, so i at the last position or j at 0 has no closing
        // geometry and yields the sentinel.
        if ((i == this.length - 1) || (j == 0))
            return 32767;

        int left = -1;
        int pair = -1;
        int right = -1;

        // A stored element is returned as is, so none of the partitionModel callbacks below fire
        // on a cached pair.
        MultiLoopMinimumRnaStructureElement loop = getMultiLoop(i, j);
        if (loop != null)
            return loop.getMinimumFreeEnergy();

        int currentEnergy = 32767;

        byte ei = this.residues[i];
        byte ej = this.residues[j];
        byte pij = this.pairTypes[ei][ej];

        // closing pair stacked directly on the inner trace
        this.partitionModel.onStackedClosure(i, j, pij);

        // traceTable[x][y][0] holds the energy and [1] the pair index. The stacked candidate is
        // taken first with no dangle term, and later candidates must be strictly lower to replace
        // it.
        if (this.traceTable[(i + 1)][(j - 1)][0] < 32767)
        {
            currentEnergy = this.traceTable[(i + 1)][(j - 1)][0];
            left = i + 1;
            pair = this.traceTable[(i + 1)][(j - 1)][1];
            right = j - 1;
        }

        byte ei1 = this.residues[(i + 1)];
        // Guards the i + 2 index used by the 5' and double dangles.
        if (i < this.length - 2)
        {
            // Partition callbacks fire before the finiteness check, so the partition model sees
            // every closure the indices allow, whether or not an MFE entry exists.
            this.partitionModel.onFivePrimeDangleClosure(i, j, pij);

            if (this.traceTable[(i + 2)][(j - 1)][0] < 32767)
            {
                int energy = this.traceTable[(i + 2)][(j - 1)][0] + this.energyModel
                        .dangleEnergy(ei, ej, ei1, true);

                if (energy < currentEnergy) {
                    currentEnergy = energy;
                    left = i + 2;
                    pair = this.traceTable[(i + 2)][(j - 1)][1];
                    right = j - 1;
                }
            }
        }

        byte ej1 = this.residues[(j - 1)];
        // Guards the j - 2 index used by the 3' and double dangles.
        if (j > 1)
        {
            this.partitionModel.onThreePrimeDangleClosure(i, j, pij);

            if (this.traceTable[(i + 1)][(j - 2)][0] < 32767)
            {
                int energy = this.traceTable[(i + 1)][(j - 2)][0] + this.energyModel
                        .dangleEnergy(ej, ei, ej1, false);

                if (energy < currentEnergy) {
                    currentEnergy = energy;
                    left = i + 1;
                    pair = this.traceTable[(i + 1)][(j - 2)][1];
                    right = j - 2;
                }
            }

            if (i < this.length - 2)
            {
                this.partitionModel.onDoubleDangleClosure(i, j, pij);

                if (this.traceTable[(i + 2)][(j - 2)][0] < 32767)
                {
                    // The double dangle charges both single dangles. For example, a trace of 50
                    // with dangles of -3 and -2 gives 45.
                    int energy = this.traceTable[(i + 2)][(j - 2)][0] + this.energyModel
                            .dangleEnergy(ei, ej, ei1, true) + this.energyModel
                            .dangleEnergy(ej, ei, ej1, false);

                    if (energy < currentEnergy) {
                        currentEnergy = energy;
                        left = i + 2;
                        pair = this.traceTable[(i + 2)][(j - 2)][1];
                        right = j - 2;
                    }
                }
            }
        }

        // traceLeft/traceRight are the coaxially stacked branch helix. mismatchLow/mismatchHigh
        // are the mismatched positions in ascending order, or -1 for flush stacking.
        int traceLeft = -1;
        int traceRight = -1;
        int mismatchLow = -1;
        int mismatchHigh = -1;

        // Set only when a coaxial candidate wins. All dangle candidates are scored before the
        // loops, so once set it stays set.
        boolean otherTraceEnabled = false;
        int bestStackEnergy = 32767;
        // Added once per candidate branch here and once more at the closing step, so a coaxial
        // winner carries it twice.
        int alphaBeta = this.energyModel.multiLoopBranchPenalty();

        // arrD is indexed [start][end] of a stem; arrE is indexed [start][end] of the remaining
        // multiloop span.
        short[][] arrD = this.stemTable.values;
        short[][] arrE = this.multiLoopTable.values;

        // branches starting after i
        for (int k = i + 5; k < this.length; k++)
        {
            byte ek = this.residues[k];

            int flushEnergy = this.energyModel.flushCoaxialEnergy(ei, ei1, ek, ej);
            // k + 1 must be a valid start for the rest of the multiloop.
            if ((k + 1 < this.length) && (flushEnergy < 32767))
            {
                this.partitionModel.onFlushCoaxialFivePrime(i, j, k, flushEnergy, this.pairTypes[ei1][ek], pij);

                if ((arrD[(i + 1)][k] < 32767) && (arrE[(k + 1)][(j - 1)] < 32767)) {
                    // Total = branch stem + pair-type term + rest of loop + branch penalty +
                    // coaxial term. All terms are checked finite first, so the sentinel never
                    // enters the sum.
                    int l = arrD[(i + 1)][k] +
                            this.pairTypes[ei1][ek] + arrE[(k + 1)][(j - 1)] + alphaBeta + flushEnergy;

                    // Strict < keeps the earlier candidate on ties. With allowIsolatedPairs set,
                    // the branch must also pass isClosingPair.
                    if ((l < currentEnergy) && (!this.allowIsolatedPairs || isClosingPair(i + 1, k))) {
                        currentEnergy = l;
                        bestStackEnergy = flushEnergy;
                        traceLeft = i + 1;
                        traceRight = k;
                        left = k + 1;
                        right = j - 1;
                        // Reset so that mismatch positions from an earlier winning candidate do
                        // not remain attached to a flush winner.
                        mismatchLow = -1;
                        mismatchHigh = -1;
                        otherTraceEnabled = true;
                    }
                }
            }

            flushEnergy = this.energyModel.flushCoaxialEnergy(ei, ek, ej1, ej);
            if (flushEnergy < 32767)
            {
                this.partitionModel.onFlushCoaxialThreePrime(i, j, k, flushEnergy, this.pairTypes[ej1][ek], pij);

                if ((arrE[(i + 1)][(k - 1)] < 32767) && (arrD[k][(j - 1)] < 32767)) {
                    int l = arrD[k][(j - 1)] +
                            this.pairTypes[ej1][ek] + this.multiLoopTable.get(i + 1, k - 1) + alphaBeta + flushEnergy;

                    if ((l < currentEnergy) && (!this.allowIsolatedPairs || isLeftEnd(k, j - 1))) {
                        currentEnergy = l;
                        bestStackEnergy = flushEnergy;
                        traceLeft = k;
                        traceRight = j - 1;
                        left = i + 1;
                        right = k - 1;
                        mismatchLow = -1;
                        mismatchHigh = -1;
                        otherTraceEnabled = true;
                    }
                }
            }

            // Both i + 2 and k + 1 are read, so both must stay inside the sequence.
            if ((i + 2 < this.length) && (k + 2 < this.length))
            {
                byte ei2 = this.residues[(i + 2)];
                int mismatchEnergy = this.energyModel
                        .mismatchCoaxialEnergy(ek, ei2, this.residues[(k + 1)], ei1, ej, ei);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.onMismatchCoaxialFivePrime(i, j, k, mismatchEnergy, this.pairTypes[ei2][ek], pij);

                    if ((arrD[(i + 2)][k] < 32767) && (arrE[(k + 2)][(j - 1)] < 32767)) {
                        int l = arrD[(i + 2)][k] +
                                this.pairTypes[ei2][ek] + arrE[(k + 2)][(j - 1)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.allowIsolatedPairs || isClosingPair(i + 2, k))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = i + 2;
                            traceRight = k;
                            left = k + 2;
                            right = j - 1;
                            // Stored as min/max because the mismatched positions can lie on either
                            // side of the branch.
                            mismatchLow = Math.min(i + 1, k + 1);
                            mismatchHigh = Math.max(i + 1, k + 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }

            if (j > 1)
            {
                byte ej2 = this.residues[(j - 2)];
                byte ek1 = this.residues[(k - 1)];
                int mismatchEnergy = this.energyModel
                        .mismatchCoaxialEnergy(ej2, ek, ej1, ek1, ej, ei);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.onMismatchCoaxialThreePrime(i, j, k, mismatchEnergy, this.pairTypes[ej2][ek], pij);

                    if ((arrE[(i + 1)][(k - 2)] < 32767) && (arrD[k][(j - 2)] < 32767)) {
                        int l = arrD[k][(j - 2)] +
                                this.pairTypes[ej2][ek] + arrE[(i + 1)][(k - 2)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.allowIsolatedPairs || isLeftEnd(k, j - 2))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = k;
                            traceRight = j - 2;
                            left = i + 1;
                            right = k - 2;
                            mismatchLow = Math.min(k - 1, j - 1);
                            mismatchHigh = Math.max(k - 1, j - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }

            // Cross mismatches read i + 2 and j - 2 together, so both guards are needed.
            if ((i + 2 < this.length) && (j > 1))
            {
                byte ei2 = this.residues[(i + 2)];
                byte ej2 = this.residues[(j - 2)];
                int mismatchEnergy = this.energyModel
                        .mismatchCoaxialEnergy(ei, ej, ei1, ej1, ei2, ek);

                // k + 1 starts the remaining loop span, so it must be in range.
                if ((k + 1 < this.length) && (mismatchEnergy < 32767)) {
                    this.partitionModel.onCrossMismatchCoaxialFivePrime(i, j, k, mismatchEnergy, this.pairTypes[ei2][ek], pij);

                    if ((arrD[(i + 2)][k] < 32767) && (arrE[(k + 1)][(j - 2)] < 32767)) {
                        int l = arrD[(i + 2)][k] +
                                this.pairTypes[ei2][ek] + arrE[(k + 1)][(j - 2)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.allowIsolatedPairs || isClosingPair(i + 2, k))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = i + 2;
                            traceRight = k;
                            left = k + 1;
                            right = j - 2;
                            mismatchLow = Math.min(i + 1, j - 1);
                            mismatchHigh = Math.max(i + 1, j - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }

                mismatchEnergy = this.energyModel
                        .mismatchCoaxialEnergy(ei, ej, ei1, ej1, ek, ej2);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.onCrossMismatchCoaxialThreePrime(i, j, k, mismatchEnergy, this.pairTypes[ej2][ek], pij);

                    if ((arrE[(i + 2)][(k - 1)] < 32767) && (arrD[k][(j - 2)] < 32767)) {
                        int l = arrD[k][(j - 2)] +
                                this.pairTypes[ej2][ek] + arrE[(i + 2)][(k - 1)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.allowIsolatedPairs || isLeftEnd(k, j - 2))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = k;
                            traceRight = j - 2;
                            left = i + 2;
                            right = k - 1;
                            mismatchLow = Math.min(i + 1, j - 1);
                            mismatchHigh = Math.max(i + 1, j - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }
        }

        // branches starting at positions 0 .. j - 5
        for (int k = 0; k < j - 4; k++)
        {
            byte ek = this.residues[k];

            int flushEnergy = this.energyModel.flushCoaxialEnergy(ei, ei1, ek, ej);
            if (flushEnergy < 32767)
            {
                this.partitionModel.onFlushCoaxialFivePrime(i, j, k, flushEnergy, this.pairTypes[ei1][ek], pij);

                if ((arrD[(i + 1)][k] < 32767) && (arrE[(k + 1)][(j - 1)] < 32767)) {
                    int l = arrD[(i + 1)][k] +
                            this.pairTypes[ei1][ek] + arrE[(k + 1)][(j - 1)] + alphaBeta + flushEnergy;

                    if ((l < currentEnergy) && (!this.allowIsolatedPairs || isLeftEnd(i + 1, k))) {
                        currentEnergy = l;
                        bestStackEnergy = flushEnergy;
                        traceLeft = i + 1;
                        traceRight = k;
                        left = k + 1;
                        right = j - 1;
                        mismatchLow = -1;
                        mismatchHigh = -1;
                        otherTraceEnabled = true;
                    }
                }
            }

            flushEnergy = this.energyModel.flushCoaxialEnergy(ei, ek, ej1, ej);
            // k > 0 guards the k - 1 index into arrE.
            if ((k > 0) && (flushEnergy < 32767))
            {
                this.partitionModel.onFlushCoaxialThreePrime(i, j, k, flushEnergy, this.pairTypes[ej1][ek], pij);

                if ((arrE[(i + 1)][(k - 1)] < 32767) && (arrD[k][(j - 1)] < 32767)) {
                    int l = arrD[k][(j - 1)] +
                            this.pairTypes[ej1][ek] + arrE[(i + 1)][(k - 1)] + alphaBeta + flushEnergy;

                    if ((l < currentEnergy) && (!this.allowIsolatedPairs || isClosingPair(k, j - 1))) {
                        currentEnergy = l;
                        bestStackEnergy = flushEnergy;
                        traceLeft = k;
                        traceRight = j - 1;
                        left = i + 1;
                        right = k - 1;
                        mismatchLow = -1;
                        mismatchHigh = -1;
                        otherTraceEnabled = true;
                    }
                }
            }

            if ((i + 2 < this.length) && (k + 2 < this.length))
            {
                byte ei2 = this.residues[(i + 2)];
                int mismatchEnergy = this.energyModel
                        .mismatchCoaxialEnergy(ek, ei2, this.residues[(k + 1)], ei1, ej, ei);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.onMismatchCoaxialFivePrime(i, j, k, mismatchEnergy, this.pairTypes[ei2][ek], pij);

                    if ((arrD[(i + 2)][k] < 32767) && (arrE[(k + 2)][(j - 1)] < 32767)) {
                        int l = arrD[(i + 2)][k] +
                                this.pairTypes[ei2][ek] + arrE[(k + 2)][(j - 1)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.allowIsolatedPairs || isLeftEnd(i + 2, k))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = i + 2;
                            traceRight = k;
                            left = k + 2;
                            right = j - 1;
                            mismatchLow = Math.min(i + 1, k + 1);
                            mismatchHigh = Math.max(k + 1, i + 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }

            // k > 1 guards k - 1 and k - 2.
            if ((k > 1) && (j > 1))
            {
                byte ej2 = this.residues[(j - 2)];
                byte ek1 = this.residues[(k - 1)];
                int mismatchEnergy = this.energyModel
                        .mismatchCoaxialEnergy(ej2, ek, ej1, ek1, ej, ei);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.onMismatchCoaxialThreePrime(i, j, k, mismatchEnergy, this.pairTypes[ej2][ek], pij);

                    if ((arrE[(i + 1)][(k - 2)] < 32767) && (arrD[k][(j - 2)] < 32767)) {
                        int l = arrD[k][(j - 2)] +
                                this.pairTypes[ej2][ek] + arrE[(i + 1)][(k - 2)] + alphaBeta
                                + this.energyModel.mismatchCoaxialEnergy(ej2, ek, ej1, ek1, ej, ei);

                        if ((l < currentEnergy) && (!this.allowIsolatedPairs || isClosingPair(k, j - 2))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = k;
                            traceRight = j - 2;
                            left = i + 1;
                            right = k - 2;
                            mismatchLow = Math.min(k - 1, j - 1);
                            mismatchHigh = Math.max(j - 1, k - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }

            if ((i + 2 < this.length) && (j > 1))
            {
                byte ej2 = this.residues[(j - 2)];
                byte ei2 = this.residues[(i + 2)];
                int mismatchEnergy = this.energyModel
                        .mismatchCoaxialEnergy(ei, ej, ei1, ej1, ei2, ek);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.onCrossMismatchCoaxialFivePrime(i, j, k, mismatchEnergy, this.pairTypes[ei2][ek], pij);

                    if ((arrD[(i + 2)][k] < 32767) && (arrE[(k + 1)][(j - 2)] < 32767)) {
                        int l = arrD[(i + 2)][k] +
                                this.pairTypes[ei2][ek] + arrE[(k + 1)][(j - 2)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.allowIsolatedPairs || isLeftEnd(i + 2, k))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = i + 2;
                            traceRight = k;
                            left = k + 1;
                            right = j - 2;
                            mismatchLow = Math.min(i + 1, j - 1);
                            mismatchHigh = Math.max(i + 1, j - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }

                mismatchEnergy = this.energyModel
                        .mismatchCoaxialEnergy(ei, ej, ei1, ej1, ek, ej2);

                // k > 0 guards the k - 1 index into arrE.
                if ((k > 0) && (mismatchEnergy < 32767)) {
                    this.partitionModel.onCrossMismatchCoaxialThreePrime(i, j, k, mismatchEnergy, this.pairTypes[ej2][ek], pij);

                    if ((arrE[(i + 2)][(k - 1)] < 32767) && (arrD[k][(j - 2)] < 32767)) {
                        int l = arrD[k][(j - 2)] +
                                this.pairTypes[ej2][ek] + arrE[(i + 2)][(k - 1)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.allowIsolatedPairs || isClosingPair(k, j - 2))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = k;
                            traceRight = j - 2;
                            left = i + 2;
                            right = k - 1;
                            mismatchLow = Math.min(i + 1, j - 1);
                            mismatchHigh = Math.max(i + 1, j - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }
        }

        // The closing penalty, branch penalty and the closing pair's term apply to whichever
        // candidate won. For example, a best candidate of 40 with penalties 34 and 4 and a pair
        // term of 2 gives 80. With no finite candidate, 32767 plus these still fits in an int and
        // stays above the sentinel.
        currentEnergy += this.energyModel.multiLoopClosingPenalty() + alphaBeta + pij;
        // Only results below bound are stored. The value is returned either way, so callers also
        // see energies at or above bound.
        if (currentEnergy < bound) {
            if (otherTraceEnabled) {
                // Trace layout: energy, i, j, branch helix ends, stacking energy, mismatch low and
                // high.
                setPairTrace(i, j,
                        new int[] { currentEnergy, i, j, traceLeft, traceRight, bestStackEnergy, mismatchLow,
                                mismatchHigh });
            }

            // left/pair/right come from the winning candidate. Coaxial winners do not set pair, so
            // it keeps the value from the best stacked or dangle candidate before the loops, or
            // -1.
            setMultiLoop(new MultiLoopMinimumRnaStructureElement(
                    this.energyModel.multiLoopClosingPenalty(),
                    i, j, left, pair, right, currentEnergy));
        }

        return currentEnergy;
    }
}
