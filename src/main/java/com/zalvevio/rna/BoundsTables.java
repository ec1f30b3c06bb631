/*
 * Holds three lookup tables of 30 ints each, indexed 0 to 29, each built by its own fill method on
 * first request and cached in a static field. Asking for one table does not build the others. When
 * BuildFlags.skipLoading is true, a getter skips the fill and returns the field as it stands,
 * which is null unless an earlier fill ran. Callers receive the shared array itself, so a write
 * through it changes what later callers see.
 */
package com.zalvevio.rna;

public class BoundsTables {

	private static int[] lowerBounds = null;
	/**
	 * Example: with skipLoading false, the first call fills the table and getLowerBounds()[10]
	 * yields 26; later calls return the same array without refilling.
	 */
	public static int [] getLowerBounds() {
		if (!BuildFlags.skipLoading) {
			if (lowerBounds == null)
				fillLowerBounds();
		}
		return lowerBounds;
	}
	private static void fillLowerBounds() {
		lowerBounds = new int[30];
		// Indexes 0 to 2 hold Integer.MAX_VALUE; from index 3 on, the values never decrease,
		// running from 17 up to 37.
		lowerBounds[0] = Integer.MAX_VALUE;
		lowerBounds[1] = Integer.MAX_VALUE;
		lowerBounds[2] = Integer.MAX_VALUE;
		lowerBounds[3] = 17;
		lowerBounds[4] = 18;
		lowerBounds[5] = 20;
		lowerBounds[6] = 22;
		lowerBounds[7] = 23;
		lowerBounds[8] = 24;
		lowerBounds[9] = 25;
		lowerBounds[10] = 26;
		lowerBounds[11] = 27;
		lowerBounds[12] = 28;
		lowerBounds[13] = 29;
		lowerBounds[14] = 30;
		lowerBounds[15] = 30;
		lowerBounds[16] = 31;
		lowerBounds[17] = 31;
		lowerBounds[18] = 32;
		lowerBounds[19] = 33;
		lowerBounds[20] = 33;
		lowerBounds[21] = 34;
		lowerBounds[22] = 34;
		lowerBounds[23] = 34;
		lowerBounds[24] = 35;
		lowerBounds[25] = 35;
		lowerBounds[26] = 36;
		lowerBounds[27] = 36;
		lowerBounds[28] = 36;
		lowerBounds[29] = 37;
	}

	private static int[] upperBounds = null;
	public static int [] getUpperBounds() {
		if (!BuildFlags.skipLoading) {
			if (upperBounds == null)
				fillUpperBounds();
		}
		return upperBounds;
	}

	private static void fillUpperBounds() {
		upperBounds = new int[30];
		// Only indexes 0 and 1 hold Integer.MAX_VALUE here; from index 2 to 7 the values go up and
		// down (57, 56, 56, 54, 59, 56), and from index 8 on they never decrease.
		upperBounds[0] = Integer.MAX_VALUE;
		upperBounds[1] = Integer.MAX_VALUE;
		upperBounds[2] = 57;
		upperBounds[3] = 56;
		upperBounds[4] = 56;
		upperBounds[5] = 54;
		upperBounds[6] = 59;
		upperBounds[7] = 56;
		upperBounds[8] = 64;
		upperBounds[9] = 65;
		upperBounds[10] = 66;
		upperBounds[11] = 67;
		upperBounds[12] = 68;
		upperBounds[13] = 69;
		upperBounds[14] = 69;
		upperBounds[15] = 70;
		upperBounds[16] = 71;
		upperBounds[17] = 71;
		upperBounds[18] = 72;
		upperBounds[19] = 72;
		upperBounds[20] = 73;
		upperBounds[21] = 73;
		upperBounds[22] = 74;
		upperBounds[23] = 74;
		upperBounds[24] = 75;
		upperBounds[25] = 75;
		upperBounds[26] = 75;
		upperBounds[27] = 76;
		upperBounds[28] = 76;
		upperBounds[29] = 77;
	}
	private static int[] thresholds = null;
	public static int [] getThresholds() {
		if (!BuildFlags.skipLoading) {
			if (thresholds == null)
				fillThresholds();
		}
		return thresholds;
	}

	private static void fillThresholds() {
		thresholds = new int[30];
		// Index 0 holds an ordinary value, 38, which is larger than the entries at indexes 1 to 3;
		// from index 1 on, the values never decrease.
		thresholds[0] = 38;
		thresholds[1] = 28;
		thresholds[2] = 32;
		thresholds[3] = 36;
		thresholds[4] = 40;
		thresholds[5] = 44;
		thresholds[6] = 46;
		thresholds[7] = 47;
		thresholds[8] = 48;
		thresholds[9] = 49;
		thresholds[10] = 50;
		thresholds[11] = 51;
		thresholds[12] = 52;
		thresholds[13] = 53;
		thresholds[14] = 54;
		thresholds[15] = 54;
		thresholds[16] = 55;
		thresholds[17] = 55;
		thresholds[18] = 56;
		thresholds[19] = 57;
		thresholds[20] = 57;
		thresholds[21] = 58;
		thresholds[22] = 58;
		thresholds[23] = 58;
		thresholds[24] = 59;
		thresholds[25] = 59;
		thresholds[26] = 60;
		thresholds[27] = 60;
		thresholds[28] = 60;
		thresholds[29] = 61;
	}
	
}
