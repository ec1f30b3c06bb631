/*
 * Builds a 16x16 table of pair scores once and hands every caller the same static array. Cells are
 * read as [row][column], and Integer.MAX_VALUE marks a cell with no score. getScores fills the
 * field through initScores on the first call that finds it null, unless
 * ScoreTableCache.precomputed is set. In that case it returns the field as it is, which is null if
 * no earlier call built it. Nothing here synchronizes the build.
 */
package com.zalvevio.rna;

public class DinucleotideScoreTable {

	/**
	 * Stays null until initScores runs. That method is the only code shown that assigns it.
	 */
	private static int[][] scores = null;

	/**
	 * Builds the table on the first call and then keeps returning the same array, so a change made
	 * to the result by a caller is seen by every later caller.
	 */
	public static int[][] getScores() {
		// This read happens before the precomputed test, so the early return hands back the field
		// exactly as it stood at that moment.
		int[][] res;
		res = scores;
		// When ScoreTableCache.precomputed is set, the field is returned as it stands, and this
		// class never builds it.
		if (ScoreTableCache.precomputed) {
			return res;
		}
		// Because of the null test, initScores runs at most once per null field. Later calls skip
		// straight to the return and get the already filled array.
		if (scores == null) {
			// After this call the field points to a fully written table, since initScores assigns
			// all 256 cells before it returns.
			initScores();
		}
		// The field is read again because res still holds the null it read before initScores
		// replaced the field.
		res = scores;
		return res;
	}

