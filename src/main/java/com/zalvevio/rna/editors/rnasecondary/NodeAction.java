package com.zalvevio.rna.editors.rnasecondary;

/** An action applied to each node of the structure tree. */
public interface NodeAction
{
    public void accept(StructureNode node);
}
