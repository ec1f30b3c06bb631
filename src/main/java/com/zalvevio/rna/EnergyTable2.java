/*
 * Builds one shared 16 by 16 table of int energy values the first time it is asked for, then hands
 * out that same array on every later call. getEnergyTable reads the skipLazyInit switch held in
 * LoopPenaltyMap. While that switch is 0 and no table exists yet, it calls initTable to fill the
 * table. Every caller receives the same mutable array, so a write through the returned reference
 * changes what every other caller reads. Cells with no finite value hold Integer.MAX_VALUE.
 */
package com.zalvevio.rna;

public class EnergyTable2 {
   
    /**
     * Stays null until initTable runs; once built, every index from 0 to 15 is valid in both
     * dimensions.
     */
    static private int[][] energyTable=null;
    
    /**
     * Returns null when LoopPenaltyMap.skipLazyInit is nonzero and the table was never built, so
     * setting that switch before the first call leaves every caller with null.
     */
    public static int[][] getEnergyTable() {
        if ( (LoopPenaltyMap.skipLazyInit==0) && (energyTable==null) ) {
            initTable();
        }
        return energyTable;
    }
    
    /**
     * Fills the table in sixteen 4 by 4 blocks. It walks block rows 0-3, 4-7, 8-11 and 12-15, and
     * inside each block row it takes the block columns in the same order. All 256 cells are
     * written, so no cell keeps Java's default 0. The table is not symmetric: [0][3] is -10 while
     * [3][0] is -8, so every lookup must keep row and column in the right order.
     */
    private static void initTable() {
    	energyTable = new int[16][16];
    	    // A cell holds Integer.MAX_VALUE exactly when neither its row nor its column is one of
    	    // 3, 6, 9, 11, 12 or 14. Those six rows and six columns are finite throughout. Adding
    	    // anything positive to a MAX_VALUE cell wraps round to a negative int, so a caller
    	    // that sums entries has to test for MAX_VALUE first.
    	    energyTable[ 0][ 0] = Integer.MAX_VALUE;
    	    energyTable[ 0][ 1] = Integer.MAX_VALUE;
    	    energyTable[ 0][ 2] = Integer.MAX_VALUE;
    	    energyTable[ 0][ 3] = -10;
    	    energyTable[ 1][ 0] = Integer.MAX_VALUE;
    	    energyTable[ 1][ 1] = Integer.MAX_VALUE;
    	    energyTable[ 1][ 2] = Integer.MAX_VALUE;
    	    energyTable[ 1][ 3] = -10;
    	    energyTable[ 2][ 0] = Integer.MAX_VALUE;
    	    energyTable[ 2][ 1] = Integer.MAX_VALUE;
    	    energyTable[ 2][ 2] = Integer.MAX_VALUE;
    	    energyTable[ 2][ 3] = -22;
    	    energyTable[ 3][ 0] = -8;
    	    energyTable[ 3][ 1] = -10;
    	    energyTable[ 3][ 2] = -8;
    	    energyTable[ 3][ 3] = -9;
    	    // In rows 0 to 3, columns 4 to 7, only column 6 is finite outside row 3. For example,
    	    // [0][6] is -15 and [2][6] is -27.
    	    energyTable[ 0][ 4] = Integer.MAX_VALUE;
    	    energyTable[ 0][ 5] = Integer.MAX_VALUE;
    	    energyTable[ 0][ 6] = -15;
    	    energyTable[ 0][ 7] = Integer.MAX_VALUE;
    	    energyTable[ 1][ 4] = Integer.MAX_VALUE;
    	    energyTable[ 1][ 5] = Integer.MAX_VALUE;
    	    energyTable[ 1][ 6] = -15;
    	    energyTable[ 1][ 7] = Integer.MAX_VALUE;
    	    energyTable[ 2][ 4] = Integer.MAX_VALUE;
    	    energyTable[ 2][ 5] = Integer.MAX_VALUE;
    	    energyTable[ 2][ 6] = -27;
    	    energyTable[ 2][ 7] = Integer.MAX_VALUE;
    	    energyTable[ 3][ 4] = -6;
    	    energyTable[ 3][ 5] = -7;
    	    energyTable[ 3][ 6] = -22;
    	    energyTable[ 3][ 7] = -7;
    	    energyTable[ 0][ 8] = Integer.MAX_VALUE;
    	    energyTable[ 0][ 9] = -15;
    	    energyTable[ 0][10] = Integer.MAX_VALUE;
    	    energyTable[ 0][11] = -10;
    	    energyTable[ 1][ 8] = Integer.MAX_VALUE;
    	    energyTable[ 1][ 9] = -15;
    	    energyTable[ 1][10] = Integer.MAX_VALUE;
    	    energyTable[ 1][11] = -10;
    	    energyTable[ 2][ 8] = Integer.MAX_VALUE;
    	    energyTable[ 2][ 9] = -27;
    	    energyTable[ 2][10] = Integer.MAX_VALUE;
    	    energyTable[ 2][11] = -22;
    	    energyTable[ 3][ 8] = -8;
    	    energyTable[ 3][ 9] = -21;
    	    energyTable[ 3][10] = -8;
    	    energyTable[ 3][11] = -8;
    	    // Rows 0, 1, 4, 5, 7, 10 and 13 share one pattern: -10 at columns 3, 11 and 12, and
    	    // -15 at columns 6, 9 and 14. Row 15 follows the same columns with -20 and -25
    	    // instead.
    	    energyTable[ 0][12] = -10;
    	    energyTable[ 0][13] = Integer.MAX_VALUE;
    	    energyTable[ 0][14] = -15;
    	    energyTable[ 0][15] = Integer.MAX_VALUE;
    	    energyTable[ 1][12] = -10;
    	    energyTable[ 1][13] = Integer.MAX_VALUE;
    	    energyTable[ 1][14] = -15;
    	    energyTable[ 1][15] = Integer.MAX_VALUE;
    	    energyTable[ 2][12] = -22;
    	    energyTable[ 2][13] = Integer.MAX_VALUE;
    	    energyTable[ 2][14] = -27;
    	    energyTable[ 2][15] = Integer.MAX_VALUE;
    	    energyTable[ 3][12] = -11;
    	    energyTable[ 3][13] = -8;
    	    energyTable[ 3][14] = -11;
    	    energyTable[ 3][15] = -8;
    	    // Row 6 holds -17 in columns 0 to 3, and again in columns 8, 10 and 11.
    	    energyTable[ 4][ 0] = Integer.MAX_VALUE;
    	    energyTable[ 4][ 1] = Integer.MAX_VALUE;
    	    energyTable[ 4][ 2] = Integer.MAX_VALUE;
    	    energyTable[ 4][ 3] = -10;
    	    energyTable[ 5][ 0] = Integer.MAX_VALUE;
    	    energyTable[ 5][ 1] = Integer.MAX_VALUE;
    	    energyTable[ 5][ 2] = Integer.MAX_VALUE;
    	    energyTable[ 5][ 3] = -10;
    	    energyTable[ 6][ 0] = -17;
    	    energyTable[ 6][ 1] = -17;
    	    energyTable[ 6][ 2] = -17;
    	    energyTable[ 6][ 3] = -17;
    	    energyTable[ 7][ 0] = Integer.MAX_VALUE;
    	    energyTable[ 7][ 1] = Integer.MAX_VALUE;
    	    energyTable[ 7][ 2] = Integer.MAX_VALUE;
    	    energyTable[ 7][ 3] = -10;
    	    energyTable[ 4][ 4] = Integer.MAX_VALUE;
    	    energyTable[ 4][ 5] = Integer.MAX_VALUE;
    	    energyTable[ 4][ 6] = -15;
    	    energyTable[ 4][ 7] = Integer.MAX_VALUE;
    	    energyTable[ 5][ 4] = Integer.MAX_VALUE;
    	    energyTable[ 5][ 5] = Integer.MAX_VALUE;
    	    energyTable[ 5][ 6] = -15;
    	    energyTable[ 5][ 7] = Integer.MAX_VALUE;
    	    energyTable[ 6][ 4] = -10;
    	    energyTable[ 6][ 5] = -11;
    	    energyTable[ 6][ 6] = -33;
    	    energyTable[ 6][ 7] = -8;
    	    energyTable[ 7][ 4] = Integer.MAX_VALUE;
    	    energyTable[ 7][ 5] = Integer.MAX_VALUE;
    	    energyTable[ 7][ 6] = -15;
    	    energyTable[ 7][ 7] = Integer.MAX_VALUE;
    	    energyTable[ 4][ 8] = Integer.MAX_VALUE;
    	    energyTable[ 4][ 9] = -15;
    	    energyTable[ 4][10] = Integer.MAX_VALUE;
    	    energyTable[ 4][11] = -10;
    	    energyTable[ 5][ 8] = Integer.MAX_VALUE;
    	    energyTable[ 5][ 9] = -15;
    	    energyTable[ 5][10] = Integer.MAX_VALUE;
    	    energyTable[ 5][11] = -10;
    	    energyTable[ 6][ 8] = -17;
    	    energyTable[ 6][ 9] = -24;
    	    energyTable[ 6][10] = -17;
    	    energyTable[ 6][11] = -17;
    	    energyTable[ 7][ 8] = Integer.MAX_VALUE;
    	    energyTable[ 7][ 9] = -15;
    	    energyTable[ 7][10] = Integer.MAX_VALUE;
    	    energyTable[ 7][11] = -10;
    	    energyTable[ 4][12] = -10;
    	    energyTable[ 4][13] = Integer.MAX_VALUE;
    	    energyTable[ 4][14] = -15;
    	    energyTable[ 4][15] = Integer.MAX_VALUE;
    	    energyTable[ 5][12] = -10;
    	    energyTable[ 5][13] = Integer.MAX_VALUE;
    	    energyTable[ 5][14] = -15;
    	    energyTable[ 5][15] = Integer.MAX_VALUE;
    	    energyTable[ 6][12] = -16;
    	    energyTable[ 6][13] = -14;
    	    energyTable[ 6][14] = -16;
    	    energyTable[ 6][15] = -12;
    	    energyTable[ 7][12] = -10;
    	    energyTable[ 7][13] = Integer.MAX_VALUE;
    	    energyTable[ 7][14] = -15;
    	    energyTable[ 7][15] = Integer.MAX_VALUE;
    	    // Rows 2 and 8 hold identical values in every column, for example -22 at column 3 and
    	    // -27 at column 6. Each row is written separately, so editing one leaves the other
    	    // unchanged.
    	    energyTable[ 8][ 0] = Integer.MAX_VALUE;
    	    energyTable[ 8][ 1] = Integer.MAX_VALUE;
    	    energyTable[ 8][ 2] = Integer.MAX_VALUE;
    	    energyTable[ 8][ 3] = -22;
    	    energyTable[ 9][ 0] = -11;
    	    energyTable[ 9][ 1] = -15;
    	    energyTable[ 9][ 2] = -13;
    	    energyTable[ 9][ 3] = -19;
    	    energyTable[10][ 0] = Integer.MAX_VALUE;
    	    energyTable[10][ 1] = Integer.MAX_VALUE;
    	    energyTable[10][ 2] = Integer.MAX_VALUE;
    	    energyTable[10][ 3] = -10;
    	    energyTable[11][ 0] = -8;
    	    energyTable[11][ 1] = -10;
    	    energyTable[11][ 2] = -8;
    	    energyTable[11][ 3] = -13;
    	    // Worked lookup: getEnergyTable()[9][6] returns -34, and getEnergyTable()[6][9]
    	    // returns -24.
    	    energyTable[ 8][ 4] = Integer.MAX_VALUE;
    	    energyTable[ 8][ 5] = Integer.MAX_VALUE;
    	    energyTable[ 8][ 6] = -27;
    	    energyTable[ 8][ 7] = Integer.MAX_VALUE;
    	    energyTable[ 9][ 4] = -11;
    	    energyTable[ 9][ 5] = -7;
    	    energyTable[ 9][ 6] = -34;
    	    energyTable[ 9][ 7] = -5;
    	    energyTable[10][ 4] = Integer.MAX_VALUE;
    	    energyTable[10][ 5] = Integer.MAX_VALUE;
    	    energyTable[10][ 6] = -15;
    	    energyTable[10][ 7] = Integer.MAX_VALUE;
    	    energyTable[11][ 4] = -6;
    	    energyTable[11][ 5] = -7;
    	    energyTable[11][ 6] = -25;
    	    energyTable[11][ 7] = -7;
    	    energyTable[ 8][ 8] = Integer.MAX_VALUE;
    	    energyTable[ 8][ 9] = -27;
    	    energyTable[ 8][10] = Integer.MAX_VALUE;
    	    energyTable[ 8][11] = -22;
    	    energyTable[ 9][ 8] = -16;
    	    energyTable[ 9][ 9] = -33;
    	    energyTable[ 9][10] = -14;
    	    energyTable[ 9][11] = -13;
    	    energyTable[10][ 8] = Integer.MAX_VALUE;
    	    energyTable[10][ 9] = -15;
    	    energyTable[10][10] = Integer.MAX_VALUE;
    	    energyTable[10][11] = -10;
    	    energyTable[11][ 8] = -8;
    	    energyTable[11][ 9] = -21;
    	    energyTable[11][10] = -8;
    	    energyTable[11][11] = -8;
    	    energyTable[ 8][12] = -22;
    	    energyTable[ 8][13] = Integer.MAX_VALUE;
    	    energyTable[ 8][14] = -27;
    	    energyTable[ 8][15] = Integer.MAX_VALUE;
    	    energyTable[ 9][12] = -17;
    	    energyTable[ 9][13] = -10;
    	    energyTable[ 9][14] = -20;
    	    energyTable[ 9][15] = -7;
    	    energyTable[10][12] = -10;
    	    energyTable[10][13] = Integer.MAX_VALUE;
    	    energyTable[10][14] = -15;
    	    energyTable[10][15] = Integer.MAX_VALUE;
    	    energyTable[11][12] = -14;
    	    energyTable[11][13] = -8;
    	    // This 13 is one of just two positive cells in the table; the other is [14][11], which
    	    // holds 3.
    	    energyTable[11][14] = 13;
    	    energyTable[11][15] = -8;
    	    // Row 14 has no MAX_VALUE cell in any column, and neither does column 14; [14][14] is
    	    // -5.
    	    energyTable[12][ 0] = -10;
    	    energyTable[12][ 1] = -8;
    	    energyTable[12][ 2] = -11;
    	    energyTable[12][ 3] = -13;
    	    energyTable[13][ 0] = Integer.MAX_VALUE;
    	    energyTable[13][ 1] = Integer.MAX_VALUE;
    	    energyTable[13][ 2] = Integer.MAX_VALUE;
    	    energyTable[13][ 3] = -10;
    	    energyTable[14][ 0] = -10;
    	    energyTable[14][ 1] = -8;
    	    energyTable[14][ 2] = -11;
    	    energyTable[14][ 3] = -10;
    	    energyTable[15][ 0] = Integer.MAX_VALUE;
    	    energyTable[15][ 1] = Integer.MAX_VALUE;
    	    energyTable[15][ 2] = Integer.MAX_VALUE;
    	    energyTable[15][ 3] = -20;
    	    energyTable[12][ 4] = -7;
    	    energyTable[12][ 5] = -6;
    	    energyTable[12][ 6] = -24;
    	    energyTable[12][ 7] = -5;
    	    energyTable[13][ 4] = Integer.MAX_VALUE;
    	    energyTable[13][ 5] = Integer.MAX_VALUE;
    	    energyTable[13][ 6] = -15;
    	    energyTable[13][ 7] = Integer.MAX_VALUE;
    	    energyTable[14][ 4] = -7;
    	    energyTable[14][ 5] = -6;
    	    energyTable[14][ 6] = -15;
    	    energyTable[14][ 7] = -5;
    	    energyTable[15][ 4] = Integer.MAX_VALUE;
    	    energyTable[15][ 5] = Integer.MAX_VALUE;
    	    energyTable[15][ 6] = -25;
    	    energyTable[15][ 7] = Integer.MAX_VALUE;
    	    energyTable[12][ 8] = -11;
    	    energyTable[12][ 9] = -21;
    	    energyTable[12][10] = -12;
    	    energyTable[12][11] = -10;
    	    energyTable[13][ 8] = Integer.MAX_VALUE;
    	    energyTable[13][ 9] = -15;
    	    energyTable[13][10] = Integer.MAX_VALUE;
    	    energyTable[13][11] = -10;
    	    energyTable[14][ 8] = -7;
    	    energyTable[14][ 9] = -14;
    	    energyTable[14][10] = -8;
    	    energyTable[14][11] = 3;
    	    energyTable[15][ 8] = Integer.MAX_VALUE;
    	    energyTable[15][ 9] = -25;
    	    energyTable[15][10] = Integer.MAX_VALUE;
    	    energyTable[15][11] = -20;
    	    energyTable[12][12] = -9;
    	    energyTable[12][13] = -6;
    	    energyTable[12][14] = -14;
    	    energyTable[12][15] = -5;
    	    energyTable[13][12] = -10;
    	    energyTable[13][13] = Integer.MAX_VALUE;
    	    energyTable[13][14] = -15;
    	    energyTable[13][15] = Integer.MAX_VALUE;
    	    energyTable[14][12] = -5;
    	    energyTable[14][13] = -6;
    	    energyTable[14][14] = -5;
    	    energyTable[14][15] = -5;
    	    energyTable[15][12] = -20;
    	    energyTable[15][13] = Integer.MAX_VALUE;
    	    energyTable[15][14] = -25;
    	    energyTable[15][15] = Integer.MAX_VALUE;
    }
}
