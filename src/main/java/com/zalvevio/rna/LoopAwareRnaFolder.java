/*
 * Fills RNA minimum-free-energy tables cell by cell and feeds matching terms to partitionModel at
 * each step. onTraceback walks pairs (i, j) with i falling from the last position and j rising
 * from 0. For each pair it combines stacking, findLoopSplit, computeMultiLoop3 and
 * computeInteriorLoop3 into pairEnergies, then builds multiLoopEnergies from neighbouring cells
 * and findBestSplit2. loopStates keeps only three rows, indexed i % 3, because computeMultiLoop3
 * reads only rows i + 1 and i + 2. The value 32767 marks "no structure" everywhere, and onFolded
 * resets every table to it.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.rna.RnaFolder.LoopSplit;

/**
 * Overrides the table and traceback hooks of MinimumFreeEnergyFolder2, and adds loop helpers that
 * cache their results per (i, j).
 */
public class LoopAwareRnaFolder extends MinimumFreeEnergyFolder2 {
	@Override
	protected void allocateTables() {
		// The superclass tables must exist first, and length must already be set, since every
		// array below is sized from it.
		super.allocateTables();
		exteriorEnergies = new int[length];
		exteriorEnergiesNoDangle = new int[length];
		exteriorEnergiesThreePrimeDangle = new int[length];
		exteriorEnergiesFivePrimeDangle = new int[length];
		exteriorEnergiesBothDangles = new int[length];
		exteriorTraceSteps = new TraceStep[length];
		// Each entry is {best split energy, split point}; three rows are enough because only rows
		// i, i + 1 and i + 2 are ever needed together.
		loopStates = new int[3][length][2];
		// Indexed i * length + j; with length 10 the largest key (9, 9) gives 99, which fits in
		// 110 slots.
		loopSplits = new LoopSplit[length * length + length];
	}

	@Override
	protected void onFolded() {
		// Every cell starts at the 32767 sentinel, so each later "< 32767" test treats untouched
		// cells as unreachable.
		for (int i = 0; i < length; i++) {
			foldEnergies[i] = 32767;
			foldEnergiesNoDangle[i] = 32767;
			foldEnergiesFivePrimeDangle[i] = 32767;
			foldEnergiesThreePrimeDangle[i] = 32767;
			foldEnergiesBothDangles[i] = 32767;
			exteriorEnergies[i] = 32767;
			exteriorEnergiesNoDangle[i] = 32767;
			exteriorEnergiesThreePrimeDangle[i] = 32767;
			exteriorEnergiesFivePrimeDangle[i] = 32767;
			exteriorEnergiesBothDangles[i] = 32767;
			positionStates[i][0][0] = positionStates[i][1][0] = positionStates[i][2][0] =
					32767;
			positionStates[i][0][1] = positionStates[i][1][1] = positionStates[i][2][1] =
					32767;
			loopStates[0][i][0] = loopStates[1][i][0] = loopStates[2][i][0] =
					32767;
			loopStates[0][i][1] = loopStates[1][i][1] = loopStates[2][i][1] =
					32767;
		}
		partitionModel.initTables();
	}

