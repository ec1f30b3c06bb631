// Stand-in for the workbench's API: the rows of a table model that contain a searched text.
package com.zalvevio.api.clc.plugins.editors.table;

import java.util.Arrays;

import javax.swing.table.TableModel;

public class SearchTableModel extends MappedTableModel {

    private static final long serialVersionUID = 1L;
    private String text = "";

    public SearchTableModel(TableModel model) {
        super(model);
        update();
    }

    /** Keeps the rows with a cell that contains the text (case ignored). */
    public void search(String text) {
        this.text = text.toLowerCase();
        update();
    }

    void update() {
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
        rows = Arrays.copyOf(found, count);
        fireTableDataChanged();
    }
}
