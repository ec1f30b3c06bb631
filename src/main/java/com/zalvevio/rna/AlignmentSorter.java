package com.zalvevio.rna;

/**
 * Mode switches read by the energy model and the comparator. All are 0.
 */
public class AlignmentSorter {

    public static int mode = 0;

    public static int sortFlag = 0;
}
