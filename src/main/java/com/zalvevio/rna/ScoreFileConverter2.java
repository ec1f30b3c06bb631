/*
 * Reads a text file of numeric blocks and rewrites every value as one labelled output line. main
 * passes a built-in path to convertFile, which derives a base name from it, opens the input and
 * output files, writes title lines and the header, and hands both streams to convertStream.
 * convertStream walks six blocks of four lines, reads 24 values per line in six groups of four,
 * and writes each value with its block index, group index and a position from 0 to 15. Every
 * literal comes from the static table built when the class loads.
 */
package com.zalvevio.rna;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Converts a text file of numeric values into another text format, writing
 * each value scaled by ten as an integer.
 */
public class ScoreFileConverter2 {

    /**
     * Converts the given file and writes the result into the output directory.
     * @param fn path of the file to convert
     * @throws java.io.IOException
     */
    public static void convertFile(String fn) throws java.io.IOException
    {
        // String.split treats literals[5] as a regular expression, and the last token becomes the
        // base name used in both the output path and the title lines.
        String [] tokens = fn.trim().split(literals[ 5]);
        String decodedString = tokens[tokens.length - 1];

        // The input path is the given path with literals[8] appended, not the path itself.
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fn + literals[ 8])));
        // The output file name repeats the base name twice before the literals[4] suffix.
        FileWriter fw = new FileWriter(new File (TextParser.outputDir + decodedString
                + "" + decodedString + literals[ 4]));

        fw.write(literals[ 9 ] + TextParser.linePrefix + decodedString + literals[ 2 ]);
        fw.write(literals[ 7] + decodedString + literals[ 6]);
        // The header is written after the two title lines and before any value lines.
        fw.write(header);

        // literals[1] is passed as the prefix that starts each value line.
        convertStream(br, fw, literals[ 1]);

        fw.write(literals[ 3 ]);
        fw.close();
    }

    /**
     * Converts the values read from a stream and writes them to the writer.
     * @param br reader of the input
     * @param fw writer of the output
     * @param linePrefix text written at the start of each value line
     * @throws java.io.IOException
     */
    public static void convertStream(BufferedReader br, FileWriter fw,
            String linePrefix) throws java.io.IOException
    {
        // The flag is read once here, so a stop request made while the conversion is running is
        // not seen by the loops below.
        boolean stop = TextParser.stopRequested;

        TextParser.skipToLineContaining(br, literals[ 14]);

        String [] groups = { literals[ 24], literals[ 19], literals[ 17], literals[ 23],
            literals[ 20], literals[ 22] };

        // Each output line pairs two entries of this array, one for the block index i and one for
        // the group index k. Example: i=1 and k=4 give 6 and 11.
        int [] indices = { 3, 6, 9, 12, 11, 14 };

        String [] innerTokens = new String [4];

        for (int i = 0;i < indices.length && !stop;i++)
        {
            // Each block of four value lines starts after the next line that contains
            // literals[18].
            TextParser.skipToLineContaining(br, literals[ 18]);

            for (int j = 0;j < 4 && !stop;j++)
            {
                // At end of input readLine returns null, and the trim call below then throws a
                // NullPointerException.
                String line = br.readLine();

                for (int k = 0;k < indices.length && !stop;k++)
                {
                    // Tokens k*4 to k*4+3 belong to group k, so each line needs at least 24
                    // tokens; a shorter line makes arraycopy throw.
                    System.arraycopy(line.trim().split(literals[ 15]), k * 4, innerTokens, 0, 4);

                    for (int l = 0;l < innerTokens.length && !stop;l++)
                    {
                    	String suffix = "";
                        boolean hasPrefix = innerTokens[l].startsWith("");

                        String decodedString = "";

                        if (!stop)
                        {
                            // When hasPrefix is true, literals[11] is written instead of a number.
                            // Otherwise the value is scaled by ten and the int cast truncates
                            // toward zero, so -1.37 gives -13.7 and then -13.
                            if (hasPrefix) decodedString = literals[ 11];
                            else decodedString = Integer.toString((int) (Double.valueOf(innerTokens[l])*10));
                        }
                        else
                        {
                        	decodedString = Integer.toString(hasPrefix ? 1 : 0);
                        }

                        // scoreIndex numbers the four values of each of the four lines from 0 to
                        // 15. Example: j=2 and l=3 give 11.
                        int scoreIndex = (j * 4 + l);

                        fw.write(literals[ 16] + groups[i] + literals[ 10] + groups[k]
                                + literals[ 13] + scoreIndex + "\n");

                        // Writes the second line of the pair. In total 6 blocks, 4 lines, 6 groups
                        // and 4 values give 576 entries of two lines each.
                        fw.write(linePrefix + ""
                                + Integer.toString(indices[i])
                                + literals[ 21] + Integer.toString(indices[k])
                                + literals[ 21] + Integer.toString(scoreIndex) 
                                + literals[ 12] + decodedString + literals[ 2 ]);
                    }
                }
            }
        }

        // The block of value lines ends with literals[3]; convertFile writes literals[3] again
        // after this method returns.
        fw.write(literals[ 3 ]);
    }

    /**
     * Converts the file at the built-in path; the arguments are not used.
     * @param args ignored
     */
    public static void main(String [] args) throws java.io.IOException
    {
        // The input path comes only from the literal table, so the command line arguments have no
        // effect.
        String scoreFileName = literals[ 0];

        convertFile(scoreFileName);
    }

    /**
     * Only a single-character string is changed, by XOR with 82; longer arrays pass through
     * unchanged.
     */
    private static char[] decodeChars(String x) {
        char[] c = x.toCharArray();
        if (c.length == 1) c[0] ^= 82;
        return c;
    }

    /**
     * XORs each character with a key that cycles through five values by position (119, 73, 46, 41,
     * 82), then returns the interned result.
     */
    private static String decodeString(char[] x) {
        int k = 0;
        for (int i = 0, l = x.length; l > i; i++) {
            char c = x[ i];
            int key;
            switch (k % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 82;
                    break;
            }
            c ^= key;
            x[ i] = c;
            k++;
        }
        return new String(x).intern();
    }

    /**
     * Encoded string literals.
     */
    private static final String [ ] literals = new String[ 25];

    static {
        // Init Literals
        literals[ 0] = decodeString(decodeChars(""));
        literals[ 1] = decodeString(decodeChars(""));
        literals[ 2] = decodeString(decodeChars(""));
        literals[ 3] = decodeString(decodeChars(""));
        literals[ 4] = decodeString(decodeChars(""));
        literals[ 5] = decodeString(decodeChars(""));
        literals[ 6] = decodeString(decodeChars(""));
        literals[ 7] = decodeString(decodeChars(""));
        literals[ 8] = decodeString(decodeChars(""));
        literals[ 9] = decodeString(decodeChars(""));
        literals[ 10] = decodeString(decodeChars(""));
        literals[ 11] = decodeString(decodeChars(""));
        literals[ 12] = decodeString(decodeChars(""));
        literals[ 13] = decodeString(decodeChars(""));
        literals[ 14] = decodeString(decodeChars(""));
        literals[ 15] = decodeString(decodeChars(""));
        literals[ 16] = decodeString(decodeChars(""));
        literals[ 17] = decodeString(decodeChars(""));
        literals[ 18] = decodeString(decodeChars(""));
        literals[ 19] = decodeString(decodeChars(""));
        literals[ 20] = decodeString(decodeChars(""));
        literals[ 21] = decodeString(decodeChars(""));
        literals[ 22] = decodeString(decodeChars(""));
        literals[ 23] = decodeString(decodeChars(""));
        literals[ 24] = decodeString(decodeChars(""));

    }
    /**
     * Static initialisers run in textual order, so this field is set after the literals block has
     * filled the table.
     */
    private static String header = decodeString(decodeChars(""));
}