	@Override
	public void onTraceback() throws InterruptedException {
		byte stack [] = new byte [4];
		// Equals the sum of i * (i + 1) for i from 3 to length - 1, so progress reaches exactly
		// 1.0 on the last row; for length 10 both sides give 42 + 280 = 322.
		double numCells = (((double)length - 1) * length - 6) / 2 + (((double)length - 1) * length * (2 * length - 1) - 30)/6;
		double progressCount = 0;
		// i falls so that rows i + 1 and i + 2 are complete before row i, and j rises so (i, j -
		// 1) is done before (i, j); j < i - 3 keeps at least three positions between j and i.
		for (int i = length - 1; i >= 3; i--) {
			progressCount += i * (i + 1);
			if (progressMeasurer != null)
				progressMeasurer.setProgress(progressCount / numCells);
			for (int j = 0; j < i - 3; j++) {
				checkStop();
				int sumEnergies = 32767;
				int splitEnergies = 32767;

				// Shared loop computation
				boolean canBePaired = canFormPair(j, i);
				// In isolatedPairs mode a pair is scored only when a neighbouring stacked pair
				// could also form.
				if (canBePaired) {
					boolean addStacked = true;
					if (isolatedPairs)
						addStacked = canFormPair(j + 1, i - 1) || canFormPair(j - 1, i + 1);
					if (addStacked) {
						// When energyLimited is set, spans whose i - j exceeds maxEnergy get no
						// loop terms and keep their stored pairEnergies value.
						boolean addLoops = !energyLimited || i - j <= maxEnergy;
						if (addLoops) {
							// Stacking on the pair (i + 1, j - 1) needs a neighbour on both sides,
							// so it is skipped at the first and last positions.
							if (j > 0 && i < length - 1) {
								stack[0] = residues[i];
								stack[1] = residues[i + 1];
								stack[2] = residues[j - 1];
								stack[3] = residues[j];
								int extraStacked = energyModel.stackEnergy(stack[0], stack[1], stack[2], stack[3]);
								if (extraStacked < 32767) {
									if (pairEnergies.get(i + 1, j - 1) < 32767)
										sumEnergies = pairEnergies.get(i + 1, j - 1) + extraStacked;
									partitionModel.addLeftTerm(i, j, extraStacked);
								}
							}
							// sumEnergies stays 32767 unless the stacking term was finite, so the
							// min falls back to the exterior split energy.
							int loopEnergy = Math.min(findLoopSplit(i, j, sumEnergies).getEnergy(), sumEnergies);

							int multiLoop = Math.min(computeMultiLoop3(i, j, loopEnergy), loopEnergy);

							// splitEnergies is still 32767 here, so computeInteriorLoop3 caches
							// any finite result.
							int interiorLoop = computeInteriorLoop3(i, j, splitEnergies);

							pairEnergies.set(i, j, Math.min(interiorLoop, multiLoop));
						}
					}
				}

				// From here on, splitEnergies collects branch candidates for multiLoopEnergies(i,
				// j): the pair itself, then the shifted pairs (i, j - 1), (i + 1, j) and (i + 1, j
				// - 1), each with a dangle from bulgeEnergy per shifted end.
				int branchPenalty = energyModel.getOffset();
				partitionModel.updateDRight(i, j, pairTypes[residues[i]][residues[j]]);

				if (pairEnergies.get(i, j) < 32767) {
					boolean hairpinFound = !isolatedPairs;
					if (!hairpinFound)
						hairpinFound = isLeftEnd(i, j);
					if (hairpinFound) {
						splitEnergies = Math.min(splitEnergies, pairEnergies.get(i, j) + branchPenalty + pairTypes[residues[i]][residues[j]]);
					}
				}

				if (j > 0) {
					// A finite multiLoopEnergies(i, j - 1) is carried over unchanged; that cell
					// was filled earlier in this same row.
					splitEnergies = (multiLoopEnergies.get(i, j - 1) < 32767 ? Math.min(splitEnergies, multiLoopEnergies.get(i, j - 1)) : splitEnergies);

					partitionModel.updateDLeft(i, j, pairTypes[residues[j - 1]][residues[i]]);
					if (pairEnergies.get(i, j - 1) < 32767) {
						boolean hairpinFound = !isolatedPairs;
						if (!hairpinFound)
							hairpinFound = isLeftEnd(i, j - 1);
						if (hairpinFound) {
							splitEnergies = Math.min(splitEnergies,
									pairEnergies.get(i, j - 1)
									+ pairTypes[residues[j - 1]][residues[i]]
								  + energyModel.bulgeEnergy(residues[j - 1], residues[i], residues[j], true)
								  + branchPenalty);
						}
					}
				}

				if (i < length - 1) {
					partitionModel.updateDDown(i, j, pairTypes[residues[j]][residues[i + 1]]);
					if (pairEnergies.get(i + 1, j) < 32767) {
						boolean hairpinFound = !isolatedPairs;
						if (!hairpinFound)
							hairpinFound = isLeftEnd(i + 1, j);
						if (hairpinFound) {
							splitEnergies = Math.min(splitEnergies, pairEnergies.get(i + 1, j) + branchPenalty + pairTypes[residues[j]][residues[i + 1]] + energyModel.bulgeEnergy(residues[i + 1], residues[j], residues[i], false));
						}
					}
					// (i + 1, j) comes from the previous outer iteration, so it is already final.
					splitEnergies = (multiLoopEnergies.get(i + 1, j) < 32767 ? Math.min(multiLoopEnergies.get(i + 1, j), splitEnergies) : splitEnergies);
				}

				if (j > 0 && i < length - 1) {
					partitionModel.updateDDiag(i, j, pairTypes[residues[j - 1]][residues[i + 1]]);
					if (pairEnergies.get(i + 1, j - 1) < 32767) {
						boolean hairpinFound = !isolatedPairs;
						if (!hairpinFound)
							hairpinFound = isLeftEnd(i + 1, j - 1);
						if (hairpinFound) {
							splitEnergies = Math.min(splitEnergies,
									pairEnergies.get(i + 1, j - 1)
									+ pairTypes[residues[j - 1]][residues[i + 1]]
								  + energyModel.bulgeEnergy(residues[j - 1], residues[i + 1], residues[j], true)
								  + energyModel.bulgeEnergy(residues[i + 1], residues[j - 1], residues[i], false)
								  + branchPenalty);
						}
					}
				}
				partitionModel.accumulateC(i, j);
				partitionModel.updateE(i, j);
				partitionModel.addC(i, j);

				// Find best split insertion point
				int[] split = findBestSplit2(i, j, splitEnergies);
				if (split != null) {
					loopStates[i % 3][j][0] = split[0];
					loopStates[i % 3][j][1] = split[1];
				} else {
					// No split was found, so both the energy and the split point are set to the
					// sentinel.
					loopStates[i % 3][j][0] = loopStates[i % 3][j][1] = 32767;
				}

				// The stored split energy is folded in, so multiLoopEnergies(i, j) is never above
				// the energy held in this entry.
				splitEnergies = Math.min(splitEnergies, loopStates[i % 3][j][0]);

				multiLoopEnergies.set(i, j, splitEnergies);

				partitionModel.addH(i, j);
				partitionModel.accumulateH(i, j);
				partitionModel.accumulateG(i, j);
				partitionModel.addG(i, j);

				// syncIDouble runs once per cell, after every store for (i, j).
				if (partitionModel instanceof PartitionFunction)
					((PartitionFunction)partitionModel).syncIDouble(i, j);
			}
		}
	}

