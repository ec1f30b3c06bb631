/*
 * Exports nucleotide sequences and RNA secondary structures in the format matched by CtFileFilter,
 * which createFileFilter supplies. canExport accepts one nucleotide sequence or list type, or
 * several types that are all nucleotide sequences. doExport hands the array to exportObjects,
 * which collects sequences from the first list or from every array element and writes them through
 * CtWriter. The stream is closed once writing succeeds. A static table built by decode at class
 * load supplies the name and class key.
 */
package com.zalvevio.rna.io.ct;

import com.zalvevio.api.base.io.ClcFileFilter;
import com.zalvevio.api.base.io.ExportPlugin;
import com.zalvevio.api.base.persistence.PersistenceException;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.list.NucleotideSequenceList;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.list.SequenceList;
import com.zalvevio.baseimplementation.importplugins.rna.CtFileFilter;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CtExportPlugin extends ExportPlugin {
   public static final String PLUGIN_GROUP = decode("");
   /**
    * getClassKey returns index 0 and getName returns index 1.
    */
   private static final String[] strings = new String[]{decode(""), decode("")};

   /**
    * A null or empty array is rejected. With several types, index 0 must be a nucleotide sequence
    * and the loop then checks every type again, so {NucleotideSequence, Sequence} fails on the
    * second. Lists pass only as the single type.
    */
   public boolean canExport(Class[] objectTypes) {
      if(objectTypes == null) {
         return false;
      }

      if(objectTypes.length == 1) {
         return NucleotideSequenceList.class.isAssignableFrom(objectTypes[0])
               || NucleotideSequence.class.isAssignableFrom(objectTypes[0]);
      }

      if(objectTypes.length > 1) {
         if(!NucleotideSequence.class.isAssignableFrom(objectTypes[0])) {
            return false;
         }

         for(int i = 0; i < objectTypes.length; ++i) {
            Class type = objectTypes[i];
            if(!Sequence.class.isAssignableFrom(type) || !NucleotideSequence.class.isAssignableFrom(type)) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   public ClcFileFilter createFileFilter() {
      return new CtFileFilter();
   }

   public boolean doExport(ClcObject[] objects, BufferedOutputStream out, Map optionValues) throws IOException, PersistenceException {
      // A null array returns false before exportObjects runs.
      return objects != null && this.exportObjects(objects, out);
   }

   private boolean exportObjects(Object source, BufferedOutputStream out) throws IOException, PersistenceException {
      if(source instanceof NucleotideSequence) {
         Sequence sequence = (Sequence)source;
         RnaStructures structures = RnaStructures.getStructures(sequence);
         // When the sequence has no structures, the method returns false before writing, and the
         // stream stays open.
         if(structures == null) {
            return false;
         }

         // CtWriter receives the byte stream directly, with no character writer in between.
         CtWriter.writeStructure(sequence, structures, out);
         out.close();
         return true;
      }

      if(!(source instanceof ClcObject[])) {
         return false;
      }

      List sequences = new ArrayList();
      ClcObject[] objects = (ClcObject[])source;
      ClcObject first = objects[0];
      // The first element alone decides the path; when it is a list, only that list's sequences
      // are written and the rest of the array is ignored.
      if(first instanceof SequenceList) {
         SequenceList sequenceList = (SequenceList)first;

         for(int i = 0; i < sequenceList.size(); ++i) {
            sequences.add(sequenceList.getSequence(i));
         }

         CtWriter.writeSequences(sequences, out);
      } else if(first instanceof NucleotideSequence) {
         // Every element is copied as is; only the first element's type was checked here.
         for(int i = 0; i < objects.length; ++i) {
            sequences.add(objects[i]);
         }

         CtWriter.writeSequences(sequences, out);
      }

      // This close also runs when the first element matched neither branch and nothing was
      // written, and true is still returned.
      out.close();
      return true;
   }

   public double getVersion() {
      return 1.0D;
   }

   // Strings are stored XOR-obfuscated with a five-value key.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();

      // Each character is XORed with the key for its index modulo 5, so index 5 reuses the case-0
      // key.
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 29;
            break;
         case 1:
            key = 34;
            break;
         case 2:
            key = 87;
            break;
         case 3:
            key = 87;
            break;
         default:
            key = 32;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }

   public String getName() {
      return strings[1];
   }

   public String getClassKey() {
      return strings[0];
   }
}
