/*
 * Supplies three 30-entry int lookup tables, each built on its first getter call and cached in a
 * static field. A getter builds its table only when LoopPenaltyMap.skipLazyInit is 0 and the field
 * is null. Otherwise it returns the field as it stands, which may be null. Valid indexes run 0 to
 * 29; index 30 or above throws ArrayIndexOutOfBoundsException. The shared array itself is
 * returned, so a caller's writes reach all later readers.
 */
package com.zalvevio.rna;

public class IntTables {

    private static int[] firstTable = null;
    private static int[] secondTable = null;
    private static int[] thirdTable = null;

    public static int[] getFirstTable() {
        if (LoopPenaltyMap.skipLazyInit == 0 && firstTable == null) {
            initFirstTable();
        }
        return firstTable;
    }

    private static void initFirstTable() {

        firstTable = new int[30];
        // Indexes 0 to 2 hold Integer.MAX_VALUE instead of an ordinary entry; adding any positive
        // amount to that value in int arithmetic wraps to a negative number.
        firstTable[0] = (int) Integer.MAX_VALUE;
        firstTable[1] = (int) Integer.MAX_VALUE;
        firstTable[2] = (int) Integer.MAX_VALUE;
        // From index 3 onward the values never decrease, rising from 17 to 37 at index 29, with
        // repeats such as 30 at both 14 and 15.
        firstTable[3] = (int) 17;
        firstTable[4] = (int) 18;
        firstTable[5] = (int) 20;
        firstTable[6] = (int) 22;
        firstTable[7] = (int) 23;
        firstTable[8] = (int) 24;
        firstTable[9] = (int) 25;
        firstTable[10] = (int) 26;
        firstTable[11] = (int) 27;
        firstTable[12] = (int) 28;
        firstTable[13] = (int) 29;
        firstTable[14] = (int) 30;
        firstTable[15] = (int) 30;
        firstTable[16] = (int) 31;
        firstTable[17] = (int) 31;
        firstTable[18] = (int) 32;
        firstTable[19] = (int) 33;
        firstTable[20] = (int) 33;
        firstTable[21] = (int) 34;
        firstTable[22] = (int) 34;
        firstTable[23] = (int) 34;
        firstTable[24] = (int) 35;
        firstTable[25] = (int) 35;
        firstTable[26] = (int) 36;
        firstTable[27] = (int) 36;
        firstTable[28] = (int) 36;
        firstTable[29] = (int) 37;
    }

    public static int[] getSecondTable() {
        if (LoopPenaltyMap.skipLazyInit == 0 && secondTable == null) {
            initSecondTable();
        }
        return secondTable;
    }

    private static void initSecondTable() {

        secondTable = new int[30];
        // Only indexes 0 and 1 are Integer.MAX_VALUE here, so index 2 holds an ordinary value
        // (57), unlike firstTable[2].
        secondTable[0] = (int) Integer.MAX_VALUE;
        secondTable[1] = (int) Integer.MAX_VALUE;
        // Indexes 2 to 7 do not rise in order (57, 56, 56, 54, 59, 56); the steady climb starts at
        // index 8 with 64 and ends at 77.
        secondTable[2] = (int) 57;
        secondTable[3] = (int) 56;
        secondTable[4] = (int) 56;
        secondTable[5] = (int) 54;
        secondTable[6] = (int) 59;
        secondTable[7] = (int) 56;
        secondTable[8] = (int) 64;
        secondTable[9] = (int) 65;
        secondTable[10] = (int) 66;
        secondTable[11] = (int) 67;
        secondTable[12] = (int) 68;
        secondTable[13] = (int) 69;
        secondTable[14] = (int) 69;
        secondTable[15] = (int) 70;
        secondTable[16] = (int) 71;
        secondTable[17] = (int) 71;
        secondTable[18] = (int) 72;
        secondTable[19] = (int) 72;
        secondTable[20] = (int) 73;
        secondTable[21] = (int) 73;
        secondTable[22] = (int) 74;
        secondTable[23] = (int) 74;
        secondTable[24] = (int) 75;
        secondTable[25] = (int) 75;
        secondTable[26] = (int) 75;
        secondTable[27] = (int) 76;
        secondTable[28] = (int) 76;
        secondTable[29] = (int) 77;
    }

    public static int[] getThirdTable() {
        if (LoopPenaltyMap.skipLazyInit == 0 && thirdTable == null) {
            initThirdTable();
        }
        return thirdTable;
    }

    private static void initThirdTable() {

        thirdTable = new int[30];
        // Unlike the other two tables, no index holds Integer.MAX_VALUE, and index 0 (38) is
        // larger than index 1 (28). From index 1 onward the values never decrease, reaching 61 at
        // index 29.
        thirdTable[0] = (int) 38;
        thirdTable[1] = (int) 28;
        thirdTable[2] = (int) 32;
        thirdTable[3] = (int) 36;
        thirdTable[4] = (int) 40;
        thirdTable[5] = (int) 44;
        thirdTable[6] = (int) 46;
        thirdTable[7] = (int) 47;
        thirdTable[8] = (int) 48;
        thirdTable[9] = (int) 49;
        thirdTable[10] = (int) 50;
        thirdTable[11] = (int) 51;
        thirdTable[12] = (int) 52;
        thirdTable[13] = (int) 53;
        thirdTable[14] = (int) 54;
        thirdTable[15] = (int) 54;
        thirdTable[16] = (int) 55;
        thirdTable[17] = (int) 55;
        thirdTable[18] = (int) 56;
        thirdTable[19] = (int) 57;
        thirdTable[20] = (int) 57;
        thirdTable[21] = (int) 58;
        thirdTable[22] = (int) 58;
        thirdTable[23] = (int) 58;
        thirdTable[24] = (int) 59;
        thirdTable[25] = (int) 59;
        thirdTable[26] = (int) 60;
        thirdTable[27] = (int) 60;
        thirdTable[28] = (int) 60;
        thirdTable[29] = (int) 61;
    }
}
