/*
 * Builds two byte lookup tables, each shaped 16 x 16 x 16 x 4 and read as table[a][b][c][d], and
 * hands each out through a static getter. The getter builds its table on first use and keeps it in
 * a static field, so every later caller shares the same array. getPrimaryTable fills its table
 * through initPrimaryTable and getSecondaryTable through initTable. Both getters and both fill
 * methods consult the static flag ScoreTableCache.precomputed; while it is true, a getter returns
 * its field as it stands, possibly null, without building. A full build sets every cell to 127,
 * then writes 2304 explicit values between 8 and 37, only where a and b are each one of 3, 6, 9,
 * 11, 12 or 14. The two tables hold the same numbers under a relabelling of a and b:
 * secondaryTable[a][b][c][d] equals primaryTable[m(a)][m(b)][c][d], where m swaps 3 with 12, 6
 * with 9 and 11 with 14.
 */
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
		// The field is copied once into a local. When ScoreTableCache.precomputed is true, this
		// copy is the return value, so the caller gets exactly the reference read here, null
		// included. After a build, every call returns the one shared array, so two results
		// compared with == give true.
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
		// When the flag was true before any build, result is null, and a caller that goes on to
		// read result[a][b][c][d] gets a NullPointerException. After a build, an index outside
		// 0..15 for a, b or c, or outside 0..3 for d, throws ArrayIndexOutOfBoundsException
		// instead of returning a value.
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
			// Each pass of this loop writes one 16 x 4 slab of 64 cells. The flag check just below
			// it therefore runs 256 times in a full fill (16 values of i times 16 of j), and a
			// change of the flag is noticed after at most 64 more writes.
			for(int j = 0; j<16; j++){
				// Worked case: the flag turns true while i is 5 and j is 2. Cells with first index
				// 0..4 hold 127, cells [5][0][c][u] and [5][1][c][u] hold 127, and every cell from
				// [5][2][0][0] onward is still 0. None of the explicit values are written, so
				// [3][3][0][0] reads 127 instead of 37, and [12][3][0][0] reads 0.
				if(ScoreTableCache.precomputed)return;
				// The c and u loops carry no flag check, so once a j pass starts, all 64 of its
				// cells get 127 before the flag is read again. u stops at 4 because each innermost
				// array has length 4, and the last cell of a full fill is [15][15][15][3].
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
		// primaryTable[3][3][1][0] reads 37, and so does its counterpart
		// secondaryTable[12][12][1][0]. The assignment needs no cast, because 37 is a constant int
		// that fits in a byte, and Java narrows such a constant on assignment.
		primaryTable[3][3][1][0] = 37;
		primaryTable[3][3][2][0] = 37;
		primaryTable[3][3][3][0] = 37;

		// With first index 3 and fourth index 0, second indices 6 and 9 get 29 where second
		// indices 3, 12, 11 and 14 get 37, which is 8 lower. The same gap of 8 recurs through this
		// section, for example 26 against 18 and 30 against 22.
		primaryTable[3][6][0][0] = 29;
		// [3][6][1][0] is 29, which is 37 minus 8. Under first index 3, rows 6 and 9 sit 8 below
		// rows 3, 12, 11 and 14 in most cells: 29 against 37, 18 against 26, 22 against 30. Under
		// first indices 6 and 9, the matching gap is 7 (22 against 29).
		primaryTable[3][6][1][0] = 29;
		primaryTable[3][6][2][0] = 29;
		primaryTable[3][6][3][0] = 29;

		// [3][9][c][0] holds 29 for c = 0..3, like [3][6]. The secondary table holds these cells
		// at [12][6][c][0], also 29.
		primaryTable[3][9][0][0] = 29;
		primaryTable[3][9][1][0] = 29;
		primaryTable[3][9][2][0] = 29;
		primaryTable[3][9][3][0] = 29;

		// [3][12] equals [3][3] on every cell except [3][12][1][2] and [3][12][3][2], which hold
		// 37 where [3][3] holds 26. [3][14] repeats [3][12] on all 64 cells, and [3][11] repeats
		// [3][3] on all 64.
		primaryTable[3][12][0][0] = 37;
		primaryTable[3][12][1][0] = 37;
		primaryTable[3][12][2][0] = 37;
		primaryTable[3][12][3][0] = 37;

		// [3][11][c][0] is 37 for c = 0..3, as in row 3. Rows 3 and 11 of this first index match
		// everywhere, so editing one without the other makes them differ. The secondary table
		// holds the same two rows as [12][12] and [12][14].
		primaryTable[3][11][0][0] = 37;
		primaryTable[3][11][1][0] = 37;
		primaryTable[3][11][2][0] = 37;
		primaryTable[3][11][3][0] = 37;

		// [3][14] holds 37 here, the same as row 12 above it. Rows 3, 12, 11 and 14 are equal in
		// every slice of first index 3 whose fourth index is 0, 1 or 3. They differ only in slices
		// with fourth index 2.
		primaryTable[3][14][0][0] = 37;
		primaryTable[3][14][1][0] = 37;
		primaryTable[3][14][2][0] = 37;
		primaryTable[3][14][3][0] = 37;

		// Fourth index 1 in range 0-3 repeats the fourth-index-0 values on all six rows. The two
		// slices first part in range 8-11. There, fourth index 0 is low on all four third indices,
		// while fourth index 1 raises third indices 9..11 back to 37 or 29.
		primaryTable[3][3][0][1] = 37;
		primaryTable[3][3][1][1] = 37;
		primaryTable[3][3][2][1] = 37;
		primaryTable[3][3][3][1] = 37;

		// [3][6][c][1] is 29 for c = 0..3. [3][6][c][0] is also 29, so a lookup at either fourth
		// index returns the same value in this range.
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
		// 26 is 11 below the 37 held by [3][3][1][0] and [3][3][1][1]. The same 11-point step
		// separates 29 from 18 on rows 6 and 9. Within first index 3, each row therefore has a
		// high and a low level 11 apart, and the two row sets sit 8 apart.
		primaryTable[3][3][1][2] = 26;
		primaryTable[3][3][2][2] = 26;
		primaryTable[3][3][3][2] = 26;

		// [3][6][c][2] alternates 18, 29. Even third indices take the low value, and odd ones keep
		// the 29 that this row holds at fourth index 0.
		primaryTable[3][6][0][2] = 18;
		primaryTable[3][6][1][2] = 29;
		primaryTable[3][6][2][2] = 18;
		primaryTable[3][6][3][2] = 29;

		// [3][9] is flat 18 here, so [3][9][1][2] is 18 while [3][6][1][2] is 29. Over all 64
		// cells, rows 6 and 9 of first index 3 differ only at [1][2] and [3][2].
		primaryTable[3][9][0][2] = 18;
		primaryTable[3][9][1][2] = 18;
		primaryTable[3][9][2][2] = 18;
		primaryTable[3][9][3][2] = 18;

		primaryTable[3][12][0][2] = 26;
		primaryTable[3][12][1][2] = 37;
		primaryTable[3][12][2][2] = 26;
		primaryTable[3][12][3][2] = 37;

		// [3][11] is flat 26 here, like row 3, while [3][14] below alternates 26, 37 like row 12.
		// This is the slice that splits the four high rows into the pairs 3/11 and 12/14.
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
		// [3][3][3][3] is 30, the last cell of its block. Rows 6 and 9 take the same 7-point step
		// at this position (29 to 22). The drop is the same size at both value levels, unlike the
		// 8 that separates the levels.
		primaryTable[3][3][3][3] = 30;

		// [3][6][c][3] reads 29, 29, 29, 22. Every row of first index 3 has this shape in range
		// 0-3, with 37, 37, 37, 30 on rows 3, 12, 11 and 14.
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

		// Range 4-7 starts here. At fourth index 0 it repeats range 0-3: 37 on rows 3, 12, 11 and
		// 14, and 29 on rows 6 and 9. First index 3 lowers no third index at fourth index 0, while
		// first indices 12 and 14 lower third index 6 of this range to 26.
		primaryTable[3][3][4][0] = 37;
		primaryTable[3][3][5][0] = 37;
		primaryTable[3][3][6][0] = 37;
		primaryTable[3][3][7][0] = 37;

		// [3][6][4..7][0] holds 29, and [3][9][4..7][0] below holds the same. The two rows stay
		// equal across all of range 4-7.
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

		// Fourth index 1 of range 4-7 is flat on all six rows, the same as fourth index 0. So
		// primaryTable[3][12][6][1] and primaryTable[3][12][6][0] both read 37.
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

		// [3][6][5][2] and [3][6][7][2] hold 37, which is 8 above [3][6][5][0]. With the matching
		// [3][9] cells, these four are the only cells of rows 6 and 9 under first index 3 that
		// exceed 29.
		primaryTable[3][6][4][2] = 18;
		primaryTable[3][6][5][2] = 37;
		primaryTable[3][6][6][2] = 18;
		primaryTable[3][6][7][2] = 37;

		primaryTable[3][9][4][2] = 18;
		primaryTable[3][9][5][2] = 37;
		primaryTable[3][9][6][2] = 18;
		primaryTable[3][9][7][2] = 37;

		// [3][12] reads 26, 37, 26, 37 here, the same as [3][3] above. In range 4-7, rows 3 and 12
		// no longer differ at fourth index 2. They differed in range 0-3.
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

		// [3][3][4..7][3] reads 37, 37, 37, 30, repeating range 0-3. The drop of 7 lands on third
		// index 7, the last of its block.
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
		// [3][3][8..11][0] is flat 26, so primaryTable[3][3][10][0] reads 26. That is 11 below
		// [3][3][6][0], which reads 37. First indices 12 and 14 hold the same 26 throughout this
		// block.
		primaryTable[3][3][9][0] = 26;
		primaryTable[3][3][10][0] = 26;
		primaryTable[3][3][11][0] = 26;

		// [3][6] holds 18 on all four cells here, and [3][9] below holds the same. That is row 6's
		// low level at every third index of range 8-11.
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

		// Fourth index 2 is low on every row and third index of range 8-11, so [3][3][9][2] is 26
		// while [3][3][9][1] is 37. Rows 3 and 12 match in this slice, as do rows 6 and 9.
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
		// Range 12-15 at fourth index 0 is 37 on rows 3, 12, 11 and 14, with no lowering at third
		// index 14. [12][3][14][0] and [14][3][14][0] hold 26 at the same place.
		primaryTable[3][3][13][0] = 37;
		primaryTable[3][3][14][0] = 37;
		primaryTable[3][3][15][0] = 37;

		// [3][6][12..15][0] is 29, the same value as range 0-3 of this row. Only range 8-11 breaks
		// the row at fourth index 0.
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

		// [3][3][13][2] is 37 while [3][3][1][2] is 26. In range 12-15 every row alternates,
		// including rows 3, 9 and 11, which are flat in range 0-3.
		primaryTable[3][3][12][2] = 26;
		primaryTable[3][3][13][2] = 37;
		primaryTable[3][3][14][2] = 26;
		primaryTable[3][3][15][2] = 37;

		// [3][6][12..15][2] reads 18, 29, 18, 29, the same as [3][6][0..3][2].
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

		// [3][14][12..15][3] hold 30 and close first index 3. It writes 384 cells: 6 second
		// indices times 16 third indices times 4 fourth indices.
		primaryTable[3][14][12][3] = 30;
		primaryTable[3][14][13][3] = 30;
		primaryTable[3][14][14][3] = 30;
		primaryTable[3][14][15][3] = 30;

		// From here the first index is 6. Most values are 7 or 8 lower than the matching
		// first-index-3 cells, for example 29 against 37 at [6][3][0][0] and 22 against 29 at
		// second index 6. With fourth index 0, third index 2 is lowered (18 at [6][3][2][0]);
		// first index 3 does not lower it.
		primaryTable[6][3][0][0] = 29;
		// Under first index 6, rows 3, 12, 11 and 14 use only 29, 22 and 18. Row 9 stays between
		// 11 and 22, and row 6 ranges from 8 to 25. [6][3][1][0] is 29, 8 below the 37 at
		// [3][3][1][0].
		primaryTable[6][3][1][0] = 29;
		// [6][3][2][0] is 18, 11 below its neighbours. The lowered cell has the value that range
		// 8-11 of this row holds at fourth index 0. The secondary table holds the cell at
		// [9][12][2][0].
		primaryTable[6][3][2][0] = 18;
		primaryTable[6][3][3][0] = 29;

		// The [6][6] cells carry one-off values that do not follow the steps of their neighbours:
		// 25 at [6][6][0][0] sits beside 22, 11 and 22. Editing a whole block to match its
		// neighbours would overwrite such cells.
		primaryTable[6][6][0][0] = 25;
		// [6][6][1][0] is 22, which is [6][3][1][0] minus 7. Row 6 of first index 6 equals row 12
		// minus 7 on 54 of its 64 cells. The other ten hold the one-off values, at third/fourth
		// indices 0/0, 0/1, 0/2, 2/2, 5/0, 5/1, 8/0, 8/2, 12/1 and 15/3.
		primaryTable[6][6][1][0] = 22;
		// [6][6][2][0] is 11. The lowering at third index 2 takes row 6 from 22 to 11, the same
		// 11-point step that takes row 3 from 29 to 18.
		primaryTable[6][6][2][0] = 11;
		primaryTable[6][6][3][0] = 22;

		// [6][9] reads 22, 22, 11, 22. Across its 64 cells, row 9 of first index 6 equals row 3
		// minus 7, except at [6][2] and [14][2], where it holds 18 instead of 11.
		primaryTable[6][9][0][0] = 22;
		primaryTable[6][9][1][0] = 22;
		primaryTable[6][9][2][0] = 11;
		primaryTable[6][9][3][0] = 22;

		// [6][12][0..3][0] equals [6][3][0..3][0]: 29, 29, 18, 29. Rows 11 and 14 repeat it, so
		// the lowering at third index 2 reaches all six rows of first index 6.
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

		// Fourth index 1 lowers nothing: [6][3][2][1] is 29 where [6][3][2][0] is 18.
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

		// [6][9][c][1] is flat 22 for c = 0..3, row 3's 29 minus 7. [6][6] above matches it apart
		// from the 23 at third index 0.
		primaryTable[6][9][0][1] = 22;
		primaryTable[6][9][1][1] = 22;
		primaryTable[6][9][2][1] = 22;
		primaryTable[6][9][3][1] = 22;

		// [6][12], [6][11] and [6][14] repeat row 3's flat 29 at fourth index 1, so all four high
		// rows agree on this slice.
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

		// [6][3][0..3][2] is flat 18, which is [3][3]'s flat 26 minus 8.
		primaryTable[6][3][0][2] = 18;
		primaryTable[6][3][1][2] = 18;
		primaryTable[6][3][2][2] = 18;
		primaryTable[6][3][3][2] = 18;

		// This block is 17, 22, 8, 22. The 8 at [6][6][2][2] is one of the two smallest explicit
		// values in the table. By contrast, [6][3] and [6][9] with fourth index 2 are flat blocks
		// of 18 and 11.
		primaryTable[6][6][0][2] = 17;
		primaryTable[6][6][1][2] = 22;
		// Row 12 minus 7 would give 11, 22, 11, 22 in this block. [6][6] matches at third indices
		// 1 and 3, and departs at 0 (17, six higher) and at 2 (8, three lower).
		primaryTable[6][6][2][2] = 8;
		primaryTable[6][6][3][2] = 22;

		// [6][9][0..3][2] is flat 11, which is [6][3] minus 7 on each cell.
		primaryTable[6][9][0][2] = 11;
		primaryTable[6][9][1][2] = 11;
		primaryTable[6][9][2][2] = 11;
		primaryTable[6][9][3][2] = 11;

		// [6][12] alternates 18, 29 here, while [6][11] and [6][14] stay flat 18. Under first
		// index 3 it is [3][14] that alternates along with row 12, so row 14 follows a different
		// pattern in this slice under first indices 3 and 6.
		primaryTable[6][12][0][2] = 18;
		primaryTable[6][12][1][2] = 29;
		primaryTable[6][12][2][2] = 18;
		primaryTable[6][12][3][2] = 29;

		primaryTable[6][11][0][2] = 18;
		primaryTable[6][11][1][2] = 18;
		primaryTable[6][11][2][2] = 18;
		primaryTable[6][11][3][2] = 18;

		// [6][14][c][2] is 18 for c = 0..3, so [6][14][1][2] is 18 where [6][12][1][2] is 29.
		primaryTable[6][14][0][2] = 18;
		primaryTable[6][14][1][2] = 18;
		primaryTable[6][14][2][2] = 18;
		primaryTable[6][14][3][2] = 18;

		// Fourth index 3 keeps first index 3's shape with values 8 lower: 29, 29, 29, 22 against
		// 37, 37, 37, 30.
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

		// [6][9][0..3][3] equals [6][6][0..3][3]. The two rows agree on every fourth-index-3 cell
		// of first index 6 except [15][3], where row 6 holds 14 and row 9 holds 15.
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

		// [6][3][6][0] is 18. In range 4-7, the fourth-index-0 lowering falls on third index 6,
		// the same place in the block as third index 2 in range 0-3.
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

		// [6][9][4..7][0] is 22, 22, 11, 22. Row 9 carries the lowering at third index 6 but not
		// the 17 that [6][6][5][0] holds.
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

		// Range 4-7 at fourth index 1 is flat 29 on row 3, with no lowered third index.
		// [6][3][6][1] is 29 while [6][3][6][0] is 18.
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

		// [6][9][4..7][1] is flat 22, so [6][9][5][1] is 22 where [6][6][5][1] is 25.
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

		// Range 4-7 at fourth index 2 alternates 18, 29 on rows 3, 12, 11 and 14. Odd third
		// indices do not rise to 37 here, whereas [3][3][5][2] is 37.
		primaryTable[6][3][4][2] = 18;
		primaryTable[6][3][5][2] = 29;
		primaryTable[6][3][6][2] = 18;
		primaryTable[6][3][7][2] = 29;

		// [6][6][4..7][2] is 11, 22, 11, 22, which is row 3's 18, 29, 18, 29 minus 7 on every
		// cell.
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

		// Range 4-7 at fourth index 3 repeats range 0-3 on all rows: the drop of 7 falls on third
		// index 7, taking 29 to 22 and 22 to 15.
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

		// Range 8-11 at fourth index 0 is flat 18 on row 3. So [6][3][10][0] reads 18 without a
		// lowering of its own, while [6][3][5][0] reads 29.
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

		// [6][9][8..11][0] is flat 11, row 3's 18 minus 7. Row 6 above differs only at third index
		// 8.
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

		// [6][3][8..11][1] is 18, 29, 29, 29. This is the shape of [3][3][8..11][1] (26, 37, 37,
		// 37) with each value 8 lower.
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

		// Fourth index 2 of range 8-11 is flat on every row: 18 on rows 3, 12, 11 and 14, and 11
		// on row 9. Row 6 is also 11, apart from the 12 at [6][6][8][2].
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

		// [6][3][8..11][3] is 18, 29, 29, 22. Third index 8 stays low, and third index 11 takes
		// the drop of 7.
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

    /**
     * Rebuilds the whole table on every call, so nothing from an earlier call survives. With
     * ScoreTableCache.precomputed set, the result is a correctly shaped table of zeros. Otherwise
     * every entry is set to 127, and then 2304 of the 16384 entries get values from 8 to 37. Only
     * first and second indices 3, 6, 9, 11, 12 and 14 are written, which gives 6 x 6 x 16 x 4 =
     * 2304. Any entry with another first or second index keeps 127.
     */
    static private void initTable() {
        // The new array replaces the field before the flag is checked, so both paths drop whatever
        // table an earlier call built. Java zero-fills new byte arrays, and that is the content
        // the early return leaves behind. This shape allocates 16 + 256 + 4096 sub-arrays, and the
        // innermost 4096 each have length 4.
        RnaScoreTables2.secondaryTable = new byte[16][16][16][4];
        // On this path neither the 127 fill nor any literal entry runs. All 16384 entries stay 0,
        // not 127, and nothing here writes the table again.
        if (ScoreTableCache.precomputed) {
            return;
        }
        // Every entry defaults to 127; the known entries are set below.
        for (int b2 = 0; b2 < 16; b2++) {
            // Together with the outer b2 loop, these bounds must equal the allocated sizes 16, 16,
            // 16 and 4. A smaller bound leaves entries at 0 instead of 127; a larger one throws
            // ArrayIndexOutOfBoundsException.
            for (int b3 = 0; b3 < 16; b3++) {
                for (int b4 = 0; b4 < 16; b4++) {
                    for (int b5 = 0; b5 < 4; b5++) {
                        // 127 is Byte.MAX_VALUE, and no literal below uses it. After a full run,
                        // an entry of 127 is one the assignments never reached. The constant fits
                        // a byte, so no cast is needed.
                        RnaScoreTables2.secondaryTable[b2][b3][b4][b5] = 127;
                    }
                }
            }
        }
        // These writes must follow the 127 fill; if they ran first, the loop would overwrite all
        // 2304 of them. Each line writes a different entry, so reordering the lines among
        // themselves changes nothing. The lines fall into six groups by first index, in the order
        // 12, 9, 6, 3, 14, 11. Each group has four blocks for third index 0-3, 4-7, 8-11 and
        // 12-15. Each block has one slice per fourth index, 0 to 3. Each slice has one row per
        // second index, in the order 12, 9, 6, 3, 14, 11, and each row covers four consecutive
        // third indices. So 24 lines make one slice and 384 lines one group. In this
        // first-index-12 group, rows 12, 3, 14 and 11 hold 37, 30 or 26, and rows 9 and 6 hold 29,
        // 22 or 18. Row 9 is row 3 minus 8 and row 6 is row 12 minus 8 (37 to 29, 30 to 22, 26 to
        // 18). The exception is third index 5 and 7 with fourth index 2, where all six rows hold
        // 37.
        RnaScoreTables2.secondaryTable[12][12][0][0] = (byte) 37;
        // The (byte) casts do not change these constants, since every one fits in a byte. A value
        // above 127 would compile only with the cast and would wrap: (byte) 200 is -56, which is
        // smaller than every value the table holds.
        RnaScoreTables2.secondaryTable[12][12][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][2][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][9][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][2][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][2][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][3][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][2][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][2][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][2][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][3][0] = (byte) 37;
        // Fourth index 1 repeats the fourth-index-0 values for third index 0-3: 37 on rows 12, 3,
        // 14 and 11, and 29 on rows 9 and 6.
        RnaScoreTables2.secondaryTable[12][12][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][9][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][3][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][3][1] = (byte) 37;
        // This slice is the only place in the group where row 12 differs from row 3, and row 6
        // from row 9. For example, [12][12][1][2] is 26 but [12][3][1][2] is 37. Rows 12, 6 and 14
        // stay flat across third index 0-3, while rows 9, 3 and 11 alternate low and high.
        RnaScoreTables2.secondaryTable[12][12][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][1][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][3][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][9][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][1][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][3][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][1][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][3][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][3][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][1][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][3][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][1][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][3][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][1][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][3][2] = (byte) 37;
        // At fourth index 3, the entry for third index 3 is 7 below the other three in its row:
        // 37, 37, 37, 30 and 29, 29, 29, 22. The same 7-point drop recurs at third index 7 and 11,
        // and covers all of third index 12-15.
        RnaScoreTables2.secondaryTable[12][12][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][9][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][6][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][3][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][14][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][11][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][3][3] = (byte) 30;
        // Third index 4-7 repeats the third-index 0-3 values at fourth index 0, 1 and 3. Only the
        // fourth-index-2 slice differs.
        RnaScoreTables2.secondaryTable[12][12][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][6][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][9][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][6][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][6][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][3][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][6][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][6][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][6][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][9][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][3][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][7][1] = (byte) 37;
        // Odd third indices (5 and 7) hold 37 on all six rows here. That includes rows 9 and 6,
        // which nowhere else in the group go above 29. Even third indices keep the low value, 26
        // or 18.
        RnaScoreTables2.secondaryTable[12][12][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][9][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][9][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][6][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][6][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][9][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][6][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][3][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][14][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][11][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][7][3] = (byte) 30;
        // At fourth index 0, the whole 8-11 block holds the low value: 26 on rows 12, 3, 14 and
        // 11, and 18 on rows 9 and 6.
        RnaScoreTables2.secondaryTable[12][12][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][9][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][3][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][11][0] = (byte) 26;
        // Third index 8 keeps the low value at all four fourth indices in this block, while third
        // index 9-11 rise at fourth index 1 and 3. For example, [12][12][8][1] is 26 and
        // [12][12][9][1] is 37.
        RnaScoreTables2.secondaryTable[12][12][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][9][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][3][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][11][1] = (byte) 37;
        // Fourth index 2 matches fourth index 0 in this block: the low value throughout.
        RnaScoreTables2.secondaryTable[12][12][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][9][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][3][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][11][2] = (byte) 26;
        // Combines the third-index-8 low value with the fourth-index-3 drop at third index 11,
        // giving 26, 37, 37, 30 and 18, 29, 29, 22.
        RnaScoreTables2.secondaryTable[12][12][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][9][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][6][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][3][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][14][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][11][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][11][3] = (byte) 30;
        // For third index 12-15, fourth index 0 and 1 give the same 37 and 29 as third index 0-7.
        RnaScoreTables2.secondaryTable[12][12][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][14][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][9][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][14][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][14][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][3][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][14][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][14][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][14][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][9][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][3][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][15][1] = (byte) 37;
        // Alternates low and high by third index on every row: 26, 37, 26, 37 and 18, 29, 18, 29.
        RnaScoreTables2.secondaryTable[12][12][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][12][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][12][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][9][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][9][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][9][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][6][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[12][6][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[12][3][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][3][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][3][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][14][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][14][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[12][11][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[12][11][15][2] = (byte) 37;
        // This is the only block where fourth index 3 lowers all four third indices. Rows 12, 3,
        // 14 and 11 hold 30, and rows 9 and 6 hold 22.
        RnaScoreTables2.secondaryTable[12][12][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][12][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][12][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][12][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][9][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][9][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][9][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][9][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][6][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][6][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][6][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][6][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[12][3][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][3][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][3][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][3][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][14][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][14][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][14][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][14][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][11][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][11][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][11][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[12][11][15][3] = (byte) 30;
        // First index 9. Rows 12, 14 and 11 are identical here. Row 3 differs from them only at
        // third index 1 and 3 with fourth index 2, where it holds 29 instead of 18. In the 12 and
        // 3 groups it is row 11, not row 14, that pairs with row 3. Row 6 is row 12 minus 7 (29 to
        // 22, 22 to 15, 18 to 11), except [9][6][6][2] and [9][6][14][2], which hold 18. Row 9 is
        // row 3 minus 7 except at ten entries: third/fourth index 0/0, 0/1, 0/2, 2/2, 5/0, 5/1,
        // 8/0, 8/2, 12/1 and 15/3. Against the 6 group, rows 12, 3, 14 and 11 here differ only at
        // fourth index 0 with third index 2, 6 or 14, where they hold 18 instead of 29.
        RnaScoreTables2.secondaryTable[9][12][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][1][0] = (byte) 29;
        // [9][12][2][0] is 18, 11 below its neighbours, while [6][12][2][0] is 29. The same
        // 11-point drop appears at third index 2, 6 and 14 on every row of this group.
        RnaScoreTables2.secondaryTable[9][12][2][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][3][0] = (byte) 29;
        // [9][9][0][0] holds 25, while [9][3][0][0] minus 7 gives 22. The values 25, 23, 21, 19,
        // 17, 14, 12 and 8 appear only in the [9][9] and [6][6] rows. Every other row uses only
        // 37, 30, 29, 26, 22, 18, 15 or 11.
        RnaScoreTables2.secondaryTable[9][9][0][0] = (byte) 25;
        RnaScoreTables2.secondaryTable[9][9][1][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][2][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][3][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][0][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][1][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][2][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][3][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][2][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][2][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][2][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][3][1] = (byte) 29;
        // [9][9][0][1] is 23, while the rest of this row and all of row 6 hold 22.
        RnaScoreTables2.secondaryTable[9][9][0][1] = (byte) 23;
        RnaScoreTables2.secondaryTable[9][9][1][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][2][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][3][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][0][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][1][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][2][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][3][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][1][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][3][2] = (byte) 18;
        // [9][9][0][2] is 17 and [9][9][2][2] is 8. Row 3 minus 7 gives 11 for both (18 - 7),
        // while third index 1 and 3 follow it at 22.
        RnaScoreTables2.secondaryTable[9][9][0][2] = (byte) 17;
        RnaScoreTables2.secondaryTable[9][9][1][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][2][2] = (byte) 8;
        RnaScoreTables2.secondaryTable[9][9][3][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][0][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][1][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][2][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][3][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][3][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][1][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][3][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][1][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][3][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][1][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][3][2] = (byte) 18;
        // The fourth-index-3 drop of 7 at third index 3 holds here as in the 12 group, on every
        // row including row 9: 29 to 22 and 22 to 15.
        RnaScoreTables2.secondaryTable[9][12][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][0][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][1][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][2][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][3][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][6][0][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][1][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][2][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][3][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][3][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][14][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][11][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][12][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][5][0] = (byte) 29;
        // Third index 6 carries the fourth-index-0 drop here: 18 instead of 29 on rows 12, 3, 14
        // and 11.
        RnaScoreTables2.secondaryTable[9][12][6][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][9][4][0] = (byte) 22;
        // [9][9][5][0] is 17, while row 3 minus 7 gives 29 - 7 = 22.
        RnaScoreTables2.secondaryTable[9][9][5][0] = (byte) 17;
        RnaScoreTables2.secondaryTable[9][9][6][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][7][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][4][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][5][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][6][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][7][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][6][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][6][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][6][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][9][4][1] = (byte) 22;
        // [9][9][5][1] is 25, while third index 4, 6 and 7 of the same row hold 22.
        RnaScoreTables2.secondaryTable[9][9][5][1] = (byte) 25;
        RnaScoreTables2.secondaryTable[9][9][6][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][7][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][4][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][5][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][6][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][7][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][7][1] = (byte) 29;
        // Rows 12, 3, 14 and 11 alternate 18, 29, 18, 29. Rows 9 and 6 alternate 11, 22, except
        // that third index 6 of row 6 holds 18. Unlike the 12 group, odd third indices do not rise
        // to 37 here.
        RnaScoreTables2.secondaryTable[9][12][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][5][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][7][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][9][4][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][5][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][6][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][7][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][4][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][5][2] = (byte) 22;
        // [9][6][6][2] is 18, not the 11 that row 12 minus 7 gives (18 - 7). The same 18 sits at
        // [9][6][14][2], [6][6][6][2] and [6][6][14][2].
        RnaScoreTables2.secondaryTable[9][6][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][6][7][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][5][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][7][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][5][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][7][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][5][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][7][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][4][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][5][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][6][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][7][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][6][4][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][5][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][6][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][7][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][3][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][14][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][11][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][7][3] = (byte) 22;
        // At fourth index 0, the 8-11 block holds 18 on rows 12, 3, 14 and 11 and 11 on row 6.
        // Third index 10 needs no separate drop, because the whole slice is already at the low
        // value.
        RnaScoreTables2.secondaryTable[9][12][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][11][0] = (byte) 18;
        // [9][9][8][0] is 8, while [9][3][8][0] minus 7 gives 11. It ties with [9][9][2][2] for
        // the smallest value in the table.
        RnaScoreTables2.secondaryTable[9][9][8][0] = (byte) 8;
        RnaScoreTables2.secondaryTable[9][9][9][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][10][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][11][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][8][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][9][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][10][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][11][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][3][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][9][8][1] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][9][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][10][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][11][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][8][1] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][9][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][10][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][11][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][11][2] = (byte) 18;
        // [9][9][8][2] is 12, while the other three third indices of this row hold 11.
        RnaScoreTables2.secondaryTable[9][9][8][2] = (byte) 12;
        RnaScoreTables2.secondaryTable[9][9][9][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][10][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][11][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][8][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][9][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][10][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][11][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][3][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][8][3] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][9][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][10][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][11][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][6][8][3] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][9][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][10][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][11][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][3][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][14][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][11][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][11][3] = (byte) 22;
        // Third index 14 carries the fourth-index-0 drop: 18 on rows 12, 3, 14 and 11, and 11 on
        // rows 9 and 6.
        RnaScoreTables2.secondaryTable[9][12][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][14][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][9][12][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][13][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][14][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][15][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][12][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][13][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][14][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][15][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][14][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][14][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][14][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][15][1] = (byte) 29;
        // [9][9][12][1] is 25, while third index 13 to 15 hold 22.
        RnaScoreTables2.secondaryTable[9][9][12][1] = (byte) 25;
        RnaScoreTables2.secondaryTable[9][9][13][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][14][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][15][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][12][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][13][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][14][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][15][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][12][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][12][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][9][12][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][13][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][14][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][9][15][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][6][12][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[9][6][13][2] = (byte) 22;
        // [9][6][14][2] is 18, the same as [9][6][6][2], while its even-indexed neighbour at third
        // index 12 holds 11.
        RnaScoreTables2.secondaryTable[9][6][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][6][15][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][3][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][3][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][14][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][14][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[9][11][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[9][11][15][2] = (byte) 29;
        // The whole 12-15 block drops 7 at fourth index 3: 22 on rows 12, 3, 14 and 11, and 15 on
        // rows 9 and 6, apart from [9][9][15][3].
        RnaScoreTables2.secondaryTable[9][12][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][12][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][12][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][12][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][9][12][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][9][13][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][9][14][3] = (byte) 15;
        // [9][9][15][3] is 14, one below the 15 that the rest of the slice holds. The value 14
        // occurs nowhere else in the table.
        RnaScoreTables2.secondaryTable[9][9][15][3] = (byte) 14;
        RnaScoreTables2.secondaryTable[9][6][12][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][6][13][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][6][14][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][6][15][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[9][3][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][3][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][14][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][14][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][14][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][14][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][11][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][11][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][11][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[9][11][15][3] = (byte) 22;
        // First index 6, same layout as the 9 group. Rows 12, 3, 14 and 11 match the 9 group
        // exactly, except that fourth index 0 has no drop at third index 2, 6 or 14: [6][12][2][0]
        // is 29 where [9][12][2][0] is 18. Row 9 equals row 3 minus 7 on all 64 entries. Row 6
        // equals row 12 minus 7 apart from six entries: third/fourth index 0/0, 2/0, 6/2, 8/0,
        // 13/1 and 14/2.
        RnaScoreTables2.secondaryTable[6][12][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][1][0] = (byte) 29;
        // [6][12][2][0] stays 29, like third index 0, 1 and 3. The 9 group holds 18 at the same
        // place.
        RnaScoreTables2.secondaryTable[6][12][2][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][9][0][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][1][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][2][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][3][0] = (byte) 22;
        // [6][6][0][0] is 25 and [6][6][2][0] is 21, while row 12 minus 7 gives 29 - 7 = 22 for
        // both.
        RnaScoreTables2.secondaryTable[6][6][0][0] = (byte) 25;
        RnaScoreTables2.secondaryTable[6][6][1][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][2][0] = (byte) 21;
        RnaScoreTables2.secondaryTable[6][6][3][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][2][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][2][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][2][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][9][0][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][1][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][2][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][3][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][0][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][1][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][2][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][3][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][3][1] = (byte) 29;
        // Row 9 alternates 11, 22, 11, 22 here, exactly row 3 minus 7. In the 9 group, the same
        // spot in row 9 holds 17, 22, 8, 22.
        RnaScoreTables2.secondaryTable[6][12][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][1][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][3][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][9][0][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][1][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][2][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][3][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][0][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][1][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][2][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][3][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][3][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][1][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][3][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][1][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][3][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][1][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][3][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][0][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][1][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][2][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][3][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][6][0][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][1][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][2][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][3][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][3][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][14][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][11][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][12][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][6][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][9][4][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][5][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][6][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][7][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][4][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][5][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][6][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][7][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][6][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][6][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][6][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][9][4][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][5][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][6][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][7][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][4][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][5][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][6][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][7][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][5][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][7][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][9][4][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][5][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][6][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][7][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][4][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][5][2] = (byte) 22;
        // [6][6][6][2] is 18, as at [9][6][6][2], while row 12 minus 7 gives 11.
        RnaScoreTables2.secondaryTable[6][6][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][6][7][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][5][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][7][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][5][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][7][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][5][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][7][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][4][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][5][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][6][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][7][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][6][4][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][5][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][6][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][7][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][3][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][14][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][11][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][12][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][9][8][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][9][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][10][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][11][0] = (byte) 11;
        // [6][6][8][0] is 12, while the other entries of this row, and all of row 9 in the slice,
        // hold 11.
        RnaScoreTables2.secondaryTable[6][6][8][0] = (byte) 12;
        RnaScoreTables2.secondaryTable[6][6][9][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][10][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][11][0] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][3][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][9][8][1] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][9][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][10][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][11][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][8][1] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][9][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][10][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][11][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][9][8][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][9][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][10][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][11][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][8][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][9][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][10][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][11][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][3][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][8][3] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][9][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][10][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][11][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][6][8][3] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][9][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][10][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][11][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][3][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][14][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][11][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][12][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][14][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][9][12][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][13][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][14][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][15][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][12][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][13][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][14][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][15][0] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][14][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][14][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][14][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][9][12][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][13][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][14][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][15][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][12][1] = (byte) 22;
        // [6][6][13][1] is 19, while the rest of this row holds 22.
        RnaScoreTables2.secondaryTable[6][6][13][1] = (byte) 19;
        RnaScoreTables2.secondaryTable[6][6][14][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][15][1] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][12][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][12][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][9][12][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][13][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][14][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][9][15][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][6][12][2] = (byte) 11;
        RnaScoreTables2.secondaryTable[6][6][13][2] = (byte) 22;
        // [6][6][14][2] is 18, matching [6][6][6][2]; row 12 minus 7 gives 11.
        RnaScoreTables2.secondaryTable[6][6][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][6][15][2] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][3][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][3][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][14][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][14][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[6][11][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[6][11][15][2] = (byte) 29;
        // As in the 9 group, the whole 12-15 block drops 7 at fourth index 3, and here there is no
        // exception on row 6.
        RnaScoreTables2.secondaryTable[6][12][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][12][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][12][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][12][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][9][12][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][9][13][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][9][14][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][9][15][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][6][12][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][6][13][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][6][14][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][6][15][3] = (byte) 15;
        RnaScoreTables2.secondaryTable[6][3][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][3][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][14][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][14][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][14][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][14][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][11][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][11][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][11][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[6][11][15][3] = (byte) 22;
        // First index 3 equals the 12 group entry for entry, except at fourth index 0 with third
        // index 2, 6 or 14. There every value is 11 lower on all six rows: 37 becomes 26 and 29
        // becomes 18. Third index 10 is unaffected, because the 8-11 block at fourth index 0
        // already holds 26 or 18 in both groups.
        RnaScoreTables2.secondaryTable[3][12][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][1][0] = (byte) 37;
        // [3][12][2][0] is 26, while [12][12][2][0] is 37. Third index 0, 1 and 3 keep 37.
        RnaScoreTables2.secondaryTable[3][12][2][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][9][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][2][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][2][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][3][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][2][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][2][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][2][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][9][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][3][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][3][1] = (byte) 37;
        // Rows 3 and 11 alternate 26, 37 while rows 12 and 14 stay at 26, the same split as in the
        // 12 group.
        RnaScoreTables2.secondaryTable[3][12][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][1][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][3][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][9][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][1][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][3][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][1][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][3][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][3][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][1][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][3][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][1][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][3][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][1][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][3][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][9][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][6][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][3][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][14][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][11][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][12][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][5][0] = (byte) 37;
        // Third index 6 carries the same 11-point drop: 26 on rows 12, 3, 14 and 11, and 18 on
        // rows 9 and 6.
        RnaScoreTables2.secondaryTable[3][12][6][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][9][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][6][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][6][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][3][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][6][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][6][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][6][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][9][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][3][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][9][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][9][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][6][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][6][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][9][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][6][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][3][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][14][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][11][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][7][3] = (byte) 30;
        // The 8-11 block is identical to the 12 group's, since the fourth-index-0 drop already
        // coincides with its low value.
        RnaScoreTables2.secondaryTable[3][12][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][9][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][3][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][9][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][3][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][9][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][3][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][9][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][6][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][3][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][14][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][11][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][12][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][13][0] = (byte) 37;
        // Third index 14 carries the drop. The other third indices here match the 12 group.
        RnaScoreTables2.secondaryTable[3][12][14][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][9][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][14][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][14][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][3][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][14][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][14][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][14][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][9][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][3][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][12][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][9][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][9][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][9][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][6][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[3][6][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[3][3][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][3][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][3][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][14][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][14][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][11][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[3][11][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[3][12][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][12][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][12][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][12][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][9][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][9][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][9][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][9][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][6][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][6][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][6][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][6][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[3][3][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][3][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][3][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][3][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][14][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][14][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][14][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][14][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][11][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][11][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][11][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[3][11][15][3] = (byte) 30;
        // First index 14 repeats the 12 group value for value over all 384 entries. Changing an
        // entry in only one of the two groups ends that match.
        RnaScoreTables2.secondaryTable[14][12][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][2][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][9][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][2][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][2][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][3][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][2][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][2][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][2][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][9][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][3][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][1][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][3][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][9][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][1][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][3][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][1][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][3][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][3][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][1][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][3][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][1][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][3][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][1][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][3][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][9][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][6][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][3][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][14][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][11][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][12][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][6][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][9][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][6][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][6][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][3][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][6][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][6][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][6][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][9][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][3][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][9][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][9][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][6][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][6][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][9][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][6][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][3][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][14][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][11][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][12][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][9][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][3][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][9][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][3][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][9][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][3][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][9][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][6][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][3][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][14][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][11][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][12][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][14][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][9][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][14][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][14][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][3][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][14][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][14][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][14][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][9][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][3][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][12][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][9][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][9][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][9][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][6][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[14][6][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[14][3][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][3][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][3][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][14][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][14][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][11][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[14][11][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[14][12][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][12][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][12][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][12][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][9][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][9][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][9][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][9][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][6][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][6][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][6][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][6][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[14][3][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][3][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][3][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][3][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][14][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][14][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][14][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][14][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][11][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][11][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][11][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[14][11][15][3] = (byte) 30;
        // First index 11 repeats the 3 group value for value over all 384 entries. This includes
        // the 26 and 18 at fourth index 0 with third index 2, 6 and 14 that set both groups apart
        // from the 12 and 14 groups.
        RnaScoreTables2.secondaryTable[11][12][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][1][0] = (byte) 37;
        // [11][12][2][0] is 26, as is [3][12][2][0], while [12][12][2][0] and [14][12][2][0] hold
        // 37.
        RnaScoreTables2.secondaryTable[11][12][2][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][9][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][2][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][0][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][1][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][2][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][3][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][3][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][2][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][2][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][0][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][1][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][2][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][3][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][9][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][0][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][1][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][2][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][3][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][3][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][0][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][1][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][2][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][3][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][1][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][3][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][9][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][1][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][3][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][0][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][1][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][2][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][3][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][3][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][1][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][3][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][1][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][3][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][0][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][1][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][2][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][3][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][9][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][6][0][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][1][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][2][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][3][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][3][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][14][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][11][0][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][1][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][2][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][3][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][12][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][6][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][9][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][6][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][4][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][5][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][6][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][7][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][3][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][6][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][6][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][4][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][5][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][6][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][7][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][9][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][4][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][5][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][6][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][7][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][3][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][4][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][5][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][6][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][7][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][9][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][9][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][6][4][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][6][6][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][4][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][5][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][6][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][7][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][9][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][6][4][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][5][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][6][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][7][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][3][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][14][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][11][4][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][5][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][6][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][7][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][12][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][9][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][8][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][9][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][10][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][11][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][3][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][8][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][9][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][10][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][11][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][9][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][8][1] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][9][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][10][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][11][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][3][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][8][1] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][9][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][10][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][11][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][9][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][8][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][9][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][10][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][11][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][3][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][8][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][9][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][10][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][11][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][9][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][6][8][3] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][9][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][10][3] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][11][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][3][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][14][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][11][8][3] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][9][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][10][3] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][11][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][12][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][14][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][9][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][14][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][12][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][13][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][14][0] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][15][0] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][3][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][14][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][14][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][12][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][13][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][14][0] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][15][0] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][9][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][12][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][13][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][14][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][15][1] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][3][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][12][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][13][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][14][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][15][1] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][12][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][9][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][9][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][9][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][12][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][13][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][6][14][2] = (byte) 18;
        RnaScoreTables2.secondaryTable[11][6][15][2] = (byte) 29;
        RnaScoreTables2.secondaryTable[11][3][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][3][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][3][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][14][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][14][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][12][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][13][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][11][14][2] = (byte) 26;
        RnaScoreTables2.secondaryTable[11][11][15][2] = (byte) 37;
        RnaScoreTables2.secondaryTable[11][12][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][12][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][12][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][12][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][9][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][9][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][9][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][9][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][6][12][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][6][13][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][6][14][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][6][15][3] = (byte) 22;
        RnaScoreTables2.secondaryTable[11][3][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][3][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][3][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][3][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][14][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][14][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][14][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][14][15][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][11][12][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][11][13][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][11][14][3] = (byte) 30;
        RnaScoreTables2.secondaryTable[11][11][15][3] = (byte) 30;
    }

}
