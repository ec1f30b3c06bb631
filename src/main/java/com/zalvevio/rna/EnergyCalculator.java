/*
 * Scores a loop closed by two base pairs from four sequence positions, the four closing-pair bases
 * and the four bases next to them. The constructor fills per-size penalty arrays and a 4x4 table
 * from a CountSource. computeEnergy then rejects invalid closing pairs and picks one of four
 * models: a generic interior loop, a single-base loop, lookup tables for small symmetric or
 * near-symmetric interior loops, or a bulge. setFlag changes only how the generic model picks its
 * mismatch terms.
 */
package com.zalvevio.rna;

public class EnergyCalculator {
    private CountSource params;
    private byte[][] mismatchTable;
    private int[][] interiorTable;
    private int[] bulgeEnergies;
    private int[] loopEnergies;
    private int[] symmetryEnergies;
    private boolean flag;

    public int pairEnergy(final byte first, final byte second) {
        return this.params.getTerminalEnergy(first, second);
    }

    public int computeEnergy(final int[] positions, final byte[] pairBases, final byte[] neighbourBases) {
        // Both closing pairs must have a base sum of 3 or 5
        if (pairBases[0] + pairBases[3] != 3 && pairBases[0] + pairBases[3] != 5) {
            return Integer.MAX_VALUE;
        }
        if (pairBases[1] + pairBases[2] != 3 && pairBases[1] + pairBases[2] != 5) {
            return Integer.MAX_VALUE;
        }
        // Positions 10, 13, 20, 22 give leftSize 2, rightSize 1 and loopSize 3.
        final int leftSize = positions[1] - positions[0] - 1;
        final int loopSize = leftSize + positions[3] - positions[2] - 1;
        final int rightSize = positions[3] - positions[2] - 1;
        // Loops longer than four, or asymmetric loops of four, use the generic interior loop model
        final boolean generic = loopSize > 4 || (loopSize == 4 && leftSize != rightSize);
        if (generic && leftSize > 0 && rightSize > 0) {
            // loopEnergies[k] holds getHairpinPenalty(k + 1). The arrays have 30 entries, so a
            // loopSize above 30 throws ArrayIndexOutOfBoundsException.
            int energy = 0 + this.loopEnergies[loopSize - 1];
            // With the flag set, a 1xn loop (n above 2) reads column 0 instead of the column
            // chosen by the neighbour bases.
            if (this.flag && ((leftSize == 1 && rightSize > 2) || (leftSize > 2 && rightSize == 1))) {
                // Rows are pair codes base*4+base, so bases 1 and 2 give row 6.
                energy = energy + this.interiorTable[(byte)(pairBases[0] * 4 + pairBases[3])][0]
                        + this.interiorTable[(byte)(pairBases[2] * 4 + pairBases[1])][0];
            }
            else {
                energy = energy + this.interiorTable[(byte)(pairBases[0] * 4 + pairBases[3])][(byte)(neighbourBases[0] * 4 + neighbourBases[3])]
                        + this.interiorTable[(byte)(pairBases[2] * 4 + pairBases[1])][(byte)(neighbourBases[2] * 4 + neighbourBases[1])];
            }
            // The asymmetry penalty is indexed by the side difference, so sides 5 and 1 read
            // symmetryEnergies[4], which is getInternalLoopPenalty(4).
            if (leftSize > rightSize) {
                return energy + this.symmetryEnergies[leftSize - rightSize];
            }
            return energy + this.symmetryEnergies[rightSize - leftSize];
        }
        // Outside the generic branch, a size of 1 means one side has a single base and the other
        // none.
        if (loopSize == 1) {
            return this.bulgeEnergies[0] + this.params.getTerminalEnergy((byte)(pairBases[0] * 4 + pairBases[3]), (byte)(pairBases[1] * 4 + pairBases[2]));
        }
        if (leftSize != 0 && rightSize != 0) {
            // Small interior loops have their own tables
            if (leftSize == 1 && rightSize == 1) {
                // For a 1x1 loop, the neighbours on each side of the loop combine into one code.
                return this.params.getTripleEnergy((byte)(pairBases[0] * 4 + pairBases[3]), (byte)(pairBases[1] * 4 + pairBases[2]), (byte)(neighbourBases[0] * 4 + neighbourBases[3]));
            }
            if (leftSize == 2 && rightSize == 1) {
                return this.params.getQuadBonus((byte)(pairBases[0] * 4 + pairBases[3]), (byte)(pairBases[1] * 4 + pairBases[2]), (byte)(neighbourBases[0] * 4 + neighbourBases[1]), neighbourBases[2]);
            }
            if (rightSize == 2 && leftSize == 1) {
                return this.params.getQuadPenalty((byte)(pairBases[0] * 4 + pairBases[3]), (byte)(pairBases[1] * 4 + pairBases[2]), (byte)(neighbourBases[2] * 4 + neighbourBases[3]), neighbourBases[0]);
            }
            if (leftSize == 2 && rightSize == 2) {
                return this.params.getGridEnergy((byte)(pairBases[0] * 4 + pairBases[3]), (byte)(pairBases[1] * 4 + pairBases[2]), (byte)(neighbourBases[0] * 4 + neighbourBases[3]), (byte)(neighbourBases[1] * 4 + neighbourBases[2]));
            }
            return 0;
        }
        // Bulge loop
        final int terminalPenalty = 0 + this.mismatchTable[pairBases[0]][pairBases[3]] + this.mismatchTable[pairBases[1]][pairBases[2]];
        // bulgeEnergies[k] holds getBulgePenalty(k + 1), so a 3-base bulge reads index 2.
        return this.bulgeEnergies[loopSize - 1] + terminalPenalty;
    }

    public EnergyCalculator(final CountSource params) {
        this.params = params;
        this.loopEnergies = new int[30];
        this.bulgeEnergies = new int[30];
        this.symmetryEnergies = new int[30];
        // Hairpin and bulge entries are shifted by one size, but the symmetry entry at i holds the
        // penalty for difference i, so index 0 means equal sides.
        for (int i = 0; i < this.loopEnergies.length; i++) {
            this.loopEnergies[i] = params.getHairpinPenalty(i + 1);
            this.bulgeEnergies[i] = params.getBulgePenalty(i + 1);
            this.symmetryEnergies[i] = params.getInternalLoopPenalty(i);
        }
        this.mismatchTable = new byte[4][4];
        for (byte row = 0; row < this.mismatchTable.length; row++) {
            for (byte column = 0; column < this.mismatchTable.length; column++) {
                this.mismatchTable[row][column] = params.getPairType(row, column);
            }
        }
        this.interiorTable = params.getMismatchTable();
    }

    /**
     * Read only by the generic interior-loop branch of computeEnergy.
     */
    public void setFlag(final boolean flag) {
        this.flag = flag;
    }
}
