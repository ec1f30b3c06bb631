/*
 * Holds two ints that are fixed at construction and read back through getFirst and getSecond.
 */
package com.zalvevio.rna;

public class IntPair {
    
    private int first;
    private int second;
    
    public int getSecond() {
        return second;
    }
    
    public int getFirst() {
        return first;
    }
    
    public IntPair(int first,int second) {
        this.first=first;
        this.second=second;
    }
}
