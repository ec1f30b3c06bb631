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
package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;

public class RnaFolder2 extends MinimumFreeEnergyFolder {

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
		MultiLoopMinimumRnaStructureElement multiloop = getMultiLoop(left,right);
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
			if (traceTable[left + 1][right - 1][0] < 32767) {
				min = traceTable[left+1][right-1][0];
				mismatchLineLeft = left+1;
				branchCountMin = traceTable[left+1][right-1][1];
				mismatchLineRight = right-1;
			}
			int mismatchFirst = residues[left+1];
			// Leaving left+1 unpaired starts the interior at left+2, which must still be a valid
			// index, and charges a 5' side mismatch energy for residue left+1.
			if (left < length - 2) {
				if (traceTable[left+2][right-1][0] < 32767) {
					int value = traceTable[left + 2][right - 1][0] + energyModel.mismatchEnergy(nucleotideLeft, nucleotideRight, (byte) mismatchFirst, true);
					if (value < min) {
						min = value;
						mismatchLineLeft = left+2;
						branchCountMin = traceTable[left+2][right-1][1];
						mismatchLineRight = right - 1;
					}
				}
			}
			int mismatchLast = residues[right-1];
			// Mirrors the previous case on the 3' side, leaving right-1 unpaired with the mismatch
			// flag false.
			if (right > 1) {
				if (traceTable[left+1][right-2][0] < 32767) {
					int value = traceTable[left + 1][right - 2][0] + energyModel.mismatchEnergy(nucleotideRight, nucleotideLeft, (byte) mismatchLast, false);
					if (value < min) {
						min = value;
						mismatchLineLeft = left+1;
						branchCountMin = traceTable[left+1][right-2][1];
						mismatchLineRight = right - 2;
					}
				}
			}
			// Leaving both ends unpaired adds both mismatch energies. For example, trace energy
			// 100 with mismatches -20 and -30 gives 50, which replaces min only if min was above
			// 50.
			if (right > 1 && left < length - 2) {
				if (traceTable[left+2][right-2][0] < 32767) {
					int value = traceTable[left+2][right-2][0] + energyModel.mismatchEnergy(nucleotideLeft,nucleotideRight, (byte)mismatchFirst,true) + energyModel.mismatchEnergy(nucleotideRight,nucleotideLeft, (byte)mismatchLast,false);
					if (traceTable[left+2][right-2][0] < 32767 && value < min) {
						min = value;
						mismatchLineLeft = left+2;
						branchCountMin = traceTable[left+2][right-2][1];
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
			int penalty = energyModel.getBranchPenalty();

			// First scan: k is the far end of a stem inside the loop, starting five positions past
			// left. Every candidate adds up the stem energy from energies, a pairTypes entry for
			// the stem's pair, the rest of the loop from multiloopEnergies, the branch penalty and
			// a dangle or interior term. A candidate replaces min only when it is strictly
			// smaller, so ties keep the earlier candidate.
			for (int k = left + 5; k < length; k++) {
				byte nucleotide = residues[k];
				// stem (left+1, k) before the rest of the multiloop
				if (k + 1 < length && energies.getEnergy(left + 1, k) < 32767
						&& multiloopEnergies.getEnergy(k + 1, right - 1) < 32767
						&& (!allowIsolatedPairs || isClosingPair(left + 1, k))) {
					// The dangle term uses the closing pair's residues, the mismatch base at
					// left+1 and the stem's end residue at k.
					int dangle = energyModel.dangleEnergy(nucleotideLeft, (byte) mismatchFirst, nucleotide, nucleotideRight);
					int elementMfe = energies.getEnergy(left + 1, k) + pairTypes[mismatchFirst][nucleotide]
							+ multiloopEnergies.getEnergy(k + 1, right - 1) + penalty + dangle;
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
				if (multiloopEnergies.getEnergy(left + 1, k - 1) < 32767
						&& energies.getEnergy(k, right - 1) < 32767
						&& (!allowIsolatedPairs || isLeftEnd(k, right - 1))) {
					// Here the rest of the loop spans left+1 to k-1 and the stem closes at
					// right-1, so the dangle uses residue right-1 instead of left+1.
					int dangle = energyModel.dangleEnergy(nucleotideLeft, nucleotide, (byte) mismatchLast, nucleotideRight);
					int elementMfe = energies.getEnergy(k, right - 1) + pairTypes[mismatchLast][nucleotide]
							+ multiloopEnergies.getEnergy(left + 1, k - 1) + penalty + dangle;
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
					if (energies.getEnergy(left + 2, k) < 32767
							&& multiloopEnergies.getEnergy(k + 2, right - 1) < 32767
							&& (!allowIsolatedPairs || isClosingPair(left + 2, k))) {
						// interiorLoopEnergy takes the place of the dangle because unpaired bases
						// separate the stem from the closing pair.
						int dangle = energyModel.interiorLoopEnergy(nucleotide, inner, residues[k + 1], (byte) mismatchFirst, nucleotideRight, nucleotideLeft);
						int elementMfe = energies.getEnergy(left + 2, k) + pairTypes[inner][nucleotide]
								+ multiloopEnergies.getEnergy(k + 2, right - 1) + penalty + dangle;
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
					if (multiloopEnergies.getEnergy(left + 1, k - 2) < 32767
							&& energies.getEnergy(k, right - 2) < 32767
							&& (!allowIsolatedPairs || isLeftEnd(k, right - 2))) {
						byte before = residues[k - 1];
						int dangle = energyModel.interiorLoopEnergy(inner, nucleotide, (byte) mismatchLast, before, nucleotideRight, nucleotideLeft);
						int elementMfe = energies.getEnergy(k, right - 2) + pairTypes[inner][nucleotide]
								+ multiloopEnergies.getEnergy(left + 1, k - 2) + penalty + dangle;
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
					if (k + 1 < length && energies.getEnergy(left + 2, k) < 32767
							&& multiloopEnergies.getEnergy(k + 1, right - 2) < 32767
							&& (!allowIsolatedPairs || isClosingPair(left + 2, k))) {
						int dangle = energyModel.interiorLoopEnergy(nucleotideLeft, nucleotideRight, (byte) mismatchFirst, (byte) mismatchLast, innerLeft, nucleotide);
						int elementMfe = energies.getEnergy(left + 2, k) + pairTypes[innerLeft][nucleotide]
								+ multiloopEnergies.getEnergy(k + 1, right - 2) + penalty + dangle;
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
					if (multiloopEnergies.getEnergy(left + 2, k - 1) < 32767
							&& energies.getEnergy(k, right - 2) < 32767
							&& (!allowIsolatedPairs || isLeftEnd(k, right - 2))) {
						int dangle = energyModel.interiorLoopEnergy(nucleotideLeft, nucleotideRight, (byte) mismatchFirst, (byte) mismatchLast, nucleotide, innerRight);
						int elementMfe = energies.getEnergy(k, right - 2) + pairTypes[innerRight][nucleotide]
								+ multiloopEnergies.getEnergy(left + 2, k - 1) + penalty + dangle;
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
				if (energies.getEnergy(left + 1, k) < 32767
						&& multiloopEnergies.getEnergy(k + 1, right - 1) < 32767
						&& (!allowIsolatedPairs || isLeftEnd(left + 1, k))) {
					int dangle = energyModel.dangleEnergy(nucleotideLeft, (byte) mismatchFirst, nucleotide, nucleotideRight);
					int elementMfe = energies.getEnergy(left + 1, k) + pairTypes[mismatchFirst][nucleotide]
							+ multiloopEnergies.getEnergy(k + 1, right - 1) + penalty + dangle;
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
				if (k > 0 && multiloopEnergies.getEnergy(left + 1, k - 1) < 32767
						&& energies.getEnergy(k, right - 1) < 32767
						&& (!allowIsolatedPairs || isClosingPair(k, right - 1))) {
					int dangle = energyModel.dangleEnergy(nucleotideLeft, nucleotide, (byte) mismatchLast, nucleotideRight);
					int elementMfe = energies.getEnergy(k, right - 1) + pairTypes[mismatchLast][nucleotide]
							+ multiloopEnergies.getEnergy(left + 1, k - 1) + penalty + dangle;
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
				if ((k > 0 ? left + 2 : k) < length && k + 2 < length) {
					byte inner = residues[left + 2];
					int dangle = energyModel.interiorLoopEnergy(nucleotide, inner, residues[k + 1], (byte) mismatchFirst, nucleotideRight, nucleotideLeft);
					if (energies.getEnergy(left + 2, k) < 32767
							&& multiloopEnergies.getEnergy(k + 2, right - 1) < 32767
							&& (!allowIsolatedPairs || isLeftEnd(left + 2, k))) {
						int elementMfe = energies.getEnergy(left + 2, k) + pairTypes[inner][nucleotide]
								+ multiloopEnergies.getEnergy(k + 2, right - 1) + penalty + dangle;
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
					if (k > 1 && multiloopEnergies.getEnergy(left + 1, k - 2) < 32767
							&& energies.getEnergy(k, right - 2) < 32767
							&& (!allowIsolatedPairs || isClosingPair(k, right - 2))) {
						byte before = residues[k - 1];
						int dangle = energyModel.interiorLoopEnergy(inner, nucleotide, (byte) mismatchLast, before, nucleotideRight, nucleotideLeft);
						int elementMfe = energies.getEnergy(k, right - 2) + pairTypes[inner][nucleotide]
								+ multiloopEnergies.getEnergy(left + 1, k - 2) + penalty
								+ energyModel.interiorLoopEnergy(inner, nucleotide, (byte) mismatchLast, before, nucleotideRight, nucleotideLeft);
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
					if (energies.getEnergy(left + 2, k) < 32767
							&& multiloopEnergies.getEnergy(k + 1, right - 2) < 32767
							&& (!allowIsolatedPairs || isLeftEnd(left + 2, k))) {
						int dangle = energyModel.interiorLoopEnergy(nucleotideLeft, nucleotideRight, (byte) mismatchFirst, (byte) mismatchLast, innerLeft, nucleotide);
						int elementMfe = energies.getEnergy(left + 2, k) + pairTypes[innerLeft][nucleotide]
								+ multiloopEnergies.getEnergy(k + 1, right - 2) + penalty + dangle;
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
					if (k > 0 && multiloopEnergies.getEnergy(left + 2, k - 1) < 32767
							&& energies.getEnergy(k, right - 2) < 32767
							&& (!allowIsolatedPairs || isClosingPair(k, right - 2))) {
						int dangle = energyModel.interiorLoopEnergy(nucleotideLeft, nucleotideRight, (byte) mismatchFirst, (byte) mismatchLast, nucleotide, innerRight);
						int elementMfe = energies.getEnergy(k, right - 2) + pairTypes[innerRight][nucleotide]
								+ multiloopEnergies.getEnergy(left + 2, k - 1) + penalty + dangle;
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
			min += energyModel.getMultiloopPenalty() + penalty + pairType;
			if (min < mfe) {
				// putOuterEntry receives min, the closing pair, the stem ends, energyAddition and
				// the bounds, in that array order. It is skipped when only a traceTable candidate
				// won.
				if (foundStem) {
					putOuterEntry(left, right, new int[]{min, left, right, stemLeft, stemRight, energyAddition, boundMin, boundMax});
				}
				// The cached element holds the winner's mismatch line bounds and branch count, so
				// a later call for the same pair returns at the lookup above.
				setMultiLoop(new MultiLoopMinimumRnaStructureElement(energyModel.getMultiloopPenalty(), left, right, mismatchLineLeft, branchCountMin, mismatchLineRight, min));
			}
			return min;
		}
		// A cached element returns its stored energy without consulting mfe.
		return multiloop.getMinimumFreeEnergy();
	}
}
