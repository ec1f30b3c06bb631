package com.zalvevio.rna;

/**
 * This class gives the terminal energies of an end pair.
 *
 */
public class TerminalEnergies {

    private CountSource source;

    /**
     * Constructor
     *
     * @param source The count source to use
     */
    public TerminalEnergies(CountSource source) {
        this.source = source;
    }

    /**
     * The energy of the K,L pair is returned. I and J denotes the
     * nucleobases on either side of the pair.
     *
     * @param k k
     * @param l l
     * @param i i
     * @param j j
     * @return Energy
     */
    public int energy(byte k, byte l, byte i, byte j) {
        return source.getStackedEnergy(k, l, i, j);
    }

    /**
     * The energy of the K,L pair is returned. I and J denotes the
     * nucleobases on either side of the pair; I1 and J1 are two further
     * nucleobases passed on to the count source.
     *
     * @param k k
     * @param l l
     * @param i i
     * @param j j
     * @param i1 i1
     * @param j1 j1
     *
     * @return Energy of end pair
     */
    public int energyFull(byte k, byte l, byte i, byte j, byte i1, byte j1) {
        return source.getCompositeEnergy(k, l, i, j, i1, j1);
    }
}
