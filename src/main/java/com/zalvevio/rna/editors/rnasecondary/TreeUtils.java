package com.zalvevio.rna.editors.rnasecondary;

import java.util.ArrayList;
import java.util.List;

/** Walks of the structure tree. */
final class TreeUtils
{
    /** The index of the node among the children of its parent. */
    static int indexInParent(final StructureNode node)
    {
        return node.getParent().getChildren().indexOf(node);
    }

    /** The helix and the nodes that turn with it about its inner loop: all that lies outside that loop. */
    static List<StructureNode> descendants(final Flags helix)
    {
        return pathNodes(helix, helix.getInnerLoop());
    }

    /** The helix and the nodes reached from it without passing through the given neighbour of it. */
    static List<StructureNode> pathNodes(final Flags helix, final StructureNode neighbour)
    {
        final List<StructureNode> result = new ArrayList<StructureNode>();
        result.add(helix);
        for (int i = 0; i < result.size(); ++i)
            for (final StructureNode next : result.get(i).getLeaves())
                if (next != neighbour && !result.contains(next))
                    result.add(next);
        return result;
    }
}
