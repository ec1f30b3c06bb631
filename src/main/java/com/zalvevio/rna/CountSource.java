/*
 * Declares only abstract integer lookups that an implementation must supply, with no state or
 * required call order fixed here. Most take a single int or two to four bytes, one takes six
 * bytes, and getMismatchTable returns a whole two-dimensional int array rather than a single
 * value.
 */
package com.zalvevio.rna;

/**
 * Scoring methods take bases as bytes, while encoding and lookup methods take and return ints.
 */
public interface CountSource {

    public int getLoopPenalty(int c);

    public int getBulgePenalty(int i);

    public int getHairpinPenalty(int c);

    public int getStackEnergy(byte b1, byte b2);

    public int getMismatchEnergy(byte b1, byte b2);

    public int getDanglingEnergy(byte b1, byte b2);

    public int getBulgeBonus(int i);

    public int getSpecialLoopBonus(int i);

    public int getMaxEnergy();

    public int getMultiLoopPenalty(int length);

    public int getTerminalEnergy(byte b1, byte b2);

    public int getAsymmetryEnergy(byte b1, byte b2);

    public int getTetraloopEnergy(byte b1, byte b2);

    public int getTripleEnergy(byte b1, byte b2, byte b3);

    public int getQuadBonus(byte b1, byte b2, byte b3, byte b4);

    public int getQuadPenalty(byte b1, byte b2, byte b3, byte b4);

    public int getGridEnergy(byte b1, byte b2, byte b3, byte b4);

    public int getInternalLoopPenalty(int i);

    public int getMinEnergy();

    public int getGridDepth();

    public int getGridSize();

    /**
     * The only method that returns a byte; its second argument is named i but is typed byte.
     */
    public byte getPairType(byte b1, byte i);

    public int getStackedEnergy(byte b1, byte b2, byte b3, byte b4);

    public int getCompositeEnergy(byte b1, byte b2, byte b3, byte b4, byte b5, byte b6);

    public int[][] getMismatchTable();
}
