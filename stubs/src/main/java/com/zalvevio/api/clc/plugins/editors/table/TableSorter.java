// Stand-in for the workbench's API: a table model sorted by the column whose header was last clicked.
package com.zalvevio.api.clc.plugins.editors.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class TableSorter extends AbstractTableModel {

    private static final long serialVersionUID = 1L;
    private final TableModel model;
    private int sortColumn = -1;
    private boolean descending;
    private Integer[] viewToModel = new Integer[0];

    public TableSorter(TableModel model) {
        this.model = model;
        model.addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                sort();
            }
        });
        sort();
    }

    /** A click on a header sorts by its column; a second click reverses the order. */
    public void setTableHeader(final JTableHeader header) {
        header.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                int column = header.getColumnModel().getColumnIndexAtX(e.getX());
                if (column < 0) {
                    return;
                }
                column = header.getColumnModel().getColumn(column).getModelIndex();
                descending = column == sortColumn && !descending;
                sortColumn = column;
                sort();
            }
        });
    }

    private void sort() {
        Integer[] rows = new Integer[model.getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = Integer.valueOf(i);
        }
        if (sortColumn >= 0) {
            Arrays.sort(rows, new Comparator<Integer>() {

                public int compare(Integer a, Integer b) {
                    int result = compareValues(model.getValueAt(a.intValue(), sortColumn), model.getValueAt(b.intValue(), sortColumn));
                    return descending ? -result : result;
                }
            });
        }
        viewToModel = rows;
        fireTableDataChanged();
    }

    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    /** The model row shown in the given row, -1 for -1. */
    public int modelIndex(int viewIndex) {
        return viewIndex < 0 ? -1 : viewToModel[viewIndex].intValue();
    }

    /** The row showing the given model row, -1 for -1. */
    public int viewIndex(int modelIndex) {
        for (int i = 0; i < viewToModel.length; i++) {
            if (viewToModel[i].intValue() == modelIndex) {
                return i;
            }
        }
        return -1;
    }

    public int getRowCount() {
        return viewToModel.length;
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
        return model.getValueAt(viewToModel[row].intValue(), column);
    }
}
