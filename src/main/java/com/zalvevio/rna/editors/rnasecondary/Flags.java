package com.zalvevio.rna.editors.rnasecondary;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A helix: the run of stacked pairs that joins an outer node (its parent) to the loop it closes (its
 * inner loop). Its segments are its two strands; a helix without pairs has empty strands.
 */
public final class Flags
  extends DebugFlags
{
    static int counter;

    private final StructureNode parent;
    private final LoopBounds firstStrand;
    private final LoopBounds secondStrand;
    private final SecondaryBranch innerLoop;

    /** Reads the first strand, the inner loop and the second strand from the boundary. */
    public Flags(final StructureNode parent, final LoopBoundary boundary)
    {
        this.parent = parent;
        firstStrand = boundary.getCurrent();
        boundary.advance();
        innerLoop = new SecondaryBranch(this, boundary);
        secondStrand = boundary.getCurrent();
        boundary.advance();
    }

    /** The number of pairs. */
    public int getLength()
    {
        return firstStrand.getLength();
    }

    public LoopBounds getFirstStrand()
    {
        return firstStrand;
    }

    public LoopBounds getSecondStrand()
    {
        return secondStrand;
    }

    public SecondaryBranch getInnerLoop()
    {
        return innerLoop;
    }

    /** The node at the other end of this helix. */
    public StructureNode getOther(final StructureNode node)
    {
        return node == parent ? innerLoop : parent;
    }

    public StructureNode getParent()
    {
        return parent;
    }

    public List<StructureNode> getChildren()
    {
        return Collections.singletonList((StructureNode) innerLoop);
    }

    public List<LoopBounds> getElements()
    {
        return Arrays.asList(firstStrand, secondStrand);
    }

    public List<StructureNode> replaceChildWithParent(final StructureNode child)
    {
        if (child == parent)
            return getChildren();
        if (child != innerLoop)
            throw new IllegalArgumentException();
        return Collections.singletonList(parent);
    }

    public void accept(final NodeAction action)
    {
        action.accept(this);
        innerLoop.accept(action);
    }

    public void visitElements(final ElementVisitor visitor)
    {
        visitor.visit(this, 0, firstStrand);
        innerLoop.visitElements(visitor);
        visitor.visit(this, 1, secondStrand);
    }
}
