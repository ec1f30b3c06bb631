/*
 * Exports two sequences, each with one structure, to COL text and checks chosen lines. The first,
 * GAAAC, pairs residues 1 and 5 with probability 0.75 and gives residue 3 an unpaired element with
 * probability 0.5; the second, ACGU, is unfolded. Each residue line holds N, the base, its 1-based
 * index twice, the partner index or '.', and a four-decimal certainty or '.'.
 */
package com.zalvevio.rna.io.col;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.NonstructuralNucleotideRnaStructureElement;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class ColExportPluginTest {

    @Test
    void writesAnEntryPerStructureWithPartnersAndCertainties() throws Exception {
        BasePairRnaStructureElement pair = new BasePairRnaStructureElement(-21, 0, 4);
        pair.setProbability(0.75);
        NonstructuralNucleotideRnaStructureElement unpaired = new NonstructuralNucleotideRnaStructureElement(2);
        unpaired.setProbability(0.5);
        NucleotideSequence first = new NucleotideSequence("first", "GAAAC");
        RnaStructures.setStructures(first, new RnaStructures(Collections.singletonList(new RnaStructure(-21,
                new int[]{4, -1, -1, -1, 0}, Arrays.asList(pair, unpaired), new Date(), 0))));
        NucleotideSequence second = new NucleotideSequence("second", "ACGU");
        RnaStructures.setStructures(second, new RnaStructures(Collections.singletonList(new RnaStructure(0,
                new int[]{-1, -1, -1, -1}, Collections.emptyList(), new Date(), 0))));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // The bytes are read without flushing the BufferedOutputStream, so the check depends on
        // doExport flushing or closing it.
        assertTrue(new ColExportPlugin().doExport(new ClcObject[]{first, second}, new BufferedOutputStream(bytes), new HashMap()));

        String[] lines = bytes.toString("UTF-8").split("\n");
        // Each entry has seven lines before its ENTRY line, then a dashed line, one line per
        // residue and a closing star line: 15 lines for the first entry and 14 for the second.
        assertEquals(29, lines.length);
        assertEquals("; ENTRY             first Structure 1", lines[7]);
        assertEquals("; ----------", lines[8]);
        assertEquals("N     G     1     1     5 0.7500", lines[9]);
        // Residue 2 has neither a partner nor an element, so both columns show '.'.
        assertEquals("N     A     2     2     . .", lines[10]);
        assertEquals("N     A     3     3     . 0.5000", lines[11]);
        // Both ends of the pair show the pair element's certainty, 0.7500.
        assertEquals("N     C     5     5     1 0.7500", lines[13]);
        assertEquals("; **********", lines[14]);
        assertEquals("; ENTRY             second Structure 1", lines[22]);
        assertEquals("N     U     4     4     . .", lines[27]);
        assertEquals("; **********", lines[28]);
    }
}
