/*
 * Makes a structure table a copy-only drag and clipboard source. Nothing can be imported, and the
 * exported data is the table's content as tab-separated values built by
 * TableUtil.SeparatedValuesTransferable.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.free.gui.components.ClcTable;
import com.zalvevio.api.free.util.TableUtil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

class TableTransferHandler extends TransferHandler {

    private static final long serialVersionUID = -2186740942016586175L;
    final ClcTable table;
    final RnaStructureTable owner;

    TableTransferHandler(RnaStructureTable owner, ClcTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        // Returning false rejects every drop or paste onto the table.
        return false;
    }

    @Override
    public int getSourceActions(JComponent c) {
        return COPY;
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        super.exportDone(source, data, action);
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        // Built from the table given at construction rather than the component c; the boolean
        // flags are passed to TableUtil as they are.
        return new TableUtil.SeparatedValuesTransferable(table, 
                                               "\t", true, false, false);
    }
}