	/**
	 * Passes the same split point k to all four of the partition model's split updates.
	 */
	protected void updateCandidates(int i, int j, int k) {
		partitionModel.updateIOne(i, j, k);
		partitionModel.updateIDown(i, j, k);
		partitionModel.updateILeft(i, j, k);
		partitionModel.updateIDiag(i, j, k);
	}

	/**
	 * Same updates, but skips each one that would reach past the last position through i + 1 or
	 * before the first through k - 1.
	 */
	protected void updateBoundedCandidates(int i, int j, int k) {
		partitionModel.updateIOne(i, j, k);
		if (i < length - 1)
			partitionModel.updateIDown(i, j, k);
		if (k > 0)
			partitionModel.updateILeft(i, j, k);
		if (i < length - 1 && k > 0)
			partitionModel.updateIDiag(i, j, k);
	}

	/**
	 * Returns {energy, split point} for the cheapest split of (i, j) into multiLoopEnergies [i][a]
	 * and [a + 1][j], or null when no split has both parts below 32767. For i < j only the cached
	 * split is returned. It reads whichever of the short or int tables is non-null.
	 */
	protected final int[] findBestSplit2(final int i, final int j, final int maxEnergy) {
		if (i < j) {
			return getCachedSplit(i, j);
		} else {
			// The scan below updates split candidates, so the pending sync for (i, j) runs before
			// it.
			if (partitionModel instanceof PartitionFunction)
				((PartitionFunction)partitionModel).syncIDouble(i, j);
		}
		int bestEnergy = 32767;

		int q = -1;
		// Only one of the two storage forms is expected to be non-null; the short rows are read
		// when present.
		short left[][] = multiLoopEnergies.shortRows;
		int right[][] = multiLoopEnergies.intRows;
		for (int a = i + 1; a < length - 1; a++) {
			int first = (left != null ? left[i][a] : right[i][a]);
			int second = (left != null ? left[a + 1][j] : right[a + 1][j]);

			// In isolatedPairs mode every split point reaches the partition model, even
			// unreachable ones; otherwise only points with both parts finite do.
			if (isolatedPairs)
				updateCandidates(i, j, a);
			// without isolated-pair checks the scan stops at the first unreachable second part
			if (second == 32767) {
				if (!isolatedPairs)
					break;
				continue;
			}
			if (first == 32767)
				continue;
			if (!isolatedPairs)
				updateCandidates(i, j, a);
			// The strict comparison keeps the earliest split on ties: if a = 5 gives 10 + -30 and
			// a = 7 also gives -20, q stays 5.
			if (first + second < bestEnergy) {
				bestEnergy = first + second;
				q = a;
			}
		}
		// second scan starts again from the first position
		for (int a = 0; a < j; a++) {
			int first = (left != null ? left[i][a] : right[i][a]);
			int second = (left != null ? left[a + 1][j] : right[a + 1][j]);
			if (isolatedPairs)
				updateBoundedCandidates(i, j, a);
			if (second == 32767) {
				if (!isolatedPairs)
					break;
				continue;
			}
			if (first == 32767)
				continue;
			if (!isolatedPairs)
				updateBoundedCandidates(i, j, a);
			if (first + second < bestEnergy) {
				bestEnergy = first + second;
				q = a;
			}
		}
		if (bestEnergy < 32767) {
			final int [] result = new int [2];
			result[0] = bestEnergy;
			result[1] = q;
			// Only splits below maxEnergy are cached; onTraceback passes its current branch
			// minimum as maxEnergy.
			if (bestEnergy < maxEnergy)
				cacheSplit(i, j, result);
			return result;
		} else {
			return null;
		}
	}

