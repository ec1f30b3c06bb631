package com.zalvevio.rna.editors.rnasecondary;

/** Base of the root node of the structure tree; also holds counters that stay at zero. */
public abstract class LayoutCounters
  extends DebugFlags
{
    public static int count;
    public static int counter;
    public static int instrumentationCount;
    public static int guard;
}
