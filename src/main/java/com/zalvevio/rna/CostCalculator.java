package com.zalvevio.rna;

/**
 * Computes the cost of folding a sequence.
 */

public class CostCalculator {

	private CountSource model;

	/**
	 * Creates a new cost calculator.
	 * 
	 * @param model
	 *            The energy model to use.
	 */
	public CostCalculator(CountSource model) {
		this.model = model;
	}

	/**
	 * Computes the total cost of folding a sequence. Computes either a hairpin,
	 * internal loop or multiloop.
	 * 
	 * @param i
	 *            The i position of the innerloop.
	 * @param j
	 *            The j position of the innerloop.
	 * @param seq1
	 *            The first sequence.
	 * @param seq2
	 *            The second sequence.
	 * 
	 * @return The total cost.
	 */
	public int totalCost(int i, int j, byte[] seq1, byte seq2[]) {
		// Kept only for spans of 3 or less; a longer span replaces it with the terminal mismatch energy
		// rather than adding to it.
		int ct = model.getPairType(seq1[0], seq1[seq1.length - 1]);
		// Positions strictly between i and j, e.g. i=2, j=7 gives 4.
		int lentemp = j - i - 1;
		// Any nonzero mode skips the energy model entirely.
		if (AlignmentSorter.mode != 0) {
			return lentemp + 3;
		}
		if (lentemp > 3) {
			// Pair codes are first*4+last, e.g. 2 and 3 give 11; seq1 needs at least two elements
			// here.
			ct = model.getStackEnergy((byte) (seq1[0] * 4
					+ seq1[seq1.length - 1]),
					(byte) (seq1[1] * 4 + seq1[seq1.length - 2]));
		}
		lentemp = model.getLoopPenalty(lentemp);
		int cost = ct + lentemp + partialCost(i, j, seq1)
				+ tailCost(i, j, seq1, seq2);
		return cost;
	}

	/**
	 * Computes the partial cost of a loop from the table of loops of length 4.
	 * 
	 * @param i
	 *            The i position of the innerloop.
	 * @param j
	 *            The j position of the innerloop.
	 * @param seq1
	 *            The first sequence.
	 * 
	 * @return The partial cost.
	 */
	public int partialCost(int i, int j, byte[] seq1) {
		int cost = 0;
		int len = j - i - 1;
		if (AlignmentSorter.mode != 0) {
			return len;
		}
		// Only length 4 reaches the lookup; length 3 returns 0.
		if (len > 4 || len < 3) {
			return 0;
		} 
		// base-4 index of the loop sequence
		int index = 0;
		// Built from all of seq1, not len: [1,0,3,2] gives 78. More than 15 elements overflow int.
		for (int k = 0; k < seq1.length; k++) {
			index = index * 4 + seq1[k];
		}
		if (len == 4) {
			cost = model.getSpecialLoopBonus(index);
		}
		return cost;
	}

	/**
	 * Computes the tail penalty. Includes the bulge or multiloop complexity penalty.
	 *
	 * @param i The i position of the innerloop.
	 * @param j The j position of the innerloop.
	 * @param seq1 The first sequence.
	 * @param seq2 The second sequence.
	 *
	 * @return The total cost.
	 */
	public int tailCost(int i, int j, byte[] seq1, byte seq2[]) {
		int bp = seq1[seq1.length - 1];//a bulge
		if (AlignmentSorter.mode == 0) {
			int cost = 0;
			if (bp == 3) {
				// A null seq2 counts as 1, so seq2[1] is never read then.
				bp = seq2 == null ? 1 : seq2[0];
				if (bp == 2) {
					bp = seq2[1];
					if (bp == 2) {
						bp = seq1[0];
						if (bp == 2) {//a multiloop
							cost += model.getMaxEnergy();
						}
						// Every branch resets bp to 1, so only the loop below decides the bulge
						// penalty.
						bp = 1;
					} else {
						bp = 1;
					}
				} else {
					bp = 1;
				}
			}else{
				bp = 1;
			}

			// The bulge penalty applies only if every interior element is 1; with two or fewer
			// elements the loop is empty and it always applies.
			for (int k = 1; k < seq1.length - 1; k++) {
				if (seq1[k] == 1) {
					bp = 1;
				} else {
					bp = 0;
					break;
				}
			}
			if(bp != 0){
				return cost + model.getMultiLoopPenalty(j - i - 1);
			}
			
			return cost;
		} else {
			// Nonzero mode returns seq1[1], or the last element when seq1 has two or fewer.
			return seq1.length > 2 ? seq1[1] : bp;
		}
	}
}