	public LoopAwareRnaFolder(final EnergyModel energies, final Sequence s) {
		super(energies, s);
		// Sets the inherited tableOption flag after the superclass constructor has run.
		tableOption = true;
	}

	protected int computeInteriorLoop3(int i, int j, int maxEnergy) {
		int bestK = -1, bestL = -1;
		InteriorLoopOrBulgeMinimumRnaStructureElement cached = getInteriorLoopTrace(i, j);
		// A cached trace still flushes the pending partition term, so the partition model sees the
		// same flush either way.
		if (cached != null) {
			if (partitionModel instanceof PartitionFunction)
				((PartitionFunction)partitionModel).flushPendingTerm(i, j);
			return cached.getMinimumFreeEnergy();
		}
		int bestEnergy = 32767;
		int bestLoopEnergy = 0;
		// Inner pair energies are read from the short rows directly.
		final short[][] stack = this.pairEnergies.shortRows;
		final byte[] stackArray = new byte [4];
		int energy;
		int bulgeEnergy;
		stackArray[0] = residues[i];
		stackArray[3] = residues[j];
		// k steps up from i + 1 by at most 31 positions, clipped at the last position; l steps
		// down from j - 1.
		for (int k = i + 1; k <= Math.min(i + 30 + 1, length - 1); k++) {
			final byte [] subStack = new byte [4];
			subStack[0] = residues[i + 1];
			subStack[1] = residues[k - 1];
			stackArray[1] = residues[k];
			for (int l = j - 1; l >= 0; l--) {
				// at most 30 unpaired bases in the loop
				if (k - i + j - l - 2 > 30)
					break;
				subStack[3] = residues[j - 1];
				energy = stack[k][l];
				// k - i + j - l <= 2 only when k = i + 1 and l = j - 1, the directly stacked pair
				// that onTraceback already scores; unreachable inner pairs are skipped too.
				if (k - i + j - l <= 2 || energy == 32767)
					continue;
				stackArray[2] = residues[l];
				subStack[2] = residues[l + 1];

				if (isolatedPairs) {
					// The stacked check below reads stack[k + 1][l - 1], so k at the last position
					// or l at 0 is skipped. In this mode every other loop reaches the partition
					// model before that check, while the else branch passes only finite loop
					// pairEnergies.
					if (k == length - 1 || l == 0)
						continue;
					bulgeEnergy = energyModel.loopEnergy(new int [] {i, k, l, j}, stackArray, subStack);
					partitionModel.addPairedTerm(i, j, k, l, bulgeEnergy);
					// the inner pair must itself be stacked
					if (energy != stack[k + 1][l - 1] + energyModel.stackEnergy(residues[k], residues[k + 1], residues[l - 1], residues[l]))
						continue;
					bulgeEnergy = energyModel.loopEnergy(new int [] {i, k, l, j}, stackArray, subStack);
				} else {
					bulgeEnergy = energyModel.loopEnergy(new int [] {i, k, l, j}, stackArray, subStack);
					if (bulgeEnergy < 32767)
						partitionModel.addPairedTerm(i, j, k, l, bulgeEnergy);
				}
				// The isolatedPairs branch does not filter non-finite loop energies, so they are
				// dropped here.
				if (bulgeEnergy >= 32767)
					continue;
				// The strict comparison keeps the first (k, l) found on ties.
				if (bulgeEnergy + energy < bestEnergy) {
					bestK = k;
					bestL = l;
					bestEnergy = bulgeEnergy + energy;
					bestLoopEnergy = bulgeEnergy;
				}
			}
		}
		// flushPendingTerm runs on both the cached and the computed path.
		if (partitionModel instanceof PartitionFunction)
			((PartitionFunction)partitionModel).flushPendingTerm(i, j);
		// The trace is stored only when the result beats maxEnergy, so a later call for (i, j)
		// recomputes otherwise.
		if (bestEnergy < maxEnergy)
			setInteriorLoopTrace(new InteriorLoopOrBulgeMinimumRnaStructureElement((short)i, (short)j, bestL, bestK, bestEnergy, bestLoopEnergy));
		return bestEnergy;
	}

