/*
 * Holds two 16-by-4 tables of small non-positive integers, each built lazily on first request and
 * then shared by every caller through static fields. Each getter first checks
 * ScoreTableCache.precomputed. When that flag is set, the getter returns the field as it stands,
 * with no lazy build, so the field may still be null. Otherwise a null field is filled by its init
 * method before it is returned. The getters return the live arrays rather than copies.
 */
package com.zalvevio.rna;

public class LoopPenaltyTables {
	/**
	 * Stays null until initPrimaryTable runs, unless something else in the package assigns it.
	 */
	private static int[][] primaryTable = null;
	private static int[][] reorderedTable = null;

	public static int[][] getPrimaryTable() {
		int[][] res;
		res = primaryTable;
		// With precomputed set, the null check below is skipped entirely.
		if (ScoreTableCache.precomputed) {
			return res;
		}
		if (primaryTable == null) {
			initPrimaryTable();
		}
		res = primaryTable;
		return res;
	}

	private static void initPrimaryTable() {

		// Rows are indexed 0 to 15 and columns 0 to 3. Only rows 3, 6, 9, 11, 12 and 14 are
		// non-zero. Rows 3 and 11 hold the same values, and so do rows 12 and 14.
		primaryTable = new int[][] {
				{ 0, 0, 0, 0 },
				{ 0, 0, 0, 0 },
				{ 0, 0, 0, 0 },
				{ -8, -5, -8, -6 },
				{ 0, 0, 0, 0 },
				{ 0, 0, 0, 0 },
				{ -17, -8, -17, -12 },
				{ 0, 0, 0, 0 },
				{ 0, 0, 0, 0 },
				{ -11, -4, -13, -6 },
				{ 0, 0, 0, 0 },
				{ -8, -5, -8, -6 },
				{ -7, -1, -7, -1 },
				{ 0, 0, 0, 0 },
				{ -7, -1, -7, -1 },
				{ 0, 0, 0, 0 }, };

	}

	private static void initReorderedTable() {
		// Java zero-fills the new array, so the explicit zero rows below only restate the default.
		// Rows are set in the order 0, 4, 8, 12, then 1, 5, 9, 13, and so on, stepping by 4. Only
		// rows 3, 6, 9, 11, 12 and 14 end up non-zero.
		reorderedTable = new int[16][4];

		reorderedTable[0][0] = 0;
		reorderedTable[0][1] = 0;
		reorderedTable[0][2] = 0;
		reorderedTable[0][3] = 0;

		reorderedTable[4][0] = 0;
		reorderedTable[4][1] = 0;
		reorderedTable[4][2] = 0;
		reorderedTable[4][3] = 0;

		reorderedTable[8][0] = 0;
		reorderedTable[8][1] = 0;
		reorderedTable[8][2] = 0;
		reorderedTable[8][3] = 0;

		reorderedTable[12][0] = -3;
		reorderedTable[12][1] = -1;
		reorderedTable[12][2] = -2;
		reorderedTable[12][3] = -2;

		reorderedTable[1][0] = 0;
		reorderedTable[1][1] = 0;
		reorderedTable[1][2] = 0;
		reorderedTable[1][3] = 0;

		reorderedTable[5][0] = 0;
		reorderedTable[5][1] = 0;
		reorderedTable[5][2] = 0;
		reorderedTable[5][3] = 0;

		reorderedTable[9][0] = -2;
		reorderedTable[9][1] = -3;
		reorderedTable[9][2] = 0;
		reorderedTable[9][3] = 0;

		reorderedTable[13][0] = 0;
		reorderedTable[13][1] = 0;
		reorderedTable[13][2] = 0;
		reorderedTable[13][3] = 0;

		reorderedTable[2][0] = 0;
		reorderedTable[2][1] = 0;
		reorderedTable[2][2] = 0;
		reorderedTable[2][3] = 0;

		reorderedTable[6][0] = -5;
		reorderedTable[6][1] = -3;
		reorderedTable[6][2] = -2;
		reorderedTable[6][3] = -1;

		reorderedTable[10][0] = 0;
		reorderedTable[10][1] = 0;
		reorderedTable[10][2] = 0;
		reorderedTable[10][3] = 0;

		reorderedTable[14][0] = -3;
		reorderedTable[14][1] = -1;
		reorderedTable[14][2] = -2;
		reorderedTable[14][3] = -2;

		reorderedTable[3][0] = -3;
		reorderedTable[3][1] = -3;
		reorderedTable[3][2] = -4;
		reorderedTable[3][3] = -2;

		reorderedTable[7][0] = 0;
		reorderedTable[7][1] = 0;
		reorderedTable[7][2] = 0;
		reorderedTable[7][3] = 0;

		reorderedTable[11][0] = -3;
		reorderedTable[11][1] = -3;
		reorderedTable[11][2] = -4;
		reorderedTable[11][3] = -2;

		reorderedTable[15][0] = 0;
		reorderedTable[15][1] = 0;
		reorderedTable[15][2] = 0;
		reorderedTable[15][3] = 0;

	}

	public static int[][] getReorderedTable() {
		int[][] res;
		res = reorderedTable;
		// Same rule as getPrimaryTable: with precomputed set, the field is returned even if it is
		// still null.
		if (ScoreTableCache.precomputed) {
			return res;
		}
		if (reorderedTable == null) {
			initReorderedTable();
		}
		res = reorderedTable;
		return res;
	}

}
