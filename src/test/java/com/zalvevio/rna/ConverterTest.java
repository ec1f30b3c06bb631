/*
 * Runs each file converter on generated input in a temporary directory and parses the rows it
 * writes with regexes built from the placeholders. mark swaps a converter's static string array
 * for placeholders and keeps a copy. restore writes the copy back after every test, so later
 * tests, such as the one with no marks, see the real strings. Each check counts distinct parsed
 * rows and compares a few rows at fixed positions.
 */
package com.zalvevio.rna;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The converters' file names, markers and separators are hidden (empty) strings. To read a file the
 * tests put a neutral placeholder "<n>" in slot n of a converter's string array, and write the input
 * with those placeholders. The inline "" a token is tested against stays empty, so every value counts
 * as missing and only the k-mer writer writes values.
 */
class ConverterTest {

    @TempDir
    Path dir;

    /**
     * The map is keyed by the converter's own array object, so restore writes the saved values
     * back into the same array the converter reads.
     */
    private final Map<String[], String[]> stored = new IdentityHashMap<>();

    @AfterEach
    void restore() {
        stored.forEach((strings, copy) -> System.arraycopy(copy, 0, strings, 0, copy.length));
    }

    private void mark(Class<?> converter, String field) throws ReflectiveOperationException {
        Field f = converter.getDeclaredField(field);
        f.setAccessible(true);
        String[] strings = (String[]) f.get(null);
        stored.put(strings, strings.clone());
        for (int i = 0; i < strings.length; i++) {
            // Slot i becomes "<i>", so a file name or marker in the test can be written as the
            // slot number.
            strings[i] = "<" + i + ">";
        }
    }

    /** The output is outputDir + name + name + extension with an empty outputDir: the base path is the name. */
    private String base() throws IOException {
        String base = dir + "/";
        // Path.of collapses the doubled slash, so the nested directory for base + base exists
        // before the converter writes into it.
        Files.createDirectories(Path.of(base + base));
        return base;
    }

    private static void write(String path, String text) throws IOException {
        Files.writeString(Path.of(path), text);
    }

    private static String line(int tokens, String separator) {
        // Every token is 0.5, so each row is checked by its cell position rather than by its
        // value.
        return String.join(separator, Collections.nCopies(tokens, "0.5")) + "\n";
    }

    /** A start marker line, then four groups of a marker line and four lines of 16 tokens. */
    private static String blocks(String start, String group, String separator) {
        return start + "\n" + (group + "\n" + line(16, separator).repeat(4)).repeat(4);
    }

    private static List<List<Integer>> rows(String file, String regex) throws IOException {
        Matcher m = Pattern.compile(regex).matcher(Files.readString(Path.of(file)));
        List<List<Integer>> rows = new ArrayList<>();
        while (m.find()) {
            List<Integer> row = new ArrayList<>();
            for (int g = 1; g <= m.groupCount(); g++) {
                // Each capture group becomes one integer, so the regex fixes how many numbers a
                // row holds.
                row.add(Integer.valueOf(m.group(g)));
            }
            rows.add(row);
        }
        return rows;
    }

    /** 256 distinct cells of a 16x16 table, written four columns of a row at a time. */
    private static void assertMatrix(List<List<Integer>> rows) {
        assertEquals(256, new HashSet<>(rows).size());
        // Cells 0 to 15 cover rows 0-3 by columns 0-3, which is why row 4 of the output is cell
        // (1,0) and row 16 moves on to (0,4).
        assertEquals(List.of(List.of(0, 0), List.of(0, 3), List.of(1, 0), List.of(0, 4)),
                List.of(rows.get(0), rows.get(3), rows.get(4), rows.get(16)));
    }

    @Test
    void storedPathsReportTheMissingInput() {
        // None of these arrays is marked here, so the converters look for their real input files,
        // which the test directory does not contain.
        assertThrows(FileNotFoundException.class, () -> KmerFileWriter.main(new String[0]));
        assertThrows(FileNotFoundException.class, () -> MatrixTableWriter.main(new String[0]));
        assertThrows(FileNotFoundException.class, () -> ScoreFileConverter.main(new String[0]));
        assertThrows(FileNotFoundException.class, () -> ScoreFileConverter2.main(new String[0]));
        assertThrows(FileNotFoundException.class, () -> TableExporter.main(new String[0]));
        assertThrows(FileNotFoundException.class, () -> SecondaryStructureWriter.runBatch(new String[0]));
        assertThrows(FileNotFoundException.class, () -> ExportRunner.runAll(new String[0]));
    }

    @Test
    void kmerFileWriterWritesIndexAndTenfoldScore() throws Exception {
        mark(KmerFileWriter.class, "strings");
        String base = base();
        // The expected indices match the six letters read as base-4 digits, with A, C, G and U/T
        // (in either case) as 0 to 3. AAUGCA gives 3*64 + 2*16 + 1*4 = 228, and cgtacg gives 1024
        // + 512 + 192 + 4 + 2 = 1734. No row is expected for the line after the blank one.
        write(base + "<3>", "x\n<10>\nAAUGCA<14>-1.35\ncgtacg<14>2.0\n\nGGGGGG<14>1.0\n");
        KmerFileWriter.convertFile(base);
        // The scores are written as ten times their value: -1.35 becomes -13 and 2.0 becomes 20.
        assertEquals(List.of(List.of(228, -13), List.of(1734, 20)),
                rows(base + base + "<0>", "<15>(\\d+)<16>(-?\\d+)<13>"));
    }

