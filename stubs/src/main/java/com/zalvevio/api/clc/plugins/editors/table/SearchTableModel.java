// Stand-in for the workbench's API: the rows of a table model that contain a searched text.
package com.zalvevio.api.clc.plugins.editors.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class SearchTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;
    private final TableModel model;
    private String text = "";
    private int[] rows = new int[0];

    public SearchTableModel(TableModel model) {
        this.model = model;
        model.addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                filter();
            }
        });
        filter();
    }

    /** Keeps the rows with a cell that contains the text (case ignored). */
    public void search(String text) {
        this.text = text.toLowerCase();
        filter();
    }

    private void filter() {
        int[] found = new int[model.getRowCount()];
        int count = 0;
        for (int r = 0; r < found.length; r++) {
            for (int c = 0; c < model.getColumnCount(); c++) {
                if (String.valueOf(model.getValueAt(r, c)).toLowerCase().contains(text)) {
                    found[count++] = r;
                    break;
                }
            }
        }
        rows = java.util.Arrays.copyOf(found, count);
        fireTableDataChanged();
    }

    /** The row of the searched model shown in the given row, -1 for -1. */
    public int modelIndex(int viewIndex) {
        return viewIndex < 0 ? -1 : rows[viewIndex];
    }

    /** The row showing the given row of the searched model, -1 if it is not shown. */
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
