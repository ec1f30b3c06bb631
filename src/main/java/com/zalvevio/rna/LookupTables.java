/*
 * Builds two 16 x 16 x 16 x 4 byte tables on demand and gives every caller the same two arrays.
 * Each builder allocates its table, sets all 16384 cells to 127, and then writes 64 cells for each
 * of the 36 ordered pairs of first and second index drawn from {3, 6, 9, 11, 12, 14}, with values
 * from 4 to 55. Those pairs fall into three bands. Pairs using only 3, 11, 12 or 14 reach 55.
 * Pairs that mix one of those with 6 or 9 sit 7 lower in every cell. Pairs drawn wholly from {6,
 * 9} sit a further 8 lower, except at four cells in each of the two diagonal pairs. The two tables
 * agree everywhere except inside [6][6] and [9][9]: the values primaryTable holds at [6][6] sit at
 * [9][9] in secondaryTable, and the reverse. Neither builder reads the other table, so every cell
 * comes from its own literal, and keeping the two in step means editing both methods.
 */
package com.zalvevio.rna;

/**
 * Holds two four-index byte tables that are built on first use and reached through static getters.
 * Both stay null until a getter builds them, and a build happens only while LoopPenaltyMap.skipLazyInit is
 * 0. Callers receive the arrays themselves, so a write through a returned reference changes what
 * every later caller sees.
 */
public class LookupTables {
	/**
	 * Null until initPrimaryTable runs. Nothing in this class sets it back to null, so once a
	 * build completes every call returns the same array.
	 */
	private static byte[][][][] primaryTable = null;
	/**
	 * Null until something assigns it. getSecondaryTable returns whatever is stored here, null
	 * included.
	 */
	private static byte[][][][] secondaryTable = null;

	/**
	 * Returns the shared table and builds it on the first call. If LoopPenaltyMap.skipLazyInit is nonzero
	 * and no table exists yet, the result is null, so callers must handle null. Once a table
	 * exists it is returned whatever the flag is. Valid indices are 0 to 15 for the first three
	 * dimensions and 0 to 3 for the last; anything else throws ArrayIndexOutOfBoundsException.
	 */
	public static byte[][][][] getPrimaryTable() {
		// Both conditions are needed. The null check keeps the 2304 explicit assignments from
		// running on every call, and the flag check stops the build from starting at all while the
		// flag is nonzero.
		if (LoopPenaltyMap.skipLazyInit == 0 && primaryTable == null)
			initPrimaryTable();
		// The array itself is returned, not a copy, so an entry a caller overwrites stays changed
		// for the rest of the run.
		return primaryTable;
	}

