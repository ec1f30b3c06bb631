package com.zalvevio.rna.io.ct;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Writes RNA structures as connectivity tables: per structure a header line (number of bases, energy,
 * name), then per base its number, letter, the numbers before and after it (0 past the ends), its
 * partner's number (0 when unpaired) and its number again.
 */
final class CtWriter {

   static void writeStructure(Sequence sequence, RnaStructures structures, BufferedOutputStream out) throws IOException {
      StringBuilder text = new StringBuilder();
      for(int s = 0; s < structures.getStructureCount(); ++s) {
         RnaStructure structure = structures.getStructure(s);
         int length = structure.getLength();
         text.append(String.format(Locale.ROOT, "%5d  ENERGY = %.1f  %s\n", length, structure.getEnergy() / 10.0, structure.getName()));
         for(int i = 1; i <= length; ++i) {
            text.append(String.format(Locale.ROOT, "%5d %c %5d %5d %5d %5d\n", i, sequence.getString().charAt(i - 1), i - 1,
                  i < length ? i + 1 : 0, structure.getMatch(i - 1) + 1, i));
         }
      }
      out.write(text.toString().getBytes(StandardCharsets.UTF_8));
   }

   /**
    * Writes the structures of each sequence that has some.
    */
   static void writeSequences(List sequences, BufferedOutputStream out) throws IOException {
      for(Iterator it = sequences.iterator(); it.hasNext(); ) {
         Sequence sequence = (Sequence)it.next();
         RnaStructures structures = RnaStructures.getStructures(sequence);
         if(structures != null) {
            writeStructure(sequence, structures, out);
         }
      }
   }
}