	protected int computeMultiLoop3(int i, int j, int maxEnergy) {
		// Every candidate reads row i + 1 and column j - 1, so pairs at the last or first position
		// cannot close a multiloop.
		if (i == length - 1 || j == 0) return 32767;
		MultiLoopMinimumRnaStructureElement cached = getMultiLoopTrace(i, j);

		if (cached != null)
			return cached.getMinimumFreeEnergy();

		int bestEnergy = 32767;
		int bestK = -1,
				bestL = -1,
				bestM = -1;
		final byte leftNeighbor = residues[i],
				rightNeighbor = residues[j];
		final byte pairPenalty = energyModel.pairValue(leftNeighbor, rightNeighbor);

		partitionModel.addClosingTerm(i, j, pairPenalty);
		// Four candidates follow, each reading a stored best split from loopStates: inner span (i
		// + 1, j - 1) with no dangles, (i + 2, j - 1) with residue i + 1 dangling, (i + 1, j - 2)
		// with residue j - 1 dangling, and (i + 2, j - 2) with both.
		if (loopStates[(i + 1) % 3][j - 1][0] < 32767) {
			bestEnergy = loopStates[(i + 1) % 3][j - 1][0];
			bestK = i + 1;
			bestL = loopStates[(i + 1) % 3][j - 1][1];
			bestM = j - 1;
		}

		if (i < length - 2) {
			partitionModel.addClosingTermLeftShift(i, j, pairPenalty);
			if (loopStates[(i + 2) % 3][j - 1][0] < 32767) {
				int energy3 = loopStates[(i + 2) % 3][j - 1][0] + energyModel.bulgeEnergy(leftNeighbor, rightNeighbor, residues[i + 1], true);

				if (energy3 < bestEnergy) {
					bestEnergy = energy3;
					bestK = i + 2;
					bestL = loopStates[(i + 2) % 3][j - 1][1];
					bestM = j - 1;
				}
			}
		}

		if (j > 1) {
			partitionModel.addClosingTermRightShift(i, j, pairPenalty);
			if (loopStates[(i + 1) % 3][j - 2][0] < 32767) {
				int energy3 = energyModel.bulgeEnergy(rightNeighbor, leftNeighbor, residues[j - 1], false) + loopStates[(i + 1) % 3][j - 2][0];

				if (energy3 < bestEnergy) {
					bestEnergy = energy3;
					bestK = i + 1;
					bestL = loopStates[(i + 1) % 3][j - 2][1];
					bestM = j - 2;
				}
			}
		}

		if (j > 1 && i < length - 2) {

			partitionModel.addClosingTermBothShifts(i, j, pairPenalty);
			if (loopStates[(i + 2) % 3][j - 2][0] < 32767) {
				int energy3 = energyModel.bulgeEnergy(leftNeighbor, rightNeighbor, residues[i + 1], true) +
					energyModel.bulgeEnergy(rightNeighbor, leftNeighbor, residues[j - 1], false) +
					loopStates[(i + 2) % 3][j - 2][0];

				if (energy3 < bestEnergy) {
					bestEnergy = energy3;
					bestK = i + 2;
					bestL = loopStates[(i + 2) % 3][j - 2][1];
					bestM = j - 2;
				}
			}
		}
		// Closing costs are added once to the chosen candidate: limit and offset from the energy
		// model plus the closing pair's value.
		bestEnergy += energyModel.getLimit() + energyModel.getOffset() + pairPenalty;
		if (bestEnergy < maxEnergy)
			setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(energyModel.getLimit(), i, j, bestK, bestL, bestM, bestEnergy));
		return bestEnergy;
	}

	protected void storeResult(int i, int j, LoopSplit result) {
		// Row-major key; storeResult and getResult must use the same formula.
		loopSplits[i * length + j] = result;
	}

	protected LoopSplit getResult(int i, int j) {
		return loopSplits[i * length + j];
	}

	/**
	 * Cached results return before addExteriorHead, so the partition model sees each (i, j) only on
	 * its first uncached call. exteriorEnergies and foldEnergies contributions are clipped with Math.min(x,
	 * 0.0): a positive value or 32767 adds 0, and -120 adds -120.
	 */
	@Override
	public LoopSplit findLoopSplit(int i, int j, int maxEnergy) {
		LoopSplit cached = getResult(i, j);
		if (cached != null)
			return cached;
		int side5End = -1;
		int side3End = -1;
		// Every candidate below starts from the pair value of (i, j).
		final byte tempEnergy = energyModel.pairValue(residues[i], residues[j]);
		int energyAOneDangle = tempEnergy;
		partitionModel.addExteriorHead(i, j, tempEnergy);
		// A pair of the last and first positions has no neighbours, so only the pair value is
		// returned, uncached.
		if (i == length - 1 && j == 0)
			return new LoopSplit(-1, -1, energyAOneDangle);

		// With room on both sides, four dangle combinations are compared; using a neighbour as a
		// dangle moves its tail start one step further out. For example, pair value 20, dangles
		// -30 and -20, exteriorEnergies[i + 2] = -120 and foldEnergies[j - 2] = 32767 give 20 - 30
		// - 20 - 120 + 0 = -150.
		if (j > 1 && i < length - 2) {
			int leastEnergy = (int) (energyAOneDangle + (energyModel.bulgeEnergy(residues[i], residues[j], residues[i + 1], true)
					+ energyModel.bulgeEnergy(residues[j], residues[i], residues[j - 1], false)
					+ Math.min(exteriorEnergies[i + 2], 0.0)
					+ Math.min(foldEnergies[j - 2], 0.0)));
			side5End = i + 2;
			side3End = j - 2;
			partitionModel.addExteriorBothStems(i, j, tempEnergy);
			int candidate = tempEnergy + energyModel.bulgeEnergy(residues[j], residues[i], residues[j - 1], false) +
				(int)Math.min(exteriorEnergies[i + 1], 0.0) +
				(int)Math.min(foldEnergies[j - 2], 0.0);
			// The strict comparison means the both-dangles choice set first wins any tie.
			if (candidate < leastEnergy) {
				leastEnergy = candidate;
				side5End = i + 1;
				side3End = j - 2;
			}
			partitionModel.addExteriorStemB(i, j, tempEnergy);
			candidate = tempEnergy + energyModel.bulgeEnergy(residues[i], residues[j], residues[i + 1], true) +
				(int)Math.min(exteriorEnergies[i + 2], 0.0) +
				(int)Math.min(foldEnergies[j - 1], 0.0);
			if (candidate < leastEnergy) {
				leastEnergy = candidate;
				side5End = i + 2;
				side3End = j - 1;
			}
			partitionModel.addExteriorStem(i, j, tempEnergy);
			candidate = tempEnergy + (int)Math.min(exteriorEnergies[i + 1], 0.0) +
				(int)Math.min(foldEnergies[j - 1], 0.0);
			if (candidate < leastEnergy) {
				leastEnergy = candidate;
				side5End = i + 1;
				side3End = j - 1;
			}

			LoopSplit result = new LoopSplit(side5End, side3End, leastEnergy);
			if (leastEnergy < maxEnergy)
				storeResult(i, j, result);
			return result;
		}

		// Near the end, i == length - 2 allows residue i + 1 as a dangle and marks side5End as
		// length, while i == length - 1 leaves no 5' side (side5End -2).
		if (i >= length - 2) {
			int leastEnergy = tempEnergy;
			side5End = -2;
			if (i == length - 2) {
				side5End = length;
				leastEnergy += energyModel.bulgeEnergy(residues[i], residues[j], residues[i + 1], true);
				energyAOneDangle += energyModel.bulgeEnergy(residues[i], residues[j], residues[i + 1], true);
				partitionModel.addExteriorStem(i, j, tempEnergy);
			}

			if (j > 0) {
				energyAOneDangle += (int)Math.min(foldEnergies[j - 1], 0.0);
				side3End = j - 1;
				int candidate;
				// When j is 1 there is no position before j - 1, so that candidate has no fold
				// tail.
				if (j > 1) {
					candidate = leastEnergy + energyModel.bulgeEnergy(residues[j], residues[i], residues[j - 1], false) +
						(int)Math.min(foldEnergies[j - 2], 0.0);
				} else {
					candidate = leastEnergy + energyModel.bulgeEnergy(residues[j], residues[i], residues[j - 1], false);
				}
				partitionModel.addExteriorStemB(i, j, tempEnergy);
				if (candidate < energyAOneDangle) {
					energyAOneDangle = candidate;
					side3End = j - 2;
				}
				if (i == length - 2) {
					partitionModel.addExteriorBothStems(i, j, tempEnergy);
				}
			}
			LoopSplit result = new LoopSplit(side5End, side3End, energyAOneDangle);
			if (energyAOneDangle < maxEnergy)
				storeResult(i, j, result);
			return result;
		}

		// The mirror case at the start: j == 1 lets residue 0 dangle, with no fold tail before it.
		if (j <= 1) {
			int leastEnergy = tempEnergy;
			if (j == 1) {
				leastEnergy += energyModel.bulgeEnergy(residues[j], residues[i], residues[j - 1], false);
				energyAOneDangle += energyModel.bulgeEnergy(residues[j], residues[i], residues[j - 1], false);
				partitionModel.addExteriorStemB(i, j, tempEnergy);
			}

			if (i < length - 2) {
				energyAOneDangle += (int)Math.min(exteriorEnergies[i + 1], 0.0);
				side5End = i + 1;
				int candidate = leastEnergy + energyModel.bulgeEnergy(residues[i], residues[j], residues[i + 1], true) +
					(int)Math.min(exteriorEnergies[i + 2], 0.0);
				partitionModel.addExteriorStem(i, j, tempEnergy);
				if (candidate < energyAOneDangle) {
					energyAOneDangle = candidate;
					side5End = i + 2;
				}
				if (j == 1) {
					partitionModel.addExteriorBothStems(i, j, tempEnergy);
				}
			}
			LoopSplit result = new LoopSplit(side5End, side3End, energyAOneDangle);
			if (energyAOneDangle < maxEnergy)
				storeResult(i, j, result);
			return result;
		}

		LoopSplit result = new LoopSplit(-1, -1, energyAOneDangle);
		if (energyAOneDangle < maxEnergy)
			storeResult(i, j, result);
		return result;
	}

	/**
	 * Finds the cheapest exterior pair starting at i or i + 1, one variant per array: exteriorEnergiesNoDangle
	 * with no dangle, exteriorEnergiesThreePrimeDangle with a 3' dangle, exteriorEnergiesFivePrimeDangle with a 5' dangle,
	 * exteriorEnergiesBothDangles with both. exteriorEnergies[i] holds the overall minimum and exteriorTraceSteps[i] its
	 * pair. It reads exteriorEnergies[j] for j from i + 5, which must already be set or still hold the
	 * reset value.
	 */
	@Override
	protected void onPosition(final int i) {
		partitionModel.accumulateRightFactor(i);
		// Each of the four variants starts from a pair reaching the last position, or the one
		// before it.
		exteriorEnergiesNoDangle[i] = pairEnergies.get(i, length - 1);
		byte _5_Prime = residues[i];
		partitionModel.accumulateRightOuter(i, length - 1, pairTypes[_5_Prime][residues[length - 1]]);
		if (exteriorEnergiesNoDangle[i] < 32767) {
			// In isolatedPairs mode only pairs that pass isClosingPair count; otherwise the
			// variant becomes 32767.
			if (!isolatedPairs || isClosingPair(i, length - 1)) {
				exteriorEnergiesNoDangle[i] = exteriorEnergiesNoDangle[i] + pairTypes[_5_Prime][residues[length - 1]];
				exteriorTraceSteps[i] = new TraceStep(i, length - 1);
			} else {
				exteriorEnergiesNoDangle[i] = 32767;
			}
		}
		exteriorEnergies[i] = exteriorEnergiesNoDangle[i];
		partitionModel.accumulateRightPairB(i, length - 2, pairTypes[_5_Prime][residues[length - 2]]);
		if (pairEnergies.get(i, length - 2) < 32767) {
			if (!isolatedPairs || isClosingPair(i, length - 2))
				exteriorEnergiesThreePrimeDangle[i] = energyModel.bulgeEnergy(residues[length - 2], _5_Prime, residues[length - 1], true) + pairEnergies.get(i, length - 2) + pairTypes[_5_Prime][residues[length - 2]];
			if (exteriorEnergiesThreePrimeDangle[i] < exteriorEnergies[i]) {
				exteriorEnergies[i] = exteriorEnergiesThreePrimeDangle[i];
				exteriorTraceSteps[i] = new TraceStep(i, length - 2);
			}
		}

		// The variants that start at i + 1 need i + 1 to stay at least three positions before the
		// last.
		if (i < length - 3) {
			partitionModel.accumulateRightPairOuter(i, length - 1, pairTypes[residues[i + 1]][residues[length - 1]]);
			if (pairEnergies.get(i + 1, length - 1) < 32767) {
				if (!isolatedPairs || isClosingPair(i + 1, length - 1))
					exteriorEnergiesFivePrimeDangle[i] = energyModel.bulgeEnergy(residues[i + 1], residues[length - 1], _5_Prime, false) + pairEnergies.get(i + 1, length - 1) + pairTypes[residues[i + 1]][residues[length - 1]];
				if (exteriorEnergiesFivePrimeDangle[i] < exteriorEnergies[i]) {
					exteriorEnergies[i] = exteriorEnergiesFivePrimeDangle[i];
					exteriorTraceSteps[i] = new TraceStep(i + 1, length - 1);
				}
			}

			partitionModel.accumulateRightPairC(i, length - 2, pairTypes[residues[i + 1]][residues[length - 2]]);
			if (pairEnergies.get(i + 1, length - 2) < 32767) {
				if (!isolatedPairs || isClosingPair(i + 1, length - 2))
					exteriorEnergiesBothDangles[i] = energyModel.bulgeEnergy(residues[i + 1], residues[length - 2], _5_Prime, false)
						+ energyModel.bulgeEnergy(residues[length - 2], residues[i + 1], residues[length - 1], true)
						+ pairEnergies.get(i + 1, length - 2) + pairTypes[residues[i + 1]][residues[length - 2]];
				if (exteriorEnergiesBothDangles[i] < exteriorEnergies[i]) {
					exteriorEnergies[i] = exteriorEnergiesBothDangles[i];
					exteriorTraceSteps[i] = new TraceStep(i + 1, length - 2);
				}
			}
		}

		// Declared outside the loop, so each keeps the last value it was given across later j.
		int rieElementEnergy = 32767,
			bendCoefficient = 32767,
			rieElementSubstructure = 32767,
			outerCandidate = 32767;
		// Pairs end at j - 1 or j - 2, leaving position j as the start of an optional exterior
		// tail.
		for (int j = i + 5; j < length; j++) {
			// Only a negative tail helps; a exteriorEnergies[j] of 32767 contributes 0.
			int energyForJ = (int)Math.min(0.0, exteriorEnergies[j]);
			partitionModel.accumulateRightOuter(i, j - 1, pairTypes[_5_Prime][residues[j - 1]]);
			if (pairEnergies.get(i, j - 1) < 32767) {
				if (!isolatedPairs || isClosingPair(i, j - 1))
					rieElementEnergy = energyForJ + pairEnergies.get(i, j - 1) + pairTypes[_5_Prime][residues[j - 1]];
			}
			// A variant array changes only when the candidate beats both that variant and the
			// overall minimum, so a variant value never drops below exteriorEnergies[i] through
			// this loop.
			if (rieElementEnergy < exteriorEnergiesNoDangle[i]) {
				if (rieElementEnergy < exteriorEnergies[i]) {
					exteriorEnergiesNoDangle[i] = rieElementEnergy;
					exteriorEnergies[i] = exteriorEnergiesNoDangle[i];
					exteriorTraceSteps[i] = new TraceStep(i, j - 1);
				}
			}

			partitionModel.accumulateRightPairB(i, j - 2, pairTypes[_5_Prime][residues[j - 2]]);
			if (pairEnergies.get(i, j - 2) < 32767) {
				if (!isolatedPairs || isClosingPair(i, j - 2))
					bendCoefficient = energyForJ
							+ energyModel.bulgeEnergy(residues[j - 2], _5_Prime, residues[j - 1], true)
							+ pairEnergies.get(i, j - 2)
							+ pairTypes[_5_Prime][residues[j - 2]];
			}
			if (bendCoefficient < exteriorEnergiesThreePrimeDangle[i]) {
				if (bendCoefficient < exteriorEnergies[i]) {
					exteriorEnergiesThreePrimeDangle[i] = bendCoefficient;
					exteriorEnergies[i] = exteriorEnergiesThreePrimeDangle[i];
					exteriorTraceSteps[i] = new TraceStep(i, j - 2);
				}
			}

			partitionModel.accumulateRightPairOuter(i, j - 1, pairTypes[residues[i + 1]][residues[j - 1]]);
			if (pairEnergies.get(i + 1, j - 1) < 32767) {
				if (!isolatedPairs || isClosingPair(i + 1, j - 1))
					rieElementSubstructure = energyForJ
						+ energyModel.bulgeEnergy(residues[i + 1],
							residues[j - 1],
							_5_Prime,
							false)
						+ pairEnergies.get(i + 1, j - 1)
						+ pairTypes[residues[i + 1]][residues[j - 1]];
			}
			if (rieElementSubstructure < exteriorEnergiesFivePrimeDangle[i]) {
				if (rieElementSubstructure < exteriorEnergies[i]) {
					exteriorEnergiesFivePrimeDangle[i] = rieElementSubstructure;
					exteriorEnergies[i] = exteriorEnergiesFivePrimeDangle[i];
					exteriorTraceSteps[i] = new TraceStep(i + 1, j - 1);
				}
			}

			partitionModel.accumulateRightPairC(i, j - 2, pairTypes[residues[i + 1]][residues[j - 2]]);
			if (pairEnergies.get(i + 1, j - 2) < 32767) {
				if (!isolatedPairs || isClosingPair(i + 1, j - 2))
					outerCandidate = energyForJ
							+ energyModel.bulgeEnergy(residues[j - 2], residues[i + 1], residues[j - 1], true)
							+ energyModel.bulgeEnergy(residues[i + 1],
								residues[j - 2],
								_5_Prime, false)
							+ pairEnergies.get(i + 1, j - 2)
							+ pairTypes[residues[i + 1]][residues[j - 2]];
			}
			if (outerCandidate < exteriorEnergiesBothDangles[i]) {
				if (outerCandidate < exteriorEnergies[i]) {
					exteriorEnergiesBothDangles[i] = outerCandidate;
					exteriorEnergies[i] = exteriorEnergiesBothDangles[i];
					exteriorTraceSteps[i] = new TraceStep(i + 1, j - 2);
				}
			}
		}

		// take over the next position's pair when it is at least as good
		if (i < length - 1 && exteriorEnergies[i + 1] <= exteriorEnergies[i] && exteriorTraceSteps[i + 1] != null) {
			// After this, exteriorEnergies[i] is never above exteriorEnergies[i + 1] when position i + 1 has a
			// candidate.
			exteriorEnergies[i] = exteriorEnergies[i + 1];
			// The pair stored for i + 1 is copied as-is, so exteriorTraceSteps[i] can start at a
			// later position than i.
			exteriorTraceSteps[i] = exteriorTraceSteps[i + 1];
		}
	}

}
