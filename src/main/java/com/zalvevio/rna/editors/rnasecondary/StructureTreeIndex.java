/*
 * Builds a SecondaryCompositeElement from the model's root and flattens it into two unmodifiable
 * lists, one of nodes and one of loops. collectNode and collectLoop call each other in a
 * depth-first preorder walk that starts at tree.getLeaf(): a node is added and then its inner
 * loop, if any; a loop is added and then each child node in order. The lists are filled once, in
 * the constructor.
 */
package com.zalvevio.rna.editors.rnasecondary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class StructureTreeIndex
{
	private final List loops, nodes;
	private final SecondaryCompositeElement tree;

	StructureTreeIndex(RnaEditorModel a_model)
	{
		final LoopBoundary my_root = a_model.getRoot();
		
		tree = new SecondaryCompositeElement(my_root);
		
		final List
		my_nodes = new ArrayList(),
		my_loops = new ArrayList();
		collectNode(my_nodes, my_loops, tree.getLeaf());
		nodes = Collections.unmodifiableList(my_nodes);
		loops = Collections.unmodifiableList(my_loops);
	}
	
	private void collectNode(List a_nodeList, List a_loopList, Flags a_node)
	{
		a_nodeList.add(a_node);
		if (a_node.getInnerLoop() != null)
			collectLoop(a_nodeList, a_loopList, a_node.getInnerLoop());
	}
	
	private void collectLoop(List a_nodeList, List a_loopList, SecondaryBranch a_loop)
	{
	    a_loopList.add(a_loop);
	    for (int n = 0; n < a_loop.getChildren().size(); ++n)
	    {
	    	// Children are cast to Flags, so every loop child must be one; recursion depth grows
	    	// with the nesting of loops.
	    	final Flags node = (Flags)a_loop.getChildren().get(n);
	    	collectNode(a_nodeList, a_loopList, node);
	    }
	}

	SecondaryCompositeElement getTree()
	{
		return tree;
	}

	List getLoops()
	{
		return loops;
	}

	List getNodes()
	{
		return nodes;
	}

}
