package com.zalvevio.rna.io.col;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Writes RNA structures in the column format: per structure an entry of ';' header lines, one row per
 * residue (label, residue, position, alignment position, partner position or '.', probability or '.')
 * and a closing line.
 */
final class ColWriter {

   /**
    * Writes an entry per structure and flushes the writer, since the caller closes the stream below it.
    */
   static void writeStructure(Sequence sequence, RnaStructures structures, BufferedWriter out) throws IOException {
      for(int s = 0; s < structures.getStructureCount(); ++s) {
         RnaStructure structure = structures.getStructure(s);
         out.write("; TYPE              RNA\n");
         out.write("; COL 1             label\n");
         out.write("; COL 2             residue\n");
         out.write("; COL 3             seqpos\n");
         out.write("; COL 4             alignpos\n");
         out.write("; COL 5             align_bp\n");
         out.write("; COL 6             certainty\n");
         out.write("; ENTRY             " + sequence.getName() + " " + structure.getName() + "\n");
         out.write("; ----------\n");
         for(int i = 0; i < structure.getLength(); ++i) {
            double certainty = structure.getProbability(i);
            out.write(String.format(Locale.ROOT, "N     %c %5d %5d %5s %s\n", sequence.getString().charAt(i), i + 1, i + 1,
                  structure.isPaired(i) ? String.valueOf(structure.getMatch(i) + 1) : ".",
                  Double.isNaN(certainty) ? "." : String.format(Locale.ROOT, "%.4f", certainty)));
         }
         out.write("; **********\n");
      }
      out.flush();
   }

   /**
    * Writes the structures of each sequence that has some.
    */
   static void writeSequences(List sequences, BufferedOutputStream out) throws IOException {
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
      for(Iterator it = sequences.iterator(); it.hasNext(); ) {
         Sequence sequence = (Sequence)it.next();
         RnaStructures structures = RnaStructures.getStructures(sequence);
         if(structures != null) {
            writeStructure(sequence, structures, writer);
         }
      }
   }
}
