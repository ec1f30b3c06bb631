/*
 * Holds two lazily built 16-by-4 int score tables, each created on its first getter call and
 * cached in a static field. Each getter builds its table only when LoopPenaltyMap.skipLazyInit is
 * 0 and the field is still null. Otherwise it returns whatever the field holds, which is null if
 * the table was never built. Callers receive the cached array itself, so a write into it is seen
 * by every later caller. Every cell in both tables is zero or negative.
 */
package com.zalvevio.rna;

public class ScoreTables {

    /**
     * Stays null until getPrimaryTable builds it; rows are indexed 0 to 15 and columns 0 to 3.
     */
    private static int[][] primaryTable = null;
    private static int[][] secondaryTable = null;

    /**
     * Returns the shared table; for example getPrimaryTable()[6][0] is -17 and [6][1] is -8. If
     * skipLazyInit is nonzero before the first call, this returns null, so indexing the result
     * throws NullPointerException.
     */
    public static int[][] getPrimaryTable() {
        if (LoopPenaltyMap.skipLazyInit == 0 && primaryTable == null) {
            initPrimaryTable();
        }
        return primaryTable;
    }

    private static void initPrimaryTable() {
        // A new Java int array starts at zero, so the explicit zero rows only restate the default.
        // Only rows 3, 6, 9, 11, 12 and 14 carry nonzero values.
        primaryTable = new int[16][4];
        primaryTable[0][0] = 0;
        primaryTable[0][1] = 0;
        primaryTable[0][2] = 0;
        primaryTable[0][3] = 0;
        primaryTable[1][0] = 0;
        primaryTable[1][1] = 0;
        primaryTable[1][2] = 0;
        primaryTable[1][3] = 0;
        primaryTable[2][0] = 0;
        primaryTable[2][1] = 0;
        primaryTable[2][2] = 0;
        primaryTable[2][3] = 0;
        primaryTable[3][0] = -8;
        primaryTable[3][1] = -5;
        primaryTable[3][2] = -8;
        primaryTable[3][3] = -6;
        primaryTable[4][0] = 0;
        primaryTable[4][1] = 0;
        primaryTable[4][2] = 0;
        primaryTable[4][3] = 0;
        primaryTable[5][0] = 0;
        primaryTable[5][1] = 0;
        primaryTable[5][2] = 0;
        primaryTable[5][3] = 0;
        primaryTable[6][0] = -17;
        primaryTable[6][1] = -8;
        primaryTable[6][2] = -17;
        primaryTable[6][3] = -12;
        primaryTable[7][0] = 0;
        primaryTable[7][1] = 0;
        primaryTable[7][2] = 0;
        primaryTable[7][3] = 0;
        primaryTable[8][0] = 0;
        primaryTable[8][1] = 0;
        primaryTable[8][2] = 0;
        primaryTable[8][3] = 0;
        primaryTable[9][0] = -11;
        primaryTable[9][1] = -4;
        primaryTable[9][2] = -13;
        primaryTable[9][3] = -6;
        primaryTable[10][0] = 0;
        primaryTable[10][1] = 0;
        primaryTable[10][2] = 0;
        primaryTable[10][3] = 0;
        // Row 11 repeats row 3 exactly, and row 14 below repeats row 12; each row is a separate
        // array, so changing one of a pair does not change the other.
        primaryTable[11][0] = -8;
        primaryTable[11][1] = -5;
        primaryTable[11][2] = -8;
        primaryTable[11][3] = -6;
        primaryTable[12][0] = -7;
        primaryTable[12][1] = -1;
        primaryTable[12][2] = -7;
        primaryTable[12][3] = -1;

        primaryTable[13][0] = 0;
        primaryTable[13][1] = 0;
        primaryTable[13][2] = 0;
        primaryTable[13][3] = 0;
        primaryTable[14][0] = -7;
        primaryTable[14][1] = -1;
        primaryTable[14][2] = -7;
        primaryTable[14][3] = -1;
        primaryTable[15][0] = 0;
        primaryTable[15][1] = 0;
        primaryTable[15][2] = 0;
        primaryTable[15][3] = 0;
    }

    public static int[][] getSecondaryTable() {
        if (LoopPenaltyMap.skipLazyInit == 0 && secondaryTable == null) {
            initSecondaryTable();
        }
        return secondaryTable;
    }

    private static void initSecondaryTable() {
        // Rows are assigned in stride-four order (0, 4, 8, 12, then 1, 5, 9, 13, and so on); each
        // cell is set once, so the order has no effect on the result.
        secondaryTable = new int[16][4];
        secondaryTable[0][0] = 0;
        secondaryTable[0][1] = 0;
        secondaryTable[0][2] = 0;
        secondaryTable[0][3] = 0;
        secondaryTable[4][0] = 0;
        secondaryTable[4][1] = 0;
        secondaryTable[4][2] = 0;
        secondaryTable[4][3] = 0;
        secondaryTable[8][0] = 0;
        secondaryTable[8][1] = 0;
        secondaryTable[8][2] = 0;
        secondaryTable[8][3] = 0;
        // Row 12 (-3, -1, -2, -2) matches row 14 and row 3 matches row 11; rows 6 and 9 are the
        // only other nonzero rows, and row 9 ends in two zeros.
        secondaryTable[12][0] = -3;
        secondaryTable[12][1] = -1;
        secondaryTable[12][2] = -2;
        secondaryTable[12][3] = -2;
        secondaryTable[1][0] = 0;
        secondaryTable[1][1] = 0;
        secondaryTable[1][2] = 0;
        secondaryTable[1][3] = 0;
        secondaryTable[5][0] = 0;
        secondaryTable[5][1] = 0;
        secondaryTable[5][2] = 0;
        secondaryTable[5][3] = 0;
        secondaryTable[9][0] = -2;
        secondaryTable[9][1] = -3;
        secondaryTable[9][2] = 0;
        secondaryTable[9][3] = 0;
        secondaryTable[13][0] = 0;
        secondaryTable[13][1] = 0;
        secondaryTable[13][2] = 0;
        secondaryTable[13][3] = 0;
        secondaryTable[2][0] = 0;
        secondaryTable[2][1] = 0;
        secondaryTable[2][2] = 0;
        secondaryTable[2][3] = 0;
        secondaryTable[6][0] = -5;
        secondaryTable[6][1] = -3;
        secondaryTable[6][2] = -2;
        secondaryTable[6][3] = -1;
        secondaryTable[10][0] = 0;
        secondaryTable[10][1] = 0;
        secondaryTable[10][2] = 0;
        secondaryTable[10][3] = 0;
        secondaryTable[14][0] = -3;
        secondaryTable[14][1] = -1;
        secondaryTable[14][2] = -2;
        secondaryTable[14][3] = -2;
        secondaryTable[3][0] = -3;
        secondaryTable[3][1] = -3;
        secondaryTable[3][2] = -4;
        secondaryTable[3][3] = -2;
        secondaryTable[7][0] = 0;
        secondaryTable[7][1] = 0;
        secondaryTable[7][2] = 0;
        secondaryTable[7][3] = 0;
        secondaryTable[11][0] = -3;
        secondaryTable[11][1] = -3;
        secondaryTable[11][2] = -4;
        secondaryTable[11][3] = -2;
        secondaryTable[15][0] = 0;
        secondaryTable[15][1] = 0;
        secondaryTable[15][2] = 0;
        secondaryTable[15][3] = 0;
    }
}
