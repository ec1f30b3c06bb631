package com.zalvevio.rna.editors.rnasecondary;

public class LayoutCounters {
    public static int count;
    public static int counter;
}
