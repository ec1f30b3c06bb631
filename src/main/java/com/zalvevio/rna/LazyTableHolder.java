package com.zalvevio.rna;

import java.io.IOException;

public class LazyTableHolder {

    private static byte[][][][] table = null;

    /**
     * The table is read once and cached, so later calls ignore pathToLibrary. With
     * ScoreTableCache.precomputed set, this returns whatever is cached, which is null if nothing was
     * loaded.
     */
    public static byte[][][][] loadTable(final String pathToLibrary) {
        if (ScoreTableCache.precomputed) {
            return table;
        }
        if (table == null) {
            try {
                table = TableLoader.loadTable(pathToLibrary);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed read ends the whole process with exit status 1.
                System.exit(1);
            }
        }
        return table;
    }
}
