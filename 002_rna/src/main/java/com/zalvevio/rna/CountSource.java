package com.zalvevio.rna;

/**
 * Scoring methods take bases as bytes, while encoding and lookup methods take and return ints.
 */
public interface CountSource {

    public int encodeBase(int c);

    public int decodeBase(int i);

    public int complementBase(int c);

    public int pairScore(byte b1, byte b2);

    public int mismatchPenalty(byte b1, byte b2);

    public int gapScore(byte b1, byte b2);

    public int reverseIndex(int i);

    public int toCode(int i);

    public int getSize();

    public int normalizeValue(int length);

    public int maxScore(byte b1, byte b2);

    public int minScore(byte b1, byte b2);

    public int sumScore(byte b1, byte b2);

    public int tripleScore(byte b1, byte b2, byte b3);

    public int quadScore(byte b1, byte b2, byte b3, byte b4);

    public int quadPenalty(byte b1, byte b2, byte b3, byte b4);

    public int quadGap(byte b1, byte b2, byte b3, byte b4);

    public int countOf(int i);

    public int getWidth();

    public int getHeight();

    public int getDepth();

    public byte sharedCount(byte b1, byte i);

    public int quadMax(byte b1, byte b2, byte b3, byte b4);

    public int hexScore(byte b1, byte b2, byte b3, byte b4, byte b5, byte b6);

    public int[][] getScoreTable();
}
