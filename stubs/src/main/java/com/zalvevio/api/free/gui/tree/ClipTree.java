// Stand-in for the workbench's API: the workbench's tree, which takes part in clipboard operations.
package com.zalvevio.api.free.gui.tree;

import com.zalvevio.api.free.workbench.WorkbenchManager;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class ClipTree extends JTree {

    private static final long serialVersionUID = 1L;

    public ClipTree(WorkbenchManager manager, TreeModel model) {
        super(model);
    }

    public boolean canDoClipOperation(String operation) {
        return true;
    }
}
