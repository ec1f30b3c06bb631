/*
 * Tree view of a structure's elements: a ClipTree over the given model that keeps its
 * RnaStructureTable. Its clipboard operations are limited to those ClipBoardSupport allows for its
 * flags before ClipTree's own check applies.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.free.actions.framework.toolbar.ClipBoardSupport;
import com.zalvevio.api.free.gui.tree.ClipTree;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import javax.swing.tree.TreeModel;

class StructureTree extends ClipTree {

    private static final long serialVersionUID = 2798932653716464492L;
    final RnaStructureTable owner;

    StructureTree(RnaStructureTable owner, WorkbenchManager workbenchManager, TreeModel model) {
        super(workbenchManager, model);
        this.owner = owner;
    }

    @Override
    public boolean canDoClipOperation(String operation) {
        // Same check as StructureTable except that the fourth flag is false.
        boolean r = ClipBoardSupport.getCanDoOperation(true, false, false, false, operation);
        return r ? super.canDoClipOperation(operation) : false;
    }
}
