/*
 * The summary table view chooses its energy, probability and date renderers by column class,
 * matching the classes declared by the summary model. The tooltip is the cell's rendered text.
 * Clipboard operations are gated by ClipBoardSupport before the base table is asked. A delete
 * removes the structure currently selected in the sequence's structures.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.free.actions.framework.toolbar.ClipBoardSupport;
import com.zalvevio.api.free.gui.components.ClcTable;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class RnaStructureClcTable extends ClcTable{

	private static final long serialVersionUID = 8067949965200032005L;
	private final TableCellRenderer dateRenderer = new ClcDateRenderer(true);
	private final TableCellRenderer energyRenderer = new EnergyCellRenderer(this);
	private final TableCellRenderer probabilityRenderer = new ProbabilityCellRenderer(this);
	final RnaStructureTable owner;
	
	RnaStructureClcTable(RnaStructureTable structuretable, WorkbenchManager workbenchmanager, TableModel tablemodel){
		super(workbenchmanager, tablemodel);
		owner = structuretable;
	}
	
	@Override
	public String getToolTipText(MouseEvent mouseevent){
		boolean flag = RnaStructureTable.guardFlag;
		int i = rowAtPoint(mouseevent.getPoint());
		int j = columnAtPoint(mouseevent.getPoint());
		int k = i;
		if(!flag){
			if(i < 0)
				return null;
			k = j;
		}
		if(k >= 0){
			Object obj = getValueAt(owner.toModelRow(i), j);
			TableCellRenderer tablecellrenderer = getCellRenderer(i, j);
			JLabel jlabel = (JLabel)tablecellrenderer.getTableCellRendererComponent(this, obj, false, false, i, j);
			String s = jlabel.getText();
			if(!flag){
				if(s.length() <= 0)
					return null;
				s = jlabel.getText();
			}
			return s;
		} else{
			return null;
		}
	}
	
	@Override
	public TableCellRenderer getDefaultRenderer(Class class1){
		boolean flag = RnaStructureTable.guardFlag;
		Class class2 = Date.class;
		if(!flag){
			if(class1 == class2)
				return dateRenderer;
			class2 = Integer.class;
			if(class1 == class2)
				return energyRenderer;
			class2 = Double.class;
		}
		if(class1 == class2)
			return probabilityRenderer;
		else
			return super.getDefaultRenderer(class1);
	}
	
	@Override
	public boolean canDoClipOperation(String s){
		boolean flag = RnaStructureTable.guardFlag;
		boolean flag1 = ClipBoardSupport.getCanDoOperation(true, false, false, true, s);
		if(!flag && flag1)
			flag1 = super.canDoClipOperation(s);
		return flag1;
	}

	public void deleteSelection(){
		owner.structureTableModel.deleteSelectedStructure();
	}
}
