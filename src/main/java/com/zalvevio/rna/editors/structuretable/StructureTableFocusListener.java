/*
 * Tree focus listener: when the tree gains focus, it recomputes the sequence selection from the
 * regions of the tree's selected elements, so the sequence again shows what the tree has selected.
 */
package com.zalvevio.rna.editors.structuretable;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StructureTableFocusListener extends FocusAdapter{
	final RnaStructureTable owner;
	
	StructureTableFocusListener(RnaStructureTable structuretable){
		super();
		owner = structuretable;
	}
	
	@Override
	public void focusGained(FocusEvent focusevent) {
		owner.updateSequenceSelection(owner.sequence);
	}
}
