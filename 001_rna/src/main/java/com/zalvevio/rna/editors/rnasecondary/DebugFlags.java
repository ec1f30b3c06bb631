package com.zalvevio.rna.editors.rnasecondary;

public class DebugFlags {
    public static boolean enabled;
}
