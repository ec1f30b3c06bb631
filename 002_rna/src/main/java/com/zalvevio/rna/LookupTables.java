/*
 * Keeps three fixed 30-entry integer tables in static fields and hands them out through one getter
 * each. Each table is built by its private init method only when its getter first finds the field
 * null while Settings.noCache is false. After that, every getter call returns the same array
 * object, so a caller that writes into it changes what all later callers see. When noCache is
 * true, a getter returns the field as it stands, which is null unless an earlier call already
 * built that table.
 */
package com.zalvevio.rna;

public class LookupTables {
    private static int[] lowTable = null;
    private static int[] highTable = null;
    private static int[] midTable = null;

    public static int[] getLowTable() {
        // Copies the field into a local first, so the noCache path returns it unchanged.
        int[] lowTable = LookupTables.lowTable;
        if (!Settings.noCache) {
            if (lowTable == null) {
                initLowTable();
            }
            // Reads the field again because the local was taken before initLowTable assigned it.
            lowTable = LookupTables.lowTable;
        }
        return lowTable;
    }

    private static void initLowTable() {
        // Entries 0 to 2 are Integer.MAX_VALUE, and from index 3 the values never fall after index
        // 5 (19 at 5, 36 at 29).
        lowTable = new int[30];
        lowTable[0] = Integer.MAX_VALUE;
        lowTable[1] = Integer.MAX_VALUE;
        lowTable[2] = Integer.MAX_VALUE;
        lowTable[3] = 11;
        lowTable[4] = 21;
        lowTable[5] = 19;
        lowTable[6] = 20;
        lowTable[7] = 22;
        lowTable[8] = 23;
        lowTable[9] = 24;
        lowTable[10] = 25;
        lowTable[11] = 26;
        lowTable[12] = 27;
        lowTable[13] = 28;
        lowTable[14] = 28;
        lowTable[15] = 29;
        lowTable[16] = 30;
        lowTable[17] = 30;
        lowTable[18] = 31;
        lowTable[19] = 32;
        lowTable[20] = 32;
        lowTable[21] = 33;
        lowTable[22] = 33;
        lowTable[23] = 34;
        lowTable[24] = 34;
        lowTable[25] = 34;
        lowTable[26] = 35;
        lowTable[27] = 35;
        lowTable[28] = 36;
        lowTable[29] = 36;
    }

    public static int[] getHighTable() {
        // Follows the same pattern as getLowTable: cache only when noCache is false, then re-read
        // after init.
        int[] highTable = LookupTables.highTable;
        if (!Settings.noCache) {
            if (highTable == null) {
                initHighTable();
            }
            highTable = LookupTables.highTable;
        }
        return highTable;
    }

    private static void initHighTable() {
        // Only entries 0 and 1 are Integer.MAX_VALUE here, one fewer than the low table.
        highTable = new int[30];
        highTable[0] = Integer.MAX_VALUE;
        highTable[1] = Integer.MAX_VALUE;
        highTable[2] = 54;
        highTable[3] = 56;
        highTable[4] = 57;
        highTable[5] = 54;
        highTable[6] = 60;
        highTable[7] = 55;
        highTable[8] = 64;
        highTable[9] = 65;
        highTable[10] = 66;
        highTable[11] = 67;
        highTable[12] = 68;
        highTable[13] = 69;
        highTable[14] = 69;
        highTable[15] = 70;
        highTable[16] = 71;
        highTable[17] = 71;
        highTable[18] = 72;
        highTable[19] = 72;
        highTable[20] = 73;
        highTable[21] = 73;
        highTable[22] = 74;
        highTable[23] = 74;
        highTable[24] = 75;
        highTable[25] = 75;
        highTable[26] = 75;
        highTable[27] = 76;
        highTable[28] = 76;
        highTable[29] = 77;
    }

    public static int[] getMidTable() {
        // Follows the same lazy pattern as the other two getters.
        int[] midTable = LookupTables.midTable;
        if (!Settings.noCache) {
            if (midTable == null) {
                initMidTable();
            }
            midTable = LookupTables.midTable;
        }
        return midTable;
    }

    private static void initMidTable() {
        // Unlike the other two tables, index 0 holds an ordinary value (38), so there is no
        // MAX_VALUE entry.
        midTable = new int[30];
        midTable[0] = 38;
        midTable[1] = 28;
        midTable[2] = 32;
        midTable[3] = 36;
        midTable[4] = 40;
        midTable[5] = 44;
        midTable[6] = 46;
        midTable[7] = 47;
        midTable[8] = 48;
        midTable[9] = 49;
        midTable[10] = 50;
        midTable[11] = 51;
        midTable[12] = 52;
        midTable[13] = 53;
        midTable[14] = 54;
        midTable[15] = 54;
        midTable[16] = 55;
        midTable[17] = 55;
        midTable[18] = 56;
        midTable[19] = 57;
        midTable[20] = 57;
        midTable[21] = 58;
        midTable[22] = 58;
        midTable[23] = 58;
        midTable[24] = 59;
        midTable[25] = 59;
        midTable[26] = 60;
        midTable[27] = 60;
        midTable[28] = 60;
        midTable[29] = 61;
    }
}
