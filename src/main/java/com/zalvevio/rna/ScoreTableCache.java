/*
 * Builds one shared 16-by-16 int table on first request and keeps it in a static field for the
 * life of the class. Every cell is written explicitly in blocks of four rows by four columns.
 * Within each band of four rows, only some rows hold small negative values and the rest hold
 * Integer.MAX_VALUE. ValueLookup also reads the public precomputed flag, so setting it changes
 * whether either class builds its data on demand.
 */
package com.zalvevio.rna;

public class ScoreTableCache {

  /**
   * When true, getTable skips building and returns whatever table holds, which is null if no
   * earlier call built it. When false, the first call builds it. Any code can change it at any
   * time.
   */
  public static boolean precomputed = false;

  /**
   * Null until initTable runs. After that it is the single array shared by every caller of
   * getTable, so writes into the returned rows are seen by all later readers.
   */
  private static int table[][] = null;

  /**
   * Returns the local copy of the field unchanged while the flag is true. Otherwise it builds the
   * table only if the local is null and then rereads the field, so repeated calls with the flag
   * false return the same instance rather than rebuilding it.
   */
  public static int[][] getTable() {
    int arr[][] = table;
    if(!precomputed) {
      if(arr == null)
        initTable();
      // The reread is required because arr still holds null after initTable assigns the field.
      arr = table;
    }

    return arr;
  }