	/**
	 * Builds primaryTable in two passes. The first fills every cell with 127. The second sets
	 * explicit values for the cells whose first two indices are both in {3, 6, 9, 11, 12, 14}. For
	 * those pairs the third index covers 0 to 15 and the fourth covers 0 to 3. Every explicit
	 * value lies between 4 and 55.
	 */
	private static void initPrimaryTable() {
		// The flag is read again here, apart from the read in getPrimaryTable. The value seen at
		// this point alone decides whether the table gets filled.
		int flag = LoopPenaltyMap.skipLazyInit;
		// 16 * 16 * 16 * 4 = 16384 bytes, all 0 at allocation. The field is assigned before any
		// filling, so the array is reachable through primaryTable while it is still being filled.
		primaryTable = new byte[16][16][16][4];
		// If the flag is nonzero here, the method ends with primaryTable allocated and every entry
		// 0. Both the 127 fill and the explicit values are skipped. Later calls to getPrimaryTable
		// return that zeroed array, because the field is no longer null.
		if (flag != 0)
			return;
		// every entry defaults to 127 unless set explicitly below
		for (int d1 = 0; d1 < 16; d1++) {
			// This nest runs before any explicit assignment, so the 2304 tabulated writes that
			// follow overwrite the 127s it leaves. If it ran after them, it would reset every
			// tabulated cell to 127. It has no test on the indices, so it also covers the cells
			// the later statements are about to set.
			for (int d2 = 0; d2 < 16; d2++) {
				// No statement below writes a second index of 0, 1, 2, 4, 5, 7, 8, 10, 13 or 15,
				// and none writes those first indices either, so for them this fill is the final
				// value. For example primaryTable[0][3][5][2] and primaryTable[3][15][5][2] both
				// return 127, and so does every other third and fourth index under those pairs.
				for (int d3 = 0; d3 < 16; d3++) {
					// Inside a tabulated pair of first and second index, all 16 third indices and
					// all 4 fourth indices are written below, so no 127 survives there. As built,
					// a 127 read from the table therefore means the first or second index lies
					// outside {3, 6, 9, 11, 12, 14}.
					for (int d4 = 0; d4 < 4; d4++) {
						// 127 is Byte.MAX_VALUE, the largest value a byte holds. It is above every
						// explicit value set below (the largest of those is 55), so a cell still
						// at 127 always differs from any set cell.
						primaryTable[d1][d2][d3][d4] = 127;
					}
				}
			}
		}
		// The statements come in groups of 24. Each group covers one value of the fourth index and
		// four values of the third index (0 to 3 here), across the second index in the order 3, 6,
		// 9, 12, 11, 14. Each first-index block is 384 assignments (6 * 16 * 4), and each cell in
		// it is set exactly once. The order of the statements after the fill loop therefore does
		// not affect the result.
		primaryTable[3][3][0][0] = 39;
		// Down the third index at fourth index 0 the values are 39, 37, 31 and 55: the lowest of
		// the group at third index 2 and the ceiling at third index 3. Under first index 3 there
		// are three groups at fourth index 0 with values below the ceiling: third index 0 to 2, 4
		// to 6 and 8 to 10. At third index 12 to 15 that fourth index is flat.
		primaryTable[3][3][1][0] = 37;
		// 31 is the source of the 24 written at [3][6][2][0] and [3][9][2][0], since 31 - 7 = 24.
		// Under first indices 6 and 9, the pairs drawn wholly from {6, 9} hold 11, 16 or 21 in
		// this cell. Those are spaced 5 apart around 16, the value a further 8 off would give.
		primaryTable[3][3][2][0] = 31;
		// 55 is the largest value written anywhere in the table. A cell that holds 55 in rows 3,
		// 11, 12 and 14 holds 48 in rows 6 and 9 and 40 in the pairs drawn wholly from {6, 9}. So
		// the ceiling cells are the same positions in all three bands, and only the ceiling value
		// changes.
		primaryTable[3][3][3][0] = 55;
		// Under first index 3, every entry in the second-index-6 row is exactly 7 below the
		// matching second-index-3 entry: 39 becomes 32, 37 becomes 30 and 55 becomes 48.
		primaryTable[3][6][0][0] = 32;
		// fillTable writes secondaryTable[3][6][0..3][0] with the same 32, 30, 24 and 48. Outside
		// the [6][6] and [9][9] pairs the two tables agree cell for cell, so a change to this line
		// needs the matching change in fillTable to keep them equal.
		primaryTable[3][6][1][0] = 30;
		primaryTable[3][6][2][0] = 24;
		primaryTable[3][6][3][0] = 48;
		// Second index 9 repeats the second-index-6 values cell for cell under first index 3. The
		// two rows only differ under first indices 6 and 9.
		primaryTable[3][9][0][0] = 32;
		// primaryTable[3][9][1][0] returns 30 from this line, and primaryTable[9][3][1][0],
		// written in the first-index-9 block, returns the same 30. Rows 6 and 9 are separate
		// statements here, and under first indices 6 and 9 those same two rows hold different
		// values at four cells.
		primaryTable[3][9][1][0] = 30;
		primaryTable[3][9][2][0] = 24;
		primaryTable[3][9][3][0] = 48;
		// These are written as "value - 1", and each result equals the second-index-3 entry of the
		// same cell: 40 - 1 = 39 matches primaryTable[3][3][0][0]. The subtraction is a
		// compile-time constant, so it narrows to byte without a cast; a result outside -128 to
		// 127 would not compile. Changing one of these without the matching second-index-3 cell
		// breaks that equality.
		primaryTable[3][12][0][0] = 40 - 1;
		// The other three results fold to 38 - 1 = 37, 32 - 1 = 31 and 56 - 1 = 55. To compare
		// rows, compare these folded bytes, not the written minuends; each minuend is one higher
		// than the value stored.
		primaryTable[3][12][1][0] = 38 - 1;
		primaryTable[3][12][2][0] = 32 - 1;
		primaryTable[3][12][3][0] = 56 - 1;
		// Second indices 11 and 14 copy the second-index-3 values unchanged. Rows 3, 12, 11 and 14
		// therefore hold the same numbers within every first-index block; only row 12 is written
		// with "- 1", and only under first indices 3, 11, 12 and 14.
		primaryTable[3][11][0][0] = 39;
		// Rows 11 and 14 close the fourth-index-0 group for third index 0 to 3. The 24 statements
		// since the fill have now set that group for all six second indices, and none of those
		// cells is assigned again further down.
		primaryTable[3][11][1][0] = 37;
		primaryTable[3][11][2][0] = 31;
		primaryTable[3][11][3][0] = 55;
		// primaryTable[3][14][0][0] = 39 also matches secondaryTable[3][14][0][0]. The two
		// builders order their statements differently, with fillTable starting from first index
		// 12, so matching a cell between them means searching by index, not by position in the
		// method.
		primaryTable[3][14][0][0] = 39;
		primaryTable[3][14][1][0] = 37;
		primaryTable[3][14][2][0] = 31;
		primaryTable[3][14][3][0] = 55;
		// Under first index 3, the largest value in each row is 55 for rows 3, 11, 12 and 14 and
		// 48 for rows 6 and 9. Many cells sit at that ceiling, as third index 2 does in this
		// slice.
		primaryTable[3][3][0][1] = 38;
		// Fourth index 1 for third index 0 to 3 reads 38, 37, 55 and 37. Compared with fourth
		// index 0, the ceiling has moved from third index 3 to third index 2, and third index 3
		// now holds 37 instead of 55.
		primaryTable[3][3][1][1] = 37;
		primaryTable[3][3][2][1] = 55;
		primaryTable[3][3][3][1] = 37;
		// Row 6 here reads 31, 30, 48 and 30. Under first index 6, rows 6 and 9 hold 23, 22, 40
		// and 22 in these cells, 8 lower again, while rows 3, 11, 12 and 14 there repeat 31, 30,
		// 48 and 30.
		primaryTable[3][6][0][1] = 31;
		primaryTable[3][6][1][1] = 30;
		primaryTable[3][6][2][1] = 48;
		primaryTable[3][6][3][1] = 30;
		// Row 9 repeats row 6 in this group. Under first index 9, its rows 3, 12, 11 and 14 hold
		// the same four values, so primaryTable[9][3][0][1] is also 31.
		primaryTable[3][9][0][1] = 31;
		primaryTable[3][9][1][1] = 30;
		primaryTable[3][9][2][1] = 48;
		primaryTable[3][9][3][1] = 30;
		// Folded, these are 38, 37, 55 and 37. Each 56 - 1 in row 12 stands at a ceiling cell, so
		// the places where row 12 is written as 56 - 1 are exactly the places where rows 3, 11 and
		// 14 hold 55.
		primaryTable[3][12][0][1] = 39 - 1;
		primaryTable[3][12][1][1] = 38 - 1;
		primaryTable[3][12][2][1] = 56 - 1;
		primaryTable[3][12][3][1] = 38 - 1;
		primaryTable[3][11][0][1] = 38;
		primaryTable[3][11][1][1] = 37;
		primaryTable[3][11][2][1] = 55;
		primaryTable[3][11][3][1] = 37;
		primaryTable[3][14][0][1] = 38;
		primaryTable[3][14][1][1] = 37;
		primaryTable[3][14][2][1] = 55;
		primaryTable[3][14][3][1] = 37;
		// Fourth index 2 for third index 0 to 3 reads 32, 55, 23 and 55. That is two ceiling cells
		// here, against one in each of the fourth-index-0 and fourth-index-1 groups. 23 is the
		// lowest value rows 3, 11, 12 and 14 hold for these third indices.
		primaryTable[3][3][0][2] = 32;
		primaryTable[3][3][1][2] = 55;
		primaryTable[3][3][2][2] = 23;
		primaryTable[3][3][3][2] = 55;
		// Row 6 here is 25, 48, 16 and 48. The 16 at third index 2 becomes 8 in the pairs drawn
		// wholly from {6, 9}, and 8 is the lowest value any pair holds for third index 0 to 3.
		primaryTable[3][6][0][2] = 25;
		primaryTable[3][6][1][2] = 48;
		primaryTable[3][6][2][2] = 16;
		primaryTable[3][6][3][2] = 48;
		primaryTable[3][9][0][2] = 25;
		primaryTable[3][9][1][2] = 48;
		primaryTable[3][9][2][2] = 16;
		primaryTable[3][9][3][2] = 48;
		// 33 - 1 folds to 32 and 24 - 1 folds to 23, so row 12 again equals row 3. Both 55 cells
		// are written as 56 - 1.
		primaryTable[3][12][0][2] = 33 - 1;
		primaryTable[3][12][1][2] = 56 - 1;
		primaryTable[3][12][2][2] = 24 - 1;
		primaryTable[3][12][3][2] = 56 - 1;
		primaryTable[3][11][0][2] = 32;
		primaryTable[3][11][1][2] = 55;
		primaryTable[3][11][2][2] = 23;
		primaryTable[3][11][3][2] = 55;
		primaryTable[3][14][0][2] = 32;
		primaryTable[3][14][1][2] = 55;
		primaryTable[3][14][2][2] = 23;
		primaryTable[3][14][3][2] = 55;
		// For fourth index 3 with third index 0 to 3, every cell in a row takes that row's
		// ceiling: 55 for rows 3, 11 and 14, 56 - 1 for row 12, and 48 for rows 6 and 9.
		primaryTable[3][3][0][3] = 55;
		// This is the first of six four-cell groups that sit wholly at the ceiling in every row.
		// The other five are third index 4 to 7 at fourth index 2, third index 8 to 11 at fourth
		// indices 1 and 3, and third index 12 to 15 at fourth indices 0 and 2.
		primaryTable[3][3][1][3] = 55;
		primaryTable[3][3][2][3] = 55;
		primaryTable[3][3][3][3] = 55;
		primaryTable[3][6][0][3] = 48;
		primaryTable[3][6][1][3] = 48;
		primaryTable[3][6][2][3] = 48;
		primaryTable[3][6][3][3] = 48;
		primaryTable[3][9][0][3] = 48;
		primaryTable[3][9][1][3] = 48;
		primaryTable[3][9][2][3] = 48;
		primaryTable[3][9][3][3] = 48;
		primaryTable[3][12][0][3] = 56 - 1;
		primaryTable[3][12][1][3] = 56 - 1;
		primaryTable[3][12][2][3] = 56 - 1;
		primaryTable[3][12][3][3] = 56 - 1;
		// Rows 11 and 14 are flat at 55 like row 3. After the last of these lines, all 96 cells
		// for third index 0 to 3 under first index 3 are set: six rows, four third indices and
		// four fourth indices.
		primaryTable[3][11][0][3] = 55;
		primaryTable[3][11][1][3] = 55;
		primaryTable[3][11][2][3] = 55;
		primaryTable[3][11][3][3] = 55;
		primaryTable[3][14][0][3] = 55;
		primaryTable[3][14][1][3] = 55;
		primaryTable[3][14][2][3] = 55;
		primaryTable[3][14][3][3] = 55;
		// Same layout for third index 4 to 7. In row 3, fourth index 0 steps down from 36 to 32 to
		// 31 before reaching 55 at third index 7.
		primaryTable[3][3][4][0] = 36;
		// The steps here are 4 from third index 4 to 5 and 1 from 5 to 6. The -7 shift in rows 6
		// and 9 and the -15 shift in the pairs drawn wholly from {6, 9} keep those steps, giving
		// 29, 25, 24 and 21, 17, 16.
		primaryTable[3][3][5][0] = 32;
		primaryTable[3][3][6][0] = 31;
		primaryTable[3][3][7][0] = 55;
		primaryTable[3][6][4][0] = 29;
		primaryTable[3][6][5][0] = 25;
		primaryTable[3][6][6][0] = 24;
		primaryTable[3][6][7][0] = 48;
		primaryTable[3][9][4][0] = 29;
		primaryTable[3][9][5][0] = 25;
		primaryTable[3][9][6][0] = 24;
		primaryTable[3][9][7][0] = 48;
		// Folded, row 12 reads 36, 32, 31 and 55, the same as row 3. Each minuend is again one
		// above the stored byte.
		primaryTable[3][12][4][0] = 37 - 1;
		primaryTable[3][12][5][0] = 33 - 1;
		primaryTable[3][12][6][0] = 32 - 1;
		primaryTable[3][12][7][0] = 56 - 1;
		primaryTable[3][11][4][0] = 36;
		primaryTable[3][11][5][0] = 32;
		primaryTable[3][11][6][0] = 31;
		primaryTable[3][11][7][0] = 55;
		primaryTable[3][14][4][0] = 36;
		primaryTable[3][14][5][0] = 32;
		primaryTable[3][14][6][0] = 31;
		primaryTable[3][14][7][0] = 55;
		// Fourth index 1 for third index 4 to 7 reads 37, 40, 55 and 37. 40 at third index 5 is
		// the one value in this group that is neither 37 nor the ceiling. Rows 6 and 9 show the
		// same shape as 30, 33, 48 and 30.
		primaryTable[3][3][4][1] = 37;
		primaryTable[3][3][5][1] = 40;
		primaryTable[3][3][6][1] = 55;
		primaryTable[3][3][7][1] = 37;
		primaryTable[3][6][4][1] = 30;
		// primaryTable[3][6][5][1] and secondaryTable[3][6][5][1] both hold 33, written by
		// separate literals. Neither builder reads the other table, so changing this line does not
		// change secondaryTable.
		primaryTable[3][6][5][1] = 33;
		primaryTable[3][6][6][1] = 48;
		primaryTable[3][6][7][1] = 30;
		primaryTable[3][9][4][1] = 30;
		primaryTable[3][9][5][1] = 33;
		primaryTable[3][9][6][1] = 48;
		primaryTable[3][9][7][1] = 30;
		// 41 - 1 = 40 keeps row 12 equal to row 3 at third index 5. The other three fold to 37, 55
		// and 37.
		primaryTable[3][12][4][1] = 38 - 1;
		primaryTable[3][12][5][1] = 41 - 1;
		primaryTable[3][12][6][1] = 56 - 1;
		primaryTable[3][12][7][1] = 38 - 1;
		primaryTable[3][11][4][1] = 37;
		primaryTable[3][11][5][1] = 40;
		primaryTable[3][11][6][1] = 55;
		primaryTable[3][11][7][1] = 37;
		primaryTable[3][14][4][1] = 37;
		primaryTable[3][14][5][1] = 40;
		primaryTable[3][14][6][1] = 55;
		primaryTable[3][14][7][1] = 37;
		// With fourth index 2, third index 4 to 7 is at the ceiling in every row.
		primaryTable[3][3][4][2] = 55;
		primaryTable[3][3][5][2] = 55;
		primaryTable[3][3][6][2] = 55;
		primaryTable[3][3][7][2] = 55;
		// Rows 6 and 9 are flat at 48 here, and the pairs drawn wholly from {6, 9} are flat at 40.
		// A lookup at fourth index 2 with third index 4 to 7 therefore returns 55, 48 or 40,
		// decided by the first two indices alone.
		primaryTable[3][6][4][2] = 48;
		primaryTable[3][6][5][2] = 48;
		primaryTable[3][6][6][2] = 48;
		primaryTable[3][6][7][2] = 48;
		primaryTable[3][9][4][2] = 48;
		primaryTable[3][9][5][2] = 48;
		primaryTable[3][9][6][2] = 48;
		primaryTable[3][9][7][2] = 48;
		primaryTable[3][12][4][2] = 56 - 1;
		primaryTable[3][12][5][2] = 56 - 1;
		primaryTable[3][12][6][2] = 56 - 1;
		primaryTable[3][12][7][2] = 56 - 1;
		primaryTable[3][11][4][2] = 55;
		primaryTable[3][11][5][2] = 55;
		primaryTable[3][11][6][2] = 55;
		primaryTable[3][11][7][2] = 55;
		primaryTable[3][14][4][2] = 55;
		primaryTable[3][14][5][2] = 55;
		primaryTable[3][14][6][2] = 55;
		primaryTable[3][14][7][2] = 55;
		// Row 3 here reaches 28 at third index 7, the lowest value in this slice. The same cell is
		// 21 in rows 6 and 9.
		primaryTable[3][3][4][3] = 55;
		// 37 at third index 5 becomes 30 in rows 6 and 9 and 22 in the pairs drawn wholly from {6,
		// 9}. 22 is 37 - 15, the -7 and -8 steps combined.
		primaryTable[3][3][5][3] = 37;
		primaryTable[3][3][6][3] = 55;
		// 28 feeds one of the four cells where the pairs drawn wholly from {6, 9} leave the -15
		// rule. 28 - 15 = 13, which the two mixed {6, 9} pairs hold, but primaryTable[6][6][7][3]
		// is 15 and primaryTable[9][9][7][3] is 12.
		primaryTable[3][3][7][3] = 28;
		primaryTable[3][6][4][3] = 48;
		primaryTable[3][6][5][3] = 30;
		primaryTable[3][6][6][3] = 48;
		primaryTable[3][6][7][3] = 21;
		primaryTable[3][9][4][3] = 48;
		primaryTable[3][9][5][3] = 30;
		primaryTable[3][9][6][3] = 48;
		primaryTable[3][9][7][3] = 21;
		primaryTable[3][12][4][3] = 56 - 1;
		// 38 - 1 folds to 37 and 29 - 1 two lines on folds to 28, so row 12 again matches row 3 at
		// third indices 5 and 7.
		primaryTable[3][12][5][3] = 38 - 1;
		primaryTable[3][12][6][3] = 56 - 1;
		primaryTable[3][12][7][3] = 29 - 1;
		primaryTable[3][11][4][3] = 55;
		primaryTable[3][11][5][3] = 37;
		primaryTable[3][11][6][3] = 55;
		primaryTable[3][11][7][3] = 28;
		primaryTable[3][14][4][3] = 55;
		primaryTable[3][14][5][3] = 37;
		primaryTable[3][14][6][3] = 55;
		primaryTable[3][14][7][3] = 28;
		// Third index 8 to 11 with fourth index 0 holds some of the lowest values in each row: 25,
		// 21 and 19 in row 3, against 39 at third index 0.
		primaryTable[3][3][8][0] = 25;
		// The values fall from 25 to 21 to 19, a step of 4 and then 2. 19 is the lowest value rows
		// 3, 11, 12 and 14 hold anywhere in the table. In rows 6 and 9 these three cells become
		// 18, 14 and 12.
		primaryTable[3][3][9][0] = 21;
		primaryTable[3][3][10][0] = 19;
		// Third index 11 returns to the ceiling even at fourth index 0, so in this group only
		// third indices 8 to 10 carry values below it.
		primaryTable[3][3][11][0] = 55;
		// Under first indices 6 and 9, the mixed {6, 9} pairs hold 10, 6 and 4 in these three
		// cells, 8 below 18, 14 and 12. The diagonal pairs [6][6] and [9][9] keep 6 and 4 but hold
		// 8 and 12 at third index 8.
		primaryTable[3][6][8][0] = 18;
		primaryTable[3][6][9][0] = 14;
		primaryTable[3][6][10][0] = 12;
		primaryTable[3][6][11][0] = 48;
		primaryTable[3][9][8][0] = 18;
		primaryTable[3][9][9][0] = 14;
		primaryTable[3][9][10][0] = 12;
		primaryTable[3][9][11][0] = 48;
		// 26 - 1, 22 - 1 and 20 - 1 fold to 25, 21 and 19, and the fourth cell is 56 - 1 = 55.
		primaryTable[3][12][8][0] = 26 - 1;
		primaryTable[3][12][9][0] = 22 - 1;
		primaryTable[3][12][10][0] = 20 - 1;
		primaryTable[3][12][11][0] = 56 - 1;
		primaryTable[3][11][8][0] = 25;
		primaryTable[3][11][9][0] = 21;
		primaryTable[3][11][10][0] = 19;
		primaryTable[3][11][11][0] = 55;
		primaryTable[3][14][8][0] = 25;
		primaryTable[3][14][9][0] = 21;
		primaryTable[3][14][10][0] = 19;
		primaryTable[3][14][11][0] = 55;
		// Fourth index 1 for third index 8 to 11 is at the ceiling in every row: 55 for rows 3, 11
		// and 14, 48 for rows 6 and 9, and 56 - 1 for row 12.
		primaryTable[3][3][8][1] = 55;
		primaryTable[3][3][9][1] = 55;
		primaryTable[3][3][10][1] = 55;
		primaryTable[3][3][11][1] = 55;
		primaryTable[3][6][8][1] = 48;
		primaryTable[3][6][9][1] = 48;
		primaryTable[3][6][10][1] = 48;
		primaryTable[3][6][11][1] = 48;
		primaryTable[3][9][8][1] = 48;
		primaryTable[3][9][9][1] = 48;
		primaryTable[3][9][10][1] = 48;
		primaryTable[3][9][11][1] = 48;
		primaryTable[3][12][8][1] = 56 - 1;
		primaryTable[3][12][9][1] = 56 - 1;
		primaryTable[3][12][10][1] = 56 - 1;
		primaryTable[3][12][11][1] = 56 - 1;
		primaryTable[3][11][8][1] = 55;
		primaryTable[3][11][9][1] = 55;
		primaryTable[3][11][10][1] = 55;
		primaryTable[3][11][11][1] = 55;
		primaryTable[3][14][8][1] = 55;
		primaryTable[3][14][9][1] = 55;
		primaryTable[3][14][10][1] = 55;
		primaryTable[3][14][11][1] = 55;
		// Only third indices 8 and 10 sit below the ceiling in this slice: 23 and 37 in row 3.
		primaryTable[3][3][8][2] = 23;
		// The 23 just above, at third index 8, repeats the 23 at third index 2 of the earlier
		// fourth-index-2 group. Both become 16 in rows 6 and 9 and 8 in the pairs drawn wholly
		// from {6, 9}.
		primaryTable[3][3][9][2] = 55;
		primaryTable[3][3][10][2] = 37;
		primaryTable[3][3][11][2] = 55;
		// The 37 at third index 10 in row 3 gives 30 here and 22 in the pairs drawn wholly from
		// {6, 9}. Those pairs follow the -15 rule at every fourth-index-2 cell, the diagonal pairs
		// included.
		primaryTable[3][6][8][2] = 16;
		primaryTable[3][6][9][2] = 48;
		primaryTable[3][6][10][2] = 30;
		primaryTable[3][6][11][2] = 48;
		primaryTable[3][9][8][2] = 16;
		primaryTable[3][9][9][2] = 48;
		primaryTable[3][9][10][2] = 30;
		primaryTable[3][9][11][2] = 48;
		primaryTable[3][12][8][2] = 24 - 1;
		primaryTable[3][12][9][2] = 56 - 1;
		primaryTable[3][12][10][2] = 38 - 1;
		primaryTable[3][12][11][2] = 56 - 1;
		primaryTable[3][11][8][2] = 23;
		primaryTable[3][11][9][2] = 55;
		primaryTable[3][11][10][2] = 37;
		primaryTable[3][11][11][2] = 55;
		primaryTable[3][14][8][2] = 23;
		primaryTable[3][14][9][2] = 55;
		primaryTable[3][14][10][2] = 37;
		primaryTable[3][14][11][2] = 55;
		// With this group, 11 of the 16 cells for third index 8 to 11 hold 55 in row 3. The other
		// five hold 25, 21, 19, 23 and 37. Rows 6 and 9 hold 48 at the same 11 positions.
		primaryTable[3][3][8][3] = 55;
		primaryTable[3][3][9][3] = 55;
		primaryTable[3][3][10][3] = 55;
		primaryTable[3][3][11][3] = 55;
		primaryTable[3][6][8][3] = 48;
		primaryTable[3][6][9][3] = 48;
		primaryTable[3][6][10][3] = 48;
		primaryTable[3][6][11][3] = 48;
		primaryTable[3][9][8][3] = 48;
		primaryTable[3][9][9][3] = 48;
		primaryTable[3][9][10][3] = 48;
		primaryTable[3][9][11][3] = 48;
		primaryTable[3][12][8][3] = 56 - 1;
		primaryTable[3][12][9][3] = 56 - 1;
		primaryTable[3][12][10][3] = 56 - 1;
		primaryTable[3][12][11][3] = 56 - 1;
		primaryTable[3][11][8][3] = 55;
		primaryTable[3][11][9][3] = 55;
		primaryTable[3][11][10][3] = 55;
		primaryTable[3][11][11][3] = 55;
		primaryTable[3][14][8][3] = 55;
		primaryTable[3][14][9][3] = 55;
		primaryTable[3][14][10][3] = 55;
		primaryTable[3][14][11][3] = 55;
		// Fourth index 0 for third index 12 to 15 is at the ceiling in every row.
		primaryTable[3][3][12][0] = 55;
		primaryTable[3][3][13][0] = 55;
		primaryTable[3][3][14][0] = 55;
		primaryTable[3][3][15][0] = 55;
		// Rows 6 and 9 are flat at 48 here. For third index 12 to 15, row 3 ends up with 11
		// ceiling cells out of 16 once the fourth-index 1 to 3 groups below are added, the same
		// count as for third index 8 to 11.
		primaryTable[3][6][12][0] = 48;
		primaryTable[3][6][13][0] = 48;
		primaryTable[3][6][14][0] = 48;
		primaryTable[3][6][15][0] = 48;
		primaryTable[3][9][12][0] = 48;
		primaryTable[3][9][13][0] = 48;
		primaryTable[3][9][14][0] = 48;
		primaryTable[3][9][15][0] = 48;
		primaryTable[3][12][12][0] = 56 - 1;
		primaryTable[3][12][13][0] = 56 - 1;
		primaryTable[3][12][14][0] = 56 - 1;
		primaryTable[3][12][15][0] = 56 - 1;
		primaryTable[3][11][12][0] = 55;
		primaryTable[3][11][13][0] = 55;
		primaryTable[3][11][14][0] = 55;
		primaryTable[3][11][15][0] = 55;
		primaryTable[3][14][12][0] = 55;
		primaryTable[3][14][13][0] = 55;
		primaryTable[3][14][14][0] = 55;
		primaryTable[3][14][15][0] = 55;
		// With fourth index 1, third indices 12, 13 and 15 sit below the ceiling (40, 34 and 37 in
		// row 3), and third index 14 stays at 55.
		primaryTable[3][3][12][1] = 40;
		// primaryTable[3][3][13][1] returns 34 from this line. For the same third and fourth
		// index, rows 6 and 9 return 27 and the pairs drawn wholly from {6, 9} return 19, which is
		// 34 - 15.
		primaryTable[3][3][13][1] = 34;
		primaryTable[3][3][14][1] = 55;
		primaryTable[3][3][15][1] = 37;
		primaryTable[3][6][12][1] = 33;
		primaryTable[3][6][13][1] = 27;
		primaryTable[3][6][14][1] = 48;
		primaryTable[3][6][15][1] = 30;
		primaryTable[3][9][12][1] = 33;
		primaryTable[3][9][13][1] = 27;
		primaryTable[3][9][14][1] = 48;
		primaryTable[3][9][15][1] = 30;
		// 41 - 1, 35 - 1 and 38 - 1 fold to 40, 34 and 37, and the 56 - 1 at third index 14 folds
		// to 55.
		primaryTable[3][12][12][1] = 41 - 1;
		primaryTable[3][12][13][1] = 35 - 1;
		primaryTable[3][12][14][1] = 56 - 1;
		primaryTable[3][12][15][1] = 38 - 1;
		primaryTable[3][11][12][1] = 40;
		primaryTable[3][11][13][1] = 34;
		primaryTable[3][11][14][1] = 55;
		primaryTable[3][11][15][1] = 37;
		primaryTable[3][14][12][1] = 40;
		primaryTable[3][14][13][1] = 34;
		primaryTable[3][14][14][1] = 55;
		primaryTable[3][14][15][1] = 37;
		// Fourth index 2 for third index 12 to 15 is at the ceiling in every row.
		primaryTable[3][3][12][2] = 55;
		primaryTable[3][3][13][2] = 55;
		primaryTable[3][3][14][2] = 55;
		primaryTable[3][3][15][2] = 55;
		primaryTable[3][6][12][2] = 48;
		primaryTable[3][6][13][2] = 48;
		primaryTable[3][6][14][2] = 48;
		primaryTable[3][6][15][2] = 48;
		primaryTable[3][9][12][2] = 48;
		primaryTable[3][9][13][2] = 48;
		primaryTable[3][9][14][2] = 48;
		primaryTable[3][9][15][2] = 48;
		primaryTable[3][12][12][2] = 56 - 1;
		primaryTable[3][12][13][2] = 56 - 1;
		primaryTable[3][12][14][2] = 56 - 1;
		primaryTable[3][12][15][2] = 56 - 1;
		primaryTable[3][11][12][2] = 55;
		primaryTable[3][11][13][2] = 55;
		primaryTable[3][11][14][2] = 55;
		primaryTable[3][11][15][2] = 55;
		primaryTable[3][14][12][2] = 55;
		primaryTable[3][14][13][2] = 55;
		primaryTable[3][14][14][2] = 55;
		primaryTable[3][14][15][2] = 55;
		// In this slice only third indices 13 and 15 sit below the ceiling: 32 and 27 in row 3.
		primaryTable[3][3][12][3] = 55;
		primaryTable[3][3][13][3] = 32;
		primaryTable[3][3][14][3] = 55;
		// 27 at third index 15 becomes 20 in rows 6 and 9 and 12 in the pairs drawn wholly from
		// {6, 9}. 12 is the lowest value those pairs hold for third index 12 to 15.
		primaryTable[3][3][15][3] = 27;
		primaryTable[3][6][12][3] = 48;
		primaryTable[3][6][13][3] = 25;
		primaryTable[3][6][14][3] = 48;
		primaryTable[3][6][15][3] = 20;
		primaryTable[3][9][12][3] = 48;
		primaryTable[3][9][13][3] = 25;
		primaryTable[3][9][14][3] = 48;
		primaryTable[3][9][15][3] = 20;
		primaryTable[3][12][12][3] = 56 - 1;
		primaryTable[3][12][13][3] = 33 - 1;
		primaryTable[3][12][14][3] = 56 - 1;
		primaryTable[3][12][15][3] = 28 - 1;
		primaryTable[3][11][12][3] = 55;
		primaryTable[3][11][13][3] = 32;
		primaryTable[3][11][14][3] = 55;
		primaryTable[3][11][15][3] = 27;
		primaryTable[3][14][12][3] = 55;
		primaryTable[3][14][13][3] = 32;
		primaryTable[3][14][14][3] = 55;
		// After this line primaryTable[3][d2] is complete for every d2 in {3, 6, 9, 11, 12, 14}.
		// primaryTable[3][0], primaryTable[3][15] and the other second indices outside that set
		// still hold 127 from the fill.
		primaryTable[3][14][15][3] = 27;
		// First index 6 begins here. Its row 3 repeats primaryTable[3][6] cell for cell (32, 30,
		// 24 and 48 here, as there), and rows 12, 11 and 14 repeat its row 3. Swapping the first
		// two indices gives the same value: primaryTable[6][3][7][3] and primaryTable[3][6][7][3]
		// are both 21. A change in one block needs the matching change at the swapped indices to
		// keep that.
		primaryTable[6][3][0][0] = 32;
		// No "- 1" form appears anywhere under first index 6 or 9. Every literal in those two
		// blocks is stored as written, and row 12 is written the same way as rows 3, 11 and 14.
		primaryTable[6][3][1][0] = 30;
		primaryTable[6][3][2][0] = 24;
		primaryTable[6][3][3][0] = 48;
		// In most cells, row 6 under first index 6 sits 8 below row 3: 30 becomes 22 at [1][0],
		// and 48 becomes 40 at [0][3]. The exceptions are cells [0][0], [2][0], [8][0] and [7][3].
		// There primaryTable[6][6], primaryTable[6][9] (equal to primaryTable[9][6]) and
		// primaryTable[9][9] take three different values: 23/24/25, 11/16/21, 8/10/12 and
		// 15/13/12.
		primaryTable[6][6][0][0] = 23;
		// 22 at [1][0] is row 3's 30 less 8, as the rule gives. 11 at [2][0] is not: 24 - 8 = 16,
		// which row 9 holds, so this cell sits 5 below the rule. 40 at [3][0] is the ceiling of
		// the pairs drawn wholly from {6, 9}.
		primaryTable[6][6][1][0] = 22;
		primaryTable[6][6][2][0] = 11;
		primaryTable[6][6][3][0] = 40;
		// Row 9 here equals row 6 except at [0][0] (24 vs 23), [2][0] (16 vs 11), [8][0] (10 vs 8)
		// and [7][3] (13 vs 15).
		primaryTable[6][9][0][0] = 24;
		// Row 9 under first index 6 follows the minus-8 rule in every cell. It therefore equals
		// primaryTable[9][6], secondaryTable[6][9] and secondaryTable[9][6]; only the diagonal
		// pairs depart from the rule.
		primaryTable[6][9][1][0] = 22;
		primaryTable[6][9][2][0] = 16;
		primaryTable[6][9][3][0] = 40;
		// Under first index 6, row 12 carries no "- 1"; its numbers already equal row 3's (32, 30,
		// 24, 48).
		primaryTable[6][12][0][0] = 32;
		primaryTable[6][12][1][0] = 30;
		primaryTable[6][12][2][0] = 24;
		primaryTable[6][12][3][0] = 48;
		primaryTable[6][11][0][0] = 32;
		primaryTable[6][11][1][0] = 30;
		primaryTable[6][11][2][0] = 24;
		primaryTable[6][11][3][0] = 48;
		primaryTable[6][14][0][0] = 32;
		primaryTable[6][14][1][0] = 30;
		primaryTable[6][14][2][0] = 24;
		primaryTable[6][14][3][0] = 48;
		// Fourth index 1: rows 3, 12, 11 and 14 hold 31, 30, 48, 30, and rows 6 and 9 hold 23, 22,
		// 40, 22. None of the four cells where rows 6 and 9 differ lies at fourth index 1, so
		// those two rows agree across this whole group.
		primaryTable[6][3][0][1] = 31;
		primaryTable[6][3][1][1] = 30;
		primaryTable[6][3][2][1] = 48;
		primaryTable[6][3][3][1] = 30;
		primaryTable[6][6][0][1] = 23;
		primaryTable[6][6][1][1] = 22;
		primaryTable[6][6][2][1] = 40;
		primaryTable[6][6][3][1] = 22;
		primaryTable[6][9][0][1] = 23;
		primaryTable[6][9][1][1] = 22;
		primaryTable[6][9][2][1] = 40;
		primaryTable[6][9][3][1] = 22;
		primaryTable[6][12][0][1] = 31;
		primaryTable[6][12][1][1] = 30;
		primaryTable[6][12][2][1] = 48;
		primaryTable[6][12][3][1] = 30;
		primaryTable[6][11][0][1] = 31;
		primaryTable[6][11][1][1] = 30;
		primaryTable[6][11][2][1] = 48;
		primaryTable[6][11][3][1] = 30;
		primaryTable[6][14][0][1] = 31;
		primaryTable[6][14][1][1] = 30;
		primaryTable[6][14][2][1] = 48;
		primaryTable[6][14][3][1] = 30;
		// Fourth index 2 gives 25, 48, 16, 48 in the mixed rows and 17, 40, 8, 40 in rows 6 and 9.
		// 8 at third index 2 is the lowest value for third index 0 to 3 anywhere in the table.
		primaryTable[6][3][0][2] = 25;
		primaryTable[6][3][1][2] = 48;
		primaryTable[6][3][2][2] = 16;
		primaryTable[6][3][3][2] = 48;
		primaryTable[6][6][0][2] = 17;
		primaryTable[6][6][1][2] = 40;
		primaryTable[6][6][2][2] = 8;
		primaryTable[6][6][3][2] = 40;
		primaryTable[6][9][0][2] = 17;
		primaryTable[6][9][1][2] = 40;
		primaryTable[6][9][2][2] = 8;
		primaryTable[6][9][3][2] = 40;
		primaryTable[6][12][0][2] = 25;
		primaryTable[6][12][1][2] = 48;
		primaryTable[6][12][2][2] = 16;
		primaryTable[6][12][3][2] = 48;
		primaryTable[6][11][0][2] = 25;
		primaryTable[6][11][1][2] = 48;
		primaryTable[6][11][2][2] = 16;
		primaryTable[6][11][3][2] = 48;
		primaryTable[6][14][0][2] = 25;
		primaryTable[6][14][1][2] = 48;
		primaryTable[6][14][2][2] = 16;
		primaryTable[6][14][3][2] = 48;
		primaryTable[6][3][0][3] = 48;
		primaryTable[6][3][1][3] = 48;
		primaryTable[6][3][2][3] = 48;
		primaryTable[6][3][3][3] = 48;
		// Fourth index 3 for third index 0 to 3 is 40 throughout rows 6 and 9 and 48 throughout
		// rows 3, 12, 11 and 14, which is 8 apart.
		primaryTable[6][6][0][3] = 40;
		primaryTable[6][6][1][3] = 40;
		primaryTable[6][6][2][3] = 40;
		primaryTable[6][6][3][3] = 40;
		primaryTable[6][9][0][3] = 40;
		primaryTable[6][9][1][3] = 40;
		primaryTable[6][9][2][3] = 40;
		primaryTable[6][9][3][3] = 40;
		// Rows 12, 11 and 14 close the fourth-index-3 group at 48. After these lines, all 96 cells
		// for third index 0 to 3 under first index 6 are set.
		primaryTable[6][12][0][3] = 48;
		primaryTable[6][12][1][3] = 48;
		primaryTable[6][12][2][3] = 48;
		primaryTable[6][12][3][3] = 48;
		primaryTable[6][11][0][3] = 48;
		primaryTable[6][11][1][3] = 48;
		primaryTable[6][11][2][3] = 48;
		primaryTable[6][11][3][3] = 48;
		primaryTable[6][14][0][3] = 48;
		primaryTable[6][14][1][3] = 48;
		primaryTable[6][14][2][3] = 48;
		primaryTable[6][14][3][3] = 48;
		// Third index 4 to 7 at fourth index 0: the mixed rows hold 29, 25, 24, 48 and rows 6 and
		// 9 hold 21, 17, 16, 40. Both lists come from first index 3's 36, 32, 31, 55, by
		// subtracting 7 and 15.
		primaryTable[6][3][4][0] = 29;
		primaryTable[6][3][5][0] = 25;
		primaryTable[6][3][6][0] = 24;
		primaryTable[6][3][7][0] = 48;
		primaryTable[6][6][4][0] = 21;
		primaryTable[6][6][5][0] = 17;
		primaryTable[6][6][6][0] = 16;
		primaryTable[6][6][7][0] = 40;
		primaryTable[6][9][4][0] = 21;
		primaryTable[6][9][5][0] = 17;
		primaryTable[6][9][6][0] = 16;
		primaryTable[6][9][7][0] = 40;
		primaryTable[6][12][4][0] = 29;
		primaryTable[6][12][5][0] = 25;
		primaryTable[6][12][6][0] = 24;
		primaryTable[6][12][7][0] = 48;
		primaryTable[6][11][4][0] = 29;
		primaryTable[6][11][5][0] = 25;
		primaryTable[6][11][6][0] = 24;
		primaryTable[6][11][7][0] = 48;
		primaryTable[6][14][4][0] = 29;
		primaryTable[6][14][5][0] = 25;
		primaryTable[6][14][6][0] = 24;
		primaryTable[6][14][7][0] = 48;
		// Fourth index 1 gives 30, 33, 48, 30 in the mixed rows and, 8 lower, 22, 25, 40, 22 in
		// rows 6 and 9. 33 at third index 5 is the mixed-row value for the 40 that row 3 holds
		// there under first index 3.
		primaryTable[6][3][4][1] = 30;
		primaryTable[6][3][5][1] = 33;
		primaryTable[6][3][6][1] = 48;
		primaryTable[6][3][7][1] = 30;
		primaryTable[6][6][4][1] = 22;
		primaryTable[6][6][5][1] = 25;
		primaryTable[6][6][6][1] = 40;
		primaryTable[6][6][7][1] = 22;
		primaryTable[6][9][4][1] = 22;
		primaryTable[6][9][5][1] = 25;
		primaryTable[6][9][6][1] = 40;
		primaryTable[6][9][7][1] = 22;
		primaryTable[6][12][4][1] = 30;
		primaryTable[6][12][5][1] = 33;
		primaryTable[6][12][6][1] = 48;
		primaryTable[6][12][7][1] = 30;
		primaryTable[6][11][4][1] = 30;
		primaryTable[6][11][5][1] = 33;
		primaryTable[6][11][6][1] = 48;
		primaryTable[6][11][7][1] = 30;
		primaryTable[6][14][4][1] = 30;
		primaryTable[6][14][5][1] = 33;
		primaryTable[6][14][6][1] = 48;
		primaryTable[6][14][7][1] = 30;
		// Fourth index 2 is flat for third index 4 to 7: 48 in the mixed rows and 40 in rows 6 and
		// 9, with no cell below either value.
		primaryTable[6][3][4][2] = 48;
		primaryTable[6][3][5][2] = 48;
		primaryTable[6][3][6][2] = 48;
		primaryTable[6][3][7][2] = 48;
		primaryTable[6][6][4][2] = 40;
		primaryTable[6][6][5][2] = 40;
		primaryTable[6][6][6][2] = 40;
		primaryTable[6][6][7][2] = 40;
		primaryTable[6][9][4][2] = 40;
		primaryTable[6][9][5][2] = 40;
		primaryTable[6][9][6][2] = 40;
		primaryTable[6][9][7][2] = 40;
		primaryTable[6][12][4][2] = 48;
		primaryTable[6][12][5][2] = 48;
		primaryTable[6][12][6][2] = 48;
		primaryTable[6][12][7][2] = 48;
		primaryTable[6][11][4][2] = 48;
		primaryTable[6][11][5][2] = 48;
		primaryTable[6][11][6][2] = 48;
		primaryTable[6][11][7][2] = 48;
		primaryTable[6][14][4][2] = 48;
		primaryTable[6][14][5][2] = 48;
		primaryTable[6][14][6][2] = 48;
		primaryTable[6][14][7][2] = 48;
		// Fourth index 3 gives 48, 30, 48, 21 in the mixed rows. Rows 6 and 9 give 40, 22, 40 and
		// then differ at third index 7, the only cell of this group where they do.
		primaryTable[6][3][4][3] = 48;
		primaryTable[6][3][5][3] = 30;
		primaryTable[6][3][6][3] = 48;
		primaryTable[6][3][7][3] = 21;
		primaryTable[6][6][4][3] = 40;
		primaryTable[6][6][5][3] = 22;
		primaryTable[6][6][6][3] = 40;
		// This is one of the four cells where rows 6 and 9 differ under first index 6;
		// primaryTable[6][9][7][3] is 13.
		primaryTable[6][6][7][3] = 15;
		primaryTable[6][9][4][3] = 40;
		primaryTable[6][9][5][3] = 22;
		primaryTable[6][9][6][3] = 40;
		// Row 9 at third index 7 follows the rule, 21 - 8 = 13, which is why it differs from the
		// 15 that row 6 holds in the same cell.
		primaryTable[6][9][7][3] = 13;
		primaryTable[6][12][4][3] = 48;
		primaryTable[6][12][5][3] = 30;
		primaryTable[6][12][6][3] = 48;
		primaryTable[6][12][7][3] = 21;
		primaryTable[6][11][4][3] = 48;
		primaryTable[6][11][5][3] = 30;
		primaryTable[6][11][6][3] = 48;
		primaryTable[6][11][7][3] = 21;
		primaryTable[6][14][4][3] = 48;
		primaryTable[6][14][5][3] = 30;
		primaryTable[6][14][6][3] = 48;
		primaryTable[6][14][7][3] = 21;
		// Row 3 for third index 8 to 11 at fourth index 0 reads 18, 14, 12, 48, equal to
		// primaryTable[3][6] at these cells.
		primaryTable[6][3][8][0] = 18;
		primaryTable[6][3][9][0] = 14;
		primaryTable[6][3][10][0] = 12;
		primaryTable[6][3][11][0] = 48;
		// At 8, 6 and 4, these are among the lowest values in the table. 4 at third index 10 is
		// the smallest value set anywhere. Row 9 below differs only at third index 8, where it has
		// 10.
		primaryTable[6][6][8][0] = 8;
		// Of this group, only the 8 at third index 8 departs from the minus-8 rule, which gives 18
		// - 8 = 10. The 6 and 4 here are 14 - 8 and 12 - 8, as the rule expects.
		primaryTable[6][6][9][0] = 6;
		primaryTable[6][6][10][0] = 4;
		primaryTable[6][6][11][0] = 40;
		primaryTable[6][9][8][0] = 10;
		primaryTable[6][9][9][0] = 6;
		// primaryTable[6][9][10][0] returns 4, and so do primaryTable[6][6][10][0], [9][6][10][0]
		// and [9][9][10][0]. Those four are the only cells holding 4, and secondaryTable holds 4
		// at the same four positions.
		primaryTable[6][9][10][0] = 4;
		primaryTable[6][9][11][0] = 40;
		primaryTable[6][12][8][0] = 18;
		primaryTable[6][12][9][0] = 14;
		primaryTable[6][12][10][0] = 12;
		primaryTable[6][12][11][0] = 48;
		primaryTable[6][11][8][0] = 18;
		primaryTable[6][11][9][0] = 14;
		primaryTable[6][11][10][0] = 12;
		primaryTable[6][11][11][0] = 48;
		primaryTable[6][14][8][0] = 18;
		primaryTable[6][14][9][0] = 14;
		primaryTable[6][14][10][0] = 12;
		primaryTable[6][14][11][0] = 48;
		// Fourth index 1 for third index 8 to 11 is flat: 48 in the mixed rows and 40 in rows 6
		// and 9.
		primaryTable[6][3][8][1] = 48;
		primaryTable[6][3][9][1] = 48;
		primaryTable[6][3][10][1] = 48;
		primaryTable[6][3][11][1] = 48;
		primaryTable[6][6][8][1] = 40;
		primaryTable[6][6][9][1] = 40;
		primaryTable[6][6][10][1] = 40;
		primaryTable[6][6][11][1] = 40;
		primaryTable[6][9][8][1] = 40;
		primaryTable[6][9][9][1] = 40;
		primaryTable[6][9][10][1] = 40;
		primaryTable[6][9][11][1] = 40;
		primaryTable[6][12][8][1] = 48;
		primaryTable[6][12][9][1] = 48;
		primaryTable[6][12][10][1] = 48;
		primaryTable[6][12][11][1] = 48;
		primaryTable[6][11][8][1] = 48;
		primaryTable[6][11][9][1] = 48;
		primaryTable[6][11][10][1] = 48;
		primaryTable[6][11][11][1] = 48;
		primaryTable[6][14][8][1] = 48;
		primaryTable[6][14][9][1] = 48;
		primaryTable[6][14][10][1] = 48;
		primaryTable[6][14][11][1] = 48;
		// Fourth index 2 gives 16, 48, 30, 48 in the mixed rows and 8, 40, 22, 40 in rows 6 and 9.
		// 8 turns up again at third index 8, as it did at third index 2 with the same fourth
		// index.
		primaryTable[6][3][8][2] = 16;
		primaryTable[6][3][9][2] = 48;
		primaryTable[6][3][10][2] = 30;
		primaryTable[6][3][11][2] = 48;
		primaryTable[6][6][8][2] = 8;
		primaryTable[6][6][9][2] = 40;
		primaryTable[6][6][10][2] = 22;
		primaryTable[6][6][11][2] = 40;
		primaryTable[6][9][8][2] = 8;
		primaryTable[6][9][9][2] = 40;
		primaryTable[6][9][10][2] = 22;
		primaryTable[6][9][11][2] = 40;
		primaryTable[6][12][8][2] = 16;
		primaryTable[6][12][9][2] = 48;
		primaryTable[6][12][10][2] = 30;
		primaryTable[6][12][11][2] = 48;
		primaryTable[6][11][8][2] = 16;
		primaryTable[6][11][9][2] = 48;
		primaryTable[6][11][10][2] = 30;
		primaryTable[6][11][11][2] = 48;
		primaryTable[6][14][8][2] = 16;
		primaryTable[6][14][9][2] = 48;
		primaryTable[6][14][10][2] = 30;
		primaryTable[6][14][11][2] = 48;
		primaryTable[6][3][8][3] = 48;
		primaryTable[6][3][9][3] = 48;
		primaryTable[6][3][10][3] = 48;
		primaryTable[6][3][11][3] = 48;
		primaryTable[6][6][8][3] = 40;
		primaryTable[6][6][9][3] = 40;
		primaryTable[6][6][10][3] = 40;
		primaryTable[6][6][11][3] = 40;
		primaryTable[6][9][8][3] = 40;
		primaryTable[6][9][9][3] = 40;
		primaryTable[6][9][10][3] = 40;
		primaryTable[6][9][11][3] = 40;
		primaryTable[6][12][8][3] = 48;
		primaryTable[6][12][9][3] = 48;
		primaryTable[6][12][10][3] = 48;
		primaryTable[6][12][11][3] = 48;
		primaryTable[6][11][8][3] = 48;
		primaryTable[6][11][9][3] = 48;
		primaryTable[6][11][10][3] = 48;
		primaryTable[6][11][11][3] = 48;
		primaryTable[6][14][8][3] = 48;
		primaryTable[6][14][9][3] = 48;
		primaryTable[6][14][10][3] = 48;
		primaryTable[6][14][11][3] = 48;
		// Third index 12 to 15 under first index 6: fourth indices 0 and 2 are flat, at 48 in the
		// mixed rows and 40 in rows 6 and 9. Fourth indices 1 and 3 carry the values below those
		// ceilings.
		primaryTable[6][3][12][0] = 48;
		primaryTable[6][3][13][0] = 48;
		primaryTable[6][3][14][0] = 48;
		primaryTable[6][3][15][0] = 48;
		primaryTable[6][6][12][0] = 40;
		primaryTable[6][6][13][0] = 40;
		primaryTable[6][6][14][0] = 40;
		primaryTable[6][6][15][0] = 40;
		primaryTable[6][9][12][0] = 40;
		primaryTable[6][9][13][0] = 40;
		primaryTable[6][9][14][0] = 40;
		primaryTable[6][9][15][0] = 40;
		primaryTable[6][12][12][0] = 48;
		primaryTable[6][12][13][0] = 48;
		primaryTable[6][12][14][0] = 48;
		primaryTable[6][12][15][0] = 48;
		primaryTable[6][11][12][0] = 48;
		primaryTable[6][11][13][0] = 48;
		primaryTable[6][11][14][0] = 48;
		primaryTable[6][11][15][0] = 48;
		primaryTable[6][14][12][0] = 48;
		primaryTable[6][14][13][0] = 48;
		primaryTable[6][14][14][0] = 48;
		primaryTable[6][14][15][0] = 48;
		// Fourth index 1 gives 33, 27, 48, 30 in the mixed rows and 25, 19, 40, 22 in rows 6 and
		// 9, each 8 lower.
		primaryTable[6][3][12][1] = 33;
		primaryTable[6][3][13][1] = 27;
		primaryTable[6][3][14][1] = 48;
		primaryTable[6][3][15][1] = 30;
		primaryTable[6][6][12][1] = 25;
		primaryTable[6][6][13][1] = 19;
		primaryTable[6][6][14][1] = 40;
		primaryTable[6][6][15][1] = 22;
		primaryTable[6][9][12][1] = 25;
		primaryTable[6][9][13][1] = 19;
		primaryTable[6][9][14][1] = 40;
		primaryTable[6][9][15][1] = 22;
		primaryTable[6][12][12][1] = 33;
		primaryTable[6][12][13][1] = 27;
		primaryTable[6][12][14][1] = 48;
		primaryTable[6][12][15][1] = 30;
		primaryTable[6][11][12][1] = 33;
		primaryTable[6][11][13][1] = 27;
		primaryTable[6][11][14][1] = 48;
		primaryTable[6][11][15][1] = 30;
		primaryTable[6][14][12][1] = 33;
		primaryTable[6][14][13][1] = 27;
		primaryTable[6][14][14][1] = 48;
		primaryTable[6][14][15][1] = 30;
		primaryTable[6][3][12][2] = 48;
		primaryTable[6][3][13][2] = 48;
		primaryTable[6][3][14][2] = 48;
		primaryTable[6][3][15][2] = 48;
		primaryTable[6][6][12][2] = 40;
		primaryTable[6][6][13][2] = 40;
		primaryTable[6][6][14][2] = 40;
		primaryTable[6][6][15][2] = 40;
		primaryTable[6][9][12][2] = 40;
		primaryTable[6][9][13][2] = 40;
		primaryTable[6][9][14][2] = 40;
		primaryTable[6][9][15][2] = 40;
		primaryTable[6][12][12][2] = 48;
		primaryTable[6][12][13][2] = 48;
		primaryTable[6][12][14][2] = 48;
		primaryTable[6][12][15][2] = 48;
		primaryTable[6][11][12][2] = 48;
		primaryTable[6][11][13][2] = 48;
		primaryTable[6][11][14][2] = 48;
		primaryTable[6][11][15][2] = 48;
		primaryTable[6][14][12][2] = 48;
		primaryTable[6][14][13][2] = 48;
		primaryTable[6][14][14][2] = 48;
		primaryTable[6][14][15][2] = 48;
		// Fourth index 3 gives 48, 25, 48, 20 in the mixed rows and 40, 17, 40, 12 in rows 6 and
		// 9. 17 is 25 - 8 and 12 is 20 - 8.
		primaryTable[6][3][12][3] = 48;
		primaryTable[6][3][13][3] = 25;
		primaryTable[6][3][14][3] = 48;
		primaryTable[6][3][15][3] = 20;
		primaryTable[6][6][12][3] = 40;
		primaryTable[6][6][13][3] = 17;
		primaryTable[6][6][14][3] = 40;
		primaryTable[6][6][15][3] = 12;
		primaryTable[6][9][12][3] = 40;
		primaryTable[6][9][13][3] = 17;
		primaryTable[6][9][14][3] = 40;
		primaryTable[6][9][15][3] = 12;
		primaryTable[6][12][12][3] = 48;
		primaryTable[6][12][13][3] = 25;
		primaryTable[6][12][14][3] = 48;
		primaryTable[6][12][15][3] = 20;
		primaryTable[6][11][12][3] = 48;
		primaryTable[6][11][13][3] = 25;
		primaryTable[6][11][14][3] = 48;
		primaryTable[6][11][15][3] = 20;
		primaryTable[6][14][12][3] = 48;
		primaryTable[6][14][13][3] = 25;
		primaryTable[6][14][14][3] = 48;
		// This ends first index 6. Rows 6 and 9 under it differ only at [0][0], [2][0], [7][3] and
		// [8][0], all at fourth index 0 or 3, so a search for those cells can skip fourth indices
		// 1 and 2.
		primaryTable[6][14][15][3] = 20;
		// First index 9 mirrors first index 6 everywhere except its row 9. primaryTable[9][6]
		// equals primaryTable[6][9] cell for cell, and rows 3, 12, 11 and 14 match those under
		// first index 6.
		primaryTable[9][3][0][0] = 32;
		// Row 3 opens first index 9 with 32, then 30, 24 and 48, the same as row 3 under first
		// index 6 and the same as primaryTable[3][9].
		primaryTable[9][3][1][0] = 30;
		primaryTable[9][3][2][0] = 24;
		primaryTable[9][3][3][0] = 48;
		// primaryTable[9][6][0][0] is 24, the minus-8 value, and so is secondaryTable[9][6][0][0].
		// The two tables differ only inside the diagonal pairs.
		primaryTable[9][6][0][0] = 24;
		primaryTable[9][6][1][0] = 22;
		primaryTable[9][6][2][0] = 16;
		primaryTable[9][6][3][0] = 40;
		// Row 9 under first index 9 differs from primaryTable[6][6] only at [0][0], [2][0], [8][0]
		// and [7][3], with 25, 21, 12 and 12 against 23, 11, 8 and 15.
		primaryTable[9][9][0][0] = 25;
		primaryTable[9][9][1][0] = 22;
		// 21 is 5 above the rule value 16, while primaryTable[6][6][2][0] is 5 below it at 11. At
		// [0][0] the three readings are 23, 24 and 25, 1 apart. At [8][0] they are 8, 10 and 12, 2
		// apart.
		primaryTable[9][9][2][0] = 21;
		primaryTable[9][9][3][0] = 40;
		primaryTable[9][12][0][0] = 32;
		primaryTable[9][12][1][0] = 30;
		primaryTable[9][12][2][0] = 24;
		primaryTable[9][12][3][0] = 48;
		primaryTable[9][11][0][0] = 32;
		primaryTable[9][11][1][0] = 30;
		primaryTable[9][11][2][0] = 24;
		primaryTable[9][11][3][0] = 48;
		primaryTable[9][14][0][0] = 32;
		primaryTable[9][14][1][0] = 30;
		primaryTable[9][14][2][0] = 24;
		primaryTable[9][14][3][0] = 48;
		// Fourth index 1 under first index 9 matches first index 6 in every row, rows 6 and 9
		// included, because no differing cell lies at that fourth index.
		primaryTable[9][3][0][1] = 31;
		primaryTable[9][3][1][1] = 30;
		primaryTable[9][3][2][1] = 48;
		primaryTable[9][3][3][1] = 30;
		primaryTable[9][6][0][1] = 23;
		primaryTable[9][6][1][1] = 22;
		primaryTable[9][6][2][1] = 40;
		primaryTable[9][6][3][1] = 22;
		primaryTable[9][9][0][1] = 23;
		primaryTable[9][9][1][1] = 22;
		primaryTable[9][9][2][1] = 40;
		primaryTable[9][9][3][1] = 22;
		primaryTable[9][12][0][1] = 31;
		primaryTable[9][12][1][1] = 30;
		primaryTable[9][12][2][1] = 48;
		primaryTable[9][12][3][1] = 30;
		primaryTable[9][11][0][1] = 31;
		primaryTable[9][11][1][1] = 30;
		primaryTable[9][11][2][1] = 48;
		primaryTable[9][11][3][1] = 30;
		primaryTable[9][14][0][1] = 31;
		primaryTable[9][14][1][1] = 30;
		primaryTable[9][14][2][1] = 48;
		primaryTable[9][14][3][1] = 30;
		// Fourth index 2 likewise repeats first index 6: 25, 48, 16, 48 in the mixed rows and 17,
		// 40, 8, 40 in rows 6 and 9.
		primaryTable[9][3][0][2] = 25;
		primaryTable[9][3][1][2] = 48;
		primaryTable[9][3][2][2] = 16;
		primaryTable[9][3][3][2] = 48;
		primaryTable[9][6][0][2] = 17;
		primaryTable[9][6][1][2] = 40;
		primaryTable[9][6][2][2] = 8;
		primaryTable[9][6][3][2] = 40;
		primaryTable[9][9][0][2] = 17;
		primaryTable[9][9][1][2] = 40;
		primaryTable[9][9][2][2] = 8;
		primaryTable[9][9][3][2] = 40;
		primaryTable[9][12][0][2] = 25;
		primaryTable[9][12][1][2] = 48;
		primaryTable[9][12][2][2] = 16;
		primaryTable[9][12][3][2] = 48;
		primaryTable[9][11][0][2] = 25;
		primaryTable[9][11][1][2] = 48;
		primaryTable[9][11][2][2] = 16;
		primaryTable[9][11][3][2] = 48;
		primaryTable[9][14][0][2] = 25;
		primaryTable[9][14][1][2] = 48;
		primaryTable[9][14][2][2] = 16;
		primaryTable[9][14][3][2] = 48;
		primaryTable[9][3][0][3] = 48;
		primaryTable[9][3][1][3] = 48;
		primaryTable[9][3][2][3] = 48;
		primaryTable[9][3][3][3] = 48;
		primaryTable[9][6][0][3] = 40;
		primaryTable[9][6][1][3] = 40;
		primaryTable[9][6][2][3] = 40;
		primaryTable[9][6][3][3] = 40;
		primaryTable[9][9][0][3] = 40;
		primaryTable[9][9][1][3] = 40;
		primaryTable[9][9][2][3] = 40;
		primaryTable[9][9][3][3] = 40;
		primaryTable[9][12][0][3] = 48;
		primaryTable[9][12][1][3] = 48;
		primaryTable[9][12][2][3] = 48;
		primaryTable[9][12][3][3] = 48;
		primaryTable[9][11][0][3] = 48;
		primaryTable[9][11][1][3] = 48;
		primaryTable[9][11][2][3] = 48;
		primaryTable[9][11][3][3] = 48;
		primaryTable[9][14][0][3] = 48;
		primaryTable[9][14][1][3] = 48;
		primaryTable[9][14][2][3] = 48;
		primaryTable[9][14][3][3] = 48;
		// Third index 4 to 7 at fourth index 0 holds 29, 25, 24, 48 in the mixed rows and 21, 17,
		// 16, 40 in rows 6 and 9, as under first index 6.
		primaryTable[9][3][4][0] = 29;
		primaryTable[9][3][5][0] = 25;
		primaryTable[9][3][6][0] = 24;
		primaryTable[9][3][7][0] = 48;
		primaryTable[9][6][4][0] = 21;
		primaryTable[9][6][5][0] = 17;
		primaryTable[9][6][6][0] = 16;
		primaryTable[9][6][7][0] = 40;
		primaryTable[9][9][4][0] = 21;
		primaryTable[9][9][5][0] = 17;
		primaryTable[9][9][6][0] = 16;
		primaryTable[9][9][7][0] = 40;
		primaryTable[9][12][4][0] = 29;
		primaryTable[9][12][5][0] = 25;
		primaryTable[9][12][6][0] = 24;
		primaryTable[9][12][7][0] = 48;
		primaryTable[9][11][4][0] = 29;
		primaryTable[9][11][5][0] = 25;
		primaryTable[9][11][6][0] = 24;
		primaryTable[9][11][7][0] = 48;
		primaryTable[9][14][4][0] = 29;
		primaryTable[9][14][5][0] = 25;
		primaryTable[9][14][6][0] = 24;
		primaryTable[9][14][7][0] = 48;
		primaryTable[9][3][4][1] = 30;
		primaryTable[9][3][5][1] = 33;
		primaryTable[9][3][6][1] = 48;
		primaryTable[9][3][7][1] = 30;
		primaryTable[9][6][4][1] = 22;
		primaryTable[9][6][5][1] = 25;
		primaryTable[9][6][6][1] = 40;
		primaryTable[9][6][7][1] = 22;
		primaryTable[9][9][4][1] = 22;
		primaryTable[9][9][5][1] = 25;
		primaryTable[9][9][6][1] = 40;
		primaryTable[9][9][7][1] = 22;
		primaryTable[9][12][4][1] = 30;
		primaryTable[9][12][5][1] = 33;
		primaryTable[9][12][6][1] = 48;
		primaryTable[9][12][7][1] = 30;
		primaryTable[9][11][4][1] = 30;
		primaryTable[9][11][5][1] = 33;
		primaryTable[9][11][6][1] = 48;
		primaryTable[9][11][7][1] = 30;
		primaryTable[9][14][4][1] = 30;
		primaryTable[9][14][5][1] = 33;
		primaryTable[9][14][6][1] = 48;
		primaryTable[9][14][7][1] = 30;
		primaryTable[9][3][4][2] = 48;
		primaryTable[9][3][5][2] = 48;
		primaryTable[9][3][6][2] = 48;
		primaryTable[9][3][7][2] = 48;
		primaryTable[9][6][4][2] = 40;
		primaryTable[9][6][5][2] = 40;
		primaryTable[9][6][6][2] = 40;
		primaryTable[9][6][7][2] = 40;
		primaryTable[9][9][4][2] = 40;
		primaryTable[9][9][5][2] = 40;
		primaryTable[9][9][6][2] = 40;
		primaryTable[9][9][7][2] = 40;
		primaryTable[9][12][4][2] = 48;
		primaryTable[9][12][5][2] = 48;
		primaryTable[9][12][6][2] = 48;
		primaryTable[9][12][7][2] = 48;
		primaryTable[9][11][4][2] = 48;
		primaryTable[9][11][5][2] = 48;
		primaryTable[9][11][6][2] = 48;
		primaryTable[9][11][7][2] = 48;
		primaryTable[9][14][4][2] = 48;
		primaryTable[9][14][5][2] = 48;
		primaryTable[9][14][6][2] = 48;
		primaryTable[9][14][7][2] = 48;
		// Fourth index 3 gives 48, 30, 48, 21 in the mixed rows, as under first index 6. Rows 6
		// and 9 again part only at third index 7.
		primaryTable[9][3][4][3] = 48;
		primaryTable[9][3][5][3] = 30;
		primaryTable[9][3][6][3] = 48;
		primaryTable[9][3][7][3] = 21;
		primaryTable[9][6][4][3] = 40;
		primaryTable[9][6][5][3] = 22;
		primaryTable[9][6][6][3] = 40;
		// primaryTable[9][6][7][3] = 13 is the rule value 21 - 8, and it equals
		// primaryTable[6][9][7][3].
		primaryTable[9][6][7][3] = 13;
		primaryTable[9][9][4][3] = 40;
		primaryTable[9][9][5][3] = 22;
		primaryTable[9][9][6][3] = 40;
		// 12 here, versus 13 in primaryTable[9][6][7][3] and 15 in primaryTable[6][6][7][3].
		primaryTable[9][9][7][3] = 12;
		primaryTable[9][12][4][3] = 48;
		primaryTable[9][12][5][3] = 30;
		primaryTable[9][12][6][3] = 48;
		primaryTable[9][12][7][3] = 21;
		primaryTable[9][11][4][3] = 48;
		primaryTable[9][11][5][3] = 30;
		primaryTable[9][11][6][3] = 48;
		primaryTable[9][11][7][3] = 21;
		primaryTable[9][14][4][3] = 48;
		primaryTable[9][14][5][3] = 30;
		primaryTable[9][14][6][3] = 48;
		primaryTable[9][14][7][3] = 21;
		// Row 3 for third index 8 to 11 at fourth index 0 again reads 18, 14, 12, 48.
		primaryTable[9][3][8][0] = 18;
		primaryTable[9][3][9][0] = 14;
		primaryTable[9][3][10][0] = 12;
		primaryTable[9][3][11][0] = 48;
		// primaryTable[9][6][8][0] = 10 equals primaryTable[6][9][8][0], so swapping the first two
		// indices still returns the same byte at this cell.
		primaryTable[9][6][8][0] = 10;
		primaryTable[9][6][9][0] = 6;
		primaryTable[9][6][10][0] = 4;
		primaryTable[9][6][11][0] = 40;
		// 12 here, versus 10 in row 6 just above and 8 in primaryTable[6][6][8][0].
		primaryTable[9][9][8][0] = 12;
		primaryTable[9][9][9][0] = 6;
		primaryTable[9][9][10][0] = 4;
		primaryTable[9][9][11][0] = 40;
		primaryTable[9][12][8][0] = 18;
		primaryTable[9][12][9][0] = 14;
		primaryTable[9][12][10][0] = 12;
		primaryTable[9][12][11][0] = 48;
		primaryTable[9][11][8][0] = 18;
		primaryTable[9][11][9][0] = 14;
		primaryTable[9][11][10][0] = 12;
		primaryTable[9][11][11][0] = 48;
		primaryTable[9][14][8][0] = 18;
		primaryTable[9][14][9][0] = 14;
		primaryTable[9][14][10][0] = 12;
		primaryTable[9][14][11][0] = 48;
		primaryTable[9][3][8][1] = 48;
		primaryTable[9][3][9][1] = 48;
		primaryTable[9][3][10][1] = 48;
		primaryTable[9][3][11][1] = 48;
		primaryTable[9][6][8][1] = 40;
		primaryTable[9][6][9][1] = 40;
		primaryTable[9][6][10][1] = 40;
		primaryTable[9][6][11][1] = 40;
		primaryTable[9][9][8][1] = 40;
		primaryTable[9][9][9][1] = 40;
		primaryTable[9][9][10][1] = 40;
		primaryTable[9][9][11][1] = 40;
		primaryTable[9][12][8][1] = 48;
		primaryTable[9][12][9][1] = 48;
		primaryTable[9][12][10][1] = 48;
		primaryTable[9][12][11][1] = 48;
		primaryTable[9][11][8][1] = 48;
		primaryTable[9][11][9][1] = 48;
		primaryTable[9][11][10][1] = 48;
		primaryTable[9][11][11][1] = 48;
		primaryTable[9][14][8][1] = 48;
		primaryTable[9][14][9][1] = 48;
		primaryTable[9][14][10][1] = 48;
		primaryTable[9][14][11][1] = 48;
		// Fourth index 2 gives 16, 48, 30, 48 in the mixed rows and 8, 40, 22, 40 in rows 6 and 9,
		// and no differing cell lies in this group.
		primaryTable[9][3][8][2] = 16;
		primaryTable[9][3][9][2] = 48;
		primaryTable[9][3][10][2] = 30;
		primaryTable[9][3][11][2] = 48;
		primaryTable[9][6][8][2] = 8;
		primaryTable[9][6][9][2] = 40;
		primaryTable[9][6][10][2] = 22;
		primaryTable[9][6][11][2] = 40;
		primaryTable[9][9][8][2] = 8;
		primaryTable[9][9][9][2] = 40;
		primaryTable[9][9][10][2] = 22;
		primaryTable[9][9][11][2] = 40;
		primaryTable[9][12][8][2] = 16;
		primaryTable[9][12][9][2] = 48;
		primaryTable[9][12][10][2] = 30;
		primaryTable[9][12][11][2] = 48;
		primaryTable[9][11][8][2] = 16;
		primaryTable[9][11][9][2] = 48;
		primaryTable[9][11][10][2] = 30;
		primaryTable[9][11][11][2] = 48;
		primaryTable[9][14][8][2] = 16;
		primaryTable[9][14][9][2] = 48;
		primaryTable[9][14][10][2] = 30;
		primaryTable[9][14][11][2] = 48;
		primaryTable[9][3][8][3] = 48;
		primaryTable[9][3][9][3] = 48;
		primaryTable[9][3][10][3] = 48;
		primaryTable[9][3][11][3] = 48;
		primaryTable[9][6][8][3] = 40;
		primaryTable[9][6][9][3] = 40;
		primaryTable[9][6][10][3] = 40;
		primaryTable[9][6][11][3] = 40;
		primaryTable[9][9][8][3] = 40;
		primaryTable[9][9][9][3] = 40;
		primaryTable[9][9][10][3] = 40;
		primaryTable[9][9][11][3] = 40;
		primaryTable[9][12][8][3] = 48;
		primaryTable[9][12][9][3] = 48;
		primaryTable[9][12][10][3] = 48;
		primaryTable[9][12][11][3] = 48;
		primaryTable[9][11][8][3] = 48;
		primaryTable[9][11][9][3] = 48;
		primaryTable[9][11][10][3] = 48;
		primaryTable[9][11][11][3] = 48;
		primaryTable[9][14][8][3] = 48;
		primaryTable[9][14][9][3] = 48;
		primaryTable[9][14][10][3] = 48;
		primaryTable[9][14][11][3] = 48;
		// Third index 12 to 15 under first index 9 repeats first index 6 in every row, since none
		// of the four differing cells lies at third index 12 or above.
		primaryTable[9][3][12][0] = 48;
		primaryTable[9][3][13][0] = 48;
		primaryTable[9][3][14][0] = 48;
		primaryTable[9][3][15][0] = 48;
		primaryTable[9][6][12][0] = 40;
		primaryTable[9][6][13][0] = 40;
		primaryTable[9][6][14][0] = 40;
		primaryTable[9][6][15][0] = 40;
		primaryTable[9][9][12][0] = 40;
		primaryTable[9][9][13][0] = 40;
		primaryTable[9][9][14][0] = 40;
		primaryTable[9][9][15][0] = 40;
		primaryTable[9][12][12][0] = 48;
		primaryTable[9][12][13][0] = 48;
		primaryTable[9][12][14][0] = 48;
		primaryTable[9][12][15][0] = 48;
		primaryTable[9][11][12][0] = 48;
		primaryTable[9][11][13][0] = 48;
		primaryTable[9][11][14][0] = 48;
		primaryTable[9][11][15][0] = 48;
		primaryTable[9][14][12][0] = 48;
		primaryTable[9][14][13][0] = 48;
		primaryTable[9][14][14][0] = 48;
		primaryTable[9][14][15][0] = 48;
		primaryTable[9][3][12][1] = 33;
		primaryTable[9][3][13][1] = 27;
		primaryTable[9][3][14][1] = 48;
		primaryTable[9][3][15][1] = 30;
		primaryTable[9][6][12][1] = 25;
		primaryTable[9][6][13][1] = 19;
		primaryTable[9][6][14][1] = 40;
		primaryTable[9][6][15][1] = 22;
		primaryTable[9][9][12][1] = 25;
		primaryTable[9][9][13][1] = 19;
		primaryTable[9][9][14][1] = 40;
		primaryTable[9][9][15][1] = 22;
		primaryTable[9][12][12][1] = 33;
		primaryTable[9][12][13][1] = 27;
		primaryTable[9][12][14][1] = 48;
		primaryTable[9][12][15][1] = 30;
		primaryTable[9][11][12][1] = 33;
		primaryTable[9][11][13][1] = 27;
		primaryTable[9][11][14][1] = 48;
		primaryTable[9][11][15][1] = 30;
		primaryTable[9][14][12][1] = 33;
		primaryTable[9][14][13][1] = 27;
		primaryTable[9][14][14][1] = 48;
		primaryTable[9][14][15][1] = 30;
		primaryTable[9][3][12][2] = 48;
		primaryTable[9][3][13][2] = 48;
		primaryTable[9][3][14][2] = 48;
		primaryTable[9][3][15][2] = 48;
		primaryTable[9][6][12][2] = 40;
		primaryTable[9][6][13][2] = 40;
		primaryTable[9][6][14][2] = 40;
		primaryTable[9][6][15][2] = 40;
		primaryTable[9][9][12][2] = 40;
		primaryTable[9][9][13][2] = 40;
		primaryTable[9][9][14][2] = 40;
		primaryTable[9][9][15][2] = 40;
		primaryTable[9][12][12][2] = 48;
		primaryTable[9][12][13][2] = 48;
		primaryTable[9][12][14][2] = 48;
		primaryTable[9][12][15][2] = 48;
		primaryTable[9][11][12][2] = 48;
		primaryTable[9][11][13][2] = 48;
		primaryTable[9][11][14][2] = 48;
		primaryTable[9][11][15][2] = 48;
		primaryTable[9][14][12][2] = 48;
		primaryTable[9][14][13][2] = 48;
		primaryTable[9][14][14][2] = 48;
		primaryTable[9][14][15][2] = 48;
		// Fourth index 3 gives 48, 25, 48, 20 in the mixed rows and 40, 17, 40, 12 in rows 6 and
		// 9, as under first index 6.
		primaryTable[9][3][12][3] = 48;
		primaryTable[9][3][13][3] = 25;
		primaryTable[9][3][14][3] = 48;
		primaryTable[9][3][15][3] = 20;
		primaryTable[9][6][12][3] = 40;
		primaryTable[9][6][13][3] = 17;
		primaryTable[9][6][14][3] = 40;
		primaryTable[9][6][15][3] = 12;
		primaryTable[9][9][12][3] = 40;
		primaryTable[9][9][13][3] = 17;
		primaryTable[9][9][14][3] = 40;
		primaryTable[9][9][15][3] = 12;
		primaryTable[9][12][12][3] = 48;
		primaryTable[9][12][13][3] = 25;
		primaryTable[9][12][14][3] = 48;
		primaryTable[9][12][15][3] = 20;
		primaryTable[9][11][12][3] = 48;
		primaryTable[9][11][13][3] = 25;
		primaryTable[9][11][14][3] = 48;
		primaryTable[9][11][15][3] = 20;
		primaryTable[9][14][12][3] = 48;
		primaryTable[9][14][13][3] = 25;
		primaryTable[9][14][14][3] = 48;
		// This ends first index 9. Its rows 3, 12, 11 and 14 equal those under first index 6, and
		// its row 6 equals first index 6's row 9. Only its row 9 holds values no other row holds.
		primaryTable[9][14][15][3] = 20;
		// First index 12 repeats first index 3 cell for cell, including the "- 1" forms in row 12.
		// An edit in either block needs the same edit in the other and in the blocks for first
		// indices 11 and 14.
		primaryTable[12][3][0][0] = 39;
		// secondaryTable[12][3][1][0] holds 37 as well. Both tables carry identical blocks for
		// first indices 3, 11, 12 and 14, so an edit here has a counterpart in fillTable.
		primaryTable[12][3][1][0] = 37;
		primaryTable[12][3][2][0] = 31;
		primaryTable[12][3][3][0] = 55;
		// Rows 6 and 9 are 7 below row 3, as under first index 3, and primaryTable[12][6] equals
		// primaryTable[6][12] cell for cell.
		primaryTable[12][6][0][0] = 32;
		primaryTable[12][6][1][0] = 30;
		primaryTable[12][6][2][0] = 24;
		primaryTable[12][6][3][0] = 48;
		primaryTable[12][9][0][0] = 32;
		primaryTable[12][9][1][0] = 30;
		primaryTable[12][9][2][0] = 24;
		primaryTable[12][9][3][0] = 48;
		// 40 - 1 = 39, the same as primaryTable[12][3][0][0] above.
		primaryTable[12][12][0][0] = 40 - 1;
		// 38 - 1, 32 - 1 and 56 - 1 fold to 37, 31 and 55.
		primaryTable[12][12][1][0] = 38 - 1;
		primaryTable[12][12][2][0] = 32 - 1;
		primaryTable[12][12][3][0] = 56 - 1;
		primaryTable[12][11][0][0] = 39;
		primaryTable[12][11][1][0] = 37;
		primaryTable[12][11][2][0] = 31;
		primaryTable[12][11][3][0] = 55;
		primaryTable[12][14][0][0] = 39;
		primaryTable[12][14][1][0] = 37;
		primaryTable[12][14][2][0] = 31;
		primaryTable[12][14][3][0] = 55;
		// Fourth index 1 gives 38, 37, 55, 37 in rows 3, 12, 11 and 14 and 31, 30, 48, 30 in rows
		// 6 and 9.
		primaryTable[12][3][0][1] = 38;
		primaryTable[12][3][1][1] = 37;
		primaryTable[12][3][2][1] = 55;
		primaryTable[12][3][3][1] = 37;
		primaryTable[12][6][0][1] = 31;
		primaryTable[12][6][1][1] = 30;
		primaryTable[12][6][2][1] = 48;
		primaryTable[12][6][3][1] = 30;
		primaryTable[12][9][0][1] = 31;
		primaryTable[12][9][1][1] = 30;
		primaryTable[12][9][2][1] = 48;
		primaryTable[12][9][3][1] = 30;
		primaryTable[12][12][0][1] = 39 - 1;
		primaryTable[12][12][1][1] = 38 - 1;
		primaryTable[12][12][2][1] = 56 - 1;
		primaryTable[12][12][3][1] = 38 - 1;
		primaryTable[12][11][0][1] = 38;
		primaryTable[12][11][1][1] = 37;
		primaryTable[12][11][2][1] = 55;
		primaryTable[12][11][3][1] = 37;
		primaryTable[12][14][0][1] = 38;
		primaryTable[12][14][1][1] = 37;
		primaryTable[12][14][2][1] = 55;
		primaryTable[12][14][3][1] = 37;
		// Fourth index 2 gives 32, 55, 23, 55 in the full rows and the lowered 25, 48, 16, 48 in
		// rows 6 and 9.
		primaryTable[12][3][0][2] = 32;
		primaryTable[12][3][1][2] = 55;
		primaryTable[12][3][2][2] = 23;
		primaryTable[12][3][3][2] = 55;
		primaryTable[12][6][0][2] = 25;
		primaryTable[12][6][1][2] = 48;
		primaryTable[12][6][2][2] = 16;
		primaryTable[12][6][3][2] = 48;
		primaryTable[12][9][0][2] = 25;
		primaryTable[12][9][1][2] = 48;
		primaryTable[12][9][2][2] = 16;
		primaryTable[12][9][3][2] = 48;
		primaryTable[12][12][0][2] = 33 - 1;
		primaryTable[12][12][1][2] = 56 - 1;
		primaryTable[12][12][2][2] = 24 - 1;
		primaryTable[12][12][3][2] = 56 - 1;
		primaryTable[12][11][0][2] = 32;
		primaryTable[12][11][1][2] = 55;
		primaryTable[12][11][2][2] = 23;
		primaryTable[12][11][3][2] = 55;
		primaryTable[12][14][0][2] = 32;
		primaryTable[12][14][1][2] = 55;
		primaryTable[12][14][2][2] = 23;
		primaryTable[12][14][3][2] = 55;
		primaryTable[12][3][0][3] = 55;
		primaryTable[12][3][1][3] = 55;
		primaryTable[12][3][2][3] = 55;
		primaryTable[12][3][3][3] = 55;
		primaryTable[12][6][0][3] = 48;
		primaryTable[12][6][1][3] = 48;
		primaryTable[12][6][2][3] = 48;
		primaryTable[12][6][3][3] = 48;
		primaryTable[12][9][0][3] = 48;
		primaryTable[12][9][1][3] = 48;
		primaryTable[12][9][2][3] = 48;
		primaryTable[12][9][3][3] = 48;
		primaryTable[12][12][0][3] = 56 - 1;
		primaryTable[12][12][1][3] = 56 - 1;
		primaryTable[12][12][2][3] = 56 - 1;
		primaryTable[12][12][3][3] = 56 - 1;
		primaryTable[12][11][0][3] = 55;
		primaryTable[12][11][1][3] = 55;
		primaryTable[12][11][2][3] = 55;
		primaryTable[12][11][3][3] = 55;
		primaryTable[12][14][0][3] = 55;
		primaryTable[12][14][1][3] = 55;
		primaryTable[12][14][2][3] = 55;
		primaryTable[12][14][3][3] = 55;
		// Third index 4 to 7 under first index 12 starts with the same 36, 32, 31, 55 as under
		// first index 3.
		primaryTable[12][3][4][0] = 36;
		primaryTable[12][3][5][0] = 32;
		primaryTable[12][3][6][0] = 31;
		primaryTable[12][3][7][0] = 55;
		primaryTable[12][6][4][0] = 29;
		primaryTable[12][6][5][0] = 25;
		primaryTable[12][6][6][0] = 24;
		primaryTable[12][6][7][0] = 48;
		primaryTable[12][9][4][0] = 29;
		primaryTable[12][9][5][0] = 25;
		primaryTable[12][9][6][0] = 24;
		primaryTable[12][9][7][0] = 48;
		primaryTable[12][12][4][0] = 37 - 1;
		primaryTable[12][12][5][0] = 33 - 1;
		primaryTable[12][12][6][0] = 32 - 1;
		primaryTable[12][12][7][0] = 56 - 1;
		primaryTable[12][11][4][0] = 36;
		primaryTable[12][11][5][0] = 32;
		primaryTable[12][11][6][0] = 31;
		primaryTable[12][11][7][0] = 55;
		primaryTable[12][14][4][0] = 36;
		primaryTable[12][14][5][0] = 32;
		primaryTable[12][14][6][0] = 31;
		primaryTable[12][14][7][0] = 55;
		primaryTable[12][3][4][1] = 37;
		primaryTable[12][3][5][1] = 40;
		primaryTable[12][3][6][1] = 55;
		primaryTable[12][3][7][1] = 37;
		primaryTable[12][6][4][1] = 30;
		primaryTable[12][6][5][1] = 33;
		primaryTable[12][6][6][1] = 48;
		primaryTable[12][6][7][1] = 30;
		primaryTable[12][9][4][1] = 30;
		primaryTable[12][9][5][1] = 33;
		primaryTable[12][9][6][1] = 48;
		primaryTable[12][9][7][1] = 30;
		primaryTable[12][12][4][1] = 38 - 1;
		primaryTable[12][12][5][1] = 41 - 1;
		primaryTable[12][12][6][1] = 56 - 1;
		primaryTable[12][12][7][1] = 38 - 1;
		primaryTable[12][11][4][1] = 37;
		primaryTable[12][11][5][1] = 40;
		primaryTable[12][11][6][1] = 55;
		primaryTable[12][11][7][1] = 37;
		primaryTable[12][14][4][1] = 37;
		primaryTable[12][14][5][1] = 40;
		primaryTable[12][14][6][1] = 55;
		primaryTable[12][14][7][1] = 37;
		primaryTable[12][3][4][2] = 55;
		primaryTable[12][3][5][2] = 55;
		primaryTable[12][3][6][2] = 55;
		primaryTable[12][3][7][2] = 55;
		primaryTable[12][6][4][2] = 48;
		primaryTable[12][6][5][2] = 48;
		primaryTable[12][6][6][2] = 48;
		primaryTable[12][6][7][2] = 48;
		primaryTable[12][9][4][2] = 48;
		primaryTable[12][9][5][2] = 48;
		primaryTable[12][9][6][2] = 48;
		primaryTable[12][9][7][2] = 48;
		primaryTable[12][12][4][2] = 56 - 1;
		primaryTable[12][12][5][2] = 56 - 1;
		primaryTable[12][12][6][2] = 56 - 1;
		primaryTable[12][12][7][2] = 56 - 1;
		primaryTable[12][11][4][2] = 55;
		primaryTable[12][11][5][2] = 55;
		primaryTable[12][11][6][2] = 55;
		primaryTable[12][11][7][2] = 55;
		primaryTable[12][14][4][2] = 55;
		primaryTable[12][14][5][2] = 55;
		primaryTable[12][14][6][2] = 55;
		primaryTable[12][14][7][2] = 55;
		// [7][3] holds 28 in rows 3, 12, 11 and 14 and 21 in rows 6 and 9, as under first index 3.
		primaryTable[12][3][4][3] = 55;
		primaryTable[12][3][5][3] = 37;
		primaryTable[12][3][6][3] = 55;
		primaryTable[12][3][7][3] = 28;
		primaryTable[12][6][4][3] = 48;
		primaryTable[12][6][5][3] = 30;
		primaryTable[12][6][6][3] = 48;
		primaryTable[12][6][7][3] = 21;
		primaryTable[12][9][4][3] = 48;
		primaryTable[12][9][5][3] = 30;
		primaryTable[12][9][6][3] = 48;
		primaryTable[12][9][7][3] = 21;
		primaryTable[12][12][4][3] = 56 - 1;
		primaryTable[12][12][5][3] = 38 - 1;
		primaryTable[12][12][6][3] = 56 - 1;
		primaryTable[12][12][7][3] = 29 - 1;
		primaryTable[12][11][4][3] = 55;
		primaryTable[12][11][5][3] = 37;
		primaryTable[12][11][6][3] = 55;
		primaryTable[12][11][7][3] = 28;
		primaryTable[12][14][4][3] = 55;
		primaryTable[12][14][5][3] = 37;
		primaryTable[12][14][6][3] = 55;
		primaryTable[12][14][7][3] = 28;
		// At fourth index 0, third index 8 to 11 reads 25, 21, 19, 55 in the full rows and 18, 14,
		// 12, 48 in rows 6 and 9.
		primaryTable[12][3][8][0] = 25;
		primaryTable[12][3][9][0] = 21;
		primaryTable[12][3][10][0] = 19;
		primaryTable[12][3][11][0] = 55;
		primaryTable[12][6][8][0] = 18;
		primaryTable[12][6][9][0] = 14;
		primaryTable[12][6][10][0] = 12;
		primaryTable[12][6][11][0] = 48;
		primaryTable[12][9][8][0] = 18;
		primaryTable[12][9][9][0] = 14;
		primaryTable[12][9][10][0] = 12;
		primaryTable[12][9][11][0] = 48;
		primaryTable[12][12][8][0] = 26 - 1;
		primaryTable[12][12][9][0] = 22 - 1;
		primaryTable[12][12][10][0] = 20 - 1;
		primaryTable[12][12][11][0] = 56 - 1;
		primaryTable[12][11][8][0] = 25;
		primaryTable[12][11][9][0] = 21;
		primaryTable[12][11][10][0] = 19;
		primaryTable[12][11][11][0] = 55;
		primaryTable[12][14][8][0] = 25;
		primaryTable[12][14][9][0] = 21;
		primaryTable[12][14][10][0] = 19;
		primaryTable[12][14][11][0] = 55;
		primaryTable[12][3][8][1] = 55;
		primaryTable[12][3][9][1] = 55;
		primaryTable[12][3][10][1] = 55;
		primaryTable[12][3][11][1] = 55;
		primaryTable[12][6][8][1] = 48;
		primaryTable[12][6][9][1] = 48;
		primaryTable[12][6][10][1] = 48;
		primaryTable[12][6][11][1] = 48;
		primaryTable[12][9][8][1] = 48;
		primaryTable[12][9][9][1] = 48;
		primaryTable[12][9][10][1] = 48;
		primaryTable[12][9][11][1] = 48;
		primaryTable[12][12][8][1] = 56 - 1;
		primaryTable[12][12][9][1] = 56 - 1;
		primaryTable[12][12][10][1] = 56 - 1;
		primaryTable[12][12][11][1] = 56 - 1;
		primaryTable[12][11][8][1] = 55;
		primaryTable[12][11][9][1] = 55;
		primaryTable[12][11][10][1] = 55;
		primaryTable[12][11][11][1] = 55;
		primaryTable[12][14][8][1] = 55;
		primaryTable[12][14][9][1] = 55;
		primaryTable[12][14][10][1] = 55;
		primaryTable[12][14][11][1] = 55;
		primaryTable[12][3][8][2] = 23;
		primaryTable[12][3][9][2] = 55;
		primaryTable[12][3][10][2] = 37;
		primaryTable[12][3][11][2] = 55;
		primaryTable[12][6][8][2] = 16;
		primaryTable[12][6][9][2] = 48;
		primaryTable[12][6][10][2] = 30;
		primaryTable[12][6][11][2] = 48;
		primaryTable[12][9][8][2] = 16;
		primaryTable[12][9][9][2] = 48;
		primaryTable[12][9][10][2] = 30;
		primaryTable[12][9][11][2] = 48;
		primaryTable[12][12][8][2] = 24 - 1;
		primaryTable[12][12][9][2] = 56 - 1;
		primaryTable[12][12][10][2] = 38 - 1;
		primaryTable[12][12][11][2] = 56 - 1;
		primaryTable[12][11][8][2] = 23;
		primaryTable[12][11][9][2] = 55;
		primaryTable[12][11][10][2] = 37;
		primaryTable[12][11][11][2] = 55;
		primaryTable[12][14][8][2] = 23;
		primaryTable[12][14][9][2] = 55;
		primaryTable[12][14][10][2] = 37;
		primaryTable[12][14][11][2] = 55;
		primaryTable[12][3][8][3] = 55;
		primaryTable[12][3][9][3] = 55;
		primaryTable[12][3][10][3] = 55;
		primaryTable[12][3][11][3] = 55;
		primaryTable[12][6][8][3] = 48;
		primaryTable[12][6][9][3] = 48;
		primaryTable[12][6][10][3] = 48;
		primaryTable[12][6][11][3] = 48;
		primaryTable[12][9][8][3] = 48;
		primaryTable[12][9][9][3] = 48;
		primaryTable[12][9][10][3] = 48;
		primaryTable[12][9][11][3] = 48;
		primaryTable[12][12][8][3] = 56 - 1;
		primaryTable[12][12][9][3] = 56 - 1;
		primaryTable[12][12][10][3] = 56 - 1;
		primaryTable[12][12][11][3] = 56 - 1;
		primaryTable[12][11][8][3] = 55;
		primaryTable[12][11][9][3] = 55;
		primaryTable[12][11][10][3] = 55;
		primaryTable[12][11][11][3] = 55;
		primaryTable[12][14][8][3] = 55;
		primaryTable[12][14][9][3] = 55;
		primaryTable[12][14][10][3] = 55;
		primaryTable[12][14][11][3] = 55;
		// Third index 12 to 15 under first index 12 follows first index 3 exactly, including the
		// 56 - 1 forms in row 12.
		primaryTable[12][3][12][0] = 55;
		primaryTable[12][3][13][0] = 55;
		primaryTable[12][3][14][0] = 55;
		primaryTable[12][3][15][0] = 55;
		primaryTable[12][6][12][0] = 48;
		primaryTable[12][6][13][0] = 48;
		primaryTable[12][6][14][0] = 48;
		primaryTable[12][6][15][0] = 48;
		primaryTable[12][9][12][0] = 48;
		primaryTable[12][9][13][0] = 48;
		primaryTable[12][9][14][0] = 48;
		primaryTable[12][9][15][0] = 48;
		primaryTable[12][12][12][0] = 56 - 1;
		primaryTable[12][12][13][0] = 56 - 1;
		primaryTable[12][12][14][0] = 56 - 1;
		primaryTable[12][12][15][0] = 56 - 1;
		primaryTable[12][11][12][0] = 55;
		primaryTable[12][11][13][0] = 55;
		primaryTable[12][11][14][0] = 55;
		primaryTable[12][11][15][0] = 55;
		primaryTable[12][14][12][0] = 55;
		primaryTable[12][14][13][0] = 55;
		primaryTable[12][14][14][0] = 55;
		primaryTable[12][14][15][0] = 55;
		primaryTable[12][3][12][1] = 40;
		primaryTable[12][3][13][1] = 34;
		primaryTable[12][3][14][1] = 55;
		primaryTable[12][3][15][1] = 37;
		primaryTable[12][6][12][1] = 33;
		primaryTable[12][6][13][1] = 27;
		primaryTable[12][6][14][1] = 48;
		primaryTable[12][6][15][1] = 30;
		primaryTable[12][9][12][1] = 33;
		primaryTable[12][9][13][1] = 27;
		primaryTable[12][9][14][1] = 48;
		primaryTable[12][9][15][1] = 30;
		primaryTable[12][12][12][1] = 41 - 1;
		primaryTable[12][12][13][1] = 35 - 1;
		primaryTable[12][12][14][1] = 56 - 1;
		primaryTable[12][12][15][1] = 38 - 1;
		primaryTable[12][11][12][1] = 40;
		primaryTable[12][11][13][1] = 34;
		primaryTable[12][11][14][1] = 55;
		primaryTable[12][11][15][1] = 37;
		primaryTable[12][14][12][1] = 40;
		primaryTable[12][14][13][1] = 34;
		primaryTable[12][14][14][1] = 55;
		primaryTable[12][14][15][1] = 37;
		primaryTable[12][3][12][2] = 55;
		primaryTable[12][3][13][2] = 55;
		primaryTable[12][3][14][2] = 55;
		primaryTable[12][3][15][2] = 55;
		primaryTable[12][6][12][2] = 48;
		primaryTable[12][6][13][2] = 48;
		primaryTable[12][6][14][2] = 48;
		primaryTable[12][6][15][2] = 48;
		primaryTable[12][9][12][2] = 48;
		primaryTable[12][9][13][2] = 48;
		primaryTable[12][9][14][2] = 48;
		primaryTable[12][9][15][2] = 48;
		primaryTable[12][12][12][2] = 56 - 1;
		primaryTable[12][12][13][2] = 56 - 1;
		primaryTable[12][12][14][2] = 56 - 1;
		primaryTable[12][12][15][2] = 56 - 1;
		primaryTable[12][11][12][2] = 55;
		primaryTable[12][11][13][2] = 55;
		primaryTable[12][11][14][2] = 55;
		primaryTable[12][11][15][2] = 55;
		primaryTable[12][14][12][2] = 55;
		primaryTable[12][14][13][2] = 55;
		primaryTable[12][14][14][2] = 55;
		primaryTable[12][14][15][2] = 55;
		primaryTable[12][3][12][3] = 55;
		primaryTable[12][3][13][3] = 32;
		primaryTable[12][3][14][3] = 55;
		primaryTable[12][3][15][3] = 27;
		primaryTable[12][6][12][3] = 48;
		primaryTable[12][6][13][3] = 25;
		primaryTable[12][6][14][3] = 48;
		primaryTable[12][6][15][3] = 20;
		primaryTable[12][9][12][3] = 48;
		primaryTable[12][9][13][3] = 25;
		primaryTable[12][9][14][3] = 48;
		primaryTable[12][9][15][3] = 20;
		primaryTable[12][12][12][3] = 56 - 1;
		primaryTable[12][12][13][3] = 33 - 1;
		primaryTable[12][12][14][3] = 56 - 1;
		primaryTable[12][12][15][3] = 28 - 1;
		primaryTable[12][11][12][3] = 55;
		primaryTable[12][11][13][3] = 32;
		primaryTable[12][11][14][3] = 55;
		primaryTable[12][11][15][3] = 27;
		primaryTable[12][14][12][3] = 55;
		primaryTable[12][14][13][3] = 32;
		primaryTable[12][14][14][3] = 55;
		// This line closes first index 12. The first-index-11 block that follows is written with
		// the same literals in the same order.
		primaryTable[12][14][15][3] = 27;
		// First index 11 is again a copy of first index 3, with row 12 written in the "- 1" form.
		primaryTable[11][3][0][0] = 39;
		// primaryTable[11][3][2][0] returns 31 from the line after this one, as
		// primaryTable[3][11][2][0] does, so swapping the first two indices keeps the value here
		// too.
		primaryTable[11][3][1][0] = 37;
		primaryTable[11][3][2][0] = 31;
		primaryTable[11][3][3][0] = 55;
		// Rows 6 and 9 repeat 32, 30, 24, 48, and primaryTable[11][6] equals primaryTable[6][11]
		// cell for cell.
		primaryTable[11][6][0][0] = 32;
		primaryTable[11][6][1][0] = 30;
		primaryTable[11][6][2][0] = 24;
		primaryTable[11][6][3][0] = 48;
		primaryTable[11][9][0][0] = 32;
		primaryTable[11][9][1][0] = 30;
		primaryTable[11][9][2][0] = 24;
		primaryTable[11][9][3][0] = 48;
		// Each of these equals the row-3 cell above it, e.g. 40 - 1 = 39 against
		// primaryTable[11][3][0][0].
		primaryTable[11][12][0][0] = 40 - 1;
		primaryTable[11][12][1][0] = 38 - 1;
		primaryTable[11][12][2][0] = 32 - 1;
		primaryTable[11][12][3][0] = 56 - 1;
		primaryTable[11][11][0][0] = 39;
		primaryTable[11][11][1][0] = 37;
		primaryTable[11][11][2][0] = 31;
		primaryTable[11][11][3][0] = 55;
		primaryTable[11][14][0][0] = 39;
		primaryTable[11][14][1][0] = 37;
		primaryTable[11][14][2][0] = 31;
		primaryTable[11][14][3][0] = 55;
		// Fourth index 1 gives 38, 37, 55, 37 in the full rows and 31, 30, 48, 30 in rows 6 and 9.
		primaryTable[11][3][0][1] = 38;
		primaryTable[11][3][1][1] = 37;
		primaryTable[11][3][2][1] = 55;
		primaryTable[11][3][3][1] = 37;
		primaryTable[11][6][0][1] = 31;
		primaryTable[11][6][1][1] = 30;
		primaryTable[11][6][2][1] = 48;
		primaryTable[11][6][3][1] = 30;
		primaryTable[11][9][0][1] = 31;
		primaryTable[11][9][1][1] = 30;
		primaryTable[11][9][2][1] = 48;
		primaryTable[11][9][3][1] = 30;
		primaryTable[11][12][0][1] = 39 - 1;
		primaryTable[11][12][1][1] = 38 - 1;
		primaryTable[11][12][2][1] = 56 - 1;
		primaryTable[11][12][3][1] = 38 - 1;
		primaryTable[11][11][0][1] = 38;
		primaryTable[11][11][1][1] = 37;
		primaryTable[11][11][2][1] = 55;
		primaryTable[11][11][3][1] = 37;
		primaryTable[11][14][0][1] = 38;
		primaryTable[11][14][1][1] = 37;
		primaryTable[11][14][2][1] = 55;
		primaryTable[11][14][3][1] = 37;
		primaryTable[11][3][0][2] = 32;
		primaryTable[11][3][1][2] = 55;
		primaryTable[11][3][2][2] = 23;
		primaryTable[11][3][3][2] = 55;
		primaryTable[11][6][0][2] = 25;
		primaryTable[11][6][1][2] = 48;
		primaryTable[11][6][2][2] = 16;
		primaryTable[11][6][3][2] = 48;
		primaryTable[11][9][0][2] = 25;
		primaryTable[11][9][1][2] = 48;
		primaryTable[11][9][2][2] = 16;
		primaryTable[11][9][3][2] = 48;
		primaryTable[11][12][0][2] = 33 - 1;
		primaryTable[11][12][1][2] = 56 - 1;
		primaryTable[11][12][2][2] = 24 - 1;
		primaryTable[11][12][3][2] = 56 - 1;
		primaryTable[11][11][0][2] = 32;
		primaryTable[11][11][1][2] = 55;
		primaryTable[11][11][2][2] = 23;
		primaryTable[11][11][3][2] = 55;
		primaryTable[11][14][0][2] = 32;
		primaryTable[11][14][1][2] = 55;
		primaryTable[11][14][2][2] = 23;
		primaryTable[11][14][3][2] = 55;
		primaryTable[11][3][0][3] = 55;
		primaryTable[11][3][1][3] = 55;
		primaryTable[11][3][2][3] = 55;
		primaryTable[11][3][3][3] = 55;
		primaryTable[11][6][0][3] = 48;
		primaryTable[11][6][1][3] = 48;
		primaryTable[11][6][2][3] = 48;
		primaryTable[11][6][3][3] = 48;
		primaryTable[11][9][0][3] = 48;
		primaryTable[11][9][1][3] = 48;
		primaryTable[11][9][2][3] = 48;
		primaryTable[11][9][3][3] = 48;
		primaryTable[11][12][0][3] = 56 - 1;
		primaryTable[11][12][1][3] = 56 - 1;
		primaryTable[11][12][2][3] = 56 - 1;
		primaryTable[11][12][3][3] = 56 - 1;
		primaryTable[11][11][0][3] = 55;
		primaryTable[11][11][1][3] = 55;
		primaryTable[11][11][2][3] = 55;
		primaryTable[11][11][3][3] = 55;
		primaryTable[11][14][0][3] = 55;
		primaryTable[11][14][1][3] = 55;
		primaryTable[11][14][2][3] = 55;
		primaryTable[11][14][3][3] = 55;
		// Third index 4 to 7 at fourth index 0 reads 36, 32, 31, 55, as under first indices 3 and
		// 12.
		primaryTable[11][3][4][0] = 36;
		primaryTable[11][3][5][0] = 32;
		primaryTable[11][3][6][0] = 31;
		primaryTable[11][3][7][0] = 55;
		primaryTable[11][6][4][0] = 29;
		primaryTable[11][6][5][0] = 25;
		primaryTable[11][6][6][0] = 24;
		primaryTable[11][6][7][0] = 48;
		primaryTable[11][9][4][0] = 29;
		primaryTable[11][9][5][0] = 25;
		primaryTable[11][9][6][0] = 24;
		primaryTable[11][9][7][0] = 48;
		primaryTable[11][12][4][0] = 37 - 1;
		primaryTable[11][12][5][0] = 33 - 1;
		primaryTable[11][12][6][0] = 32 - 1;
		primaryTable[11][12][7][0] = 56 - 1;
		primaryTable[11][11][4][0] = 36;
		primaryTable[11][11][5][0] = 32;
		primaryTable[11][11][6][0] = 31;
		primaryTable[11][11][7][0] = 55;
		primaryTable[11][14][4][0] = 36;
		primaryTable[11][14][5][0] = 32;
		primaryTable[11][14][6][0] = 31;
		primaryTable[11][14][7][0] = 55;
		primaryTable[11][3][4][1] = 37;
		primaryTable[11][3][5][1] = 40;
		primaryTable[11][3][6][1] = 55;
		primaryTable[11][3][7][1] = 37;
		primaryTable[11][6][4][1] = 30;
		primaryTable[11][6][5][1] = 33;
		primaryTable[11][6][6][1] = 48;
		primaryTable[11][6][7][1] = 30;
		primaryTable[11][9][4][1] = 30;
		primaryTable[11][9][5][1] = 33;
		primaryTable[11][9][6][1] = 48;
		primaryTable[11][9][7][1] = 30;
		primaryTable[11][12][4][1] = 38 - 1;
		primaryTable[11][12][5][1] = 41 - 1;
		primaryTable[11][12][6][1] = 56 - 1;
		primaryTable[11][12][7][1] = 38 - 1;
		primaryTable[11][11][4][1] = 37;
		primaryTable[11][11][5][1] = 40;
		primaryTable[11][11][6][1] = 55;
		primaryTable[11][11][7][1] = 37;
		primaryTable[11][14][4][1] = 37;
		primaryTable[11][14][5][1] = 40;
		primaryTable[11][14][6][1] = 55;
		primaryTable[11][14][7][1] = 37;
		primaryTable[11][3][4][2] = 55;
		primaryTable[11][3][5][2] = 55;
		primaryTable[11][3][6][2] = 55;
		primaryTable[11][3][7][2] = 55;
		primaryTable[11][6][4][2] = 48;
		primaryTable[11][6][5][2] = 48;
		primaryTable[11][6][6][2] = 48;
		primaryTable[11][6][7][2] = 48;
		primaryTable[11][9][4][2] = 48;
		primaryTable[11][9][5][2] = 48;
		primaryTable[11][9][6][2] = 48;
		primaryTable[11][9][7][2] = 48;
		primaryTable[11][12][4][2] = 56 - 1;
		primaryTable[11][12][5][2] = 56 - 1;
		primaryTable[11][12][6][2] = 56 - 1;
		primaryTable[11][12][7][2] = 56 - 1;
		primaryTable[11][11][4][2] = 55;
		primaryTable[11][11][5][2] = 55;
		primaryTable[11][11][6][2] = 55;
		primaryTable[11][11][7][2] = 55;
		primaryTable[11][14][4][2] = 55;
		primaryTable[11][14][5][2] = 55;
		primaryTable[11][14][6][2] = 55;
		primaryTable[11][14][7][2] = 55;
		// In this group primaryTable[11][3][7][3] is 28 and primaryTable[11][6][7][3] is 21, 7
		// lower.
		primaryTable[11][3][4][3] = 55;
		primaryTable[11][3][5][3] = 37;
		primaryTable[11][3][6][3] = 55;
		primaryTable[11][3][7][3] = 28;
		primaryTable[11][6][4][3] = 48;
		primaryTable[11][6][5][3] = 30;
		primaryTable[11][6][6][3] = 48;
		primaryTable[11][6][7][3] = 21;
		primaryTable[11][9][4][3] = 48;
		primaryTable[11][9][5][3] = 30;
		primaryTable[11][9][6][3] = 48;
		primaryTable[11][9][7][3] = 21;
		primaryTable[11][12][4][3] = 56 - 1;
		primaryTable[11][12][5][3] = 38 - 1;
		primaryTable[11][12][6][3] = 56 - 1;
		primaryTable[11][12][7][3] = 29 - 1;
		primaryTable[11][11][4][3] = 55;
		primaryTable[11][11][5][3] = 37;
		primaryTable[11][11][6][3] = 55;
		primaryTable[11][11][7][3] = 28;
		primaryTable[11][14][4][3] = 55;
		primaryTable[11][14][5][3] = 37;
		primaryTable[11][14][6][3] = 55;
		primaryTable[11][14][7][3] = 28;
		// Third index 8 to 11 at fourth index 0 reads 25, 21, 19, 55, and 19 is the lowest value
		// in this first-index block.
		primaryTable[11][3][8][0] = 25;
		primaryTable[11][3][9][0] = 21;
		primaryTable[11][3][10][0] = 19;
		primaryTable[11][3][11][0] = 55;
		primaryTable[11][6][8][0] = 18;
		primaryTable[11][6][9][0] = 14;
		primaryTable[11][6][10][0] = 12;
		primaryTable[11][6][11][0] = 48;
		primaryTable[11][9][8][0] = 18;
		primaryTable[11][9][9][0] = 14;
		primaryTable[11][9][10][0] = 12;
		primaryTable[11][9][11][0] = 48;
		primaryTable[11][12][8][0] = 26 - 1;
		primaryTable[11][12][9][0] = 22 - 1;
		primaryTable[11][12][10][0] = 20 - 1;
		primaryTable[11][12][11][0] = 56 - 1;
		primaryTable[11][11][8][0] = 25;
		primaryTable[11][11][9][0] = 21;
		primaryTable[11][11][10][0] = 19;
		primaryTable[11][11][11][0] = 55;
		primaryTable[11][14][8][0] = 25;
		primaryTable[11][14][9][0] = 21;
		primaryTable[11][14][10][0] = 19;
		primaryTable[11][14][11][0] = 55;
		primaryTable[11][3][8][1] = 55;
		primaryTable[11][3][9][1] = 55;
		primaryTable[11][3][10][1] = 55;
		primaryTable[11][3][11][1] = 55;
		primaryTable[11][6][8][1] = 48;
		primaryTable[11][6][9][1] = 48;
		primaryTable[11][6][10][1] = 48;
		primaryTable[11][6][11][1] = 48;
		primaryTable[11][9][8][1] = 48;
		primaryTable[11][9][9][1] = 48;
		primaryTable[11][9][10][1] = 48;
		primaryTable[11][9][11][1] = 48;
		primaryTable[11][12][8][1] = 56 - 1;
		primaryTable[11][12][9][1] = 56 - 1;
		primaryTable[11][12][10][1] = 56 - 1;
		primaryTable[11][12][11][1] = 56 - 1;
		primaryTable[11][11][8][1] = 55;
		primaryTable[11][11][9][1] = 55;
		primaryTable[11][11][10][1] = 55;
		primaryTable[11][11][11][1] = 55;
		primaryTable[11][14][8][1] = 55;
		primaryTable[11][14][9][1] = 55;
		primaryTable[11][14][10][1] = 55;
		primaryTable[11][14][11][1] = 55;
		primaryTable[11][3][8][2] = 23;
		primaryTable[11][3][9][2] = 55;
		primaryTable[11][3][10][2] = 37;
		primaryTable[11][3][11][2] = 55;
		primaryTable[11][6][8][2] = 16;
		primaryTable[11][6][9][2] = 48;
		primaryTable[11][6][10][2] = 30;
		primaryTable[11][6][11][2] = 48;
		primaryTable[11][9][8][2] = 16;
		primaryTable[11][9][9][2] = 48;
		primaryTable[11][9][10][2] = 30;
		primaryTable[11][9][11][2] = 48;
		primaryTable[11][12][8][2] = 24 - 1;
		primaryTable[11][12][9][2] = 56 - 1;
		primaryTable[11][12][10][2] = 38 - 1;
		primaryTable[11][12][11][2] = 56 - 1;
		primaryTable[11][11][8][2] = 23;
		primaryTable[11][11][9][2] = 55;
		primaryTable[11][11][10][2] = 37;
		primaryTable[11][11][11][2] = 55;
		primaryTable[11][14][8][2] = 23;
		primaryTable[11][14][9][2] = 55;
		primaryTable[11][14][10][2] = 37;
		primaryTable[11][14][11][2] = 55;
		primaryTable[11][3][8][3] = 55;
		primaryTable[11][3][9][3] = 55;
		primaryTable[11][3][10][3] = 55;
		primaryTable[11][3][11][3] = 55;
		primaryTable[11][6][8][3] = 48;
		primaryTable[11][6][9][3] = 48;
		primaryTable[11][6][10][3] = 48;
		primaryTable[11][6][11][3] = 48;
		primaryTable[11][9][8][3] = 48;
		primaryTable[11][9][9][3] = 48;
		primaryTable[11][9][10][3] = 48;
		primaryTable[11][9][11][3] = 48;
		primaryTable[11][12][8][3] = 56 - 1;
		primaryTable[11][12][9][3] = 56 - 1;
		primaryTable[11][12][10][3] = 56 - 1;
		primaryTable[11][12][11][3] = 56 - 1;
		primaryTable[11][11][8][3] = 55;
		primaryTable[11][11][9][3] = 55;
		primaryTable[11][11][10][3] = 55;
		primaryTable[11][11][11][3] = 55;
		primaryTable[11][14][8][3] = 55;
		primaryTable[11][14][9][3] = 55;
		primaryTable[11][14][10][3] = 55;
		primaryTable[11][14][11][3] = 55;
		// Third index 12 to 15 under first index 11 repeats first index 3, with row 12 again in
		// the 56 - 1 form at its ceiling cells.
		primaryTable[11][3][12][0] = 55;
		primaryTable[11][3][13][0] = 55;
		primaryTable[11][3][14][0] = 55;
		primaryTable[11][3][15][0] = 55;
		primaryTable[11][6][12][0] = 48;
		primaryTable[11][6][13][0] = 48;
		primaryTable[11][6][14][0] = 48;
		primaryTable[11][6][15][0] = 48;
		primaryTable[11][9][12][0] = 48;
		primaryTable[11][9][13][0] = 48;
		primaryTable[11][9][14][0] = 48;
		primaryTable[11][9][15][0] = 48;
		primaryTable[11][12][12][0] = 56 - 1;
		primaryTable[11][12][13][0] = 56 - 1;
		primaryTable[11][12][14][0] = 56 - 1;
		primaryTable[11][12][15][0] = 56 - 1;
		primaryTable[11][11][12][0] = 55;
		primaryTable[11][11][13][0] = 55;
		primaryTable[11][11][14][0] = 55;
		primaryTable[11][11][15][0] = 55;
		primaryTable[11][14][12][0] = 55;
		primaryTable[11][14][13][0] = 55;
		primaryTable[11][14][14][0] = 55;
		primaryTable[11][14][15][0] = 55;
		primaryTable[11][3][12][1] = 40;
		primaryTable[11][3][13][1] = 34;
		primaryTable[11][3][14][1] = 55;
		primaryTable[11][3][15][1] = 37;
		primaryTable[11][6][12][1] = 33;
		primaryTable[11][6][13][1] = 27;
		primaryTable[11][6][14][1] = 48;
		primaryTable[11][6][15][1] = 30;
		primaryTable[11][9][12][1] = 33;
		primaryTable[11][9][13][1] = 27;
		primaryTable[11][9][14][1] = 48;
		primaryTable[11][9][15][1] = 30;
		primaryTable[11][12][12][1] = 41 - 1;
		primaryTable[11][12][13][1] = 35 - 1;
		primaryTable[11][12][14][1] = 56 - 1;
		primaryTable[11][12][15][1] = 38 - 1;
		primaryTable[11][11][12][1] = 40;
		primaryTable[11][11][13][1] = 34;
		primaryTable[11][11][14][1] = 55;
		primaryTable[11][11][15][1] = 37;
		primaryTable[11][14][12][1] = 40;
		primaryTable[11][14][13][1] = 34;
		primaryTable[11][14][14][1] = 55;
		primaryTable[11][14][15][1] = 37;
		primaryTable[11][3][12][2] = 55;
		primaryTable[11][3][13][2] = 55;
		primaryTable[11][3][14][2] = 55;
		primaryTable[11][3][15][2] = 55;
		primaryTable[11][6][12][2] = 48;
		primaryTable[11][6][13][2] = 48;
		primaryTable[11][6][14][2] = 48;
		primaryTable[11][6][15][2] = 48;
		primaryTable[11][9][12][2] = 48;
		primaryTable[11][9][13][2] = 48;
		primaryTable[11][9][14][2] = 48;
		primaryTable[11][9][15][2] = 48;
		primaryTable[11][12][12][2] = 56 - 1;
		primaryTable[11][12][13][2] = 56 - 1;
		primaryTable[11][12][14][2] = 56 - 1;
		primaryTable[11][12][15][2] = 56 - 1;
		primaryTable[11][11][12][2] = 55;
		primaryTable[11][11][13][2] = 55;
		primaryTable[11][11][14][2] = 55;
		primaryTable[11][11][15][2] = 55;
		primaryTable[11][14][12][2] = 55;
		primaryTable[11][14][13][2] = 55;
		primaryTable[11][14][14][2] = 55;
		primaryTable[11][14][15][2] = 55;
		primaryTable[11][3][12][3] = 55;
		primaryTable[11][3][13][3] = 32;
		primaryTable[11][3][14][3] = 55;
		primaryTable[11][3][15][3] = 27;
		primaryTable[11][6][12][3] = 48;
		primaryTable[11][6][13][3] = 25;
		primaryTable[11][6][14][3] = 48;
		primaryTable[11][6][15][3] = 20;
		primaryTable[11][9][12][3] = 48;
		primaryTable[11][9][13][3] = 25;
		primaryTable[11][9][14][3] = 48;
		primaryTable[11][9][15][3] = 20;
		primaryTable[11][12][12][3] = 56 - 1;
		primaryTable[11][12][13][3] = 33 - 1;
		primaryTable[11][12][14][3] = 56 - 1;
		primaryTable[11][12][15][3] = 28 - 1;
		primaryTable[11][11][12][3] = 55;
		primaryTable[11][11][13][3] = 32;
		primaryTable[11][11][14][3] = 55;
		primaryTable[11][11][15][3] = 27;
		primaryTable[11][14][12][3] = 55;
		primaryTable[11][14][13][3] = 32;
		primaryTable[11][14][14][3] = 55;
		// This closes first index 11. First index 14 below is written with the same literals.
		primaryTable[11][14][15][3] = 27;
		// First index 14 completes the set. Like 11 and 12, it copies first index 3, so first
		// indices 3, 11, 12 and 14 give identical lookups for any second index.
		primaryTable[14][3][0][0] = 39;
		// primaryTable[14][3][1][0] returns 37 from this line, the same as under first indices 3,
		// 11 and 12.
		primaryTable[14][3][1][0] = 37;
		primaryTable[14][3][2][0] = 31;
		primaryTable[14][3][3][0] = 55;
		// Rows 6 and 9 under first index 14 hold 32, 30, 24, 48, 7 below row 3.
		primaryTable[14][6][0][0] = 32;
		primaryTable[14][6][1][0] = 30;
		primaryTable[14][6][2][0] = 24;
		primaryTable[14][6][3][0] = 48;
		primaryTable[14][9][0][0] = 32;
		primaryTable[14][9][1][0] = 30;
		primaryTable[14][9][2][0] = 24;
		primaryTable[14][9][3][0] = 48;
		// Same "- 1" form: 40 - 1 = 39 matches primaryTable[14][3][0][0].
		primaryTable[14][12][0][0] = 40 - 1;
		primaryTable[14][12][1][0] = 38 - 1;
		primaryTable[14][12][2][0] = 32 - 1;
		primaryTable[14][12][3][0] = 56 - 1;
		primaryTable[14][11][0][0] = 39;
		primaryTable[14][11][1][0] = 37;
		primaryTable[14][11][2][0] = 31;
		primaryTable[14][11][3][0] = 55;
		primaryTable[14][14][0][0] = 39;
		primaryTable[14][14][1][0] = 37;
		primaryTable[14][14][2][0] = 31;
		primaryTable[14][14][3][0] = 55;
		// Fourth index 1 gives 38, 37, 55, 37 in the full rows and 31, 30, 48, 30 in rows 6 and 9.
		primaryTable[14][3][0][1] = 38;
		primaryTable[14][3][1][1] = 37;
		primaryTable[14][3][2][1] = 55;
		primaryTable[14][3][3][1] = 37;
		primaryTable[14][6][0][1] = 31;
		primaryTable[14][6][1][1] = 30;
		primaryTable[14][6][2][1] = 48;
		primaryTable[14][6][3][1] = 30;
		primaryTable[14][9][0][1] = 31;
		primaryTable[14][9][1][1] = 30;
		primaryTable[14][9][2][1] = 48;
		primaryTable[14][9][3][1] = 30;
		primaryTable[14][12][0][1] = 39 - 1;
		primaryTable[14][12][1][1] = 38 - 1;
		primaryTable[14][12][2][1] = 56 - 1;
		primaryTable[14][12][3][1] = 38 - 1;
		primaryTable[14][11][0][1] = 38;
		primaryTable[14][11][1][1] = 37;
		primaryTable[14][11][2][1] = 55;
		primaryTable[14][11][3][1] = 37;
		primaryTable[14][14][0][1] = 38;
		primaryTable[14][14][1][1] = 37;
		primaryTable[14][14][2][1] = 55;
		primaryTable[14][14][3][1] = 37;
		primaryTable[14][3][0][2] = 32;
		primaryTable[14][3][1][2] = 55;
		primaryTable[14][3][2][2] = 23;
		primaryTable[14][3][3][2] = 55;
		primaryTable[14][6][0][2] = 25;
		primaryTable[14][6][1][2] = 48;
		primaryTable[14][6][2][2] = 16;
		primaryTable[14][6][3][2] = 48;
		primaryTable[14][9][0][2] = 25;
		primaryTable[14][9][1][2] = 48;
		primaryTable[14][9][2][2] = 16;
		primaryTable[14][9][3][2] = 48;
		primaryTable[14][12][0][2] = 33 - 1;
		primaryTable[14][12][1][2] = 56 - 1;
		primaryTable[14][12][2][2] = 24 - 1;
		primaryTable[14][12][3][2] = 56 - 1;
		primaryTable[14][11][0][2] = 32;
		primaryTable[14][11][1][2] = 55;
		primaryTable[14][11][2][2] = 23;
		primaryTable[14][11][3][2] = 55;
		primaryTable[14][14][0][2] = 32;
		primaryTable[14][14][1][2] = 55;
		primaryTable[14][14][2][2] = 23;
		primaryTable[14][14][3][2] = 55;
		primaryTable[14][3][0][3] = 55;
		primaryTable[14][3][1][3] = 55;
		primaryTable[14][3][2][3] = 55;
		primaryTable[14][3][3][3] = 55;
		primaryTable[14][6][0][3] = 48;
		primaryTable[14][6][1][3] = 48;
		primaryTable[14][6][2][3] = 48;
		primaryTable[14][6][3][3] = 48;
		primaryTable[14][9][0][3] = 48;
		primaryTable[14][9][1][3] = 48;
		primaryTable[14][9][2][3] = 48;
		primaryTable[14][9][3][3] = 48;
		primaryTable[14][12][0][3] = 56 - 1;
		primaryTable[14][12][1][3] = 56 - 1;
		primaryTable[14][12][2][3] = 56 - 1;
		primaryTable[14][12][3][3] = 56 - 1;
		primaryTable[14][11][0][3] = 55;
		primaryTable[14][11][1][3] = 55;
		primaryTable[14][11][2][3] = 55;
		primaryTable[14][11][3][3] = 55;
		primaryTable[14][14][0][3] = 55;
		primaryTable[14][14][1][3] = 55;
		primaryTable[14][14][2][3] = 55;
		primaryTable[14][14][3][3] = 55;
		// Third index 4 to 7 at fourth index 0 reads 36, 32, 31, 55, as in the other three
		// full-row blocks.
		primaryTable[14][3][4][0] = 36;
		primaryTable[14][3][5][0] = 32;
		primaryTable[14][3][6][0] = 31;
		primaryTable[14][3][7][0] = 55;
		primaryTable[14][6][4][0] = 29;
		primaryTable[14][6][5][0] = 25;
		primaryTable[14][6][6][0] = 24;
		primaryTable[14][6][7][0] = 48;
		primaryTable[14][9][4][0] = 29;
		primaryTable[14][9][5][0] = 25;
		primaryTable[14][9][6][0] = 24;
		primaryTable[14][9][7][0] = 48;
		primaryTable[14][12][4][0] = 37 - 1;
		primaryTable[14][12][5][0] = 33 - 1;
		primaryTable[14][12][6][0] = 32 - 1;
		primaryTable[14][12][7][0] = 56 - 1;
		primaryTable[14][11][4][0] = 36;
		primaryTable[14][11][5][0] = 32;
		primaryTable[14][11][6][0] = 31;
		primaryTable[14][11][7][0] = 55;
		primaryTable[14][14][4][0] = 36;
		primaryTable[14][14][5][0] = 32;
		primaryTable[14][14][6][0] = 31;
		primaryTable[14][14][7][0] = 55;
		primaryTable[14][3][4][1] = 37;
		primaryTable[14][3][5][1] = 40;
		primaryTable[14][3][6][1] = 55;
		primaryTable[14][3][7][1] = 37;
		primaryTable[14][6][4][1] = 30;
		primaryTable[14][6][5][1] = 33;
		primaryTable[14][6][6][1] = 48;
		primaryTable[14][6][7][1] = 30;
		primaryTable[14][9][4][1] = 30;
		primaryTable[14][9][5][1] = 33;
		primaryTable[14][9][6][1] = 48;
		primaryTable[14][9][7][1] = 30;
		primaryTable[14][12][4][1] = 38 - 1;
		primaryTable[14][12][5][1] = 41 - 1;
		primaryTable[14][12][6][1] = 56 - 1;
		primaryTable[14][12][7][1] = 38 - 1;
		primaryTable[14][11][4][1] = 37;
		primaryTable[14][11][5][1] = 40;
		primaryTable[14][11][6][1] = 55;
		primaryTable[14][11][7][1] = 37;
		primaryTable[14][14][4][1] = 37;
		primaryTable[14][14][5][1] = 40;
		primaryTable[14][14][6][1] = 55;
		primaryTable[14][14][7][1] = 37;
		primaryTable[14][3][4][2] = 55;
		primaryTable[14][3][5][2] = 55;
		primaryTable[14][3][6][2] = 55;
		primaryTable[14][3][7][2] = 55;
		primaryTable[14][6][4][2] = 48;
		primaryTable[14][6][5][2] = 48;
		primaryTable[14][6][6][2] = 48;
		primaryTable[14][6][7][2] = 48;
		primaryTable[14][9][4][2] = 48;
		primaryTable[14][9][5][2] = 48;
		primaryTable[14][9][6][2] = 48;
		primaryTable[14][9][7][2] = 48;
		primaryTable[14][12][4][2] = 56 - 1;
		primaryTable[14][12][5][2] = 56 - 1;
		primaryTable[14][12][6][2] = 56 - 1;
		primaryTable[14][12][7][2] = 56 - 1;
		primaryTable[14][11][4][2] = 55;
		primaryTable[14][11][5][2] = 55;
		primaryTable[14][11][6][2] = 55;
		primaryTable[14][11][7][2] = 55;
		primaryTable[14][14][4][2] = 55;
		primaryTable[14][14][5][2] = 55;
		primaryTable[14][14][6][2] = 55;
		primaryTable[14][14][7][2] = 55;
		// [7][3] holds 28 in the full rows and 21 in rows 6 and 9 of this group.
		primaryTable[14][3][4][3] = 55;
		primaryTable[14][3][5][3] = 37;
		primaryTable[14][3][6][3] = 55;
		primaryTable[14][3][7][3] = 28;
		primaryTable[14][6][4][3] = 48;
		primaryTable[14][6][5][3] = 30;
		primaryTable[14][6][6][3] = 48;
		primaryTable[14][6][7][3] = 21;
		primaryTable[14][9][4][3] = 48;
		primaryTable[14][9][5][3] = 30;
		primaryTable[14][9][6][3] = 48;
		primaryTable[14][9][7][3] = 21;
		primaryTable[14][12][4][3] = 56 - 1;
		primaryTable[14][12][5][3] = 38 - 1;
		primaryTable[14][12][6][3] = 56 - 1;
		primaryTable[14][12][7][3] = 29 - 1;
		primaryTable[14][11][4][3] = 55;
		primaryTable[14][11][5][3] = 37;
		primaryTable[14][11][6][3] = 55;
		primaryTable[14][11][7][3] = 28;
		primaryTable[14][14][4][3] = 55;
		primaryTable[14][14][5][3] = 37;
		primaryTable[14][14][6][3] = 55;
		primaryTable[14][14][7][3] = 28;
		// Third index 8 to 11 at fourth index 0 reads 25, 21, 19, 55 once more.
		primaryTable[14][3][8][0] = 25;
		primaryTable[14][3][9][0] = 21;
		primaryTable[14][3][10][0] = 19;
		primaryTable[14][3][11][0] = 55;
		primaryTable[14][6][8][0] = 18;
		primaryTable[14][6][9][0] = 14;
		primaryTable[14][6][10][0] = 12;
		primaryTable[14][6][11][0] = 48;
		primaryTable[14][9][8][0] = 18;
		primaryTable[14][9][9][0] = 14;
		primaryTable[14][9][10][0] = 12;
		primaryTable[14][9][11][0] = 48;
		primaryTable[14][12][8][0] = 26 - 1;
		primaryTable[14][12][9][0] = 22 - 1;
		primaryTable[14][12][10][0] = 20 - 1;
		primaryTable[14][12][11][0] = 56 - 1;
		primaryTable[14][11][8][0] = 25;
		primaryTable[14][11][9][0] = 21;
		primaryTable[14][11][10][0] = 19;
		primaryTable[14][11][11][0] = 55;
		primaryTable[14][14][8][0] = 25;
		primaryTable[14][14][9][0] = 21;
		primaryTable[14][14][10][0] = 19;
		primaryTable[14][14][11][0] = 55;
		primaryTable[14][3][8][1] = 55;
		primaryTable[14][3][9][1] = 55;
		primaryTable[14][3][10][1] = 55;
		primaryTable[14][3][11][1] = 55;
		primaryTable[14][6][8][1] = 48;
		primaryTable[14][6][9][1] = 48;
		primaryTable[14][6][10][1] = 48;
		primaryTable[14][6][11][1] = 48;
		primaryTable[14][9][8][1] = 48;
		primaryTable[14][9][9][1] = 48;
		primaryTable[14][9][10][1] = 48;
		primaryTable[14][9][11][1] = 48;
		primaryTable[14][12][8][1] = 56 - 1;
		primaryTable[14][12][9][1] = 56 - 1;
		primaryTable[14][12][10][1] = 56 - 1;
		primaryTable[14][12][11][1] = 56 - 1;
		primaryTable[14][11][8][1] = 55;
		primaryTable[14][11][9][1] = 55;
		primaryTable[14][11][10][1] = 55;
		primaryTable[14][11][11][1] = 55;
		primaryTable[14][14][8][1] = 55;
		primaryTable[14][14][9][1] = 55;
		primaryTable[14][14][10][1] = 55;
		primaryTable[14][14][11][1] = 55;
		primaryTable[14][3][8][2] = 23;
		primaryTable[14][3][9][2] = 55;
		primaryTable[14][3][10][2] = 37;
		primaryTable[14][3][11][2] = 55;
		primaryTable[14][6][8][2] = 16;
		primaryTable[14][6][9][2] = 48;
		primaryTable[14][6][10][2] = 30;
		primaryTable[14][6][11][2] = 48;
		primaryTable[14][9][8][2] = 16;
		primaryTable[14][9][9][2] = 48;
		primaryTable[14][9][10][2] = 30;
		primaryTable[14][9][11][2] = 48;
		primaryTable[14][12][8][2] = 24 - 1;
		primaryTable[14][12][9][2] = 56 - 1;
		primaryTable[14][12][10][2] = 38 - 1;
		primaryTable[14][12][11][2] = 56 - 1;
		primaryTable[14][11][8][2] = 23;
		primaryTable[14][11][9][2] = 55;
		primaryTable[14][11][10][2] = 37;
		primaryTable[14][11][11][2] = 55;
		primaryTable[14][14][8][2] = 23;
		primaryTable[14][14][9][2] = 55;
		primaryTable[14][14][10][2] = 37;
		primaryTable[14][14][11][2] = 55;
		primaryTable[14][3][8][3] = 55;
		primaryTable[14][3][9][3] = 55;
		primaryTable[14][3][10][3] = 55;
		primaryTable[14][3][11][3] = 55;
		primaryTable[14][6][8][3] = 48;
		primaryTable[14][6][9][3] = 48;
		primaryTable[14][6][10][3] = 48;
		primaryTable[14][6][11][3] = 48;
		primaryTable[14][9][8][3] = 48;
		primaryTable[14][9][9][3] = 48;
		primaryTable[14][9][10][3] = 48;
		primaryTable[14][9][11][3] = 48;
		primaryTable[14][12][8][3] = 56 - 1;
		primaryTable[14][12][9][3] = 56 - 1;
		primaryTable[14][12][10][3] = 56 - 1;
		primaryTable[14][12][11][3] = 56 - 1;
		primaryTable[14][11][8][3] = 55;
		primaryTable[14][11][9][3] = 55;
		primaryTable[14][11][10][3] = 55;
		primaryTable[14][11][11][3] = 55;
		primaryTable[14][14][8][3] = 55;
		primaryTable[14][14][9][3] = 55;
		primaryTable[14][14][10][3] = 55;
		primaryTable[14][14][11][3] = 55;
		// Third index 12 to 15 starts flat at 55 for fourth index 0, as under first index 3.
		primaryTable[14][3][12][0] = 55;
		primaryTable[14][3][13][0] = 55;
		primaryTable[14][3][14][0] = 55;
		primaryTable[14][3][15][0] = 55;
		primaryTable[14][6][12][0] = 48;
		primaryTable[14][6][13][0] = 48;
		primaryTable[14][6][14][0] = 48;
		primaryTable[14][6][15][0] = 48;
		primaryTable[14][9][12][0] = 48;
		primaryTable[14][9][13][0] = 48;
		primaryTable[14][9][14][0] = 48;
		primaryTable[14][9][15][0] = 48;
		primaryTable[14][12][12][0] = 56 - 1;
		primaryTable[14][12][13][0] = 56 - 1;
		primaryTable[14][12][14][0] = 56 - 1;
		primaryTable[14][12][15][0] = 56 - 1;
		primaryTable[14][11][12][0] = 55;
		primaryTable[14][11][13][0] = 55;
		primaryTable[14][11][14][0] = 55;
		primaryTable[14][11][15][0] = 55;
		primaryTable[14][14][12][0] = 55;
		primaryTable[14][14][13][0] = 55;
		primaryTable[14][14][14][0] = 55;
		primaryTable[14][14][15][0] = 55;
		primaryTable[14][3][12][1] = 40;
		primaryTable[14][3][13][1] = 34;
		primaryTable[14][3][14][1] = 55;
		primaryTable[14][3][15][1] = 37;
		primaryTable[14][6][12][1] = 33;
		primaryTable[14][6][13][1] = 27;
		primaryTable[14][6][14][1] = 48;
		primaryTable[14][6][15][1] = 30;
		primaryTable[14][9][12][1] = 33;
		primaryTable[14][9][13][1] = 27;
		primaryTable[14][9][14][1] = 48;
		primaryTable[14][9][15][1] = 30;
		primaryTable[14][12][12][1] = 41 - 1;
		primaryTable[14][12][13][1] = 35 - 1;
		primaryTable[14][12][14][1] = 56 - 1;
		primaryTable[14][12][15][1] = 38 - 1;
		primaryTable[14][11][12][1] = 40;
		primaryTable[14][11][13][1] = 34;
		primaryTable[14][11][14][1] = 55;
		primaryTable[14][11][15][1] = 37;
		primaryTable[14][14][12][1] = 40;
		primaryTable[14][14][13][1] = 34;
		primaryTable[14][14][14][1] = 55;
		primaryTable[14][14][15][1] = 37;
		primaryTable[14][3][12][2] = 55;
		primaryTable[14][3][13][2] = 55;
		primaryTable[14][3][14][2] = 55;
		primaryTable[14][3][15][2] = 55;
		primaryTable[14][6][12][2] = 48;
		primaryTable[14][6][13][2] = 48;
		primaryTable[14][6][14][2] = 48;
		primaryTable[14][6][15][2] = 48;
		primaryTable[14][9][12][2] = 48;
		primaryTable[14][9][13][2] = 48;
		primaryTable[14][9][14][2] = 48;
		primaryTable[14][9][15][2] = 48;
		primaryTable[14][12][12][2] = 56 - 1;
		primaryTable[14][12][13][2] = 56 - 1;
		primaryTable[14][12][14][2] = 56 - 1;
		primaryTable[14][12][15][2] = 56 - 1;
		primaryTable[14][11][12][2] = 55;
		primaryTable[14][11][13][2] = 55;
		primaryTable[14][11][14][2] = 55;
		primaryTable[14][11][15][2] = 55;
		primaryTable[14][14][12][2] = 55;
		primaryTable[14][14][13][2] = 55;
		primaryTable[14][14][14][2] = 55;
		primaryTable[14][14][15][2] = 55;
		// Fourth index 3 reads 55, 32, 55, 27 in the full rows and 48, 25, 48, 20 in rows 6 and 9.
		primaryTable[14][3][12][3] = 55;
		primaryTable[14][3][13][3] = 32;
		primaryTable[14][3][14][3] = 55;
		primaryTable[14][3][15][3] = 27;
		primaryTable[14][6][12][3] = 48;
		primaryTable[14][6][13][3] = 25;
		primaryTable[14][6][14][3] = 48;
		primaryTable[14][6][15][3] = 20;
		primaryTable[14][9][12][3] = 48;
		primaryTable[14][9][13][3] = 25;
		primaryTable[14][9][14][3] = 48;
		primaryTable[14][9][15][3] = 20;
		primaryTable[14][12][12][3] = 56 - 1;
		primaryTable[14][12][13][3] = 33 - 1;
		primaryTable[14][12][14][3] = 56 - 1;
		primaryTable[14][12][15][3] = 28 - 1;
		primaryTable[14][11][12][3] = 55;
		primaryTable[14][11][13][3] = 32;
		primaryTable[14][11][14][3] = 55;
		primaryTable[14][11][15][3] = 27;
		primaryTable[14][14][12][3] = 55;
		primaryTable[14][14][13][3] = 32;
		// After this line and the next, all 36 pairs hold their 64 written cells.
		primaryTable[14][14][14][3] = 55;
		// This is the last explicit cell. Any cell whose first or second index is outside {3, 6,
		// 9, 11, 12, 14}, such as index 0 or 15, keeps the 127 fill.
		primaryTable[14][14][15][3] = 27;
	}

