package com.zalvevio.rna;

/**
 * Switches that stop the lazy building of the tables. All are off.
 */
public class BuildFlags {

    public static boolean skipLoading;

    public static boolean disabled;

    public static boolean cacheDisabled;

    public static boolean guard;
}
