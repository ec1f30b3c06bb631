package com.zalvevio.rna;

/**
 * Exterior loop folder that also lets two adjacent helices stack coaxially. The per-position
 * arrays hold the best energy of the suffix starting at that position, and coaxialStacks[i] is
 * non-null only when that best comes from a coaxial stack.
 */
public class CoaxialStackingFolder extends ExteriorLoopFolder {
	private CoaxialStack coaxialStacks[];
	
	/**
	 * Computes the best exterior loop energy from the given position to the end of the sequence.
	 * Tries a helix closed by the position itself or by the next one, with or without dangling
	 * ends, and two adjacent helices that stack coaxially. Finally the position may stay unpaired
	 * if that is at least as good.
	 */
	@Override
    public void onPosition(int i) {
		// This must precede every record call made for position i.
		matrixUpdater.beginPosition(i);
		
		leftEnergies[i] = folding.getEnergy(i, length - 1);
		
		byte iRes = residues[i];
		matrixUpdater.recordPair(i, length - 1, pairTypes[iRes][residues[length - 1]]);
		// Short.MAX_VALUE marks a pair that cannot close any structure, so such candidates are
		// never added.
		if (leftEnergies[i] < Short.MAX_VALUE) {
			if (!allowIsolatedPairs || isStackable(i, length - 1)) {
				leftEnergies[i] += pairTypes[iRes][residues[length - 1]];
				traceSteps[i] = new BasePair(i, length - 1);
			}
		}
		bestPairs[i] = leftEnergies[i];
		
		matrixUpdater.recordThreePrimeDangle(i, length - 2, pairTypes[iRes][residues[length - 2]]);
		if (folding.getEnergy(i, length - 2) < Short.MAX_VALUE) {
			if (!allowIsolatedPairs || isStackable(i, length - 2)) {
				rightEnergies[i] = StackingEnergies.dangle(residues[length - 2], iRes, residues[length - 1], true) + folding.getEnergy(i, length - 2)
					+ pairTypes[iRes][residues[length - 2]];
			}
			if (rightEnergies[i] < bestPairs[i]) {
				bestPairs[i] = rightEnergies[i];
				traceSteps[i] = new BasePair(i, length - 2);
			}
		}
		
		// This keeps i + 1 below length - 2 so the inner pair spans at least two positions. With
		// length 10, i runs up to 6, which pairs 7 with 8.
		if (i < length - 3) {
			matrixUpdater.recordFivePrimeDangle(i, length - 1, pairTypes[residues[i + 1]][residues[length - 1]]);
			if (folding.getEnergy(i + 1, length - 1) < Short.MAX_VALUE) {
				if (!allowIsolatedPairs || isStackable(i + 1, length - 1)) {
					innerEnergies[i] = StackingEnergies.dangle(residues[i + 1], residues[length - 1], iRes, false)
					+ folding.getEnergy(i + 1, length - 1) + pairTypes[residues[i + 1]][residues[length - 1]];
				}
				if (innerEnergies[i] < bestPairs[i]) {
					bestPairs[i] = innerEnergies[i];
					traceSteps[i] = new BasePair(i + 1, length - 1);
				}
			}
			
			matrixUpdater.recordDoubleDangle(i, length - 2, pairTypes[residues[i + 1]][residues[length - 2]]);
			if (folding.getEnergy(i + 1, length - 2) < Short.MAX_VALUE) {
				if (!allowIsolatedPairs || isStackable(i + 1, length - 2)) {
					outerEnergies[i] = StackingEnergies.dangle(residues[i + 1], residues[length - 2], iRes, false)
					 	+ StackingEnergies.dangle(residues[length - 2], residues[i + 1], residues[length - 1], true)
					 	+ folding.getEnergy(i + 1, length - 2) + pairTypes[residues[i + 1]][residues[length - 2]];
				}
				if (outerEnergies[i] < bestPairs[i]) {
					bestPairs[i] = outerEnergies[i];
					traceSteps[i] = new BasePair(i + 1, length - 2);
				}
			}
		}
		
		boolean foundAny = false;
		int leftCandidate = Short.MAX_VALUE;
		int rightCandidate = Short.MAX_VALUE;
		int innerCandidate = Short.MAX_VALUE;
		int outerCandidate = Short.MAX_VALUE;
		// bestPairs is read at iLast and iLast2, both greater than i, so positions must be
		// processed from the end of the sequence downwards. For example, i = 0 first tries the
		// helix (0, 4).
		for (int iLast = i + 5; iLast < length; iLast++) {
			// the rest of the sequence only contributes where it lowers the energy
			int heInner = 0;
			if (bestPairs[iLast] < 0) {
				heInner = bestPairs[iLast];
			}
			
			matrixUpdater.recordPair(i, iLast - 1, pairTypes[iRes][residues[iLast - 1]]);
			if (folding.getEnergy(i, iLast - 1) < Short.MAX_VALUE) {
				if (!allowIsolatedPairs || isStackable(i, iLast - 1)) {
					leftCandidate = heInner + folding.getEnergy(i, iLast - 1) + pairTypes[iRes][residues[iLast - 1]];
				}
			}
			if (leftCandidate < leftEnergies[i]) {
				if (leftCandidate < bestPairs[i]) {
					leftEnergies[i] = leftCandidate;
					bestPairs[i] = leftEnergies[i];
					traceSteps[i] = new BasePair(i, iLast - 1);
					foundAny = false;
				}
			}
			matrixUpdater.recordThreePrimeDangle(i, iLast - 2, pairTypes[iRes][residues[iLast - 2]]);
			if (folding.getEnergy(i, iLast - 2) < Short.MAX_VALUE) {
				if (!allowIsolatedPairs || isStackable(i, iLast - 2)) {
					rightCandidate = heInner + StackingEnergies.dangle(residues[iLast - 2], iRes, residues[iLast - 1], true) + folding.getEnergy(i, iLast - 2)
						+ pairTypes[iRes][residues[iLast - 2]];
				}
			}
			if (rightCandidate < rightEnergies[i]) {
				if (rightCandidate < bestPairs[i]) {
					rightEnergies[i] = rightCandidate;
					bestPairs[i] = rightEnergies[i];
					traceSteps[i] = new BasePair(i, iLast - 2);
					foundAny = false;
				}
			}
			matrixUpdater.recordFivePrimeDangle(i, iLast - 1, pairTypes[residues[i + 1]][residues[iLast - 1]]);
			if (folding.getEnergy(i + 1, iLast - 1) < Short.MAX_VALUE) {
				if (!allowIsolatedPairs || isStackable(i + 1, iLast - 1)) {
					innerCandidate = heInner + StackingEnergies.dangle(residues[i + 1], residues[iLast - 1], iRes, false)
						+ folding.getEnergy(i + 1, iLast - 1) + pairTypes[residues[i + 1]][residues[iLast - 1]];
				}
			}
			if (innerCandidate < innerEnergies[i]) {
				if (innerCandidate < bestPairs[i]) {
					innerEnergies[i] = innerCandidate;
					bestPairs[i] = innerEnergies[i];
					traceSteps[i] = new BasePair(i + 1, iLast - 1);
					foundAny = false;
				}
			}
			matrixUpdater.recordDoubleDangle(i, iLast - 2, pairTypes[residues[i + 1]][residues[iLast - 2]]);
			if (folding.getEnergy(i + 1, iLast - 2) < Short.MAX_VALUE) {
				if (!allowIsolatedPairs || isStackable(i + 1, iLast - 2)) {
					outerCandidate = heInner + StackingEnergies.dangle(residues[iLast - 2], residues[i + 1], residues[iLast - 1], true)
						+  StackingEnergies.dangle(residues[i + 1], residues[iLast - 2], iRes, false)
						+ folding.getEnergy(i + 1, iLast - 2) + pairTypes[residues[i + 1]][residues[iLast - 2]];
				}
			}
			if (outerCandidate < outerEnergies[i]) {
				if (outerCandidate < bestPairs[i]) {
					outerEnergies[i] = outerCandidate;
					bestPairs[i] = outerEnergies[i];
					traceSteps[i] = new BasePair(i + 1, iLast - 2);
					foundAny = false;
				}
			}

			// two adjacent helices stacking coaxially: flush, with a mismatch on the first helix,
			// or with a mismatch on the second helix
			short[][] psMatrix = folding.pairEnergiesShort;
			int[][] pair2Matrix = folding.pairEnergiesInt;
			// iLast2 may equal length, meaning the second helix ends at the last position. The
			// guard below then keeps heOuter at 0 instead of reading bestPairs[length].
			for (int iLast2 = iLast + 5; iLast2 <= length; iLast2++) {
				// The short matrix is used whenever it exists, and the int matrix is the fallback.
				int bestWithI = psMatrix == null ? pair2Matrix[i][iLast - 1] : psMatrix[i][iLast - 1];
				int bestWithJ = psMatrix == null ? pair2Matrix[iLast][iLast2 - 1] : psMatrix[iLast][iLast2 - 1];
				int bestWithI_plus_1 = psMatrix == null ? pair2Matrix[i + 1][iLast - 2] : psMatrix[i + 1][iLast - 2];
				int bestWithI2 = psMatrix == null ? pair2Matrix[i][iLast - 2]: psMatrix[i][iLast - 2];
				int bestWithJ_minus_1 = psMatrix == null ? pair2Matrix[iLast][iLast2 - 2] : psMatrix[iLast][iLast2 - 2];
				int heOuter = 0;
				if (iLast2 < length) {
					if (bestPairs[iLast2] < 0) {
						heOuter = bestPairs[iLast2];
					}
				}
				
				// The flush stack has no gap between the closing pairs (i, iLast - 1) and (iLast,
				// iLast2 - 1).
				int ml_leftOuter2_rightInner = StackingEnergies.flushCoaxialStack(residues[iLast - 1], residues[iLast], residues[iLast2 - 1], iRes);
				
				int bpTemp = Short.MAX_VALUE;
				if (ml_leftOuter2_rightInner < Short.MAX_VALUE) {
					// Recording happens before the energy checks, so the updater sees every
					// candidate, not just the winners.
					matrixUpdater.recordFlushStack(iLast, iLast2 - 1, i, ml_leftOuter2_rightInner, pairTypes[iRes][residues[iLast - 1]],
							pairTypes[residues[iLast]][residues[iLast2 - 1]]);
					if (bestWithI < Short.MAX_VALUE) {
						if (bestWithJ < Short.MAX_VALUE) {
							bpTemp = heOuter + bestWithI + bestWithJ + pairTypes[iRes][residues[iLast - 1]]
									+ pairTypes[residues[iLast]][residues[iLast2 - 1]] + ml_leftOuter2_rightInner;
							if (bpTemp < bestPairs[i]) {
								if (!allowIsolatedPairs || isStackable(i, iLast - 1) && isStackable(iLast, iLast2 - 1)) {
									bestPairs[i] = bpTemp;
									foundAny = true;
									coaxialStacks[i] = new CoaxialStack(i, iLast - 1, iLast, iLast2 - 1, i, iLast2 - 1);
									// -1 means this stack has no mismatch on either side.
									coaxialStacks[i].setLeftMismatch(-1);
									coaxialStacks[i].setRightMismatch(-1);
									// The exterior loop continues at iLast2, whose energy was
									// already folded in as heOuter.
									coaxialStacks[i].setNext(iLast2);
									coaxialStacks[i].setEnergy(ml_leftOuter2_rightInner);
								}
							}
						}
					}
				}
				
				int mlInner2_rightOuter_rightInner = StackingEnergies.mismatchCoaxialStack(residues[iLast - 2], residues[i + 1],
						residues[iLast - 1], iRes, residues[iLast], residues[iLast2 - 1]);
				if (mlInner2_rightOuter_rightInner < Short.MAX_VALUE) {
					matrixUpdater.recordFirstHelixMismatchStack(iLast, iLast2 - 1, i, mlInner2_rightOuter_rightInner,
							pairTypes[residues[i + 1]][residues[iLast - 2]], pairTypes[residues[iLast]][residues[iLast2 - 1]]);
					if (bestWithI_plus_1 < Short.MAX_VALUE) {
						if (bestWithJ < Short.MAX_VALUE) {
							bpTemp = heOuter + bestWithI_plus_1 + bestWithJ + pairTypes[residues[i + 1]][residues[iLast - 2]]
							                                                                              + pairTypes[residues[iLast]][residues[iLast2 - 1]] + mlInner2_rightOuter_rightInner;
							if (bpTemp < bestPairs[i]) {
								if (!allowIsolatedPairs || isStackable(i + 1, iLast - 2) && isStackable(iLast, iLast2 - 1)) {
									bestPairs[i] = bpTemp;
									foundAny = true;
									// The first helix starts at i + 1, leaving i and iLast - 1 as
									// the mismatched pair.
									coaxialStacks[i] = new CoaxialStack(i + 1, iLast - 2, iLast, iLast2 - 1, i, iLast2 - 1);
									coaxialStacks[i].setLeftMismatch(i);
									coaxialStacks[i].setRightMismatch(iLast - 1);
									coaxialStacks[i].setNext(iLast2);
									coaxialStacks[i].setEnergy(mlInner2_rightOuter_rightInner);
								}
							}
						}
					}
				}

				int ml_leftOuter2_rightOuter = StackingEnergies.mismatchCoaxialStack(residues[iLast2 - 2], residues[iLast],
						residues[iLast2 - 1], residues[iLast - 1], iRes, residues[iLast - 2]);
				if (ml_leftOuter2_rightOuter < Short.MAX_VALUE) {
					matrixUpdater.recordSecondHelixMismatchStack(iLast, iLast2 - 1, i, ml_leftOuter2_rightOuter,
							pairTypes[iRes][residues[iLast - 2]], pairTypes[residues[iLast]][residues[iLast2 - 2]]);
					if (bestWithI2 < Short.MAX_VALUE) {
						if (bestWithJ_minus_1 < Short.MAX_VALUE) {
							bpTemp = heOuter + bestWithJ_minus_1 + bestWithI2 + pairTypes[iRes][residues[iLast - 2]]
									+ pairTypes[residues[iLast]][residues[iLast2 - 2]] + ml_leftOuter2_rightOuter;
							if (bpTemp < bestPairs[i]) {
								if (!allowIsolatedPairs || isStackable(i, iLast - 2) && isStackable(iLast, iLast2 - 2)) {
									bestPairs[i] = bpTemp;
									foundAny = true;
									// The second helix ends at iLast2 - 2, leaving iLast - 1 and
									// iLast2 - 1 as the mismatched pair.
									coaxialStacks[i] = new CoaxialStack(i, iLast - 2, iLast, iLast2 - 2, i, iLast2 - 1);
									coaxialStacks[i].setLeftMismatch(iLast - 1);
									coaxialStacks[i].setRightMismatch(iLast2 - 1);
									coaxialStacks[i].setNext(iLast2);
									coaxialStacks[i].setEnergy(ml_leftOuter2_rightOuter);
								}
							}
						}
					}
				}
			}
		}
		
		// foundAny ends true only if the last improvement was a coaxial stack, because every plain
		// helix win resets it. This clears a stack recorded earlier for i that a later helix beat.
		if (!foundAny) {
			coaxialStacks[i] = null;
		}
		
		// leaving position i unpaired is at least as good
		if (i < length - 1 && bestPairs[i + 1] <= bestPairs[i]) {
			if (traceSteps[i + 1] != null) {
				bestPairs[i] = bestPairs[i + 1];
				traceSteps[i] = traceSteps[i + 1];
			}
		}
	}
}
