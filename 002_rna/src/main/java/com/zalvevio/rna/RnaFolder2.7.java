/*
 * Finds and caches, for a segment left..right, the cheapest split into two sub-segments closed as
 * a multiloop. Sub-segment energies come from the short or int table in MinimumFreeEnergyFolding.
 * foldSegment scans split points in two loops and, at each split, tries three arrangements: both
 * outer ends joined directly, right and split+1 left unpaired, or left and split+1 left unpaired.
 * The lowest total is packed into an eight-element array and cached in cells as a
 * CoaxialStackFirst. Both caches are indexed by left * length + right, so each needs at least
 * length * length slots.
 */
package com.zalvevio.rna;

public class RnaFolder2 extends MinimumFreeEnergyFolder {

	/** Cached results of foldSegment, indexed by left * length + right */
	protected CoaxialStackFirst[] cells;

	/** Cached outer entries, indexed by left * length + right */
	protected CoaxialStackFirst[] leftMoves;

	/** Unpacked view of an eight element folding result */
	public static class CoaxialStackFirst {
		protected final int leftStart;
		protected final int end;
		protected final int rightStart;
		protected final int rightEnd;
		protected final int gapEnd;
		protected final int gapStart;
		protected final int energy;
		protected final int flag;
		protected final int[] values;

		/**
		 * Keeps a reference to the given array rather than a copy, so values and the unpacked
		 * fields read the same numbers only while nobody writes to the array.
		 */
		public CoaxialStackFirst(int[] values) {
			this.leftStart = values[1];
			this.end = values[2];
			this.rightStart = values[3];
			this.rightEnd = values[4];
			this.energy = values[0];
			this.flag = values[5];
			this.gapEnd = values[6];
			this.gapStart = values[7];
			this.values = values;
		}
	}

