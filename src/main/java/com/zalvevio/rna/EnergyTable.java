/*
 * Supplies a fixed 16 by 16 grid of int energy values through getTable, which builds it with
 * initTable on the first call and hands back that same array on every later call. Cells with no
 * value hold INF instead of a number, so a lookup tells a missing combination from a real one by
 * comparing with INF. Only six rows carry finite values; the other ten are INF in every column.
 */
package com.zalvevio.rna;

/**
 * Energy table stored as a <code>int[][]</code> of size 16 by 16,
 * indexed with base-combinations. Built lazily on first access.
 */
public class EnergyTable {

    // Marks combinations that have no energy value.
    private static final int INF = Integer.MAX_VALUE;

    /**
     * Stays null until the first getTable call; after that it refers to the one array initTable
     * filled, and nothing here replaces it.
     */
    private static int[][] table = null;

    /**
     * Returns the shared array itself, not a copy, so a caller writing into it changes what every
     * later caller reads. Example: getTable()[6][2] yields -11 and getTable()[0][0] yields INF.
     */
    public static int[][] getTable() { 
        // Only the first call finds null and triggers construction; every later call goes straight
        // to the return.
        if (table == null) {
            initTable();
        }
        return table;
    }

    /**
     * Fills the grid in four blocks of four rows (0-3, 4-7, 8-11, 12-15), taking columns in groups
     * of four inside each block, and sets each cell exactly once.
     */
    private static void initTable() {
        // A new int array starts as all zeros, and 0 is also a real value in several rows, so each
        // of the 256 cells below is set explicitly; a skipped cell would read as 0 instead of INF.
        table = new int[16][16];
        // Rows 0, 1 and 2 are INF in all sixteen columns.
        table[0 ][ 0 ] = +INF;     table[0 ][ 1 ] = +INF;     table[0 ][ 2 ] = +INF;    table[0 ][ 3 ] = +INF;
        table[1 ][ 0 ] = +INF;     table[1 ][ 1 ] = +INF;     table[1 ][ 2 ] = +INF;    table[1 ][ 3 ] = +INF;
        table[2 ][ 0 ] = +INF;     table[2 ][ 1 ] = +INF;     table[2 ][ 2 ] = +INF;    table[2 ][ 3 ] = +INF;
        // Row 3 is 7 everywhere except -4 in columns 2 and 8 and 0 in column 15; rows 11, 12 and
        // 14 repeat this exact pattern.
        table[3 ][ 0 ] =  7;       table[3 ][ 1 ] =  7;       table[3 ][ 2 ] = -4;      table[3 ][ 3 ] =  7;
        table[0 ][ 4 ] = +INF;     table[0 ][ 5 ] = +INF;     table[0 ][ 6 ] = +INF;    table[0 ][ 7 ] = +INF;
        table[1 ][ 4 ] = +INF;     table[1 ][ 5 ] = +INF;     table[1 ][ 6 ] = +INF;    table[1 ][ 7 ] = +INF;
        table[2 ][ 4 ] = +INF;     table[2 ][ 5 ] = +INF;     table[2 ][ 6 ] = +INF;    table[2 ][ 7 ] = +INF;
        table[3 ][ 4 ] =  7;       table[3 ][ 5 ] =  7;       table[3 ][ 6 ] =  7;      table[3 ][ 7 ] =  7;
        table[0 ][ 8 ] = +INF;     table[0 ][ 9 ] = +INF;     table[0 ][ 10] = +INF;    table[0 ][ 11] = +INF;
        table[1 ][ 8 ] = +INF;     table[1 ][ 9 ] = +INF;     table[1 ][ 10] = +INF;    table[1 ][ 11] = +INF;
        table[2 ][ 8 ] = +INF;     table[2 ][ 9 ] = +INF;     table[2 ][ 10] = +INF;    table[2 ][ 11] = +INF;
        table[3 ][ 8 ] = -4;       table[3 ][ 9 ] =  7;       table[3 ][ 10] =  7;      table[3 ][ 11] =  7;
        table[0 ][ 12] = +INF;     table[0 ][ 13] = +INF;     table[0 ][ 14] = +INF;    table[0 ][ 15] = +INF;
        table[1 ][ 12] = +INF;     table[1 ][ 13] = +INF;     table[1 ][ 14] = +INF;    table[1 ][ 15] = +INF;
        table[2 ][ 12] = +INF;     table[2 ][ 13] = +INF;     table[2 ][ 14] = +INF;    table[2 ][ 15] = +INF;
        // The single 0 in row 3 is in column 15, which closes this block.
        table[3 ][ 12] =  7;       table[3 ][ 13] =  7;       table[3 ][ 14] =  7;      table[3 ][ 15] =  0;

        table[4 ][ 0 ] = +INF;     table[4 ][ 1 ] = +INF;     table[4 ][ 2 ] = +INF;    table[4 ][ 3 ] = +INF;
        table[5 ][ 0 ] = +INF;     table[5 ][ 1 ] = +INF;     table[5 ][ 2 ] = +INF;    table[5 ][ 3 ] = +INF;
        // Row 6 is 0 everywhere except -11 in columns 2 and 8 and -7 in column 15, and row 9
        // copies it; rows 4, 5 and 7 are INF throughout.
        table[6 ][ 0 ] =  0;       table[6 ][ 1 ] =  0;       table[6 ][ 2 ] = -11;     table[6 ][ 3 ] =  0;
        table[7 ][ 0 ] = +INF;     table[7 ][ 1 ] = +INF;     table[7 ][ 2 ] = +INF;    table[7 ][ 3 ] = +INF;
        table[4 ][ 4 ] = +INF;     table[4 ][ 5 ] = +INF;     table[4 ][ 6 ] = +INF;    table[4 ][ 7 ] = +INF;
        table[5 ][ 4 ] = +INF;     table[5 ][ 5 ] = +INF;     table[5 ][ 6 ] = +INF;    table[5 ][ 7 ] = +INF;
        table[6 ][ 4 ] =  0;       table[6 ][ 5 ] =  0;       table[6 ][ 6 ] =  0;      table[6 ][ 7 ] =  0;
        table[7 ][ 4 ] = +INF;     table[7 ][ 5 ] = +INF;     table[7 ][ 6 ] = +INF;    table[7 ][ 7 ] = +INF;
        table[4 ][ 8 ] = +INF;     table[4 ][ 9 ] = +INF;     table[4 ][ 10] = +INF;    table[4 ][ 11] = +INF;
        table[5 ][ 8 ] = +INF;     table[5 ][ 9 ] = +INF;     table[5 ][ 10] = +INF;    table[5 ][ 11] = +INF;
        table[6 ][ 8 ] = -11;      table[6 ][ 9 ] =  0;       table[6 ][ 10] =  0;      table[6 ][ 11] =  0;
        table[7 ][ 8 ] = +INF;     table[7 ][ 9 ] = +INF;     table[7 ][ 10] = +INF;    table[7 ][ 11] = +INF;
        table[4 ][ 12] = +INF;     table[4 ][ 13] = +INF;     table[4 ][ 14] = +INF;    table[4 ][ 15] = +INF;
        table[5 ][ 12] = +INF;     table[5 ][ 13] = +INF;     table[5 ][ 14] = +INF;    table[5 ][ 15] = +INF;
        // Column 15 of row 6 holds -7, which appears in the table only here and in the same column
        // of row 9.
        table[6 ][ 12] =  0;       table[6 ][ 13] =  0;       table[6 ][ 14] =  0;      table[6 ][ 15] = -7;
        table[7 ][ 12] = +INF;     table[7 ][ 13] = +INF;     table[7 ][ 14] = +INF;    table[7 ][ 15] = +INF;

        // Rows 8 and 10 are entirely INF, while rows 9 and 11 repeat the patterns of rows 6 and 3.
        table[8 ][ 0 ] = +INF;     table[8 ][ 1 ] = +INF;     table[8 ][ 2 ] = +INF;    table[8 ][ 3 ] = +INF;
        table[9 ][ 0 ] =  0;       table[9 ][ 1 ] =  0;       table[9 ][ 2 ] = -11;     table[9 ][ 3 ] =  0;
        table[10][ 0 ] = +INF;     table[10][ 1 ] = +INF;     table[10][ 2 ] = +INF;    table[10][ 3 ] = +INF;
        table[11][ 0 ] =  7;       table[11][ 1 ] =  7;       table[11][ 2 ] = -4;      table[11][ 3 ] =  7;
        table[8 ][ 4 ] = +INF;     table[8 ][ 5 ] = +INF;     table[8 ][ 6 ] = +INF;    table[8 ][ 7 ] = +INF;
        table[9 ][ 4 ] =  0;       table[9 ][ 5 ] =  0;       table[9 ][ 6 ] =  0;      table[9 ][ 7 ] =  0;
        table[10][ 4 ] = +INF;     table[10][ 5 ] = +INF;     table[10][ 6 ] = +INF;    table[10][ 7 ] = +INF;
        table[11][ 4 ] =  7;       table[11][ 5 ] =  7;       table[11][ 6 ] =  7;      table[11][ 7 ] =  7;
        table[8 ][ 8 ] = +INF;     table[8 ][ 9 ] = +INF;     table[8 ][ 10] = +INF;    table[8 ][ 11] = +INF;
        table[9 ][ 8 ] = -11;      table[9 ][ 9 ] =  0;       table[9 ][ 10] =  0;      table[9 ][ 11] =  0;
        table[10][ 8 ] = +INF;     table[10][ 9 ] = +INF;     table[10][ 10] = +INF;    table[10][ 11] = +INF;
        table[11][ 8 ] = -4;       table[11][ 9 ] =  7;       table[11][ 10] =  7;      table[11][ 11] =  7;
        table[8 ][ 12] = +INF;     table[8 ][ 13] = +INF;     table[8 ][ 14] = +INF;    table[8 ][ 15] = +INF;
        // Row 9 ends with -7 like row 6, and row 11 ends with 0 like row 3.
        table[9 ][ 12] =  0;       table[9 ][ 13] =  0;       table[9 ][ 14] =  0;      table[9 ][ 15] = -7;
        table[10][ 12] = +INF;     table[10][ 13] = +INF;     table[10][ 14] = +INF;    table[10][ 15] = +INF;
        table[11][ 12] =  7;       table[11][ 13] =  7;       table[11][ 14] =  7;      table[11][ 15] =  0;

        // In the last block rows 12 and 14 follow the row 3 pattern, and rows 13 and 15 are INF
        // throughout.
        table[12][ 0 ] =  7;       table[12][ 1 ] =  7;       table[12][ 2 ] = -4;      table[12][ 3 ] =  7;
        table[13][ 0 ] = +INF;     table[13][ 1 ] = +INF;     table[13][ 2 ] = +INF;    table[13][ 3 ] = +INF;
        table[14][ 0 ] =  7;       table[14][ 1 ] =  7;       table[14][ 2 ] = -4;      table[14][ 3 ] =  7;
        table[15][ 0 ] = +INF;     table[15][ 1 ] = +INF;     table[15][ 2 ] = +INF;    table[15][ 3 ] = +INF;
        table[12][ 4 ] =  7;       table[12][ 5 ] =  7;       table[12][ 6 ] =  7;      table[12][ 7 ] =  7;
        table[13][ 4 ] = +INF;     table[13][ 5 ] = +INF;     table[13][ 6 ] = +INF;    table[13][ 7 ] = +INF;
        table[14][ 4 ] =  7;       table[14][ 5 ] =  7;       table[14][ 6 ] =  7;      table[14][ 7 ] =  7;
        table[15][ 4 ] = +INF;     table[15][ 5 ] = +INF;     table[15][ 6 ] = +INF;    table[15][ 7 ] = +INF;
        table[12][ 8 ] = -4;       table[12][ 9 ] =  7;       table[12][ 10] =  7;      table[12][ 11] =  7;
        table[13][ 8 ] = +INF;     table[13][ 9 ] = +INF;     table[13][ 10] = +INF;    table[13][ 11] = +INF;
        table[14][ 8 ] = -4;       table[14][ 9 ] =  7;       table[14][ 10] =  7;      table[14][ 11] =  7;
        table[15][ 8 ] = +INF;     table[15][ 9 ] = +INF;     table[15][ 10] = +INF;    table[15][ 11] = +INF;
        table[12][ 12] =  7;       table[12][ 13] =  7;       table[12][ 14] =  7;      table[12][ 15] =  0;
        table[13][ 12] = +INF;     table[13][ 13] = +INF;     table[13][ 14] = +INF;    table[13][ 15] = +INF;
        table[14][ 12] =  7;       table[14][ 13] =  7;       table[14][ 14] =  7;      table[14][ 15] =  0;
        // This line completes row 15 as INF; because INF is Integer.MAX_VALUE, adding any positive
        // amount to such an entry in int arithmetic wraps to a negative number.
        table[15][ 12] = +INF;     table[15][ 13] = +INF;     table[15][ 14] = +INF;    table[15][ 15] = +INF;
    }
}
