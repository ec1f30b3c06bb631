// Stand-in for the workbench's API: table helpers.
package com.zalvevio.api.free.util;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public final class TableUtil {

    /** Table rows as text, the cells separated by a separator and the rows by line breaks. */
    public static class SeparatedValuesTransferable implements Transferable {

        private final String text;

        /** The table's selected rows (all rows when allRows), as shown by its renderers. */
        public SeparatedValuesTransferable(JTable table, String separator, boolean withHeader, boolean quoted, boolean allRows) {
            StringBuilder sb = new StringBuilder();
            if (withHeader) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    append(sb, c, table.getColumnName(c), separator, quoted);
                }
                sb.append('\n');
            }
            for (int r = 0; r < table.getRowCount(); r++) {
                if (!allRows && !table.isRowSelected(r)) {
                    continue;
                }
                for (int c = 0; c < table.getColumnCount(); c++) {
                    Object value = table.getValueAt(r, c);
                    Component shown = table.getCellRenderer(r, c).getTableCellRendererComponent(table, value, false, false, r, c);
                    append(sb, c, shown instanceof JLabel ? ((JLabel) shown).getText() : String.valueOf(value), separator, quoted);
                }
                sb.append('\n');
            }
            text = sb.toString();
        }

        /** All rows of the model. */
        public SeparatedValuesTransferable(TableModel model, String separator, boolean withHeader, boolean quoted) {
            StringBuilder sb = new StringBuilder();
            if (withHeader) {
                for (int c = 0; c < model.getColumnCount(); c++) {
                    append(sb, c, model.getColumnName(c), separator, quoted);
                }
                sb.append('\n');
            }
            for (int r = 0; r < model.getRowCount(); r++) {
                for (int c = 0; c < model.getColumnCount(); c++) {
                    append(sb, c, String.valueOf(model.getValueAt(r, c)), separator, quoted);
                }
                sb.append('\n');
            }
            text = sb.toString();
        }

        private static void append(StringBuilder sb, int column, String value, String separator, boolean quoted) {
            if (column > 0) {
                sb.append(separator);
            }
            sb.append(quoted ? '"' + value.replace("\"", "\"\"") + '"' : value);
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[]{DataFlavor.stringFlavor};
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.stringFlavor.equals(flavor);
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return text;
        }
    }
}
