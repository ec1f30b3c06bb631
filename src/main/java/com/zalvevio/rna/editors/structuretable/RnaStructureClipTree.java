/*
 * Clip-enabled tree view for a structure's elements. Clipboard operations must pass a
 * ClipBoardSupport check, using the same flags as the table except the fourth, and then the
 * ClipTree base check. Copying itself is done by TreeTransferHandler, which createTree installs.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.free.actions.framework.toolbar.ClipBoardSupport;
import com.zalvevio.api.free.gui.tree.ClipTree;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import javax.swing.tree.TreeModel;

class RnaStructureClipTree extends ClipTree {
	private static final long serialVersionUID = 2798932653716464492L;

	final RnaStructureTable owner;

	RnaStructureClipTree(final RnaStructureTable owner,
			final WorkbenchManager workbenchManager, final TreeModel model) {
		super(workbenchManager, model);
		this.owner = owner;
	}


	@Override
	public boolean canDoClipOperation(final String string) {
		boolean flag = RnaStructureTable.guardFlag;
		boolean flag1 = ClipBoardSupport.getCanDoOperation(true, false, false,
				false, string);
		if (!flag && flag1)
			flag1 = super.canDoClipOperation(string);
		return flag1;
	}
	
}