	// Builds the 16x16 table; Integer.MAX_VALUE marks combinations without a score.
	private static void initScores() {

		// Only the 36 cells where both indices are among 3, 6, 9, 11, 12 and 14 get finite scores.
		// The other 220 cells are UNPAIR. A cell left unassigned would read 0, not UNPAIR, so
		// every cell must be written.
		scores = new int[16][16];

		// Check for UNPAIR before adding. Integer.MAX_VALUE + 13 wraps to a large negative int and
		// would look like a very good score.
		final int UNPAIR = Integer.MAX_VALUE;

		// Cells are written in 4x4 blocks: rows 0-3 with columns 0-3, then columns 4-7, 8-11 and
		// 12-15, and so on for each band of rows. Each cell is assigned once, so the order of the
		// writes has no effect.
		scores[0][0] = UNPAIR;
		scores[0][1] = UNPAIR;
		scores[0][2] = UNPAIR;
		scores[0][3] = UNPAIR;
		scores[1][0] = UNPAIR;
		scores[1][1] = UNPAIR;
		scores[1][2] = UNPAIR;
		scores[1][3] = UNPAIR;
		scores[2][0] = UNPAIR;
		scores[2][1] = UNPAIR;
		scores[2][2] = UNPAIR;
		scores[2][3] = UNPAIR;
		scores[3][0] = UNPAIR;
		scores[3][1] = UNPAIR;
		scores[3][2] = UNPAIR;
		// The six diagonal cells with scores are [3][3] = -9, [6][6] = -33, [9][9] = -33, [11][11]
		// = -5, [12][12] = -9 and [14][14] = -5.
		scores[3][3] = -9;
		scores[0][4] = UNPAIR;
		scores[0][5] = UNPAIR;
		scores[0][6] = UNPAIR;
		scores[0][7] = UNPAIR;
		scores[1][4] = UNPAIR;
		scores[1][5] = UNPAIR;
		scores[1][6] = UNPAIR;
		scores[1][7] = UNPAIR;
		scores[2][4] = UNPAIR;
		scores[2][5] = UNPAIR;
		scores[2][6] = UNPAIR;
		scores[2][7] = UNPAIR;
		scores[3][4] = UNPAIR;
		scores[3][5] = UNPAIR;
		// The table is not symmetric: [3][6] is -22 but [6][3] is -21, so the order of the two
		// indices matters.
		scores[3][6] = -22;
		scores[3][7] = UNPAIR;
		scores[0][8] = UNPAIR;
		scores[0][9] = UNPAIR;
		scores[0][10] = UNPAIR;
		scores[0][11] = UNPAIR;
		scores[1][8] = UNPAIR;
		scores[1][9] = UNPAIR;
		scores[1][10] = UNPAIR;
		scores[1][11] = UNPAIR;
		scores[2][8] = UNPAIR;
		scores[2][9] = UNPAIR;
		scores[2][10] = UNPAIR;
		scores[2][11] = UNPAIR;
		scores[3][8] = UNPAIR;
		// This cell differs from its mirror: [3][9] is -21 while [9][3] is -24.
		scores[3][9] = -21;
		scores[3][10] = UNPAIR;
		// [3][11] = -6 but [11][3] = -13, which is another case where swapping the indices changes
		// the score.
		scores[3][11] = -6;
		scores[0][12] = UNPAIR;
		scores[0][13] = UNPAIR;
		scores[0][14] = UNPAIR;
		scores[0][15] = UNPAIR;
		scores[1][12] = UNPAIR;
		scores[1][13] = UNPAIR;
		scores[1][14] = UNPAIR;
		scores[1][15] = UNPAIR;
		scores[2][12] = UNPAIR;
		scores[2][13] = UNPAIR;
		scores[2][14] = UNPAIR;
		scores[2][15] = UNPAIR;
		scores[3][12] = -11;
		scores[3][13] = UNPAIR;
		scores[3][14] = -14;
		scores[3][15] = UNPAIR;

		// In this band of rows 4 to 7, only row 6 gets finite scores. Rows 4, 5 and 7 are UNPAIR
		// in all 16 columns.
		scores[4][0] = UNPAIR;
		scores[4][1] = UNPAIR;
		scores[4][2] = UNPAIR;
		scores[4][3] = UNPAIR;
		scores[5][0] = UNPAIR;
		scores[5][1] = UNPAIR;
		scores[5][2] = UNPAIR;
		scores[5][3] = UNPAIR;
		scores[6][0] = UNPAIR;
		scores[6][1] = UNPAIR;
		scores[6][2] = UNPAIR;
		scores[6][3] = -21;
		scores[7][0] = UNPAIR;
		scores[7][1] = UNPAIR;
		scores[7][2] = UNPAIR;
		scores[7][3] = UNPAIR;
		scores[4][4] = UNPAIR;
		scores[4][5] = UNPAIR;
		scores[4][6] = UNPAIR;
		scores[4][7] = UNPAIR;
		scores[5][4] = UNPAIR;
		scores[5][5] = UNPAIR;
		scores[5][6] = UNPAIR;
		scores[5][7] = UNPAIR;
		scores[6][4] = UNPAIR;
		scores[6][5] = UNPAIR;
		scores[6][6] = -33;
		scores[6][7] = UNPAIR;
		scores[7][4] = UNPAIR;
		scores[7][5] = UNPAIR;
		scores[7][6] = UNPAIR;
		scores[7][7] = UNPAIR;
		scores[4][8] = UNPAIR;
		scores[4][9] = UNPAIR;
		scores[4][10] = UNPAIR;
		scores[4][11] = UNPAIR;
		scores[5][8] = UNPAIR;
		scores[5][9] = UNPAIR;
		scores[5][10] = UNPAIR;
		scores[5][11] = UNPAIR;
		scores[6][8] = UNPAIR;
		scores[6][9] = -24;
		scores[6][10] = UNPAIR;
		scores[6][11] = -14;
		scores[7][8] = UNPAIR;
		scores[7][9] = UNPAIR;
		scores[7][10] = UNPAIR;
		scores[7][11] = UNPAIR;
		scores[4][12] = UNPAIR;
		scores[4][13] = UNPAIR;
		scores[4][14] = UNPAIR;
		scores[4][15] = UNPAIR;
		scores[5][12] = UNPAIR;
		scores[5][13] = UNPAIR;
		scores[5][14] = UNPAIR;
		scores[5][15] = UNPAIR;
		scores[6][12] = -21;
		scores[6][13] = UNPAIR;
		scores[6][14] = -21;
		scores[6][15] = UNPAIR;
		scores[7][12] = UNPAIR;
		scores[7][13] = UNPAIR;
		scores[7][14] = UNPAIR;
		scores[7][15] = UNPAIR;
		// In rows 8 to 11, rows 9 and 11 carry scores, while rows 8 and 10 are entirely UNPAIR.
		scores[8][0] = UNPAIR;
		scores[8][1] = UNPAIR;
		scores[8][2] = UNPAIR;
		scores[8][3] = UNPAIR;
		scores[9][0] = UNPAIR;
		scores[9][1] = UNPAIR;
		scores[9][2] = UNPAIR;
		scores[9][3] = -24;
		scores[10][0] = UNPAIR;
		scores[10][1] = UNPAIR;
		scores[10][2] = UNPAIR;
		scores[10][3] = UNPAIR;
		scores[11][0] = UNPAIR;
		scores[11][1] = UNPAIR;
		scores[11][2] = UNPAIR;
		scores[11][3] = -13;
		scores[8][4] = UNPAIR;
		scores[8][5] = UNPAIR;
		scores[8][6] = UNPAIR;
		scores[8][7] = UNPAIR;
		scores[9][4] = UNPAIR;
		scores[9][5] = UNPAIR;
		// At -34 this is the lowest value in the table. Its mirror [6][9] is only -24.
		scores[9][6] = -34;
		scores[9][7] = UNPAIR;
		scores[10][4] = UNPAIR;
		scores[10][5] = UNPAIR;
		scores[10][6] = UNPAIR;
		scores[10][7] = UNPAIR;
		scores[11][4] = UNPAIR;
		scores[11][5] = UNPAIR;
		scores[11][6] = -25;
		scores[11][7] = UNPAIR;
		scores[8][8] = UNPAIR;
		scores[8][9] = UNPAIR;
		scores[8][10] = UNPAIR;
		scores[8][11] = UNPAIR;
		scores[9][8] = UNPAIR;
		scores[9][9] = -33;
		scores[9][10] = UNPAIR;
		// [9][11] = -15 against [11][9] = -21, so a lookup that swaps its indices gets a different
		// score.
		scores[9][11] = -15;
		scores[10][8] = UNPAIR;
		scores[10][9] = UNPAIR;
		scores[10][10] = UNPAIR;
		scores[10][11] = UNPAIR;
		scores[11][8] = UNPAIR;
		scores[11][9] = -21;
		scores[11][10] = UNPAIR;
		scores[11][11] = -5;
		scores[8][12] = UNPAIR;
		scores[8][13] = UNPAIR;
		scores[8][14] = UNPAIR;
		scores[8][15] = UNPAIR;
		scores[9][12] = -22;
		scores[9][13] = UNPAIR;
		scores[9][14] = -25;
		scores[9][15] = UNPAIR;
		scores[10][12] = UNPAIR;
		scores[10][13] = UNPAIR;
		scores[10][14] = UNPAIR;
		scores[10][15] = UNPAIR;
		scores[11][12] = -14;
		scores[11][13] = UNPAIR;
		// This cell and [14][11] = 3 are the only positive scores; every other finite entry is
		// negative.
		scores[11][14] = 13;
		scores[11][15] = UNPAIR;
		// In the last band, rows 12 and 14 hold scores and rows 13 and 15 are UNPAIR throughout.
		scores[12][0] = UNPAIR;
		scores[12][1] = UNPAIR;
		scores[12][2] = UNPAIR;
		scores[12][3] = -13;
		scores[13][0] = UNPAIR;
		scores[13][1] = UNPAIR;
		scores[13][2] = UNPAIR;
		scores[13][3] = UNPAIR;
		scores[14][0] = UNPAIR;
		scores[14][1] = UNPAIR;
		scores[14][2] = UNPAIR;
		scores[14][3] = -10;
		scores[15][0] = UNPAIR;
		scores[15][1] = UNPAIR;
		scores[15][2] = UNPAIR;
		scores[15][3] = UNPAIR;
		scores[12][4] = UNPAIR;
		scores[12][5] = UNPAIR;
		scores[12][6] = -24;
		scores[12][7] = UNPAIR;
		scores[13][4] = UNPAIR;
		scores[13][5] = UNPAIR;
		scores[13][6] = UNPAIR;
		scores[13][7] = UNPAIR;
		scores[14][4] = UNPAIR;
		scores[14][5] = UNPAIR;
		scores[14][6] = -15;
		scores[14][7] = UNPAIR;
		scores[15][4] = UNPAIR;
		scores[15][5] = UNPAIR;
		scores[15][6] = UNPAIR;
		scores[15][7] = UNPAIR;
		scores[12][8] = UNPAIR;
		scores[12][9] = -21;
		scores[12][10] = UNPAIR;
		scores[12][11] = -10;
		scores[13][8] = UNPAIR;
		scores[13][9] = UNPAIR;
		scores[13][10] = UNPAIR;
		scores[13][11] = UNPAIR;
		scores[14][8] = UNPAIR;
		scores[14][9] = -14;
		scores[14][10] = UNPAIR;
		scores[14][11] = 3;
		scores[15][8] = UNPAIR;
		scores[15][9] = UNPAIR;
		scores[15][10] = UNPAIR;
		scores[15][11] = UNPAIR;
		scores[12][12] = -9;
		scores[12][13] = UNPAIR;
		// [12][14] = -13 while [14][12] = -6.
		scores[12][14] = -13;
		scores[12][15] = UNPAIR;
		scores[13][12] = UNPAIR;
		scores[13][13] = UNPAIR;
		scores[13][14] = UNPAIR;
		scores[13][15] = UNPAIR;
		scores[14][12] = -6;
		scores[14][13] = UNPAIR;
		scores[14][14] = -5;
		scores[14][15] = UNPAIR;
		scores[15][12] = UNPAIR;
		scores[15][13] = UNPAIR;
		scores[15][14] = UNPAIR;
		// This is the final cell written. After it, no cell is left at the default 0.
		scores[15][15] = UNPAIR;
	}
}
