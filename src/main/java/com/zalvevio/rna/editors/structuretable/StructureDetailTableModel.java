/*
 * Four-column table with one row per node of the structure held by the tree model. Row 0 describes
 * the whole structure and every later row describes one element. Every call reads owner.structure
 * afresh, so the table follows each setStructure. There are zero rows when no structure is set,
 * and all values are Strings. It is used for printing the selected structure and for copying the
 * tree.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class StructureDetailTableModel extends AbstractTableModel{
	private static final long serialVersionUID = -4219938506777439746L;
	final RnaStructureTable.RnaStructureTreeModel owner;

	
	StructureDetailTableModel(RnaStructureTable.RnaStructureTreeModel rnastructuretreemodel){
		super();
		owner = rnastructuretreemodel;
	}

	public int getColumnCount(){
		return 4;
	}

	/**
	 * When a structure is set, the row count equals the node count of its tree, including the
	 * root.
	 */
	public int getRowCount(){
		RnaStructure rnastructure = owner.structure;
		if(!RnaStructureTable.guardFlag && rnastructure == null)
			return 0;
		else
			return owner.structure.getTree().getNodeCount();
	}

	@Override
	public String getColumnName(int i){
		switch(i){
		case 0: // '\0'
			return strings[4];

		case 1: // '\001'
			return strings[5];

		case 2: // '\002'
			return strings[3];

		case 3: // '\003'
			return RnaStructure.ENERGY_MEASURE;
		}
		throw new AssertionError();
	}

	@Override
	public Class getColumnClass(int i){
		return java.lang.String.class;
	}

	/**
	 * The node for row i is fetched before the column is chosen. Column 0 hands getNode an index
	 * list, and every other column passes null. For rows above 0, the node value must be a
	 * RnaStructureElement, because columns 1 to 3 cast it.
	 */
	public Object getValueAt(int i, int j){
		Object obj = null;
		List list = null;
		boolean flag = RnaStructureTable.guardFlag;
		if(j == 0)
			list = new LinkedList();
		obj = owner.structure.getTree().getNode(i, ((List) (list))).getValue();
		int k = j;
		if(flag)
			k = j;
		else
			switch(k){
			// For column 0, k takes the row number. Row 0 then returns a fixed label, and later
			// rows fall through to build their number from the index list.
			case 0: // '\0'
				k = i;
				break;

			case 1: // '\001'
				if(i == 0)
					return strings[2] + owner.structure.getName() + "";
				else
					return ((RnaStructureElement)obj).getDescription();

			case 2: // '\002'
				// Row 0 reports the whole structure as one region, from 0 to the structure's
				// length.
				if(i == 0)
					return (new Region(0, owner.structure.getLength())).toUserString();
				else
					return ((RnaStructureElement)obj).getRegion().toUserString();

			case 3: // '\003'
				j = i;
				if(flag){
					if(j == 0)
						return RnaStructure.formatEnergyValueAndUnitOnly(owner.structure.getEnergy());
					else
						k = ((RnaStructureElement)obj).getEnergyContribution();
				} else
					if(i == 0)
						return RnaStructure.formatEnergyValueAndUnitOnly(owner.structure.getEnergy());
					else
						return RnaStructure.formatEnergyValueAndUnitOnly(((RnaStructureElement)obj).getEnergyContribution());

			default:
				throw new AssertionError();
			}
		if(k == 0)
			return strings[0];
		StringBuffer stringbuffer = new StringBuffer();
		// Each Integer in the list is shown one-based. For example, entries 0 and 2 are written as
		// 1 and 3.
		for(Iterator iterator = list.iterator(); iterator.hasNext();){
			Integer integer2 = (Integer)iterator.next();
			stringbuffer.append(integer2.intValue() + 1);
			if(!iterator.hasNext())
				continue;
			stringbuffer.append("");
			if(flag)
				break;
		}

		return strings[1] + stringbuffer.toString();
	}

	private static final String strings[];

	// Strings are stored XOR-masked with a five-value key.
	private static String decode(String encoded){
		char ac[] = encoded.toCharArray();
		for(int i = 0; i < ac.length; i++){
			int key;
			switch(i % 5){
			case 0:
				key = 86;
				break;
			case 1:
				key = 77;
				break;
			case 2:
				key = 46;
				break;
			case 3:
				key = 37;
				break;
			default:
				key = 1;
				break;
			}
			ac[i] = (char)(ac[i] ^ key);
		}
		return (new String(ac)).intern();
	}

	static{
		String as[] = new String[6];
		as[0] = decode("");
		as[1] = decode("");
		as[2] = decode("");
		as[3] = decode("");
		as[4] = decode("");
		as[5] = decode("");
		strings = as;
	}
}
