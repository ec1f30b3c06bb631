/*
 * Cell renderer for the summary table's Double probability column, which draws the value through
 * RnaStructure.formatProbability. A null cell is drawn as empty text.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.free.gui.components.ClcTable;

class ProbabilityCellRenderer extends ClcTable.ClcNumberRenderer {

	private static final long serialVersionUID = 5132499400295132449L;
	
	final RnaStructureClcTable owner;
	
	ProbabilityCellRenderer(RnaStructureClcTable structuretable){
		super();
		owner = structuretable;
	}
	
	protected void setValue(Object obj){
		String s;
		if(!RnaStructureTable.guardFlag && obj == null)
			s = "";
		else
			s = RnaStructure.formatProbability(((Double)obj).doubleValue());
		setText(s);
	}

}