  /**
   * Allocates a new array and overwrites all 256 cells, so no default zero survives. Calling it
   * again would replace the shared reference, and earlier callers would keep the old array.
   */
  private static void initTable() {
    table = new int[16][16];

    // Integer.MAX_VALUE fills every cell of rows 0, 1, 2, 4, 5, 7, 8, 10, 13 and 15. Adding a
    // positive amount to such a cell wraps to a negative int, so callers have to compare with
    // MAX_VALUE before doing arithmetic.
    table[0][0] = Integer.MAX_VALUE;
    table[0][1] = Integer.MAX_VALUE;
    table[0][2] = Integer.MAX_VALUE;
    table[0][3] = Integer.MAX_VALUE;
    table[1][0] = Integer.MAX_VALUE;
    table[1][1] = Integer.MAX_VALUE;
    table[1][2] = Integer.MAX_VALUE;
    table[1][3] = Integer.MAX_VALUE;
    table[2][0] = Integer.MAX_VALUE;
    table[2][1] = Integer.MAX_VALUE;
    table[2][2] = Integer.MAX_VALUE;
    table[2][3] = Integer.MAX_VALUE;
    // Row 3 is the only finite row among rows 0 to 3, and its columns 8 to 11 repeat columns 0 to
    // 3 exactly, so table[3][1] and table[3][9] are both -10.
    table[3][0] = -8;
    table[3][1] = -10;
    table[3][2] = -8;
    table[3][3] = -10;

    table[0][4] = Integer.MAX_VALUE;
    table[0][5] = Integer.MAX_VALUE;
    table[0][6] = Integer.MAX_VALUE;
    table[0][7] = Integer.MAX_VALUE;
    table[1][4] = Integer.MAX_VALUE;
    table[1][5] = Integer.MAX_VALUE;
    table[1][6] = Integer.MAX_VALUE;
    table[1][7] = Integer.MAX_VALUE;
    table[2][4] = Integer.MAX_VALUE;
    table[2][5] = Integer.MAX_VALUE;
    table[2][6] = Integer.MAX_VALUE;
    table[2][7] = Integer.MAX_VALUE;
    table[3][4] = -6;
    table[3][5] = -7;
    table[3][6] = -6;
    table[3][7] = -7;

    table[0][8] = Integer.MAX_VALUE;
    table[0][9] = Integer.MAX_VALUE;
    table[0][10] = Integer.MAX_VALUE;
    table[0][11] = Integer.MAX_VALUE;
    table[1][8] = Integer.MAX_VALUE;
    table[1][9] = Integer.MAX_VALUE;
    table[1][10] = Integer.MAX_VALUE;
    table[1][11] = Integer.MAX_VALUE;
    table[2][8] = Integer.MAX_VALUE;
    table[2][9] = Integer.MAX_VALUE;
    table[2][10] = Integer.MAX_VALUE;
    table[2][11] = Integer.MAX_VALUE;
    table[3][8] = -8;
    table[3][9] = -10;
    table[3][10] = -8;
    table[3][11] = -10;

    table[0][12] = Integer.MAX_VALUE;
    table[0][13] = Integer.MAX_VALUE;
    table[0][14] = Integer.MAX_VALUE;
    table[0][15] = Integer.MAX_VALUE;
    table[1][12] = Integer.MAX_VALUE;
    table[1][13] = Integer.MAX_VALUE;
    table[1][14] = Integer.MAX_VALUE;
    table[1][15] = Integer.MAX_VALUE;
    table[2][12] = Integer.MAX_VALUE;
    table[2][13] = Integer.MAX_VALUE;
    table[2][14] = Integer.MAX_VALUE;
    table[2][15] = Integer.MAX_VALUE;
    table[3][12] = -6;
    table[3][13] = -8;
    table[3][14] = -6;
    table[3][15] = -8;

    table[4][0] = Integer.MAX_VALUE;
    table[4][1] = Integer.MAX_VALUE;
    table[4][2] = Integer.MAX_VALUE;
    table[4][3] = Integer.MAX_VALUE;
    table[5][0] = Integer.MAX_VALUE;
    table[5][1] = Integer.MAX_VALUE;
    table[5][2] = Integer.MAX_VALUE;
    table[5][3] = Integer.MAX_VALUE;
    // Among rows 4 to 7 only row 6 is finite. Its values run from -16 at table[6][10] to -8 at
    // table[6][7].
    table[6][0] = -15;
    table[6][1] = -15;
    table[6][2] = -14;
    table[6][3] = -15;
    table[7][0] = Integer.MAX_VALUE;
    table[7][1] = Integer.MAX_VALUE;
    table[7][2] = Integer.MAX_VALUE;
    table[7][3] = Integer.MAX_VALUE;

    table[4][4] = Integer.MAX_VALUE;
    table[4][5] = Integer.MAX_VALUE;
    table[4][6] = Integer.MAX_VALUE;
    table[4][7] = Integer.MAX_VALUE;
    table[5][4] = Integer.MAX_VALUE;
    table[5][5] = Integer.MAX_VALUE;
    table[5][6] = Integer.MAX_VALUE;
    table[5][7] = Integer.MAX_VALUE;
    table[6][4] = -10;
    table[6][5] = -11;
    table[6][6] = -10;
    table[6][7] = -8;
    table[7][4] = Integer.MAX_VALUE;
    table[7][5] = Integer.MAX_VALUE;
    table[7][6] = Integer.MAX_VALUE;
    table[7][7] = Integer.MAX_VALUE;

    table[4][8] = Integer.MAX_VALUE;
    table[4][9] = Integer.MAX_VALUE;
    table[4][10] = Integer.MAX_VALUE;
    table[4][11] = Integer.MAX_VALUE;
    table[5][8] = Integer.MAX_VALUE;
    table[5][9] = Integer.MAX_VALUE;
    table[5][10] = Integer.MAX_VALUE;
    table[5][11] = Integer.MAX_VALUE;
    table[6][8] = -14;
    table[6][9] = -15;
    table[6][10] = -16;
    table[6][11] = -15;
    table[7][8] = Integer.MAX_VALUE;
    table[7][9] = Integer.MAX_VALUE;
    table[7][10] = Integer.MAX_VALUE;
    table[7][11] = Integer.MAX_VALUE;

    table[4][12] = Integer.MAX_VALUE;
    table[4][13] = Integer.MAX_VALUE;
    table[4][14] = Integer.MAX_VALUE;
    table[4][15] = Integer.MAX_VALUE;
    table[5][12] = Integer.MAX_VALUE;
    table[5][13] = Integer.MAX_VALUE;
    table[5][14] = Integer.MAX_VALUE;
    table[5][15] = Integer.MAX_VALUE;
    table[6][12] = -10;
    table[6][13] = -14;
    table[6][14] = -10;
    table[6][15] = -12;
    table[7][12] = Integer.MAX_VALUE;
    table[7][13] = Integer.MAX_VALUE;
    table[7][14] = Integer.MAX_VALUE;
    table[7][15] = Integer.MAX_VALUE;

    table[8][0] = Integer.MAX_VALUE;
    table[8][1] = Integer.MAX_VALUE;
    table[8][2] = Integer.MAX_VALUE;
    table[8][3] = Integer.MAX_VALUE;
    // Rows 9 and 11 are the two finite rows among rows 8 to 11. Row 11 holds the largest finite
    // value in the table, -3 at table[11][0].
    table[9][0] = -11;
    table[9][1] = -15;
    table[9][2] = -13;
    table[9][3] = -15;
    table[10][0] = Integer.MAX_VALUE;
    table[10][1] = Integer.MAX_VALUE;
    table[10][2] = Integer.MAX_VALUE;
    table[10][3] = Integer.MAX_VALUE;
    table[11][0] = -3;
    table[11][1] = -10;
    table[11][2] = -8;
    table[11][3] = -10;

    table[8][4] = Integer.MAX_VALUE;
    table[8][5] = Integer.MAX_VALUE;
    table[8][6] = Integer.MAX_VALUE;
    table[8][7] = Integer.MAX_VALUE;
    table[9][4] = -11;
    table[9][5] = -7;
    table[9][6] = -11;
    table[9][7] = -5;
    table[10][4] = Integer.MAX_VALUE;
    table[10][5] = Integer.MAX_VALUE;
    table[10][6] = Integer.MAX_VALUE;
    table[10][7] = Integer.MAX_VALUE;
    table[11][4] = -6;
    table[11][5] = -7;
    table[11][6] = -6;
    table[11][7] = -7;

    table[8][8] = Integer.MAX_VALUE;
    table[8][9] = Integer.MAX_VALUE;
    table[8][10] = Integer.MAX_VALUE;
    table[8][11] = Integer.MAX_VALUE;
    table[9][8] = -16;
    table[9][9] = -15;
    table[9][10] = -14;
    table[9][11] = -15;
    table[10][8] = Integer.MAX_VALUE;
    table[10][9] = Integer.MAX_VALUE;
    table[10][10] = Integer.MAX_VALUE;
    table[10][11] = Integer.MAX_VALUE;
    table[11][8] = -6;
    table[11][9] = -10;
    table[11][10] = -8;
    table[11][11] = -10;

    table[8][12] = Integer.MAX_VALUE;
    table[8][13] = Integer.MAX_VALUE;
    table[8][14] = Integer.MAX_VALUE;
    table[8][15] = Integer.MAX_VALUE;
    table[9][12] = -11;
    table[9][13] = -10;
    table[9][14] = -11;
    table[9][15] = -7;
    table[10][12] = Integer.MAX_VALUE;
    table[10][13] = Integer.MAX_VALUE;
    table[10][14] = Integer.MAX_VALUE;
    table[10][15] = Integer.MAX_VALUE;
    table[11][12] = -6;
    table[11][13] = -8;
    table[11][14] = -6;
    table[11][15] = -6;

    // Rows 12 and 14 are finite and hold identical values except in columns 8 to 11; for example,
    // table[12][10] is -12 while table[14][10] is -8.
    table[12][0] = -10;
    table[12][1] = -8;
    table[12][2] = -11;
    table[12][3] = -8;
    table[13][0] = Integer.MAX_VALUE;
    table[13][1] = Integer.MAX_VALUE;
    table[13][2] = Integer.MAX_VALUE;
    table[13][3] = Integer.MAX_VALUE;
    table[14][0] = -10;
    table[14][1] = -8;
    table[14][2] = -11;
    table[14][3] = -8;
    table[15][0] = Integer.MAX_VALUE;
    table[15][1] = Integer.MAX_VALUE;
    table[15][2] = Integer.MAX_VALUE;
    table[15][3] = Integer.MAX_VALUE;

    table[12][4] = -7;
    table[12][5] = -6;
    table[12][6] = -7;
    table[12][7] = -5;
    table[13][4] = Integer.MAX_VALUE;
    table[13][5] = Integer.MAX_VALUE;
    table[13][6] = Integer.MAX_VALUE;
    table[13][7] = Integer.MAX_VALUE;
    table[14][4] = -7;
    table[14][5] = -6;
    table[14][6] = -7;
    table[14][7] = -5;
    table[15][4] = Integer.MAX_VALUE;
    table[15][5] = Integer.MAX_VALUE;
    table[15][6] = Integer.MAX_VALUE;
    table[15][7] = Integer.MAX_VALUE;

    table[12][8] = -11;
    table[12][9] = -8;
    table[12][10] = -12;
    table[12][11] = -8;
    table[13][8] = Integer.MAX_VALUE;
    table[13][9] = Integer.MAX_VALUE;
    table[13][10] = Integer.MAX_VALUE;
    table[13][11] = Integer.MAX_VALUE;
    table[14][8] = -5;
    table[14][9] = -8;
    table[14][10] = -8;
    table[14][11] = -8;
    table[15][8] = Integer.MAX_VALUE;
    table[15][9] = Integer.MAX_VALUE;
    table[15][10] = Integer.MAX_VALUE;
    table[15][11] = Integer.MAX_VALUE;

    table[12][12] = -7;
    table[12][13] = -6;
    table[12][14] = -7;
    table[12][15] = -5;
    table[13][12] = Integer.MAX_VALUE;
    table[13][13] = Integer.MAX_VALUE;
    table[13][14] = Integer.MAX_VALUE;
    table[13][15] = Integer.MAX_VALUE;
    table[14][12] = -7;
    table[14][13] = -6;
    table[14][14] = -7;
    table[14][15] = -5;
    table[15][12] = Integer.MAX_VALUE;
    table[15][13] = Integer.MAX_VALUE;
    table[15][14] = Integer.MAX_VALUE;
    table[15][15] = Integer.MAX_VALUE;
  }
}
