package com.zalvevio.rna.editors.rnasecondary;

/** Visits the segments of the structure tree in sequence order. */
public interface ElementVisitor
{
    public void visit(StructureNode node, int index, LoopBounds segment);
}