	/**
	 * Uses the same gating as getPrimaryTable: fillTable runs only when LoopPenaltyMap.skipLazyInit is 0 and
	 * secondaryTable is still null. The field is returned as it stands after that, so a null
	 * result is possible whenever the flag is nonzero before a table exists.
	 */
	public static byte[][][][] getSecondaryTable() {
		// The null check makes the build a one-time cost, and the flag check can stop it from
		// running at all.
		if (LoopPenaltyMap.skipLazyInit == 0 && secondaryTable == null)
			fillTable();
		// Every caller gets the same array, not a copy, so writes through it are seen by all later
		// callers.
		return secondaryTable;
	}

    /**
     * Builds the whole table from scratch. Each of the 6 x 6 = 36 written (i, j) pairs gets 16 x 4
     * = 64 entries, so 2304 cells are set. The other 16384 - 2304 = 14080 cells keep the fill
     * value. The fill has to come before the explicit writes, or it would erase them. Running the
     * method twice gives the same contents.
     */
    private static void fillTable()
    {
        // A new Java byte array starts at 0, not at 127. The loop that follows must run before any
        // tabulated entry is written.
        secondaryTable = new byte[16][16][16][4];
        // every entry starts at 127; only the tabulated ones are overwritten below
        for(int i=0;i<16;i++)
        {
            // The j loop visits all 16 second indices, including those no statement below writes,
            // such as 0 and 15. For them this fill is final, so secondaryTable[12][0][k][l] stays
            // 127 even though first index 12 is tabulated.
            for(int j=0;j<16;j++)
            {
                // fillTable reads no flag of its own, unlike initPrimaryTable. Once
                // getSecondaryTable calls it, the fill and all 2304 tabulated writes always follow
                // the allocation.
                for(int k=0;k<16;k++)
                {
                    // No literal written below exceeds 55. After the build, a 127 read from
                    // secondaryTable therefore marks a cell outside the 36 tabulated pairs, and
                    // this nest is the only code that puts 127 there.
                    for(int l=0;l<4;l++)
                    {
                        // 127 is Byte.MAX_VALUE. The int literals in this method are stored into
                        // byte elements only because they are constants that fit in a byte. A
                        // value above 127 would not compile, and 127 itself could not be told
                        // apart from an unwritten cell.
                        secondaryTable[i][j][k][l] = 127;
                    }
                }
            }
        }

        // For every pair where both i and j come from {12, 3, 14, 11}, all 64 entries are
        // identical. The largest value in that group is 55. For i = 12, the entries for k 0 to 3
        // are written grouped by l, each l running across the six j values in the order 12, 9, 6,
        // 3, 14, 11.
        secondaryTable[12][12][0][0] = 39;
        // 37 at k = 1 is written as a plain literal here, while primaryTable[12][12][1][0] gets
        // the same byte as 38 - 1. Both fold to 37, so the two tables return the same value for
        // this index.
        secondaryTable[12][12][1][0] = 37;
        secondaryTable[12][12][2][0] = 31;
        // 55 at k = 3 is the largest value of this group. The same cell is 48 in mixed pairs and
        // 40 in the pairs drawn wholly from {9, 6}, so this one position carries the ceiling of
        // all three bands.
        secondaryTable[12][12][3][0] = 55;

        // A pair with exactly one of 9 or 6 is the all-12/3/14/11 block lowered by 7, and this
        // holds for every [k][l]. Here 39, 37, 31, 55 become 32, 30, 24, 48, and the group's
        // largest value drops from 55 to 48.
        secondaryTable[12][9][0][0] = 32;
        secondaryTable[12][9][1][0] = 30;
        // 24 at [2][0] becomes 16 in [9][6] and [6][9], 8 lower. The diagonal pairs hold other
        // values there: secondaryTable[9][9][2][0] is 11 and secondaryTable[6][6][2][0] is 21.
        secondaryTable[12][9][2][0] = 24;
        secondaryTable[12][9][3][0] = 48;

        // [12][6] repeats [12][9] exactly. When paired with 12, 3, 14 or 11, the indices 9 and 6
        // always carry the same numbers.
        secondaryTable[12][6][0][0] = 32;
        secondaryTable[12][6][1][0] = 30;
        secondaryTable[12][6][2][0] = 24;
        secondaryTable[12][6][3][0] = 48;

        // [12][3] repeats [12][12]. Keeping j = 12, 3, 14 and 11 equal means editing all four rows
        // together.
        secondaryTable[12][3][0][0] = 39;
        // primaryTable[12][3] holds the same 39, 37, 31, 55 here. Both builders write identical
        // values for every pair other than [6][6] and [9][9].
        secondaryTable[12][3][1][0] = 37;
        secondaryTable[12][3][2][0] = 31;
        secondaryTable[12][3][3][0] = 55;

        // [12][14] is again a copy of [12][12].
        secondaryTable[12][14][0][0] = 39;
        secondaryTable[12][14][1][0] = 37;
        secondaryTable[12][14][2][0] = 31;
        secondaryTable[12][14][3][0] = 55;

        // [12][11] is again a copy of [12][12]. This finishes l = 0 for k 0 to 3.
        secondaryTable[12][11][0][0] = 39;
        // This line completes the l = 0 slice for k 0 to 3 with i = 12: six j values times four k
        // values, 24 cells.
        secondaryTable[12][11][1][0] = 37;
        secondaryTable[12][11][2][0] = 31;
        secondaryTable[12][11][3][0] = 55;

        // l = 1 for k 0 to 3, in the same j order. The 38, 37, 55, 37 written here reappear as 31,
        // 30, 48, 30 for j = 9 and 6, that is, 7 lower.
        secondaryTable[12][12][0][1] = 38;
        // k = 1 keeps the 37 it had at l = 0, while k = 0 drops from 39 to 38, k = 2 rises from 31
        // to 55 and k = 3 falls from 55 to 37.
        secondaryTable[12][12][1][1] = 37;
        secondaryTable[12][12][2][1] = 55;
        secondaryTable[12][12][3][1] = 37;

        // 38 - 7 = 31 and 55 - 7 = 48. This matches the -7 shift shown for l = 0.
        secondaryTable[12][9][0][1] = 31;
        secondaryTable[12][9][1][1] = 30;
        secondaryTable[12][9][2][1] = 48;
        secondaryTable[12][9][3][1] = 30;

        // [12][6] repeats [12][9] at l = 1 as well: 31, 30, 48, 30.
        secondaryTable[12][6][0][1] = 31;
        secondaryTable[12][6][1][1] = 30;
        secondaryTable[12][6][2][1] = 48;
        secondaryTable[12][6][3][1] = 30;

        // [12][3], [12][14] and [12][11] copy the 38, 37, 55, 37 of [12][12] at l = 1.
        secondaryTable[12][3][0][1] = 38;
        secondaryTable[12][3][1][1] = 37;
        secondaryTable[12][3][2][1] = 55;
        secondaryTable[12][3][3][1] = 37;

        secondaryTable[12][14][0][1] = 38;
        secondaryTable[12][14][1][1] = 37;
        secondaryTable[12][14][2][1] = 55;
        secondaryTable[12][14][3][1] = 37;

        secondaryTable[12][11][0][1] = 38;
        secondaryTable[12][11][1][1] = 37;
        secondaryTable[12][11][2][1] = 55;
        secondaryTable[12][11][3][1] = 37;

        // l = 2 for k 0 to 3. With the -7 shift, 32 becomes 25 and 23 becomes 16 in the 9 and 6
        // rows.
        secondaryTable[12][12][0][2] = 32;
        // With 55 at k = 1 and k = 3, only 32 and 23 sit below the group's largest value at l = 2
        // for k 0 to 3.
        secondaryTable[12][12][1][2] = 55;
        secondaryTable[12][12][2][2] = 23;
        secondaryTable[12][12][3][2] = 55;

        // [12][9][2][2] = 16 is the smallest value in a mixed pair for k 0 to 3. It equals 23 - 7.
        secondaryTable[12][9][0][2] = 25;
        secondaryTable[12][9][1][2] = 48;
        secondaryTable[12][9][2][2] = 16;
        secondaryTable[12][9][3][2] = 48;

        // [12][6] copies [12][9] at l = 2: 25, 48, 16, 48.
        secondaryTable[12][6][0][2] = 25;
        secondaryTable[12][6][1][2] = 48;
        secondaryTable[12][6][2][2] = 16;
        secondaryTable[12][6][3][2] = 48;

        // [12][3], [12][14] and [12][11] hold 32, 55, 23, 55 at l = 2, like [12][12].
        secondaryTable[12][3][0][2] = 32;
        secondaryTable[12][3][1][2] = 55;
        secondaryTable[12][3][2][2] = 23;
        secondaryTable[12][3][3][2] = 55;

        secondaryTable[12][14][0][2] = 32;
        secondaryTable[12][14][1][2] = 55;
        secondaryTable[12][14][2][2] = 23;
        secondaryTable[12][14][3][2] = 55;

        secondaryTable[12][11][0][2] = 32;
        secondaryTable[12][11][1][2] = 55;
        secondaryTable[12][11][2][2] = 23;
        secondaryTable[12][11][3][2] = 55;

        // l = 3 for k 0 to 3 is flat. Every cell equals its group's largest value: 55 here and 48
        // for the 9 and 6 rows.
        secondaryTable[12][12][0][3] = 55;
        secondaryTable[12][12][1][3] = 55;
        secondaryTable[12][12][2][3] = 55;
        secondaryTable[12][12][3][3] = 55;

        // Flat at 48, which is 55 - 7.
        secondaryTable[12][9][0][3] = 48;
        secondaryTable[12][9][1][3] = 48;
        secondaryTable[12][9][2][3] = 48;
        secondaryTable[12][9][3][3] = 48;

        // [12][6] is flat at 48 here too, so across all four l values [12][9] and [12][6] match at
        // every k from 0 to 3.
        secondaryTable[12][6][0][3] = 48;
        secondaryTable[12][6][1][3] = 48;
        secondaryTable[12][6][2][3] = 48;
        secondaryTable[12][6][3][3] = 48;

        secondaryTable[12][3][0][3] = 55;
        secondaryTable[12][3][1][3] = 55;
        secondaryTable[12][3][2][3] = 55;
        secondaryTable[12][3][3][3] = 55;

        secondaryTable[12][14][0][3] = 55;
        secondaryTable[12][14][1][3] = 55;
        secondaryTable[12][14][2][3] = 55;
        secondaryTable[12][14][3][3] = 55;

        secondaryTable[12][11][0][3] = 55;
        secondaryTable[12][11][1][3] = 55;
        secondaryTable[12][11][2][3] = 55;
        // This line completes 96 cells for i = 12: six j values, four k values and four l values.
        secondaryTable[12][11][3][3] = 55;

        // From here on, the 64 entries of one pair are written as k 4 to 7, then 8 to 11, then 12
        // to 15, each split by l. This layout differs from the k 0 to 3 part above, which ran
        // across all six j values per l.
        secondaryTable[12][12][4][0] = 36;
        // 32, 31 and 55 follow the 36 above. The steps of 4 and then 1 stay the same in mixed
        // pairs (29, 25, 24) and in the pairs drawn wholly from {9, 6} (21, 17, 16).
        secondaryTable[12][12][5][0] = 32;
        secondaryTable[12][12][6][0] = 31;
        secondaryTable[12][12][7][0] = 55;

        // For k 4 to 7 with l = 1, the second and fourth cells (40 and 37) sit below 55 while 55
        // fills the third. Mixed pairs repeat this shape 7 lower.
        secondaryTable[12][12][4][1] = 37;
        // 40 at k = 5 becomes 33 in mixed pairs and 25 in the pairs drawn wholly from {9, 6},
        // which is 40 - 15. No diagonal pair departs from that at l = 1.
        secondaryTable[12][12][5][1] = 40;
        secondaryTable[12][12][6][1] = 55;
        secondaryTable[12][12][7][1] = 37;

        // For k 4 to 7, every l = 2 cell is at the group's largest value.
        secondaryTable[12][12][4][2] = 55;
        // These four cells are at 55, so mixed pairs hold 48 and the pairs drawn wholly from {9,
        // 6} hold 40 in all of them.
        secondaryTable[12][12][5][2] = 55;
        secondaryTable[12][12][6][2] = 55;
        secondaryTable[12][12][7][2] = 55;

        // 28 at [7][3] is the lowest value for k 4 to 7 in this group. Mixed pairs hold 21 there,
        // which is 28 - 7.
        secondaryTable[12][12][4][3] = 55;
        // 37 at k = 5 becomes 30 in mixed pairs and 22 in the pairs drawn wholly from {9, 6}, 15
        // lower.
        secondaryTable[12][12][5][3] = 37;
        secondaryTable[12][12][6][3] = 55;
        secondaryTable[12][12][7][3] = 28;

        // For k 8 to 11, the l = 0 row decreases 25, 21, 19 and then returns to 55 at k = 11.
        secondaryTable[12][12][8][0] = 25;
        // 21 becomes 14 in mixed pairs and 6 in every pair drawn from {9, 6}, diagonal pairs
        // included. Among those four pairs only k = 8 varies in this row.
        secondaryTable[12][12][9][0] = 21;
        secondaryTable[12][12][10][0] = 19;
        secondaryTable[12][12][11][0] = 55;

        // For k 8 to 11, both the l = 1 row and the l = 3 row are entirely at the group's largest
        // value.
        secondaryTable[12][12][8][1] = 55;
        // Flat at 55. Mixed pairs read 48 and the pairs drawn wholly from {9, 6} read 40 at these
        // four cells.
        secondaryTable[12][12][9][1] = 55;
        secondaryTable[12][12][10][1] = 55;
        secondaryTable[12][12][11][1] = 55;

        // 23 and 37 are the only values below 55 for l = 2 in k 8 to 11. Mixed pairs hold 16 and
        // 30.
        secondaryTable[12][12][8][2] = 23;
        // In the pairs drawn wholly from {9, 6}, the 23 and 37 of this row become 8 and 22, each
        // 15 lower, with no diagonal pair departing from that.
        secondaryTable[12][12][9][2] = 55;
        secondaryTable[12][12][10][2] = 37;
        secondaryTable[12][12][11][2] = 55;

        // With this flat l = 3 row, 11 of the 16 cells for k 8 to 11 in [12][12] hold 55: all
        // eight at l = 1 and l = 3, one at l = 0 and two at l = 2.
        secondaryTable[12][12][8][3] = 55;
        secondaryTable[12][12][9][3] = 55;
        secondaryTable[12][12][10][3] = 55;
        secondaryTable[12][12][11][3] = 55;

        // For k 12 to 15, both the l = 0 row and the l = 2 row are entirely at the group's largest
        // value.
        secondaryTable[12][12][12][0] = 55;
        // These four 55s make the l = 0 row flat for k 12 to 15. It is one of six four-cell runs
        // in [12][12] that hold only 55.
        secondaryTable[12][12][13][0] = 55;
        secondaryTable[12][12][14][0] = 55;
        secondaryTable[12][12][15][0] = 55;

        // 40, 34 and 37 at k 12, 13 and 15 become 33, 27 and 30 in mixed pairs.
        secondaryTable[12][12][12][1] = 40;
        // 34 at k = 13 becomes 27 in mixed pairs and 19 in the pairs drawn wholly from {9, 6},
        // which is 34 - 15.
        secondaryTable[12][12][13][1] = 34;
        secondaryTable[12][12][14][1] = 55;
        secondaryTable[12][12][15][1] = 37;

        secondaryTable[12][12][12][2] = 55;
        secondaryTable[12][12][13][2] = 55;
        secondaryTable[12][12][14][2] = 55;
        secondaryTable[12][12][15][2] = 55;

        // 32 at k = 13 and 27 at k = 15 become 25 and 20 in mixed pairs.
        secondaryTable[12][12][12][3] = 55;
        // 32 becomes 17 and 27 becomes 12 in the pairs drawn wholly from {9, 6}. 12 is the lowest
        // value any pair holds for k 12 to 15.
        secondaryTable[12][12][13][3] = 32;
        secondaryTable[12][12][14][3] = 55;
        // With this line all 64 cells of [12][12] are written: 38 hold 55 and the other 26 range
        // from 19 to 40.
        secondaryTable[12][12][15][3] = 27;

        // [12][9] for k 4 to 7 is [12][12] minus 7 cell by cell: 36, 32, 31, 55 become 29, 25, 24,
        // 48.
        secondaryTable[12][9][4][0] = 29;
        secondaryTable[12][9][5][0] = 25;
        secondaryTable[12][9][6][0] = 24;
        secondaryTable[12][9][7][0] = 48;

        // 37, 40, 55, 37 minus 7 gives 30, 33, 48, 30.
        secondaryTable[12][9][4][1] = 30;
        secondaryTable[12][9][5][1] = 33;
        secondaryTable[12][9][6][1] = 48;
        secondaryTable[12][9][7][1] = 30;

        // l = 2 for k 4 to 7 is flat at 48, which is 55 - 7.
        secondaryTable[12][9][4][2] = 48;
        secondaryTable[12][9][5][2] = 48;
        secondaryTable[12][9][6][2] = 48;
        secondaryTable[12][9][7][2] = 48;

        // 28 - 7 = 21 at [7][3], and 37 - 7 = 30 at [5][3].
        secondaryTable[12][9][4][3] = 48;
        secondaryTable[12][9][5][3] = 30;
        secondaryTable[12][9][6][3] = 48;
        secondaryTable[12][9][7][3] = 21;

        // [12][6] for k 4 to 7 repeats [12][9] without change.
        secondaryTable[12][6][4][0] = 29;
        secondaryTable[12][6][5][0] = 25;
        secondaryTable[12][6][6][0] = 24;
        secondaryTable[12][6][7][0] = 48;

        // [12][6] at l = 1 holds 30, 33, 48, 30, the same as [12][9].
        secondaryTable[12][6][4][1] = 30;
        secondaryTable[12][6][5][1] = 33;
        secondaryTable[12][6][6][1] = 48;
        secondaryTable[12][6][7][1] = 30;

        secondaryTable[12][6][4][2] = 48;
        secondaryTable[12][6][5][2] = 48;
        secondaryTable[12][6][6][2] = 48;
        secondaryTable[12][6][7][2] = 48;

        // 21 at [7][3] matches [12][9]. In the pairs drawn wholly from {9, 6} this cell reads 15
        // in [9][9], 13 in [9][6] and [6][9], and 12 in [6][6].
        secondaryTable[12][6][4][3] = 48;
        secondaryTable[12][6][5][3] = 30;
        secondaryTable[12][6][6][3] = 48;
        secondaryTable[12][6][7][3] = 21;

        // [12][3] for k 4 to 7 repeats [12][12].
        secondaryTable[12][3][4][0] = 36;
        secondaryTable[12][3][5][0] = 32;
        secondaryTable[12][3][6][0] = 31;
        secondaryTable[12][3][7][0] = 55;

        secondaryTable[12][3][4][1] = 37;
        secondaryTable[12][3][5][1] = 40;
        secondaryTable[12][3][6][1] = 55;
        secondaryTable[12][3][7][1] = 37;

        secondaryTable[12][3][4][2] = 55;
        secondaryTable[12][3][5][2] = 55;
        secondaryTable[12][3][6][2] = 55;
        secondaryTable[12][3][7][2] = 55;

        // [12][3] holds 28 at [7][3]; the same cell is 21 in [12][9] and [12][6].
        secondaryTable[12][3][4][3] = 55;
        secondaryTable[12][3][5][3] = 37;
        secondaryTable[12][3][6][3] = 55;
        secondaryTable[12][3][7][3] = 28;

        // [12][14] for k 4 to 7 repeats [12][12].
        secondaryTable[12][14][4][0] = 36;
        secondaryTable[12][14][5][0] = 32;
        secondaryTable[12][14][6][0] = 31;
        secondaryTable[12][14][7][0] = 55;

        secondaryTable[12][14][4][1] = 37;
        secondaryTable[12][14][5][1] = 40;
        secondaryTable[12][14][6][1] = 55;
        secondaryTable[12][14][7][1] = 37;

        secondaryTable[12][14][4][2] = 55;
        secondaryTable[12][14][5][2] = 55;
        secondaryTable[12][14][6][2] = 55;
        secondaryTable[12][14][7][2] = 55;

        secondaryTable[12][14][4][3] = 55;
        secondaryTable[12][14][5][3] = 37;
        secondaryTable[12][14][6][3] = 55;
        secondaryTable[12][14][7][3] = 28;

        // [12][11] for k 4 to 7 repeats [12][12].
        secondaryTable[12][11][4][0] = 36;
        secondaryTable[12][11][5][0] = 32;
        secondaryTable[12][11][6][0] = 31;
        secondaryTable[12][11][7][0] = 55;

        secondaryTable[12][11][4][1] = 37;
        secondaryTable[12][11][5][1] = 40;
        secondaryTable[12][11][6][1] = 55;
        secondaryTable[12][11][7][1] = 37;

        secondaryTable[12][11][4][2] = 55;
        secondaryTable[12][11][5][2] = 55;
        secondaryTable[12][11][6][2] = 55;
        secondaryTable[12][11][7][2] = 55;

        // [12][11] closes the k 4 to 7 part for i = 12. With it, another 96 cells are set: six j
        // values, four k values and four l values.
        secondaryTable[12][11][4][3] = 55;
        secondaryTable[12][11][5][3] = 37;
        secondaryTable[12][11][6][3] = 55;
        secondaryTable[12][11][7][3] = 28;

        // [12][9] for k 8 to 11 is [12][12] minus 7: 25, 21, 19 become 18, 14, 12, and the 55 at k
        // = 11 becomes 48.
        secondaryTable[12][9][8][0] = 18;
        secondaryTable[12][9][9][0] = 14;
        secondaryTable[12][9][10][0] = 12;
        secondaryTable[12][9][11][0] = 48;

        // l = 1 is flat at 48 for k 8 to 11, the mixed-pair counterpart of the flat 55 row in
        // [12][12].
        secondaryTable[12][9][8][1] = 48;
        secondaryTable[12][9][9][1] = 48;
        secondaryTable[12][9][10][1] = 48;
        secondaryTable[12][9][11][1] = 48;

        // 23 - 7 = 16 and 37 - 7 = 30.
        secondaryTable[12][9][8][2] = 16;
        secondaryTable[12][9][9][2] = 48;
        secondaryTable[12][9][10][2] = 30;
        secondaryTable[12][9][11][2] = 48;

        // l = 3 is flat at 48 too, so 11 of the 16 cells for k 8 to 11 in [12][9] hold 48, the
        // same positions that hold 55 in [12][12].
        secondaryTable[12][9][8][3] = 48;
        secondaryTable[12][9][9][3] = 48;
        secondaryTable[12][9][10][3] = 48;
        secondaryTable[12][9][11][3] = 48;

        // [12][6] for k 8 to 11 repeats [12][9].
        secondaryTable[12][6][8][0] = 18;
        secondaryTable[12][6][9][0] = 14;
        secondaryTable[12][6][10][0] = 12;
        secondaryTable[12][6][11][0] = 48;

        secondaryTable[12][6][8][1] = 48;
        secondaryTable[12][6][9][1] = 48;
        secondaryTable[12][6][10][1] = 48;
        secondaryTable[12][6][11][1] = 48;

        // [12][6] holds 16 and 30 at l = 2, the same as [12][9].
        secondaryTable[12][6][8][2] = 16;
        secondaryTable[12][6][9][2] = 48;
        secondaryTable[12][6][10][2] = 30;
        secondaryTable[12][6][11][2] = 48;

        secondaryTable[12][6][8][3] = 48;
        secondaryTable[12][6][9][3] = 48;
        secondaryTable[12][6][10][3] = 48;
        secondaryTable[12][6][11][3] = 48;

        // [12][3] for k 8 to 11 repeats [12][12].
        secondaryTable[12][3][8][0] = 25;
        secondaryTable[12][3][9][0] = 21;
        secondaryTable[12][3][10][0] = 19;
        secondaryTable[12][3][11][0] = 55;

        secondaryTable[12][3][8][1] = 55;
        secondaryTable[12][3][9][1] = 55;
        secondaryTable[12][3][10][1] = 55;
        secondaryTable[12][3][11][1] = 55;

        // [12][3] at l = 2 reads 23, 55, 37, 55, as in [12][12].
        secondaryTable[12][3][8][2] = 23;
        secondaryTable[12][3][9][2] = 55;
        secondaryTable[12][3][10][2] = 37;
        secondaryTable[12][3][11][2] = 55;

        secondaryTable[12][3][8][3] = 55;
        secondaryTable[12][3][9][3] = 55;
        secondaryTable[12][3][10][3] = 55;
        secondaryTable[12][3][11][3] = 55;

        // [12][14] for k 8 to 11 repeats [12][12].
        secondaryTable[12][14][8][0] = 25;
        secondaryTable[12][14][9][0] = 21;
        secondaryTable[12][14][10][0] = 19;
        secondaryTable[12][14][11][0] = 55;

        secondaryTable[12][14][8][1] = 55;
        secondaryTable[12][14][9][1] = 55;
        secondaryTable[12][14][10][1] = 55;
        secondaryTable[12][14][11][1] = 55;

        secondaryTable[12][14][8][2] = 23;
        secondaryTable[12][14][9][2] = 55;
        secondaryTable[12][14][10][2] = 37;
        secondaryTable[12][14][11][2] = 55;

        secondaryTable[12][14][8][3] = 55;
        secondaryTable[12][14][9][3] = 55;
        secondaryTable[12][14][10][3] = 55;
        secondaryTable[12][14][11][3] = 55;

        // [12][11] for k 8 to 11 repeats [12][12].
        secondaryTable[12][11][8][0] = 25;
        secondaryTable[12][11][9][0] = 21;
        secondaryTable[12][11][10][0] = 19;
        secondaryTable[12][11][11][0] = 55;

        secondaryTable[12][11][8][1] = 55;
        secondaryTable[12][11][9][1] = 55;
        secondaryTable[12][11][10][1] = 55;
        secondaryTable[12][11][11][1] = 55;

        // [12][11] at l = 2 reads 23, 55, 37, 55, the last of these copies for i = 12 at k 8 to
        // 11.
        secondaryTable[12][11][8][2] = 23;
        secondaryTable[12][11][9][2] = 55;
        secondaryTable[12][11][10][2] = 37;
        secondaryTable[12][11][11][2] = 55;

        secondaryTable[12][11][8][3] = 55;
        secondaryTable[12][11][9][3] = 55;
        secondaryTable[12][11][10][3] = 55;
        secondaryTable[12][11][11][3] = 55;

        // [12][9] for k 12 to 15 is [12][12] minus 7. The flat l = 0 row drops from 55 to 48.
        secondaryTable[12][9][12][0] = 48;
        secondaryTable[12][9][13][0] = 48;
        secondaryTable[12][9][14][0] = 48;
        secondaryTable[12][9][15][0] = 48;

        // 40, 34, 55, 37 minus 7 gives 33, 27, 48, 30.
        secondaryTable[12][9][12][1] = 33;
        secondaryTable[12][9][13][1] = 27;
        secondaryTable[12][9][14][1] = 48;
        secondaryTable[12][9][15][1] = 30;

        // l = 2 for k 12 to 15 is flat at 48 in [12][9], matching the flat 55 row of [12][12] with
        // 7 taken off.
        secondaryTable[12][9][12][2] = 48;
        secondaryTable[12][9][13][2] = 48;
        secondaryTable[12][9][14][2] = 48;
        secondaryTable[12][9][15][2] = 48;

        // 32 - 7 = 25 at k = 13, and 27 - 7 = 20 at k = 15.
        secondaryTable[12][9][12][3] = 48;
        secondaryTable[12][9][13][3] = 25;
        secondaryTable[12][9][14][3] = 48;
        secondaryTable[12][9][15][3] = 20;

        // [12][6] for k 12 to 15 repeats [12][9].
        secondaryTable[12][6][12][0] = 48;
        secondaryTable[12][6][13][0] = 48;
        secondaryTable[12][6][14][0] = 48;
        secondaryTable[12][6][15][0] = 48;

        secondaryTable[12][6][12][1] = 33;
        secondaryTable[12][6][13][1] = 27;
        secondaryTable[12][6][14][1] = 48;
        secondaryTable[12][6][15][1] = 30;

        secondaryTable[12][6][12][2] = 48;
        secondaryTable[12][6][13][2] = 48;
        secondaryTable[12][6][14][2] = 48;
        secondaryTable[12][6][15][2] = 48;

        // [12][6] at l = 3 has 25 at k = 13 and 20 at k = 15, as [12][9] does.
        secondaryTable[12][6][12][3] = 48;
        secondaryTable[12][6][13][3] = 25;
        secondaryTable[12][6][14][3] = 48;
        secondaryTable[12][6][15][3] = 20;

        // [12][3] for k 12 to 15 repeats [12][12].
        secondaryTable[12][3][12][0] = 55;
        secondaryTable[12][3][13][0] = 55;
        secondaryTable[12][3][14][0] = 55;
        secondaryTable[12][3][15][0] = 55;

        secondaryTable[12][3][12][1] = 40;
        secondaryTable[12][3][13][1] = 34;
        secondaryTable[12][3][14][1] = 55;
        secondaryTable[12][3][15][1] = 37;

        secondaryTable[12][3][12][2] = 55;
        secondaryTable[12][3][13][2] = 55;
        secondaryTable[12][3][14][2] = 55;
        secondaryTable[12][3][15][2] = 55;

        // [12][3] at l = 3 reads 55, 32, 55, 27.
        secondaryTable[12][3][12][3] = 55;
        secondaryTable[12][3][13][3] = 32;
        secondaryTable[12][3][14][3] = 55;
        secondaryTable[12][3][15][3] = 27;

        // [12][14] for k 12 to 15 repeats [12][12].
        secondaryTable[12][14][12][0] = 55;
        secondaryTable[12][14][13][0] = 55;
        secondaryTable[12][14][14][0] = 55;
        secondaryTable[12][14][15][0] = 55;

        secondaryTable[12][14][12][1] = 40;
        secondaryTable[12][14][13][1] = 34;
        secondaryTable[12][14][14][1] = 55;
        secondaryTable[12][14][15][1] = 37;

        secondaryTable[12][14][12][2] = 55;
        secondaryTable[12][14][13][2] = 55;
        secondaryTable[12][14][14][2] = 55;
        secondaryTable[12][14][15][2] = 55;

        // [12][14] at l = 3 holds the same 55, 32, 55, 27.
        secondaryTable[12][14][12][3] = 55;
        secondaryTable[12][14][13][3] = 32;
        secondaryTable[12][14][14][3] = 55;
        secondaryTable[12][14][15][3] = 27;

        // [12][11] for k 12 to 15 repeats [12][12]. This is the last block with i = 12.
        secondaryTable[12][11][12][0] = 55;
        secondaryTable[12][11][13][0] = 55;
        secondaryTable[12][11][14][0] = 55;
        secondaryTable[12][11][15][0] = 55;

        secondaryTable[12][11][12][1] = 40;
        secondaryTable[12][11][13][1] = 34;
        secondaryTable[12][11][14][1] = 55;
        secondaryTable[12][11][15][1] = 37;

        secondaryTable[12][11][12][2] = 55;
        secondaryTable[12][11][13][2] = 55;
        secondaryTable[12][11][14][2] = 55;
        secondaryTable[12][11][15][2] = 55;

        secondaryTable[12][11][12][3] = 55;
        secondaryTable[12][11][13][3] = 32;
        secondaryTable[12][11][14][3] = 55;
        // With this line all six pairs for i = 12 are complete, 384 cells in total.
        secondaryTable[12][11][15][3] = 27;

        // For i = 9, entries are written one j at a time, by l. table[i][j][k][l] equals
        // table[j][i][k][l] for every written pair; for example [9][12] here matches [12][9] above
        // cell for cell. An edit on one side must be copied to the mirrored side to keep that.
        secondaryTable[9][12][0][0] = 32;
        // 30, 24 and 48 follow the 32 above, the mixed-pair values for k 1 to 3 at l = 0. For i =
        // 9, each j gets its four l rows in sequence before the next j starts.
        secondaryTable[9][12][1][0] = 30;
        secondaryTable[9][12][2][0] = 24;
        secondaryTable[9][12][3][0] = 48;

        // l = 1 for [9][12] is 31, 30, 48, 30, equal to [12][9] at l = 1.
        secondaryTable[9][12][0][1] = 31;
        secondaryTable[9][12][1][1] = 30;
        secondaryTable[9][12][2][1] = 48;
        secondaryTable[9][12][3][1] = 30;

        secondaryTable[9][12][0][2] = 25;
        secondaryTable[9][12][1][2] = 48;
        secondaryTable[9][12][2][2] = 16;
        secondaryTable[9][12][3][2] = 48;

        // l = 3 for [9][12] is flat at 48.
        secondaryTable[9][12][0][3] = 48;
        secondaryTable[9][12][1][3] = 48;
        secondaryTable[9][12][2][3] = 48;
        secondaryTable[9][12][3][3] = 48;

        // Both indices from {9, 6}: the largest value in this group is 40. Most cells are the
        // mixed-pair value minus 8, so 30 becomes 22 and 48 becomes 40. [9][9] departs from that
        // at [0][0] (23, not 24) and at [2][0] (11, not 16).
        secondaryTable[9][9][0][0] = 23;
        // 22 at [1][0] follows the minus-8 rule (30 - 8), and 40 at [3][0] is the band's largest
        // value.
        secondaryTable[9][9][1][0] = 22;
        // 11 is 5 below the rule value 16. primaryTable holds this 11 at primaryTable[6][6][2][0],
        // not at [9][9]. primaryTable[9][9][2][0] is 21, the value written below for
        // secondaryTable[6][6][2][0].
        secondaryTable[9][9][2][0] = 11;
        secondaryTable[9][9][3][0] = 40;

        // Mixed-pair minus 8: 31, 30, 48, 30 become 23, 22, 40, 22. This row is the same in all
        // four pairs drawn from {9, 6}.
        secondaryTable[9][9][0][1] = 23;
        secondaryTable[9][9][1][1] = 22;
        secondaryTable[9][9][2][1] = 40;
        secondaryTable[9][9][3][1] = 22;

        // 25 - 8 = 17 and 16 - 8 = 8. This row too is shared by all four pairs drawn from {9, 6}.
        secondaryTable[9][9][0][2] = 17;
        secondaryTable[9][9][1][2] = 40;
        secondaryTable[9][9][2][2] = 8;
        secondaryTable[9][9][3][2] = 40;

        // Flat at 40, which is 48 - 8.
        secondaryTable[9][9][0][3] = 40;
        secondaryTable[9][9][1][3] = 40;
        secondaryTable[9][9][2][3] = 40;
        secondaryTable[9][9][3][3] = 40;

        // [9][6] is exactly the mixed-pair block minus 8 in all 64 cells: 32, 30, 24, 48 become
        // 24, 22, 16, 40. [6][9] further down holds the same numbers.
        secondaryTable[9][6][0][0] = 24;
        secondaryTable[9][6][1][0] = 22;
        secondaryTable[9][6][2][0] = 16;
        secondaryTable[9][6][3][0] = 40;

        // [9][6] at l = 1 reads 23, 22, 40, 22, the same as [9][9].
        secondaryTable[9][6][0][1] = 23;
        secondaryTable[9][6][1][1] = 22;
        secondaryTable[9][6][2][1] = 40;
        secondaryTable[9][6][3][1] = 22;

        secondaryTable[9][6][0][2] = 17;
        secondaryTable[9][6][1][2] = 40;
        secondaryTable[9][6][2][2] = 8;
        secondaryTable[9][6][3][2] = 40;

        // [9][6] at l = 3 is flat at 40.
        secondaryTable[9][6][0][3] = 40;
        secondaryTable[9][6][1][3] = 40;
        secondaryTable[9][6][2][3] = 40;
        secondaryTable[9][6][3][3] = 40;

        // [9][3] repeats [9][12]. As with i = 12, the j values 3, 14 and 11 carry the same numbers
        // as 12.
        secondaryTable[9][3][0][0] = 32;
        secondaryTable[9][3][1][0] = 30;
        secondaryTable[9][3][2][0] = 24;
        secondaryTable[9][3][3][0] = 48;

        // [9][3] at l = 1 reads 31, 30, 48, 30, the mixed-pair row.
        secondaryTable[9][3][0][1] = 31;
        secondaryTable[9][3][1][1] = 30;
        secondaryTable[9][3][2][1] = 48;
        secondaryTable[9][3][3][1] = 30;

        secondaryTable[9][3][0][2] = 25;
        secondaryTable[9][3][1][2] = 48;
        secondaryTable[9][3][2][2] = 16;
        secondaryTable[9][3][3][2] = 48;

        secondaryTable[9][3][0][3] = 48;
        secondaryTable[9][3][1][3] = 48;
        secondaryTable[9][3][2][3] = 48;
        secondaryTable[9][3][3][3] = 48;

        // [9][14] repeats [9][12].
        secondaryTable[9][14][0][0] = 32;
        secondaryTable[9][14][1][0] = 30;
        secondaryTable[9][14][2][0] = 24;
        secondaryTable[9][14][3][0] = 48;

        secondaryTable[9][14][0][1] = 31;
        secondaryTable[9][14][1][1] = 30;
        secondaryTable[9][14][2][1] = 48;
        secondaryTable[9][14][3][1] = 30;

        secondaryTable[9][14][0][2] = 25;
        secondaryTable[9][14][1][2] = 48;
        secondaryTable[9][14][2][2] = 16;
        secondaryTable[9][14][3][2] = 48;

        secondaryTable[9][14][0][3] = 48;
        secondaryTable[9][14][1][3] = 48;
        secondaryTable[9][14][2][3] = 48;
        secondaryTable[9][14][3][3] = 48;

        // [9][11] repeats [9][12].
        secondaryTable[9][11][0][0] = 32;
        secondaryTable[9][11][1][0] = 30;
        secondaryTable[9][11][2][0] = 24;
        secondaryTable[9][11][3][0] = 48;

        // [9][11] completes k 0 to 3 for i = 9. From here, the i = 9 part runs k 4 to 7, then 8 to
        // 11, then 12 to 15, each for all six j values.
        secondaryTable[9][11][0][1] = 31;
        secondaryTable[9][11][1][1] = 30;
        secondaryTable[9][11][2][1] = 48;
        secondaryTable[9][11][3][1] = 30;

        secondaryTable[9][11][0][2] = 25;
        secondaryTable[9][11][1][2] = 48;
        secondaryTable[9][11][2][2] = 16;
        secondaryTable[9][11][3][2] = 48;

        secondaryTable[9][11][0][3] = 48;
        secondaryTable[9][11][1][3] = 48;
        secondaryTable[9][11][2][3] = 48;
        secondaryTable[9][11][3][3] = 48;

        // [9][12] for k 4 to 7 equals [12][9] for the same cells.
        secondaryTable[9][12][4][0] = 29;
        secondaryTable[9][12][5][0] = 25;
        secondaryTable[9][12][6][0] = 24;
        secondaryTable[9][12][7][0] = 48;

        // [9][12] at l = 1 reads 30, 33, 48, 30, the mixed-pair row.
        secondaryTable[9][12][4][1] = 30;
        secondaryTable[9][12][5][1] = 33;
        secondaryTable[9][12][6][1] = 48;
        secondaryTable[9][12][7][1] = 30;

        secondaryTable[9][12][4][2] = 48;
        secondaryTable[9][12][5][2] = 48;
        secondaryTable[9][12][6][2] = 48;
        secondaryTable[9][12][7][2] = 48;

        secondaryTable[9][12][4][3] = 48;
        secondaryTable[9][12][5][3] = 30;
        secondaryTable[9][12][6][3] = 48;
        secondaryTable[9][12][7][3] = 21;

        // [9][9] for k 4 to 7 is the mixed-pair block minus 8 (29, 25, 24, 48 become 21, 17, 16,
        // 40), except at [7][3].
        secondaryTable[9][9][4][0] = 21;
        secondaryTable[9][9][5][0] = 17;
        secondaryTable[9][9][6][0] = 16;
        secondaryTable[9][9][7][0] = 40;

        // [9][9] at l = 1 for k 4 to 7 reads 22, 25, 40, 22.
        secondaryTable[9][9][4][1] = 22;
        secondaryTable[9][9][5][1] = 25;
        secondaryTable[9][9][6][1] = 40;
        secondaryTable[9][9][7][1] = 22;

        secondaryTable[9][9][4][2] = 40;
        secondaryTable[9][9][5][2] = 40;
        secondaryTable[9][9][6][2] = 40;
        secondaryTable[9][9][7][2] = 40;

        // [9][9][7][3] is 15. The minus-8 rule would give 13, which is what [9][6] holds.
        secondaryTable[9][9][4][3] = 40;
        secondaryTable[9][9][5][3] = 22;
        secondaryTable[9][9][6][3] = 40;
        secondaryTable[9][9][7][3] = 15;

        // [9][6] for k 4 to 7 follows the minus-8 rule everywhere.
        secondaryTable[9][6][4][0] = 21;
        secondaryTable[9][6][5][0] = 17;
        secondaryTable[9][6][6][0] = 16;
        secondaryTable[9][6][7][0] = 40;

        // [9][6] at l = 1 reads 22, 25, 40, 22, the same as [9][9].
        secondaryTable[9][6][4][1] = 22;
        secondaryTable[9][6][5][1] = 25;
        secondaryTable[9][6][6][1] = 40;
        secondaryTable[9][6][7][1] = 22;

        secondaryTable[9][6][4][2] = 40;
        secondaryTable[9][6][5][2] = 40;
        secondaryTable[9][6][6][2] = 40;
        secondaryTable[9][6][7][2] = 40;

        // 21 - 8 = 13 at [7][3].
        secondaryTable[9][6][4][3] = 40;
        secondaryTable[9][6][5][3] = 22;
        secondaryTable[9][6][6][3] = 40;
        secondaryTable[9][6][7][3] = 13;

        // [9][3] for k 4 to 7 repeats [9][12].
        secondaryTable[9][3][4][0] = 29;
        secondaryTable[9][3][5][0] = 25;
        secondaryTable[9][3][6][0] = 24;
        secondaryTable[9][3][7][0] = 48;

        secondaryTable[9][3][4][1] = 30;
        secondaryTable[9][3][5][1] = 33;
        secondaryTable[9][3][6][1] = 48;
        secondaryTable[9][3][7][1] = 30;

        secondaryTable[9][3][4][2] = 48;
        secondaryTable[9][3][5][2] = 48;
        secondaryTable[9][3][6][2] = 48;
        secondaryTable[9][3][7][2] = 48;

        secondaryTable[9][3][4][3] = 48;
        secondaryTable[9][3][5][3] = 30;
        secondaryTable[9][3][6][3] = 48;
        secondaryTable[9][3][7][3] = 21;

        // [9][14] for k 4 to 7 repeats [9][12].
        secondaryTable[9][14][4][0] = 29;
        secondaryTable[9][14][5][0] = 25;
        secondaryTable[9][14][6][0] = 24;
        secondaryTable[9][14][7][0] = 48;

        secondaryTable[9][14][4][1] = 30;
        secondaryTable[9][14][5][1] = 33;
        secondaryTable[9][14][6][1] = 48;
        secondaryTable[9][14][7][1] = 30;

        secondaryTable[9][14][4][2] = 48;
        secondaryTable[9][14][5][2] = 48;
        secondaryTable[9][14][6][2] = 48;
        secondaryTable[9][14][7][2] = 48;

        secondaryTable[9][14][4][3] = 48;
        secondaryTable[9][14][5][3] = 30;
        secondaryTable[9][14][6][3] = 48;
        secondaryTable[9][14][7][3] = 21;

        // [9][11] for k 4 to 7 repeats [9][12].
        secondaryTable[9][11][4][0] = 29;
        secondaryTable[9][11][5][0] = 25;
        secondaryTable[9][11][6][0] = 24;
        secondaryTable[9][11][7][0] = 48;

        secondaryTable[9][11][4][1] = 30;
        secondaryTable[9][11][5][1] = 33;
        secondaryTable[9][11][6][1] = 48;
        secondaryTable[9][11][7][1] = 30;

        secondaryTable[9][11][4][2] = 48;
        secondaryTable[9][11][5][2] = 48;
        secondaryTable[9][11][6][2] = 48;
        secondaryTable[9][11][7][2] = 48;

        secondaryTable[9][11][4][3] = 48;
        secondaryTable[9][11][5][3] = 30;
        secondaryTable[9][11][6][3] = 48;
        secondaryTable[9][11][7][3] = 21;

        // [9][12] for k 8 to 11 equals [12][9] for the same cells.
        secondaryTable[9][12][8][0] = 18;
        secondaryTable[9][12][9][0] = 14;
        secondaryTable[9][12][10][0] = 12;
        secondaryTable[9][12][11][0] = 48;

        // [9][12] at l = 1 is flat at 48 for k 8 to 11.
        secondaryTable[9][12][8][1] = 48;
        secondaryTable[9][12][9][1] = 48;
        secondaryTable[9][12][10][1] = 48;
        secondaryTable[9][12][11][1] = 48;

        secondaryTable[9][12][8][2] = 16;
        secondaryTable[9][12][9][2] = 48;
        secondaryTable[9][12][10][2] = 30;
        secondaryTable[9][12][11][2] = 48;

        secondaryTable[9][12][8][3] = 48;
        secondaryTable[9][12][9][3] = 48;
        secondaryTable[9][12][10][3] = 48;
        secondaryTable[9][12][11][3] = 48;

        // [9][9][8][0] is 8, where the minus-8 rule gives 10. The rest of this row follows the
        // rule: 14 becomes 6, 12 becomes 4, and 48 becomes 40.
        secondaryTable[9][9][8][0] = 8;
        // 6 at k = 9 and 4 at k = 10 are the rule values 14 - 8 and 12 - 8. 4 is the smallest
        // value written in this table, and it appears only at [10][0] of the four pairs drawn from
        // {9, 6}.
        secondaryTable[9][9][9][0] = 6;
        secondaryTable[9][9][10][0] = 4;
        secondaryTable[9][9][11][0] = 40;

        // l = 1 is flat at 40 for k 8 to 11.
        secondaryTable[9][9][8][1] = 40;
        secondaryTable[9][9][9][1] = 40;
        secondaryTable[9][9][10][1] = 40;
        secondaryTable[9][9][11][1] = 40;

        // 16 - 8 = 8 and 30 - 8 = 22. This row is the same for all four pairs drawn from {9, 6}.
        secondaryTable[9][9][8][2] = 8;
        secondaryTable[9][9][9][2] = 40;
        secondaryTable[9][9][10][2] = 22;
        secondaryTable[9][9][11][2] = 40;

        // l = 3 is flat at 40 for k 8 to 11.
        secondaryTable[9][9][8][3] = 40;
        secondaryTable[9][9][9][3] = 40;
        secondaryTable[9][9][10][3] = 40;
        secondaryTable[9][9][11][3] = 40;

        // [9][6][8][0] = 10, which is 18 - 8.
        secondaryTable[9][6][8][0] = 10;
        secondaryTable[9][6][9][0] = 6;
        secondaryTable[9][6][10][0] = 4;
        secondaryTable[9][6][11][0] = 40;

        secondaryTable[9][6][8][1] = 40;
        secondaryTable[9][6][9][1] = 40;
        secondaryTable[9][6][10][1] = 40;
        secondaryTable[9][6][11][1] = 40;

        secondaryTable[9][6][8][2] = 8;
        secondaryTable[9][6][9][2] = 40;
        secondaryTable[9][6][10][2] = 22;
        secondaryTable[9][6][11][2] = 40;

        secondaryTable[9][6][8][3] = 40;
        secondaryTable[9][6][9][3] = 40;
        secondaryTable[9][6][10][3] = 40;
        secondaryTable[9][6][11][3] = 40;

        // [9][3] for k 8 to 11 repeats [9][12].
        secondaryTable[9][3][8][0] = 18;
        secondaryTable[9][3][9][0] = 14;
        secondaryTable[9][3][10][0] = 12;
        secondaryTable[9][3][11][0] = 48;

        // [9][3] at l = 1 is flat at 48.
        secondaryTable[9][3][8][1] = 48;
        secondaryTable[9][3][9][1] = 48;
        secondaryTable[9][3][10][1] = 48;
        secondaryTable[9][3][11][1] = 48;

        secondaryTable[9][3][8][2] = 16;
        secondaryTable[9][3][9][2] = 48;
        secondaryTable[9][3][10][2] = 30;
        secondaryTable[9][3][11][2] = 48;

        secondaryTable[9][3][8][3] = 48;
        secondaryTable[9][3][9][3] = 48;
        secondaryTable[9][3][10][3] = 48;
        secondaryTable[9][3][11][3] = 48;

        // [9][14] for k 8 to 11 repeats [9][12].
        secondaryTable[9][14][8][0] = 18;
        secondaryTable[9][14][9][0] = 14;
        secondaryTable[9][14][10][0] = 12;
        secondaryTable[9][14][11][0] = 48;

        secondaryTable[9][14][8][1] = 48;
        secondaryTable[9][14][9][1] = 48;
        secondaryTable[9][14][10][1] = 48;
        secondaryTable[9][14][11][1] = 48;

        secondaryTable[9][14][8][2] = 16;
        secondaryTable[9][14][9][2] = 48;
        secondaryTable[9][14][10][2] = 30;
        secondaryTable[9][14][11][2] = 48;

        secondaryTable[9][14][8][3] = 48;
        secondaryTable[9][14][9][3] = 48;
        secondaryTable[9][14][10][3] = 48;
        secondaryTable[9][14][11][3] = 48;

        // [9][11] for k 8 to 11 repeats [9][12].
        secondaryTable[9][11][8][0] = 18;
        secondaryTable[9][11][9][0] = 14;
        secondaryTable[9][11][10][0] = 12;
        secondaryTable[9][11][11][0] = 48;

        secondaryTable[9][11][8][1] = 48;
        secondaryTable[9][11][9][1] = 48;
        secondaryTable[9][11][10][1] = 48;
        secondaryTable[9][11][11][1] = 48;

        secondaryTable[9][11][8][2] = 16;
        secondaryTable[9][11][9][2] = 48;
        secondaryTable[9][11][10][2] = 30;
        secondaryTable[9][11][11][2] = 48;

        secondaryTable[9][11][8][3] = 48;
        secondaryTable[9][11][9][3] = 48;
        secondaryTable[9][11][10][3] = 48;
        secondaryTable[9][11][11][3] = 48;

        // [9][12] for k 12 to 15 equals [12][9] for the same cells.
        secondaryTable[9][12][12][0] = 48;
        secondaryTable[9][12][13][0] = 48;
        secondaryTable[9][12][14][0] = 48;
        secondaryTable[9][12][15][0] = 48;

        // [9][12] at l = 1 reads 33, 27, 48, 30, the mixed-pair row.
        secondaryTable[9][12][12][1] = 33;
        secondaryTable[9][12][13][1] = 27;
        secondaryTable[9][12][14][1] = 48;
        secondaryTable[9][12][15][1] = 30;

        secondaryTable[9][12][12][2] = 48;
        secondaryTable[9][12][13][2] = 48;
        secondaryTable[9][12][14][2] = 48;
        secondaryTable[9][12][15][2] = 48;

        // [9][12] at l = 3 reads 48, 25, 48, 20.
        secondaryTable[9][12][12][3] = 48;
        secondaryTable[9][12][13][3] = 25;
        secondaryTable[9][12][14][3] = 48;
        secondaryTable[9][12][15][3] = 20;

        // For k 12 to 15, all four pairs drawn from {9, 6} hold the same values. Each is the
        // mixed-pair block minus 8: 33, 27, 30 become 25, 19, 22.
        secondaryTable[9][9][12][0] = 40;
        secondaryTable[9][9][13][0] = 40;
        secondaryTable[9][9][14][0] = 40;
        secondaryTable[9][9][15][0] = 40;

        secondaryTable[9][9][12][1] = 25;
        secondaryTable[9][9][13][1] = 19;
        secondaryTable[9][9][14][1] = 40;
        secondaryTable[9][9][15][1] = 22;

        // [9][9] at l = 2 is flat at 40.
        secondaryTable[9][9][12][2] = 40;
        secondaryTable[9][9][13][2] = 40;
        secondaryTable[9][9][14][2] = 40;
        secondaryTable[9][9][15][2] = 40;

        // 25 - 8 = 17 and 20 - 8 = 12.
        secondaryTable[9][9][12][3] = 40;
        secondaryTable[9][9][13][3] = 17;
        secondaryTable[9][9][14][3] = 40;
        secondaryTable[9][9][15][3] = 12;

        // [9][6] for k 12 to 15 equals [9][9].
        secondaryTable[9][6][12][0] = 40;
        secondaryTable[9][6][13][0] = 40;
        secondaryTable[9][6][14][0] = 40;
        secondaryTable[9][6][15][0] = 40;

        // [9][6] at l = 1 reads 25, 19, 40, 22.
        secondaryTable[9][6][12][1] = 25;
        secondaryTable[9][6][13][1] = 19;
        secondaryTable[9][6][14][1] = 40;
        secondaryTable[9][6][15][1] = 22;

        secondaryTable[9][6][12][2] = 40;
        secondaryTable[9][6][13][2] = 40;
        secondaryTable[9][6][14][2] = 40;
        secondaryTable[9][6][15][2] = 40;

        secondaryTable[9][6][12][3] = 40;
        secondaryTable[9][6][13][3] = 17;
        secondaryTable[9][6][14][3] = 40;
        secondaryTable[9][6][15][3] = 12;

        // [9][3] for k 12 to 15 repeats [9][12].
        secondaryTable[9][3][12][0] = 48;
        secondaryTable[9][3][13][0] = 48;
        secondaryTable[9][3][14][0] = 48;
        secondaryTable[9][3][15][0] = 48;

        // [9][3] at l = 1 reads 33, 27, 48, 30.
        secondaryTable[9][3][12][1] = 33;
        secondaryTable[9][3][13][1] = 27;
        secondaryTable[9][3][14][1] = 48;
        secondaryTable[9][3][15][1] = 30;

        secondaryTable[9][3][12][2] = 48;
        secondaryTable[9][3][13][2] = 48;
        secondaryTable[9][3][14][2] = 48;
        secondaryTable[9][3][15][2] = 48;

        secondaryTable[9][3][12][3] = 48;
        secondaryTable[9][3][13][3] = 25;
        secondaryTable[9][3][14][3] = 48;
        secondaryTable[9][3][15][3] = 20;

        // [9][14] for k 12 to 15 repeats [9][12].
        secondaryTable[9][14][12][0] = 48;
        secondaryTable[9][14][13][0] = 48;
        secondaryTable[9][14][14][0] = 48;
        secondaryTable[9][14][15][0] = 48;

        secondaryTable[9][14][12][1] = 33;
        secondaryTable[9][14][13][1] = 27;
        secondaryTable[9][14][14][1] = 48;
        secondaryTable[9][14][15][1] = 30;

        secondaryTable[9][14][12][2] = 48;
        secondaryTable[9][14][13][2] = 48;
        secondaryTable[9][14][14][2] = 48;
        secondaryTable[9][14][15][2] = 48;

        secondaryTable[9][14][12][3] = 48;
        secondaryTable[9][14][13][3] = 25;
        secondaryTable[9][14][14][3] = 48;
        secondaryTable[9][14][15][3] = 20;

        // [9][11] for k 12 to 15 repeats [9][12]. This is the last block with i = 9.
        secondaryTable[9][11][12][0] = 48;
        secondaryTable[9][11][13][0] = 48;
        secondaryTable[9][11][14][0] = 48;
        secondaryTable[9][11][15][0] = 48;

        secondaryTable[9][11][12][1] = 33;
        secondaryTable[9][11][13][1] = 27;
        secondaryTable[9][11][14][1] = 48;
        secondaryTable[9][11][15][1] = 30;

        secondaryTable[9][11][12][2] = 48;
        secondaryTable[9][11][13][2] = 48;
        secondaryTable[9][11][14][2] = 48;
        secondaryTable[9][11][15][2] = 48;

        secondaryTable[9][11][12][3] = 48;
        secondaryTable[9][11][13][3] = 25;
        secondaryTable[9][11][14][3] = 48;
        // This closes the 384 cells for i = 9. Of its six pairs, only [9][9] holds values that no
        // other pair in this table repeats.
        secondaryTable[9][11][15][3] = 20;

        // i = 6 matches i = 9 for every j, except where j is itself 9 or 6. There, [6][9] copies
        // [9][6], and [6][6] has its own values at four cells.
        secondaryTable[6][12][0][0] = 32;
        // The [6][12] row opens with the mixed-pair values 32, 30, 24, 48, identical to [9][12]
        // and [12][6].
        secondaryTable[6][12][1][0] = 30;
        secondaryTable[6][12][2][0] = 24;
        secondaryTable[6][12][3][0] = 48;

        secondaryTable[6][12][0][1] = 31;
        secondaryTable[6][12][1][1] = 30;
        secondaryTable[6][12][2][1] = 48;
        secondaryTable[6][12][3][1] = 30;

        secondaryTable[6][12][0][2] = 25;
        secondaryTable[6][12][1][2] = 48;
        secondaryTable[6][12][2][2] = 16;
        secondaryTable[6][12][3][2] = 48;

        secondaryTable[6][12][0][3] = 48;
        secondaryTable[6][12][1][3] = 48;
        secondaryTable[6][12][2][3] = 48;
        secondaryTable[6][12][3][3] = 48;

        // [6][9] equals [9][6]. This keeps the table symmetric in i and j.
        secondaryTable[6][9][0][0] = 24;
        secondaryTable[6][9][1][0] = 22;
        secondaryTable[6][9][2][0] = 16;
        secondaryTable[6][9][3][0] = 40;

        // [6][9] at l = 1 reads 23, 22, 40, 22.
        secondaryTable[6][9][0][1] = 23;
        secondaryTable[6][9][1][1] = 22;
        secondaryTable[6][9][2][1] = 40;
        secondaryTable[6][9][3][1] = 22;

        secondaryTable[6][9][0][2] = 17;
        secondaryTable[6][9][1][2] = 40;
        secondaryTable[6][9][2][2] = 8;
        secondaryTable[6][9][3][2] = 40;

        // [6][9] at l = 3 is flat at 40.
        secondaryTable[6][9][0][3] = 40;
        secondaryTable[6][9][1][3] = 40;
        secondaryTable[6][9][2][3] = 40;
        secondaryTable[6][9][3][3] = 40;

        // [6][6][0][0] is 25 and [6][6][2][0] is 21. The same two cells hold 23 and 11 in [9][9],
        // and 24 and 16 in [9][6] and [6][9]. The other k 0 to 3 cells match those pairs.
        secondaryTable[6][6][0][0] = 25;
        // 22 at [1][0] and 40 at [3][0] follow the minus-8 rule; only [0][0] and [2][0] depart
        // from it in this group.
        secondaryTable[6][6][1][0] = 22;
        // 21 is 5 above the rule value 16. primaryTable holds 21 at primaryTable[9][9][2][0], so
        // this pair carries primaryTable's [9][9] values, and [9][9] above carries primaryTable's
        // [6][6] values.
        secondaryTable[6][6][2][0] = 21;
        secondaryTable[6][6][3][0] = 40;

        // [6][6] at l = 1 is 23, 22, 40, 22, the rule values, shared with [9][9] and [9][6].
        secondaryTable[6][6][0][1] = 23;
        secondaryTable[6][6][1][1] = 22;
        secondaryTable[6][6][2][1] = 40;
        secondaryTable[6][6][3][1] = 22;

        secondaryTable[6][6][0][2] = 17;
        secondaryTable[6][6][1][2] = 40;
        secondaryTable[6][6][2][2] = 8;
        secondaryTable[6][6][3][2] = 40;

        // [6][6] at l = 3 is flat at 40.
        secondaryTable[6][6][0][3] = 40;
        secondaryTable[6][6][1][3] = 40;
        secondaryTable[6][6][2][3] = 40;
        secondaryTable[6][6][3][3] = 40;

        // [6][3] repeats [6][12].
        secondaryTable[6][3][0][0] = 32;
        secondaryTable[6][3][1][0] = 30;
        secondaryTable[6][3][2][0] = 24;
        secondaryTable[6][3][3][0] = 48;

        // [6][3] at l = 1 reads 31, 30, 48, 30.
        secondaryTable[6][3][0][1] = 31;
        secondaryTable[6][3][1][1] = 30;
        secondaryTable[6][3][2][1] = 48;
        secondaryTable[6][3][3][1] = 30;

        secondaryTable[6][3][0][2] = 25;
        secondaryTable[6][3][1][2] = 48;
        secondaryTable[6][3][2][2] = 16;
        secondaryTable[6][3][3][2] = 48;

        secondaryTable[6][3][0][3] = 48;
        secondaryTable[6][3][1][3] = 48;
        secondaryTable[6][3][2][3] = 48;
        secondaryTable[6][3][3][3] = 48;

        // [6][14] repeats [6][12].
        secondaryTable[6][14][0][0] = 32;
        secondaryTable[6][14][1][0] = 30;
        secondaryTable[6][14][2][0] = 24;
        secondaryTable[6][14][3][0] = 48;

        secondaryTable[6][14][0][1] = 31;
        secondaryTable[6][14][1][1] = 30;
        secondaryTable[6][14][2][1] = 48;
        secondaryTable[6][14][3][1] = 30;

        secondaryTable[6][14][0][2] = 25;
        secondaryTable[6][14][1][2] = 48;
        secondaryTable[6][14][2][2] = 16;
        secondaryTable[6][14][3][2] = 48;

        secondaryTable[6][14][0][3] = 48;
        secondaryTable[6][14][1][3] = 48;
        secondaryTable[6][14][2][3] = 48;
        secondaryTable[6][14][3][3] = 48;

        // [6][11] repeats [6][12].
        secondaryTable[6][11][0][0] = 32;
        secondaryTable[6][11][1][0] = 30;
        secondaryTable[6][11][2][0] = 24;
        secondaryTable[6][11][3][0] = 48;

        secondaryTable[6][11][0][1] = 31;
        secondaryTable[6][11][1][1] = 30;
        secondaryTable[6][11][2][1] = 48;
        secondaryTable[6][11][3][1] = 30;

        secondaryTable[6][11][0][2] = 25;
        secondaryTable[6][11][1][2] = 48;
        secondaryTable[6][11][2][2] = 16;
        secondaryTable[6][11][3][2] = 48;

        secondaryTable[6][11][0][3] = 48;
        secondaryTable[6][11][1][3] = 48;
        secondaryTable[6][11][2][3] = 48;
        secondaryTable[6][11][3][3] = 48;

        // [6][12] for k 4 to 7 equals [12][6].
        secondaryTable[6][12][4][0] = 29;
        secondaryTable[6][12][5][0] = 25;
        secondaryTable[6][12][6][0] = 24;
        secondaryTable[6][12][7][0] = 48;

        // [6][12] at l = 1 reads 30, 33, 48, 30.
        secondaryTable[6][12][4][1] = 30;
        secondaryTable[6][12][5][1] = 33;
        secondaryTable[6][12][6][1] = 48;
        secondaryTable[6][12][7][1] = 30;

        secondaryTable[6][12][4][2] = 48;
        secondaryTable[6][12][5][2] = 48;
        secondaryTable[6][12][6][2] = 48;
        secondaryTable[6][12][7][2] = 48;

        secondaryTable[6][12][4][3] = 48;
        secondaryTable[6][12][5][3] = 30;
        secondaryTable[6][12][6][3] = 48;
        secondaryTable[6][12][7][3] = 21;

        // [6][9] for k 4 to 7 repeats [9][6], including 13 at [7][3].
        secondaryTable[6][9][4][0] = 21;
        secondaryTable[6][9][5][0] = 17;
        secondaryTable[6][9][6][0] = 16;
        secondaryTable[6][9][7][0] = 40;

        // [6][9] at l = 1 reads 22, 25, 40, 22.
        secondaryTable[6][9][4][1] = 22;
        secondaryTable[6][9][5][1] = 25;
        secondaryTable[6][9][6][1] = 40;
        secondaryTable[6][9][7][1] = 22;

        secondaryTable[6][9][4][2] = 40;
        secondaryTable[6][9][5][2] = 40;
        secondaryTable[6][9][6][2] = 40;
        secondaryTable[6][9][7][2] = 40;

        secondaryTable[6][9][4][3] = 40;
        secondaryTable[6][9][5][3] = 22;
        secondaryTable[6][9][6][3] = 40;
        secondaryTable[6][9][7][3] = 13;

        // [6][6] for k 4 to 7 differs only at [7][3].
        secondaryTable[6][6][4][0] = 21;
        secondaryTable[6][6][5][0] = 17;
        secondaryTable[6][6][6][0] = 16;
        secondaryTable[6][6][7][0] = 40;

        // [6][6] at l = 1 reads 22, 25, 40, 22, no different from [6][9].
        secondaryTable[6][6][4][1] = 22;
        secondaryTable[6][6][5][1] = 25;
        secondaryTable[6][6][6][1] = 40;
        secondaryTable[6][6][7][1] = 22;

        secondaryTable[6][6][4][2] = 40;
        secondaryTable[6][6][5][2] = 40;
        secondaryTable[6][6][6][2] = 40;
        secondaryTable[6][6][7][2] = 40;

        // [6][6][7][3] is 12. Across [9][9], the two mixed {9, 6} pairs, and [6][6], this cell
        // reads 15, 13, 12.
        secondaryTable[6][6][4][3] = 40;
        secondaryTable[6][6][5][3] = 22;
        secondaryTable[6][6][6][3] = 40;
        secondaryTable[6][6][7][3] = 12;

        // [6][3] for k 4 to 7 repeats [6][12].
        secondaryTable[6][3][4][0] = 29;
        secondaryTable[6][3][5][0] = 25;
        secondaryTable[6][3][6][0] = 24;
        secondaryTable[6][3][7][0] = 48;

        secondaryTable[6][3][4][1] = 30;
        secondaryTable[6][3][5][1] = 33;
        secondaryTable[6][3][6][1] = 48;
        secondaryTable[6][3][7][1] = 30;

        secondaryTable[6][3][4][2] = 48;
        secondaryTable[6][3][5][2] = 48;
        secondaryTable[6][3][6][2] = 48;
        secondaryTable[6][3][7][2] = 48;

        secondaryTable[6][3][4][3] = 48;
        secondaryTable[6][3][5][3] = 30;
        secondaryTable[6][3][6][3] = 48;
        secondaryTable[6][3][7][3] = 21;

        // [6][14] for k 4 to 7 repeats [6][12].
        secondaryTable[6][14][4][0] = 29;
        secondaryTable[6][14][5][0] = 25;
        secondaryTable[6][14][6][0] = 24;
        secondaryTable[6][14][7][0] = 48;

        secondaryTable[6][14][4][1] = 30;
        secondaryTable[6][14][5][1] = 33;
        secondaryTable[6][14][6][1] = 48;
        secondaryTable[6][14][7][1] = 30;

        secondaryTable[6][14][4][2] = 48;
        secondaryTable[6][14][5][2] = 48;
        secondaryTable[6][14][6][2] = 48;
        secondaryTable[6][14][7][2] = 48;

        secondaryTable[6][14][4][3] = 48;
        secondaryTable[6][14][5][3] = 30;
        secondaryTable[6][14][6][3] = 48;
        secondaryTable[6][14][7][3] = 21;

        // [6][11] for k 4 to 7 repeats [6][12].
        secondaryTable[6][11][4][0] = 29;
        secondaryTable[6][11][5][0] = 25;
        secondaryTable[6][11][6][0] = 24;
        secondaryTable[6][11][7][0] = 48;

        secondaryTable[6][11][4][1] = 30;
        secondaryTable[6][11][5][1] = 33;
        secondaryTable[6][11][6][1] = 48;
        secondaryTable[6][11][7][1] = 30;

        secondaryTable[6][11][4][2] = 48;
        secondaryTable[6][11][5][2] = 48;
        secondaryTable[6][11][6][2] = 48;
        secondaryTable[6][11][7][2] = 48;

        secondaryTable[6][11][4][3] = 48;
        secondaryTable[6][11][5][3] = 30;
        secondaryTable[6][11][6][3] = 48;
        secondaryTable[6][11][7][3] = 21;

        // [6][12] for k 8 to 11 equals [12][6].
        secondaryTable[6][12][8][0] = 18;
        secondaryTable[6][12][9][0] = 14;
        secondaryTable[6][12][10][0] = 12;
        secondaryTable[6][12][11][0] = 48;

        // [6][12] at l = 1 is flat at 48.
        secondaryTable[6][12][8][1] = 48;
        secondaryTable[6][12][9][1] = 48;
        secondaryTable[6][12][10][1] = 48;
        secondaryTable[6][12][11][1] = 48;

        secondaryTable[6][12][8][2] = 16;
        secondaryTable[6][12][9][2] = 48;
        secondaryTable[6][12][10][2] = 30;
        secondaryTable[6][12][11][2] = 48;

        secondaryTable[6][12][8][3] = 48;
        secondaryTable[6][12][9][3] = 48;
        secondaryTable[6][12][10][3] = 48;
        secondaryTable[6][12][11][3] = 48;

        // [6][9] for k 8 to 11 repeats [9][6], with 10 at [8][0].
        secondaryTable[6][9][8][0] = 10;
        secondaryTable[6][9][9][0] = 6;
        secondaryTable[6][9][10][0] = 4;
        secondaryTable[6][9][11][0] = 40;

        // [6][9] at l = 1 is flat at 40.
        secondaryTable[6][9][8][1] = 40;
        secondaryTable[6][9][9][1] = 40;
        secondaryTable[6][9][10][1] = 40;
        secondaryTable[6][9][11][1] = 40;

        secondaryTable[6][9][8][2] = 8;
        secondaryTable[6][9][9][2] = 40;
        secondaryTable[6][9][10][2] = 22;
        secondaryTable[6][9][11][2] = 40;

        secondaryTable[6][9][8][3] = 40;
        secondaryTable[6][9][9][3] = 40;
        secondaryTable[6][9][10][3] = 40;
        secondaryTable[6][9][11][3] = 40;

        // [6][6][8][0] is 12. Across [9][9], the two mixed {9, 6} pairs, and [6][6], this cell
        // reads 8, 10, 12.
        secondaryTable[6][6][8][0] = 12;
        // 6, 4 and 40 match [9][9], [9][6] and [6][9]; only k = 8 differs among the four pairs
        // drawn from {9, 6}.
        secondaryTable[6][6][9][0] = 6;
        secondaryTable[6][6][10][0] = 4;
        secondaryTable[6][6][11][0] = 40;

        secondaryTable[6][6][8][1] = 40;
        secondaryTable[6][6][9][1] = 40;
        secondaryTable[6][6][10][1] = 40;
        secondaryTable[6][6][11][1] = 40;

        // [6][6] at l = 2 reads 8, 40, 22, 40, the rule values.
        secondaryTable[6][6][8][2] = 8;
        secondaryTable[6][6][9][2] = 40;
        secondaryTable[6][6][10][2] = 22;
        secondaryTable[6][6][11][2] = 40;

        secondaryTable[6][6][8][3] = 40;
        secondaryTable[6][6][9][3] = 40;
        secondaryTable[6][6][10][3] = 40;
        secondaryTable[6][6][11][3] = 40;

        // [6][3] for k 8 to 11 repeats [6][12].
        secondaryTable[6][3][8][0] = 18;
        secondaryTable[6][3][9][0] = 14;
        secondaryTable[6][3][10][0] = 12;
        secondaryTable[6][3][11][0] = 48;

        secondaryTable[6][3][8][1] = 48;
        secondaryTable[6][3][9][1] = 48;
        secondaryTable[6][3][10][1] = 48;
        secondaryTable[6][3][11][1] = 48;

        secondaryTable[6][3][8][2] = 16;
        secondaryTable[6][3][9][2] = 48;
        secondaryTable[6][3][10][2] = 30;
        secondaryTable[6][3][11][2] = 48;

        secondaryTable[6][3][8][3] = 48;
        secondaryTable[6][3][9][3] = 48;
        secondaryTable[6][3][10][3] = 48;
        secondaryTable[6][3][11][3] = 48;

        // [6][14] for k 8 to 11 repeats [6][12].
        secondaryTable[6][14][8][0] = 18;
        secondaryTable[6][14][9][0] = 14;
        secondaryTable[6][14][10][0] = 12;
        secondaryTable[6][14][11][0] = 48;

        secondaryTable[6][14][8][1] = 48;
        secondaryTable[6][14][9][1] = 48;
        secondaryTable[6][14][10][1] = 48;
        secondaryTable[6][14][11][1] = 48;

        secondaryTable[6][14][8][2] = 16;
        secondaryTable[6][14][9][2] = 48;
        secondaryTable[6][14][10][2] = 30;
        secondaryTable[6][14][11][2] = 48;

        secondaryTable[6][14][8][3] = 48;
        secondaryTable[6][14][9][3] = 48;
        secondaryTable[6][14][10][3] = 48;
        secondaryTable[6][14][11][3] = 48;

        // [6][11] for k 8 to 11 repeats [6][12].
        secondaryTable[6][11][8][0] = 18;
        secondaryTable[6][11][9][0] = 14;
        secondaryTable[6][11][10][0] = 12;
        secondaryTable[6][11][11][0] = 48;

        secondaryTable[6][11][8][1] = 48;
        secondaryTable[6][11][9][1] = 48;
        secondaryTable[6][11][10][1] = 48;
        secondaryTable[6][11][11][1] = 48;

        secondaryTable[6][11][8][2] = 16;
        secondaryTable[6][11][9][2] = 48;
        secondaryTable[6][11][10][2] = 30;
        secondaryTable[6][11][11][2] = 48;

        secondaryTable[6][11][8][3] = 48;
        secondaryTable[6][11][9][3] = 48;
        secondaryTable[6][11][10][3] = 48;
        secondaryTable[6][11][11][3] = 48;

        // [6][12] for k 12 to 15 equals [12][6].
        secondaryTable[6][12][12][0] = 48;
        secondaryTable[6][12][13][0] = 48;
        secondaryTable[6][12][14][0] = 48;
        secondaryTable[6][12][15][0] = 48;

        // [6][12] at l = 1 reads 33, 27, 48, 30.
        secondaryTable[6][12][12][1] = 33;
        secondaryTable[6][12][13][1] = 27;
        secondaryTable[6][12][14][1] = 48;
        secondaryTable[6][12][15][1] = 30;

        secondaryTable[6][12][12][2] = 48;
        secondaryTable[6][12][13][2] = 48;
        secondaryTable[6][12][14][2] = 48;
        secondaryTable[6][12][15][2] = 48;

        secondaryTable[6][12][12][3] = 48;
        secondaryTable[6][12][13][3] = 25;
        secondaryTable[6][12][14][3] = 48;
        secondaryTable[6][12][15][3] = 20;

        // [6][9] for k 12 to 15 equals [9][6].
        secondaryTable[6][9][12][0] = 40;
        secondaryTable[6][9][13][0] = 40;
        secondaryTable[6][9][14][0] = 40;
        secondaryTable[6][9][15][0] = 40;

        // [6][9] at l = 1 reads 25, 19, 40, 22.
        secondaryTable[6][9][12][1] = 25;
        secondaryTable[6][9][13][1] = 19;
        secondaryTable[6][9][14][1] = 40;
        secondaryTable[6][9][15][1] = 22;

        secondaryTable[6][9][12][2] = 40;
        secondaryTable[6][9][13][2] = 40;
        secondaryTable[6][9][14][2] = 40;
        secondaryTable[6][9][15][2] = 40;

        secondaryTable[6][9][12][3] = 40;
        secondaryTable[6][9][13][3] = 17;
        secondaryTable[6][9][14][3] = 40;
        secondaryTable[6][9][15][3] = 12;

        // [6][6] for k 12 to 15 is the same as [9][9] and [9][6].
        secondaryTable[6][6][12][0] = 40;
        secondaryTable[6][6][13][0] = 40;
        secondaryTable[6][6][14][0] = 40;
        secondaryTable[6][6][15][0] = 40;

        secondaryTable[6][6][12][1] = 25;
        secondaryTable[6][6][13][1] = 19;
        secondaryTable[6][6][14][1] = 40;
        secondaryTable[6][6][15][1] = 22;

        secondaryTable[6][6][12][2] = 40;
        secondaryTable[6][6][13][2] = 40;
        secondaryTable[6][6][14][2] = 40;
        secondaryTable[6][6][15][2] = 40;

        // [6][6] at l = 3 reads 40, 17, 40, 12, matching [9][9], with 12 the lowest value here.
        secondaryTable[6][6][12][3] = 40;
        secondaryTable[6][6][13][3] = 17;
        secondaryTable[6][6][14][3] = 40;
        secondaryTable[6][6][15][3] = 12;

        // [6][3] for k 12 to 15 repeats [6][12].
        secondaryTable[6][3][12][0] = 48;
        secondaryTable[6][3][13][0] = 48;
        secondaryTable[6][3][14][0] = 48;
        secondaryTable[6][3][15][0] = 48;

        secondaryTable[6][3][12][1] = 33;
        secondaryTable[6][3][13][1] = 27;
        secondaryTable[6][3][14][1] = 48;
        secondaryTable[6][3][15][1] = 30;

        secondaryTable[6][3][12][2] = 48;
        secondaryTable[6][3][13][2] = 48;
        secondaryTable[6][3][14][2] = 48;
        secondaryTable[6][3][15][2] = 48;

        secondaryTable[6][3][12][3] = 48;
        secondaryTable[6][3][13][3] = 25;
        secondaryTable[6][3][14][3] = 48;
        secondaryTable[6][3][15][3] = 20;

        // [6][14] for k 12 to 15 repeats [6][12].
        secondaryTable[6][14][12][0] = 48;
        secondaryTable[6][14][13][0] = 48;
        secondaryTable[6][14][14][0] = 48;
        secondaryTable[6][14][15][0] = 48;

        secondaryTable[6][14][12][1] = 33;
        secondaryTable[6][14][13][1] = 27;
        secondaryTable[6][14][14][1] = 48;
        secondaryTable[6][14][15][1] = 30;

        secondaryTable[6][14][12][2] = 48;
        secondaryTable[6][14][13][2] = 48;
        secondaryTable[6][14][14][2] = 48;
        secondaryTable[6][14][15][2] = 48;

        secondaryTable[6][14][12][3] = 48;
        secondaryTable[6][14][13][3] = 25;
        secondaryTable[6][14][14][3] = 48;
        secondaryTable[6][14][15][3] = 20;

        // [6][11] for k 12 to 15 repeats [6][12]. This is the last block with i = 6.
        secondaryTable[6][11][12][0] = 48;
        secondaryTable[6][11][13][0] = 48;
        secondaryTable[6][11][14][0] = 48;
        secondaryTable[6][11][15][0] = 48;

        secondaryTable[6][11][12][1] = 33;
        secondaryTable[6][11][13][1] = 27;
        secondaryTable[6][11][14][1] = 48;
        secondaryTable[6][11][15][1] = 30;

        secondaryTable[6][11][12][2] = 48;
        secondaryTable[6][11][13][2] = 48;
        secondaryTable[6][11][14][2] = 48;
        secondaryTable[6][11][15][2] = 48;

        secondaryTable[6][11][12][3] = 48;
        secondaryTable[6][11][13][3] = 25;
        secondaryTable[6][11][14][3] = 48;
        // This ends i = 6. [6][6] is the second pair whose values no other pair in this table
        // repeats.
        secondaryTable[6][11][15][3] = 20;

        // i = 3 returns to the layout used for i = 12: for k 0 to 3, each l runs across all six j
        // values. Every cell equals the matching [12][j] cell, including the -7 shift for j = 9
        // and 6.
        secondaryTable[3][12][0][0] = 39;
        // 37, 31 and 55 follow 39, as in [12][12].
        secondaryTable[3][12][1][0] = 37;
        secondaryTable[3][12][2][0] = 31;
        secondaryTable[3][12][3][0] = 55;

        // 39 - 7 = 32, the same shift as in [12][9].
        secondaryTable[3][9][0][0] = 32;
        secondaryTable[3][9][1][0] = 30;
        secondaryTable[3][9][2][0] = 24;
        secondaryTable[3][9][3][0] = 48;

        // [3][6] matches [3][9] here: 32, 30, 24, 48.
        secondaryTable[3][6][0][0] = 32;
        secondaryTable[3][6][1][0] = 30;
        secondaryTable[3][6][2][0] = 24;
        secondaryTable[3][6][3][0] = 48;

        // [3][3] at l = 0 reads 39, 37, 31, 55.
        secondaryTable[3][3][0][0] = 39;
        secondaryTable[3][3][1][0] = 37;
        secondaryTable[3][3][2][0] = 31;
        secondaryTable[3][3][3][0] = 55;

        secondaryTable[3][14][0][0] = 39;
        secondaryTable[3][14][1][0] = 37;
        secondaryTable[3][14][2][0] = 31;
        secondaryTable[3][14][3][0] = 55;

        secondaryTable[3][11][0][0] = 39;
        secondaryTable[3][11][1][0] = 37;
        secondaryTable[3][11][2][0] = 31;
        secondaryTable[3][11][3][0] = 55;

        // l = 1 for k 0 to 3 runs across the six j values in the order 12, 9, 6, 3, 14, 11 again.
        secondaryTable[3][12][0][1] = 38;
        secondaryTable[3][12][1][1] = 37;
        secondaryTable[3][12][2][1] = 55;
        secondaryTable[3][12][3][1] = 37;

        secondaryTable[3][9][0][1] = 31;
        secondaryTable[3][9][1][1] = 30;
        secondaryTable[3][9][2][1] = 48;
        secondaryTable[3][9][3][1] = 30;

        secondaryTable[3][6][0][1] = 31;
        secondaryTable[3][6][1][1] = 30;
        secondaryTable[3][6][2][1] = 48;
        secondaryTable[3][6][3][1] = 30;

        secondaryTable[3][3][0][1] = 38;
        secondaryTable[3][3][1][1] = 37;
        secondaryTable[3][3][2][1] = 55;
        secondaryTable[3][3][3][1] = 37;

        secondaryTable[3][14][0][1] = 38;
        secondaryTable[3][14][1][1] = 37;
        secondaryTable[3][14][2][1] = 55;
        secondaryTable[3][14][3][1] = 37;

        secondaryTable[3][11][0][1] = 38;
        secondaryTable[3][11][1][1] = 37;
        secondaryTable[3][11][2][1] = 55;
        secondaryTable[3][11][3][1] = 37;

        // l = 2 for k 0 to 3 holds 32, 55, 23, 55 for j = 12, 3, 14 and 11, and 25, 48, 16, 48 for
        // j = 9 and 6.
        secondaryTable[3][12][0][2] = 32;
        secondaryTable[3][12][1][2] = 55;
        secondaryTable[3][12][2][2] = 23;
        secondaryTable[3][12][3][2] = 55;

        secondaryTable[3][9][0][2] = 25;
        secondaryTable[3][9][1][2] = 48;
        secondaryTable[3][9][2][2] = 16;
        secondaryTable[3][9][3][2] = 48;

        secondaryTable[3][6][0][2] = 25;
        secondaryTable[3][6][1][2] = 48;
        secondaryTable[3][6][2][2] = 16;
        secondaryTable[3][6][3][2] = 48;

        secondaryTable[3][3][0][2] = 32;
        secondaryTable[3][3][1][2] = 55;
        secondaryTable[3][3][2][2] = 23;
        secondaryTable[3][3][3][2] = 55;

        secondaryTable[3][14][0][2] = 32;
        secondaryTable[3][14][1][2] = 55;
        secondaryTable[3][14][2][2] = 23;
        secondaryTable[3][14][3][2] = 55;

        secondaryTable[3][11][0][2] = 32;
        secondaryTable[3][11][1][2] = 55;
        secondaryTable[3][11][2][2] = 23;
        secondaryTable[3][11][3][2] = 55;

        // l = 3 for k 0 to 3 is flat at 55 for j = 12, 3, 14 and 11 and flat at 48 for j = 9 and
        // 6.
        secondaryTable[3][12][0][3] = 55;
        secondaryTable[3][12][1][3] = 55;
        secondaryTable[3][12][2][3] = 55;
        secondaryTable[3][12][3][3] = 55;

        secondaryTable[3][9][0][3] = 48;
        secondaryTable[3][9][1][3] = 48;
        secondaryTable[3][9][2][3] = 48;
        secondaryTable[3][9][3][3] = 48;

        secondaryTable[3][6][0][3] = 48;
        secondaryTable[3][6][1][3] = 48;
        secondaryTable[3][6][2][3] = 48;
        secondaryTable[3][6][3][3] = 48;

        secondaryTable[3][3][0][3] = 55;
        secondaryTable[3][3][1][3] = 55;
        secondaryTable[3][3][2][3] = 55;
        secondaryTable[3][3][3][3] = 55;

        secondaryTable[3][14][0][3] = 55;
        secondaryTable[3][14][1][3] = 55;
        secondaryTable[3][14][2][3] = 55;
        secondaryTable[3][14][3][3] = 55;

        secondaryTable[3][11][0][3] = 55;
        secondaryTable[3][11][1][3] = 55;
        secondaryTable[3][11][2][3] = 55;
        // This finishes the k 0 to 3 part for i = 3, 96 cells.
        secondaryTable[3][11][3][3] = 55;

        // [3][12] for k 4 to 15 repeats [12][12] block for block.
        secondaryTable[3][12][4][0] = 36;
        secondaryTable[3][12][5][0] = 32;
        secondaryTable[3][12][6][0] = 31;
        secondaryTable[3][12][7][0] = 55;

        // [3][12] at l = 1 reads 37, 40, 55, 37, as in [12][12].
        secondaryTable[3][12][4][1] = 37;
        secondaryTable[3][12][5][1] = 40;
        secondaryTable[3][12][6][1] = 55;
        secondaryTable[3][12][7][1] = 37;

        secondaryTable[3][12][4][2] = 55;
        secondaryTable[3][12][5][2] = 55;
        secondaryTable[3][12][6][2] = 55;
        secondaryTable[3][12][7][2] = 55;

        secondaryTable[3][12][4][3] = 55;
        secondaryTable[3][12][5][3] = 37;
        secondaryTable[3][12][6][3] = 55;
        secondaryTable[3][12][7][3] = 28;

        // [3][12] at l = 0 reads 25, 21, 19, 55 for k 8 to 11.
        secondaryTable[3][12][8][0] = 25;
        secondaryTable[3][12][9][0] = 21;
        secondaryTable[3][12][10][0] = 19;
        secondaryTable[3][12][11][0] = 55;

        secondaryTable[3][12][8][1] = 55;
        secondaryTable[3][12][9][1] = 55;
        secondaryTable[3][12][10][1] = 55;
        secondaryTable[3][12][11][1] = 55;

        secondaryTable[3][12][8][2] = 23;
        secondaryTable[3][12][9][2] = 55;
        secondaryTable[3][12][10][2] = 37;
        secondaryTable[3][12][11][2] = 55;

        secondaryTable[3][12][8][3] = 55;
        secondaryTable[3][12][9][3] = 55;
        secondaryTable[3][12][10][3] = 55;
        secondaryTable[3][12][11][3] = 55;

        // l = 0 for k 12 to 15 is flat at 55.
        secondaryTable[3][12][12][0] = 55;
        secondaryTable[3][12][13][0] = 55;
        secondaryTable[3][12][14][0] = 55;
        secondaryTable[3][12][15][0] = 55;

        secondaryTable[3][12][12][1] = 40;
        secondaryTable[3][12][13][1] = 34;
        secondaryTable[3][12][14][1] = 55;
        secondaryTable[3][12][15][1] = 37;

        secondaryTable[3][12][12][2] = 55;
        secondaryTable[3][12][13][2] = 55;
        secondaryTable[3][12][14][2] = 55;
        secondaryTable[3][12][15][2] = 55;

        // [3][12] at l = 3 reads 55, 32, 55, 27, and with this row all 64 cells of [3][12] are
        // written.
        secondaryTable[3][12][12][3] = 55;
        secondaryTable[3][12][13][3] = 32;
        secondaryTable[3][12][14][3] = 55;
        secondaryTable[3][12][15][3] = 27;

        // [3][9] for k 4 to 7 is [3][12] minus 7, matching [12][9].
        secondaryTable[3][9][4][0] = 29;
        secondaryTable[3][9][5][0] = 25;
        secondaryTable[3][9][6][0] = 24;
        secondaryTable[3][9][7][0] = 48;

        // [3][9] at l = 1 reads 30, 33, 48, 30.
        secondaryTable[3][9][4][1] = 30;
        secondaryTable[3][9][5][1] = 33;
        secondaryTable[3][9][6][1] = 48;
        secondaryTable[3][9][7][1] = 30;

        secondaryTable[3][9][4][2] = 48;
        secondaryTable[3][9][5][2] = 48;
        secondaryTable[3][9][6][2] = 48;
        secondaryTable[3][9][7][2] = 48;

        secondaryTable[3][9][4][3] = 48;
        secondaryTable[3][9][5][3] = 30;
        secondaryTable[3][9][6][3] = 48;
        secondaryTable[3][9][7][3] = 21;

        // [3][6] for k 4 to 7 repeats [3][9].
        secondaryTable[3][6][4][0] = 29;
        secondaryTable[3][6][5][0] = 25;
        secondaryTable[3][6][6][0] = 24;
        secondaryTable[3][6][7][0] = 48;

        // [3][6] at l = 1 reads 30, 33, 48, 30, the same as [3][9].
        secondaryTable[3][6][4][1] = 30;
        secondaryTable[3][6][5][1] = 33;
        secondaryTable[3][6][6][1] = 48;
        secondaryTable[3][6][7][1] = 30;

        secondaryTable[3][6][4][2] = 48;
        secondaryTable[3][6][5][2] = 48;
        secondaryTable[3][6][6][2] = 48;
        secondaryTable[3][6][7][2] = 48;

        secondaryTable[3][6][4][3] = 48;
        secondaryTable[3][6][5][3] = 30;
        secondaryTable[3][6][6][3] = 48;
        secondaryTable[3][6][7][3] = 21;

        // [3][3], [3][14] and [3][11] for k 4 to 7 repeat [3][12].
        secondaryTable[3][3][4][0] = 36;
        secondaryTable[3][3][5][0] = 32;
        secondaryTable[3][3][6][0] = 31;
        secondaryTable[3][3][7][0] = 55;

        secondaryTable[3][3][4][1] = 37;
        secondaryTable[3][3][5][1] = 40;
        secondaryTable[3][3][6][1] = 55;
        secondaryTable[3][3][7][1] = 37;

        secondaryTable[3][3][4][2] = 55;
        secondaryTable[3][3][5][2] = 55;
        secondaryTable[3][3][6][2] = 55;
        secondaryTable[3][3][7][2] = 55;

        // [3][3] at l = 3 reads 55, 37, 55, 28.
        secondaryTable[3][3][4][3] = 55;
        secondaryTable[3][3][5][3] = 37;
        secondaryTable[3][3][6][3] = 55;
        secondaryTable[3][3][7][3] = 28;

        secondaryTable[3][14][4][0] = 36;
        secondaryTable[3][14][5][0] = 32;
        secondaryTable[3][14][6][0] = 31;
        secondaryTable[3][14][7][0] = 55;

        secondaryTable[3][14][4][1] = 37;
        secondaryTable[3][14][5][1] = 40;
        secondaryTable[3][14][6][1] = 55;
        secondaryTable[3][14][7][1] = 37;

        secondaryTable[3][14][4][2] = 55;
        secondaryTable[3][14][5][2] = 55;
        secondaryTable[3][14][6][2] = 55;
        secondaryTable[3][14][7][2] = 55;

        secondaryTable[3][14][4][3] = 55;
        secondaryTable[3][14][5][3] = 37;
        secondaryTable[3][14][6][3] = 55;
        secondaryTable[3][14][7][3] = 28;

        secondaryTable[3][11][4][0] = 36;
        secondaryTable[3][11][5][0] = 32;
        secondaryTable[3][11][6][0] = 31;
        secondaryTable[3][11][7][0] = 55;

        secondaryTable[3][11][4][1] = 37;
        secondaryTable[3][11][5][1] = 40;
        secondaryTable[3][11][6][1] = 55;
        secondaryTable[3][11][7][1] = 37;

        secondaryTable[3][11][4][2] = 55;
        secondaryTable[3][11][5][2] = 55;
        secondaryTable[3][11][6][2] = 55;
        secondaryTable[3][11][7][2] = 55;

        secondaryTable[3][11][4][3] = 55;
        secondaryTable[3][11][5][3] = 37;
        secondaryTable[3][11][6][3] = 55;
        secondaryTable[3][11][7][3] = 28;

        // [3][9] for k 8 to 11 is [3][12] minus 7: 25 becomes 18, 23 becomes 16, and 37 becomes
        // 30.
        secondaryTable[3][9][8][0] = 18;
        secondaryTable[3][9][9][0] = 14;
        secondaryTable[3][9][10][0] = 12;
        secondaryTable[3][9][11][0] = 48;

        // [3][9] at l = 1 is flat at 48.
        secondaryTable[3][9][8][1] = 48;
        secondaryTable[3][9][9][1] = 48;
        secondaryTable[3][9][10][1] = 48;
        secondaryTable[3][9][11][1] = 48;

        secondaryTable[3][9][8][2] = 16;
        secondaryTable[3][9][9][2] = 48;
        secondaryTable[3][9][10][2] = 30;
        secondaryTable[3][9][11][2] = 48;

        secondaryTable[3][9][8][3] = 48;
        secondaryTable[3][9][9][3] = 48;
        secondaryTable[3][9][10][3] = 48;
        secondaryTable[3][9][11][3] = 48;

        // [3][6] for k 8 to 11 repeats [3][9].
        secondaryTable[3][6][8][0] = 18;
        secondaryTable[3][6][9][0] = 14;
        secondaryTable[3][6][10][0] = 12;
        secondaryTable[3][6][11][0] = 48;

        secondaryTable[3][6][8][1] = 48;
        secondaryTable[3][6][9][1] = 48;
        secondaryTable[3][6][10][1] = 48;
        secondaryTable[3][6][11][1] = 48;

        secondaryTable[3][6][8][2] = 16;
        secondaryTable[3][6][9][2] = 48;
        secondaryTable[3][6][10][2] = 30;
        secondaryTable[3][6][11][2] = 48;

        secondaryTable[3][6][8][3] = 48;
        secondaryTable[3][6][9][3] = 48;
        secondaryTable[3][6][10][3] = 48;
        secondaryTable[3][6][11][3] = 48;

        // [3][3], [3][14] and [3][11] for k 8 to 11 repeat [3][12].
        secondaryTable[3][3][8][0] = 25;
        secondaryTable[3][3][9][0] = 21;
        secondaryTable[3][3][10][0] = 19;
        secondaryTable[3][3][11][0] = 55;

        secondaryTable[3][3][8][1] = 55;
        secondaryTable[3][3][9][1] = 55;
        secondaryTable[3][3][10][1] = 55;
        secondaryTable[3][3][11][1] = 55;

        // [3][3] at l = 2 reads 23, 55, 37, 55.
        secondaryTable[3][3][8][2] = 23;
        secondaryTable[3][3][9][2] = 55;
        secondaryTable[3][3][10][2] = 37;
        secondaryTable[3][3][11][2] = 55;

        secondaryTable[3][3][8][3] = 55;
        secondaryTable[3][3][9][3] = 55;
        secondaryTable[3][3][10][3] = 55;
        secondaryTable[3][3][11][3] = 55;

        secondaryTable[3][14][8][0] = 25;
        secondaryTable[3][14][9][0] = 21;
        secondaryTable[3][14][10][0] = 19;
        secondaryTable[3][14][11][0] = 55;

        secondaryTable[3][14][8][1] = 55;
        secondaryTable[3][14][9][1] = 55;
        secondaryTable[3][14][10][1] = 55;
        secondaryTable[3][14][11][1] = 55;

        secondaryTable[3][14][8][2] = 23;
        secondaryTable[3][14][9][2] = 55;
        secondaryTable[3][14][10][2] = 37;
        secondaryTable[3][14][11][2] = 55;

        secondaryTable[3][14][8][3] = 55;
        secondaryTable[3][14][9][3] = 55;
        secondaryTable[3][14][10][3] = 55;
        secondaryTable[3][14][11][3] = 55;

        secondaryTable[3][11][8][0] = 25;
        secondaryTable[3][11][9][0] = 21;
        secondaryTable[3][11][10][0] = 19;
        secondaryTable[3][11][11][0] = 55;

        secondaryTable[3][11][8][1] = 55;
        secondaryTable[3][11][9][1] = 55;
        secondaryTable[3][11][10][1] = 55;
        secondaryTable[3][11][11][1] = 55;

        secondaryTable[3][11][8][2] = 23;
        secondaryTable[3][11][9][2] = 55;
        secondaryTable[3][11][10][2] = 37;
        secondaryTable[3][11][11][2] = 55;

        secondaryTable[3][11][8][3] = 55;
        secondaryTable[3][11][9][3] = 55;
        secondaryTable[3][11][10][3] = 55;
        secondaryTable[3][11][11][3] = 55;

        // [3][9] for k 12 to 15 is [3][12] minus 7: 40 becomes 33, 34 becomes 27, and 27 becomes
        // 20.
        secondaryTable[3][9][12][0] = 48;
        secondaryTable[3][9][13][0] = 48;
        secondaryTable[3][9][14][0] = 48;
        secondaryTable[3][9][15][0] = 48;

        // [3][9] at l = 1 reads 33, 27, 48, 30.
        secondaryTable[3][9][12][1] = 33;
        secondaryTable[3][9][13][1] = 27;
        secondaryTable[3][9][14][1] = 48;
        secondaryTable[3][9][15][1] = 30;

        secondaryTable[3][9][12][2] = 48;
        secondaryTable[3][9][13][2] = 48;
        secondaryTable[3][9][14][2] = 48;
        secondaryTable[3][9][15][2] = 48;

        secondaryTable[3][9][12][3] = 48;
        secondaryTable[3][9][13][3] = 25;
        secondaryTable[3][9][14][3] = 48;
        secondaryTable[3][9][15][3] = 20;

        // [3][6] for k 12 to 15 repeats [3][9].
        secondaryTable[3][6][12][0] = 48;
        secondaryTable[3][6][13][0] = 48;
        secondaryTable[3][6][14][0] = 48;
        secondaryTable[3][6][15][0] = 48;

        secondaryTable[3][6][12][1] = 33;
        secondaryTable[3][6][13][1] = 27;
        secondaryTable[3][6][14][1] = 48;
        secondaryTable[3][6][15][1] = 30;

        secondaryTable[3][6][12][2] = 48;
        secondaryTable[3][6][13][2] = 48;
        secondaryTable[3][6][14][2] = 48;
        secondaryTable[3][6][15][2] = 48;

        secondaryTable[3][6][12][3] = 48;
        secondaryTable[3][6][13][3] = 25;
        secondaryTable[3][6][14][3] = 48;
        secondaryTable[3][6][15][3] = 20;

        // [3][3], [3][14] and [3][11] for k 12 to 15 repeat [3][12]. This is the last block with i
        // = 3.
        secondaryTable[3][3][12][0] = 55;
        secondaryTable[3][3][13][0] = 55;
        secondaryTable[3][3][14][0] = 55;
        secondaryTable[3][3][15][0] = 55;

        secondaryTable[3][3][12][1] = 40;
        secondaryTable[3][3][13][1] = 34;
        secondaryTable[3][3][14][1] = 55;
        secondaryTable[3][3][15][1] = 37;

        secondaryTable[3][3][12][2] = 55;
        secondaryTable[3][3][13][2] = 55;
        secondaryTable[3][3][14][2] = 55;
        secondaryTable[3][3][15][2] = 55;

        // [3][3] at l = 3 reads 55, 32, 55, 27.
        secondaryTable[3][3][12][3] = 55;
        secondaryTable[3][3][13][3] = 32;
        secondaryTable[3][3][14][3] = 55;
        secondaryTable[3][3][15][3] = 27;

        secondaryTable[3][14][12][0] = 55;
        secondaryTable[3][14][13][0] = 55;
        secondaryTable[3][14][14][0] = 55;
        secondaryTable[3][14][15][0] = 55;

        secondaryTable[3][14][12][1] = 40;
        secondaryTable[3][14][13][1] = 34;
        secondaryTable[3][14][14][1] = 55;
        secondaryTable[3][14][15][1] = 37;

        secondaryTable[3][14][12][2] = 55;
        secondaryTable[3][14][13][2] = 55;
        secondaryTable[3][14][14][2] = 55;
        secondaryTable[3][14][15][2] = 55;

        secondaryTable[3][14][12][3] = 55;
        secondaryTable[3][14][13][3] = 32;
        secondaryTable[3][14][14][3] = 55;
        secondaryTable[3][14][15][3] = 27;

        secondaryTable[3][11][12][0] = 55;
        secondaryTable[3][11][13][0] = 55;
        secondaryTable[3][11][14][0] = 55;
        secondaryTable[3][11][15][0] = 55;

        secondaryTable[3][11][12][1] = 40;
        secondaryTable[3][11][13][1] = 34;
        secondaryTable[3][11][14][1] = 55;
        secondaryTable[3][11][15][1] = 37;

        secondaryTable[3][11][12][2] = 55;
        secondaryTable[3][11][13][2] = 55;
        secondaryTable[3][11][14][2] = 55;
        secondaryTable[3][11][15][2] = 55;

        secondaryTable[3][11][12][3] = 55;
        secondaryTable[3][11][13][3] = 32;
        secondaryTable[3][11][14][3] = 55;
        // This ends i = 3: 384 cells, with the same values primaryTable holds under first index 3.
        secondaryTable[3][11][15][3] = 27;

        // i = 14 uses the same layout and the same numbers as i = 12 and i = 3 for every j.
        secondaryTable[14][12][0][0] = 39;
        // 37, 31 and 55 follow 39, as for i = 12 and i = 3.
        secondaryTable[14][12][1][0] = 37;
        secondaryTable[14][12][2][0] = 31;
        secondaryTable[14][12][3][0] = 55;

        // j = 9 is again 7 lower: 39, 37, 31, 55 become 32, 30, 24, 48.
        secondaryTable[14][9][0][0] = 32;
        secondaryTable[14][9][1][0] = 30;
        secondaryTable[14][9][2][0] = 24;
        secondaryTable[14][9][3][0] = 48;

        // [14][6] matches [14][9]: 32, 30, 24, 48.
        secondaryTable[14][6][0][0] = 32;
        secondaryTable[14][6][1][0] = 30;
        secondaryTable[14][6][2][0] = 24;
        secondaryTable[14][6][3][0] = 48;

        secondaryTable[14][3][0][0] = 39;
        secondaryTable[14][3][1][0] = 37;
        secondaryTable[14][3][2][0] = 31;
        secondaryTable[14][3][3][0] = 55;

        // [14][14] at l = 0 reads 39, 37, 31, 55.
        secondaryTable[14][14][0][0] = 39;
        secondaryTable[14][14][1][0] = 37;
        secondaryTable[14][14][2][0] = 31;
        secondaryTable[14][14][3][0] = 55;

        secondaryTable[14][11][0][0] = 39;
        secondaryTable[14][11][1][0] = 37;
        secondaryTable[14][11][2][0] = 31;
        secondaryTable[14][11][3][0] = 55;

        // l = 1 for k 0 to 3 reads 38, 37, 55, 37 for j = 12, 3, 14 and 11.
        secondaryTable[14][12][0][1] = 38;
        secondaryTable[14][12][1][1] = 37;
        secondaryTable[14][12][2][1] = 55;
        secondaryTable[14][12][3][1] = 37;

        secondaryTable[14][9][0][1] = 31;
        secondaryTable[14][9][1][1] = 30;
        secondaryTable[14][9][2][1] = 48;
        secondaryTable[14][9][3][1] = 30;

        secondaryTable[14][6][0][1] = 31;
        secondaryTable[14][6][1][1] = 30;
        secondaryTable[14][6][2][1] = 48;
        secondaryTable[14][6][3][1] = 30;

        secondaryTable[14][3][0][1] = 38;
        secondaryTable[14][3][1][1] = 37;
        secondaryTable[14][3][2][1] = 55;
        secondaryTable[14][3][3][1] = 37;

        secondaryTable[14][14][0][1] = 38;
        secondaryTable[14][14][1][1] = 37;
        secondaryTable[14][14][2][1] = 55;
        secondaryTable[14][14][3][1] = 37;

        secondaryTable[14][11][0][1] = 38;
        secondaryTable[14][11][1][1] = 37;
        secondaryTable[14][11][2][1] = 55;
        secondaryTable[14][11][3][1] = 37;

        // l = 2 reads 32, 55, 23, 55, lowered to 25, 48, 16, 48 for j = 9 and 6.
        secondaryTable[14][12][0][2] = 32;
        secondaryTable[14][12][1][2] = 55;
        secondaryTable[14][12][2][2] = 23;
        secondaryTable[14][12][3][2] = 55;

        secondaryTable[14][9][0][2] = 25;
        secondaryTable[14][9][1][2] = 48;
        secondaryTable[14][9][2][2] = 16;
        secondaryTable[14][9][3][2] = 48;

        secondaryTable[14][6][0][2] = 25;
        secondaryTable[14][6][1][2] = 48;
        secondaryTable[14][6][2][2] = 16;
        secondaryTable[14][6][3][2] = 48;

        secondaryTable[14][3][0][2] = 32;
        secondaryTable[14][3][1][2] = 55;
        secondaryTable[14][3][2][2] = 23;
        secondaryTable[14][3][3][2] = 55;

        secondaryTable[14][14][0][2] = 32;
        secondaryTable[14][14][1][2] = 55;
        secondaryTable[14][14][2][2] = 23;
        secondaryTable[14][14][3][2] = 55;

        secondaryTable[14][11][0][2] = 32;
        secondaryTable[14][11][1][2] = 55;
        secondaryTable[14][11][2][2] = 23;
        secondaryTable[14][11][3][2] = 55;

        // l = 3 is flat for every j, at 55 or 48.
        secondaryTable[14][12][0][3] = 55;
        secondaryTable[14][12][1][3] = 55;
        secondaryTable[14][12][2][3] = 55;
        secondaryTable[14][12][3][3] = 55;

        secondaryTable[14][9][0][3] = 48;
        secondaryTable[14][9][1][3] = 48;
        secondaryTable[14][9][2][3] = 48;
        secondaryTable[14][9][3][3] = 48;

        secondaryTable[14][6][0][3] = 48;
        secondaryTable[14][6][1][3] = 48;
        secondaryTable[14][6][2][3] = 48;
        secondaryTable[14][6][3][3] = 48;

        secondaryTable[14][3][0][3] = 55;
        secondaryTable[14][3][1][3] = 55;
        secondaryTable[14][3][2][3] = 55;
        secondaryTable[14][3][3][3] = 55;

        secondaryTable[14][14][0][3] = 55;
        secondaryTable[14][14][1][3] = 55;
        secondaryTable[14][14][2][3] = 55;
        secondaryTable[14][14][3][3] = 55;

        secondaryTable[14][11][0][3] = 55;
        secondaryTable[14][11][1][3] = 55;
        secondaryTable[14][11][2][3] = 55;
        secondaryTable[14][11][3][3] = 55;

        // [14][12] for k 4 to 15 repeats [12][12].
        secondaryTable[14][12][4][0] = 36;
        secondaryTable[14][12][5][0] = 32;
        secondaryTable[14][12][6][0] = 31;
        secondaryTable[14][12][7][0] = 55;

        // [14][12] at l = 1 reads 37, 40, 55, 37 for k 4 to 7.
        secondaryTable[14][12][4][1] = 37;
        secondaryTable[14][12][5][1] = 40;
        secondaryTable[14][12][6][1] = 55;
        secondaryTable[14][12][7][1] = 37;

        secondaryTable[14][12][4][2] = 55;
        secondaryTable[14][12][5][2] = 55;
        secondaryTable[14][12][6][2] = 55;
        secondaryTable[14][12][7][2] = 55;

        secondaryTable[14][12][4][3] = 55;
        secondaryTable[14][12][5][3] = 37;
        secondaryTable[14][12][6][3] = 55;
        secondaryTable[14][12][7][3] = 28;

        // [14][12] at l = 0 reads 25, 21, 19, 55 for k 8 to 11.
        secondaryTable[14][12][8][0] = 25;
        secondaryTable[14][12][9][0] = 21;
        secondaryTable[14][12][10][0] = 19;
        secondaryTable[14][12][11][0] = 55;

        secondaryTable[14][12][8][1] = 55;
        secondaryTable[14][12][9][1] = 55;
        secondaryTable[14][12][10][1] = 55;
        secondaryTable[14][12][11][1] = 55;

        secondaryTable[14][12][8][2] = 23;
        secondaryTable[14][12][9][2] = 55;
        secondaryTable[14][12][10][2] = 37;
        secondaryTable[14][12][11][2] = 55;

        secondaryTable[14][12][8][3] = 55;
        secondaryTable[14][12][9][3] = 55;
        secondaryTable[14][12][10][3] = 55;
        secondaryTable[14][12][11][3] = 55;

        // l = 0 is flat at 55 for k 12 to 15.
        secondaryTable[14][12][12][0] = 55;
        secondaryTable[14][12][13][0] = 55;
        secondaryTable[14][12][14][0] = 55;
        secondaryTable[14][12][15][0] = 55;

        secondaryTable[14][12][12][1] = 40;
        secondaryTable[14][12][13][1] = 34;
        secondaryTable[14][12][14][1] = 55;
        secondaryTable[14][12][15][1] = 37;

        secondaryTable[14][12][12][2] = 55;
        secondaryTable[14][12][13][2] = 55;
        secondaryTable[14][12][14][2] = 55;
        secondaryTable[14][12][15][2] = 55;

        secondaryTable[14][12][12][3] = 55;
        secondaryTable[14][12][13][3] = 32;
        secondaryTable[14][12][14][3] = 55;
        secondaryTable[14][12][15][3] = 27;

        // [14][9] for k 4 to 7 is [14][12] minus 7. [14][6], which follows, holds the same
        // numbers.
        secondaryTable[14][9][4][0] = 29;
        secondaryTable[14][9][5][0] = 25;
        secondaryTable[14][9][6][0] = 24;
        secondaryTable[14][9][7][0] = 48;

        // [14][9] at l = 1 reads 30, 33, 48, 30.
        secondaryTable[14][9][4][1] = 30;
        secondaryTable[14][9][5][1] = 33;
        secondaryTable[14][9][6][1] = 48;
        secondaryTable[14][9][7][1] = 30;

        secondaryTable[14][9][4][2] = 48;
        secondaryTable[14][9][5][2] = 48;
        secondaryTable[14][9][6][2] = 48;
        secondaryTable[14][9][7][2] = 48;

        secondaryTable[14][9][4][3] = 48;
        secondaryTable[14][9][5][3] = 30;
        secondaryTable[14][9][6][3] = 48;
        secondaryTable[14][9][7][3] = 21;

        // [14][6] repeats [14][9] at l = 0: 29, 25, 24, 48.
        secondaryTable[14][6][4][0] = 29;
        secondaryTable[14][6][5][0] = 25;
        secondaryTable[14][6][6][0] = 24;
        secondaryTable[14][6][7][0] = 48;

        secondaryTable[14][6][4][1] = 30;
        secondaryTable[14][6][5][1] = 33;
        secondaryTable[14][6][6][1] = 48;
        secondaryTable[14][6][7][1] = 30;

        secondaryTable[14][6][4][2] = 48;
        secondaryTable[14][6][5][2] = 48;
        secondaryTable[14][6][6][2] = 48;
        secondaryTable[14][6][7][2] = 48;

        secondaryTable[14][6][4][3] = 48;
        secondaryTable[14][6][5][3] = 30;
        secondaryTable[14][6][6][3] = 48;
        secondaryTable[14][6][7][3] = 21;

        // [14][3], [14][14] and [14][11] for k 4 to 7 repeat [14][12].
        secondaryTable[14][3][4][0] = 36;
        secondaryTable[14][3][5][0] = 32;
        secondaryTable[14][3][6][0] = 31;
        secondaryTable[14][3][7][0] = 55;

        secondaryTable[14][3][4][1] = 37;
        secondaryTable[14][3][5][1] = 40;
        secondaryTable[14][3][6][1] = 55;
        secondaryTable[14][3][7][1] = 37;

        secondaryTable[14][3][4][2] = 55;
        secondaryTable[14][3][5][2] = 55;
        secondaryTable[14][3][6][2] = 55;
        secondaryTable[14][3][7][2] = 55;

        secondaryTable[14][3][4][3] = 55;
        secondaryTable[14][3][5][3] = 37;
        secondaryTable[14][3][6][3] = 55;
        secondaryTable[14][3][7][3] = 28;

        // [14][14] at l = 0 reads 36, 32, 31, 55.
        secondaryTable[14][14][4][0] = 36;
        secondaryTable[14][14][5][0] = 32;
        secondaryTable[14][14][6][0] = 31;
        secondaryTable[14][14][7][0] = 55;

        secondaryTable[14][14][4][1] = 37;
        secondaryTable[14][14][5][1] = 40;
        secondaryTable[14][14][6][1] = 55;
        secondaryTable[14][14][7][1] = 37;

        secondaryTable[14][14][4][2] = 55;
        secondaryTable[14][14][5][2] = 55;
        secondaryTable[14][14][6][2] = 55;
        secondaryTable[14][14][7][2] = 55;

        secondaryTable[14][14][4][3] = 55;
        secondaryTable[14][14][5][3] = 37;
        secondaryTable[14][14][6][3] = 55;
        secondaryTable[14][14][7][3] = 28;

        secondaryTable[14][11][4][0] = 36;
        secondaryTable[14][11][5][0] = 32;
        secondaryTable[14][11][6][0] = 31;
        secondaryTable[14][11][7][0] = 55;

        secondaryTable[14][11][4][1] = 37;
        secondaryTable[14][11][5][1] = 40;
        secondaryTable[14][11][6][1] = 55;
        secondaryTable[14][11][7][1] = 37;

        secondaryTable[14][11][4][2] = 55;
        secondaryTable[14][11][5][2] = 55;
        secondaryTable[14][11][6][2] = 55;
        secondaryTable[14][11][7][2] = 55;

        secondaryTable[14][11][4][3] = 55;
        secondaryTable[14][11][5][3] = 37;
        secondaryTable[14][11][6][3] = 55;
        secondaryTable[14][11][7][3] = 28;

        // [14][9] for k 8 to 11 is [14][12] minus 7. [14][6], which follows, holds the same
        // numbers.
        secondaryTable[14][9][8][0] = 18;
        secondaryTable[14][9][9][0] = 14;
        secondaryTable[14][9][10][0] = 12;
        secondaryTable[14][9][11][0] = 48;

        // [14][9] at l = 1 is flat at 48.
        secondaryTable[14][9][8][1] = 48;
        secondaryTable[14][9][9][1] = 48;
        secondaryTable[14][9][10][1] = 48;
        secondaryTable[14][9][11][1] = 48;

        secondaryTable[14][9][8][2] = 16;
        secondaryTable[14][9][9][2] = 48;
        secondaryTable[14][9][10][2] = 30;
        secondaryTable[14][9][11][2] = 48;

        secondaryTable[14][9][8][3] = 48;
        secondaryTable[14][9][9][3] = 48;
        secondaryTable[14][9][10][3] = 48;
        secondaryTable[14][9][11][3] = 48;

        // [14][6] at l = 0 reads 18, 14, 12, 48.
        secondaryTable[14][6][8][0] = 18;
        secondaryTable[14][6][9][0] = 14;
        secondaryTable[14][6][10][0] = 12;
        secondaryTable[14][6][11][0] = 48;

        secondaryTable[14][6][8][1] = 48;
        secondaryTable[14][6][9][1] = 48;
        secondaryTable[14][6][10][1] = 48;
        secondaryTable[14][6][11][1] = 48;

        secondaryTable[14][6][8][2] = 16;
        secondaryTable[14][6][9][2] = 48;
        secondaryTable[14][6][10][2] = 30;
        secondaryTable[14][6][11][2] = 48;

        secondaryTable[14][6][8][3] = 48;
        secondaryTable[14][6][9][3] = 48;
        secondaryTable[14][6][10][3] = 48;
        secondaryTable[14][6][11][3] = 48;

        // [14][3], [14][14] and [14][11] for k 8 to 11 repeat [14][12].
        secondaryTable[14][3][8][0] = 25;
        secondaryTable[14][3][9][0] = 21;
        secondaryTable[14][3][10][0] = 19;
        secondaryTable[14][3][11][0] = 55;

        secondaryTable[14][3][8][1] = 55;
        secondaryTable[14][3][9][1] = 55;
        secondaryTable[14][3][10][1] = 55;
        secondaryTable[14][3][11][1] = 55;

        secondaryTable[14][3][8][2] = 23;
        secondaryTable[14][3][9][2] = 55;
        secondaryTable[14][3][10][2] = 37;
        secondaryTable[14][3][11][2] = 55;

        secondaryTable[14][3][8][3] = 55;
        secondaryTable[14][3][9][3] = 55;
        secondaryTable[14][3][10][3] = 55;
        secondaryTable[14][3][11][3] = 55;

        // [14][14] at l = 0 reads 25, 21, 19, 55.
        secondaryTable[14][14][8][0] = 25;
        secondaryTable[14][14][9][0] = 21;
        secondaryTable[14][14][10][0] = 19;
        secondaryTable[14][14][11][0] = 55;

        secondaryTable[14][14][8][1] = 55;
        secondaryTable[14][14][9][1] = 55;
        secondaryTable[14][14][10][1] = 55;
        secondaryTable[14][14][11][1] = 55;

        secondaryTable[14][14][8][2] = 23;
        secondaryTable[14][14][9][2] = 55;
        secondaryTable[14][14][10][2] = 37;
        secondaryTable[14][14][11][2] = 55;

        secondaryTable[14][14][8][3] = 55;
        secondaryTable[14][14][9][3] = 55;
        secondaryTable[14][14][10][3] = 55;
        secondaryTable[14][14][11][3] = 55;

        secondaryTable[14][11][8][0] = 25;
        secondaryTable[14][11][9][0] = 21;
        secondaryTable[14][11][10][0] = 19;
        secondaryTable[14][11][11][0] = 55;

        secondaryTable[14][11][8][1] = 55;
        secondaryTable[14][11][9][1] = 55;
        secondaryTable[14][11][10][1] = 55;
        secondaryTable[14][11][11][1] = 55;

        secondaryTable[14][11][8][2] = 23;
        secondaryTable[14][11][9][2] = 55;
        secondaryTable[14][11][10][2] = 37;
        secondaryTable[14][11][11][2] = 55;

        secondaryTable[14][11][8][3] = 55;
        secondaryTable[14][11][9][3] = 55;
        secondaryTable[14][11][10][3] = 55;
        secondaryTable[14][11][11][3] = 55;

        // [14][9] for k 12 to 15 is [14][12] minus 7. [14][6], which follows, holds the same
        // numbers.
        secondaryTable[14][9][12][0] = 48;
        secondaryTable[14][9][13][0] = 48;
        secondaryTable[14][9][14][0] = 48;
        secondaryTable[14][9][15][0] = 48;

        // [14][9] at l = 1 reads 33, 27, 48, 30.
        secondaryTable[14][9][12][1] = 33;
        secondaryTable[14][9][13][1] = 27;
        secondaryTable[14][9][14][1] = 48;
        secondaryTable[14][9][15][1] = 30;

        secondaryTable[14][9][12][2] = 48;
        secondaryTable[14][9][13][2] = 48;
        secondaryTable[14][9][14][2] = 48;
        secondaryTable[14][9][15][2] = 48;

        secondaryTable[14][9][12][3] = 48;
        secondaryTable[14][9][13][3] = 25;
        secondaryTable[14][9][14][3] = 48;
        secondaryTable[14][9][15][3] = 20;

        secondaryTable[14][6][12][0] = 48;
        secondaryTable[14][6][13][0] = 48;
        secondaryTable[14][6][14][0] = 48;
        secondaryTable[14][6][15][0] = 48;

        secondaryTable[14][6][12][1] = 33;
        secondaryTable[14][6][13][1] = 27;
        secondaryTable[14][6][14][1] = 48;
        secondaryTable[14][6][15][1] = 30;

        secondaryTable[14][6][12][2] = 48;
        secondaryTable[14][6][13][2] = 48;
        secondaryTable[14][6][14][2] = 48;
        secondaryTable[14][6][15][2] = 48;

        secondaryTable[14][6][12][3] = 48;
        secondaryTable[14][6][13][3] = 25;
        secondaryTable[14][6][14][3] = 48;
        secondaryTable[14][6][15][3] = 20;

        // [14][3], [14][14] and [14][11] for k 12 to 15 repeat [14][12]. This is the last block
        // with i = 14.
        secondaryTable[14][3][12][0] = 55;
        secondaryTable[14][3][13][0] = 55;
        secondaryTable[14][3][14][0] = 55;
        secondaryTable[14][3][15][0] = 55;

        secondaryTable[14][3][12][1] = 40;
        secondaryTable[14][3][13][1] = 34;
        secondaryTable[14][3][14][1] = 55;
        secondaryTable[14][3][15][1] = 37;

        secondaryTable[14][3][12][2] = 55;
        secondaryTable[14][3][13][2] = 55;
        secondaryTable[14][3][14][2] = 55;
        secondaryTable[14][3][15][2] = 55;

        secondaryTable[14][3][12][3] = 55;
        secondaryTable[14][3][13][3] = 32;
        secondaryTable[14][3][14][3] = 55;
        secondaryTable[14][3][15][3] = 27;

        // [14][14] at l = 0 is flat at 55.
        secondaryTable[14][14][12][0] = 55;
        secondaryTable[14][14][13][0] = 55;
        secondaryTable[14][14][14][0] = 55;
        secondaryTable[14][14][15][0] = 55;

        secondaryTable[14][14][12][1] = 40;
        secondaryTable[14][14][13][1] = 34;
        secondaryTable[14][14][14][1] = 55;
        secondaryTable[14][14][15][1] = 37;

        secondaryTable[14][14][12][2] = 55;
        secondaryTable[14][14][13][2] = 55;
        secondaryTable[14][14][14][2] = 55;
        secondaryTable[14][14][15][2] = 55;

        secondaryTable[14][14][12][3] = 55;
        secondaryTable[14][14][13][3] = 32;
        secondaryTable[14][14][14][3] = 55;
        secondaryTable[14][14][15][3] = 27;

        secondaryTable[14][11][12][0] = 55;
        secondaryTable[14][11][13][0] = 55;
        secondaryTable[14][11][14][0] = 55;
        secondaryTable[14][11][15][0] = 55;

        secondaryTable[14][11][12][1] = 40;
        secondaryTable[14][11][13][1] = 34;
        secondaryTable[14][11][14][1] = 55;
        secondaryTable[14][11][15][1] = 37;

        secondaryTable[14][11][12][2] = 55;
        secondaryTable[14][11][13][2] = 55;
        secondaryTable[14][11][14][2] = 55;
        secondaryTable[14][11][15][2] = 55;

        secondaryTable[14][11][12][3] = 55;
        secondaryTable[14][11][13][3] = 32;
        secondaryTable[14][11][14][3] = 55;
        // This ends i = 14, 384 cells.
        secondaryTable[14][11][15][3] = 27;

        // i = 11 is the last of the six written first indices and repeats i = 12, 3 and 14 cell
        // for cell. First indices 0, 1, 2, 4, 5, 7, 8, 10, 13 and 15 are never written and stay at
        // 127 in every slot.
        secondaryTable[11][12][0][0] = 39;
        // 37, 31 and 55 follow 39, as in every pair built only from 12, 3, 14 and 11.
        secondaryTable[11][12][1][0] = 37;
        secondaryTable[11][12][2][0] = 31;
        secondaryTable[11][12][3][0] = 55;

        // 39 - 7 = 32 for j = 9, the same shift as in every other mixed pair.
        secondaryTable[11][9][0][0] = 32;
        secondaryTable[11][9][1][0] = 30;
        secondaryTable[11][9][2][0] = 24;
        secondaryTable[11][9][3][0] = 48;

        // [11][6] repeats [11][9]: 32, 30, 24, 48.
        secondaryTable[11][6][0][0] = 32;
        secondaryTable[11][6][1][0] = 30;
        secondaryTable[11][6][2][0] = 24;
        secondaryTable[11][6][3][0] = 48;

        secondaryTable[11][3][0][0] = 39;
        secondaryTable[11][3][1][0] = 37;
        secondaryTable[11][3][2][0] = 31;
        secondaryTable[11][3][3][0] = 55;

        secondaryTable[11][14][0][0] = 39;
        secondaryTable[11][14][1][0] = 37;
        secondaryTable[11][14][2][0] = 31;
        secondaryTable[11][14][3][0] = 55;

        // [11][11] at l = 0 reads 39, 37, 31, 55.
        secondaryTable[11][11][0][0] = 39;
        secondaryTable[11][11][1][0] = 37;
        secondaryTable[11][11][2][0] = 31;
        secondaryTable[11][11][3][0] = 55;

        // l = 1 for k 0 to 3 reads 38, 37, 55, 37 for j = 12, 3, 14 and 11.
        secondaryTable[11][12][0][1] = 38;
        secondaryTable[11][12][1][1] = 37;
        secondaryTable[11][12][2][1] = 55;
        secondaryTable[11][12][3][1] = 37;

        secondaryTable[11][9][0][1] = 31;
        secondaryTable[11][9][1][1] = 30;
        secondaryTable[11][9][2][1] = 48;
        secondaryTable[11][9][3][1] = 30;

        secondaryTable[11][6][0][1] = 31;
        secondaryTable[11][6][1][1] = 30;
        secondaryTable[11][6][2][1] = 48;
        secondaryTable[11][6][3][1] = 30;

        secondaryTable[11][3][0][1] = 38;
        secondaryTable[11][3][1][1] = 37;
        secondaryTable[11][3][2][1] = 55;
        secondaryTable[11][3][3][1] = 37;

        secondaryTable[11][14][0][1] = 38;
        secondaryTable[11][14][1][1] = 37;
        secondaryTable[11][14][2][1] = 55;
        secondaryTable[11][14][3][1] = 37;

        secondaryTable[11][11][0][1] = 38;
        secondaryTable[11][11][1][1] = 37;
        secondaryTable[11][11][2][1] = 55;
        secondaryTable[11][11][3][1] = 37;

        // l = 2 reads 32, 55, 23, 55, and 25, 48, 16, 48 for j = 9 and 6.
        secondaryTable[11][12][0][2] = 32;
        secondaryTable[11][12][1][2] = 55;
        secondaryTable[11][12][2][2] = 23;
        secondaryTable[11][12][3][2] = 55;

        secondaryTable[11][9][0][2] = 25;
        secondaryTable[11][9][1][2] = 48;
        secondaryTable[11][9][2][2] = 16;
        secondaryTable[11][9][3][2] = 48;

        secondaryTable[11][6][0][2] = 25;
        secondaryTable[11][6][1][2] = 48;
        secondaryTable[11][6][2][2] = 16;
        secondaryTable[11][6][3][2] = 48;

        secondaryTable[11][3][0][2] = 32;
        secondaryTable[11][3][1][2] = 55;
        secondaryTable[11][3][2][2] = 23;
        secondaryTable[11][3][3][2] = 55;

        secondaryTable[11][14][0][2] = 32;
        secondaryTable[11][14][1][2] = 55;
        secondaryTable[11][14][2][2] = 23;
        secondaryTable[11][14][3][2] = 55;

        secondaryTable[11][11][0][2] = 32;
        secondaryTable[11][11][1][2] = 55;
        secondaryTable[11][11][2][2] = 23;
        secondaryTable[11][11][3][2] = 55;

        // l = 3 for k 0 to 3 is flat for every j: 55, or 48 for j = 9 and 6.
        secondaryTable[11][12][0][3] = 55;
        secondaryTable[11][12][1][3] = 55;
        secondaryTable[11][12][2][3] = 55;
        secondaryTable[11][12][3][3] = 55;

        secondaryTable[11][9][0][3] = 48;
        secondaryTable[11][9][1][3] = 48;
        secondaryTable[11][9][2][3] = 48;
        secondaryTable[11][9][3][3] = 48;

        secondaryTable[11][6][0][3] = 48;
        secondaryTable[11][6][1][3] = 48;
        secondaryTable[11][6][2][3] = 48;
        secondaryTable[11][6][3][3] = 48;

        secondaryTable[11][3][0][3] = 55;
        secondaryTable[11][3][1][3] = 55;
        secondaryTable[11][3][2][3] = 55;
        secondaryTable[11][3][3][3] = 55;

        secondaryTable[11][14][0][3] = 55;
        secondaryTable[11][14][1][3] = 55;
        secondaryTable[11][14][2][3] = 55;
        secondaryTable[11][14][3][3] = 55;

        secondaryTable[11][11][0][3] = 55;
        secondaryTable[11][11][1][3] = 55;
        secondaryTable[11][11][2][3] = 55;
        secondaryTable[11][11][3][3] = 55;

        // [11][12] for k 4 to 15 repeats [12][12].
        secondaryTable[11][12][4][0] = 36;
        secondaryTable[11][12][5][0] = 32;
        secondaryTable[11][12][6][0] = 31;
        secondaryTable[11][12][7][0] = 55;

        // [11][12] at l = 1 reads 37, 40, 55, 37.
        secondaryTable[11][12][4][1] = 37;
        secondaryTable[11][12][5][1] = 40;
        secondaryTable[11][12][6][1] = 55;
        secondaryTable[11][12][7][1] = 37;

        secondaryTable[11][12][4][2] = 55;
        secondaryTable[11][12][5][2] = 55;
        secondaryTable[11][12][6][2] = 55;
        secondaryTable[11][12][7][2] = 55;

        secondaryTable[11][12][4][3] = 55;
        secondaryTable[11][12][5][3] = 37;
        secondaryTable[11][12][6][3] = 55;
        secondaryTable[11][12][7][3] = 28;

        // [11][12] at l = 0 reads 25, 21, 19, 55 for k 8 to 11.
        secondaryTable[11][12][8][0] = 25;
        secondaryTable[11][12][9][0] = 21;
        secondaryTable[11][12][10][0] = 19;
        secondaryTable[11][12][11][0] = 55;

        secondaryTable[11][12][8][1] = 55;
        secondaryTable[11][12][9][1] = 55;
        secondaryTable[11][12][10][1] = 55;
        secondaryTable[11][12][11][1] = 55;

        secondaryTable[11][12][8][2] = 23;
        secondaryTable[11][12][9][2] = 55;
        secondaryTable[11][12][10][2] = 37;
        secondaryTable[11][12][11][2] = 55;

        secondaryTable[11][12][8][3] = 55;
        secondaryTable[11][12][9][3] = 55;
        secondaryTable[11][12][10][3] = 55;
        secondaryTable[11][12][11][3] = 55;

        secondaryTable[11][12][12][0] = 55;
        secondaryTable[11][12][13][0] = 55;
        secondaryTable[11][12][14][0] = 55;
        secondaryTable[11][12][15][0] = 55;

        secondaryTable[11][12][12][1] = 40;
        secondaryTable[11][12][13][1] = 34;
        secondaryTable[11][12][14][1] = 55;
        secondaryTable[11][12][15][1] = 37;

        secondaryTable[11][12][12][2] = 55;
        secondaryTable[11][12][13][2] = 55;
        secondaryTable[11][12][14][2] = 55;
        secondaryTable[11][12][15][2] = 55;

        secondaryTable[11][12][12][3] = 55;
        secondaryTable[11][12][13][3] = 32;
        secondaryTable[11][12][14][3] = 55;
        secondaryTable[11][12][15][3] = 27;

        // [11][9] for k 4 to 7 is [11][12] minus 7. [11][6], which follows, holds the same
        // numbers.
        secondaryTable[11][9][4][0] = 29;
        secondaryTable[11][9][5][0] = 25;
        secondaryTable[11][9][6][0] = 24;
        secondaryTable[11][9][7][0] = 48;

        // [11][9] at l = 1 reads 30, 33, 48, 30.
        secondaryTable[11][9][4][1] = 30;
        secondaryTable[11][9][5][1] = 33;
        secondaryTable[11][9][6][1] = 48;
        secondaryTable[11][9][7][1] = 30;

        secondaryTable[11][9][4][2] = 48;
        secondaryTable[11][9][5][2] = 48;
        secondaryTable[11][9][6][2] = 48;
        secondaryTable[11][9][7][2] = 48;

        secondaryTable[11][9][4][3] = 48;
        secondaryTable[11][9][5][3] = 30;
        secondaryTable[11][9][6][3] = 48;
        secondaryTable[11][9][7][3] = 21;

        // [11][6] at l = 0 reads 29, 25, 24, 48 for k 4 to 7.
        secondaryTable[11][6][4][0] = 29;
        secondaryTable[11][6][5][0] = 25;
        secondaryTable[11][6][6][0] = 24;
        secondaryTable[11][6][7][0] = 48;

        secondaryTable[11][6][4][1] = 30;
        secondaryTable[11][6][5][1] = 33;
        secondaryTable[11][6][6][1] = 48;
        secondaryTable[11][6][7][1] = 30;

        secondaryTable[11][6][4][2] = 48;
        secondaryTable[11][6][5][2] = 48;
        secondaryTable[11][6][6][2] = 48;
        secondaryTable[11][6][7][2] = 48;

        secondaryTable[11][6][4][3] = 48;
        secondaryTable[11][6][5][3] = 30;
        secondaryTable[11][6][6][3] = 48;
        secondaryTable[11][6][7][3] = 21;

        // [11][3], [11][14] and [11][11] for k 4 to 7 repeat [11][12].
        secondaryTable[11][3][4][0] = 36;
        secondaryTable[11][3][5][0] = 32;
        secondaryTable[11][3][6][0] = 31;
        secondaryTable[11][3][7][0] = 55;

        secondaryTable[11][3][4][1] = 37;
        secondaryTable[11][3][5][1] = 40;
        secondaryTable[11][3][6][1] = 55;
        secondaryTable[11][3][7][1] = 37;

        secondaryTable[11][3][4][2] = 55;
        secondaryTable[11][3][5][2] = 55;
        secondaryTable[11][3][6][2] = 55;
        secondaryTable[11][3][7][2] = 55;

        secondaryTable[11][3][4][3] = 55;
        secondaryTable[11][3][5][3] = 37;
        secondaryTable[11][3][6][3] = 55;
        secondaryTable[11][3][7][3] = 28;

        secondaryTable[11][14][4][0] = 36;
        secondaryTable[11][14][5][0] = 32;
        secondaryTable[11][14][6][0] = 31;
        secondaryTable[11][14][7][0] = 55;

        secondaryTable[11][14][4][1] = 37;
        secondaryTable[11][14][5][1] = 40;
        secondaryTable[11][14][6][1] = 55;
        secondaryTable[11][14][7][1] = 37;

        secondaryTable[11][14][4][2] = 55;
        secondaryTable[11][14][5][2] = 55;
        secondaryTable[11][14][6][2] = 55;
        secondaryTable[11][14][7][2] = 55;

        secondaryTable[11][14][4][3] = 55;
        secondaryTable[11][14][5][3] = 37;
        secondaryTable[11][14][6][3] = 55;
        secondaryTable[11][14][7][3] = 28;

        // [11][11] at l = 0 reads 36, 32, 31, 55.
        secondaryTable[11][11][4][0] = 36;
        secondaryTable[11][11][5][0] = 32;
        secondaryTable[11][11][6][0] = 31;
        secondaryTable[11][11][7][0] = 55;

        secondaryTable[11][11][4][1] = 37;
        secondaryTable[11][11][5][1] = 40;
        secondaryTable[11][11][6][1] = 55;
        secondaryTable[11][11][7][1] = 37;

        secondaryTable[11][11][4][2] = 55;
        secondaryTable[11][11][5][2] = 55;
        secondaryTable[11][11][6][2] = 55;
        secondaryTable[11][11][7][2] = 55;

        secondaryTable[11][11][4][3] = 55;
        secondaryTable[11][11][5][3] = 37;
        secondaryTable[11][11][6][3] = 55;
        secondaryTable[11][11][7][3] = 28;

        // [11][9] for k 8 to 11 is [11][12] minus 7. [11][6], which follows, holds the same
        // numbers.
        secondaryTable[11][9][8][0] = 18;
        secondaryTable[11][9][9][0] = 14;
        secondaryTable[11][9][10][0] = 12;
        secondaryTable[11][9][11][0] = 48;

        // [11][9] at l = 1 is flat at 48.
        secondaryTable[11][9][8][1] = 48;
        secondaryTable[11][9][9][1] = 48;
        secondaryTable[11][9][10][1] = 48;
        secondaryTable[11][9][11][1] = 48;

        secondaryTable[11][9][8][2] = 16;
        secondaryTable[11][9][9][2] = 48;
        secondaryTable[11][9][10][2] = 30;
        secondaryTable[11][9][11][2] = 48;

        secondaryTable[11][9][8][3] = 48;
        secondaryTable[11][9][9][3] = 48;
        secondaryTable[11][9][10][3] = 48;
        secondaryTable[11][9][11][3] = 48;

        secondaryTable[11][6][8][0] = 18;
        secondaryTable[11][6][9][0] = 14;
        secondaryTable[11][6][10][0] = 12;
        secondaryTable[11][6][11][0] = 48;

        secondaryTable[11][6][8][1] = 48;
        secondaryTable[11][6][9][1] = 48;
        secondaryTable[11][6][10][1] = 48;
        secondaryTable[11][6][11][1] = 48;

        secondaryTable[11][6][8][2] = 16;
        secondaryTable[11][6][9][2] = 48;
        secondaryTable[11][6][10][2] = 30;
        secondaryTable[11][6][11][2] = 48;

        secondaryTable[11][6][8][3] = 48;
        secondaryTable[11][6][9][3] = 48;
        secondaryTable[11][6][10][3] = 48;
        secondaryTable[11][6][11][3] = 48;

        // [11][3], [11][14] and [11][11] for k 8 to 11 repeat [11][12].
        secondaryTable[11][3][8][0] = 25;
        secondaryTable[11][3][9][0] = 21;
        secondaryTable[11][3][10][0] = 19;
        secondaryTable[11][3][11][0] = 55;

        secondaryTable[11][3][8][1] = 55;
        secondaryTable[11][3][9][1] = 55;
        secondaryTable[11][3][10][1] = 55;
        secondaryTable[11][3][11][1] = 55;

        secondaryTable[11][3][8][2] = 23;
        secondaryTable[11][3][9][2] = 55;
        secondaryTable[11][3][10][2] = 37;
        secondaryTable[11][3][11][2] = 55;

        secondaryTable[11][3][8][3] = 55;
        secondaryTable[11][3][9][3] = 55;
        secondaryTable[11][3][10][3] = 55;
        secondaryTable[11][3][11][3] = 55;

        secondaryTable[11][14][8][0] = 25;
        secondaryTable[11][14][9][0] = 21;
        secondaryTable[11][14][10][0] = 19;
        secondaryTable[11][14][11][0] = 55;

        secondaryTable[11][14][8][1] = 55;
        secondaryTable[11][14][9][1] = 55;
        secondaryTable[11][14][10][1] = 55;
        secondaryTable[11][14][11][1] = 55;

        secondaryTable[11][14][8][2] = 23;
        secondaryTable[11][14][9][2] = 55;
        secondaryTable[11][14][10][2] = 37;
        secondaryTable[11][14][11][2] = 55;

        secondaryTable[11][14][8][3] = 55;
        secondaryTable[11][14][9][3] = 55;
        secondaryTable[11][14][10][3] = 55;
        secondaryTable[11][14][11][3] = 55;

        // [11][11] at l = 0 reads 25, 21, 19, 55 for k 8 to 11.
        secondaryTable[11][11][8][0] = 25;
        secondaryTable[11][11][9][0] = 21;
        secondaryTable[11][11][10][0] = 19;
        secondaryTable[11][11][11][0] = 55;

        secondaryTable[11][11][8][1] = 55;
        secondaryTable[11][11][9][1] = 55;
        secondaryTable[11][11][10][1] = 55;
        secondaryTable[11][11][11][1] = 55;

        secondaryTable[11][11][8][2] = 23;
        secondaryTable[11][11][9][2] = 55;
        secondaryTable[11][11][10][2] = 37;
        secondaryTable[11][11][11][2] = 55;

        secondaryTable[11][11][8][3] = 55;
        secondaryTable[11][11][9][3] = 55;
        secondaryTable[11][11][10][3] = 55;
        secondaryTable[11][11][11][3] = 55;

        // [11][9] for k 12 to 15 is [11][12] minus 7. [11][6], which follows, holds the same
        // numbers.
        secondaryTable[11][9][12][0] = 48;
        secondaryTable[11][9][13][0] = 48;
        secondaryTable[11][9][14][0] = 48;
        secondaryTable[11][9][15][0] = 48;

        // [11][9] at l = 1 reads 33, 27, 48, 30.
        secondaryTable[11][9][12][1] = 33;
        secondaryTable[11][9][13][1] = 27;
        secondaryTable[11][9][14][1] = 48;
        secondaryTable[11][9][15][1] = 30;

        secondaryTable[11][9][12][2] = 48;
        secondaryTable[11][9][13][2] = 48;
        secondaryTable[11][9][14][2] = 48;
        secondaryTable[11][9][15][2] = 48;

        secondaryTable[11][9][12][3] = 48;
        secondaryTable[11][9][13][3] = 25;
        secondaryTable[11][9][14][3] = 48;
        secondaryTable[11][9][15][3] = 20;

        secondaryTable[11][6][12][0] = 48;
        secondaryTable[11][6][13][0] = 48;
        secondaryTable[11][6][14][0] = 48;
        secondaryTable[11][6][15][0] = 48;

        secondaryTable[11][6][12][1] = 33;
        secondaryTable[11][6][13][1] = 27;
        secondaryTable[11][6][14][1] = 48;
        secondaryTable[11][6][15][1] = 30;

        secondaryTable[11][6][12][2] = 48;
        secondaryTable[11][6][13][2] = 48;
        secondaryTable[11][6][14][2] = 48;
        secondaryTable[11][6][15][2] = 48;

        secondaryTable[11][6][12][3] = 48;
        secondaryTable[11][6][13][3] = 25;
        secondaryTable[11][6][14][3] = 48;
        secondaryTable[11][6][15][3] = 20;

        // [11][3], [11][14] and [11][11] for k 12 to 15 repeat [11][12].
        secondaryTable[11][3][12][0] = 55;
        secondaryTable[11][3][13][0] = 55;
        secondaryTable[11][3][14][0] = 55;
        secondaryTable[11][3][15][0] = 55;

        secondaryTable[11][3][12][1] = 40;
        secondaryTable[11][3][13][1] = 34;
        secondaryTable[11][3][14][1] = 55;
        secondaryTable[11][3][15][1] = 37;

        secondaryTable[11][3][12][2] = 55;
        secondaryTable[11][3][13][2] = 55;
        secondaryTable[11][3][14][2] = 55;
        secondaryTable[11][3][15][2] = 55;

        secondaryTable[11][3][12][3] = 55;
        secondaryTable[11][3][13][3] = 32;
        secondaryTable[11][3][14][3] = 55;
        secondaryTable[11][3][15][3] = 27;

        secondaryTable[11][14][12][0] = 55;
        secondaryTable[11][14][13][0] = 55;
        secondaryTable[11][14][14][0] = 55;
        secondaryTable[11][14][15][0] = 55;

        secondaryTable[11][14][12][1] = 40;
        secondaryTable[11][14][13][1] = 34;
        secondaryTable[11][14][14][1] = 55;
        secondaryTable[11][14][15][1] = 37;

        secondaryTable[11][14][12][2] = 55;
        secondaryTable[11][14][13][2] = 55;
        secondaryTable[11][14][14][2] = 55;
        secondaryTable[11][14][15][2] = 55;

        secondaryTable[11][14][12][3] = 55;
        secondaryTable[11][14][13][3] = 32;
        secondaryTable[11][14][14][3] = 55;
        secondaryTable[11][14][15][3] = 27;

        // [11][11] at l = 0 is flat at 55 for k 12 to 15.
        secondaryTable[11][11][12][0] = 55;
        secondaryTable[11][11][13][0] = 55;
        secondaryTable[11][11][14][0] = 55;
        secondaryTable[11][11][15][0] = 55;

        // [11][11] at l = 1 reads 40, 34, 55, 37.
        secondaryTable[11][11][12][1] = 40;
        secondaryTable[11][11][13][1] = 34;
        secondaryTable[11][11][14][1] = 55;
        secondaryTable[11][11][15][1] = 37;

        // [11][11] at l = 2 is flat at 55.
        secondaryTable[11][11][12][2] = 55;
        secondaryTable[11][11][13][2] = 55;
        secondaryTable[11][11][14][2] = 55;
        secondaryTable[11][11][15][2] = 55;

        // This block finishes the 36th pair, so all 2304 tabulated cells are set once control
        // leaves the method.
        secondaryTable[11][11][12][3] = 55;
        secondaryTable[11][11][13][3] = 32;
        secondaryTable[11][11][14][3] = 55;
        secondaryTable[11][11][15][3] = 27;
    }
}
