// Stand-in for the workbench's API: the common part of the table models that show some rows of another
// model in another order (search and sorting).
package com.zalvevio.api.clc.plugins.editors.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

abstract class MappedTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;
    protected final TableModel model;
    /** The model row shown in each row. */
    protected int[] rows = new int[0];

    MappedTableModel(TableModel model) {
        this.model = model;
        model.addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                update();
            }
        });
    }

    /** Recomputes the rows from the model and tells the listeners. */
    abstract void update();

    /** The model row shown in the given row, -1 for -1. */
    public int modelIndex(int viewIndex) {
        return viewIndex < 0 ? -1 : rows[viewIndex];
    }

    /** The row showing the given model row, -1 if it is not shown. */
    public int viewIndex(int modelIndex) {
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == modelIndex) {
                return i;
            }
        }
        return -1;
    }

    public int getRowCount() {
        return rows.length;
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(rows[row], column);
    }
}
