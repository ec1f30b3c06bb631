package com.zalvevio.rna;

/**
 * A class to encapsulate an energy model.
 *
 */
public final class EnergyModel {

    private final EnergyLookup stackModel;
    private final CostCalculator hairpinModel;
    private final EnergyCalculator energyCalculator;
    private final BulgeEnergies bulgeModel;
    private final TerminalEnergies terminalModel;
    private final CountAdapter countAdapter;

    /**
     * Constructor
     *
     * @param source The count source to use
     */
    public EnergyModel(CountSource source) {
        stackModel = new EnergyLookup(source);
        hairpinModel = new CostCalculator(source);
        energyCalculator = new EnergyCalculator(source);
        bulgeModel = new BulgeEnergies(source);
        countAdapter = new CountAdapter(source);
        terminalModel = new TerminalEnergies(source);
    }

    /**
     * The energy for the specified stack structure is returned.
     *
     * @param i : base 1
     * @param j :base 2
     * @param k :base 3
     * @param l :base 4
     * @return :E value
     */
    public int stackEnergy(byte i, byte j, byte k, byte l) {
        return stackModel.getPairEnergy(i, j, k, l);
    }

    /**
     * The penalty for the bulge containing K1, K2, K3.
     *
     * @param k1 k1
     * @param k2 k2
     * @param k3 k3
     * @param leftEnd leftEnd
     * @return energy of the bulge
     */
    public int bulgeEnergy(byte k1, byte k2, byte k3, boolean leftEnd) {
        return bulgeModel.bulgeEnergy(k1, k2, k3, leftEnd);
    }

    /**
     * This function gives the energy of a hairpin.
     *
     * @param n1 n1
     * @param n2 n2
     * @param flank flank
     * @param additional additional
     * @return energy of the hairpin
     */
    public int hairpinEnergy(int n1, int n2, byte[] flank, byte[] additional) {
        return hairpinModel.totalCost(n1, n2, flank, additional);
    }

    /**
     * Gives the energy for a loop
     *
     * @param counts counts for the loop
     * @param a a
     * @param b b
     * @return energy
     */
    public int loopEnergy(int[] counts, byte[] a, byte[] b) {
        return energyCalculator.computeEnergy(counts, a, b);
    }

    /**
     * This returns the pair value used when calculating the energy
     * of a structure
     *
     * @param i i
     * @param j j
     * @return s
     */
    public byte pairValue(byte i, byte j) {
        return stackModel.getPairValue(i, j);
    }

    /**
     * Return the limit used by the count adapter
     *
     * @return limit
     */
    public int getLimit() {
        return (countAdapter == null ? 0 : countAdapter.getLimit());
    }

    /**
     * Return the offset used by the count adapter
     *
     * @return offset
     */
    public int getOffset() {
        return (countAdapter == null ? 0 : countAdapter.getOffset());
    }

    /**
     * Return he count used by the count adapter
     *
     * @return count
     */
    public int getCount() {
        return (countAdapter == null ? 0 : countAdapter.getCount());
    }

    /**
     * Returns the pair value of the bases at counts1 and counts2, plus
     * bulge contributions of their neighbours depending on how counts1
     * relates to counts3 and whether counts2 is positive.
     *
     * @param counts1 counts1
     * @param counts2 counts2
     * @param overviews overviews
     * @param counts3 counts3
     * @return computed result
     */
    public int computeClosing(int counts1, int counts2, byte[] overviews, int counts3) {
        if (counts1 == counts3 && counts2 == 0) {
            return pairValue(overviews[counts1], overviews[counts2]);
        }
        if (counts1 < counts3 && counts2 > 0) {
            //contributions from both neighbours:
            return bulgeModel.bulgeEnergy(overviews[counts1], overviews[counts2], overviews[counts1 + 1], true)
                    + bulgeModel.bulgeEnergy(overviews[counts2], overviews[counts1], overviews[counts2 - 1], false)
                    + pairValue(overviews[counts1], overviews[counts2]);
        }
        if (counts1 == counts3 && counts2 > 0) {
            //contribution from the base before counts2 only:
            return bulgeModel.bulgeEnergy(overviews[counts2], overviews[counts1], overviews[counts2 - 1], false)
                    + pairValue(overviews[counts1], overviews[counts2]);
        }
        //contribution from the base after counts1 only:
        return bulgeModel.bulgeEnergy(overviews[counts1], overviews[counts2], overviews[counts1 + 1], true)
                + pairValue(overviews[counts1], overviews[counts2]);
    }

    /**
     * Passes a flag on to the loop energy calculator.
     *
     * @param auPenalty AU penalty
     */
    public void setFlag(boolean auPenalty) {
        energyCalculator.setFlag(auPenalty);
    }

    /**
     * The energy of the K,L pair is returned. I and J denotes the
     * nucleobases on either side of the pair.
     *
     * @param k k
     * @param l l
     * @param i i
     * @param j j
     * @return terminal energy
     */
    public int terminalEnergy(byte k, byte l, byte i, byte j) {
        return terminalModel.energy(k, l, i, j);
    }

    /**
     * The energy of the K,L pair is returned. I and J denotes the
     * nucleobases on either side of the pair; I1 and J1 are two further
     * nucleobases.
     *
     * @param k k
     * @param l l
     * @param i i
     * @param j j
     * @param i1 i1
     * @param j1 j1
     * @return terminal energy
     */
    public int terminalEnergyFull(byte k, byte l, byte i, byte j, byte i1, byte j1) {
        return terminalModel.energyFull(k, l, i, j, i1, j1);
    }
}
