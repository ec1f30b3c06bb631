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
package com.zalvevio.rna;

/**
 * Minimum free energy folder that also considers coaxial stacking of adjacent helices.
 */
public class RnaFolder2 extends MinimumFreeEnergyFolder {

    // Backtrace table:
    protected CoaxialStack[] coaxialStacks;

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
        bestSubEnergy = MinimumFreeEnergyFolding.bestEnergy(idx, length - 1);
        // The sub-energy is stored before any pairing bonus, so when no structure exists the
        // sentinel 32767 (Short.MAX_VALUE) becomes the starting value of both leftEnergies[idx]
        // and bestEnergies[idx].
        leftEnergies[idx] = bestSubEnergy;
        // Every candidate is guarded the same way: 32767 from bestEnergy means no closed structure
        // over that range, and canPair is consulted only when allowIsolatedPairs is true.
        if (bestSubEnergy < 32767) {
            if (!allowIsolatedPairs || canPair(idx, length - 1)) {
                leftEnergies[idx] += pairTypes[idxResidue][residues[length - 1]];
                traceTable[idx] = new TraceStep(idx, length - 1);
            }
        }
        bestEnergies[idx] = leftEnergies[idx];

        // Possibility two: j is unpaired:
        bestSubEnergy = MinimumFreeEnergyFolding.bestEnergy(idx, length - 2);
        if (bestSubEnergy < 32767) {
            if (!allowIsolatedPairs || canPair(idx, length - 2)) {
                // The helix closes one residue short of the end, so residue length - 1 dangles on
                // the pair (idx, length - 2) and adds a mismatch term with the flag set to true.
                rightEnergies[idx] = EnergyModel.mismatchEnergy(residues[length - 2], idxResidue, residues[length - 1],
                        true) + MinimumFreeEnergyFolding.bestEnergy(idx, length - 2)
                        + pairTypes[idxResidue][residues[length - 2]];
                if (rightEnergies[idx] < bestEnergies[idx]) {
                    bestEnergies[idx] = rightEnergies[idx];
                    traceTable[idx] = new TraceStep(idx, length - 2);
                }
            }
        }

