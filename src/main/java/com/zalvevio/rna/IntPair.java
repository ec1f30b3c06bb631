package com.zalvevio.rna;

/**
 * A little class to hold two values that belong together.
 *
 */
public class IntPair {

    private int first;
    private int second;

    /**
     * Return the second number
     *
     * @return second
     */
    public int second() {
        return second;
    }

    /**
     * Return the first number
     *
     * @return first
     */
    public int first() {
        return first;
    }

    /**
     * Constructor
     *
     * @param firstNumber first number
     * @param secondNumber second number
     */
    public IntPair(int firstNumber, int secondNumber) {
        first = firstNumber;
        second = secondNumber;
    }
}
