/*
 * Declares a node in the structure tree with its parent, children, leaves, residue range, region
 * and element list, visiting hooks, and a link to the layout object that draws it.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

import java.util.List;

/**
 * The interface for a node in the structure tree
 */
public interface StructureNode {
	
	public List<LoopBounds> getElements();

	public StructureNode getParent();

	public List<StructureNode> getChildren();

	public List<StructureNode> replaceChildWithParent(StructureNode descendant);

	public List<StructureNode> getLeaves();

	public void accept(NodeAction actions);

	public void visitElements(ElementVisitor visitor);

	public int getStartResidue();

	public int getEndResidue();

	public int getResidueCount();

	public int getLength();

	public Region getRegion();

	/**
	 * HelixLayout and CircularLoopLayout register themselves here in their constructors.
	 */
	public void setRenderer(final LayoutElement layoutElement);

	/**
	 * Layouts read neighbouring nodes' renderers through this and cast them to LoopElement or
	 * AngularNode.
	 */
	public LayoutElement getRenderer();
}
