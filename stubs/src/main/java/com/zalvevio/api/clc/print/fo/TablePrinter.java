// Stand-in for the workbench's API: prints tables one after the other, each with its header, cells as shown.
package com.zalvevio.api.clc.print.fo;

import com.zalvevio.api.base.process.ProgressMeasurer;
import com.zalvevio.api.free.gui.components.ClcTable;
import com.zalvevio.api.free.gui.dialog.TextObservable;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class TablePrinter extends AbstractPrinter {

    private static final float MARGIN = 40f;
    private static final float FONT_SIZE = 9f;
    private static final float LEADING = 12f;

    private final ClcTable[] tables;
    private final WorkbenchManager manager;

    public TablePrinter(ClcTable[] tables, WorkbenchManager manager) {
        this.tables = tables;
        this.manager = manager;
    }

    /** One line per header and row; null between two tables. Each line is {column starts as fractions, cell texts}. */
    private List<Object[]> lines() {
        List<Object[]> lines = new ArrayList<Object[]>();
        for (ClcTable table : tables) {
            if (!lines.isEmpty()) {
                lines.add(null);
            }
            int columns = table.getColumnCount();
            float[] starts = new float[columns + 1];
            for (int c = 0; c < columns; c++) {
                starts[c + 1] = starts[c] + table.getColumnModel().getColumn(c).getPreferredWidth();
            }
            for (int c = 0; c <= columns; c++) {
                starts[c] /= starts[columns];
            }
            String[] header = new String[columns];
            for (int c = 0; c < columns; c++) {
                header[c] = table.getColumnName(c);
            }
            lines.add(new Object[]{starts, header});
            for (int r = 0; r < table.getRowCount(); r++) {
                String[] cells = new String[columns];
                for (int c = 0; c < columns; c++) {
                    Object value = table.getValueAt(r, c);
                    Component shown = table.getCellRenderer(r, c).getTableCellRendererComponent(table, value, false, false, r, c);
                    cells[c] = shown instanceof JLabel ? ((JLabel) shown).getText() : String.valueOf(value);
                }
                lines.add(new Object[]{starts, cells});
            }
        }
        return lines;
    }

    private Printable printable() {
        final List<Object[]> lines = lines();
        return new Printable() {

            public int print(Graphics graphics, PageFormat format, int pageIndex) {
                int perPage = Math.max(1, (int) (format.getImageableHeight() / LEADING));
                if (pageIndex * perPage >= lines.size()) {
                    return NO_SUCH_PAGE;
                }
                Graphics2D g = (Graphics2D) graphics;
                g.setColor(Color.BLACK);
                g.setFont(g.getFont().deriveFont(FONT_SIZE));
                FontMetrics metrics = g.getFontMetrics();
                double width = format.getImageableWidth();
                for (int i = 0; i < perPage && pageIndex * perPage + i < lines.size(); i++) {
                    Object[] line = lines.get(pageIndex * perPage + i);
                    if (line == null) {
                        continue;
                    }
                    float[] starts = (float[]) line[0];
                    String[] cells = (String[]) line[1];
                    for (int c = 0; c < cells.length; c++) {
                        String text = cells[c];
                        while (text.length() > 0 && metrics.stringWidth(text) > (starts[c + 1] - starts[c]) * width - 4) {
                            text = text.substring(0, text.length() - 1);
                        }
                        g.drawString(text, (float) (format.getImageableX() + starts[c] * width), (float) (format.getImageableY() + (i + 1) * LEADING));
                    }
                }
                return PAGE_EXISTS;
            }
        };
    }

    public void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(printable());
        try {
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows the pages as they would be printed. */
    public void preview() {
        Printable printable = printable();
        PageFormat format = PrinterJob.getPrinterJob().defaultPage();
        JPanel pages = new JPanel();
        pages.setLayout(new BoxLayout(pages, BoxLayout.Y_AXIS));
        for (int i = 0; ; i++) {
            BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            int result;
            try {
                result = printable.print(g, format, i);
            } catch (PrinterException e) {
                throw new IllegalStateException(e);
            }
            g.dispose();
            if (result == Printable.NO_SUCH_PAGE) {
                break;
            }
            pages.add(new JLabel(new ImageIcon(image)));
        }
        JDialog dialog = new JDialog(manager == null ? null : manager.getMainFrame());
        dialog.getContentPane().add(new JScrollPane(pages));
        dialog.setSize(Math.min(700, (int) format.getWidth() + 40), 800);
        dialog.setVisible(true);
    }

    public void toPdf(File file, TextObservable observable, ProgressMeasurer progressMeasurer) throws IOException {
        PDRectangle size = PDRectangle.A4;
        float width = size.getWidth() - 2 * MARGIN;
        PDFont font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        try (PDDocument document = new PDDocument()) {
            PDPageContentStream stream = null;
            float y = 0f;
            for (Object[] line : lines()) {
                if (stream == null || y < MARGIN) {
                    if (stream != null) {
                        stream.close();
                    }
                    PDPage page = new PDPage(size);
                    document.addPage(page);
                    stream = new PDPageContentStream(document, page);
                    stream.setFont(font, FONT_SIZE);
                    y = size.getHeight() - MARGIN;
                }
                if (line != null) {
                    float[] starts = (float[]) line[0];
                    String[] cells = (String[]) line[1];
                    for (int c = 0; c < cells.length; c++) {
                        stream.beginText();
                        stream.newLineAtOffset(MARGIN + starts[c] * width, y);
                        stream.showText(fit(font, cells[c], (starts[c + 1] - starts[c]) * width - 4));
                        stream.endText();
                    }
                }
                y -= LEADING;
            }
            if (stream != null) {
                stream.close();
            }
            document.save(file);
        }
    }

    /** The text in the font's characters ('?' for others), cut to the width. */
    private static String fit(PDFont font, String text, float width) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            try {
                font.encode(c);
                sb.append(c);
            } catch (IllegalArgumentException e) {
                sb.append('?');
            }
        }
        while (sb.length() > 0 && font.getStringWidth(sb.toString()) / 1000 * FONT_SIZE > width) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }
}
