package com.zalvevio.rna;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads energy tables of size 16 by 16 by 16 by 16 from a resource file.
 * Entries that are not read keep the value 127.
 */
public class TableLoader3 {

    /**
     * Markers searched for in the table file.
     *
     * Index 0: start of the tables
     * Index 1: start of each single table
     */
    private static final String[] STRINGS =
            new String[] {
                    decode(""),
                    decode("")};

    // Reverses the XOR scrambling of the stored marker strings.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static byte[][][][] loadTable(String fileName) throws IOException {

        //Empty initial table.
        //Anything not read keeps the value 127.
        byte[][][][] table = new byte[16][16][16][16];
        for (int i = 0; i < table.length; i++) {
            for (int j = 0; j < table[0].length; j++) {
                for (int i1 = 0; i1 < table[0][0].length; i1++) {
                    for (int i2 = 0; i2 < table[0][0][0].length; i2++) {

                        table[i][j][i1][i2] = 127;
                    }
                }
            }
        }

        //Load body
        URL fileLoc = Thread.currentThread().getContextClassLoader().getResource(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fileLoc.openStream()));

        //Skip to the first table.
        LineParser.skipToLine(reader, STRINGS[0]);

        int[] tableNumber = new int[] {};
        int cCount = 0;
        for (int i = 0; i < tableNumber.length; i++) {
            for (int j = 0; j < tableNumber.length; j++) {

                //Skip everything until next table.
                LineParser.skipToLine(reader, STRINGS[1]);

                for (int row = 0; row < 16; row++) {
                    byte[] rowData = LineParser.readScaledBytes(reader);
                    for (int col = 0; col < rowData.length; col++) {
                        table[tableNumber[i]][tableNumber[j]][row][col] = rowData[col];
                        cCount++;
                    }
                }
            }
        }

        reader.close();

        return table;
    }
}
