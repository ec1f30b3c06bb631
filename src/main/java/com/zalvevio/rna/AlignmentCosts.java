/*
 * Builds and hands out one shared 16 by 16 integer table of pairwise costs. The table is filled on
 * the first getCosts call made while ScoreTableCache.precomputed is false, and later calls get
 * that same array. Cells set to INF carry no finite cost; only six rows hold finite values, and
 * those rows follow two repeated patterns.
 */
package com.zalvevio.rna;

/**
 * A class that stores the alignment costs for bases, and others. Right now just
 * hardcoded costs.
 */
public class AlignmentCosts {
	/**
	 * Stays null until initCosts runs; getCosts returns this reference itself, so a caller that
	 * writes into the array changes it for every later caller.
	 */
	private static int costs[][] = null;

	static public int[][] getCosts() {
		// The field is read before the flag check, so when ScoreTableCache.precomputed is true the
		// field is returned untouched, which is null if no earlier call built the table.
		int[][] lCosts = costs;
		if (!ScoreTableCache.precomputed) {
			if (costs == null) {
				initCosts();
			}
			// Read again because the local copy was taken while the field could still have been
			// null.
			lCosts = costs;
		}
		return lCosts;
	}

	private static void initCosts() {
		// All 256 cells are assigned below; rows and columns both run 0 to 15, and any other index
		// throws ArrayIndexOutOfBoundsException.
		costs = new int[16][16];

		costs[0][0] = INF;
		costs[0][1] = INF;
		costs[0][2] = INF;
		costs[0][3] = INF;

		costs[1][0] = INF;
		costs[1][1] = INF;
		costs[1][2] = INF;
		costs[1][3] = INF;

		costs[2][0] = INF;
		costs[2][1] = INF;
		costs[2][2] = INF;
		costs[2][3] = INF;

		// Row 3 holds the first finite pattern: 7 in most columns, with -1 at column 2, -3 at 8,
		// -4 at 10 and 0 at 15. Rows 11, 12 and 14 repeat it exactly.
		costs[3][0] = 7;
		costs[3][1] = 7;
		costs[3][2] = -1;
		costs[3][3] = 7;

		costs[0][4] = INF;
		costs[0][5] = INF;
		costs[0][6] = INF;
		costs[0][7] = INF;

		costs[1][4] = INF;
		costs[1][5] = INF;
		costs[1][6] = INF;
		costs[1][7] = INF;

		costs[2][4] = INF;
		costs[2][5] = INF;
		costs[2][6] = INF;
		costs[2][7] = INF;

		costs[3][4] = 7;
		costs[3][5] = 7;
		costs[3][6] = 7;
		costs[3][7] = 7;

		costs[0][8] = INF;
		costs[0][9] = INF;
		costs[0][10] = INF;
		costs[0][11] = INF;

		costs[1][8] = INF;
		costs[1][9] = INF;
		costs[1][10] = INF;
		costs[1][11] = INF;

		costs[2][8] = INF;
		costs[2][9] = INF;
		costs[2][10] = INF;
		costs[2][11] = INF;

		costs[3][8] = -3;
		costs[3][9] = 7;
		costs[3][10] = -4;
		costs[3][11] = 7;

		costs[0][12] = INF;
		costs[0][13] = INF;
		costs[0][14] = INF;
		costs[0][15] = INF;

		costs[1][12] = INF;
		costs[1][13] = INF;
		costs[1][14] = INF;
		costs[1][15] = INF;

		costs[2][12] = INF;
		costs[2][13] = INF;
		costs[2][14] = INF;
		costs[2][15] = INF;

		costs[3][12] = 7;
		costs[3][13] = 7;
		costs[3][14] = 7;
		costs[3][15] = 0;

		costs[4][0] = INF;
		costs[4][1] = INF;
		costs[4][2] = INF;
		costs[4][3] = INF;
 
		costs[5][0] = INF;
		costs[5][1] = INF;
		costs[5][2] = INF;
		costs[5][3] = INF;
 
		// Row 6 holds the second finite pattern: 0 in most columns, with -8 at column 2, -10 at 8,
		// -12 at 10 and -7 at 15. Row 9 repeats it, and -12 is the smallest value in the table.
		costs[6][0] = 0;
		costs[6][1] = 0;
		costs[6][2] = -8;
		costs[6][3] = 0;
 
		costs[7][0] = INF;
		costs[7][1] = INF;
		costs[7][2] = INF;
		costs[7][3] = INF;
 
		costs[4][4] = INF;
		costs[4][5] = INF;
		costs[4][6] = INF;
		costs[4][7] = INF;
 
		costs[5][4] = INF;
		costs[5][5] = INF;
		costs[5][6] = INF;
		costs[5][7] = INF;
 
		costs[6][4] = 0;
		costs[6][5] = 0;
		costs[6][6] = 0;
		costs[6][7] = 0;
 
		costs[7][4] = INF;
		costs[7][5] = INF;
		costs[7][6] = INF;
		costs[7][7] = INF;
 
		costs[4][8] = INF;
		costs[4][9] = INF;
		costs[4][10] = INF;
		costs[4][11] = INF;
 
		costs[5][8] = INF;
		costs[5][9] = INF;
		costs[5][10] = INF;
		costs[5][11] = INF;
 
		costs[6][8] = -10;
		costs[6][9] = 0;
		costs[6][10] = -12;
		costs[6][11] = 0;
 
		costs[7][8] = INF;
		costs[7][9] = INF;
		costs[7][10] = INF;
		costs[7][11] = INF;
    	
		costs[4][12] = INF;
		costs[4][13] = INF;
		costs[4][14] = INF;
		costs[4][15] = INF;
 
		costs[5][12] = INF;
		costs[5][13] = INF;
		costs[5][14] = INF;
		costs[5][15] = INF;
 
		costs[6][12] = 0;
		costs[6][13] = 0;
		costs[6][14] = 0;
		costs[6][15] = -7;
 
		costs[7][12] = INF;
		costs[7][13] = INF;
		costs[7][14] = INF;
		costs[7][15] = INF;
 
		costs[8][0] = INF;
		costs[8][1] = INF;
		costs[8][2] = INF;
		costs[8][3] = INF;
 
		// Same values as row 6, so costs[9][10] is -12 just like costs[6][10].
		costs[9][0] = 0;
		costs[9][1] = 0;
		costs[9][2] = -8;
		costs[9][3] = 0;
 
		costs[10][0] = INF;
		costs[10][1] = INF;
		costs[10][2] = INF;
		costs[10][3] = INF;
 
		// Copies row 3, so costs[11][2] is -1 and costs[11][15] is 0.
		costs[11][0] = 7;
		costs[11][1] = 7;
		costs[11][2] = -1;
		costs[11][3] = 7;
    	
		costs[8][4] = INF;
		costs[8][5] = INF;
		costs[8][6] = INF;
		costs[8][7] = INF;
 
		costs[9][4] = 0;
		costs[9][5] = 0;
		costs[9][6] = 0;
		costs[9][7] = 0;
 
		costs[10][4] = INF;
		costs[10][5] = INF;
		costs[10][6] = INF;
		costs[10][7] = INF;
 
		costs[11][4] = 7;
		costs[11][5] = 7;
		costs[11][6] = 7;
		costs[11][7] = 7;
    	
		costs[8][8] = INF;
		costs[8][9] = INF;
		costs[8][10] = INF;
		costs[8][11] = INF;
 
		costs[9][8] = -10;
		costs[9][9] = 0;
		costs[9][10] = -12;
		costs[9][11] = 0;
 
		costs[10][8] = INF;
		costs[10][9] = INF;
		costs[10][10] = INF;
		costs[10][11] = INF;
 
		costs[11][8] = -3;
		costs[11][9] = 7;
		costs[11][10] = -4;
		costs[11][11] = 7;
    	
		costs[8][12] = INF;
		costs[8][13] = INF;
		costs[8][14] = INF;
		costs[8][15] = INF;
 
		costs[9][12] = 0;
		costs[9][13] = 0;
		costs[9][14] = 0;
		costs[9][15] = -7;
 
		costs[10][12] = INF;
		costs[10][13] = INF;
		costs[10][14] = INF;
		costs[10][15] = INF;
 
		costs[11][12] = 7;
		costs[11][13] = 7;
		costs[11][14] = 7;
		costs[11][15] = 0;
    	
		costs[12][0] = 7;
		costs[12][1] = 7;
		costs[12][2] = -1;
		costs[12][3] = 7;
 
		costs[13][0] = INF;
		costs[13][1] = INF;
		costs[13][2] = INF;
		costs[13][3] = INF;
 
		costs[14][0] = 7;
		costs[14][1] = 7;
		costs[14][2] = -1;
		costs[14][3] = 7;
 
		costs[15][0] = INF;
		costs[15][1] = INF;
		costs[15][2] = INF;
		costs[15][3] = INF;
    	
		costs[12][4] = 7;
		costs[12][5] = 7;
		costs[12][6] = 7;
		costs[12][7] = 7;
 
		costs[13][4] = INF;
		costs[13][5] = INF;
		costs[13][6] = INF;
		costs[13][7] = INF;
 
		costs[14][4] = 7;
		costs[14][5] = 7;
		costs[14][6] = 7;
		costs[14][7] = 7;
 
		costs[15][4] = INF;
		costs[15][5] = INF;
		costs[15][6] = INF;
		costs[15][7] = INF;
    	
		costs[12][8] = -3;
		costs[12][9] = 7;
		costs[12][10] = -4;
		costs[12][11] = 7;
 
		costs[13][8] = INF;
		costs[13][9] = INF;
		costs[13][10] = INF;
		costs[13][11] = INF;
 
		costs[14][8] = -3;
		costs[14][9] = 7;
		costs[14][10] = -4;
		costs[14][11] = 7;
 
		costs[15][8] = INF;
		costs[15][9] = INF;
		costs[15][10] = INF;
		costs[15][11] = INF;
    	
		costs[12][12] = 7;
		costs[12][13] = 7;
		costs[12][14] = 7;
		costs[12][15] = 0;
 
		costs[13][12] = INF;
		costs[13][13] = INF;
		costs[13][14] = INF;
		costs[13][15] = INF;
 
		costs[14][12] = 7;
		costs[14][13] = 7;
		costs[14][14] = 7;
		costs[14][15] = 0;
 
		costs[15][12] = INF;
		costs[15][13] = INF;
		costs[15][14] = INF;
		costs[15][15] = INF;    	
	}
	/**
	 * Integer.MAX_VALUE marks a cell with no finite cost; adding a positive cost to it wraps to a
	 * negative int, for example INF + 7 gives Integer.MIN_VALUE + 6.
	 */
	private static final int INF = Integer.MAX_VALUE;
}
