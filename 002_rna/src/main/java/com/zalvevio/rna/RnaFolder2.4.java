/*
 * Fills one column of a minimum-free-energy table for the exterior loop, where column index holds
 * the best energy of the prefix running from residue 0 to index. The column is built from columns
 * already filled, so callers must fill columns in increasing order. Candidates are single closing
 * pairs (with optional dangling ends) at each split point, coaxial stacks of two adjacent helices,
 * and the previous column with residue index left unpaired. The winner is recorded in bestEnergy,
 * with pairCandidates or bestLeft holding the step needed for traceback.
 */
package com.zalvevio.rna;

public class RnaFolder2 extends MinimumFreeEnergyFolder {

	/**
	 * Per column, the coaxial stack that won the split-point scan, or null when no stack won
	 * during that column's call.
	 */
	protected CoaxialStack[] bestLeft;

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
		if (pairPartner[index] > index)
			return;

		// Pair (0, index)
		energyLeft[index] = energies.pairEnergy(0, index);
		// The terminal pair penalty is added, and the pair recorded for traceback, only when the
		// pair energy is finite.
		if (energyLeft[index] < 32767) {
			if (!noIsolatedPairs || isClosingPair(0, index)) {
				pairCandidates[index] = new TraceStep(0, index);
				energyLeft[index] += energyModel.pairPenalty(residues[0], a);
			}
		}
		bestEnergy[index] = energyLeft[index];

		// Pair (1, index) with residue 0 dangling
		if (energies.pairEnergy(1, index) < 32767) {
			if (!noIsolatedPairs || isClosingPair(1, index)) {
				// Residue 0 dangles on the pair (1, index), so its dangle term is added to the
				// pair and penalty energies.
				energyRight[index] = energyModel.dangleEnergy(residues[1], a, residues[0], false)
					+ energies.pairEnergy(1, index)
					+ energyModel.pairPenalty(residues[1], a);
			}
			// This candidate only competes with the (0, index) pair when dangleMode is greater
			// than 1.
			if (dangleMode > 1) {
				if (energyRight[index] < bestEnergy[index]) {
					bestEnergy[index] = energyRight[index];
					pairCandidates[index] = new TraceStep(1, index);
				}
			}
		}

