/*
 * Converts a kmer score file into an output file. convertFile opens the input named by the base
 * name plus a suffix, writes framing text, hands both streams to writeKmers for the records, then
 * writes closing text and closes the output. writeKmers skips to a marker line, then turns each
 * line's sequence and score into two records: a base-4 index of the first six bases, and the score
 * times ten. Text fragments come from a static table built at class load through toXorChars and
 * unscramble, and TextParser supplies outputDir, linePrefix and stopRequested.
 */
package com.zalvevio.rna;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A helper class which writes an output file from a kmer score file.
 */
public class KmerFileWriter {
    static private String header = unscramble(toXorChars(""));
    /**
     * Each entry is built once at class initialization, and code reads the entries by position, so
     * their order matters.
     */
    static private final String[] strings = {
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars("")),
            unscramble(toXorChars(""))
    };

    /**
     * Convert the input file with the given base name. Writes to the output directory.
     */
    public static void convertFile (String fileBase) throws IOException {
        // The last component after splitting on strings[4] is used in the output path and in the
        // header text.
        String[] components = fileBase.trim().split(strings[4]);
        String vs = components[components.length-1];

        
        BufferedReader reader = new BufferedReader (new InputStreamReader(new FileInputStream(fileBase+strings[3])));
        // No separator is added here, so the path is outputDir, vs, vs and strings[0] joined as
        // they are.
        FileWriter writer = new FileWriter (new File((TextParser.outputDir+vs+""+vs+strings[0])));

        writer.write(strings[2]+ TextParser.linePrefix+vs+strings[1]);
        writer.write(strings[6]);
        writer.write(strings[8]+vs+strings[7]);
        writeKmers (reader, writer);
        writer.write(strings[5]);
        writer.close();
    }

    /**
     * Writes kmer records to writer, reads kmers from reader.
     */
    public static void writeKmers (BufferedReader reader, FileWriter writer) throws IOException {
        // The flag is copied once, so the loop's checks miss later changes, while encodeBase reads
        // the live field.
        boolean stopRequested = TextParser.stopRequested;
        String kmerLine;
        boolean kmersRead = false;

        writer.write (header);
        // Lines up to and including the one containing strings[10] are consumed; records start
        // after it.
        TextParser.skipToLineContaining(reader, strings[10]);

        kmerLine=reader.readLine();
        // With no line after the marker, the loop is skipped but strings[12] is still written.
        if (kmerLine == null) {
            kmersRead = true;
        }

        String writeString;
        int kmercount = 0;

        char[] seq;

        String encoding;
        String score;

        while (!kmersRead) {
            // Each line needs two fields on strings[14] and at least six sequence chars. For
            // example, ACGTAC gives 0*1024+1*256+2*64+3*16+0*4+1 = 433, in the range 0 to 4095.
            seq = kmerLine.trim().split(strings[14])[0].toCharArray();
            score = kmerLine.trim().split(strings[14])[1];
            // base-4 index of the first six bases
            encoding = Integer.toString((int) ((encodeBase(seq[0]) * Math.pow(4, 5))
                        + (encodeBase(seq[1]) * Math.pow(4, 4))
                        + (encodeBase(seq[2]) * Math.pow(4, 3))
                        + (encodeBase(seq[3]) * Math.pow(4, 2))
                        + (encodeBase(seq[4]) * Math.pow(4, 1))
                        + (encodeBase(seq[5]) * Math.pow(4, 0))
                        ));
            // The score is scaled by ten and truncated toward zero: 2.57 gives 25 and -1.39 gives
            // -13.
            int scoreInt = (int) (Double.valueOf(score) * 10);


            // This break still writes strings[12], but the check after reading the next line
            // returns without it.
            if (stopRequested) break;

            writeString = Integer.toString(scoreInt);

            // Each kmer yields two records with the same scaled score: one keyed by the sequence,
            // one by its index.
            writer.write (strings[11]+kmerLine.trim().split(strings[14])[0]+" "+writeString+"\n");
            writer.write (strings[15]+encoding+""+strings[16]+writeString+strings[13]);

            kmerLine = reader.readLine(); kmercount++;

            if (stopRequested) return;

            // A blank or whitespace-only line ends the records, as end of file does.
            kmersRead = (kmerLine == null || kmerLine.trim().length() == 0);
        }
        writer.write(strings[12]);
    }

    /**
     * Encode a base as a value from 0 to 3.
     */
    private static int encodeBase (char base) {
        if (TextParser.stopRequested) {
            // When a stop is requested, the char code is returned instead of 0 to 3.
            return base;
        }
        switch (base) {
            case 'A':
            case 'a':
                return 0;
            case 'C':
            case 'c':
                return 1;
            case 'G':
            case 'g':
                return 2;
            case 'T':
            case 't':
            case 'U':
            case 'u':
                return 3;
        }
        // Any other char, such as N, encodes as 0, the same as A.
        return 0;
    }

    static public void main (String[] args) throws IOException {
        // Command-line arguments are ignored and the base name comes from strings[9].
        convertFile (strings[9]);
    }


    // Flips the first char of a one-char input; an empty input is returned as it is.
    private static char[] toXorChars(final String input) {
        final char[] value = input.toCharArray();
        int length;
        do {
            length = value.length;
            // Any length other than one returns at once, so the loop body runs only once.
            if (length != 1) {
                return value;
            }
        } while (length == 0);
        value[0] ^= 0x36;
        return value;
    }

    // XORs each char with a five-value repeating key.
    private static String unscramble(char[] array)
    {
        // Key positions cycle every five chars: index 7 uses 7 % 5 = 2, so key 70.
        int index = 0, length = array.length;

        while (index < length)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 54;
                    break;
            }
            array[index] = (char) (array[index] ^ key);
            index++;
        }

        // Interning makes equal results share one instance.
        return new String(array).intern();
    }
}
