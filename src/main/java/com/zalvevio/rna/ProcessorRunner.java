/*
 * Builds one interned key string in a static initializer and passes it, through run, to six
 * processing stages in a fixed order.
 */
package com.zalvevio.rna;

import java.io.IOException;

public class ProcessorRunner {

    private static final String lookupKey;

    // Decodes the key string in place with a rotating XOR mask.
    static {
        final char[] keyPieces = "".toCharArray();
        final int len = keyPieces.length;
        final char[] array = keyPieces;
        int i = 0;
        int length;
        if (len > 1) {
            length = 1;
        }
        else {
            length = 0;
        }
        // The loop alternates between a bounds check and a transform step. Each transform pass
        // changes exactly one character, at index i, and then advances i. The check ends the loop
        // once i reaches len.
        while (true) {
            Label_0207: {
                if (length != 0) {
                    break Label_0207;
                }
                final char[] array2 = array;
                int n = i;
                while (true) {
                    char c = array2[n];
                    char c2 = '\0';
                    // The mask repeats every five characters, so indexes 0, 5 and 10 all take the
                    // first case, and index 7 takes case 2.
                    switch (i % 5) {
                        case 0:
                            c2 = '\u001a';
                            break;
                        case 1:
                            c2 = '\u001f';
                            break;
                        case 2:
                            c2 = '\u004f';
                            break;
                        case 3:
                            c2 = '\u0018';
                            break;
                        default:
                            c2 = '\u001d';
                            break;
                    }
                    array2[n] = (char)(c ^ c2);
                    ++i;
                    if (len != 0) {
                        break;
                    }
                    n = len;
                }
                length = 1;
                continue;
            }
            if (len <= i) {
                break;
            }
            length = 0;
        }
        // intern returns the pooled instance, so an equal interned string compares identical with
        // ==.
        lookupKey = new String(array).intern();
    }

    /**
     * The stages are called one after another in this order. If one of them throws an IOException,
     * the remaining calls are skipped and the exception propagates.
     */
    public static void run(final String[] args) throws IOException {
        DataSetLoader.run(ProcessorRunner.lookupKey);
        SequenceProcessor.run(ProcessorRunner.lookupKey);
        ScoreProcessor.run(ProcessorRunner.lookupKey);
        ReportWriter.run(ProcessorRunner.lookupKey);
        ResultExporter.run(ProcessorRunner.lookupKey);
        IndexBuilder.run(ProcessorRunner.lookupKey);
    }
}