        // Possibility three: i is unpaired:
        if (idx < length - 3) {
            // Only reached when idx < length - 3, so idx + 1 stays below length - 2 and the range
            // idx + 1 .. length - 2 used below is not empty.
            bestSubEnergy = MinimumFreeEnergyFolding.bestEnergy(idx + 1, length - 1);
            if (bestSubEnergy < 32767) {
                if (!allowIsolatedPairs || canPair(idx + 1, length - 1)) {
                    // Here residue idx dangles on the pair (idx + 1, length - 1), giving a
                    // mismatch term with the flag set to false.
                    innerEnergies[idx] = EnergyModel.mismatchEnergy(residues[idx + 1], residues[length - 1], idxResidue,
                            false) + MinimumFreeEnergyFolding.bestEnergy(idx + 1, length - 1)
                            + pairTypes[residues[idx + 1]][residues[length - 1]];
                    if (innerEnergies[idx] < bestEnergies[idx]) {
                        bestEnergies[idx] = innerEnergies[idx];
                        traceTable[idx] = new TraceStep(idx + 1, length - 1);
                    }
                }
            }
            // Both i and j are unpaired:
            bestSubEnergy = MinimumFreeEnergyFolding.bestEnergy(idx + 1, length - 2);
            if (bestSubEnergy < 32767) {
                if (!allowIsolatedPairs || canPair(idx + 1, length - 2)) {
                    // Both ends dangle, so both mismatch terms are added around the inner pair
                    // (idx + 1, length - 2).
                    outerEnergies[idx] = EnergyModel.mismatchEnergy(residues[idx + 1], residues[length - 2], idxResidue,
                            false) + EnergyModel.mismatchEnergy(residues[length - 2], residues[idx + 1], residues[length - 1],
                            true) + MinimumFreeEnergyFolding.bestEnergy(idx + 1, length - 2)
                            + pairTypes[residues[idx + 1]][residues[length - 2]];
                    if (outerEnergies[idx] < bestEnergies[idx]) {
                        bestEnergies[idx] = outerEnergies[idx];
                        traceTable[idx] = new TraceStep(idx + 1, length - 2);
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
            if (bestEnergies[k] < 0) {
                // Only a negative best energy from k is added; a positive or sentinel value adds
                // 0, which treats everything from k as left unfolded.
                energyCorrection = bestEnergies[k];
            }

            // First possibility:
            bestSubEnergy = MinimumFreeEnergyFolding.bestEnergy(idx, k - 1);
            if (bestSubEnergy < 32767) {
                if (!allowIsolatedPairs || (canPair(idx, k - 1))) {
                    bestEnergyOne =
                            MinimumFreeEnergyFolding.bestEnergy(idx, k - 1) + pairTypes[residues[idx]][residues[k - 1]]
                                    + energyCorrection;
                }
            }
            // A candidate must beat both the running left energy and the overall best. A value
            // left from an earlier k when the guards above fail can never win again, because
            // bestEnergies[idx] only decreases within the loop.
            if (bestEnergyOne < leftEnergies[idx]) {
                if (bestEnergyOne < bestEnergies[idx]) {
                    leftEnergies[idx] = bestEnergyOne;
                    bestEnergies[idx] = leftEnergies[idx];
                    traceTable[idx] = new TraceStep(idx, k - 1);
                    // A plain helix now holds the best energy, so any coaxial stack chosen for an
                    // earlier k no longer applies.
                    traceNeeded = false;
                }
            }

            // Second possibility: j is unpaired (if possible)
            bestSubEnergy = MinimumFreeEnergyFolding.bestEnergy(idx, k - 2);
            if (bestSubEnergy < 32767) {
                if (!allowIsolatedPairs || canPair(idx, k - 2)) {
                    // Same as the second full-range case, but the dangling residue is k - 1 on the
                    // pair (idx, k - 2).
                    bestEnergyTwo =
                            EnergyModel.mismatchEnergy(residues[k - 2], residues[idx], residues[k - 1], true)
                                    + MinimumFreeEnergyFolding.bestEnergy(idx, k - 2)
                                    + pairTypes[residues[idx]][residues[k - 2]] + energyCorrection;
                }
            }
            if (bestEnergyTwo < rightEnergies[idx]) {
                if (bestEnergyTwo < bestEnergies[idx]) {
                    rightEnergies[idx] = bestEnergyTwo;
                    bestEnergies[idx] = rightEnergies[idx];
                    traceTable[idx] = new TraceStep(idx, k - 2);
                    traceNeeded = false;
                }
            }

            // Third possibility: i is unpaired (if possible)
            bestSubEnergy = MinimumFreeEnergyFolding.bestEnergy(idx + 1, k - 1);
            if (bestSubEnergy < 32767) {
                if (!allowIsolatedPairs || canPair(idx + 1, k - 1)) {
                    // Residue idx dangles on the pair (idx + 1, k - 1).
                    bestEnergyThree =
                            EnergyModel.mismatchEnergy(residues[idx + 1], residues[k - 1], residues[idx], false)
                                    + MinimumFreeEnergyFolding.bestEnergy(idx + 1, k - 1)
                                    + pairTypes[residues[idx + 1]][residues[k - 1]] + energyCorrection;
                }
            }
            if (bestEnergyThree < innerEnergies[idx]) {
                if (bestEnergyThree < bestEnergies[idx]) {
                    innerEnergies[idx] = bestEnergyThree;
                    bestEnergies[idx] = innerEnergies[idx];
                    traceTable[idx] = new TraceStep(idx + 1, k - 1);
                    traceNeeded = false;
                }
            }

            // Fourth possibility: both j and i are unpaired (if possible)
            bestSubEnergy = MinimumFreeEnergyFolding.bestEnergy(idx + 1, k - 2);

            if (bestSubEnergy < 32767) {
                if (!allowIsolatedPairs || canPair(idx + 1, k - 2)) {
                    // Both idx and k - 1 dangle around the pair (idx + 1, k - 2).
                    bestEnergyFour =
                            EnergyModel.mismatchEnergy(residues[k - 2], residues[idx + 1], residues[k - 1], true)
                                    + EnergyModel.mismatchEnergy(residues[idx + 1], residues[k - 2], residues[idx], false)
                                    + MinimumFreeEnergyFolding.bestEnergy(idx + 1, k - 2)
                                    + pairTypes[residues[idx + 1]][residues[k - 2]] + energyCorrection;
                }
            }
            if (bestEnergyFour < outerEnergies[idx]) {
                if (bestEnergyFour < bestEnergies[idx]) {
                    outerEnergies[idx] = bestEnergyFour;
                    bestEnergies[idx] = outerEnergies[idx];
                    traceTable[idx] = new TraceStep(idx + 1, k - 2);
                    traceNeeded = false;
                }
            }

            // The short table is used when present, the int table otherwise.
            short[][] shortTable = MinimumFreeEnergyFolding.tableOne;
            // One of the two tables must be non-null, since every read below falls back to
            // intTable when shortTable is null.
            int[][] intTable = MinimumFreeEnergyFolding.tableTwo;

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
                if (l < length && bestEnergies[l] < 0) {
                    bestSideEnergy = bestEnergies[l];
                }

                // Candidate energies of the three stacking variants for this (k, l).
                int idxkReg = 0, idxReg2 = 0, mslReg = 0;

                if (bestSubtractEnergyA < 32767 && bestSubtractEnergyB < 32767) {
                    if (!allowIsolatedPairs || canPair(idx, k - 1)) {
                        if (!allowIsolatedPairs || canPair(k, l - 1)) {
                            // The two helices touch directly, so the stack term comes from the
                            // closing pair (idx, k - 1) of the first helix and the opening pair
                            // (k, l - 1) of the second.
                            int energeticMeasure =
                                    EnergyModel.stackEnergy(residues[k - 1], residues[k], residues[l - 1], residues[idx]);
                            mslReg =
                                    bestSideEnergy
                                            + bestSubtractEnergyA
                                            + bestSubtractEnergyB
                                            + pairTypes[residues[idx]][residues[k - 1]]
                                            + pairTypes[residues[k]][residues[l - 1]]
                                            + energeticMeasure;
                            if (mslReg < bestEnergies[idx]) {
                                bestEnergies[idx] = mslReg;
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
                    if (!allowIsolatedPairs || canPair(idx + 1, k - 2)) {
                        if (!allowIsolatedPairs || canPair(k, l - 1)) {
                            // The first helix is shrunk to idx + 1 .. k - 2, leaving idx and k - 1
                            // unpaired around it; coaxialEnergy scores that arrangement against
                            // the second helix k .. l - 1.
                            extraEnergySum = EnergyModel.coaxialEnergy(residues[k - 2], residues[idx + 1],
                                    residues[k - 1], residues[idx], residues[k], residues[l - 1]);
                            energetic = bestSubtractEnergyC + bestSubtractEnergyB
                                    + pairTypes[residues[idx + 1]][residues[k - 2]]
                                    + pairTypes[residues[k]][residues[l - 1]] + bestSideEnergy
                                    + extraEnergySum;
                            idxkReg = energetic;
                            if (idxkReg < bestEnergies[idx]) {
                                bestEnergies[idx] = idxkReg;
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
                    if (!allowIsolatedPairs || canPair(idx, k - 2)) {
                        if (!allowIsolatedPairs || canPair(k, l - 2)) {
                            // Here the first helix is idx .. k - 2 and the second is k .. l - 2,
                            // so k - 1 and l - 1 stay unpaired and are scored by coaxialEnergy.
                            extraEnergySum = EnergyModel.coaxialEnergy(residues[l - 2], residues[k],
                                    residues[l - 1], residues[k - 1], residues[idx], residues[k - 2]);
                            energetic =
                                    bestSubtractEnergyE
                                            + bestSubtractEnergyD
                                            + pairTypes[residues[idx]][residues[k - 2]]
                                            + pairTypes[residues[k]][residues[l - 2]]
                                            + bestSideEnergy
                                            + extraEnergySum;
                            idxReg2 = energetic;
                            if (idxReg2 < bestEnergies[idx]) {
                                bestEnergies[idx] = idxReg2;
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
        if (idx < length - 1 && bestEnergies[idx + 1] <= bestEnergies[idx]) {
            if (traceTable[idx + 1] == null) {
                // Without a trace at idx + 1 there is nothing to reuse, so the result computed for
                // idx is kept unchanged.
                return;
            }
            bestEnergies[idx] = bestEnergies[idx + 1];
            traceTable[idx] = traceTable[idx + 1];
        }
    }
}
