package com.zalvevio.rna;

/**
 * Holds two four-dimensional byte tables as static state shared by every caller of this class. The
 * primary table is 16 x 16 x 16 x 4, so the first three indices run 0..15 and the last runs 0..3;
 * any other index throws ArrayIndexOutOfBoundsException at the caller.
 */
public class RnaScoreTables2{

	/**
	 * Stays null until getPrimaryTable runs while ScoreTableCache.precomputed is false.
	 * initPrimaryTable is only reached while this is null, so after a build every later caller
	 * receives this same array, and a write through any returned reference is seen by all of them.
	 */
	private static byte[][][][] primaryTable = null;
	/**
	 * Starts null. getSecondaryTable returns it under the same ScoreTableCache.precomputed rule as
	 * primaryTable.
	 */
	private static byte[][][][] secondaryTable = null;
	/**
	 * Returns the shared primary table, building it on first use. If ScoreTableCache.precomputed
	 * is true, the field is returned as it stands and nothing is built, so the result is null when
	 * no earlier call has built it. The array handed out is the live table, not a copy, so callers
	 * must not write into it unless they mean to change it for everyone.
	 */
	public static byte[][][][] getPrimaryTable() {
		byte[][][][] result = primaryTable;
		// A build or re-read of the field happens only when the flag is false. With the flag true,
		// this method never allocates and never calls initPrimaryTable.
		if(!ScoreTableCache.precomputed){
			// Only a null field starts a build. A table whose fill stopped early in
			// initPrimaryTable is not null, so later calls return it as it is and never refill it.
			if(result==null)
				initPrimaryTable();
			// The field is read again because initPrimaryTable replaces it. Returning the local
			// would hand back the null read above on the call that did the build.
			result = primaryTable;
		}
		return result;
	}