	/**
	 * Returns null in three cases: at the sequence edges, when no arrangement has finite energy,
	 * or when an existing cache entry is null. bestEstimate never changes the result; it only
	 * decides whether the result is cached.
	 */
	private int[] foldSegment(int left, int right, int bestEstimate) {
		// Matches the largest short value, so any table entry at or above it counts as unreachable
		// and is skipped.
		final int INFINITY = 0x7fff;
		if (left == length - 1) {
			return null;
		}
		if (right == 0) {
			return null;
		}
		// Only results that beat their bestEstimate are stored, so segments that did not are
		// computed again on every call.
		if (cells[left * length + right] != null) {
			return getInnerEntry(left, right);
		}

		int bestString = INFINITY;

		int i = -1, j = -1, k = -1, l = -1, m = -1, n = -1, d = 0;
		int firstMin = INFINITY, secondMin = INFINITY;
		short[][] stackTable = MinimumFreeEnergyFolding.shortTable;
		int[][] smallapSegmentTable = MinimumFreeEnergyFolding.intTable;
		byte a = residues[left], b = residues[left + 1];
		byte y = residues[right], z = residues[right - 1];
		int multiLoopLength = energyModel.getMultiloopClosing();

		int energy1;
		int energy2;
		int thisEnergy;
		// With left = 0 and length = 10 this tries split = 4 through 8, so split + 1 stays a valid
		// index.
		for (int split = left + 4; split < length - 1; split++) {
			// the short table is used when present, else the int table
			energy1 = stackTable != null ? stackTable[left][split]
					: smallapSegmentTable[left][split];
			energy2 = stackTable != null ? stackTable[split + 1][right]
					: smallapSegmentTable[split + 1][right];
			// Both lookups read row split + 2, which exists only while split + 2 < length;
			// otherwise firstMin and secondMin keep their earlier values but go unused.
			if (split + 2 < length) {
				firstMin = stackTable != null ? stackTable[split + 2][right - 1]
						: smallapSegmentTable[split + 2][right - 1];
				secondMin = stackTable != null ? stackTable[split + 2][right]
						: smallapSegmentTable[split + 2][right];
			}
			thisEnergy = stackTable != null ? stackTable[left + 1][split]
					: smallapSegmentTable[left + 1][split];

			byte c = residues[split];
			byte d1 = residues[split + 1];

			// left..split and split+1..right
			if (energy1 < INFINITY
					&& energy2 < INFINITY
					&& (!allowIsolatedPairs || canFormPair(left, split)
							&& isFreeFromPair(split + 1, right))) {
				int energyTerminal = energyModel.terminalPenalty(c, d1, y, a);
				// Adds both sub-segment energies, the mismatch terms of the two pairs and two
				// multiloop closing costs. For example, 30 + 40 + 2 + 3 + 2 * 34 + 5 gives 148.
				int newEnergy = energy1 + energy2 + pairMismatch[a][c]
						+ pairMismatch[d1][y] + 2 * multiLoopLength
						+ energyTerminal;
				if (newEnergy < bestString) {
					bestString = newEnergy;
					i = left;
					j = split;
					k = split + 1;
					l = right;
					d = energyTerminal;
					// m and n set to -1 mark that this arrangement leaves no residue unpaired.
					m = -1;
					n = -1;
				}
			}

			if (split + 2 < length) {
				// left..split and split+2..right-1, split+1 and right unpaired
				if (energy1 < INFINITY
						&& firstMin < INFINITY
						&& (!allowIsolatedPairs || canFormPair(left, split)
								&& isFreeFromPair(split + 2, right - 1))) {
					byte d2 = residues[split + 2];
					int mismattch = energyModel.interiorMismatch(z, d2, y, d1,
							a, c);
					int newEnergy = energy1 + firstMin + pairMismatch[a][c]
							+ pairMismatch[d2][z] + 2 * multiLoopLength
							+ mismattch;
					if (newEnergy < bestString) {
						bestString = newEnergy;
						i = left;
						j = split;
						k = split + 2;
						l = right - 1;
						// Stores the two unpaired positions in ascending order, whichever side
						// they came from.
						m = Math.min(split + 1, right);
						n = Math.max(split + 1, right);
						d = mismattch;
					}
				}

				// left+1..split and split+2..right, left and split+1 unpaired
				if (thisEnergy < INFINITY
						&& secondMin < INFINITY
						&& (!allowIsolatedPairs || canFormPair(left + 1, split)
								&& isFreeFromPair(split + 2, right))) {
					byte d2 = residues[split + 2];
					int mismattch = energyModel.interiorMismatch(c, b, d1, a,
							d2, y);
					int newEnergy = thisEnergy + secondMin + pairMismatch[b][c]
							+ pairMismatch[d2][y] + 2 * multiLoopLength
							+ mismattch;
					if (newEnergy < bestString) {
						bestString = newEnergy;
						i = left + 1;
						j = split;
						k = split + 2;
						l = right;
						m = Math.min(split + 1, left);
						n = Math.max(split + 1, left);
						d = mismattch;
					}
				}
			}
		}

		// For right = 9 this tries split = 0 through 4, so split + 2 ≤ right - 3 and no length
		// guard is needed here.
		for (int split = 0; split < right - 4; split++) {
			energy1 = stackTable != null ? stackTable[left][split]
					: smallapSegmentTable[left][split];
			energy2 = stackTable != null ? stackTable[split + 1][right]
					: smallapSegmentTable[split + 1][right];
			firstMin = stackTable != null ? stackTable[split + 2][right - 1]
					: smallapSegmentTable[split + 2][right - 1];
			thisEnergy = stackTable != null ? stackTable[left + 1][split]
					: smallapSegmentTable[left + 1][split];
			secondMin = stackTable != null ? stackTable[split + 2][right]
					: smallapSegmentTable[split + 2][right];

			byte c = residues[split];
			byte d1 = residues[split + 1];
			byte d2 = residues[split + 2];

			// The tie rule is strict less-than, so on equal energy the arrangement found first, in
			// loop and branch order, wins.
			if (energy1 < INFINITY
					&& energy2 < INFINITY
					&& (!allowIsolatedPairs || isFreeFromPair(left, split)
							&& canFormPair(split + 1, right))) {
				int energyTerminal = energyModel.terminalPenalty(c, d1, y, a);
				int newEnergy = energy1 + energy2 + pairMismatch[a][c]
						+ pairMismatch[d1][y] + 2 * multiLoopLength
						+ energyTerminal;
				if (newEnergy < bestString) {
					bestString = newEnergy;
					i = left;
					j = split;
					k = split + 1;
					l = right;
					d = energyTerminal;
					m = -1;
					n = -1;
				}
			}

			if (energy1 < INFINITY
					&& firstMin < INFINITY
					&& (!allowIsolatedPairs || isFreeFromPair(left, split)
							&& canFormPair(split + 2, right - 1))) {
				int mismattch = energyModel.interiorMismatch(z, d2, y, d1, a, c);
				int newEnergy = energy1 + firstMin + pairMismatch[a][c]
						+ pairMismatch[d2][z] + 2 * multiLoopLength + mismattch;
				if (newEnergy < bestString) {
					bestString = newEnergy;
					i = left;
					j = split;
					k = split + 2;
					l = right - 1;
					m = Math.min(split + 1, right);
					n = Math.max(split + 1, right);
					d = mismattch;
				}
			}

			if (thisEnergy < INFINITY
					&& secondMin < INFINITY
					&& (!allowIsolatedPairs || isFreeFromPair(left + 1, split)
							&& canFormPair(split + 2, right))) {
				int mismattch = energyModel.interiorMismatch(c, b, d1, a, d2, y);
				int newEnergy = thisEnergy + secondMin + pairMismatch[b][c]
						+ pairMismatch[d2][y] + 2 * multiLoopLength + mismattch;
				if (newEnergy < bestString) {
					bestString = newEnergy;
					i = left + 1;
					j = split;
					k = split + 2;
					l = right;
					m = Math.min(split + 1, left);
					n = Math.max(split + 1, left);
					d = mismattch;
				}
			}
		}

		// Still INFINITY means no split gave two finite sub-segment energies.
		if (bestString >= INFINITY) {
			return null;
		}

		// Layout read by CoaxialStackFirst: energy, the four sub-segment bounds, the extra term,
		// then the two unpaired positions.
		int[] returnStuff = new int[8];
		returnStuff[0] = bestString;
		returnStuff[1] = i;
		returnStuff[2] = j;
		returnStuff[3] = k;
		returnStuff[4] = l;
		returnStuff[5] = d;
		returnStuff[6] = m;
		returnStuff[7] = n;

		// Results equal to bestEstimate are returned but not cached.
		if (bestString < bestEstimate) {
			putInnerEntry(left, right, returnStuff);
		}

		return returnStuff;
	}

	/**
	 * Returns the stored array itself, so changes to it by the caller change the cached entry.
	 */
	protected int[] getOuterEntry(int left, int right) {
		CoaxialStackFirst toReturn = leftMoves[left * length + right];
		if (toReturn == null) {
			return null;
		}
		return toReturn.values;
	}

	protected void putOuterEntry(int left, int right, int[] values) {
		// Overwrites any earlier entry for the same pair without checking it.
		leftMoves[left * length + right] = new CoaxialStackFirst(values);
	}

	protected int[] getInnerEntry(int left, int right) {
		CoaxialStackFirst toReturn = cells[left * length + right];
		if (toReturn == null) {
			return null;
		}
		return toReturn.values;
	}

	/**
	 * Same index scheme as putOuterEntry but writes to cells, the cache that foldSegment reads
	 * back.
	 */
	protected void putInnerEntry(int left, int right, int[] values) {
		cells[left * length + right] = new CoaxialStackFirst(values);
	}
}
