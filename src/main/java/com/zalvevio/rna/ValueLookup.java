/*
 * Lazily builds a shared map from fifteen integer keys to integer values, using the same pattern
 * as ScoreTableCache.getTable and reading that class's precomputed flag. When the flag is true,
 * the current field is returned even if it is still null.
 */
package com.zalvevio.rna;

import java.util.HashMap;
import java.util.Map;

public class ValueLookup {

  private static Map<Integer, Integer> lookup = null;

  public static Map<Integer, Integer> getLookup() {
    Map<Integer, Integer> localMap = lookup;
    if(!ScoreTableCache.precomputed) {
      if(localMap == null)
        initLookup();
      localMap = lookup;
    }

    return localMap;
  }

  private static void initLookup() {
    // A capacity of 30 holds the fifteen entries below without resizing under the default 0.75
    // load factor. Looking up any other key returns null, so callers must check before unboxing.
    lookup = new HashMap<Integer, Integer>(30);
    lookup.put(Integer.valueOf(1818), new Integer(28));
    lookup.put(Integer.valueOf(1882), new Integer(27));
    lookup.put(Integer.valueOf(2010), new Integer(37));
    lookup.put(Integer.valueOf(1290), new Integer(33));
    lookup.put(Integer.valueOf(1354), new Integer(34));
    lookup.put(Integer.valueOf(1418), new Integer(35));
    lookup.put(Integer.valueOf(1482), new Integer(37));
    lookup.put(Integer.valueOf(1306), new Integer(37));
    lookup.put(Integer.valueOf(1434), new Integer(36));
    lookup.put(Integer.valueOf(1498), new Integer(25));
    lookup.put(Integer.valueOf(1802), new Integer(36));
    lookup.put(Integer.valueOf(1866), new Integer(37));
    lookup.put(Integer.valueOf(1994), new Integer(35));
    lookup.put(Integer.valueOf(1946), new Integer(28));
    lookup.put(Integer.valueOf(1050), new Integer(55));
  }
}
