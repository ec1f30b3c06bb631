/*
 * Lazily builds one shared map from 30 integer keys to negative penalties of -30, -25, -20 or -15.
 * getPenalties builds the map on its first call unless skipLazyInit is nonzero, and returns the
 * same map object on every call.
 */
package com.zalvevio.rna;

import java.util.HashMap;
import java.util.Map;

public class LoopPenaltyMap {
    
    /**
     * A shared switch read both here and by EnergyTable2. Any nonzero value stops both getters
     * from building their data, so they return whatever is already stored, which may be null.
     */
    public static int skipLazyInit = 0;
    
    static private Map<Integer,Integer> penalties=null;
    
    public static Map<Integer,Integer> getPenalties() {
        if  ( (skipLazyInit==0) && (penalties==null)) {
            initPenalties();
        }
        return penalties;
    }
    
    private static void initPenalties() {
        // Thirty distinct keys are put, one per line, so no entry overwrites another. A get for
        // any other key returns null, and unboxing that null to int throws NullPointerException.
        penalties = new HashMap<Integer,Integer> (30);
        penalties.put(new Integer( 2721), new Integer( -30));
        penalties.put(new Integer( 2785), new Integer( -30));
        penalties.put(new Integer( 1538), new Integer( -30));
        penalties.put(new Integer( 2593), new Integer( -30));
        penalties.put(new Integer( 1602), new Integer( -30));
        penalties.put(new Integer( 2561), new Integer( -30));
        penalties.put(new Integer( 1666), new Integer( -30));
        penalties.put(new Integer( 2010), new Integer( -30));
        penalties.put(new Integer( 1762), new Integer( -30));
        penalties.put(new Integer( 1546), new Integer( -25));
        penalties.put(new Integer( 1818), new Integer( -25));
        penalties.put(new Integer( 2625), new Integer( -25));
        penalties.put(new Integer( 1634), new Integer( -25));
        penalties.put(new Integer( 3618), new Integer( -25));
        penalties.put(new Integer( 1570), new Integer( -20));
        penalties.put(new Integer(  515), new Integer( -20));
        penalties.put(new Integer( 1730), new Integer( -20));
        penalties.put(new Integer( 1798), new Integer( -20));
        penalties.put(new Integer( 3586), new Integer( -20));
        penalties.put(new Integer( 2569), new Integer( -15));
        penalties.put(new Integer( 2689), new Integer( -15));
        penalties.put(new Integer( 3584), new Integer( -15));
        penalties.put(new Integer(  579), new Integer( -15));
        penalties.put(new Integer(  707), new Integer( -15));
        penalties.put(new Integer( 1698), new Integer( -15));
        penalties.put(new Integer(  739), new Integer( -15));
        penalties.put(new Integer( 2657), new Integer( -15));
        penalties.put(new Integer( 2697), new Integer( -15));
        penalties.put(new Integer( 2945), new Integer( -15));
        penalties.put(new Integer( 3712), new Integer( -15));
    }

}
