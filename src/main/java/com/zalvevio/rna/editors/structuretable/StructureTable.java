/*
 * Table view of the structure list. It picks the date, energy and probability renderers by column
 * class and builds each tooltip by rendering the cell and reading the label text. It limits
 * clipboard operations through ClipBoardSupport and sends delete to the structure model.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.free.actions.framework.toolbar.ClipBoardSupport;
import com.zalvevio.api.free.gui.components.ClcTable;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class StructureTable extends ClcTable {

	private static final long serialVersionUID = 8067949965200032005L;
    /**
     * One renderer of each kind is created per table. The energy and probability renderers serve
     * every Integer and Double column.
     */
    private final TableCellRenderer dateRenderer = new ClcTable.ClcDateRenderer(true);
    private final TableCellRenderer energyRenderer = new EnergyRenderer(this);
    private final TableCellRenderer probabilityRenderer = new ProbabilityRenderer(this);
    final RnaStructureTable owner;

    StructureTable(RnaStructureTable owner, WorkbenchManager workbenchManager, TableModel model) {
        super(workbenchManager, model);
        this.owner = owner;
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int column = columnAtPoint(e.getPoint());
        if (row >= 0 && column >= 0) {
            Object modelValue = getValueAt(owner.toModelRow(row), column);
            TableCellRenderer renderer = getCellRenderer(row, column);
            Component rendererComponent = renderer.getTableCellRendererComponent(this, modelValue, false, false, row, column);
            // The text the renderer would show becomes the tooltip; an empty label gives no
            // tooltip.
            String tipText = ((JLabel) rendererComponent).getText();
            return tipText.length() <= 0 ? null : tipText;
        }
        return null;
    }

    @Override
    public TableCellRenderer getDefaultRenderer(Class<?> columnClass) {
        // Matches exact classes: Date for timestamps, Integer for energy and Double for
        // probability. Any other class falls back to ClcTable.
        if (columnClass == Date.class) {
            return dateRenderer;
        }
        if (columnClass == Integer.class) {
            return energyRenderer;
        }
        if (columnClass == Double.class) {
            return probabilityRenderer;
        }
        return super.getDefaultRenderer(columnClass);
    }

    @Override
    public boolean canDoClipOperation(String operation) {
        // ClipBoardSupport decides from these four flags whether the operation is allowed. Only if
        // it is does ClcTable's own check apply.
        boolean r = ClipBoardSupport.getCanDoOperation(true, false, false, true, operation);
        return r ? super.canDoClipOperation(operation) : false;
    }

    /**
     * Deletes the structure selected in RnaStructures rather than reading the table's row.
     */
    public void deleteSelection() {
        this.owner.structureModel.deleteSelected();
    }
}
