/*
 * Holds three fixed 30-entry int tables, each built on first request and then kept in a static
 * field so later calls get the same array. Each public getter reads the
 * ScoreTableCache.precomputed flag. While that flag is false, the getter fills its table if the
 * field is still null. When the flag is true, the getter returns the field as it stands without
 * building anything. The three tables share no state, so they can be requested in any order.
 */
package com.zalvevio.rna;

public class RnaScoreTables {

    /**
     * Stays null until initLengthThresholds runs; afterwards holds indices 0 to 29. The other two
     * fields follow the same rule with their own init methods.
     */
    private static int[] lengthThresholds = null;
    private static int[] rangeThresholds = null;
    private static int[] offsetThresholds = null;

    public static int[] getLengthThresholds() {
        // The flag is read once, so a change to it during this call has no effect here. When it is
        // true, the field is returned as is, which is null if nothing has built it yet.
        final boolean initialised = ScoreTableCache.precomputed;
        int[] result = RnaScoreTables.lengthThresholds;
        if (!initialised) {
            if (result == null) {
                initLengthThresholds();
            }
            // The field is read again because the local copy was taken before initLengthThresholds
            // stored the new array; returning the local would give null on the first call.
            result = RnaScoreTables.lengthThresholds;
        }
        return result;
    }

    /**
     * Allocates a new array each time, so a second call would replace the cached one; the getter
     * only calls it while the field is null. Indices 0 to 2 are Integer.MAX_VALUE, and from index
     * 5 upward the values never decrease.
     */
    private static void initLengthThresholds() {
        lengthThresholds = new int[30];
        lengthThresholds[0] = Integer.MAX_VALUE;
        lengthThresholds[1] = Integer.MAX_VALUE;
        lengthThresholds[2] = Integer.MAX_VALUE;
        lengthThresholds[3] = 11;
        lengthThresholds[4] = 21;
        lengthThresholds[5] = 19;
        lengthThresholds[6] = 20;
        lengthThresholds[7] = 22;
        lengthThresholds[8] = 23;
        lengthThresholds[9] = 24;
        lengthThresholds[10] = 25;
        lengthThresholds[11] = 26;
        lengthThresholds[12] = 27;
        lengthThresholds[13] = 28;
        lengthThresholds[14] = 28;
        lengthThresholds[15] = 29;
        lengthThresholds[16] = 30;
        lengthThresholds[17] = 30;
        lengthThresholds[18] = 31;
        lengthThresholds[19] = 32;
        lengthThresholds[20] = 32;
        lengthThresholds[21] = 33;
        lengthThresholds[22] = 33;
        lengthThresholds[23] = 34;
        lengthThresholds[24] = 34;
        lengthThresholds[25] = 34;
        lengthThresholds[26] = 35;
        lengthThresholds[27] = 35;
        lengthThresholds[28] = 36;
        lengthThresholds[29] = 36;
    }

    public static int[] getRangeThresholds() {
        // Same lazy pattern as getLengthThresholds, bound to the rangeThresholds field.
        final boolean initialised = ScoreTableCache.precomputed;
        int[] result = RnaScoreTables.rangeThresholds;
        if (!initialised) {
            if (result == null) {
                initRangeThresholds();
            }
            result = RnaScoreTables.rangeThresholds;
        }
        return result;
    }

    /**
     * Indices 0 and 1 are Integer.MAX_VALUE, and from index 7 upward the values never decrease.
     */
    private static void initRangeThresholds() {
        rangeThresholds = new int[30];
        rangeThresholds[0] = Integer.MAX_VALUE;
        rangeThresholds[1] = Integer.MAX_VALUE;
        rangeThresholds[2] = 54;
        rangeThresholds[3] = 56;
        rangeThresholds[4] = 57;
        rangeThresholds[5] = 54;
        rangeThresholds[6] = 60;
        rangeThresholds[7] = 55;
        rangeThresholds[8] = 64;
        rangeThresholds[9] = 65;
        rangeThresholds[10] = 66;
        rangeThresholds[11] = 67;
        rangeThresholds[12] = 68;
        rangeThresholds[13] = 69;
        rangeThresholds[14] = 69;
        rangeThresholds[15] = 70;
        rangeThresholds[16] = 71;
        rangeThresholds[17] = 71;
        rangeThresholds[18] = 72;
        rangeThresholds[19] = 72;
        rangeThresholds[20] = 73;
        rangeThresholds[21] = 73;
        rangeThresholds[22] = 74;
        rangeThresholds[23] = 74;
        rangeThresholds[24] = 75;
        rangeThresholds[25] = 75;
        rangeThresholds[26] = 75;
        rangeThresholds[27] = 76;
        rangeThresholds[28] = 76;
        rangeThresholds[29] = 77;
    }

    public static int[] getOffsetThresholds() {
        // Same lazy pattern as getLengthThresholds, bound to the offsetThresholds field.
        final boolean initialised = ScoreTableCache.precomputed;
        int[] result = RnaScoreTables.offsetThresholds;
        if (!initialised) {
            if (result == null) {
                initOffsetThresholds();
            }
            result = RnaScoreTables.offsetThresholds;
        }
        return result;
    }

    /**
     * Unlike the other two tables, there is no Integer.MAX_VALUE entry, and from index 1 upward
     * the values never decrease.
     */
    private static void initOffsetThresholds() {
        offsetThresholds = new int[30];
        offsetThresholds[0] = 38;
        offsetThresholds[1] = 28;
        offsetThresholds[2] = 32;
        offsetThresholds[3] = 36;
        offsetThresholds[4] = 40;
        offsetThresholds[5] = 44;
        offsetThresholds[6] = 46;
        offsetThresholds[7] = 47;
        offsetThresholds[8] = 48;
        offsetThresholds[9] = 49;
        offsetThresholds[10] = 50;
        offsetThresholds[11] = 51;
        offsetThresholds[12] = 52;
        offsetThresholds[13] = 53;
        offsetThresholds[14] = 54;
        offsetThresholds[15] = 54;
        offsetThresholds[16] = 55;
        offsetThresholds[17] = 55;
        offsetThresholds[18] = 56;
        offsetThresholds[19] = 57;
        offsetThresholds[20] = 57;
        offsetThresholds[21] = 58;
        offsetThresholds[22] = 58;
        offsetThresholds[23] = 58;
        offsetThresholds[24] = 59;
        offsetThresholds[25] = 59;
        offsetThresholds[26] = 60;
        offsetThresholds[27] = 60;
        offsetThresholds[28] = 60;
        offsetThresholds[29] = 61;
    }

}
