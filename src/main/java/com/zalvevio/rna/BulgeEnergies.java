package com.zalvevio.rna;

/**
 * This class gives the dangling-end energy of a base next to a pair.
 *
 */
public class BulgeEnergies {

    private CountSource source;

    /**
     * Constructor
     *
     * @param source The count source to use
     */
    public BulgeEnergies(CountSource source) {
        this.source = source;
    }

    /**
     * The energy of base k3 dangling on the pair k1,k2 is returned.
     *
     * @param k1 k1
     * @param k2 k2
     * @param k3 the neighbouring base
     * @param leftEnd true for the base after k1, false for the base before k1
     * @return energy of the dangling end
     */
    public int bulgeEnergy(byte k1, byte k2, byte k3, boolean leftEnd) {
        if (leftEnd) {
            return source.getAsymmetryEnergy((byte) (4 * k1 + k2), k3);
        }
        return source.getTetraloopEnergy((byte) (4 * k1 + k2), k3);
    }
}
