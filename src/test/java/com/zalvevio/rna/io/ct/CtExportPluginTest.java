/*
 * Writes two folded sequences as connectivity tables and checks chosen lines. Each structure gives
 * a header line (residue count, energy, name), then one line per residue: index, base, previous
 * index, next index, partner index, index again; the ends and unpaired residues show 0. Two
 * structures of 9 residues give 2 × (1 + 9) = 20 lines.
 */
package com.zalvevio.rna.io.ct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class CtExportPluginTest {

    /**
     * Attaches exactly one structure with no elements, so the output is driven only by the pair
     * table and the energy.
     */
    private static NucleotideSequence folded(String name, String residues, int energy, int[] pairs) {
        NucleotideSequence sequence = new NucleotideSequence(name, residues);
        RnaStructures.setStructures(sequence, new RnaStructures(Collections.singletonList(
                new RnaStructure(energy, pairs, Collections.emptyList(), new Date(), 0))));
        return sequence;
    }

    @Test
    void writesEachStructureOfEachSequenceAsConnectivityTable() throws Exception {
        NucleotideSequence first = folded("first", "GGGAAACCC", -34, new int[]{8, 7, 6, -1, -1, -1, 2, 1, 0});
        NucleotideSequence second = folded("second", "AGCAAAGCU", -12, new int[]{-1, 7, 6, -1, -1, -1, 2, 1, -1});
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // The stream is not flushed here, so the result depends on doExport flushing or closing
        // it.
        assertTrue(new CtExportPlugin().doExport(new ClcObject[]{first, second}, new BufferedOutputStream(bytes), new HashMap()));

        String[] lines = bytes.toString("UTF-8").split("\n");
        assertEquals(20, lines.length);
        // The stored energy -34 is printed as -3.4, so energies are stored in tenths; -12 below
        // gives -1.2.
        assertEquals("    9  ENERGY = -3.4  Structure 1", lines[0]);
        // 0-based pairs[0] = 8 becomes partner 9; residue 1 has no previous residue, so 0.
        assertEquals("    1 G     0     2     9     1", lines[1]);
        assertEquals("    4 A     3     5     0     4", lines[4]);
        assertEquals("    9 C     8     0     1     9", lines[9]);
        assertEquals("    9  ENERGY = -1.2  Structure 1", lines[10]);
        // pairs[0] = -1 in the second sequence, so the partner column shows 0.
        assertEquals("    1 A     0     2     0     1", lines[11]);
        assertEquals("    2 G     1     3     8     2", lines[12]);
        assertEquals("    8 C     7     9     2     8", lines[18]);
    }
}
