/*
 * Scores a structure of two letter pairs, given four positions and their letters, and returns
 * Integer.MAX_VALUE when either pair's letter sum is not 3 or 5. The constructor copies per-length
 * values and a 4x4 pair table out of an EnergyModel once. scoreStructure then reads these arrays
 * for large or lopsided loops and calls the model directly for the small fixed sizes. The circular
 * flag changes only how interior loops with one side of length 1 and the other longer than 2 are
 * scored.
 */
package com.zalvevio.rna;

public class StructureScorer {

    private EnergyModel parameters;
    /**
     * lowerBounds[k] and upperBounds[k] hold the model values for length k+1, so index 0 means
     * length 1.
     */
    private int[] lowerBounds;
    private int[] upperBounds;
    /**
     * Indexed by the code 4*first+second on both axes, so letters 0 to 3 give codes 0 to 15.
     */
    private int[][] pairScores;
    /**
     * Unlike the bounds, gapPenalties[k] holds the model value for k itself, as the side-length
     * difference.
     */
    private int[] gapPenalties;
    private byte[][] pairTable;
    private boolean circular;

    public StructureScorer(EnergyModel parameters) {
        this.parameters = parameters;

        this.lowerBounds = new int[30];
        this.upperBounds = new int[30];
        this.gapPenalties = new int[30];

        for (int i = 0; i < lowerBounds.length; i++) {
            this.lowerBounds[i] = parameters.getLowerBound(i + 1);
            this.upperBounds[i] = parameters.getUpperBound(i + 1);
            this.gapPenalties[i] = parameters.getGapPenalty(i);
        }

        this.pairTable = new byte[4][4];
        // byte loop variables are enough because the bound is 4; pairTable entries are indexed
        // directly by letters, so letters must lie in 0 to 3.
        for (byte i = 0; i < pairTable.length; i++) {
            for (byte j = 0; j < pairTable.length; j++) {
                pairTable[i][j] = parameters.getPairTableEntry(i, j);
            }
        }

        this.pairScores = parameters.getPairScores();

    }

    /**
     * indices hold the outer pair at [0] and [3] and the inner pair at [1] and [2]. For example,
     * {10,13,20,22} gives a left side of 13-10-1=2 and a right side of 22-20-1=1, so bubbleLength
     * is 3 and the 2x1 branch is chosen.
     */
    public int scoreStructure(int[] indices, byte[] letters, byte[] pairedletters) {
        // Both closing pairs must have a letter sum of 3 or 5
        if ((letters[0] + letters[3] != 3 && letters[0] + letters[3] != 5)
                || (letters[1] + letters[2] != 3 && letters[1] + letters[2] != 5)) {
            return Integer.MAX_VALUE;
        }

        final int startIndex = indices[0];
        final int endIndex = indices[3];
        final int leftIndex = indices[1];
        final int rightIndex = indices[2];

        final int lengthLeft = leftIndex - startIndex - 1;
        final int lengthRight = endIndex - rightIndex - 1;
        final int bubbleLength = lengthLeft + lengthRight;
        boolean isInteriorLoop;

        // Check loops
        if (bubbleLength > 4) {
            isInteriorLoop = true;
        } else {
            if ((bubbleLength == 4 && lengthLeft != lengthRight)) {
                isInteriorLoop = true;
            } else {
                isInteriorLoop = false;
            }
        }

        // Pairs are looked up by the combined index 4 * first letter + second letter
        // Unpaired letters on both sides
        if (isInteriorLoop && lengthLeft > 0 && lengthRight > 0) {

            int score = 0;

            // The array has 30 entries, so bubbleLength must be at most 30.
            score += lowerBounds[bubbleLength - 1];

            if (circular && ((lengthLeft == 1 && lengthRight > 2) || (lengthRight == 1 && lengthLeft > 2))) {
                score += (pairScores[(byte) (4 * letters[0] + letters[3])][0]) + (pairScores[(byte) (4 * letters[2] + letters[1])][0]);
            } else {
                score += (pairScores[(byte) (4 * letters[0] + letters[3])][(byte) (4 * pairedletters[0] + pairedletters[3])]);
                // The inner pair is looked up in reverse order, with letters[2] first, and its
                // neighbours are likewise reversed.
                score += (pairScores[(byte) (4 * letters[2] + letters[1])][(byte) (4 * pairedletters[2] + pairedletters[1])]);
            }

            // Gap penalty for unbalanced loop
            if (lengthLeft > lengthRight) {
                score += gapPenalties[lengthLeft - lengthRight];
            } else {
                score += gapPenalties[lengthRight - lengthLeft];
            }

            return score;
        } else if (bubbleLength == 1) {
            // Only a 1+0 or 0+1 split reaches this branch, since any split with both sides
            // non-empty has at least 2 letters.
            return upperBounds[0] + (parameters.getMismatchScore((byte) (4 * letters[0] + letters[3]), (byte) (4 * letters[1] + letters[2])));
        }

        // Only the sizes 1x1, 2x1, 1x2 and 2x2 reach here with both sides non-empty; larger or
        // uneven splits were taken as interior loops above.
        if (lengthLeft != 0 && lengthRight != 0) {
            if (lengthLeft == 1 && lengthRight == 1) {
                return parameters.getTriloopScore((byte) (4 * letters[0] + letters[3]), (byte) (4 * letters[1] + letters[2]), (byte) (4 * pairedletters[0] + pairedletters[3]));
            } else if (lengthLeft == 2 && lengthRight == 1) {
                // For the 2x1 case, pairedletters[0] and [1] are combined into one code and
                // pairedletters[2] is passed alone. The mirrored 1x2 case below uses [2] and [3],
                // with [0] passed alone.
                return parameters.getInteriorScore((byte) (4 * letters[0] + letters[3]), (byte) (4 * letters[1] + letters[2]), (byte) (4 * pairedletters[0] + pairedletters[1]), pairedletters[2]);
            } else if (lengthLeft == 1 && lengthRight == 2) {
                return parameters.getMirroredInteriorScore((byte) (4 * letters[0] + letters[3]), (byte) (4 * letters[1] + letters[2]), (byte) (4 * pairedletters[2] + pairedletters[3]), pairedletters[0]);
            } else if (lengthLeft == 2 && lengthRight == 2) {
                return parameters.getStackScore((byte) (4 * letters[0] + letters[3]), (byte) (4 * letters[1] + letters[2]), (byte) (4 * pairedletters[0] + pairedletters[3]), (byte) (4 * pairedletters[1] + pairedletters[2]));
            }
            return 0;
        }

        // Reached when one side is empty. For example, sides 0 and 6 give upperBounds[5] plus the
        // pairTable entries of both closing pairs.
        return upperBounds[bubbleLength - 1] + pairTable[letters[0]][letters[3]] + pairTable[letters[1]][letters[2]];
    }

    /**
     * This only affects scoreStructure calls made afterwards.
     */
    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    /**
     * This asks the model directly rather than the tables copied in the constructor.
     */
    public int pairScore(byte a, byte b) {
        return parameters.getPairScore(a, b);
    }
}
