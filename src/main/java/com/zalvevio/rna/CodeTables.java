/*
 * Holds two 16 by 4 integer tables, each built on the first call to its getter, kept in a static
 * field and returned by reference on every later call. Building is skipped while
 * BuildFlags.disabled is true, so a getter returns null in that state unless an earlier call
 * already built the table. The getters return the stored array itself, so a caller that writes
 * into it changes what every later caller of that getter sees.
 */
package com.zalvevio.rna;

/**
 * Lazily built constant integer tables.
 *
 */
public class CodeTables {

	private static int[][] tableOne = null;

	/**
	 * Get table one, a 16 by 4 table that is filled on first use.
	 * @return a two dimensional int array, or null if initialisation is disabled
	 */
	public static int[][] getTableOne() {
		// Only a null field triggers building, so the table is filled at most once while the flag
		// stays off; with the flag on, the field is returned as it stands.
		if(!BuildFlags.disabled) if (tableOne==null) initTableOne();
		return tableOne;
	}

	/**
	 * Allocates a fresh zero-filled array and replaces the field. Only rows 3, 6, 9, 11, 12 and 14
	 * receive nonzero values; rows 3 and 11 hold equal values, and so do rows 12 and 14.
	 */
	private static void initTableOne() {
		tableOne = new int[16][4];
tableOne[0][0] = 0;
tableOne[0][1] = 0;
tableOne[0][2] = 0;
tableOne[0][3] = 0;
tableOne[1][0] = 0;
tableOne[1][1] = 0;
tableOne[1][2] = 0;
tableOne[1][3] = 0;
tableOne[2][0] = 0;
tableOne[2][1] = 0;
tableOne[2][2] = 0;
tableOne[2][3] = 0;
tableOne[3][0] = -8;
tableOne[3][1] = -5;
tableOne[3][2] = -8;
tableOne[3][3] = -6;
tableOne[4][0] = 0;
tableOne[4][1] = 0;
tableOne[4][2] = 0;
tableOne[4][3] = 0;
tableOne[5][0] = 0;
tableOne[5][1] = 0;
tableOne[5][2] = 0;
tableOne[5][3] = 0;
tableOne[6][0] = -17;
tableOne[6][1] = -8;
tableOne[6][2] = -17;
tableOne[6][3] = -12;
tableOne[7][0] = 0;
tableOne[7][1] = 0;
tableOne[7][2] = 0;
tableOne[7][3] = 0;
tableOne[8][0] = 0;
tableOne[8][1] = 0;
tableOne[8][2] = 0;
tableOne[8][3] = 0;
tableOne[9][0] = -11;
tableOne[9][1] = -4;
tableOne[9][2] = -13;
tableOne[9][3] = -6;
tableOne[10][0] = 0;
tableOne[10][1] = 0;
tableOne[10][2] = 0;
tableOne[10][3] = 0;
tableOne[11][0] = -8;
tableOne[11][1] = -5;
tableOne[11][2] = -8;
tableOne[11][3] = -6;
tableOne[12][0] = -7;
tableOne[12][1] = -1;
tableOne[12][2] = -7;
tableOne[12][3] = -1;
tableOne[13][0] = 0;
tableOne[13][1] = 0;
tableOne[13][2] = 0;
tableOne[13][3] = 0;
tableOne[14][0] = -7;
tableOne[14][1] = -1;
tableOne[14][2] = -7;
tableOne[14][3] = -1;
tableOne[15][0] = 0;
tableOne[15][1] = 0;
tableOne[15][2] = 0;
tableOne[15][3] = 0;
	}

	/**
	 * Uses the same lazy scheme as tableOne with its own field, so each table is built
	 * independently of the other.
	 */
	private static int[][] tableTwo = null;

	/**
	 * Get table two, a 16 by 4 table that is filled on first use.
	 * @return a two dimensional int array, or null if initialisation is disabled
	 */
	public static int[][] getTableTwo() {
		if(!BuildFlags.disabled) if (tableTwo == null) initTableTwo();
		return tableTwo;
	}

	private static void initTableTwo() {
		// Rows are assigned in the order 0, 4, 8, 12, then 1, 5, 9, 13 and so on, stepping the row
		// by four. The nonzero rows are 3, 6, 9, 11, 12 and 14, the same set as in tableOne; rows
		// 3 and 11 hold equal values, and so do rows 12 and 14.
		tableTwo = new int[16][4];
tableTwo[0][0] = 0;
tableTwo[0][1] = 0;
tableTwo[0][2] = 0;
tableTwo[0][3] = 0;
tableTwo[4][0] = 0;
tableTwo[4][1] = 0;
tableTwo[4][2] = 0;
tableTwo[4][3] = 0;
tableTwo[8][0] = 0;
tableTwo[8][1] = 0;
tableTwo[8][2] = 0;
tableTwo[8][3] = 0;
tableTwo[12][0] = -3;
tableTwo[12][1] = -1;
tableTwo[12][2] = -2;
tableTwo[12][3] = -2;
tableTwo[1][0] = 0;
tableTwo[1][1] = 0;
tableTwo[1][2] = 0;
tableTwo[1][3] = 0;
tableTwo[5][0] = 0;
tableTwo[5][1] = 0;
tableTwo[5][2] = 0;
tableTwo[5][3] = 0;
tableTwo[9][0] = -2;
tableTwo[9][1] = -3;
tableTwo[9][2] = 0;
tableTwo[9][3] = 0;
tableTwo[13][0] = 0;
tableTwo[13][1] = 0;
tableTwo[13][2] = 0;
tableTwo[13][3] = 0;
tableTwo[2][0] = 0;
tableTwo[2][1] = 0;
tableTwo[2][2] = 0;
tableTwo[2][3] = 0;
tableTwo[6][0] = -5;
tableTwo[6][1] = -3;
tableTwo[6][2] = -2;
tableTwo[6][3] = -1;
tableTwo[10][0] = 0;
tableTwo[10][1] = 0;
tableTwo[10][2] = 0;
tableTwo[10][3] = 0;
tableTwo[14][0] = -3;
tableTwo[14][1] = -1;
tableTwo[14][2] = -2;
tableTwo[14][3] = -2;
tableTwo[3][0] = -3;
tableTwo[3][1] = -3;
tableTwo[3][2] = -4;
tableTwo[3][3] = -2;
tableTwo[7][0] = 0;
tableTwo[7][1] = 0;
tableTwo[7][2] = 0;
tableTwo[7][3] = 0;
tableTwo[11][0] = -3;
tableTwo[11][1] = -3;
tableTwo[11][2] = -4;
tableTwo[11][3] = -2;
tableTwo[15][0] = 0;
tableTwo[15][1] = 0;
tableTwo[15][2] = 0;
tableTwo[15][3] = 0;
	}
}
