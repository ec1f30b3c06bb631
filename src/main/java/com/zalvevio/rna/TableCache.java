/*
 * Loads a four-dimensional byte table once through TableLoader and caches it; a load failure
 * prints the stack trace and ends the process with exit status 1.
 */
package com.zalvevio.rna;

import java.io.IOException;

public class TableCache {

	private static byte[][][][] table = null;

	public static byte[][][][] loadTable(String dirPath) {
		if (!BuildFlags.skipLoading) {
			if (table == null) {
				try {
					table = TableLoader.loadTable(dirPath);
				} catch (IOException e) {
					e.printStackTrace();
					System.exit(1);
				}
			}
		}
		return table;
	}

}