		if (index > 0) {
			// Residue index may dangle only if it is allowed to stay unpaired.
			if (unpairedFlags[index]) {
				// Pair (0, index-1) with residue index dangling
				if (energies.pairEnergy(0, index-1) < 32767) {
					if (!noIsolatedPairs || isClosingPair(0, index-1)) {
						energyOuter[index] = energyModel.dangleEnergy(c, residues[0], a, true)
							+ energies.pairEnergy(0, index-1)
							+ energyModel.pairPenalty(residues[0], c);
					}
					if (energyOuter[index] < bestEnergy[index]) {
						bestEnergy[index] = energyOuter[index];
						pairCandidates[index] = new TraceStep(0, index-1);
					}
				}
				// Pair (1, index-1) with residues 0 and index dangling
				if (energies.pairEnergy(1, index-1) < 32767 && unpairedFlags[0]) {
					if (!noIsolatedPairs || isClosingPair(1, index-1)) {
						energyInner[index] = energyModel.dangleEnergy(residues[1], c, residues[0], false)
							+ energyModel.dangleEnergy(c, residues[1], a, true)
							+ energies.pairEnergy(1, index-1)
							+ energyModel.pairPenalty(residues[1], c);
					}
					if (energyInner[index] < bestEnergy[index]) {
						bestEnergy[index] = energyInner[index];
						pairCandidates[index] = new TraceStep(1, index-1);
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
			if (bestEnergy[l] < 0)
				prefix = bestEnergy[l];
			if (prefix == 32767)
				prefix = 0;

			// Skip l if a constrained pair partner in (l, index] lies outside [l, index]
			boolean hasPairPartner = false;
			// Scans residues l+1..index; a constrained partner outside [l, index] would cross the
			// new pair, so this split point is rejected.
			int ix = l+1;
			while (!hasPairPartner && ix <= index) {
				hasPairPartner = (pairPartner[ix] > -1) && (pairPartner[ix] > index || pairPartner[ix] < l);
				ix++;
			}
			if (hasPairPartner)
				continue;

			// Pair (l+1, index)
			if (energies.pairEnergy(l+1, index) < 32767
					&& (!noIsolatedPairs || isClosingPair(l+1, index))) {
				e1 = prefix + energies.pairEnergy(l+1, index) + energyModel.pairPenalty(atL1, a);
			}
			// The comparison is strict, so on a tie the candidate found earlier keeps its place.
			if (e1 < bestEnergy[index]) {
				energyLeft[index] = e1;
				bestEnergy[index] = energyLeft[index];
				pairCandidates[index] = new TraceStep(l+1, index);
				coaxialChosen = false;
			}

			// Pair (l+2, index) with residue l+1 dangling
			if (energies.pairEnergy(l+2, index) < 32767 && unpairedFlags[l+1]
					&& (!noIsolatedPairs || isClosingPair(l+2, index))) {
				e2 = prefix + energyModel.dangleEnergy(atL2, a, atL1, false)
					+ energies.pairEnergy(l+2, index)
					+ energyModel.pairPenalty(atL2, a);
			}
			if (e2 < bestEnergy[index]) {
				energyRight[index] = e2;
				bestEnergy[index] = energyRight[index];
				pairCandidates[index] = new TraceStep(l+2, index);
				coaxialChosen = false;
			}

			// Pair (l+1, index-1) with residue index dangling
			if (energies.pairEnergy(l+1, index-1) < 32767 && unpairedFlags[index]
					&& (!noIsolatedPairs || isClosingPair(l+1, index-1))) {
				e3 = prefix + energyModel.dangleEnergy(c, atL1, a, true)
					+ energies.pairEnergy(l+1, index-1)
					+ energyModel.pairPenalty(atL1, c);
			}
			if (e3 < bestEnergy[index]) {
				energyOuter[index] = e3;
				bestEnergy[index] = energyOuter[index];
				pairCandidates[index] = new TraceStep(l+1, index-1);
				coaxialChosen = false;
			}

			// Pair (l+2, index-1) with residues l+1 and index dangling
			if (energies.pairEnergy(l+2, index-1) < 32767 && unpairedFlags[l+1] && unpairedFlags[index]
					&& (!noIsolatedPairs || isClosingPair(l+2, index-1))) {
				e4 = prefix + energyModel.dangleEnergy(atL2, c, atL1, false)
					+ energyModel.dangleEnergy(c, atL2, a, true)
					+ energies.pairEnergy(l+2, index-1)
					+ energyModel.pairPenalty(atL2, c);
			}
			if (e4 < bestEnergy[index]) {
				energyInner[index] = e4;
				bestEnergy[index] = energyInner[index];
				pairCandidates[index] = new TraceStep(l+2, index-1);
				coaxialChosen = false;
			}

			/*
			 * Coaxial stacks of a pair closing at l with a pair closing at index
			 */
			short[][] shortTable = energies.shortTable;
			int[][] intTable = energies.intTable;
			for (int j = 0; j < l; j++) {
				// Pair energies come from shortTable when it exists and from intTable otherwise.
				int energyJL = shortTable == null ? intTable[j][l] : shortTable[j][l];
				int energyL1I = shortTable == null ? intTable[l+1][index] : shortTable[l+1][index];
				int energyJ1L = shortTable == null ? intTable[j+1][l] : shortTable[j+1][l];
				int energyL2I = shortTable == null ? intTable[l+2][index] : shortTable[l+2][index];
				int energyL2I1 = shortTable == null ? intTable[l+2][index-1] : shortTable[l+2][index-1];
				// k is the energy of the prefix before the left helix, capped at 0. For j = 0
				// there is no prefix, and bestEnergy[j-1] = 40 also gives 0.
				int k = j == 0 ? 0 : (int) Math.min(0.0, bestEnergy[j-1]);
				byte atJ = residues[j];
				byte atJ1 = residues[j+1];

				// Flush stack of (j, l) and (l+1, index)
				if (energyJL < 32767 && energyL1I < 32767
						&& (!noIsolatedPairs || (isClosingPair(j, l) && isClosingPair(l+1, index)))) {
					// Flush stacking joins helix (j, l) directly to helix (l+1, index) with no
					// gap, so both closing penalties are added.
					int stackEnergy = energyModel.flushCoaxialEnergy(atL, atL1, a, atJ);
					int energy = k + stackEnergy + energyJL + energyL1I
						+ closingPenalties[atJ][atL] + closingPenalties[atL1][a];
					if (energy < bestEnergy[index]) {
						bestEnergy[index] = energy;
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
				if (energyJ1L < 32767 && energyL2I < 32767 && unpairedFlags[l+1] && unpairedFlags[j]
						&& (!noIsolatedPairs || (isClosingPair(j+1, l) && isClosingPair(l+2, index)))) {
					// The stacking energy uses the unpaired residues j and l+1 as the mismatch
					// between the two helices.
					int stackEnergy = energyModel.mismatchCoaxialEnergy(atL, atJ1, atL1, atJ, atL2, a);
					int energy = k + stackEnergy + energyJ1L + energyL2I
						+ closingPenalties[atJ1][atL] + closingPenalties[atL2][a];
					if (energy < bestEnergy[index]) {
						bestEnergy[index] = energy;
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
				if (energyJL < 32767 && energyL2I1 < 32767 && unpairedFlags[index] && unpairedFlags[l+1]
						&& (!noIsolatedPairs || (isClosingPair(j, l) && isClosingPair(l+2, index-1)))) {
					int stackEnergy = energyModel.mismatchCoaxialEnergy(c, atL2, a, atL1, atJ, atL);
					int energy = k + stackEnergy + energyJL + energyL2I1
						+ closingPenalties[atJ][atL] + closingPenalties[atL2][c];
					if (energy < bestEnergy[index]) {
						bestEnergy[index] = energy;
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
		if (bestEnergy[index-1] > bestEnergy[index])
			return;
		// A residue constrained to a partner at or before index must stay paired, so it cannot be
		// left unpaired when column index-1 holds a pair.
		if (pairPartner[index] > -1 && pairCandidates[index-1] != null)
			return;
		if (pairCandidates[index-1] == null)
			return;
		// Only the energy and the pair candidate are copied; bestLeft[index] keeps what the scan
		// above gave it.
		bestEnergy[index] = bestEnergy[index-1];
		pairCandidates[index] = pairCandidates[index-1];
	}
}
