/*
 * Copy-only transfer handler for the structure summary table. It refuses every import. On export
 * it serialises the table it was built with into tab-separated text through
 * TableUtil.SeparatedValuesTransferable.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.free.gui.components.ClcTable;
import com.zalvevio.api.free.util.TableUtil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * a transfer handler that can export the table structures of a table element
 *
 *
 */
class TableTransferHandler extends TransferHandler {

	private static final long serialVersionUID = -2186740942016586175L;

	/**
	 * The table to export is fixed at construction, so createTransferable ignores the component it
	 * is passed.
	 */
	final ClcTable table;

	final RnaStructureTable owner;

	TableTransferHandler(RnaStructureTable structuretable,ClcTable clctable){
		super();
		owner = structuretable;
		table=clctable;
	}
	
	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		return false;
	}

	@Override
	protected Transferable createTransferable(final JComponent component) {
		return new TableUtil.SeparatedValuesTransferable(table,"\t",true,false,false);
	}

	@Override
	public int getSourceActions(JComponent comp) {
		// Only COPY is offered, so the table is never changed by a cut or a move.
		return COPY;
	}

	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		super.exportDone(source, data, action);
	}
}
