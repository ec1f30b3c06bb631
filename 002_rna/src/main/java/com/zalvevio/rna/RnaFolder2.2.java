/*
 * Fills dynamic-programming tables for RNA folding of the residues sequence in two variants.
 * onTraceback sweeps spans from the longest down, with tables indexed (spacing, i). onConstraints
 * sweeps columns from short to long, with tables indexed (i, spacing), and also checks pairMatrix
 * and pairPartner. For every cell, both variants first store the best closed-pair energy (hairpin,
 * stack, interior or multi loop) in energies, then store the best multiloop-fragment energy in
 * multiloopEnergies, keeping the running best split in traceTable. Each cell reads only cells that
 * its loop order has already filled, and 32767 marks a cell with no finite energy.
 */
package com.zalvevio.rna;

/**
 * Both overrides write the inherited energies, multiloopEnergies and traceTable. They differ in
 * index order, so a table filled by one variant is read with swapped indices by the other.
 */
public class RnaFolder2 extends MinimumFreeEnergyFolder {

	/**
	 * Fills the energy tables with the outer index running down from the end of the
	 * sequence; pair tables are indexed as (spacing, i) with spacing &gt; i.
	 */
	@Override
	public void onTraceback() throws InterruptedException {
        // One scratch buffer is reused for every terminal-mismatch lookup instead of being
        // allocated per cell.
        byte[] mismatchBases = new byte[4];
        // Equals the sum of spacing*(spacing+1) for spacing 3 to length-1, so progress ends at
        // exactly 1.0. For example, with length 5: (20-6)/2 + (180-30)/6 = 7 + 25 = 32, and the
        // loop adds 20 then 12.
        final double totalCells = ((double) (length - 1) * length - 6.0) / 2.0
                + ((double) (length - 1) * length * (2 * length - 1) - 30.0) / 6.0;
        double cellCount = 0.0;

        // Spacing runs downward, so row spacing+1 is complete before row spacing reads it through
        // the stacking and neighbour lookups.
        for (int spacing = length - 1; spacing >= 3; spacing--) {
            cellCount += (double) (spacing * (spacing + 1));
            if (this.progressMeasurer != null) {
                this.progressMeasurer.setProgress(cellCount / totalCells);
            }

            // Here i < spacing-3 means spacing-i >= 4. When spacing is 3 the body never runs, and
            // that step only advances the progress.
            for (int i = 0; i < spacing - 3; i++) {
            	checkStop();

				int bestStack = 32767;
				int bestH = 32767;
				if (canFormPair(i, spacing)) {
					boolean allowed = true;
					// Without isolated pairs a neighbouring pair must be possible
					if (this.allowIsolatedPairs && !canFormPair(i + 1, spacing - 1) && !canFormPair(i - 1, spacing + 1)) {
						allowed = false;
					}
					// Once foundStructure is set, pairs whose span spacing-i exceeds maxEnergy get
					// no energy here.
					if (allowed && foundStructure && spacing - i > maxEnergy) {
						allowed = false;
					}

					if (allowed) {
						// Stacking on the enclosing pair
						if (i > 0 && spacing < length - 1 && this.energies.getEnergy(spacing + 1, i - 1) < 32767) {
							// The enclosing pair (spacing+1, i-1) was filled on the previous outer
							// step. Its mismatch energy with these four bases gives the stacking
							// candidate.
							mismatchBases[0] = residues[spacing];
							mismatchBases[1] = residues[spacing + 1];
							mismatchBases[2] = residues[i - 1];
							mismatchBases[3] = residues[i];
							int mismatch = energyModel.terminalMismatch(mismatchBases[0], mismatchBases[1], mismatchBases[2], mismatchBases[3]);
							if (mismatch < 32767) {
								bestStack = this.energies.getEnergy(spacing + 1, i - 1) + mismatch;
							}
						}
						// Each later loop type receives the best value so far as its bound, and
						// the result is clamped with Math.min, so the stored energy never rises
						// above an earlier candidate.
						int closed = Math.min(hairpinLoop(spacing, i).energy, bestStack);
						int closedInterior = Math.min(computeInteriorLoop(spacing, i, closed), closed);
						int closedMulti = Math.min(computeMultiLoop(spacing, i, closedInterior), closedInterior);
						this.energies.setEnergy(spacing, i, closedMulti);
					}
				}

				// Multi loop
				if (this.energies.getEnergy(spacing, i) < 32767) {
					// A closed pair enters a multiloop fragment only when allowIsolatedPairs is
					// false or isLeftEnd accepts it. The same gate guards the three neighbour
					// candidates below.
					if (!this.allowIsolatedPairs || isLeftEnd(spacing, i)) {
						bestH = Math.min(bestH, this.energies.getEnergy(spacing, i) + energyModel.multiloopPenalty() + energyModel.pairEnergy(residues[spacing], residues[i]));
					}
				}
				if (i > 0) {
					// Extending the fragment by leaving position i-1 out copies the neighbour's
					// value unchanged, with no unpaired penalty.
					if (this.multiloopEnergies.getEnergy(spacing, i - 1) < 32767) {
						bestH = Math.min(bestH, this.multiloopEnergies.getEnergy(spacing, i - 1));
					}
					if (this.energies.getEnergy(spacing, i - 1) < 32767) {
						if (!this.allowIsolatedPairs || isLeftEnd(spacing, i - 1)) {
							// This candidate uses the pair (spacing, i-1), with residue i as a
							// dangling base on that side.
							bestH = Math.min(bestH, this.energies.getEnergy(spacing, i - 1) + energyModel.pairEnergy(residues[i - 1], residues[spacing]) + energyModel.danglingEnergy(residues[i - 1], residues[spacing], residues[i], true) + energyModel.multiloopPenalty());
						}
					}
				}
				if (spacing < length - 1) {
					if (this.energies.getEnergy(spacing + 1, i) < 32767) {
						if (!this.allowIsolatedPairs || isLeftEnd(spacing + 1, i)) {
							// This is the mirror case: the pair (spacing+1, i), with residue
							// spacing dangling on the other side.
							bestH = Math.min(bestH, this.energies.getEnergy(spacing + 1, i) + energyModel.multiloopPenalty() + energyModel.pairEnergy(residues[i], residues[spacing + 1]) + energyModel.danglingEnergy(residues[spacing + 1], residues[i], residues[spacing], false));
						}
					}
					if (this.multiloopEnergies.getEnergy(spacing + 1, i) < 32767) {
						bestH = Math.min(this.multiloopEnergies.getEnergy(spacing + 1, i), bestH);
					}
				}
				if (i > 0 && spacing < length - 1) {
					if (this.energies.getEnergy(spacing + 1, i - 1) < 32767) {
						if (!this.allowIsolatedPairs || isLeftEnd(spacing + 1, i - 1)) {
							// The diagonal neighbour (spacing+1, i-1) adds both dangling ends, so
							// it carries two danglingEnergy terms.
							bestH = Math.min(bestH, this.energies.getEnergy(spacing + 1, i - 1) + energyModel.pairEnergy(residues[spacing + 1], residues[i - 1]) + energyModel.danglingEnergy(residues[i - 1], residues[spacing + 1], residues[i], true) + energyModel.danglingEnergy(residues[spacing + 1], residues[i - 1], residues[spacing], false) + energyModel.multiloopPenalty());
						}
					}
				}

				// The split is searched with no bound. When it returns null, traceTable keeps
				// whatever the cell already held.
				int[] fullSplit = computeMultiSplit(spacing, i, 32767);
				if (fullSplit != null) {
					traceTable[spacing][i][0] = fullSplit[0];
					traceTable[spacing][i][1] = fullSplit[1];
				}

				if (spacing + 1 < length) {
					// Slot 0 takes the lower energy of the neighbour cells (spacing+1, i) and
					// (spacing, i-1); the latter was written earlier in this inner loop. Slot 1 is
					// left as it is.
					if (traceTable[spacing + 1][i][0] < traceTable[spacing][i][0]) {
						traceTable[spacing][i][0] = traceTable[spacing + 1][i][0];
					}
				}
				if (i > 0) {
					if (traceTable[spacing][i - 1][0] < traceTable[spacing][i][0]) {
						traceTable[spacing][i][0] = traceTable[spacing][i - 1][0];
					}
				}

				// foldSegment is bounded by the current best. A better result replaces only the
				// energy in slot 0, not slot 1.
				int[] firstTable = foldSegment(spacing, i, traceTable[spacing][i][0]);
				if (firstTable != null && firstTable[0] < traceTable[spacing][i][0]) {
					traceTable[spacing][i][0] = firstTable[0];
				}

				// The fragment energy is the lower of the direct pair and neighbour candidates and
				// the best split.
				int bestEnergy = Math.min(bestH, traceTable[spacing][i][0]);
				multiloopEnergies.setEnergy(spacing, i, bestEnergy);
			}
        }
    }

