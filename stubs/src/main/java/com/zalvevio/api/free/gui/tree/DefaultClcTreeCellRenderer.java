// Stand-in for the workbench's API: the workbench's tree cell renderer.
package com.zalvevio.api.free.gui.tree;

import javax.swing.tree.DefaultTreeCellRenderer;

public class DefaultClcTreeCellRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 1L;
}
