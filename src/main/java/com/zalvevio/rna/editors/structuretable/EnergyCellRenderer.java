/*
 * Cell renderer for the summary table's Integer energy column, which draws the value as formatted
 * energy text with its unit. A null cell is drawn as empty text.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.free.gui.components.ClcTable;

class EnergyCellRenderer extends ClcTable.ClcNumberRenderer {

	private static final long serialVersionUID = 5132499400295132449L;
	
	final RnaStructureClcTable owner;
	
	EnergyCellRenderer(RnaStructureClcTable structuretable){
		super();
		owner = structuretable;
	}
	
	protected void setValue(Object obj){
		String s;
		if(!RnaStructureTable.guardFlag && obj == null)
			s = "";
		else
			s = RnaStructure.formatEnergyValueAndUnitOnly(((Integer)obj).intValue());
		setText(s);
	}

}
