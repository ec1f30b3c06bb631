/*
 * Builds a 16x16x16x16 byte table from a classpath resource found through the current thread's
 * context class loader. Every cell starts at Byte.MAX_VALUE, so cells the file does not supply
 * keep 127, and so does the whole table when the resource is absent.
 */
package com.zalvevio.rna;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class TableLoader {
    private static final String[] strings;

    static {
        strings = new String[]{"", ""};
    }
	public static byte [][][][] loadTable(String tableName) throws IOException {
        int count1 = LineParser.flag;
		byte [][][][] stack = new byte[16][16][16][16];
		for (int i = 0; i < stack.length; ++i) {
			for (int j = 0; j < stack[0].length; ++j) {
				for (int k = 0; k < stack[0][0].length; ++k) {
					for (int l = 0; l < stack[0][0][0].length; ++l) {
						stack[i][j][k][l] = Byte.MAX_VALUE;
					}
				}
			}
		}
		// A null URL means the resource was not found, and the prefilled table is returned without
		// opening a reader.
		URL stackFile = Thread.currentThread().getContextClassLoader().getResource(tableName);
		if (stackFile == null) return stack;
		BufferedReader reader = new BufferedReader(new InputStreamReader(stackFile.openStream()));
		LineParser.skipToLine(reader, strings[1]);
        int[] nucIndex = new int[]{};
        for (int nuci = 0; nuci < nucIndex.length; ++nuci) {
            // A nonzero LineParser.flag, captured on entry, ends loading at the start of an outer
            // pass and returns the table as filled so far.
            if (count1 != 0) return stack;
            for (int nucj = 0; nucj < nucIndex.length; ++nucj) {
                LineParser.skipToLine(reader, strings[0]);
                // Each index pair reads 16 rows after its marker line, and row j fills
                // stack[a][b][j][0..row.length-1], so each row must hold at most 16 bytes.
                for (int j = 0; j < 16; ++j) {
                    byte[] row = LineParser.readScaledBytes(reader);
                    for (int k = 0; k < row.length; ++k) {
                        stack[nucIndex[nuci]][nucIndex[nucj]][j][k] = row[k];
                    }
                }
            }
        }
		reader.close();
		return stack;
	}
}