    @Test
    void matrixTableWriterWritesThreeTables() throws Exception {
        mark(MatrixTableWriter.class, "encodedStrings");
        String base = base();
        // The three inputs get identical blocks, so each output table must hold the same 256
        // cells.
        for (String in : new String[] { "<6>", "<8>", "<4>" }) {
            write(base + in, blocks("<0>", "<2>", "<3>"));
        }
        MatrixTableWriter.writeTableFiles(base);
        assertMatrix(rows(base + base + "<13>", "<11>(\\d+)<24>(\\d+)<28><5>"));
        assertMatrix(rows(base + base + "<12>", "<18>(\\d+)<24>(\\d+)<28><5>"));
        assertMatrix(rows(base + base + "<16>", "<10>(\\d+)<24>(\\d+)<28><5>"));
    }

    @Test
    void secondaryStructureWriterWritesFourTables() throws Exception {
        mark(SecondaryStructureWriter.class, "fragments");
        String base = base();
        for (String in : new String[] { "<0>", "<6>", "<5>", "<10>" }) {
            write(base + in, blocks("<24>", "<21>", "<23>"));
        }
        SecondaryStructureWriter.writeStructureFiles(base);
        assertMatrix(rows(base + base + "<1>", "<17>(\\d+)<27>(\\d+)<25><4>"));
        assertMatrix(rows(base + base + "<18>", "<9>(\\d+)<27>(\\d+)<25><4>"));
        assertMatrix(rows(base + base + "<15>", "<8>(\\d+)<27>(\\d+)<25><4>"));
        assertMatrix(rows(base + base + "<12>", "<2>(\\d+)<27>(\\d+)<25><4>"));
    }

    @Test
    void scoreFileConverterWritesTableAndItsTranspose() throws Exception {
        mark(ScoreFileConverter.class, "strings");
        String base = base();
        String groups = ("<23>\n" + line(16, "<21>")).repeat(4);
        // The input holds two blocks of four groups of one 16-token line each, split by a
        // separator line.
        write(base + "<7>", groups + "<19><21><20>\n" + groups);
        ScoreFileConverter.convertFile(base);
        List<List<Integer>> first = rows(base + base + "<10>", "<2>(\\d+)<16>(\\d)<14><5>");
        // Both tables go into the same output file and are told apart only by their leading
        // placeholder.
        List<List<Integer>> second = rows(base + base + "<10>", "<8>(\\d+)<16>(\\d)<14><5>");
        assertEquals(64, new HashSet<>(first).size());
        assertEquals(64, new HashSet<>(second).size());
        assertEquals(List.of(List.of(1, 0), List.of(4, 0)), List.of(first.get(4), first.get(16)));
        // Cells (1,0) and (4,0) swap places between the two tables, which is what a transpose
        // does.
        assertEquals(List.of(List.of(4, 0), List.of(1, 0)), List.of(second.get(4), second.get(16)));
    }

    @Test
    void scoreFileConverter2WritesPairByPairTable() throws Exception {
        mark(ScoreFileConverter2.class, "literals");
        String base = base();
        write(base + "<8>", "<14>\n" + ("<18>\n" + line(24, "<15>").repeat(4)).repeat(6));
        ScoreFileConverter2.convertFile(base);
        List<List<Integer>> rows = rows(base + base + "<4>", "<1>(\\d+)<21>(\\d+)<21>(\\d+)<12><11><2>");
        // Six groups of four lines of 24 tokens give 6*4*24 = 576 cells, and all of them must be
        // distinct.
        assertEquals(576, new HashSet<>(rows).size());
        assertEquals(List.of(List.of(3, 3, 0), List.of(3, 6, 0), List.of(3, 3, 4), List.of(14, 14, 15)),
                List.of(rows.get(0), rows.get(4), rows.get(24), rows.get(575)));
    }

    @Test
    void tableExporterWritesTableAndItsReversedPairCopy() throws Exception {
        mark(TableExporter.class, "strings");
        String base = base();
        // Twenty-four groups of four 24-token lines give 24*4*24 = 2304 cells.
        write(base + "<9>", "<18>\n" + ("<14>\n" + line(24, "<19>").repeat(4)).repeat(24));
        TableExporter.convertFile(base);
        String row = "(\\d+)<20>(\\d+)<20>(\\d+)<20>(\\d)<15><10><1>";
        List<List<Integer>> first = rows(base + base + "<8>", "<7>" + row);
        List<List<Integer>> second = rows(base + base + "<8>", "<2>" + row);
        assertEquals(2304, new HashSet<>(first).size());
        assertEquals(List.of(List.of(3, 3, 0, 0), List.of(3, 6, 0, 0)), List.of(first.get(0), first.get(4)));
        // the second table is the first with both pairs reversed: 3<->12, 6<->9, 11<->14
        Map<Integer, Integer> reversed = Map.of(3, 12, 12, 3, 6, 9, 9, 6, 11, 14, 14, 11);
        // The second table is compared with the first row by row, so both tables must also come
        // out in the same order.
        for (int n = 0; n < first.size(); n++) {
            List<Integer> r = first.get(n);
            assertEquals(List.of(reversed.get(r.get(0)), reversed.get(r.get(1)), r.get(2), r.get(3)), second.get(n));
        }
    }

    @Test
    void noiseGeneratorPrintsTenLinesOfEmptyPieces() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            NoiseGenerator.main(new String[0]);
        } finally {
            // Restoring System.out in finally keeps a failing call from leaving standard output
            // redirected for later tests.
            System.setOut(out);
        }
        // The exact match allows nothing but ten line separators to be printed.
        assertEquals(System.lineSeparator().repeat(10), printed.toString());
    }
}
