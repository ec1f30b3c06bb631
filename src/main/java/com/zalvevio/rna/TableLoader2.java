/*
 * Loads a four-level byte table through TableLoader.loadTable once and caches it. Later calls
 * ignore filename, and an IOException prints its stack trace and exits with status 1.
 */
package com.zalvevio.rna;

import java.io.IOException;

public class TableLoader2 {

    private static byte[][][][] loadedTable = null;

    public static byte[][][][] load(String filename) {

        if ((LoopPenaltyMap.skipLazyInit == 0) && (loadedTable == null)) {
            try {
                loadedTable = TableLoader.loadTable(filename);
            } catch (IOException ex) {
                ex.printStackTrace();
                System.exit(1);
            }
        }
        return loadedTable;
    }
}
