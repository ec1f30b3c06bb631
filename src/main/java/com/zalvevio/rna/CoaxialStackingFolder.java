/*
 * Fills, one start position per call, a table of the lowest exterior-loop energy for the stretch
 * from that position to the end of the sequence, adding coaxial stacking of two adjacent helices
 * to the dangling-end choices. onPosition(i) reads exteriorEnergies at later positions such as
 * i+1, iLast and iLast2, so it has to run for positions in decreasing order, from the end
 * backwards. Each candidate is also passed to partitionModel, while the winner is recorded as a
 * TraceStep in exteriorTraceSteps or, for a coaxial winner, as a CoaxialStack in coaxialStacks[i].
 * Short.MAX_VALUE stands for an impossible pair or energy throughout.
 */
package com.zalvevio.rna;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

public class CoaxialStackingFolder extends LoopAwareRnaFolder {
	/**
	 * Indexed by start position: entry i describes the two stacked helices chosen for position i,
	 * or is null when the last improvement found for i was not a coaxial stack. It must have room
	 * for every position before onPosition runs.
	 */
	protected CoaxialStack coaxialStacks[];

	public CoaxialStackingFolder(EnergyModel energyModel, Sequence sequence) {
		super(energyModel, sequence);
	}
	
	/**
	 * Computes the best exterior loop energy from the given position to the end of the sequence.
	 * Tries a helix closed by the position itself or by the next one, with or without dangling
	 * ends, and two adjacent helices that stack coaxially. Finally the position may stay unpaired
	 * if that is at least as good.
	 */
	@Override
    public void onPosition(int i) {
		// Each partitionModel call in this method matches a candidate of the minimum-energy search
		// and is made before that candidate's feasibility checks.
		partitionModel.accumulateRightFactor(i);
		
		// Baseline: one helix from i to the last residue with no dangles; Short.MAX_VALUE from
		// pairEnergies means i cannot pair there.
		exteriorEnergiesNoDangle[i] = pairEnergies.get(i, length - 1);
		
		byte iRes = residues[i];
		partitionModel.accumulateRightOuter(i, length - 1, pairTypes[iRes][residues[length - 1]]);
		if (exteriorEnergiesNoDangle[i] < Short.MAX_VALUE) {
			// With isolatedPairs set, a pair is kept only if isClosingPair accepts it; otherwise
			// the sentinel is restored and this candidate drops out.
			if (!isolatedPairs || isClosingPair(i, length - 1)) {
				exteriorEnergiesNoDangle[i] += pairTypes[iRes][residues[length - 1]];
				exteriorTraceSteps[i] = new TraceStep(i, length - 1);
			} else {
				exteriorEnergiesNoDangle[i] = Short.MAX_VALUE;
			}
		}
		// The no-dangle value seeds the running minimum that every later candidate must beat.
		exteriorEnergies[i] = exteriorEnergiesNoDangle[i];
		
		partitionModel.accumulateRightPairB(i, length - 2, pairTypes[iRes][residues[length - 2]]);
		if (pairEnergies.get(i, length - 2) < Short.MAX_VALUE) {
			if (!isolatedPairs || isClosingPair(i, length - 2)) {
				// Pairs i with length-2 so the final residue dangles on the 3' side; bulgeEnergy
				// called with true prices that dangle.
				exteriorEnergiesThreePrimeDangle[i] = energyModel.bulgeEnergy(residues[length - 2], iRes, residues[length - 1], true) + pairEnergies.get(i, length - 2)
					+ pairTypes[iRes][residues[length - 2]];
			}
			if (exteriorEnergiesThreePrimeDangle[i] < exteriorEnergies[i]) {
				exteriorEnergies[i] = exteriorEnergiesThreePrimeDangle[i];
				exteriorTraceSteps[i] = new TraceStep(i, length - 2);
			}
		}
		
		// Here i itself stays unpaired and dangles 5' of a helix closed by i+1, tried only while i
		// < length - 3.
		if (i < length - 3) {
			partitionModel.accumulateRightPairOuter(i, length - 1, pairTypes[residues[i + 1]][residues[length - 1]]);
			if (pairEnergies.get(i + 1, length - 1) < Short.MAX_VALUE) {
				if (!isolatedPairs || isClosingPair(i + 1, length - 1)) {
					exteriorEnergiesFivePrimeDangle[i] = energyModel.bulgeEnergy(residues[i + 1], residues[length - 1], iRes, false)
					+ pairEnergies.get(i + 1, length - 1) + pairTypes[residues[i + 1]][residues[length - 1]];
				}
				if (exteriorEnergiesFivePrimeDangle[i] < exteriorEnergies[i]) {
					exteriorEnergies[i] = exteriorEnergiesFivePrimeDangle[i];
					exteriorTraceSteps[i] = new TraceStep(i + 1, length - 1);
				}
			}
			
			partitionModel.accumulateRightPairC(i, length - 2, pairTypes[residues[i + 1]][residues[length - 2]]);
			if (pairEnergies.get(i + 1, length - 2) < Short.MAX_VALUE) {
				if (!isolatedPairs || isClosingPair(i + 1, length - 2)) {
					// Both ends dangle: i on the 5' side and length-1 on the 3' side, each priced
					// by its own bulgeEnergy call.
					exteriorEnergiesBothDangles[i] = energyModel.bulgeEnergy(residues[i + 1], residues[length - 2], iRes, false)
					 	+ energyModel.bulgeEnergy(residues[length - 2], residues[i + 1], residues[length - 1], true)
					 	+ pairEnergies.get(i + 1, length - 2) + pairTypes[residues[i + 1]][residues[length - 2]];
				}
				if (exteriorEnergiesBothDangles[i] < exteriorEnergies[i]) {
					exteriorEnergies[i] = exteriorEnergiesBothDangles[i];
					exteriorTraceSteps[i] = new TraceStep(i + 1, length - 2);
				}
			}
		}
		
		// foundAny records whether the most recent improvement came from a coaxial stack. The four
		// candidates are declared outside the loop, so each keeps its last assigned value when the
		// current pair is not feasible.
		boolean foundAny = false;
		int leftCandidate = Short.MAX_VALUE;
		int rightCandidate = Short.MAX_VALUE;
		int innerCandidate = Short.MAX_VALUE;
		int outerCandidate = Short.MAX_VALUE;
		// iLast is where the remainder begins; the first helix closes at iLast-1 or iLast-2.
		// Example: i = 0 and iLast = 5 try the pair (0,4) with the remainder starting at 5.
		for (int iLast = i + 5; iLast < length; iLast++) {
			// the rest of the sequence only contributes where it lowers the energy
			int heInner = 0;
			// Example: exteriorEnergies[iLast] = 30 leaves heInner at 0, while -42 adds -42 to
			// every candidate of this iteration.
			if (exteriorEnergies[iLast] < 0) {
				heInner = exteriorEnergies[iLast];
			}
			
			partitionModel.accumulateRightOuter(i, iLast - 1, pairTypes[iRes][residues[iLast - 1]]);
			if (pairEnergies.get(i, iLast - 1) < Short.MAX_VALUE) {
				if (!isolatedPairs || isClosingPair(i, iLast - 1)) {
					leftCandidate = heInner + pairEnergies.get(i, iLast - 1) + pairTypes[iRes][residues[iLast - 1]];
				}
			}
			// A candidate must beat both the best of its own dangle type and the overall best. A
			// plain-helix win clears foundAny, so a coaxial stack stored earlier is dropped at the
			// end.
			if (leftCandidate < exteriorEnergiesNoDangle[i]) {
				if (leftCandidate < exteriorEnergies[i]) {
					exteriorEnergiesNoDangle[i] = leftCandidate;
					exteriorEnergies[i] = exteriorEnergiesNoDangle[i];
					exteriorTraceSteps[i] = new TraceStep(i, iLast - 1);
					foundAny = false;
				}
			}
			partitionModel.accumulateRightPairB(i, iLast - 2, pairTypes[iRes][residues[iLast - 2]]);
			if (pairEnergies.get(i, iLast - 2) < Short.MAX_VALUE) {
				if (!isolatedPairs || isClosingPair(i, iLast - 2)) {
					rightCandidate = heInner + energyModel.bulgeEnergy(residues[iLast - 2], iRes, residues[iLast - 1], true) + pairEnergies.get(i, iLast - 2)
						+ pairTypes[iRes][residues[iLast - 2]];
				}
			}
			if (rightCandidate < exteriorEnergiesThreePrimeDangle[i]) {
				if (rightCandidate < exteriorEnergies[i]) {
					exteriorEnergiesThreePrimeDangle[i] = rightCandidate;
					exteriorEnergies[i] = exteriorEnergiesThreePrimeDangle[i];
					exteriorTraceSteps[i] = new TraceStep(i, iLast - 2);
					foundAny = false;
				}
			}
			// Variant with i dangling 5' of the helix (i+1, iLast-1).
			partitionModel.accumulateRightPairOuter(i, iLast - 1, pairTypes[residues[i + 1]][residues[iLast - 1]]);
			if (pairEnergies.get(i + 1, iLast - 1) < Short.MAX_VALUE) {
				if (!isolatedPairs || isClosingPair(i + 1, iLast - 1)) {
					innerCandidate = heInner + energyModel.bulgeEnergy(residues[i + 1], residues[iLast - 1], iRes, false)
						+ pairEnergies.get(i + 1, iLast - 1) + pairTypes[residues[i + 1]][residues[iLast - 1]];
				}
			}
			if (innerCandidate < exteriorEnergiesFivePrimeDangle[i]) {
				if (innerCandidate < exteriorEnergies[i]) {
					exteriorEnergiesFivePrimeDangle[i] = innerCandidate;
					exteriorEnergies[i] = exteriorEnergiesFivePrimeDangle[i];
					exteriorTraceSteps[i] = new TraceStep(i + 1, iLast - 1);
					foundAny = false;
				}
			}
			// Variant with i+1 paired to iLast-2, so both i and iLast-1 dangle.
			partitionModel.accumulateRightPairC(i, iLast - 2, pairTypes[residues[i + 1]][residues[iLast - 2]]);
			if (pairEnergies.get(i + 1, iLast - 2) < Short.MAX_VALUE) {
				if (!isolatedPairs || isClosingPair(i + 1, iLast - 2)) {
					outerCandidate = heInner + energyModel.bulgeEnergy(residues[iLast - 2], residues[i + 1], residues[iLast - 1], true)
						+  energyModel.bulgeEnergy(residues[i + 1], residues[iLast - 2], iRes, false)
						+ pairEnergies.get(i + 1, iLast - 2) + pairTypes[residues[i + 1]][residues[iLast - 2]];
				}
			}
			if (outerCandidate < exteriorEnergiesBothDangles[i]) {
				if (outerCandidate < exteriorEnergies[i]) {
					exteriorEnergiesBothDangles[i] = outerCandidate;
					exteriorEnergies[i] = exteriorEnergiesBothDangles[i];
					exteriorTraceSteps[i] = new TraceStep(i + 1, iLast - 2);
					foundAny = false;
				}
			}

			// two adjacent helices stacking coaxially: flush, with a mismatch on the first helix,
			// or with a mismatch on the second helix
			short[][] psMatrix = pairEnergies.shortRows;
			// Pair energies are read straight from whichever backing matrix pairEnergies holds:
			// shortRows when present, otherwise intRows.
			int[][] pair2Matrix = pairEnergies.intRows;
			// The second helix runs from iLast to iLast2-1, and the remainder starts at iLast2.
			// Example: i = 0, iLast = 5, iLast2 = 10 stacks (0,4) on (5,9). iLast2 may equal
			// length, and the loop runs only while iLast <= length - 5.
			for (int iLast2 = iLast + 5; iLast2 <= length; iLast2++) {
				int bestWithI = psMatrix == null ? pair2Matrix[i][iLast - 1] : psMatrix[i][iLast - 1];
				int bestWithJ = psMatrix == null ? pair2Matrix[iLast][iLast2 - 1] : psMatrix[iLast][iLast2 - 1];
				int bestWithI_plus_1 = psMatrix == null ? pair2Matrix[i + 1][iLast - 2] : psMatrix[i + 1][iLast - 2];
				int bestWithI2 = psMatrix == null ? pair2Matrix[i][iLast - 2]: psMatrix[i][iLast - 2];
				int bestWithJ_minus_1 = psMatrix == null ? pair2Matrix[iLast][iLast2 - 2] : psMatrix[iLast][iLast2 - 2];
				int heOuter = 0;
				// No remainder exists when iLast2 == length, so heOuter stays 0 and
				// exteriorEnergies is not read at that index.
				if (iLast2 < length) {
					if (exteriorEnergies[iLast2] < 0) {
						heOuter = exteriorEnergies[iLast2];
					}
				}
				
				// Flush stack: helices (i, iLast-1) and (iLast, iLast2-1) touch directly, and
				// terminalEnergy scores the interface from their four closing residues.
				int ml_leftOuter2_rightInner = energyModel.terminalEnergy(residues[iLast - 1], residues[iLast], residues[iLast2 - 1], iRes);
				
				int bpTemp = Short.MAX_VALUE;
				if (ml_leftOuter2_rightInner < Short.MAX_VALUE) {
					// Reported whenever the stacking term is finite, before checking whether
					// either helix can form.
					partitionModel.accumulateRightDouble(iLast, iLast2 - 1, i, ml_leftOuter2_rightInner, pairTypes[iRes][residues[iLast - 1]],
							pairTypes[residues[iLast]][residues[iLast2 - 1]]);
					if (bestWithI < Short.MAX_VALUE) {
						if (bestWithJ < Short.MAX_VALUE) {
							bpTemp = heOuter + bestWithI + bestWithJ + pairTypes[iRes][residues[iLast - 1]]
									+ pairTypes[residues[iLast]][residues[iLast2 - 1]] + ml_leftOuter2_rightInner;
							if (bpTemp < exteriorEnergies[i]) {
								// && binds tighter than ||, so with isolatedPairs set both helices
								// must pass isClosingPair.
								if (!isolatedPairs || isClosingPair(i, iLast - 1) && isClosingPair(iLast, iLast2 - 1)) {
									exteriorEnergies[i] = bpTemp;
									foundAny = true;
									// The arguments are the two helices followed by the span
									// i..iLast2-1; offset is where the remainder starts and
									// quality keeps the stacking term. Both indices are -1 in this
									// flush case, while the mismatch cases store their unpaired
									// residues there.
									coaxialStacks[i] = new CoaxialStack(i, iLast - 1, iLast, iLast2 - 1, i, iLast2 - 1);
									coaxialStacks[i].setMappedIndex(-1);
									coaxialStacks[i].setPairedIndex(-1);
									coaxialStacks[i].setOffset(iLast2);
									coaxialStacks[i].setQuality(ml_leftOuter2_rightInner);
								}
							}
						}
					}
				}
				
				// Mismatch on the first helix: (i+1, iLast-2) stacks on (iLast, iLast2-1), leaving
				// i and iLast-1 unpaired; these become the mapped and paired indices.
				int mlInner2_rightOuter_rightInner = energyModel.terminalEnergyFull(residues[iLast - 2], residues[i + 1],
						residues[iLast - 1], iRes, residues[iLast], residues[iLast2 - 1]);
				if (mlInner2_rightOuter_rightInner < Short.MAX_VALUE) {
					partitionModel.accumulateRightDoubleB(iLast, iLast2 - 1, i, mlInner2_rightOuter_rightInner,
							pairTypes[residues[i + 1]][residues[iLast - 2]], pairTypes[residues[iLast]][residues[iLast2 - 1]]);
					if (bestWithI_plus_1 < Short.MAX_VALUE) {
						if (bestWithJ < Short.MAX_VALUE) {
							bpTemp = heOuter + bestWithI_plus_1 + bestWithJ + pairTypes[residues[i + 1]][residues[iLast - 2]]
							                                                                              + pairTypes[residues[iLast]][residues[iLast2 - 1]] + mlInner2_rightOuter_rightInner;
							if (bpTemp < exteriorEnergies[i]) {
								if (!isolatedPairs || isClosingPair(i + 1, iLast - 2) && isClosingPair(iLast, iLast2 - 1)) {
									exteriorEnergies[i] = bpTemp;
									foundAny = true;
									coaxialStacks[i] = new CoaxialStack(i + 1, iLast - 2, iLast, iLast2 - 1, i, iLast2 - 1);
									coaxialStacks[i].setMappedIndex(i);
									coaxialStacks[i].setPairedIndex(iLast - 1);
									coaxialStacks[i].setOffset(iLast2);
									coaxialStacks[i].setQuality(mlInner2_rightOuter_rightInner);
								}
							}
						}
					}
				}

				// Mismatch on the second helix: (i, iLast-2) stacks on (iLast, iLast2-2), leaving
				// iLast-1 and iLast2-1 unpaired.
				int ml_leftOuter2_rightOuter = energyModel.terminalEnergyFull(residues[iLast2 - 2], residues[iLast],
						residues[iLast2 - 1], residues[iLast - 1], iRes, residues[iLast - 2]);
				if (ml_leftOuter2_rightOuter < Short.MAX_VALUE) {
					partitionModel.accumulateRightDoubleC(iLast, iLast2 - 1, i, ml_leftOuter2_rightOuter,
							pairTypes[iRes][residues[iLast - 2]], pairTypes[residues[iLast]][residues[iLast2 - 2]]);
					if (bestWithI2 < Short.MAX_VALUE) {
						if (bestWithJ_minus_1 < Short.MAX_VALUE) {
							bpTemp = heOuter + bestWithJ_minus_1 + bestWithI2 + pairTypes[iRes][residues[iLast - 2]]
									+ pairTypes[residues[iLast]][residues[iLast2 - 2]] + ml_leftOuter2_rightOuter;
							if (bpTemp < exteriorEnergies[i]) {
								if (!isolatedPairs || isClosingPair(i, iLast - 2) && isClosingPair(iLast, iLast2 - 2)) {
									exteriorEnergies[i] = bpTemp;
									foundAny = true;
									coaxialStacks[i] = new CoaxialStack(i, iLast - 2, iLast, iLast2 - 2, i, iLast2 - 1);
									coaxialStacks[i].setMappedIndex(iLast - 1);
									coaxialStacks[i].setPairedIndex(iLast2 - 1);
									coaxialStacks[i].setOffset(iLast2);
									coaxialStacks[i].setQuality(ml_leftOuter2_rightOuter);
								}
							}
						}
					}
				}
			}
		}
		
		// Unless the final improvement was a coaxial stack, any stack stored for i is cleared.
		if (!foundAny) {
			coaxialStacks[i] = null;
		}
		
		// leaving position i unpaired is at least as good
		if (i < length - 1 && exteriorEnergies[i + 1] <= exteriorEnergies[i]) {
			// Ties favour leaving i unpaired, and the copy happens only when position i+1 has a
			// recorded trace step.
			if (exteriorTraceSteps[i + 1] != null) {
				exteriorEnergies[i] = exteriorEnergies[i + 1];
				exteriorTraceSteps[i] = exteriorTraceSteps[i + 1];
			}
		}
	}
}
