// Stand-in for the workbench's API: the workbench's table; the Delete key deletes the selection where allowed.
package com.zalvevio.api.free.gui.components;

import com.zalvevio.api.free.actions.framework.toolbar.ClipBoardSupport;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class ClcTable extends JTable {

    private static final long serialVersionUID = 1L;

    public ClcTable(WorkbenchManager manager, TableModel model) {
        super(model);
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), ClipBoardSupport.DELETE);
        getActionMap().put(ClipBoardSupport.DELETE, new AbstractAction() {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if (canDoClipOperation(ClipBoardSupport.DELETE)) {
                    deleteSelection();
                }
            }
        });
    }

    public ClcTable(TableModel model) {
        this(null, model);
    }

    public boolean canDoClipOperation(String operation) {
        return true;
    }

    public void deleteSelection() {
    }

    /** Renders numbers right-aligned. */
    public static class ClcNumberRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;

        public ClcNumberRenderer() {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /** Renders dates, with the time of day when asked. */
    public static class ClcDateRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;
        private final DateFormat format;

        public ClcDateRenderer(boolean withTime) {
            format = withTime ? DateFormat.getDateTimeInstance() : DateFormat.getDateInstance();
        }

        @Override
        protected void setValue(Object value) {
            setText(value == null ? "" : format.format(value));
        }
    }
}