	/**
	 * Allocates a fresh table, sets every cell to 127, then overwrites 2304 cells with explicit
	 * values. Explicit values go only to cells whose first and second indices are each one of 3,
	 * 6, 9, 11, 12 or 14. For those pairs, every third index 0..15 and every fourth index 0..3 is
	 * set: 6 x 6 x 16 x 4 = 2304 cells. The other 16384 - 2304 = 14080 cells keep 127, including
	 * every cell whose first or second index is 0, 1, 2, 4, 5, 7, 8, 10, 13 or 15. The field is
	 * assigned the new array before any cell is filled.
	 */
	private static void initPrimaryTable() {
		// Java zero-fills a new byte array. Without the loop below, every cell not listed
		// explicitly would read 0, which is lower than every explicit value (the smallest is 8),
		// instead of higher.
		primaryTable = new byte[16][16][16][4];
		// every entry starts at 127
		for(int i = 0; i<16; i++){
			// ScoreTableCache.precomputed is polled once per first index and once per second
			// index, not in the two inner loops. If it turns true partway through, the method
			// returns at once. primaryTable then already holds the new array, the cells not yet
			// reached are still 0, and none of the explicit values below are written.
			if(ScoreTableCache.precomputed)return;
			for(int j = 0; j<16; j++){
				if(ScoreTableCache.precomputed)return;
				for(int c = 0; c<16; c++){
					for(int u = 0; u<4; u++){
						// 127 is Byte.MAX_VALUE, the largest value a byte can hold. It is above
						// every explicit value written below, all of which lie between 8 and 37.
						primaryTable[i][j][c][u] = 127;
					}
				}
			}

		}

		// The explicit values are grouped first by the first index, in the order 3, 6, 9, 12, 11,
		// 14. Within each, they follow the third-index ranges 0-3, 4-7, 8-11 and 12-15. Within
		// each range they follow the fourth index 0..3, and within that the second index in the
		// order 3, 6, 9, 12, 11, 14. Each block of four lines covers four consecutive third
		// indices. No cell is written twice, so statement order has no effect on the result. A new
		// line that targets a cell already listed would silently replace the earlier value.
		primaryTable[3][3][0][0] = 37;
		primaryTable[3][3][1][0] = 37;
		primaryTable[3][3][2][0] = 37;
		primaryTable[3][3][3][0] = 37;

		// With first index 3 and fourth index 0, second indices 6 and 9 get 29 where second
		// indices 3, 12, 11 and 14 get 37, which is 8 lower. The same gap of 8 recurs through this
		// section, for example 26 against 18 and 30 against 22.
		primaryTable[3][6][0][0] = 29;
		primaryTable[3][6][1][0] = 29;
		primaryTable[3][6][2][0] = 29;
		primaryTable[3][6][3][0] = 29;

		primaryTable[3][9][0][0] = 29;
		primaryTable[3][9][1][0] = 29;
		primaryTable[3][9][2][0] = 29;
		primaryTable[3][9][3][0] = 29;

		primaryTable[3][12][0][0] = 37;
		primaryTable[3][12][1][0] = 37;
		primaryTable[3][12][2][0] = 37;
		primaryTable[3][12][3][0] = 37;

		primaryTable[3][11][0][0] = 37;
		primaryTable[3][11][1][0] = 37;
		primaryTable[3][11][2][0] = 37;
		primaryTable[3][11][3][0] = 37;

		primaryTable[3][14][0][0] = 37;
		primaryTable[3][14][1][0] = 37;
		primaryTable[3][14][2][0] = 37;
		primaryTable[3][14][3][0] = 37;

		primaryTable[3][3][0][1] = 37;
		primaryTable[3][3][1][1] = 37;
		primaryTable[3][3][2][1] = 37;
		primaryTable[3][3][3][1] = 37;

		primaryTable[3][6][0][1] = 29;
		primaryTable[3][6][1][1] = 29;
		primaryTable[3][6][2][1] = 29;
		primaryTable[3][6][3][1] = 29;

		primaryTable[3][9][0][1] = 29;
		primaryTable[3][9][1][1] = 29;
		primaryTable[3][9][2][1] = 29;
		primaryTable[3][9][3][1] = 29;

		primaryTable[3][12][0][1] = 37;
		primaryTable[3][12][1][1] = 37;
		primaryTable[3][12][2][1] = 37;
		primaryTable[3][12][3][1] = 37;

		primaryTable[3][11][0][1] = 37;
		primaryTable[3][11][1][1] = 37;
		primaryTable[3][11][2][1] = 37;
		primaryTable[3][11][3][1] = 37;

		primaryTable[3][14][0][1] = 37;
		primaryTable[3][14][1][1] = 37;
		primaryTable[3][14][2][1] = 37;
		primaryTable[3][14][3][1] = 37;

		// Fourth index 2 is the first place where values differ inside a block of four. Second
		// indices 3, 9 and 11 give one value to all four third indices, while second indices 6, 12
		// and 14 alternate. For example, [3][6][0..3][2] is 18, 29, 18, 29.
		primaryTable[3][3][0][2] = 26;
		primaryTable[3][3][1][2] = 26;
		primaryTable[3][3][2][2] = 26;
		primaryTable[3][3][3][2] = 26;

		primaryTable[3][6][0][2] = 18;
		primaryTable[3][6][1][2] = 29;
		primaryTable[3][6][2][2] = 18;
		primaryTable[3][6][3][2] = 29;

		primaryTable[3][9][0][2] = 18;
		primaryTable[3][9][1][2] = 18;
		primaryTable[3][9][2][2] = 18;
		primaryTable[3][9][3][2] = 18;

		primaryTable[3][12][0][2] = 26;
		primaryTable[3][12][1][2] = 37;
		primaryTable[3][12][2][2] = 26;
		primaryTable[3][12][3][2] = 37;

		primaryTable[3][11][0][2] = 26;
		primaryTable[3][11][1][2] = 26;
		primaryTable[3][11][2][2] = 26;
		primaryTable[3][11][3][2] = 26;

		primaryTable[3][14][0][2] = 26;
		primaryTable[3][14][1][2] = 37;
		primaryTable[3][14][2][2] = 26;
		primaryTable[3][14][3][2] = 37;

		// With fourth index 3, only the last third index of each block drops by 7. For example,
		// [3][3][3][3] is 30 against 37 for third indices 0..2, and [3][6][3][3] is 22 against 29.
		primaryTable[3][3][0][3] = 37;
		primaryTable[3][3][1][3] = 37;
		primaryTable[3][3][2][3] = 37;
		primaryTable[3][3][3][3] = 30;

		primaryTable[3][6][0][3] = 29;
		primaryTable[3][6][1][3] = 29;
		primaryTable[3][6][2][3] = 29;
		primaryTable[3][6][3][3] = 22;

		primaryTable[3][9][0][3] = 29;
		primaryTable[3][9][1][3] = 29;
		primaryTable[3][9][2][3] = 29;
		primaryTable[3][9][3][3] = 22;

		primaryTable[3][12][0][3] = 37;
		primaryTable[3][12][1][3] = 37;
		primaryTable[3][12][2][3] = 37;
		primaryTable[3][12][3][3] = 30;

		primaryTable[3][11][0][3] = 37;
		primaryTable[3][11][1][3] = 37;
		primaryTable[3][11][2][3] = 37;
		primaryTable[3][11][3][3] = 30;

		primaryTable[3][14][0][3] = 37;
		primaryTable[3][14][1][3] = 37;
		primaryTable[3][14][2][3] = 37;
		primaryTable[3][14][3][3] = 30;

		primaryTable[3][3][4][0] = 37;
		primaryTable[3][3][5][0] = 37;
		primaryTable[3][3][6][0] = 37;
		primaryTable[3][3][7][0] = 37;

		primaryTable[3][6][4][0] = 29;
		primaryTable[3][6][5][0] = 29;
		primaryTable[3][6][6][0] = 29;
		primaryTable[3][6][7][0] = 29;

		primaryTable[3][9][4][0] = 29;
		primaryTable[3][9][5][0] = 29;
		primaryTable[3][9][6][0] = 29;
		primaryTable[3][9][7][0] = 29;

		primaryTable[3][12][4][0] = 37;
		primaryTable[3][12][5][0] = 37;
		primaryTable[3][12][6][0] = 37;
		primaryTable[3][12][7][0] = 37;

		primaryTable[3][11][4][0] = 37;
		primaryTable[3][11][5][0] = 37;
		primaryTable[3][11][6][0] = 37;
		primaryTable[3][11][7][0] = 37;

		primaryTable[3][14][4][0] = 37;
		primaryTable[3][14][5][0] = 37;
		primaryTable[3][14][6][0] = 37;
		primaryTable[3][14][7][0] = 37;

		primaryTable[3][3][4][1] = 37;
		primaryTable[3][3][5][1] = 37;
		primaryTable[3][3][6][1] = 37;
		primaryTable[3][3][7][1] = 37;

		primaryTable[3][6][4][1] = 29;
		primaryTable[3][6][5][1] = 29;
		primaryTable[3][6][6][1] = 29;
		primaryTable[3][6][7][1] = 29;

		primaryTable[3][9][4][1] = 29;
		primaryTable[3][9][5][1] = 29;
		primaryTable[3][9][6][1] = 29;
		primaryTable[3][9][7][1] = 29;

		primaryTable[3][12][4][1] = 37;
		primaryTable[3][12][5][1] = 37;
		primaryTable[3][12][6][1] = 37;
		primaryTable[3][12][7][1] = 37;

		primaryTable[3][11][4][1] = 37;
		primaryTable[3][11][5][1] = 37;
		primaryTable[3][11][6][1] = 37;
		primaryTable[3][11][7][1] = 37;

		primaryTable[3][14][4][1] = 37;
		primaryTable[3][14][5][1] = 37;
		primaryTable[3][14][6][1] = 37;
		primaryTable[3][14][7][1] = 37;

		// In the 4-7 range with fourth index 2, third indices 5 and 7 get 37 for every second
		// index, including 6 and 9, which sit at 29 in the matching fourth-index-0 block. Third
		// indices 4 and 6 keep the lower 26 or 18.
		primaryTable[3][3][4][2] = 26;
		primaryTable[3][3][5][2] = 37;
		primaryTable[3][3][6][2] = 26;
		primaryTable[3][3][7][2] = 37;

		primaryTable[3][6][4][2] = 18;
		primaryTable[3][6][5][2] = 37;
		primaryTable[3][6][6][2] = 18;
		primaryTable[3][6][7][2] = 37;

		primaryTable[3][9][4][2] = 18;
		primaryTable[3][9][5][2] = 37;
		primaryTable[3][9][6][2] = 18;
		primaryTable[3][9][7][2] = 37;

		primaryTable[3][12][4][2] = 26;
		primaryTable[3][12][5][2] = 37;
		primaryTable[3][12][6][2] = 26;
		primaryTable[3][12][7][2] = 37;

		primaryTable[3][11][4][2] = 26;
		primaryTable[3][11][5][2] = 37;
		primaryTable[3][11][6][2] = 26;
		primaryTable[3][11][7][2] = 37;

		primaryTable[3][14][4][2] = 26;
		primaryTable[3][14][5][2] = 37;
		primaryTable[3][14][6][2] = 26;
		primaryTable[3][14][7][2] = 37;

		primaryTable[3][3][4][3] = 37;
		primaryTable[3][3][5][3] = 37;
		primaryTable[3][3][6][3] = 37;
		primaryTable[3][3][7][3] = 30;

		primaryTable[3][6][4][3] = 29;
		primaryTable[3][6][5][3] = 29;
		primaryTable[3][6][6][3] = 29;
		primaryTable[3][6][7][3] = 22;

		primaryTable[3][9][4][3] = 29;
		primaryTable[3][9][5][3] = 29;
		primaryTable[3][9][6][3] = 29;
		primaryTable[3][9][7][3] = 22;

		primaryTable[3][12][4][3] = 37;
		primaryTable[3][12][5][3] = 37;
		primaryTable[3][12][6][3] = 37;
		primaryTable[3][12][7][3] = 30;

		primaryTable[3][11][4][3] = 37;
		primaryTable[3][11][5][3] = 37;
		primaryTable[3][11][6][3] = 37;
		primaryTable[3][11][7][3] = 30;

		primaryTable[3][14][4][3] = 37;
		primaryTable[3][14][5][3] = 37;
		primaryTable[3][14][6][3] = 37;
		primaryTable[3][14][7][3] = 30;

		// In the 8-11 range with fourth index 0, all four third indices take the lower value of
		// each pair: 26 for second indices 3, 12, 11 and 14, and 18 for 6 and 9.
		primaryTable[3][3][8][0] = 26;
		primaryTable[3][3][9][0] = 26;
		primaryTable[3][3][10][0] = 26;
		primaryTable[3][3][11][0] = 26;

		primaryTable[3][6][8][0] = 18;
		primaryTable[3][6][9][0] = 18;
		primaryTable[3][6][10][0] = 18;
		primaryTable[3][6][11][0] = 18;

		primaryTable[3][9][8][0] = 18;
		primaryTable[3][9][9][0] = 18;
		primaryTable[3][9][10][0] = 18;
		primaryTable[3][9][11][0] = 18;

		primaryTable[3][12][8][0] = 26;
		primaryTable[3][12][9][0] = 26;
		primaryTable[3][12][10][0] = 26;
		primaryTable[3][12][11][0] = 26;

		primaryTable[3][11][8][0] = 26;
		primaryTable[3][11][9][0] = 26;
		primaryTable[3][11][10][0] = 26;
		primaryTable[3][11][11][0] = 26;

		primaryTable[3][14][8][0] = 26;
		primaryTable[3][14][9][0] = 26;
		primaryTable[3][14][10][0] = 26;
		primaryTable[3][14][11][0] = 26;

		// With fourth index 1, third index 8 stays at the lower value (26 here), while 9, 10 and
		// 11 return to 37. The same split, with 18 against 29, applies to second indices 6 and 9.
		primaryTable[3][3][8][1] = 26;
		primaryTable[3][3][9][1] = 37;
		primaryTable[3][3][10][1] = 37;
		primaryTable[3][3][11][1] = 37;

		primaryTable[3][6][8][1] = 18;
		primaryTable[3][6][9][1] = 29;
		primaryTable[3][6][10][1] = 29;
		primaryTable[3][6][11][1] = 29;

		primaryTable[3][9][8][1] = 18;
		primaryTable[3][9][9][1] = 29;
		primaryTable[3][9][10][1] = 29;
		primaryTable[3][9][11][1] = 29;

		primaryTable[3][12][8][1] = 26;
		primaryTable[3][12][9][1] = 37;
		primaryTable[3][12][10][1] = 37;
		primaryTable[3][12][11][1] = 37;

		primaryTable[3][11][8][1] = 26;
		primaryTable[3][11][9][1] = 37;
		primaryTable[3][11][10][1] = 37;
		primaryTable[3][11][11][1] = 37;

		primaryTable[3][14][8][1] = 26;
		primaryTable[3][14][9][1] = 37;
		primaryTable[3][14][10][1] = 37;
		primaryTable[3][14][11][1] = 37;

		primaryTable[3][3][8][2] = 26;
		primaryTable[3][3][9][2] = 26;
		primaryTable[3][3][10][2] = 26;
		primaryTable[3][3][11][2] = 26;

		primaryTable[3][6][8][2] = 18;
		primaryTable[3][6][9][2] = 18;
		primaryTable[3][6][10][2] = 18;
		primaryTable[3][6][11][2] = 18;

		primaryTable[3][9][8][2] = 18;
		primaryTable[3][9][9][2] = 18;
		primaryTable[3][9][10][2] = 18;
		primaryTable[3][9][11][2] = 18;

		primaryTable[3][12][8][2] = 26;
		primaryTable[3][12][9][2] = 26;
		primaryTable[3][12][10][2] = 26;
		primaryTable[3][12][11][2] = 26;

		primaryTable[3][11][8][2] = 26;
		primaryTable[3][11][9][2] = 26;
		primaryTable[3][11][10][2] = 26;
		primaryTable[3][11][11][2] = 26;

		primaryTable[3][14][8][2] = 26;
		primaryTable[3][14][9][2] = 26;
		primaryTable[3][14][10][2] = 26;
		primaryTable[3][14][11][2] = 26;

		// This block combines two rules. Third index 8 is low (26), 9 and 10 are high (37), and 11
		// takes the fourth-index-3 drop of 7 (30).
		primaryTable[3][3][8][3] = 26;
		primaryTable[3][3][9][3] = 37;
		primaryTable[3][3][10][3] = 37;
		primaryTable[3][3][11][3] = 30;

		primaryTable[3][6][8][3] = 18;
		primaryTable[3][6][9][3] = 29;
		primaryTable[3][6][10][3] = 29;
		primaryTable[3][6][11][3] = 22;

		primaryTable[3][9][8][3] = 18;
		primaryTable[3][9][9][3] = 29;
		primaryTable[3][9][10][3] = 29;
		primaryTable[3][9][11][3] = 22;

		primaryTable[3][12][8][3] = 26;
		primaryTable[3][12][9][3] = 37;
		primaryTable[3][12][10][3] = 37;
		primaryTable[3][12][11][3] = 30;

		primaryTable[3][11][8][3] = 26;
		primaryTable[3][11][9][3] = 37;
		primaryTable[3][11][10][3] = 37;
		primaryTable[3][11][11][3] = 30;

		primaryTable[3][14][8][3] = 26;
		primaryTable[3][14][9][3] = 37;
		primaryTable[3][14][10][3] = 37;
		primaryTable[3][14][11][3] = 30;

		// In the 12-15 range, fourth indices 0 and 1 give all four third indices the high value.
		// Fourth index 2 alternates between low and high. Fourth index 3 lowers all four third
		// indices, not only the last.
		primaryTable[3][3][12][0] = 37;
		primaryTable[3][3][13][0] = 37;
		primaryTable[3][3][14][0] = 37;
		primaryTable[3][3][15][0] = 37;

		primaryTable[3][6][12][0] = 29;
		primaryTable[3][6][13][0] = 29;
		primaryTable[3][6][14][0] = 29;
		primaryTable[3][6][15][0] = 29;

		primaryTable[3][9][12][0] = 29;
		primaryTable[3][9][13][0] = 29;
		primaryTable[3][9][14][0] = 29;
		primaryTable[3][9][15][0] = 29;

		primaryTable[3][12][12][0] = 37;
		primaryTable[3][12][13][0] = 37;
		primaryTable[3][12][14][0] = 37;
		primaryTable[3][12][15][0] = 37;

		primaryTable[3][11][12][0] = 37;
		primaryTable[3][11][13][0] = 37;
		primaryTable[3][11][14][0] = 37;
		primaryTable[3][11][15][0] = 37;

		primaryTable[3][14][12][0] = 37;
		primaryTable[3][14][13][0] = 37;
		primaryTable[3][14][14][0] = 37;
		primaryTable[3][14][15][0] = 37;

		primaryTable[3][3][12][1] = 37;
		primaryTable[3][3][13][1] = 37;
		primaryTable[3][3][14][1] = 37;
		primaryTable[3][3][15][1] = 37;

		primaryTable[3][6][12][1] = 29;
		primaryTable[3][6][13][1] = 29;
		primaryTable[3][6][14][1] = 29;
		primaryTable[3][6][15][1] = 29;

		primaryTable[3][9][12][1] = 29;
		primaryTable[3][9][13][1] = 29;
		primaryTable[3][9][14][1] = 29;
		primaryTable[3][9][15][1] = 29;

		primaryTable[3][12][12][1] = 37;
		primaryTable[3][12][13][1] = 37;
		primaryTable[3][12][14][1] = 37;
		primaryTable[3][12][15][1] = 37;

		primaryTable[3][11][12][1] = 37;
		primaryTable[3][11][13][1] = 37;
		primaryTable[3][11][14][1] = 37;
		primaryTable[3][11][15][1] = 37;

		primaryTable[3][14][12][1] = 37;
		primaryTable[3][14][13][1] = 37;
		primaryTable[3][14][14][1] = 37;
		primaryTable[3][14][15][1] = 37;

		primaryTable[3][3][12][2] = 26;
		primaryTable[3][3][13][2] = 37;
		primaryTable[3][3][14][2] = 26;
		primaryTable[3][3][15][2] = 37;

		primaryTable[3][6][12][2] = 18;
		primaryTable[3][6][13][2] = 29;
		primaryTable[3][6][14][2] = 18;
		primaryTable[3][6][15][2] = 29;

		primaryTable[3][9][12][2] = 18;
		primaryTable[3][9][13][2] = 29;
		primaryTable[3][9][14][2] = 18;
		primaryTable[3][9][15][2] = 29;

		primaryTable[3][12][12][2] = 26;
		primaryTable[3][12][13][2] = 37;
		primaryTable[3][12][14][2] = 26;
		primaryTable[3][12][15][2] = 37;

		primaryTable[3][11][12][2] = 26;
		primaryTable[3][11][13][2] = 37;
		primaryTable[3][11][14][2] = 26;
		primaryTable[3][11][15][2] = 37;

		primaryTable[3][14][12][2] = 26;
		primaryTable[3][14][13][2] = 37;
		primaryTable[3][14][14][2] = 26;
		primaryTable[3][14][15][2] = 37;

		// Here the drop of 7 for fourth index 3 covers all four third indices 12..15 (30, or 22
		// for second indices 6 and 9), unlike the 0-3, 4-7 and 8-11 ranges, where only the last
		// index drops.
		primaryTable[3][3][12][3] = 30;
		primaryTable[3][3][13][3] = 30;
		primaryTable[3][3][14][3] = 30;
		primaryTable[3][3][15][3] = 30;

		primaryTable[3][6][12][3] = 22;
		primaryTable[3][6][13][3] = 22;
		primaryTable[3][6][14][3] = 22;
		primaryTable[3][6][15][3] = 22;

		primaryTable[3][9][12][3] = 22;
		primaryTable[3][9][13][3] = 22;
		primaryTable[3][9][14][3] = 22;
		primaryTable[3][9][15][3] = 22;

		primaryTable[3][12][12][3] = 30;
		primaryTable[3][12][13][3] = 30;
		primaryTable[3][12][14][3] = 30;
		primaryTable[3][12][15][3] = 30;

		primaryTable[3][11][12][3] = 30;
		primaryTable[3][11][13][3] = 30;
		primaryTable[3][11][14][3] = 30;
		primaryTable[3][11][15][3] = 30;

		primaryTable[3][14][12][3] = 30;
		primaryTable[3][14][13][3] = 30;
		primaryTable[3][14][14][3] = 30;
		primaryTable[3][14][15][3] = 30;

		// From here the first index is 6. Most values are 7 or 8 lower than the matching
		// first-index-3 cells, for example 29 against 37 at [6][3][0][0] and 22 against 29 at
		// second index 6. With fourth index 0, third index 2 is lowered (18 at [6][3][2][0]);
		// first index 3 does not lower it.
		primaryTable[6][3][0][0] = 29;
		primaryTable[6][3][1][0] = 29;
		primaryTable[6][3][2][0] = 18;
		primaryTable[6][3][3][0] = 29;

		// The [6][6] cells carry one-off values that do not follow the steps of their neighbours:
		// 25 at [6][6][0][0] sits beside 22, 11 and 22. Editing a whole block to match its
		// neighbours would overwrite such cells.
		primaryTable[6][6][0][0] = 25;
		primaryTable[6][6][1][0] = 22;
		primaryTable[6][6][2][0] = 11;
		primaryTable[6][6][3][0] = 22;

		primaryTable[6][9][0][0] = 22;
		primaryTable[6][9][1][0] = 22;
		primaryTable[6][9][2][0] = 11;
		primaryTable[6][9][3][0] = 22;

		primaryTable[6][12][0][0] = 29;
		primaryTable[6][12][1][0] = 29;
		primaryTable[6][12][2][0] = 18;
		primaryTable[6][12][3][0] = 29;

		primaryTable[6][11][0][0] = 29;
		primaryTable[6][11][1][0] = 29;
		primaryTable[6][11][2][0] = 18;
		primaryTable[6][11][3][0] = 29;

		primaryTable[6][14][0][0] = 29;
		primaryTable[6][14][1][0] = 29;
		primaryTable[6][14][2][0] = 18;
		primaryTable[6][14][3][0] = 29;

		primaryTable[6][3][0][1] = 29;
		primaryTable[6][3][1][1] = 29;
		primaryTable[6][3][2][1] = 29;
		primaryTable[6][3][3][1] = 29;

		// [6][6][0][1] is 23, while the other three cells of this block and all of [6][9][0..3][1]
		// are 22.
		primaryTable[6][6][0][1] = 23;
		primaryTable[6][6][1][1] = 22;
		primaryTable[6][6][2][1] = 22;
		primaryTable[6][6][3][1] = 22;

		primaryTable[6][9][0][1] = 22;
		primaryTable[6][9][1][1] = 22;
		primaryTable[6][9][2][1] = 22;
		primaryTable[6][9][3][1] = 22;

		primaryTable[6][12][0][1] = 29;
		primaryTable[6][12][1][1] = 29;
		primaryTable[6][12][2][1] = 29;
		primaryTable[6][12][3][1] = 29;

		primaryTable[6][11][0][1] = 29;
		primaryTable[6][11][1][1] = 29;
		primaryTable[6][11][2][1] = 29;
		primaryTable[6][11][3][1] = 29;

		primaryTable[6][14][0][1] = 29;
		primaryTable[6][14][1][1] = 29;
		primaryTable[6][14][2][1] = 29;
		primaryTable[6][14][3][1] = 29;

		primaryTable[6][3][0][2] = 18;
		primaryTable[6][3][1][2] = 18;
		primaryTable[6][3][2][2] = 18;
		primaryTable[6][3][3][2] = 18;

		// This block is 17, 22, 8, 22. The 8 at [6][6][2][2] is one of the two smallest explicit
		// values in the table. By contrast, [6][3] and [6][9] with fourth index 2 are flat blocks
		// of 18 and 11.
		primaryTable[6][6][0][2] = 17;
		primaryTable[6][6][1][2] = 22;
		primaryTable[6][6][2][2] = 8;
		primaryTable[6][6][3][2] = 22;

		primaryTable[6][9][0][2] = 11;
		primaryTable[6][9][1][2] = 11;
		primaryTable[6][9][2][2] = 11;
		primaryTable[6][9][3][2] = 11;

		primaryTable[6][12][0][2] = 18;
		primaryTable[6][12][1][2] = 29;
		primaryTable[6][12][2][2] = 18;
		primaryTable[6][12][3][2] = 29;

		primaryTable[6][11][0][2] = 18;
		primaryTable[6][11][1][2] = 18;
		primaryTable[6][11][2][2] = 18;
		primaryTable[6][11][3][2] = 18;

		primaryTable[6][14][0][2] = 18;
		primaryTable[6][14][1][2] = 18;
		primaryTable[6][14][2][2] = 18;
		primaryTable[6][14][3][2] = 18;

		primaryTable[6][3][0][3] = 29;
		primaryTable[6][3][1][3] = 29;
		primaryTable[6][3][2][3] = 29;
		primaryTable[6][3][3][3] = 22;

		// [6][6] and [6][9] follow the fourth-index-3 rule here: 22 for third indices 0..2 and 15
		// (7 lower) for third index 3.
		primaryTable[6][6][0][3] = 22;
		primaryTable[6][6][1][3] = 22;
		primaryTable[6][6][2][3] = 22;
		primaryTable[6][6][3][3] = 15;

		primaryTable[6][9][0][3] = 22;
		primaryTable[6][9][1][3] = 22;
		primaryTable[6][9][2][3] = 22;
		primaryTable[6][9][3][3] = 15;

		primaryTable[6][12][0][3] = 29;
		primaryTable[6][12][1][3] = 29;
		primaryTable[6][12][2][3] = 29;
		primaryTable[6][12][3][3] = 22;

		primaryTable[6][11][0][3] = 29;
		primaryTable[6][11][1][3] = 29;
		primaryTable[6][11][2][3] = 29;
		primaryTable[6][11][3][3] = 22;

		primaryTable[6][14][0][3] = 29;
		primaryTable[6][14][1][3] = 29;
		primaryTable[6][14][2][3] = 29;
		primaryTable[6][14][3][3] = 22;

		primaryTable[6][3][4][0] = 29;
		primaryTable[6][3][5][0] = 29;
		primaryTable[6][3][6][0] = 18;
		primaryTable[6][3][7][0] = 29;

		primaryTable[6][6][4][0] = 22;
		// [6][6][5][0] is 17, below the 22 of third index 4, and third index 6 is lower again at
		// 11. [6][9][5][0] in the next block stays at 22.
		primaryTable[6][6][5][0] = 17;
		primaryTable[6][6][6][0] = 11;
		primaryTable[6][6][7][0] = 22;

		primaryTable[6][9][4][0] = 22;
		primaryTable[6][9][5][0] = 22;
		primaryTable[6][9][6][0] = 11;
		primaryTable[6][9][7][0] = 22;

		primaryTable[6][12][4][0] = 29;
		primaryTable[6][12][5][0] = 29;
		primaryTable[6][12][6][0] = 18;
		primaryTable[6][12][7][0] = 29;

		primaryTable[6][11][4][0] = 29;
		primaryTable[6][11][5][0] = 29;
		primaryTable[6][11][6][0] = 18;
		primaryTable[6][11][7][0] = 29;

		primaryTable[6][14][4][0] = 29;
		primaryTable[6][14][5][0] = 29;
		primaryTable[6][14][6][0] = 18;
		primaryTable[6][14][7][0] = 29;

		primaryTable[6][3][4][1] = 29;
		primaryTable[6][3][5][1] = 29;
		primaryTable[6][3][6][1] = 29;
		primaryTable[6][3][7][1] = 29;

		primaryTable[6][6][4][1] = 22;
		// [6][6][5][1] is 25, above the 22 held by every other [6][6] or [6][9] cell in this
		// group.
		primaryTable[6][6][5][1] = 25;
		primaryTable[6][6][6][1] = 22;
		primaryTable[6][6][7][1] = 22;

		primaryTable[6][9][4][1] = 22;
		primaryTable[6][9][5][1] = 22;
		primaryTable[6][9][6][1] = 22;
		primaryTable[6][9][7][1] = 22;

		primaryTable[6][12][4][1] = 29;
		primaryTable[6][12][5][1] = 29;
		primaryTable[6][12][6][1] = 29;
		primaryTable[6][12][7][1] = 29;

		primaryTable[6][11][4][1] = 29;
		primaryTable[6][11][5][1] = 29;
		primaryTable[6][11][6][1] = 29;
		primaryTable[6][11][7][1] = 29;

		primaryTable[6][14][4][1] = 29;
		primaryTable[6][14][5][1] = 29;
		primaryTable[6][14][6][1] = 29;
		primaryTable[6][14][7][1] = 29;

		primaryTable[6][3][4][2] = 18;
		primaryTable[6][3][5][2] = 29;
		primaryTable[6][3][6][2] = 18;
		primaryTable[6][3][7][2] = 29;

		primaryTable[6][6][4][2] = 11;
		primaryTable[6][6][5][2] = 22;
		primaryTable[6][6][6][2] = 11;
		primaryTable[6][6][7][2] = 22;

		// [6][9][6][2] is 18, against 11 at [6][6][6][2] and [6][9][4][2]. The same 18 appears at
		// [6][9][14][2], [9][9][6][2] and [9][9][14][2].
		primaryTable[6][9][4][2] = 11;
		primaryTable[6][9][5][2] = 22;
		primaryTable[6][9][6][2] = 18;
		primaryTable[6][9][7][2] = 22;

		primaryTable[6][12][4][2] = 18;
		primaryTable[6][12][5][2] = 29;
		primaryTable[6][12][6][2] = 18;
		primaryTable[6][12][7][2] = 29;

		primaryTable[6][11][4][2] = 18;
		primaryTable[6][11][5][2] = 29;
		primaryTable[6][11][6][2] = 18;
		primaryTable[6][11][7][2] = 29;

		primaryTable[6][14][4][2] = 18;
		primaryTable[6][14][5][2] = 29;
		primaryTable[6][14][6][2] = 18;
		primaryTable[6][14][7][2] = 29;

		primaryTable[6][3][4][3] = 29;
		primaryTable[6][3][5][3] = 29;
		primaryTable[6][3][6][3] = 29;
		primaryTable[6][3][7][3] = 22;

		primaryTable[6][6][4][3] = 22;
		primaryTable[6][6][5][3] = 22;
		primaryTable[6][6][6][3] = 22;
		primaryTable[6][6][7][3] = 15;

		primaryTable[6][9][4][3] = 22;
		primaryTable[6][9][5][3] = 22;
		primaryTable[6][9][6][3] = 22;
		primaryTable[6][9][7][3] = 15;

		primaryTable[6][12][4][3] = 29;
		primaryTable[6][12][5][3] = 29;
		primaryTable[6][12][6][3] = 29;
		primaryTable[6][12][7][3] = 22;

		primaryTable[6][11][4][3] = 29;
		primaryTable[6][11][5][3] = 29;
		primaryTable[6][11][6][3] = 29;
		primaryTable[6][11][7][3] = 22;

		primaryTable[6][14][4][3] = 29;
		primaryTable[6][14][5][3] = 29;
		primaryTable[6][14][6][3] = 29;
		primaryTable[6][14][7][3] = 22;

		primaryTable[6][3][8][0] = 18;
		primaryTable[6][3][9][0] = 18;
		primaryTable[6][3][10][0] = 18;
		primaryTable[6][3][11][0] = 18;

		// [6][6][8][0] is 8, the other smallest explicit value. The rest of this block and the
		// [6][9] block below hold 11.
		primaryTable[6][6][8][0] = 8;
		primaryTable[6][6][9][0] = 11;
		primaryTable[6][6][10][0] = 11;
		primaryTable[6][6][11][0] = 11;

		primaryTable[6][9][8][0] = 11;
		primaryTable[6][9][9][0] = 11;
		primaryTable[6][9][10][0] = 11;
		primaryTable[6][9][11][0] = 11;

		primaryTable[6][12][8][0] = 18;
		primaryTable[6][12][9][0] = 18;
		primaryTable[6][12][10][0] = 18;
		primaryTable[6][12][11][0] = 18;

		primaryTable[6][11][8][0] = 18;
		primaryTable[6][11][9][0] = 18;
		primaryTable[6][11][10][0] = 18;
		primaryTable[6][11][11][0] = 18;

		primaryTable[6][14][8][0] = 18;
		primaryTable[6][14][9][0] = 18;
		primaryTable[6][14][10][0] = 18;
		primaryTable[6][14][11][0] = 18;

		primaryTable[6][3][8][1] = 18;
		primaryTable[6][3][9][1] = 29;
		primaryTable[6][3][10][1] = 29;
		primaryTable[6][3][11][1] = 29;

		// With fourth index 1, third index 8 is low for second indices 6 and 9 (11), while 9..11
		// hold 22, matching the split seen for first index 3.
		primaryTable[6][6][8][1] = 11;
		primaryTable[6][6][9][1] = 22;
		primaryTable[6][6][10][1] = 22;
		primaryTable[6][6][11][1] = 22;

		primaryTable[6][9][8][1] = 11;
		primaryTable[6][9][9][1] = 22;
		primaryTable[6][9][10][1] = 22;
		primaryTable[6][9][11][1] = 22;

		primaryTable[6][12][8][1] = 18;
		primaryTable[6][12][9][1] = 29;
		primaryTable[6][12][10][1] = 29;
		primaryTable[6][12][11][1] = 29;

		primaryTable[6][11][8][1] = 18;
		primaryTable[6][11][9][1] = 29;
		primaryTable[6][11][10][1] = 29;
		primaryTable[6][11][11][1] = 29;

		primaryTable[6][14][8][1] = 18;
		primaryTable[6][14][9][1] = 29;
		primaryTable[6][14][10][1] = 29;
		primaryTable[6][14][11][1] = 29;

		primaryTable[6][3][8][2] = 18;
		primaryTable[6][3][9][2] = 18;
		primaryTable[6][3][10][2] = 18;
		primaryTable[6][3][11][2] = 18;

		// [6][6][8][2] is 12, one above the 11 of its neighbours and of every [6][9][8..11][2]
		// cell.
		primaryTable[6][6][8][2] = 12;
		primaryTable[6][6][9][2] = 11;
		primaryTable[6][6][10][2] = 11;
		primaryTable[6][6][11][2] = 11;

		primaryTable[6][9][8][2] = 11;
		primaryTable[6][9][9][2] = 11;
		primaryTable[6][9][10][2] = 11;
		primaryTable[6][9][11][2] = 11;

		primaryTable[6][12][8][2] = 18;
		primaryTable[6][12][9][2] = 18;
		primaryTable[6][12][10][2] = 18;
		primaryTable[6][12][11][2] = 18;

		primaryTable[6][11][8][2] = 18;
		primaryTable[6][11][9][2] = 18;
		primaryTable[6][11][10][2] = 18;
		primaryTable[6][11][11][2] = 18;

		primaryTable[6][14][8][2] = 18;
		primaryTable[6][14][9][2] = 18;
		primaryTable[6][14][10][2] = 18;
		primaryTable[6][14][11][2] = 18;

		primaryTable[6][3][8][3] = 18;
		primaryTable[6][3][9][3] = 29;
		primaryTable[6][3][10][3] = 29;
		primaryTable[6][3][11][3] = 22;

		primaryTable[6][6][8][3] = 11;
		primaryTable[6][6][9][3] = 22;
		primaryTable[6][6][10][3] = 22;
		primaryTable[6][6][11][3] = 15;

		primaryTable[6][9][8][3] = 11;
		primaryTable[6][9][9][3] = 22;
		primaryTable[6][9][10][3] = 22;
		primaryTable[6][9][11][3] = 15;

		primaryTable[6][12][8][3] = 18;
		primaryTable[6][12][9][3] = 29;
		primaryTable[6][12][10][3] = 29;
		primaryTable[6][12][11][3] = 22;

		primaryTable[6][11][8][3] = 18;
		primaryTable[6][11][9][3] = 29;
		primaryTable[6][11][10][3] = 29;
		primaryTable[6][11][11][3] = 22;

		primaryTable[6][14][8][3] = 18;
		primaryTable[6][14][9][3] = 29;
		primaryTable[6][14][10][3] = 29;
		primaryTable[6][14][11][3] = 22;

		primaryTable[6][3][12][0] = 29;
		primaryTable[6][3][13][0] = 29;
		primaryTable[6][3][14][0] = 18;
		primaryTable[6][3][15][0] = 29;

		primaryTable[6][6][12][0] = 22;
		primaryTable[6][6][13][0] = 22;
		primaryTable[6][6][14][0] = 11;
		primaryTable[6][6][15][0] = 22;

		primaryTable[6][9][12][0] = 22;
		primaryTable[6][9][13][0] = 22;
		primaryTable[6][9][14][0] = 11;
		primaryTable[6][9][15][0] = 22;

		primaryTable[6][12][12][0] = 29;
		primaryTable[6][12][13][0] = 29;
		primaryTable[6][12][14][0] = 18;
		primaryTable[6][12][15][0] = 29;

		primaryTable[6][11][12][0] = 29;
		primaryTable[6][11][13][0] = 29;
		primaryTable[6][11][14][0] = 18;
		primaryTable[6][11][15][0] = 29;

		primaryTable[6][14][12][0] = 29;
		primaryTable[6][14][13][0] = 29;
		primaryTable[6][14][14][0] = 18;
		primaryTable[6][14][15][0] = 29;

		primaryTable[6][3][12][1] = 29;
		primaryTable[6][3][13][1] = 29;
		primaryTable[6][3][14][1] = 29;
		primaryTable[6][3][15][1] = 29;

		// [6][6][12][1] is 25 against 22 for third indices 13..15, mirroring the 25 at
		// [6][6][5][1].
		primaryTable[6][6][12][1] = 25;
		primaryTable[6][6][13][1] = 22;
		primaryTable[6][6][14][1] = 22;
		primaryTable[6][6][15][1] = 22;

		primaryTable[6][9][12][1] = 22;
		primaryTable[6][9][13][1] = 22;
		primaryTable[6][9][14][1] = 22;
		primaryTable[6][9][15][1] = 22;

		primaryTable[6][12][12][1] = 29;
		primaryTable[6][12][13][1] = 29;
		primaryTable[6][12][14][1] = 29;
		primaryTable[6][12][15][1] = 29;

		primaryTable[6][11][12][1] = 29;
		primaryTable[6][11][13][1] = 29;
		primaryTable[6][11][14][1] = 29;
		primaryTable[6][11][15][1] = 29;

		primaryTable[6][14][12][1] = 29;
		primaryTable[6][14][13][1] = 29;
		primaryTable[6][14][14][1] = 29;
		primaryTable[6][14][15][1] = 29;

		primaryTable[6][3][12][2] = 18;
		primaryTable[6][3][13][2] = 29;
		primaryTable[6][3][14][2] = 18;
		primaryTable[6][3][15][2] = 29;

		primaryTable[6][6][12][2] = 11;
		primaryTable[6][6][13][2] = 22;
		primaryTable[6][6][14][2] = 11;
		primaryTable[6][6][15][2] = 22;

		primaryTable[6][9][12][2] = 11;
		primaryTable[6][9][13][2] = 22;
		primaryTable[6][9][14][2] = 18;
		primaryTable[6][9][15][2] = 22;

		primaryTable[6][12][12][2] = 18;
		primaryTable[6][12][13][2] = 29;
		primaryTable[6][12][14][2] = 18;
		primaryTable[6][12][15][2] = 29;

		primaryTable[6][11][12][2] = 18;
		primaryTable[6][11][13][2] = 29;
		primaryTable[6][11][14][2] = 18;
		primaryTable[6][11][15][2] = 29;

		primaryTable[6][14][12][2] = 18;
		primaryTable[6][14][13][2] = 29;
		primaryTable[6][14][14][2] = 18;
		primaryTable[6][14][15][2] = 29;

		primaryTable[6][3][12][3] = 22;
		primaryTable[6][3][13][3] = 22;
		primaryTable[6][3][14][3] = 22;
		primaryTable[6][3][15][3] = 22;

		// The fourth-index-3 run for third indices 12..15 is 15 except [6][6][15][3], which is 14.
		// Every [6][9] cell in the next block is 15.
		primaryTable[6][6][12][3] = 15;
		primaryTable[6][6][13][3] = 15;
		primaryTable[6][6][14][3] = 15;
		primaryTable[6][6][15][3] = 14;

		primaryTable[6][9][12][3] = 15;
		primaryTable[6][9][13][3] = 15;
		primaryTable[6][9][14][3] = 15;
		primaryTable[6][9][15][3] = 15;

		primaryTable[6][12][12][3] = 22;
		primaryTable[6][12][13][3] = 22;
		primaryTable[6][12][14][3] = 22;
		primaryTable[6][12][15][3] = 22;

		primaryTable[6][11][12][3] = 22;
		primaryTable[6][11][13][3] = 22;
		primaryTable[6][11][14][3] = 22;
		primaryTable[6][11][15][3] = 22;

		primaryTable[6][14][12][3] = 22;
		primaryTable[6][14][13][3] = 22;
		primaryTable[6][14][14][3] = 22;
		primaryTable[6][14][15][3] = 22;

		// From here the first index is 9. Values are mostly the same as for first index 6, but
		// with fourth index 0, third index 2 is not lowered. For example, [9][3][2][0] is 29 where
		// [6][3][2][0] is 18.
		primaryTable[9][3][0][0] = 29;
		primaryTable[9][3][1][0] = 29;
		primaryTable[9][3][2][0] = 29;
		primaryTable[9][3][3][0] = 29;

		primaryTable[9][6][0][0] = 22;
		primaryTable[9][6][1][0] = 22;
		primaryTable[9][6][2][0] = 22;
		primaryTable[9][6][3][0] = 22;

		// The [9][9] block with fourth index 0 is 25, 22, 21, 22. The 25 and 21 are single values,
		// not part of a pattern shared with [9][6] (flat 22).
		primaryTable[9][9][0][0] = 25;
		primaryTable[9][9][1][0] = 22;
		primaryTable[9][9][2][0] = 21;
		primaryTable[9][9][3][0] = 22;

		primaryTable[9][12][0][0] = 29;
		primaryTable[9][12][1][0] = 29;
		primaryTable[9][12][2][0] = 29;
		primaryTable[9][12][3][0] = 29;

		primaryTable[9][11][0][0] = 29;
		primaryTable[9][11][1][0] = 29;
		primaryTable[9][11][2][0] = 29;
		primaryTable[9][11][3][0] = 29;

		primaryTable[9][14][0][0] = 29;
		primaryTable[9][14][1][0] = 29;
		primaryTable[9][14][2][0] = 29;
		primaryTable[9][14][3][0] = 29;

		primaryTable[9][3][0][1] = 29;
		primaryTable[9][3][1][1] = 29;
		primaryTable[9][3][2][1] = 29;
		primaryTable[9][3][3][1] = 29;

		primaryTable[9][6][0][1] = 22;
		primaryTable[9][6][1][1] = 22;
		primaryTable[9][6][2][1] = 22;
		primaryTable[9][6][3][1] = 22;

		primaryTable[9][9][0][1] = 22;
		primaryTable[9][9][1][1] = 22;
		primaryTable[9][9][2][1] = 22;
		primaryTable[9][9][3][1] = 22;

		primaryTable[9][12][0][1] = 29;
		primaryTable[9][12][1][1] = 29;
		primaryTable[9][12][2][1] = 29;
		primaryTable[9][12][3][1] = 29;

		primaryTable[9][11][0][1] = 29;
		primaryTable[9][11][1][1] = 29;
		primaryTable[9][11][2][1] = 29;
		primaryTable[9][11][3][1] = 29;

		primaryTable[9][14][0][1] = 29;
		primaryTable[9][14][1][1] = 29;
		primaryTable[9][14][2][1] = 29;
		primaryTable[9][14][3][1] = 29;

		primaryTable[9][3][0][2] = 18;
		primaryTable[9][3][1][2] = 18;
		primaryTable[9][3][2][2] = 18;
		primaryTable[9][3][3][2] = 18;

		primaryTable[9][6][0][2] = 11;
		primaryTable[9][6][1][2] = 22;
		primaryTable[9][6][2][2] = 11;
		primaryTable[9][6][3][2] = 22;

		primaryTable[9][9][0][2] = 11;
		primaryTable[9][9][1][2] = 11;
		primaryTable[9][9][2][2] = 11;
		primaryTable[9][9][3][2] = 11;

		primaryTable[9][12][0][2] = 18;
		primaryTable[9][12][1][2] = 29;
		primaryTable[9][12][2][2] = 18;
		primaryTable[9][12][3][2] = 29;

		primaryTable[9][11][0][2] = 18;
		primaryTable[9][11][1][2] = 18;
		primaryTable[9][11][2][2] = 18;
		primaryTable[9][11][3][2] = 18;

		primaryTable[9][14][0][2] = 18;
		primaryTable[9][14][1][2] = 18;
		primaryTable[9][14][2][2] = 18;
		primaryTable[9][14][3][2] = 18;

		primaryTable[9][3][0][3] = 29;
		primaryTable[9][3][1][3] = 29;
		primaryTable[9][3][2][3] = 29;
		primaryTable[9][3][3][3] = 22;

		primaryTable[9][6][0][3] = 22;
		primaryTable[9][6][1][3] = 22;
		primaryTable[9][6][2][3] = 22;
		primaryTable[9][6][3][3] = 15;

		primaryTable[9][9][0][3] = 22;
		primaryTable[9][9][1][3] = 22;
		primaryTable[9][9][2][3] = 22;
		primaryTable[9][9][3][3] = 15;

		primaryTable[9][12][0][3] = 29;
		primaryTable[9][12][1][3] = 29;
		primaryTable[9][12][2][3] = 29;
		primaryTable[9][12][3][3] = 22;

		primaryTable[9][11][0][3] = 29;
		primaryTable[9][11][1][3] = 29;
		primaryTable[9][11][2][3] = 29;
		primaryTable[9][11][3][3] = 22;

		primaryTable[9][14][0][3] = 29;
		primaryTable[9][14][1][3] = 29;
		primaryTable[9][14][2][3] = 29;
		primaryTable[9][14][3][3] = 22;

		primaryTable[9][3][4][0] = 29;
		primaryTable[9][3][5][0] = 29;
		primaryTable[9][3][6][0] = 29;
		primaryTable[9][3][7][0] = 29;

		primaryTable[9][6][4][0] = 22;
		primaryTable[9][6][5][0] = 22;
		primaryTable[9][6][6][0] = 22;
		primaryTable[9][6][7][0] = 22;

		primaryTable[9][9][4][0] = 22;
		primaryTable[9][9][5][0] = 22;
		primaryTable[9][9][6][0] = 22;
		primaryTable[9][9][7][0] = 22;

		primaryTable[9][12][4][0] = 29;
		primaryTable[9][12][5][0] = 29;
		primaryTable[9][12][6][0] = 29;
		primaryTable[9][12][7][0] = 29;

		primaryTable[9][11][4][0] = 29;
		primaryTable[9][11][5][0] = 29;
		primaryTable[9][11][6][0] = 29;
		primaryTable[9][11][7][0] = 29;

		primaryTable[9][14][4][0] = 29;
		primaryTable[9][14][5][0] = 29;
		primaryTable[9][14][6][0] = 29;
		primaryTable[9][14][7][0] = 29;

		primaryTable[9][3][4][1] = 29;
		primaryTable[9][3][5][1] = 29;
		primaryTable[9][3][6][1] = 29;
		primaryTable[9][3][7][1] = 29;

		primaryTable[9][6][4][1] = 22;
		primaryTable[9][6][5][1] = 22;
		primaryTable[9][6][6][1] = 22;
		primaryTable[9][6][7][1] = 22;

		primaryTable[9][9][4][1] = 22;
		primaryTable[9][9][5][1] = 22;
		primaryTable[9][9][6][1] = 22;
		primaryTable[9][9][7][1] = 22;

		primaryTable[9][12][4][1] = 29;
		primaryTable[9][12][5][1] = 29;
		primaryTable[9][12][6][1] = 29;
		primaryTable[9][12][7][1] = 29;

		primaryTable[9][11][4][1] = 29;
		primaryTable[9][11][5][1] = 29;
		primaryTable[9][11][6][1] = 29;
		primaryTable[9][11][7][1] = 29;

		primaryTable[9][14][4][1] = 29;
		primaryTable[9][14][5][1] = 29;
		primaryTable[9][14][6][1] = 29;
		primaryTable[9][14][7][1] = 29;

		primaryTable[9][3][4][2] = 18;
		primaryTable[9][3][5][2] = 29;
		primaryTable[9][3][6][2] = 18;
		primaryTable[9][3][7][2] = 29;

		primaryTable[9][6][4][2] = 11;
		primaryTable[9][6][5][2] = 22;
		primaryTable[9][6][6][2] = 11;
		primaryTable[9][6][7][2] = 22;

		primaryTable[9][9][4][2] = 11;
		primaryTable[9][9][5][2] = 22;
		primaryTable[9][9][6][2] = 18;
		primaryTable[9][9][7][2] = 22;

		primaryTable[9][12][4][2] = 18;
		primaryTable[9][12][5][2] = 29;
		primaryTable[9][12][6][2] = 18;
		primaryTable[9][12][7][2] = 29;

		primaryTable[9][11][4][2] = 18;
		primaryTable[9][11][5][2] = 29;
		primaryTable[9][11][6][2] = 18;
		primaryTable[9][11][7][2] = 29;

		primaryTable[9][14][4][2] = 18;
		primaryTable[9][14][5][2] = 29;
		primaryTable[9][14][6][2] = 18;
		primaryTable[9][14][7][2] = 29;

		primaryTable[9][3][4][3] = 29;
		primaryTable[9][3][5][3] = 29;
		primaryTable[9][3][6][3] = 29;
		primaryTable[9][3][7][3] = 22;

		primaryTable[9][6][4][3] = 22;
		primaryTable[9][6][5][3] = 22;
		primaryTable[9][6][6][3] = 22;
		primaryTable[9][6][7][3] = 15;

		primaryTable[9][9][4][3] = 22;
		primaryTable[9][9][5][3] = 22;
		primaryTable[9][9][6][3] = 22;
		primaryTable[9][9][7][3] = 15;

		primaryTable[9][12][4][3] = 29;
		primaryTable[9][12][5][3] = 29;
		primaryTable[9][12][6][3] = 29;
		primaryTable[9][12][7][3] = 22;

		primaryTable[9][11][4][3] = 29;
		primaryTable[9][11][5][3] = 29;
		primaryTable[9][11][6][3] = 29;
		primaryTable[9][11][7][3] = 22;

		primaryTable[9][14][4][3] = 29;
		primaryTable[9][14][5][3] = 29;
		primaryTable[9][14][6][3] = 29;
		primaryTable[9][14][7][3] = 22;

		primaryTable[9][3][8][0] = 18;
		primaryTable[9][3][9][0] = 18;
		primaryTable[9][3][10][0] = 18;
		primaryTable[9][3][11][0] = 18;

		primaryTable[9][6][8][0] = 11;
		primaryTable[9][6][9][0] = 11;
		primaryTable[9][6][10][0] = 11;
		primaryTable[9][6][11][0] = 11;

		// [9][9][8][0] is 12 against 11 for the rest of the block, matching the 12 at
		// [6][6][8][2].
		primaryTable[9][9][8][0] = 12;
		primaryTable[9][9][9][0] = 11;
		primaryTable[9][9][10][0] = 11;
		primaryTable[9][9][11][0] = 11;

		primaryTable[9][12][8][0] = 18;
		primaryTable[9][12][9][0] = 18;
		primaryTable[9][12][10][0] = 18;
		primaryTable[9][12][11][0] = 18;

		primaryTable[9][11][8][0] = 18;
		primaryTable[9][11][9][0] = 18;
		primaryTable[9][11][10][0] = 18;
		primaryTable[9][11][11][0] = 18;

		primaryTable[9][14][8][0] = 18;
		primaryTable[9][14][9][0] = 18;
		primaryTable[9][14][10][0] = 18;
		primaryTable[9][14][11][0] = 18;

		primaryTable[9][3][8][1] = 18;
		primaryTable[9][3][9][1] = 29;
		primaryTable[9][3][10][1] = 29;
		primaryTable[9][3][11][1] = 29;

		primaryTable[9][6][8][1] = 11;
		primaryTable[9][6][9][1] = 22;
		primaryTable[9][6][10][1] = 22;
		primaryTable[9][6][11][1] = 22;

		primaryTable[9][9][8][1] = 11;
		primaryTable[9][9][9][1] = 22;
		primaryTable[9][9][10][1] = 22;
		primaryTable[9][9][11][1] = 22;

		primaryTable[9][12][8][1] = 18;
		primaryTable[9][12][9][1] = 29;
		primaryTable[9][12][10][1] = 29;
		primaryTable[9][12][11][1] = 29;

		primaryTable[9][11][8][1] = 18;
		primaryTable[9][11][9][1] = 29;
		primaryTable[9][11][10][1] = 29;
		primaryTable[9][11][11][1] = 29;

		primaryTable[9][14][8][1] = 18;
		primaryTable[9][14][9][1] = 29;
		primaryTable[9][14][10][1] = 29;
		primaryTable[9][14][11][1] = 29;

		primaryTable[9][3][8][2] = 18;
		primaryTable[9][3][9][2] = 18;
		primaryTable[9][3][10][2] = 18;
		primaryTable[9][3][11][2] = 18;

		primaryTable[9][6][8][2] = 11;
		primaryTable[9][6][9][2] = 11;
		primaryTable[9][6][10][2] = 11;
		primaryTable[9][6][11][2] = 11;

		primaryTable[9][9][8][2] = 11;
		primaryTable[9][9][9][2] = 11;
		primaryTable[9][9][10][2] = 11;
		primaryTable[9][9][11][2] = 11;

		primaryTable[9][12][8][2] = 18;
		primaryTable[9][12][9][2] = 18;
		primaryTable[9][12][10][2] = 18;
		primaryTable[9][12][11][2] = 18;

		primaryTable[9][11][8][2] = 18;
		primaryTable[9][11][9][2] = 18;
		primaryTable[9][11][10][2] = 18;
		primaryTable[9][11][11][2] = 18;

		primaryTable[9][14][8][2] = 18;
		primaryTable[9][14][9][2] = 18;
		primaryTable[9][14][10][2] = 18;
		primaryTable[9][14][11][2] = 18;

		primaryTable[9][3][8][3] = 18;
		primaryTable[9][3][9][3] = 29;
		primaryTable[9][3][10][3] = 29;
		primaryTable[9][3][11][3] = 22;

		primaryTable[9][6][8][3] = 11;
		primaryTable[9][6][9][3] = 22;
		primaryTable[9][6][10][3] = 22;
		primaryTable[9][6][11][3] = 15;

		primaryTable[9][9][8][3] = 11;
		primaryTable[9][9][9][3] = 22;
		primaryTable[9][9][10][3] = 22;
		primaryTable[9][9][11][3] = 15;

		primaryTable[9][12][8][3] = 18;
		primaryTable[9][12][9][3] = 29;
		primaryTable[9][12][10][3] = 29;
		primaryTable[9][12][11][3] = 22;

		primaryTable[9][11][8][3] = 18;
		primaryTable[9][11][9][3] = 29;
		primaryTable[9][11][10][3] = 29;
		primaryTable[9][11][11][3] = 22;

		primaryTable[9][14][8][3] = 18;
		primaryTable[9][14][9][3] = 29;
		primaryTable[9][14][10][3] = 29;
		primaryTable[9][14][11][3] = 22;

		primaryTable[9][3][12][0] = 29;
		primaryTable[9][3][13][0] = 29;
		primaryTable[9][3][14][0] = 29;
		primaryTable[9][3][15][0] = 29;

		primaryTable[9][6][12][0] = 22;
		primaryTable[9][6][13][0] = 22;
		primaryTable[9][6][14][0] = 22;
		primaryTable[9][6][15][0] = 22;

		primaryTable[9][9][12][0] = 22;
		primaryTable[9][9][13][0] = 22;
		primaryTable[9][9][14][0] = 22;
		primaryTable[9][9][15][0] = 22;

		primaryTable[9][12][12][0] = 29;
		primaryTable[9][12][13][0] = 29;
		primaryTable[9][12][14][0] = 29;
		primaryTable[9][12][15][0] = 29;

		primaryTable[9][11][12][0] = 29;
		primaryTable[9][11][13][0] = 29;
		primaryTable[9][11][14][0] = 29;
		primaryTable[9][11][15][0] = 29;

		primaryTable[9][14][12][0] = 29;
		primaryTable[9][14][13][0] = 29;
		primaryTable[9][14][14][0] = 29;
		primaryTable[9][14][15][0] = 29;

		primaryTable[9][3][12][1] = 29;
		primaryTable[9][3][13][1] = 29;
		primaryTable[9][3][14][1] = 29;
		primaryTable[9][3][15][1] = 29;

		primaryTable[9][6][12][1] = 22;
		primaryTable[9][6][13][1] = 22;
		primaryTable[9][6][14][1] = 22;
		primaryTable[9][6][15][1] = 22;

		// [9][9][13][1] is 19, the only cell in this block that departs from 22.
		primaryTable[9][9][12][1] = 22;
		primaryTable[9][9][13][1] = 19;
		primaryTable[9][9][14][1] = 22;
		primaryTable[9][9][15][1] = 22;

		primaryTable[9][12][12][1] = 29;
		primaryTable[9][12][13][1] = 29;
		primaryTable[9][12][14][1] = 29;
		primaryTable[9][12][15][1] = 29;

		primaryTable[9][11][12][1] = 29;
		primaryTable[9][11][13][1] = 29;
		primaryTable[9][11][14][1] = 29;
		primaryTable[9][11][15][1] = 29;

		primaryTable[9][14][12][1] = 29;
		primaryTable[9][14][13][1] = 29;
		primaryTable[9][14][14][1] = 29;
		primaryTable[9][14][15][1] = 29;

		primaryTable[9][3][12][2] = 18;
		primaryTable[9][3][13][2] = 29;
		primaryTable[9][3][14][2] = 18;
		primaryTable[9][3][15][2] = 29;

		primaryTable[9][6][12][2] = 11;
		primaryTable[9][6][13][2] = 22;
		primaryTable[9][6][14][2] = 11;
		primaryTable[9][6][15][2] = 22;

		primaryTable[9][9][12][2] = 11;
		primaryTable[9][9][13][2] = 22;
		primaryTable[9][9][14][2] = 18;
		primaryTable[9][9][15][2] = 22;

		primaryTable[9][12][12][2] = 18;
		primaryTable[9][12][13][2] = 29;
		primaryTable[9][12][14][2] = 18;
		primaryTable[9][12][15][2] = 29;

		primaryTable[9][11][12][2] = 18;
		primaryTable[9][11][13][2] = 29;
		primaryTable[9][11][14][2] = 18;
		primaryTable[9][11][15][2] = 29;

		primaryTable[9][14][12][2] = 18;
		primaryTable[9][14][13][2] = 29;
		primaryTable[9][14][14][2] = 18;
		primaryTable[9][14][15][2] = 29;

		primaryTable[9][3][12][3] = 22;
		primaryTable[9][3][13][3] = 22;
		primaryTable[9][3][14][3] = 22;
		primaryTable[9][3][15][3] = 22;

		primaryTable[9][6][12][3] = 15;
		primaryTable[9][6][13][3] = 15;
		primaryTable[9][6][14][3] = 15;
		primaryTable[9][6][15][3] = 15;

		primaryTable[9][9][12][3] = 15;
		primaryTable[9][9][13][3] = 15;
		primaryTable[9][9][14][3] = 15;
		primaryTable[9][9][15][3] = 15;

		primaryTable[9][12][12][3] = 22;
		primaryTable[9][12][13][3] = 22;
		primaryTable[9][12][14][3] = 22;
		primaryTable[9][12][15][3] = 22;

		primaryTable[9][11][12][3] = 22;
		primaryTable[9][11][13][3] = 22;
		primaryTable[9][11][14][3] = 22;
		primaryTable[9][11][15][3] = 22;

		primaryTable[9][14][12][3] = 22;
		primaryTable[9][14][13][3] = 22;
		primaryTable[9][14][14][3] = 22;
		primaryTable[9][14][15][3] = 22;

		// From here the first index is 12. Values return to the 37/29/26/18/30/22 set used for
		// first index 3. As for first index 6, with fourth index 0, third index 2 is lowered, to
		// 26 here (18 for second indices 6 and 9).
		primaryTable[12][3][0][0] = 37;
		primaryTable[12][3][1][0] = 37;
		primaryTable[12][3][2][0] = 26;
		primaryTable[12][3][3][0] = 37;

		primaryTable[12][6][0][0] = 29;
		primaryTable[12][6][1][0] = 29;
		primaryTable[12][6][2][0] = 18;
		primaryTable[12][6][3][0] = 29;

		primaryTable[12][9][0][0] = 29;
		primaryTable[12][9][1][0] = 29;
		primaryTable[12][9][2][0] = 18;
		primaryTable[12][9][3][0] = 29;

		primaryTable[12][12][0][0] = 37;
		primaryTable[12][12][1][0] = 37;
		primaryTable[12][12][2][0] = 26;
		primaryTable[12][12][3][0] = 37;

		primaryTable[12][11][0][0] = 37;
		primaryTable[12][11][1][0] = 37;
		primaryTable[12][11][2][0] = 26;
		primaryTable[12][11][3][0] = 37;

		primaryTable[12][14][0][0] = 37;
		primaryTable[12][14][1][0] = 37;
		primaryTable[12][14][2][0] = 26;
		primaryTable[12][14][3][0] = 37;

		primaryTable[12][3][0][1] = 37;
		primaryTable[12][3][1][1] = 37;
		primaryTable[12][3][2][1] = 37;
		primaryTable[12][3][3][1] = 37;

		primaryTable[12][6][0][1] = 29;
		primaryTable[12][6][1][1] = 29;
		primaryTable[12][6][2][1] = 29;
		primaryTable[12][6][3][1] = 29;

		primaryTable[12][9][0][1] = 29;
		primaryTable[12][9][1][1] = 29;
		primaryTable[12][9][2][1] = 29;
		primaryTable[12][9][3][1] = 29;

		primaryTable[12][12][0][1] = 37;
		primaryTable[12][12][1][1] = 37;
		primaryTable[12][12][2][1] = 37;
		primaryTable[12][12][3][1] = 37;

		primaryTable[12][11][0][1] = 37;
		primaryTable[12][11][1][1] = 37;
		primaryTable[12][11][2][1] = 37;
		primaryTable[12][11][3][1] = 37;

		primaryTable[12][14][0][1] = 37;
		primaryTable[12][14][1][1] = 37;
		primaryTable[12][14][2][1] = 37;
		primaryTable[12][14][3][1] = 37;

		primaryTable[12][3][0][2] = 26;
		primaryTable[12][3][1][2] = 26;
		primaryTable[12][3][2][2] = 26;
		primaryTable[12][3][3][2] = 26;

		primaryTable[12][6][0][2] = 18;
		primaryTable[12][6][1][2] = 29;
		primaryTable[12][6][2][2] = 18;
		primaryTable[12][6][3][2] = 29;

		primaryTable[12][9][0][2] = 18;
		primaryTable[12][9][1][2] = 18;
		primaryTable[12][9][2][2] = 18;
		primaryTable[12][9][3][2] = 18;

		primaryTable[12][12][0][2] = 26;
		primaryTable[12][12][1][2] = 37;
		primaryTable[12][12][2][2] = 26;
		primaryTable[12][12][3][2] = 37;

		primaryTable[12][11][0][2] = 26;
		primaryTable[12][11][1][2] = 26;
		primaryTable[12][11][2][2] = 26;
		primaryTable[12][11][3][2] = 26;

		primaryTable[12][14][0][2] = 26;
		primaryTable[12][14][1][2] = 37;
		primaryTable[12][14][2][2] = 26;
		primaryTable[12][14][3][2] = 37;

		primaryTable[12][3][0][3] = 37;
		primaryTable[12][3][1][3] = 37;
		primaryTable[12][3][2][3] = 37;
		primaryTable[12][3][3][3] = 30;

		primaryTable[12][6][0][3] = 29;
		primaryTable[12][6][1][3] = 29;
		primaryTable[12][6][2][3] = 29;
		primaryTable[12][6][3][3] = 22;

		primaryTable[12][9][0][3] = 29;
		primaryTable[12][9][1][3] = 29;
		primaryTable[12][9][2][3] = 29;
		primaryTable[12][9][3][3] = 22;

		primaryTable[12][12][0][3] = 37;
		primaryTable[12][12][1][3] = 37;
		primaryTable[12][12][2][3] = 37;
		primaryTable[12][12][3][3] = 30;

		primaryTable[12][11][0][3] = 37;
		primaryTable[12][11][1][3] = 37;
		primaryTable[12][11][2][3] = 37;
		primaryTable[12][11][3][3] = 30;

		primaryTable[12][14][0][3] = 37;
		primaryTable[12][14][1][3] = 37;
		primaryTable[12][14][2][3] = 37;
		primaryTable[12][14][3][3] = 30;

		// The lowering of third index 2 with fourth index 0 repeats in every third-index range:
		// third index 6 here, and 14 further down. In the 8-11 range all four third indices are
		// already low.
		primaryTable[12][3][4][0] = 37;
		primaryTable[12][3][5][0] = 37;
		primaryTable[12][3][6][0] = 26;
		primaryTable[12][3][7][0] = 37;

		primaryTable[12][6][4][0] = 29;
		primaryTable[12][6][5][0] = 29;
		primaryTable[12][6][6][0] = 18;
		primaryTable[12][6][7][0] = 29;

		primaryTable[12][9][4][0] = 29;
		primaryTable[12][9][5][0] = 29;
		primaryTable[12][9][6][0] = 18;
		primaryTable[12][9][7][0] = 29;

		primaryTable[12][12][4][0] = 37;
		primaryTable[12][12][5][0] = 37;
		primaryTable[12][12][6][0] = 26;
		primaryTable[12][12][7][0] = 37;

		primaryTable[12][11][4][0] = 37;
		primaryTable[12][11][5][0] = 37;
		primaryTable[12][11][6][0] = 26;
		primaryTable[12][11][7][0] = 37;

		primaryTable[12][14][4][0] = 37;
		primaryTable[12][14][5][0] = 37;
		primaryTable[12][14][6][0] = 26;
		primaryTable[12][14][7][0] = 37;

		primaryTable[12][3][4][1] = 37;
		primaryTable[12][3][5][1] = 37;
		primaryTable[12][3][6][1] = 37;
		primaryTable[12][3][7][1] = 37;

		primaryTable[12][6][4][1] = 29;
		primaryTable[12][6][5][1] = 29;
		primaryTable[12][6][6][1] = 29;
		primaryTable[12][6][7][1] = 29;

		primaryTable[12][9][4][1] = 29;
		primaryTable[12][9][5][1] = 29;
		primaryTable[12][9][6][1] = 29;
		primaryTable[12][9][7][1] = 29;

		primaryTable[12][12][4][1] = 37;
		primaryTable[12][12][5][1] = 37;
		primaryTable[12][12][6][1] = 37;
		primaryTable[12][12][7][1] = 37;

		primaryTable[12][11][4][1] = 37;
		primaryTable[12][11][5][1] = 37;
		primaryTable[12][11][6][1] = 37;
		primaryTable[12][11][7][1] = 37;

		primaryTable[12][14][4][1] = 37;
		primaryTable[12][14][5][1] = 37;
		primaryTable[12][14][6][1] = 37;
		primaryTable[12][14][7][1] = 37;

		primaryTable[12][3][4][2] = 26;
		primaryTable[12][3][5][2] = 37;
		primaryTable[12][3][6][2] = 26;
		primaryTable[12][3][7][2] = 37;

		primaryTable[12][6][4][2] = 18;
		primaryTable[12][6][5][2] = 37;
		primaryTable[12][6][6][2] = 18;
		primaryTable[12][6][7][2] = 37;

		primaryTable[12][9][4][2] = 18;
		primaryTable[12][9][5][2] = 37;
		primaryTable[12][9][6][2] = 18;
		primaryTable[12][9][7][2] = 37;

		primaryTable[12][12][4][2] = 26;
		primaryTable[12][12][5][2] = 37;
		primaryTable[12][12][6][2] = 26;
		primaryTable[12][12][7][2] = 37;

		primaryTable[12][11][4][2] = 26;
		primaryTable[12][11][5][2] = 37;
		primaryTable[12][11][6][2] = 26;
		primaryTable[12][11][7][2] = 37;

		primaryTable[12][14][4][2] = 26;
		primaryTable[12][14][5][2] = 37;
		primaryTable[12][14][6][2] = 26;
		primaryTable[12][14][7][2] = 37;

		primaryTable[12][3][4][3] = 37;
		primaryTable[12][3][5][3] = 37;
		primaryTable[12][3][6][3] = 37;
		primaryTable[12][3][7][3] = 30;

		primaryTable[12][6][4][3] = 29;
		primaryTable[12][6][5][3] = 29;
		primaryTable[12][6][6][3] = 29;
		primaryTable[12][6][7][3] = 22;

		primaryTable[12][9][4][3] = 29;
		primaryTable[12][9][5][3] = 29;
		primaryTable[12][9][6][3] = 29;
		primaryTable[12][9][7][3] = 22;

		primaryTable[12][12][4][3] = 37;
		primaryTable[12][12][5][3] = 37;
		primaryTable[12][12][6][3] = 37;
		primaryTable[12][12][7][3] = 30;

		primaryTable[12][11][4][3] = 37;
		primaryTable[12][11][5][3] = 37;
		primaryTable[12][11][6][3] = 37;
		primaryTable[12][11][7][3] = 30;

		primaryTable[12][14][4][3] = 37;
		primaryTable[12][14][5][3] = 37;
		primaryTable[12][14][6][3] = 37;
		primaryTable[12][14][7][3] = 30;

		primaryTable[12][3][8][0] = 26;
		primaryTable[12][3][9][0] = 26;
		primaryTable[12][3][10][0] = 26;
		primaryTable[12][3][11][0] = 26;

		primaryTable[12][6][8][0] = 18;
		primaryTable[12][6][9][0] = 18;
		primaryTable[12][6][10][0] = 18;
		primaryTable[12][6][11][0] = 18;

		primaryTable[12][9][8][0] = 18;
		primaryTable[12][9][9][0] = 18;
		primaryTable[12][9][10][0] = 18;
		primaryTable[12][9][11][0] = 18;

		primaryTable[12][12][8][0] = 26;
		primaryTable[12][12][9][0] = 26;
		primaryTable[12][12][10][0] = 26;
		primaryTable[12][12][11][0] = 26;

		primaryTable[12][11][8][0] = 26;
		primaryTable[12][11][9][0] = 26;
		primaryTable[12][11][10][0] = 26;
		primaryTable[12][11][11][0] = 26;

		primaryTable[12][14][8][0] = 26;
		primaryTable[12][14][9][0] = 26;
		primaryTable[12][14][10][0] = 26;
		primaryTable[12][14][11][0] = 26;

		primaryTable[12][3][8][1] = 26;
		primaryTable[12][3][9][1] = 37;
		primaryTable[12][3][10][1] = 37;
		primaryTable[12][3][11][1] = 37;

		primaryTable[12][6][8][1] = 18;
		primaryTable[12][6][9][1] = 29;
		primaryTable[12][6][10][1] = 29;
		primaryTable[12][6][11][1] = 29;

		primaryTable[12][9][8][1] = 18;
		primaryTable[12][9][9][1] = 29;
		primaryTable[12][9][10][1] = 29;
		primaryTable[12][9][11][1] = 29;

		primaryTable[12][12][8][1] = 26;
		primaryTable[12][12][9][1] = 37;
		primaryTable[12][12][10][1] = 37;
		primaryTable[12][12][11][1] = 37;

		primaryTable[12][11][8][1] = 26;
		primaryTable[12][11][9][1] = 37;
		primaryTable[12][11][10][1] = 37;
		primaryTable[12][11][11][1] = 37;

		primaryTable[12][14][8][1] = 26;
		primaryTable[12][14][9][1] = 37;
		primaryTable[12][14][10][1] = 37;
		primaryTable[12][14][11][1] = 37;

		primaryTable[12][3][8][2] = 26;
		primaryTable[12][3][9][2] = 26;
		primaryTable[12][3][10][2] = 26;
		primaryTable[12][3][11][2] = 26;

		primaryTable[12][6][8][2] = 18;
		primaryTable[12][6][9][2] = 18;
		primaryTable[12][6][10][2] = 18;
		primaryTable[12][6][11][2] = 18;

		primaryTable[12][9][8][2] = 18;
		primaryTable[12][9][9][2] = 18;
		primaryTable[12][9][10][2] = 18;
		primaryTable[12][9][11][2] = 18;

		primaryTable[12][12][8][2] = 26;
		primaryTable[12][12][9][2] = 26;
		primaryTable[12][12][10][2] = 26;
		primaryTable[12][12][11][2] = 26;

		primaryTable[12][11][8][2] = 26;
		primaryTable[12][11][9][2] = 26;
		primaryTable[12][11][10][2] = 26;
		primaryTable[12][11][11][2] = 26;

		primaryTable[12][14][8][2] = 26;
		primaryTable[12][14][9][2] = 26;
		primaryTable[12][14][10][2] = 26;
		primaryTable[12][14][11][2] = 26;

		primaryTable[12][3][8][3] = 26;
		primaryTable[12][3][9][3] = 37;
		primaryTable[12][3][10][3] = 37;
		primaryTable[12][3][11][3] = 30;

		primaryTable[12][6][8][3] = 18;
		primaryTable[12][6][9][3] = 29;
		primaryTable[12][6][10][3] = 29;
		primaryTable[12][6][11][3] = 22;

		primaryTable[12][9][8][3] = 18;
		primaryTable[12][9][9][3] = 29;
		primaryTable[12][9][10][3] = 29;
		primaryTable[12][9][11][3] = 22;

		primaryTable[12][12][8][3] = 26;
		primaryTable[12][12][9][3] = 37;
		primaryTable[12][12][10][3] = 37;
		primaryTable[12][12][11][3] = 30;

		primaryTable[12][11][8][3] = 26;
		primaryTable[12][11][9][3] = 37;
		primaryTable[12][11][10][3] = 37;
		primaryTable[12][11][11][3] = 30;

		primaryTable[12][14][8][3] = 26;
		primaryTable[12][14][9][3] = 37;
		primaryTable[12][14][10][3] = 37;
		primaryTable[12][14][11][3] = 30;

		primaryTable[12][3][12][0] = 37;
		primaryTable[12][3][13][0] = 37;
		primaryTable[12][3][14][0] = 26;
		primaryTable[12][3][15][0] = 37;

		primaryTable[12][6][12][0] = 29;
		primaryTable[12][6][13][0] = 29;
		primaryTable[12][6][14][0] = 18;
		primaryTable[12][6][15][0] = 29;

		primaryTable[12][9][12][0] = 29;
		primaryTable[12][9][13][0] = 29;
		primaryTable[12][9][14][0] = 18;
		primaryTable[12][9][15][0] = 29;

		primaryTable[12][12][12][0] = 37;
		primaryTable[12][12][13][0] = 37;
		primaryTable[12][12][14][0] = 26;
		primaryTable[12][12][15][0] = 37;

		primaryTable[12][11][12][0] = 37;
		primaryTable[12][11][13][0] = 37;
		primaryTable[12][11][14][0] = 26;
		primaryTable[12][11][15][0] = 37;

		primaryTable[12][14][12][0] = 37;
		primaryTable[12][14][13][0] = 37;
		primaryTable[12][14][14][0] = 26;
		primaryTable[12][14][15][0] = 37;

		primaryTable[12][3][12][1] = 37;
		primaryTable[12][3][13][1] = 37;
		primaryTable[12][3][14][1] = 37;
		primaryTable[12][3][15][1] = 37;

		primaryTable[12][6][12][1] = 29;
		primaryTable[12][6][13][1] = 29;
		primaryTable[12][6][14][1] = 29;
		primaryTable[12][6][15][1] = 29;

		primaryTable[12][9][12][1] = 29;
		primaryTable[12][9][13][1] = 29;
		primaryTable[12][9][14][1] = 29;
		primaryTable[12][9][15][1] = 29;

		primaryTable[12][12][12][1] = 37;
		primaryTable[12][12][13][1] = 37;
		primaryTable[12][12][14][1] = 37;
		primaryTable[12][12][15][1] = 37;

		primaryTable[12][11][12][1] = 37;
		primaryTable[12][11][13][1] = 37;
		primaryTable[12][11][14][1] = 37;
		primaryTable[12][11][15][1] = 37;

		primaryTable[12][14][12][1] = 37;
		primaryTable[12][14][13][1] = 37;
		primaryTable[12][14][14][1] = 37;
		primaryTable[12][14][15][1] = 37;

		primaryTable[12][3][12][2] = 26;
		primaryTable[12][3][13][2] = 37;
		primaryTable[12][3][14][2] = 26;
		primaryTable[12][3][15][2] = 37;

		primaryTable[12][6][12][2] = 18;
		primaryTable[12][6][13][2] = 29;
		primaryTable[12][6][14][2] = 18;
		primaryTable[12][6][15][2] = 29;

		primaryTable[12][9][12][2] = 18;
		primaryTable[12][9][13][2] = 29;
		primaryTable[12][9][14][2] = 18;
		primaryTable[12][9][15][2] = 29;

		primaryTable[12][12][12][2] = 26;
		primaryTable[12][12][13][2] = 37;
		primaryTable[12][12][14][2] = 26;
		primaryTable[12][12][15][2] = 37;

		primaryTable[12][11][12][2] = 26;
		primaryTable[12][11][13][2] = 37;
		primaryTable[12][11][14][2] = 26;
		primaryTable[12][11][15][2] = 37;

		primaryTable[12][14][12][2] = 26;
		primaryTable[12][14][13][2] = 37;
		primaryTable[12][14][14][2] = 26;
		primaryTable[12][14][15][2] = 37;

		primaryTable[12][3][12][3] = 30;
		primaryTable[12][3][13][3] = 30;
		primaryTable[12][3][14][3] = 30;
		primaryTable[12][3][15][3] = 30;

		primaryTable[12][6][12][3] = 22;
		primaryTable[12][6][13][3] = 22;
		primaryTable[12][6][14][3] = 22;
		primaryTable[12][6][15][3] = 22;

		primaryTable[12][9][12][3] = 22;
		primaryTable[12][9][13][3] = 22;
		primaryTable[12][9][14][3] = 22;
		primaryTable[12][9][15][3] = 22;

		primaryTable[12][12][12][3] = 30;
		primaryTable[12][12][13][3] = 30;
		primaryTable[12][12][14][3] = 30;
		primaryTable[12][12][15][3] = 30;

		primaryTable[12][11][12][3] = 30;
		primaryTable[12][11][13][3] = 30;
		primaryTable[12][11][14][3] = 30;
		primaryTable[12][11][15][3] = 30;

		primaryTable[12][14][12][3] = 30;
		primaryTable[12][14][13][3] = 30;
		primaryTable[12][14][14][3] = 30;
		primaryTable[12][14][15][3] = 30;

		// From here the first index is 11. Unlike first indices 12 and 14, it does not lower third
		// index 2 with fourth index 0 ([11][3][2][0] is 37). Its blocks follow the first-index-3
		// layout.
		primaryTable[11][3][0][0] = 37;
		primaryTable[11][3][1][0] = 37;
		primaryTable[11][3][2][0] = 37;
		primaryTable[11][3][3][0] = 37;

		primaryTable[11][6][0][0] = 29;
		primaryTable[11][6][1][0] = 29;
		primaryTable[11][6][2][0] = 29;
		primaryTable[11][6][3][0] = 29;

		primaryTable[11][9][0][0] = 29;
		primaryTable[11][9][1][0] = 29;
		primaryTable[11][9][2][0] = 29;
		primaryTable[11][9][3][0] = 29;

		primaryTable[11][12][0][0] = 37;
		primaryTable[11][12][1][0] = 37;
		primaryTable[11][12][2][0] = 37;
		primaryTable[11][12][3][0] = 37;

		primaryTable[11][11][0][0] = 37;
		primaryTable[11][11][1][0] = 37;
		primaryTable[11][11][2][0] = 37;
		primaryTable[11][11][3][0] = 37;

		primaryTable[11][14][0][0] = 37;
		primaryTable[11][14][1][0] = 37;
		primaryTable[11][14][2][0] = 37;
		primaryTable[11][14][3][0] = 37;

		primaryTable[11][3][0][1] = 37;
		primaryTable[11][3][1][1] = 37;
		primaryTable[11][3][2][1] = 37;
		primaryTable[11][3][3][1] = 37;

		primaryTable[11][6][0][1] = 29;
		primaryTable[11][6][1][1] = 29;
		primaryTable[11][6][2][1] = 29;
		primaryTable[11][6][3][1] = 29;

		primaryTable[11][9][0][1] = 29;
		primaryTable[11][9][1][1] = 29;
		primaryTable[11][9][2][1] = 29;
		primaryTable[11][9][3][1] = 29;

		primaryTable[11][12][0][1] = 37;
		primaryTable[11][12][1][1] = 37;
		primaryTable[11][12][2][1] = 37;
		primaryTable[11][12][3][1] = 37;

		primaryTable[11][11][0][1] = 37;
		primaryTable[11][11][1][1] = 37;
		primaryTable[11][11][2][1] = 37;
		primaryTable[11][11][3][1] = 37;

		primaryTable[11][14][0][1] = 37;
		primaryTable[11][14][1][1] = 37;
		primaryTable[11][14][2][1] = 37;
		primaryTable[11][14][3][1] = 37;

		primaryTable[11][3][0][2] = 26;
		primaryTable[11][3][1][2] = 26;
		primaryTable[11][3][2][2] = 26;
		primaryTable[11][3][3][2] = 26;

		primaryTable[11][6][0][2] = 18;
		primaryTable[11][6][1][2] = 29;
		primaryTable[11][6][2][2] = 18;
		primaryTable[11][6][3][2] = 29;

		primaryTable[11][9][0][2] = 18;
		primaryTable[11][9][1][2] = 18;
		primaryTable[11][9][2][2] = 18;
		primaryTable[11][9][3][2] = 18;

		primaryTable[11][12][0][2] = 26;
		primaryTable[11][12][1][2] = 37;
		primaryTable[11][12][2][2] = 26;
		primaryTable[11][12][3][2] = 37;

		primaryTable[11][11][0][2] = 26;
		primaryTable[11][11][1][2] = 26;
		primaryTable[11][11][2][2] = 26;
		primaryTable[11][11][3][2] = 26;

		primaryTable[11][14][0][2] = 26;
		primaryTable[11][14][1][2] = 37;
		primaryTable[11][14][2][2] = 26;
		primaryTable[11][14][3][2] = 37;

		primaryTable[11][3][0][3] = 37;
		primaryTable[11][3][1][3] = 37;
		primaryTable[11][3][2][3] = 37;
		primaryTable[11][3][3][3] = 30;

		primaryTable[11][6][0][3] = 29;
		primaryTable[11][6][1][3] = 29;
		primaryTable[11][6][2][3] = 29;
		primaryTable[11][6][3][3] = 22;

		primaryTable[11][9][0][3] = 29;
		primaryTable[11][9][1][3] = 29;
		primaryTable[11][9][2][3] = 29;
		primaryTable[11][9][3][3] = 22;

		primaryTable[11][12][0][3] = 37;
		primaryTable[11][12][1][3] = 37;
		primaryTable[11][12][2][3] = 37;
		primaryTable[11][12][3][3] = 30;

		primaryTable[11][11][0][3] = 37;
		primaryTable[11][11][1][3] = 37;
		primaryTable[11][11][2][3] = 37;
		primaryTable[11][11][3][3] = 30;

		primaryTable[11][14][0][3] = 37;
		primaryTable[11][14][1][3] = 37;
		primaryTable[11][14][2][3] = 37;
		primaryTable[11][14][3][3] = 30;

		primaryTable[11][3][4][0] = 37;
		primaryTable[11][3][5][0] = 37;
		primaryTable[11][3][6][0] = 37;
		primaryTable[11][3][7][0] = 37;

		primaryTable[11][6][4][0] = 29;
		primaryTable[11][6][5][0] = 29;
		primaryTable[11][6][6][0] = 29;
		primaryTable[11][6][7][0] = 29;

		primaryTable[11][9][4][0] = 29;
		primaryTable[11][9][5][0] = 29;
		primaryTable[11][9][6][0] = 29;
		primaryTable[11][9][7][0] = 29;

		primaryTable[11][12][4][0] = 37;
		primaryTable[11][12][5][0] = 37;
		primaryTable[11][12][6][0] = 37;
		primaryTable[11][12][7][0] = 37;

		primaryTable[11][11][4][0] = 37;
		primaryTable[11][11][5][0] = 37;
		primaryTable[11][11][6][0] = 37;
		primaryTable[11][11][7][0] = 37;

		primaryTable[11][14][4][0] = 37;
		primaryTable[11][14][5][0] = 37;
		primaryTable[11][14][6][0] = 37;
		primaryTable[11][14][7][0] = 37;

		primaryTable[11][3][4][1] = 37;
		primaryTable[11][3][5][1] = 37;
		primaryTable[11][3][6][1] = 37;
		primaryTable[11][3][7][1] = 37;

		primaryTable[11][6][4][1] = 29;
		primaryTable[11][6][5][1] = 29;
		primaryTable[11][6][6][1] = 29;
		primaryTable[11][6][7][1] = 29;

		primaryTable[11][9][4][1] = 29;
		primaryTable[11][9][5][1] = 29;
		primaryTable[11][9][6][1] = 29;
		primaryTable[11][9][7][1] = 29;

		primaryTable[11][12][4][1] = 37;
		primaryTable[11][12][5][1] = 37;
		primaryTable[11][12][6][1] = 37;
		primaryTable[11][12][7][1] = 37;

		primaryTable[11][11][4][1] = 37;
		primaryTable[11][11][5][1] = 37;
		primaryTable[11][11][6][1] = 37;
		primaryTable[11][11][7][1] = 37;

		primaryTable[11][14][4][1] = 37;
		primaryTable[11][14][5][1] = 37;
		primaryTable[11][14][6][1] = 37;
		primaryTable[11][14][7][1] = 37;

		primaryTable[11][3][4][2] = 26;
		primaryTable[11][3][5][2] = 37;
		primaryTable[11][3][6][2] = 26;
		primaryTable[11][3][7][2] = 37;

		primaryTable[11][6][4][2] = 18;
		primaryTable[11][6][5][2] = 37;
		primaryTable[11][6][6][2] = 18;
		primaryTable[11][6][7][2] = 37;

		primaryTable[11][9][4][2] = 18;
		primaryTable[11][9][5][2] = 37;
		primaryTable[11][9][6][2] = 18;
		primaryTable[11][9][7][2] = 37;

		primaryTable[11][12][4][2] = 26;
		primaryTable[11][12][5][2] = 37;
		primaryTable[11][12][6][2] = 26;
		primaryTable[11][12][7][2] = 37;

		primaryTable[11][11][4][2] = 26;
		primaryTable[11][11][5][2] = 37;
		primaryTable[11][11][6][2] = 26;
		primaryTable[11][11][7][2] = 37;

		primaryTable[11][14][4][2] = 26;
		primaryTable[11][14][5][2] = 37;
		primaryTable[11][14][6][2] = 26;
		primaryTable[11][14][7][2] = 37;

		primaryTable[11][3][4][3] = 37;
		primaryTable[11][3][5][3] = 37;
		primaryTable[11][3][6][3] = 37;
		primaryTable[11][3][7][3] = 30;

		primaryTable[11][6][4][3] = 29;
		primaryTable[11][6][5][3] = 29;
		primaryTable[11][6][6][3] = 29;
		primaryTable[11][6][7][3] = 22;

		primaryTable[11][9][4][3] = 29;
		primaryTable[11][9][5][3] = 29;
		primaryTable[11][9][6][3] = 29;
		primaryTable[11][9][7][3] = 22;

		primaryTable[11][12][4][3] = 37;
		primaryTable[11][12][5][3] = 37;
		primaryTable[11][12][6][3] = 37;
		primaryTable[11][12][7][3] = 30;

		primaryTable[11][11][4][3] = 37;
		primaryTable[11][11][5][3] = 37;
		primaryTable[11][11][6][3] = 37;
		primaryTable[11][11][7][3] = 30;

		primaryTable[11][14][4][3] = 37;
		primaryTable[11][14][5][3] = 37;
		primaryTable[11][14][6][3] = 37;
		primaryTable[11][14][7][3] = 30;

		primaryTable[11][3][8][0] = 26;
		primaryTable[11][3][9][0] = 26;
		primaryTable[11][3][10][0] = 26;
		primaryTable[11][3][11][0] = 26;

		primaryTable[11][6][8][0] = 18;
		primaryTable[11][6][9][0] = 18;
		primaryTable[11][6][10][0] = 18;
		primaryTable[11][6][11][0] = 18;

		primaryTable[11][9][8][0] = 18;
		primaryTable[11][9][9][0] = 18;
		primaryTable[11][9][10][0] = 18;
		primaryTable[11][9][11][0] = 18;

		primaryTable[11][12][8][0] = 26;
		primaryTable[11][12][9][0] = 26;
		primaryTable[11][12][10][0] = 26;
		primaryTable[11][12][11][0] = 26;

		primaryTable[11][11][8][0] = 26;
		primaryTable[11][11][9][0] = 26;
		primaryTable[11][11][10][0] = 26;
		primaryTable[11][11][11][0] = 26;

		primaryTable[11][14][8][0] = 26;
		primaryTable[11][14][9][0] = 26;
		primaryTable[11][14][10][0] = 26;
		primaryTable[11][14][11][0] = 26;

		primaryTable[11][3][8][1] = 26;
		primaryTable[11][3][9][1] = 37;
		primaryTable[11][3][10][1] = 37;
		primaryTable[11][3][11][1] = 37;

		primaryTable[11][6][8][1] = 18;
		primaryTable[11][6][9][1] = 29;
		primaryTable[11][6][10][1] = 29;
		primaryTable[11][6][11][1] = 29;

		primaryTable[11][9][8][1] = 18;
		primaryTable[11][9][9][1] = 29;
		primaryTable[11][9][10][1] = 29;
		primaryTable[11][9][11][1] = 29;

		primaryTable[11][12][8][1] = 26;
		primaryTable[11][12][9][1] = 37;
		primaryTable[11][12][10][1] = 37;
		primaryTable[11][12][11][1] = 37;

		primaryTable[11][11][8][1] = 26;
		primaryTable[11][11][9][1] = 37;
		primaryTable[11][11][10][1] = 37;
		primaryTable[11][11][11][1] = 37;

		primaryTable[11][14][8][1] = 26;
		primaryTable[11][14][9][1] = 37;
		primaryTable[11][14][10][1] = 37;
		primaryTable[11][14][11][1] = 37;

		primaryTable[11][3][8][2] = 26;
		primaryTable[11][3][9][2] = 26;
		primaryTable[11][3][10][2] = 26;
		primaryTable[11][3][11][2] = 26;

		primaryTable[11][6][8][2] = 18;
		primaryTable[11][6][9][2] = 18;
		primaryTable[11][6][10][2] = 18;
		primaryTable[11][6][11][2] = 18;

		primaryTable[11][9][8][2] = 18;
		primaryTable[11][9][9][2] = 18;
		primaryTable[11][9][10][2] = 18;
		primaryTable[11][9][11][2] = 18;

		primaryTable[11][12][8][2] = 26;
		primaryTable[11][12][9][2] = 26;
		primaryTable[11][12][10][2] = 26;
		primaryTable[11][12][11][2] = 26;

		primaryTable[11][11][8][2] = 26;
		primaryTable[11][11][9][2] = 26;
		primaryTable[11][11][10][2] = 26;
		primaryTable[11][11][11][2] = 26;

		primaryTable[11][14][8][2] = 26;
		primaryTable[11][14][9][2] = 26;
		primaryTable[11][14][10][2] = 26;
		primaryTable[11][14][11][2] = 26;

		primaryTable[11][3][8][3] = 26;
		primaryTable[11][3][9][3] = 37;
		primaryTable[11][3][10][3] = 37;
		primaryTable[11][3][11][3] = 30;

		primaryTable[11][6][8][3] = 18;
		primaryTable[11][6][9][3] = 29;
		primaryTable[11][6][10][3] = 29;
		primaryTable[11][6][11][3] = 22;

		primaryTable[11][9][8][3] = 18;
		primaryTable[11][9][9][3] = 29;
		primaryTable[11][9][10][3] = 29;
		primaryTable[11][9][11][3] = 22;

		primaryTable[11][12][8][3] = 26;
		primaryTable[11][12][9][3] = 37;
		primaryTable[11][12][10][3] = 37;
		primaryTable[11][12][11][3] = 30;

		primaryTable[11][11][8][3] = 26;
		primaryTable[11][11][9][3] = 37;
		primaryTable[11][11][10][3] = 37;
		primaryTable[11][11][11][3] = 30;

		primaryTable[11][14][8][3] = 26;
		primaryTable[11][14][9][3] = 37;
		primaryTable[11][14][10][3] = 37;
		primaryTable[11][14][11][3] = 30;

		primaryTable[11][3][12][0] = 37;
		primaryTable[11][3][13][0] = 37;
		primaryTable[11][3][14][0] = 37;
		primaryTable[11][3][15][0] = 37;

		primaryTable[11][6][12][0] = 29;
		primaryTable[11][6][13][0] = 29;
		primaryTable[11][6][14][0] = 29;
		primaryTable[11][6][15][0] = 29;

		primaryTable[11][9][12][0] = 29;
		primaryTable[11][9][13][0] = 29;
		primaryTable[11][9][14][0] = 29;
		primaryTable[11][9][15][0] = 29;

		primaryTable[11][12][12][0] = 37;
		primaryTable[11][12][13][0] = 37;
		primaryTable[11][12][14][0] = 37;
		primaryTable[11][12][15][0] = 37;

		primaryTable[11][11][12][0] = 37;
		primaryTable[11][11][13][0] = 37;
		primaryTable[11][11][14][0] = 37;
		primaryTable[11][11][15][0] = 37;

		primaryTable[11][14][12][0] = 37;
		primaryTable[11][14][13][0] = 37;
		primaryTable[11][14][14][0] = 37;
		primaryTable[11][14][15][0] = 37;

		primaryTable[11][3][12][1] = 37;
		primaryTable[11][3][13][1] = 37;
		primaryTable[11][3][14][1] = 37;
		primaryTable[11][3][15][1] = 37;

		primaryTable[11][6][12][1] = 29;
		primaryTable[11][6][13][1] = 29;
		primaryTable[11][6][14][1] = 29;
		primaryTable[11][6][15][1] = 29;

		primaryTable[11][9][12][1] = 29;
		primaryTable[11][9][13][1] = 29;
		primaryTable[11][9][14][1] = 29;
		primaryTable[11][9][15][1] = 29;

		primaryTable[11][12][12][1] = 37;
		primaryTable[11][12][13][1] = 37;
		primaryTable[11][12][14][1] = 37;
		primaryTable[11][12][15][1] = 37;

		primaryTable[11][11][12][1] = 37;
		primaryTable[11][11][13][1] = 37;
		primaryTable[11][11][14][1] = 37;
		primaryTable[11][11][15][1] = 37;

		primaryTable[11][14][12][1] = 37;
		primaryTable[11][14][13][1] = 37;
		primaryTable[11][14][14][1] = 37;
		primaryTable[11][14][15][1] = 37;

		primaryTable[11][3][12][2] = 26;
		primaryTable[11][3][13][2] = 37;
		primaryTable[11][3][14][2] = 26;
		primaryTable[11][3][15][2] = 37;

		primaryTable[11][6][12][2] = 18;
		primaryTable[11][6][13][2] = 29;
		primaryTable[11][6][14][2] = 18;
		primaryTable[11][6][15][2] = 29;

		primaryTable[11][9][12][2] = 18;
		primaryTable[11][9][13][2] = 29;
		primaryTable[11][9][14][2] = 18;
		primaryTable[11][9][15][2] = 29;

		primaryTable[11][12][12][2] = 26;
		primaryTable[11][12][13][2] = 37;
		primaryTable[11][12][14][2] = 26;
		primaryTable[11][12][15][2] = 37;

		primaryTable[11][11][12][2] = 26;
		primaryTable[11][11][13][2] = 37;
		primaryTable[11][11][14][2] = 26;
		primaryTable[11][11][15][2] = 37;

		primaryTable[11][14][12][2] = 26;
		primaryTable[11][14][13][2] = 37;
		primaryTable[11][14][14][2] = 26;
		primaryTable[11][14][15][2] = 37;

		primaryTable[11][3][12][3] = 30;
		primaryTable[11][3][13][3] = 30;
		primaryTable[11][3][14][3] = 30;
		primaryTable[11][3][15][3] = 30;

		primaryTable[11][6][12][3] = 22;
		primaryTable[11][6][13][3] = 22;
		primaryTable[11][6][14][3] = 22;
		primaryTable[11][6][15][3] = 22;

		primaryTable[11][9][12][3] = 22;
		primaryTable[11][9][13][3] = 22;
		primaryTable[11][9][14][3] = 22;
		primaryTable[11][9][15][3] = 22;

		primaryTable[11][12][12][3] = 30;
		primaryTable[11][12][13][3] = 30;
		primaryTable[11][12][14][3] = 30;
		primaryTable[11][12][15][3] = 30;

		primaryTable[11][11][12][3] = 30;
		primaryTable[11][11][13][3] = 30;
		primaryTable[11][11][14][3] = 30;
		primaryTable[11][11][15][3] = 30;

		primaryTable[11][14][12][3] = 30;
		primaryTable[11][14][13][3] = 30;
		primaryTable[11][14][14][3] = 30;
		primaryTable[11][14][15][3] = 30;

		// From here the first index is 14. Like first index 12, third indices 2, 6 and 14 are
		// lowered with fourth index 0 (26, or 18 for second indices 6 and 9).
		primaryTable[14][3][0][0] = 37;
		primaryTable[14][3][1][0] = 37;
		primaryTable[14][3][2][0] = 26;
		primaryTable[14][3][3][0] = 37;

		primaryTable[14][6][0][0] = 29;
		primaryTable[14][6][1][0] = 29;
		primaryTable[14][6][2][0] = 18;
		primaryTable[14][6][3][0] = 29;

		primaryTable[14][9][0][0] = 29;
		primaryTable[14][9][1][0] = 29;
		primaryTable[14][9][2][0] = 18;
		primaryTable[14][9][3][0] = 29;

		primaryTable[14][12][0][0] = 37;
		primaryTable[14][12][1][0] = 37;
		primaryTable[14][12][2][0] = 26;
		primaryTable[14][12][3][0] = 37;

		primaryTable[14][11][0][0] = 37;
		primaryTable[14][11][1][0] = 37;
		primaryTable[14][11][2][0] = 26;
		primaryTable[14][11][3][0] = 37;

		primaryTable[14][14][0][0] = 37;
		primaryTable[14][14][1][0] = 37;
		primaryTable[14][14][2][0] = 26;
		primaryTable[14][14][3][0] = 37;

		primaryTable[14][3][0][1] = 37;
		primaryTable[14][3][1][1] = 37;
		primaryTable[14][3][2][1] = 37;
		primaryTable[14][3][3][1] = 37;

		primaryTable[14][6][0][1] = 29;
		primaryTable[14][6][1][1] = 29;
		primaryTable[14][6][2][1] = 29;
		primaryTable[14][6][3][1] = 29;

		primaryTable[14][9][0][1] = 29;
		primaryTable[14][9][1][1] = 29;
		primaryTable[14][9][2][1] = 29;
		primaryTable[14][9][3][1] = 29;

		primaryTable[14][12][0][1] = 37;
		primaryTable[14][12][1][1] = 37;
		primaryTable[14][12][2][1] = 37;
		primaryTable[14][12][3][1] = 37;

		primaryTable[14][11][0][1] = 37;
		primaryTable[14][11][1][1] = 37;
		primaryTable[14][11][2][1] = 37;
		primaryTable[14][11][3][1] = 37;

		primaryTable[14][14][0][1] = 37;
		primaryTable[14][14][1][1] = 37;
		primaryTable[14][14][2][1] = 37;
		primaryTable[14][14][3][1] = 37;

		primaryTable[14][3][0][2] = 26;
		primaryTable[14][3][1][2] = 26;
		primaryTable[14][3][2][2] = 26;
		primaryTable[14][3][3][2] = 26;

		primaryTable[14][6][0][2] = 18;
		primaryTable[14][6][1][2] = 29;
		primaryTable[14][6][2][2] = 18;
		primaryTable[14][6][3][2] = 29;

		primaryTable[14][9][0][2] = 18;
		primaryTable[14][9][1][2] = 18;
		primaryTable[14][9][2][2] = 18;
		primaryTable[14][9][3][2] = 18;

		primaryTable[14][12][0][2] = 26;
		primaryTable[14][12][1][2] = 37;
		primaryTable[14][12][2][2] = 26;
		primaryTable[14][12][3][2] = 37;

		primaryTable[14][11][0][2] = 26;
		primaryTable[14][11][1][2] = 26;
		primaryTable[14][11][2][2] = 26;
		primaryTable[14][11][3][2] = 26;

		primaryTable[14][14][0][2] = 26;
		primaryTable[14][14][1][2] = 37;
		primaryTable[14][14][2][2] = 26;
		primaryTable[14][14][3][2] = 37;

		primaryTable[14][3][0][3] = 37;
		primaryTable[14][3][1][3] = 37;
		primaryTable[14][3][2][3] = 37;
		primaryTable[14][3][3][3] = 30;

		primaryTable[14][6][0][3] = 29;
		primaryTable[14][6][1][3] = 29;
		primaryTable[14][6][2][3] = 29;
		primaryTable[14][6][3][3] = 22;

		primaryTable[14][9][0][3] = 29;
		primaryTable[14][9][1][3] = 29;
		primaryTable[14][9][2][3] = 29;
		primaryTable[14][9][3][3] = 22;

		primaryTable[14][12][0][3] = 37;
		primaryTable[14][12][1][3] = 37;
		primaryTable[14][12][2][3] = 37;
		primaryTable[14][12][3][3] = 30;

		primaryTable[14][11][0][3] = 37;
		primaryTable[14][11][1][3] = 37;
		primaryTable[14][11][2][3] = 37;
		primaryTable[14][11][3][3] = 30;

		primaryTable[14][14][0][3] = 37;
		primaryTable[14][14][1][3] = 37;
		primaryTable[14][14][2][3] = 37;
		primaryTable[14][14][3][3] = 30;

		primaryTable[14][3][4][0] = 37;
		primaryTable[14][3][5][0] = 37;
		primaryTable[14][3][6][0] = 26;
		primaryTable[14][3][7][0] = 37;

		primaryTable[14][6][4][0] = 29;
		primaryTable[14][6][5][0] = 29;
		primaryTable[14][6][6][0] = 18;
		primaryTable[14][6][7][0] = 29;

		primaryTable[14][9][4][0] = 29;
		primaryTable[14][9][5][0] = 29;
		primaryTable[14][9][6][0] = 18;
		primaryTable[14][9][7][0] = 29;

		primaryTable[14][12][4][0] = 37;
		primaryTable[14][12][5][0] = 37;
		primaryTable[14][12][6][0] = 26;
		primaryTable[14][12][7][0] = 37;

		primaryTable[14][11][4][0] = 37;
		primaryTable[14][11][5][0] = 37;
		primaryTable[14][11][6][0] = 26;
		primaryTable[14][11][7][0] = 37;

		primaryTable[14][14][4][0] = 37;
		primaryTable[14][14][5][0] = 37;
		primaryTable[14][14][6][0] = 26;
		primaryTable[14][14][7][0] = 37;

		primaryTable[14][3][4][1] = 37;
		primaryTable[14][3][5][1] = 37;
		primaryTable[14][3][6][1] = 37;
		primaryTable[14][3][7][1] = 37;

		primaryTable[14][6][4][1] = 29;
		primaryTable[14][6][5][1] = 29;
		primaryTable[14][6][6][1] = 29;
		primaryTable[14][6][7][1] = 29;

		primaryTable[14][9][4][1] = 29;
		primaryTable[14][9][5][1] = 29;
		primaryTable[14][9][6][1] = 29;
		primaryTable[14][9][7][1] = 29;

		primaryTable[14][12][4][1] = 37;
		primaryTable[14][12][5][1] = 37;
		primaryTable[14][12][6][1] = 37;
		primaryTable[14][12][7][1] = 37;

		primaryTable[14][11][4][1] = 37;
		primaryTable[14][11][5][1] = 37;
		primaryTable[14][11][6][1] = 37;
		primaryTable[14][11][7][1] = 37;

		primaryTable[14][14][4][1] = 37;
		primaryTable[14][14][5][1] = 37;
		primaryTable[14][14][6][1] = 37;
		primaryTable[14][14][7][1] = 37;

		primaryTable[14][3][4][2] = 26;
		primaryTable[14][3][5][2] = 37;
		primaryTable[14][3][6][2] = 26;
		primaryTable[14][3][7][2] = 37;

		primaryTable[14][6][4][2] = 18;
		primaryTable[14][6][5][2] = 37;
		primaryTable[14][6][6][2] = 18;
		primaryTable[14][6][7][2] = 37;

		primaryTable[14][9][4][2] = 18;
		primaryTable[14][9][5][2] = 37;
		primaryTable[14][9][6][2] = 18;
		primaryTable[14][9][7][2] = 37;

		primaryTable[14][12][4][2] = 26;
		primaryTable[14][12][5][2] = 37;
		primaryTable[14][12][6][2] = 26;
		primaryTable[14][12][7][2] = 37;

		primaryTable[14][11][4][2] = 26;
		primaryTable[14][11][5][2] = 37;
		primaryTable[14][11][6][2] = 26;
		primaryTable[14][11][7][2] = 37;

		primaryTable[14][14][4][2] = 26;
		primaryTable[14][14][5][2] = 37;
		primaryTable[14][14][6][2] = 26;
		primaryTable[14][14][7][2] = 37;

		primaryTable[14][3][4][3] = 37;
		primaryTable[14][3][5][3] = 37;
		primaryTable[14][3][6][3] = 37;
		primaryTable[14][3][7][3] = 30;

		primaryTable[14][6][4][3] = 29;
		primaryTable[14][6][5][3] = 29;
		primaryTable[14][6][6][3] = 29;
		primaryTable[14][6][7][3] = 22;

		primaryTable[14][9][4][3] = 29;
		primaryTable[14][9][5][3] = 29;
		primaryTable[14][9][6][3] = 29;
		primaryTable[14][9][7][3] = 22;

		primaryTable[14][12][4][3] = 37;
		primaryTable[14][12][5][3] = 37;
		primaryTable[14][12][6][3] = 37;
		primaryTable[14][12][7][3] = 30;

		primaryTable[14][11][4][3] = 37;
		primaryTable[14][11][5][3] = 37;
		primaryTable[14][11][6][3] = 37;
		primaryTable[14][11][7][3] = 30;

		primaryTable[14][14][4][3] = 37;
		primaryTable[14][14][5][3] = 37;
		primaryTable[14][14][6][3] = 37;
		primaryTable[14][14][7][3] = 30;

		primaryTable[14][3][8][0] = 26;
		primaryTable[14][3][9][0] = 26;
		primaryTable[14][3][10][0] = 26;
		primaryTable[14][3][11][0] = 26;

		primaryTable[14][6][8][0] = 18;
		primaryTable[14][6][9][0] = 18;
		primaryTable[14][6][10][0] = 18;
		primaryTable[14][6][11][0] = 18;

		primaryTable[14][9][8][0] = 18;
		primaryTable[14][9][9][0] = 18;
		primaryTable[14][9][10][0] = 18;
		primaryTable[14][9][11][0] = 18;

		primaryTable[14][12][8][0] = 26;
		primaryTable[14][12][9][0] = 26;
		primaryTable[14][12][10][0] = 26;
		primaryTable[14][12][11][0] = 26;

		primaryTable[14][11][8][0] = 26;
		primaryTable[14][11][9][0] = 26;
		primaryTable[14][11][10][0] = 26;
		primaryTable[14][11][11][0] = 26;

		primaryTable[14][14][8][0] = 26;
		primaryTable[14][14][9][0] = 26;
		primaryTable[14][14][10][0] = 26;
		primaryTable[14][14][11][0] = 26;

		primaryTable[14][3][8][1] = 26;
		primaryTable[14][3][9][1] = 37;
		primaryTable[14][3][10][1] = 37;
		primaryTable[14][3][11][1] = 37;

		primaryTable[14][6][8][1] = 18;
		primaryTable[14][6][9][1] = 29;
		primaryTable[14][6][10][1] = 29;
		primaryTable[14][6][11][1] = 29;

		primaryTable[14][9][8][1] = 18;
		primaryTable[14][9][9][1] = 29;
		primaryTable[14][9][10][1] = 29;
		primaryTable[14][9][11][1] = 29;

		primaryTable[14][12][8][1] = 26;
		primaryTable[14][12][9][1] = 37;
		primaryTable[14][12][10][1] = 37;
		primaryTable[14][12][11][1] = 37;

		primaryTable[14][11][8][1] = 26;
		primaryTable[14][11][9][1] = 37;
		primaryTable[14][11][10][1] = 37;
		primaryTable[14][11][11][1] = 37;

		primaryTable[14][14][8][1] = 26;
		primaryTable[14][14][9][1] = 37;
		primaryTable[14][14][10][1] = 37;
		primaryTable[14][14][11][1] = 37;

		primaryTable[14][3][8][2] = 26;
		primaryTable[14][3][9][2] = 26;
		primaryTable[14][3][10][2] = 26;
		primaryTable[14][3][11][2] = 26;

		primaryTable[14][6][8][2] = 18;
		primaryTable[14][6][9][2] = 18;
		primaryTable[14][6][10][2] = 18;
		primaryTable[14][6][11][2] = 18;

		primaryTable[14][9][8][2] = 18;
		primaryTable[14][9][9][2] = 18;
		primaryTable[14][9][10][2] = 18;
		primaryTable[14][9][11][2] = 18;

		primaryTable[14][12][8][2] = 26;
		primaryTable[14][12][9][2] = 26;
		primaryTable[14][12][10][2] = 26;
		primaryTable[14][12][11][2] = 26;

		primaryTable[14][11][8][2] = 26;
		primaryTable[14][11][9][2] = 26;
		primaryTable[14][11][10][2] = 26;
		primaryTable[14][11][11][2] = 26;

		primaryTable[14][14][8][2] = 26;
		primaryTable[14][14][9][2] = 26;
		primaryTable[14][14][10][2] = 26;
		primaryTable[14][14][11][2] = 26;

		primaryTable[14][3][8][3] = 26;
		primaryTable[14][3][9][3] = 37;
		primaryTable[14][3][10][3] = 37;
		primaryTable[14][3][11][3] = 30;

		primaryTable[14][6][8][3] = 18;
		primaryTable[14][6][9][3] = 29;
		primaryTable[14][6][10][3] = 29;
		primaryTable[14][6][11][3] = 22;

		primaryTable[14][9][8][3] = 18;
		primaryTable[14][9][9][3] = 29;
		primaryTable[14][9][10][3] = 29;
		primaryTable[14][9][11][3] = 22;

		primaryTable[14][12][8][3] = 26;
		primaryTable[14][12][9][3] = 37;
		primaryTable[14][12][10][3] = 37;
		primaryTable[14][12][11][3] = 30;

		primaryTable[14][11][8][3] = 26;
		primaryTable[14][11][9][3] = 37;
		primaryTable[14][11][10][3] = 37;
		primaryTable[14][11][11][3] = 30;

		primaryTable[14][14][8][3] = 26;
		primaryTable[14][14][9][3] = 37;
		primaryTable[14][14][10][3] = 37;
		primaryTable[14][14][11][3] = 30;

		primaryTable[14][3][12][0] = 37;
		primaryTable[14][3][13][0] = 37;
		primaryTable[14][3][14][0] = 26;
		primaryTable[14][3][15][0] = 37;

		primaryTable[14][6][12][0] = 29;
		primaryTable[14][6][13][0] = 29;
		primaryTable[14][6][14][0] = 18;
		primaryTable[14][6][15][0] = 29;

		primaryTable[14][9][12][0] = 29;
		primaryTable[14][9][13][0] = 29;
		primaryTable[14][9][14][0] = 18;
		primaryTable[14][9][15][0] = 29;

		primaryTable[14][12][12][0] = 37;
		primaryTable[14][12][13][0] = 37;
		primaryTable[14][12][14][0] = 26;
		primaryTable[14][12][15][0] = 37;

		primaryTable[14][11][12][0] = 37;
		primaryTable[14][11][13][0] = 37;
		primaryTable[14][11][14][0] = 26;
		primaryTable[14][11][15][0] = 37;

		primaryTable[14][14][12][0] = 37;
		primaryTable[14][14][13][0] = 37;
		primaryTable[14][14][14][0] = 26;
		primaryTable[14][14][15][0] = 37;

		primaryTable[14][3][12][1] = 37;
		primaryTable[14][3][13][1] = 37;
		primaryTable[14][3][14][1] = 37;
		primaryTable[14][3][15][1] = 37;

		primaryTable[14][6][12][1] = 29;
		primaryTable[14][6][13][1] = 29;
		primaryTable[14][6][14][1] = 29;
		primaryTable[14][6][15][1] = 29;

		primaryTable[14][9][12][1] = 29;
		primaryTable[14][9][13][1] = 29;
		primaryTable[14][9][14][1] = 29;
		primaryTable[14][9][15][1] = 29;

		primaryTable[14][12][12][1] = 37;
		primaryTable[14][12][13][1] = 37;
		primaryTable[14][12][14][1] = 37;
		primaryTable[14][12][15][1] = 37;

		primaryTable[14][11][12][1] = 37;
		primaryTable[14][11][13][1] = 37;
		primaryTable[14][11][14][1] = 37;
		primaryTable[14][11][15][1] = 37;

		primaryTable[14][14][12][1] = 37;
		primaryTable[14][14][13][1] = 37;
		primaryTable[14][14][14][1] = 37;
		primaryTable[14][14][15][1] = 37;

		primaryTable[14][3][12][2] = 26;
		primaryTable[14][3][13][2] = 37;
		primaryTable[14][3][14][2] = 26;
		primaryTable[14][3][15][2] = 37;

		primaryTable[14][6][12][2] = 18;
		primaryTable[14][6][13][2] = 29;
		primaryTable[14][6][14][2] = 18;
		primaryTable[14][6][15][2] = 29;

		primaryTable[14][9][12][2] = 18;
		primaryTable[14][9][13][2] = 29;
		primaryTable[14][9][14][2] = 18;
		primaryTable[14][9][15][2] = 29;

		primaryTable[14][12][12][2] = 26;
		primaryTable[14][12][13][2] = 37;
		primaryTable[14][12][14][2] = 26;
		primaryTable[14][12][15][2] = 37;

		primaryTable[14][11][12][2] = 26;
		primaryTable[14][11][13][2] = 37;
		primaryTable[14][11][14][2] = 26;
		primaryTable[14][11][15][2] = 37;

		primaryTable[14][14][12][2] = 26;
		primaryTable[14][14][13][2] = 37;
		primaryTable[14][14][14][2] = 26;
		primaryTable[14][14][15][2] = 37;

		primaryTable[14][3][12][3] = 30;
		primaryTable[14][3][13][3] = 30;
		primaryTable[14][3][14][3] = 30;
		primaryTable[14][3][15][3] = 30;

		primaryTable[14][6][12][3] = 22;
		primaryTable[14][6][13][3] = 22;
		primaryTable[14][6][14][3] = 22;
		primaryTable[14][6][15][3] = 22;

		primaryTable[14][9][12][3] = 22;
		primaryTable[14][9][13][3] = 22;
		primaryTable[14][9][14][3] = 22;
		primaryTable[14][9][15][3] = 22;

		primaryTable[14][12][12][3] = 30;
		primaryTable[14][12][13][3] = 30;
		primaryTable[14][12][14][3] = 30;
		primaryTable[14][12][15][3] = 30;

		primaryTable[14][11][12][3] = 30;
		primaryTable[14][11][13][3] = 30;
		primaryTable[14][11][14][3] = 30;
		primaryTable[14][11][15][3] = 30;

		primaryTable[14][14][12][3] = 30;
		primaryTable[14][14][13][3] = 30;
		primaryTable[14][14][14][3] = 30;
		// This is the last explicit value. Adding a first or second index outside 3, 6, 9, 11, 12
		// and 14 means adding all 16 x 4 = 64 cells for each new index pair, or they read 127.
		primaryTable[14][14][15][3] = 30;
	}

	/**
	 * Returns the shared secondary table under the same rule as getPrimaryTable. With
	 * ScoreTableCache.precomputed true, the field is returned as it stands, possibly null.
	 * Otherwise initTable is called while the field is null, and the field is read again. The
	 * caller receives the live array, not a copy.
	 */
	public static byte[][][][] getSecondaryTable() {
		byte[][][][] result = secondaryTable;
		if(!ScoreTableCache.precomputed){
			if(result==null)
				initTable();
			// The field is read again after initTable, so the caller gets what the field holds
			// after that call, not the null read into the local above.
			result = secondaryTable;
		}
		return result;
	}

}
