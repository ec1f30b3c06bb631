package com.zalvevio.rna;

/**
 * Fills column j of the prefix energy arrays, where bestEnergy[j] is the lowest energy found for
 * positions 0..j and pairCandidates[j] or traceback[j] records the step that reached it.
 */
public class FoldingSolver extends LoopAwareRnaFolder {

	/**
	 * Coaxial stack chosen for each column; null whenever the best energy of that column does not
	 * end in a coaxial stack.
	 */
	private CoaxialStack[] traceback; 

	@Override
	protected void fillColumnPaired(final int j) {
		final byte rj = residues[j];
		final byte rjm = residues[j - 1];

		// j is the 5' side of a forced pair, so the column is left exactly as it is.
		if (pairPartner[j] > j) { return; }
		// Only a column with no forced partner is reset before refilling.
		if (pairPartner[j] <= -1) { updater.resetColumn(j); }

		energyLeft[j] = energies.getEnergy(0, j);
		if (pairMatrix[0][j] != -1) { updater.updateLeft(0, j, energyModel.getStackEnergy(residues[0], rj)); }
		// 32767 marks an impossible entry; every table value is tested before it is added so a sum
		// never starts from that mark.
		if (energyLeft[j] < 32767) {
			// With isolated pairs disallowed every pair counts as closing.
			final boolean isClosing = allowIsolatedPairs ? isClosingPair(0, j) : true;
			if (isClosing) { 
				pairCandidates[j] = new TraceStep(0, j); 
				energyLeft[j] += energyModel.getStackEnergy(residues[0], rj); 
			}
		}
		bestEnergy[j] = energyLeft[j];

		if (unpairedFlags[0]) {
			if (pairMatrix[1][j] != -1) { updater.updateRight(1, j, energyModel.getStackEnergy(residues[1], rj)); }
			if (energies.getEnergy(1, j) < 32767) {
				final boolean isClosing = allowIsolatedPairs ? isClosingPair(1, j) : true;
				// when the pair may not close, the previous value is kept
				if (isClosing) { energyRight[j] = energyModel.getDanglingEnergy(residues[1], rj, residues[0], false) + energies.getEnergy(1, j) + energyModel.getStackEnergy(residues[1], rj); }
				// The dangling-end variant competes for the best energy only when quadCount
				// exceeds 1.
				if (quadCount > 1) {
					if (energyRight[j] < bestEnergy[j]) { bestEnergy[j] = energyRight[j]; pairCandidates[j] = new TraceStep(1, j); }
				}
			}
		}

		if (j > 0) {
			if (unpairedFlags[j]) {
				if (pairMatrix[0][j - 1] != -1) { updater.updateLeftDiag(0, j, energyModel.getStackEnergy(residues[0], rjm)); }
				if (energies.getEnergy(0, j - 1) < 32767) {
					final boolean isClosing = allowIsolatedPairs ? isClosingPair(0, j - 1) : true;
					if (isClosing) { energyOuter[j] = energies.getEnergy(0, j - 1) + energyModel.getStackEnergy(residues[0], rjm) + energyModel.getDanglingEnergy(rjm, residues[0], rj, true); }
					if (energyOuter[j] < bestEnergy[j]) { bestEnergy[j] = energyOuter[j]; pairCandidates[j] = new TraceStep(0, j - 1); }
				}
				if (unpairedFlags[0]) {
					if (pairMatrix[1][j - 1] != -1) { updater.updateOuter(1, j, energyModel.getStackEnergy(residues[1], rjm)); }
					if (energies.getEnergy(1, j - 1) < 32767) {
						if (unpairedFlags[0]) {
							final boolean isClosing = allowIsolatedPairs ? isClosingPair(1, j - 1) : true;
							if (isClosing) { energyBoth[j] = energies.getEnergy(1, j - 1) + energyModel.getStackEnergy(residues[1], rjm) + energyModel.getDanglingEnergy(rjm, residues[1], rj, true) + energyModel.getDanglingEnergy(residues[1], rjm, residues[0], false); }
							if (energyBoth[j] < bestEnergy[j]) { bestEnergy[j] = energyBoth[j]; pairCandidates[j] = new TraceStep(1, j - 1); } 
						}
					}
				}
			}    		
		}

		int bestLeft = 32767;
		int bestRight = 32767;
		int bestOuter = 32767;
		int bestBoth = 32767;

		// set while the best energy of column j ends in a coaxial stack
		boolean coaxialBest = false;
		// k stops at j - 2 so that k + 2 never passes j.
		for (int k = 0; k < j - 1; ++k) {
			final byte leftBase = residues[k];
			final byte rkp = residues[k + 1];
			final byte rkp2 = residues[k + 2];
			// Only a negative prefix energy is carried in; a positive one counts as 0, for example
			// -150 stays -150 and 40 becomes 0.
			int leftPenalty = bestEnergy[k] < 0 ? bestEnergy[k] : 0;
			if (leftPenalty == 32767) { leftPenalty = 0; }

			// k is skipped when a position in (k, j] has a partner outside [k, j]
			boolean noCrossing = true;
			for (int l = k + 1; l <= j; ++l) {
				if (pairPartner[l] > -1 && (pairPartner[l] > j || pairPartner[l] < k)) {
					noCrossing = false;
					break;
				}
			}

			if (noCrossing) {

				if (pairMatrix[k + 1][j] != -1) { updater.updateLeft(k + 1, j, energyModel.getStackEnergy(rkp, rj)); }

				if (energies.getEnergy(k + 1, j) < 32767) {
					// Starting from bestLeft means a pair that may not close leaves the value from
					// an earlier k in place; bestLeft is the latest candidate, not a running
					// minimum.
					int userEnergy = bestLeft;
					if (allowIsolatedPairs) {
						if (isClosingPair(k + 1, j)) { userEnergy = leftPenalty + energies.getEnergy(k + 1, j) + energyModel.getStackEnergy(rkp, rj); }
					}
					else {
						userEnergy = leftPenalty + energies.getEnergy(k + 1, j) + energyModel.getStackEnergy(rkp, rj);
					}
					bestLeft = userEnergy;
				}
				// A strict comparison keeps the earlier candidate when two energies tie.
				if (bestLeft < bestEnergy[j]) {
					energyLeft[j] = bestLeft;
					bestEnergy[j] = energyLeft[j];
					pairCandidates[j] = new TraceStep(k + 1, j);
					coaxialBest = false;
				}

				if (unpairedFlags[k + 1]) {
					if (pairMatrix[k + 2][j] != -1) {
						updater.updateRight(k + 2, j, energyModel.getStackEnergy(rkp2, rj));
					}
					if (energies.getEnergy(k + 2, j) < 32767) {
						if (unpairedFlags[k + 1]) {
							int userEnergy = bestRight;
							if (allowIsolatedPairs) {
								if (isClosingPair(k + 2, j)) { userEnergy = leftPenalty + energyModel.getDanglingEnergy(rkp2, rj, rkp, false) + energies.getEnergy(k + 2, j) + energyModel.getStackEnergy(rkp2, rj); }
							}
							else {
								userEnergy = leftPenalty + energyModel.getDanglingEnergy(rkp2, rj, rkp, false) + energies.getEnergy(k + 2, j) + energyModel.getStackEnergy(rkp2, rj);
							}
							bestRight = userEnergy;
						}
					}
					if (bestRight < bestEnergy[j]) {
						energyRight[j] = bestRight;
						bestEnergy[j] = energyRight[j];
						pairCandidates[j] = new TraceStep(k + 2, j);
						coaxialBest = false;
					}
				}

				if (unpairedFlags[j]) {
					if (pairMatrix[k + 1][j - 1] != -1) { updater.updateLeftDiag(k + 1, j, energyModel.getStackEnergy(rkp, rjm)); }
					if (energies.getEnergy(k + 1, j - 1) < 32767) {
						if (unpairedFlags[j]) {
							int userEnergy = bestOuter;
							if (allowIsolatedPairs) {
								if (isClosingPair(k + 1, j - 1)) { userEnergy = leftPenalty + energies.getEnergy(k + 1, j - 1) + energyModel.getStackEnergy(rkp, rjm) + energyModel.getDanglingEnergy(rjm, rkp, rj, true); }
							}
							else {
								userEnergy = leftPenalty + energies.getEnergy(k + 1, j - 1) + energyModel.getStackEnergy(rkp, rjm) + energyModel.getDanglingEnergy(rjm, rkp, rj, true);
							}
							bestOuter = userEnergy;
						}

					}
					if (bestOuter < bestEnergy[j]) {
						energyOuter[j] = bestOuter;
						bestEnergy[j] = energyOuter[j];
						pairCandidates[j]= new TraceStep(k + 1, j - 1);
						coaxialBest = false;
					}

					if (unpairedFlags[k + 1]) {
						if (pairMatrix[k + 2][j - 1] != -1) { updater.updateOuter(k + 2, j, energyModel.getStackEnergy(rkp2, rjm)); }
						if (energies.getEnergy(k + 2, j - 1) < 32767) {
							if (unpairedFlags[k + 1]) {
								if (unpairedFlags[j]) {
									int userEnergy = bestBoth;
									if (allowIsolatedPairs) {
										if (isClosingPair(k + 2, j - 1)) { userEnergy = leftPenalty + energies.getEnergy(k + 2, j - 1) + energyModel.getStackEnergy(rkp2, rjm) + energyModel.getDanglingEnergy(rkp2, rjm, rkp, false) + energyModel.getDanglingEnergy(rjm, rkp2, rj, true); }
									}
									else {
										userEnergy = leftPenalty + energies.getEnergy(k + 2, j - 1) + energyModel.getStackEnergy(rkp2, rjm) + energyModel.getDanglingEnergy(rkp2, rjm, rkp, false) + energyModel.getDanglingEnergy(rjm, rkp2, rj, true);
									}
									bestBoth = userEnergy;
								}

							}

						}
						if (bestBoth < bestEnergy[j]) {
							energyBoth[j] = bestBoth;
							bestEnergy[j] = energyBoth[j];
							pairCandidates[j]= new TraceStep(k + 2, j - 1);
							coaxialBest = false;
						}
					}
				}

				// Exactly one of the two tables is used; a null shortTable selects intTable.
				short[][] shortEnergies = energies.shortTable;
				int[][] intEnergies = energies.intTable;

				// two helices (k2, k) and (k + 1 or k + 2, j or j - 1) stacked coaxially
				for (int k2 = 0; k2 < k; ++k2) {
					// Same rule as leftPenalty, applied to the prefix ending just before k2.
					int E00 = k2 > 0 && bestEnergy[k2 - 1] < 0 ? bestEnergy[k2 - 1] : 0;
					E00 = k2 == 0 ? 0 : E00;
					final int leftHelix = shortEnergies == null ? intEnergies[k2][k] : shortEnergies[k2][k];
					final int rightHelix = shortEnergies == null ? intEnergies[k + 1][j] : shortEnergies[k + 1][j];
					final int leftHelixShifted = shortEnergies == null ? intEnergies[k2 + 1][k] : shortEnergies[k2 + 1][k];
					final int rightHelixShifted = shortEnergies == null ? intEnergies[k + 2][j] : shortEnergies[k + 2][j];
					final int rightHelixInner = shortEnergies == null ? intEnergies[k + 2][j - 1] : shortEnergies[k + 2][j - 1];
					final byte r2 = residues[k2];
					final byte r2p = residues[k2 + 1];
					// Plain stack of (k2, k) on (k + 1, j) with no base between the helices.
					int Ainter = energyModel.getQuadPenalty(leftBase, rkp, rj, r2);
					if (Ainter < 32767) {
						// The updater is told about the pairing before either helix energy is
						// checked.
						updater.updateLeftMulti(k2, k, j, Ainter, pairTypes[r2][leftBase], pairTypes[rkp][rj]);
						if (leftHelix < 32767) {
							if (rightHelix < 32767) {
								int userEnergy = E00 + Ainter + leftHelix + rightHelix + pairTypes[r2][leftBase] + pairTypes[rkp][rj];
								if (userEnergy < bestEnergy[j]) {
									if (allowIsolatedPairs) {
										if (isClosingPair(k2, k) && isClosingPair(k + 1, j)) {
											bestEnergy[j] = userEnergy;
											coaxialBest = true;
											traceback[j] = new CoaxialStack(k2, k, k + 1, j, k2, -1);
											// -1 for outer and inner records that no dangling base
											// takes part.
											traceback[j].setOuter(-1);
											traceback[j].setInner(-1);
											traceback[j].setEnergy(Ainter);
										}
									}
									else {
										bestEnergy[j] = userEnergy;
										coaxialBest = true;
										traceback[j] = new CoaxialStack(k2, k, k + 1, j, k2, -1);
										traceback[j].setOuter(-1);
										traceback[j].setInner(-1);
										traceback[j].setEnergy(Ainter);
									}
								}
							}
						}
					}
					// Both helices move one base inward, leaving k2 and k + 1 unpaired between and
					// around them.
					Ainter = energyModel.getCompositeEnergy(leftBase, r2p, rkp, r2, rkp2, rj);
					if (Ainter < 32767) {
						if (unpairedFlags[k + 1]) {
							if (unpairedFlags[k2]) {
								updater.updateRightMulti(k2 + 1, k, j, Ainter, pairTypes[r2p][leftBase], pairTypes[rkp2][rj]);
								if (leftHelixShifted < 32767) {
									if (rightHelixShifted < 32767) {
										int userEnergy = E00 + Ainter + leftHelixShifted + rightHelixShifted + pairTypes[r2p][leftBase] + pairTypes[rkp2][rj];
										if (userEnergy < bestEnergy[j]) {
											if (allowIsolatedPairs) {
												if (isClosingPair(k2 + 1, k) && isClosingPair(k + 2, j)) {
													bestEnergy[j] = userEnergy;
													coaxialBest = true;
													// Outer records k + 1 and inner records k2, the two
													// unpaired bases of this variant.
													traceback[j] = new CoaxialStack(k2 + 1, k, k + 2, j, k2, j);
													traceback[j].setOuter(k + 1);
													traceback[j].setInner(k2);
													traceback[j].setEnergy(Ainter);
												}
											}
											else {
												bestEnergy[j] = userEnergy;
												coaxialBest = true;
												traceback[j] = new CoaxialStack(k2 + 1, k, k + 2, j, k2, j);
												traceback[j].setOuter(k + 1);
												traceback[j].setInner(k2);
												traceback[j].setEnergy(Ainter);
											}
										}
									}
								}
							}
						}
					}

					// The right helix closes at j - 1, so k + 1 and j are the unpaired bases.
					Ainter = energyModel.getCompositeEnergy(rjm, rkp2, rj, rkp, r2, leftBase);
					if (Ainter < 32767) {
						if (unpairedFlags[j]) {
							if (unpairedFlags[k + 1]) {
								updater.updateLeftMultiOuter(k2, k, j, Ainter, pairTypes[r2][leftBase], pairTypes[rkp2][rjm]);
								if (leftHelix < 32767) {
									if (rightHelixInner < 32767) {
										int userEnergy = E00 + Ainter + leftHelix + rightHelixInner + pairTypes[r2][leftBase] + pairTypes[rkp2][rjm];
										if (userEnergy < bestEnergy[j]) {
											if (allowIsolatedPairs) {
												if (isClosingPair(k2, k) && isClosingPair(k + 2, j - 1)) {
													bestEnergy[j] = userEnergy;
													coaxialBest = true;
													traceback[j] = new CoaxialStack(k2, k, k + 2, j - 1, k2, j);
													traceback[j].setOuter(j);
													traceback[j].setInner(k + 1);
													traceback[j].setEnergy(Ainter);
												}
											}
											else {
												bestEnergy[j] = userEnergy;
												coaxialBest = true;
												traceback[j] = new CoaxialStack(k2, k, k + 2, j - 1, k2, j);
												traceback[j].setOuter(j);
												traceback[j].setInner(k + 1);
												traceback[j].setEnergy(Ainter);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Clears a stack left from an earlier fill, so traceback[j] is non-null only when the
		// current best is coaxial.
		if (!coaxialBest) { traceback[j] = null; }

		// j may stay unpaired and extend the best structure ending at j - 1
		if (j > 0) {
			// j stays unpaired only if the prefix ending at j - 1 is at least as good; on a tie
			// the j - 1 structure is taken.
			if (bestEnergy[j - 1] > bestEnergy[j]) { return; }
			// A forced partner for j forbids leaving j unpaired when j - 1 already has a
			// structure.
			if (pairPartner[j] > -1 && pairCandidates[j - 1] != null) { return; }
			if (pairCandidates[j - 1] == null) { return; }
			bestEnergy[j] = bestEnergy[j - 1];
			pairCandidates[j] = pairCandidates[j - 1];
		}
	}

}
