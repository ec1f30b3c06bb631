package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the nodes of the structure tree: keeps the node's layout and derives the residues it covers
 * from its segments. Also holds flags that are off.
 */
public abstract class DebugFlags
  implements StructureNode
{
    public static boolean enabled;
    public static final boolean SKIP_CHECKS = false;
    public static boolean bypass;

    private LayoutElement renderer;

    public void setRenderer(final LayoutElement layoutElement)
    {
        renderer = layoutElement;
    }

    public LayoutElement getRenderer()
    {
        return renderer;
    }

    /** The neighbours of this node: its parent, if any, followed by its children. */
    public List<StructureNode> getLeaves()
    {
        final List<StructureNode> result = new ArrayList<StructureNode>();
        if (getParent() != null)
            result.add(getParent());
        result.addAll(getChildren());
        return result;
    }

    public int getStartResidue()
    {
        return getElements().get(0).getStart();
    }

    public int getEndResidue()
    {
        return getElements().get(getElements().size() - 1).getEnd();
    }

    public int getResidueCount()
    {
        int count = 0;
        for (final LoopBounds segment : getElements())
            count += segment.getLength();
        return count;
    }

    /** The residues of the segments and the residue on either side: for a loop, with its closing pair. */
    public Region getRegion()
    {
        return new Region(getStartResidue() - 1, getEndResidue() + 1);
    }
}
