/*
 * Lets a structure tree be copied but never imported into. The copied data is not the tree itself
 * but a new detail table of the current structure, written as tab-separated values.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.free.util.TableUtil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

class TreeTransferHandler extends TransferHandler {

    private static final long serialVersionUID = 7219851009077837116L;
    final RnaStructureTable owner;

    TreeTransferHandler(RnaStructureTable owner) {
        this.owner = owner;
    }

    @Override
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        // Returning false refuses every drop, so data is never imported into the tree.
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
    public boolean importData(JComponent comp, Transferable t) {
        return super.importData(comp, t);
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        // A new DetailTableModel is made for each copy and reads the structure shown at that
        // moment. With the placeholder root it has zero rows.
        return new TableUtil.SeparatedValuesTransferable(owner.treeModel.createDetailTableModel(), "\t", true, false);
    }
}
