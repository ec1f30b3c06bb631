/*
 * Orders int arrays by element 0 ascending, breaking ties by element 1 only while
 * AlignmentSorter.sortFlag is 0.
 */
package com.zalvevio.rna;

import java.util.Comparator;

class AlignmentComparator implements Comparator<int[]>
{
    public int compare (final int[] o1, final int[] o2) {
        final int compareResult = o1[0] - o2[0];
        if (AlignmentSorter.sortFlag == 0) {
            return (compareResult != 0) ? compareResult : (o1[1] - o2[1]);
        }
        return compareResult;
    }
}