	/**
	 * Fills the energy tables column by column, honouring the pair matrix and
	 * positions that are already paired.
	 */
	@Override
	protected void onConstraints() throws InterruptedException {
        // This is the same total as in onTraceback, but the columns start at 4, so progress ends
        // at (totalCells-12)/totalCells. For length 5, that is 20/32.
        final double totalCells = ((double) (length - 1) * length - 6.0) / 2.0
                + ((double) (length - 1) * length * (2 * length - 1) - 30.0) / 6.0;
        double currCells = 0.0;
        byte[] bases = new byte[4];

		for (int spacing = 4; spacing < length; spacing++) {
			currCells += (double) (spacing * (spacing + 1));
			if (progressMeasurer != null) {
				progressMeasurer.setProgress(currCells / totalCells);
			}
			// Here i descends, so (i+1, spacing) in the same column is ready, while (i, spacing-1)
			// comes from the previous column.
			for (int i = spacing - 4; i >= 0; i--) {
				checkStop();

				int bestHairpin = 32767;
				int bestStack = 32767;
				// This is the energy of the inner pair (i+1, spacing-1), which is reused for
				// stacking and for the two-dangle multiloop candidate.
				int bestTwoLoop = this.energies.getEnergy(i + 1, spacing - 1);
				// A pair is scored only when canFormPair passes, the pairMatrix entry is not -1,
				// and the span limit holds. Otherwise bestHairpin stays 32767.
				if (canFormPair(i, spacing) && this.pairMatrix[i][spacing] != -1
						&& !(foundStructure && spacing - i > maxEnergy)) {
					// Hairpin loops of 3 to 30 unpaired bases
					if (spacing - i - 1 <= 30 && spacing - i - 1 > 2) {
						// The array holds residues i through spacing. For example, i=0 and
						// spacing=5 gives 4 unpaired bases and an array of length 6.
						byte[] interiorRegion = new byte[(spacing - i) + 1];
						interiorRegion[0] = residues[i];
						interiorRegion[interiorRegion.length - 1] = residues[spacing];
						boolean hasInterior = false;
						for (int k = 1; k < interiorRegion.length - 1; k++) {
							interiorRegion[k] = residues[i + k];
							// A hairpin is rejected if any enclosed position has a pairPartner
							// above 0, and the scan stops at the first one.
							if (this.pairPartner[i + k] > 0) {
								hasInterior = true;
								break;
							}
						}
						if (!hasInterior) {
							byte[] pairedFlank = null;
							// The two bases before i, in sequence order, are passed only when i >
							// 1; otherwise loopEnergy gets null.
							if (i > 1) {
								pairedFlank = new byte[2];
								pairedFlank[1] = residues[i - 1];
								pairedFlank[0] = residues[i - 2];
							}
							bestHairpin = Math.min(energyModel.loopEnergy(i, spacing, interiorRegion, pairedFlank), bestHairpin);
						}
					}
					if (bestTwoLoop < 32767) {
						bases[0] = residues[i];
						bases[1] = residues[i + 1];
						bases[2] = residues[spacing - 1];
						bases[3] = residues[spacing];
						int mismatchScore = energyModel.terminalMismatch(bases[0], bases[1], bases[2], bases[3]);
						if (mismatchScore < 32767) {
							bestHairpin = Math.min(bestTwoLoop + mismatchScore, bestHairpin);
						}
					}
					// As in onTraceback, interior and then multi loops are bounded by the best so
					// far and clamped with Math.min.
					int finalHair = Math.min(computeConstrainedInteriorLoop(i, spacing, bestHairpin), bestHairpin);
					bestHairpin = Math.min(computeConstrainedMultiLoop(i, spacing, finalHair), finalHair);
					this.energies.setEnergy(i, spacing, bestHairpin);
				}

				// Whether the ends may stay unpaired
				boolean freeRight = isFreeFrom(spacing);
				boolean freeLeft = isFreeFrom(i);

				if (freeRight) {
					// Leaving the right end unpaired copies the left neighbour's value with no
					// penalty. The left-end case below adds multiloopUnpairedPenalty.
					if (multiloopEnergies.getEnergy(i, spacing - 1) < 32767) {
						bestStack = multiloopEnergies.getEnergy(i, spacing - 1);
					}
					if (this.energies.getEnergy(i, spacing - 1) < 32767) {
						if (!this.allowIsolatedPairs || isClosingPair(i, spacing - 1)) {
							bestStack = Math.min(bestStack, this.energies.getEnergy(i, spacing - 1) + energyModel.pairEnergy(residues[i], residues[spacing - 1]) + energyModel.danglingEnergy(residues[spacing - 1], residues[i], residues[spacing], true) + energyModel.multiloopPenalty());
						}
					}
				}
				if (freeLeft) {
					if (multiloopEnergies.getEnergy(i + 1, spacing) < 32767) {
						bestStack = Math.min(energyModel.multiloopUnpairedPenalty() + multiloopEnergies.getEnergy(i + 1, spacing), bestStack);
					}
					if (this.energies.getEnergy(i + 1, spacing) < 32767) {
						if (!this.allowIsolatedPairs || isClosingPair(i + 1, spacing)) {
							bestStack = Math.min(bestStack, this.energies.getEnergy(i + 1, spacing) + energyModel.pairEnergy(residues[i + 1], residues[spacing]) + energyModel.danglingEnergy(residues[i + 1], residues[spacing], residues[i], false) + energyModel.multiloopPenalty());
						}
					}
					// This applies only when both ends are free. The inner pair then carries
					// dangling bases on both sides.
					if (freeRight && bestTwoLoop < 32767) {
						if (!this.allowIsolatedPairs || isClosingPair(i + 1, spacing - 1)) {
							bestStack = Math.min(bestStack, bestTwoLoop + energyModel.pairEnergy(residues[i + 1], residues[spacing - 1]) + energyModel.danglingEnergy(residues[i + 1], residues[spacing - 1], residues[i], false) + energyModel.danglingEnergy(residues[spacing - 1], residues[i + 1], residues[spacing], true) + energyModel.multiloopPenalty());
						}
					}
				}
				// bestHairpin drops below 32767 only if the pair branch above ran. It then holds
				// the stored energy of (i, spacing).
				if (bestHairpin < 32767) {
					if (!this.allowIsolatedPairs || isClosingPair(i, spacing)) {
						bestStack = Math.min(bestStack, energyModel.multiloopPenalty() + bestHairpin + energyModel.pairEnergy(residues[i], residues[spacing]));
					}
				}

				// When box is null, the previous traceTable contents stay, and the neighbour
				// minimums below still apply.
				int[] box = computeSplitCandidate(i, spacing, bestStack);
				if (box != null) {
					traceTable[i][spacing][0] = box[0];
					traceTable[i][spacing][1] = box[1];
				}
				if (traceTable[i + 1][spacing][0] < traceTable[i][spacing][0]) {
					traceTable[i][spacing][0] = traceTable[i + 1][spacing][0];
				}
				if (traceTable[i][spacing - 1][0] < traceTable[i][spacing][0]) {
					traceTable[i][spacing][0] = traceTable[i][spacing - 1][0];
				}

				// The masked split search is bounded by the current best, and only its energy
				// replaces slot 0.
				int[] firstTable = findBestSplitMasked(i, spacing, traceTable[i][spacing][0]);
				if (firstTable != null && firstTable[0] < traceTable[i][spacing][0]) {
					traceTable[i][spacing][0] = firstTable[0];
				}
				int bestEnergy = Math.min(bestStack, traceTable[i][spacing][0]);
				multiloopEnergies.setEnergy(i, spacing, bestEnergy);
			}
			// This runs once after every i in the column is done, so it sees the finished column.
			fillColumnConstrained(spacing);
		}
	}

}
