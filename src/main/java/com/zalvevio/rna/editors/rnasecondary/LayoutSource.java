package com.zalvevio.rna.editors.rnasecondary;

/** Makes the layout of a structure. */
public interface LayoutSource
{
    public LayoutTarget getLayout();
}
