/*
 * Turns three text inputs into three generated output files. Each input holds a 16×16 grid laid
 * out as four sections of four lines, with sixteen tokens on each line. writeTableFiles opens each
 * input (basePath plus a stored suffix) and its output under TextParser.outputDir. It writes two
 * header lines and a static header, passes both streams to writeBlock, and then appends a trailer.
 * writeBlock walks the input by marker lines and hands groups of four tokens to writeCell, which
 * writes one entry per cell. All literal text comes from strings built at class load by prepare
 * and decode.
 */
package com.zalvevio.rna;

import com.zalvevio.rna.editors.rnasecondary.LayoutCounters;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class MatrixTableWriter {
    /**
     * headerOne, headerTwo and headerThree are written after the two per-file header lines of the
     * first, second and third output respectively.
     */
    private static String headerOne = decode(prepare(""));
    private static String headerTwo = decode(prepare(""));
    private static String headerThree = decode(prepare(""));
    /**
     * Shared pool of literals that every method reads by position, so removing or reordering an
     * entry shifts the meaning of each later index.
     */
    private static final String[] encodedStrings = {decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare(""))};

    /**
     * Handles the three input/output pairs one after another, in the same sequence. Each pair
     * differs only in its input suffix, its output suffix, its second header part, its static
     * header and the prefix passed to writeBlock. Each output is closed before the next input is
     * opened.
     */
    public static void writeTableFiles(String basePath) throws IOException {
        boolean stopped = TextParser.stopRequested;
        String[] split = basePath.trim().split(encodedStrings[20]);
        // name is the last piece of the trimmed basePath after splitting on encodedStrings[20]. It
        // appears twice in each output path and once in each of the two header lines.
        String name = split[split.length - 1];
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new StringBuffer(String.valueOf(basePath)).append(encodedStrings[6]).toString())));
        // The output path is outputDir, then name, then name again, then a per-file suffix,
        // concatenated with no separator added here.
        FileWriter fileWriter = new FileWriter(new File(new StringBuffer(String.valueOf(TextParser.outputDir)).append(name).append("") //$NON-NLS-1$
                .append(name).append(encodedStrings[13]).toString()));
        fileWriter.write(new StringBuffer(String.valueOf(encodedStrings[9])).append(TextParser.linePrefix).append(name).append(encodedStrings[5]).toString());
        fileWriter.write(new StringBuffer(String.valueOf(encodedStrings[14])).append(name).append(encodedStrings[7]).toString());
        fileWriter.write(headerOne);
        writeBlock(true, fileWriter, reader, encodedStrings[11]);
        fileWriter.write(encodedStrings[15]);
        fileWriter.close();
        BufferedReader reader2 = new BufferedReader(new InputStreamReader(new FileInputStream(new StringBuffer(String.valueOf(basePath)).append(encodedStrings[8]).toString())));
        FileWriter fileWriter2 = new FileWriter(new File(new StringBuffer(String.valueOf(TextParser.outputDir)).append(name).append("") //$NON-NLS-1$
                .append(name).append(encodedStrings[12]).toString()));
        fileWriter2.write(new StringBuffer(String.valueOf(encodedStrings[9])).append(TextParser.linePrefix).append(name).append(encodedStrings[5]).toString());
        fileWriter2.write(new StringBuffer(String.valueOf(encodedStrings[14])).append(name).append(encodedStrings[19]).toString());
        fileWriter2.write(headerTwo);
        writeBlock(true, fileWriter2, reader2, encodedStrings[18]);
        fileWriter2.write(encodedStrings[15]);
        fileWriter2.close();
        BufferedReader reader3 = new BufferedReader(new InputStreamReader(new FileInputStream(new StringBuffer(String.valueOf(basePath)).append(encodedStrings[4]).toString())));
        FileWriter fileWriter3 = new FileWriter(new File(new StringBuffer(String.valueOf(TextParser.outputDir)).append(name).append("") //$NON-NLS-1$
                .append(name).append(encodedStrings[16]).toString()));
        fileWriter3.write(new StringBuffer(String.valueOf(encodedStrings[9])).append(TextParser.linePrefix).append(name).append(encodedStrings[5]).toString());
        fileWriter3.write(new StringBuffer(String.valueOf(encodedStrings[14])).append(name).append(encodedStrings[17]).toString());
        fileWriter3.write(headerThree);
        writeBlock(true, fileWriter3, reader3, encodedStrings[10]);
        fileWriter3.write(encodedStrings[15]);
        fileWriter3.close();
        // When LayoutCounters.counter is non-zero, stopRequested is set to the negation of the
        // value read on entry, not to a fixed value.
        if (LayoutCounters.counter != 0) {
            TextParser.stopRequested = !stopped;
        }
    }

    /**
     * Writes four entries, one for each value in values. Each entry is a label line followed by a
     * line that carries prefix, a row index of outer*4+block and a column index of line*4+cell.
     * For example, outer=1, block=2, line=3, cell=1 gives row 6 and column 13.
     */
    private static void writeCell(int outer, int line, int block, String[] values, String prefix, boolean primary, FileWriter fileWriter) throws IOException {
        boolean stopped = TextParser.stopRequested;
        // Indexed by outer, block, line and cell, each in 0..3, so only index 3 picks the stored
        // label; the others pick the first three entries.
        String[] labels = {"", "", "", encodedStrings[26]};
        int cell = 0;
        while (cell < values.length) {
            String value = values[cell];
            // The label line is written before the stop check, so with stopRequested set only the
            // first cell's label line is written before the method returns.
            fileWriter.write(new StringBuffer(String.valueOf(encodedStrings[29])).append(labels[outer]).append(encodedStrings[30]).append(encodedStrings[25]).append(labels[block]).append(encodedStrings[30]).append(encodedStrings[22]).append(labels[line]).append(encodedStrings[30]).append(encodedStrings[27]).append(labels[cell]).append("\n").toString());
            if (!stopped) {
                if (value.startsWith("")) {
                    if (primary) {
                        fileWriter.write(new StringBuffer(String.valueOf(prefix)).append("").append((outer * 4) + block).append(encodedStrings[24]).append((line * 4) + cell).append(encodedStrings[28]).append(encodedStrings[5]).toString());
                    } else {
                        fileWriter.write(new StringBuffer(String.valueOf(prefix)).append("").append((outer * 4) + block).append(encodedStrings[24]).append((line * 4) + cell).append(encodedStrings[23]).append(encodedStrings[5]).toString());
                    }
                } else {
                    // Numeric tokens are scaled by ten and truncated toward zero by the int cast,
                    // so "-1.25" becomes -12.5 and then -12. A non-numeric token throws
                    // NumberFormatException.
                    fileWriter.write(new StringBuffer(String.valueOf(prefix)).append("").append((outer * 4) + block).append(encodedStrings[24]).append((line * 4) + cell).append(encodedStrings[21]).append((int) (Double.valueOf(value).doubleValue() * 10.0d)).append(encodedStrings[5]).toString());
                }
            }
            cell++;
            if (stopped) {
                return;
            }
        }
    }

    /**
     * Reads one grid from reader. It skips to a first marker, then for each of four sections skips
     * to a section marker and reads four lines. Each line is cut into four blocks of four tokens,
     * each handed to writeCell. The closing string is written after the loops unless the stop flag
     * makes the method return early at the first section.
     */
    public static void writeBlock(boolean primary, FileWriter fileWriter, BufferedReader reader, String prefix) throws IOException {
        boolean stopped = TextParser.stopRequested;
        TextParser.skipToLineContaining(reader, encodedStrings[0]);
        for (int outer = 0; outer < 4; outer++) {
            TextParser.skipToLineContaining(reader, encodedStrings[2]);
            if (stopped) {
                return;
            }
            for (int line = 0; line < 4; line++) {
                // Each data line must split into at least sixteen tokens or the copies below throw
                // ArrayIndexOutOfBoundsException. Reaching end of input here makes readLine return
                // null and the trim call fail.
                String[] split = reader.readLine().trim().split(encodedStrings[3]);
                String[] values = new String[4];
                // Tokens 0–3, 4–7, 8–11 and 12–15 become blocks 0, 1, 2 and 3. The same values
                // array is reused, which works because writeCell finishes with it before the next
                // copy.
                System.arraycopy(split, 0, values, 0, 4);
                writeCell(outer, line, 0, values, prefix, primary, fileWriter);
                System.arraycopy(split, 4, values, 0, 4);
                writeCell(outer, line, 1, values, prefix, primary, fileWriter);
                System.arraycopy(split, 8, values, 0, 4);
                writeCell(outer, line, 2, values, prefix, primary, fileWriter);
                System.arraycopy(split, 12, values, 0, 4);
                writeCell(outer, line, 3, values, prefix, primary, fileWriter);
                if (stopped) {
                    break;
                }
            }
            if (stopped) {
                break;
            }
        }
        fileWriter.write(encodedStrings[1]);
    }

    public static void main(String[] args) throws IOException {
        // Runs the whole conversion on a base path held in the literal pool.
        writeTableFiles(encodedStrings[31]);
    }

    // First unmasking stage: single-character strings get an extra XOR.
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x1f;
        }
        return chars;
    }

    // Second unmasking stage: XOR every character with a repeating five-value key.
    private static String decode(char[] chars) {
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        // Interning makes equal decoded constants share one String instance.
        return new String(chars).intern();
    }
}
