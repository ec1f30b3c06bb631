// Stand-in for the workbench's API: a table model sorted by the column whose header was last clicked.
package com.zalvevio.api.clc.plugins.editors.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class TableSorter extends MappedTableModel {

    private static final long serialVersionUID = 1L;
    private int sortColumn = -1;
    private boolean descending;

    public TableSorter(TableModel model) {
        super(model);
        update();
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
                update();
            }
        });
    }

    void update() {
        Integer[] sorted = new Integer[model.getRowCount()];
        for (int i = 0; i < sorted.length; i++) {
            sorted[i] = Integer.valueOf(i);
        }
        if (sortColumn >= 0) {
            Arrays.sort(sorted, new Comparator<Integer>() {

                public int compare(Integer a, Integer b) {
                    int result = compareValues(model.getValueAt(a.intValue(), sortColumn), model.getValueAt(b.intValue(), sortColumn));
                    return descending ? -result : result;
                }
            });
        }
        rows = new int[sorted.length];
        for (int i = 0; i < sorted.length; i++) {
            rows[i] = sorted[i].intValue();
        }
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
}
