package com.zalvevio.rna;

/**
 * Fills exterior-loop energies one column at a time. bestEnergy[j] is the lowest energy found for
 * residues 0..j, and 32767 marks an energy with no valid structure.
 */
public class FoldingSolver extends LoopAwareRnaFolder {
  private CoaxialStack[] traceback;

  /**
   * Reads bestEnergy and pairCandidates of earlier columns only, so columns must be filled in
   * increasing j.
   */
  @Override
  protected void fillColumn(final int j) {
    final byte rj = residues[j];
    final byte rjm1 = residues[j - 1];
    matrixUpdater.startColumn(j);
    energyLeft[j] = energies.getEnergy(0, j);
    matrixUpdater.updateLeftPair(0, j, pairTypes[residues[0]][rj]);
    // Adds the pair-type term only to a finite energy, which keeps 32767 as the sentinel.
    if (energyLeft[j] < 32767
        && (!allowIsolatedPairs || isClosingPair(0, j))) {
      energyLeft[j] += pairTypes[residues[0]][rj];
      pairCandidates[j] = new TraceStep(0, j);
    }
    bestEnergy[j] = energyLeft[j];
    matrixUpdater.updateStackLeft(1, j, pairTypes[residues[1]][rj]);
    if (energies.getEnergy(1, j) < 32767) {
      if (!allowIsolatedPairs || isClosingPair(1, j)) {
        energyRight[j] = energies.getEnergy(1, j)
            + energyModel.getInteriorMismatch(residues[1], rj, residues[0], false)
            + pairTypes[residues[1]][rj];
      }
      if (length > 1 && energyRight[j] < bestEnergy[j]) {
        bestEnergy[j] = energyRight[j];
        pairCandidates[j] = new TraceStep(1, j);
      }
    }
    if (j > 0) {
      matrixUpdater.updateRightEnd(0, j, pairTypes[residues[0]][rjm1]);
      if (energies.getEnergy(0, j - 1) < 32767) {
        if (!allowIsolatedPairs || isClosingPair(0, j - 1)) {
          energyOuter[j] = energies.getEnergy(0, j - 1)
              + energyModel.getInteriorMismatch(rjm1, residues[0], rj, true)
              + pairTypes[residues[0]][rjm1];
        }
        if (energyOuter[j] < bestEnergy[j]) {
          bestEnergy[j] = energyOuter[j];
          pairCandidates[j] = new TraceStep(0, j - 1);
        }
      }
      matrixUpdater.updateStackRight(1, j, pairTypes[residues[1]][rjm1]);
      if (energies.getEnergy(1, j - 1) < 32767) {
        if (!allowIsolatedPairs || isClosingPair(1, j - 1)) {
          energyInner[j] = energies.getEnergy(1, j - 1)
              + energyModel.getInteriorMismatch(residues[1], rjm1, residues[0], false)
              + energyModel.getInteriorMismatch(rjm1, residues[1], rj, true)
              + pairTypes[residues[1]][rjm1];
        }
        if (energyInner[j] < bestEnergy[j]) {
          bestEnergy[j] = energyInner[j];
          pairCandidates[j] = new TraceStep(1, j - 1);
        }
      }
    }
    // Best branch energies, carried over from one value of i to the next.
    int branchLeft = 32767;
    int branchRight = 32767;
    int branchOuter = 32767;
    int branchInner = 32767;
    // Whether traceback[j] holds the current best (coaxial) candidate.
    boolean coaxialChosen = false;
    // i stops at j - 2 so that residues[i + 2] and a helix starting at i + 2 stay within 0..j.
    for (int i = 0; i < j - 1; i++) {
      final byte ri = residues[i];
      final byte ri1 = residues[i + 1];
      final byte ri2 = residues[i + 2];
      // Capped at 0: a prefix with positive energy adds nothing, since leaving it unpaired costs
      // 0.
      int baseEloop = (int) Math.min(bestEnergy[i], 0.0);
      if (baseEloop == 32767) {
        baseEloop = 0;
      }
      // The updater hears of every candidate, even one that the energy check below rejects.
      matrixUpdater.updateLeftPair(i + 1, j, pairTypes[rj][ri1]);
      if (energies.getEnergy(i + 1, j) < 32767
          && (!allowIsolatedPairs || isClosingPair(i + 1, j))) {
        branchLeft = baseEloop + energies.getEnergy(i + 1, j)
            + pairTypes[rj][ri1];
      }
      if (branchLeft < bestEnergy[j]) {
        energyLeft[j] = branchLeft;
        bestEnergy[j] = energyLeft[j];
        pairCandidates[j] = new TraceStep(i + 1, j);
        coaxialChosen = false;
      }
      matrixUpdater.updateStackLeft(i + 2, j, pairTypes[ri2][rj]);
      if (energies.getEnergy(i + 2, j) < 32767
          && (!allowIsolatedPairs || isClosingPair(i + 2, j))) {
        branchRight = baseEloop
            + energyModel.getInteriorMismatch(ri2, rj, ri1, false)
            + energies.getEnergy(i + 2, j) + pairTypes[ri2][rj];
      }
      if (branchRight < bestEnergy[j]) {
        energyRight[j] = branchRight;
        bestEnergy[j] = energyRight[j];
        pairCandidates[j] = new TraceStep(i + 2, j);
        coaxialChosen = false;
      }
      matrixUpdater.updateRightEnd(i + 1, j, pairTypes[ri1][rjm1]);
      if (energies.getEnergy(i + 1, j - 1) < 32767
          && (!allowIsolatedPairs || isClosingPair(i + 1, j - 1))) {
        branchOuter = baseEloop
            + energyModel.getInteriorMismatch(rjm1, ri1, rj, true)
            + energies.getEnergy(i + 1, j - 1) + pairTypes[ri1][rjm1];
      }
      if (branchOuter < bestEnergy[j]) {
        energyOuter[j] = branchOuter;
        bestEnergy[j] = energyOuter[j];
        pairCandidates[j] = new TraceStep(i + 1, j - 1);
        coaxialChosen = false;
      }
      matrixUpdater.updateStackRight(i + 2, j, pairTypes[ri2][rjm1]);
      if (energies.getEnergy(i + 2, j - 1) < 32767
          && (!allowIsolatedPairs || isClosingPair(i + 2, j - 1))) {
        branchInner = baseEloop
            + energyModel.getInteriorMismatch(ri2, rjm1, ri1, false)
            + energyModel.getInteriorMismatch(rjm1, ri2, rj, true)
            + energies.getEnergy(i + 2, j - 1) + pairTypes[ri2][rjm1];
      }
      if (branchInner < bestEnergy[j]) {
        energyInner[j] = branchInner;
        bestEnergy[j] = energyInner[j];
        pairCandidates[j] = new TraceStep(i + 2, j - 1);
        coaxialChosen = false;
      }
      // Coaxial stacking of a helix closed in [k, i] with one ending at j.
      final short[][] packed = energies.packedEnergies;
      final int[][] table = energies.energyTable;
      // For example, with j = 10, i = 4 and k = 2, the flush case stacks helices (2, 4) and (5,
      // 10). The left mismatch stacks (3, 4) and (6, 10), leaving 2 and 5 unpaired. The right
      // mismatch stacks (2, 4) and (6, 9), leaving 5 and 10 unpaired.
      for (int k = 0; k < i; k++) {
        // Energies come from packedEnergies when it is present, otherwise from energyTable.
        final int enLeftInner = packed == null ? table[k][i] : packed[k][i];
        final int enRightOuter = packed == null ? table[i + 1][j] : packed[i + 1][j];
        final int enLeftShifted = packed == null ? table[k + 1][i] : packed[k + 1][i];
        final int enRightShifted = packed == null ? table[i + 2][j] : packed[i + 2][j];
        final int enRightInner = packed == null ? table[i + 2][j - 1] : packed[i + 2][j - 1];
        final byte rk = residues[k];
        final byte rk1 = residues[k + 1];
        // With k == 0 nothing lies left of the left helix. Otherwise the prefix up to k - 1
        // counts, capped at 0.
        final int baseExterior = k == 0 ? 0 : (int) Math.min(bestEnergy[k - 1], 0.0);
        // Flush stack of (k, i) on (i + 1, j).
        int stack = energyModel.getFlushStackEnergy(ri, ri1, rj, rk);
        if (stack < 32767) {
          matrixUpdater.updateFlushCoaxial(k, i, j, stack,
              pairTypes[rk][ri], pairTypes[ri1][rj]);
          if (enLeftInner < 32767 && enRightOuter < 32767) {
            final int total = baseExterior + stack + enLeftInner + enRightOuter
                + pairTypes[rk][ri] + pairTypes[ri1][rj];
            if (total < bestEnergy[j]
                && (!allowIsolatedPairs
                    || (isClosingPair(k, i) && isClosingPair(i + 1, j)))) {
              bestEnergy[j] = total;
              // A flush stack leaves no unpaired base between the helices, so both dangles are -1.
              traceback[j] = new CoaxialStack(k, i, i + 1, j, k, -1);
              traceback[j].setRightDangle(-1);
              traceback[j].setLeftDangle(-1);
              traceback[j].setStackEnergy(stack);
              // pairCandidates[j] is not cleared here, so it may keep a candidate that lost. A
              // non-null traceback[j] marks the coaxial one as the winner.
              coaxialChosen = true;
            }
          }
        }
        // Mismatch stack of (k + 1, i) on (i + 2, j).
        stack = energyModel.getCoaxialMismatchEnergy(ri, rk1, ri1, rk, ri2, rj);
        if (stack < 32767) {
          matrixUpdater.updateCoaxialMismatchLeft(k + 1, i, j, stack,
              pairTypes[rk1][ri], pairTypes[ri2][rj]);
          if (enLeftShifted < 32767 && enRightShifted < 32767) {
            final int total = baseExterior + stack + enLeftShifted + enRightShifted
                + pairTypes[rk1][ri] + pairTypes[ri2][rj];
            if (total < bestEnergy[j]
                && (!allowIsolatedPairs
                    || (isClosingPair(k + 1, i) && isClosingPair(i + 2, j)))) {
              bestEnergy[j] = total;
              traceback[j] = new CoaxialStack(k + 1, i, i + 2, j, k, j);
              traceback[j].setRightDangle(i + 1);
              traceback[j].setLeftDangle(k);
              traceback[j].setStackEnergy(stack);
              coaxialChosen = true;
            }
          }
        }
        // Mismatch stack of (k, i) on (i + 2, j - 1).
        stack = energyModel.getCoaxialMismatchEnergy(rjm1, ri2, rj, ri1, rk, ri);
        if (stack < 32767) {
          matrixUpdater.updateCoaxialMismatchRight(k, i, j, stack,
              pairTypes[rk][ri], pairTypes[ri2][rjm1]);
          if (enLeftInner < 32767 && enRightInner < 32767) {
            final int total = baseExterior + stack + enLeftInner + enRightInner
                + pairTypes[rk][ri] + pairTypes[ri2][rjm1];
            if (total < bestEnergy[j]
                && (!allowIsolatedPairs
                    || (isClosingPair(k, i) && isClosingPair(i + 2, j - 1)))) {
              bestEnergy[j] = total;
              traceback[j] = new CoaxialStack(k, i, i + 2, j - 1, k, j);
              traceback[j].setRightDangle(j);
              traceback[j].setLeftDangle(i + 1);
              traceback[j].setStackEnergy(stack);
              coaxialChosen = true;
            }
          }
        }
      }
    }
    // Drops a coaxial record that a later non-coaxial candidate beat.
    if (!coaxialChosen) {
      traceback[j] = null;
    }
    // Leaving j unpaired is no worse: inherit the result of column j - 1.
    if (j <= 0) {
      return;
    }
    // A tie goes to column j - 1.
    if (bestEnergy[j - 1] > bestEnergy[j]) {
      return;
    }
    // Inheriting needs a pair candidate at j - 1 to copy.
    if (pairCandidates[j - 1] == null) {
      return;
    }
    bestEnergy[j] = bestEnergy[j - 1];
    pairCandidates[j] = pairCandidates[j - 1];
  }
}
