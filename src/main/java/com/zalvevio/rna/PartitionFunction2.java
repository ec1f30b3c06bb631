/*
 * Computes Boltzmann-weighted partition-function tables for a byte-coded sequence, and from them
 * derives pair probabilities, unpaired probabilities and a dot plot. The constructor turns
 * energy-model values into multiplicative factors of the form b^(e/10) and precomputes lookup
 * tables keyed by base codes. initTables then allocates six len-by-len matrices and two
 * per-position arrays, which every add*, accumulate* and update* method adds into. Each of those
 * methods adds one kind of term to one cell and reads cells that earlier calls must already have
 * completed, so the caller controls the filling order. setSequenceBytes must run before any method
 * that reads sequenceCodes.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.math.misc.NumericTools;
import com.zalvevio.api.free.datatypes.bioinformatics.dotplot.DotPlotCalculator;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

/**
 * Calculates the partition function of an RNA sequence.
 */

public class PartitionFunction2 implements PartitionModel {
    /**
     * Assigned to boltzmannConstant in the constructor; together with TIMESTEMP it fixes the base
     * b of every weight.
     */
    private final static double KB = 1.3806503 * NumericTools.pow10(-23);
    /**
     * Numerator of the exponent of b: b = exp(TIMESTEMP / (KB * temperature)), so a temperature of
     * zero makes the divisor zero.
     */
    private final static double TIMESTEMP = -6.95 * NumericTools.pow10(-21);
    private Sequence sequence;
    private int len;
    /**
     * Matrices indexed [start][end], allocated by initTables and only ever added into, so every
     * cell starts at 0.0. Both triangles of inside are read: pairProbability multiplies
     * inside[i][j] by inside[j][i].
     */
    private double[][] inside;
    private double[][] insideAlt;
    private double[][] insideRight;
    private double[][] outside;
    private double[][] outsideAlt;
    private double[][] outsideRight;
    /**
     * Running prefix totals (leftFactors) and suffix totals (rightFactors) over positions;
     * leftFactors[len-1] is the divisor of every result of pairProbability.
     */
    private double[] leftFactors;
    private double[] rightFactors;

    /**
     * Base of every weight: an energy e becomes b^(e/10), so e = 0 gives 1.0 and e = 10 gives
     * exactly b.
     */
    private double b;
    /**
     * unpairedFactor, pairFactor and multiloopFactor come from model.getOffset, model.getCount and
     * model.pairValue(0,3), each raised as b^(value/10); the x > 0 and m > 0 tests in later
     * methods choose multiloopFactor over 1.
     */
    private double unpairedFactor;
    private double pairFactor;
    private double multiloopFactor;


    private final double boltzmannConstant;
    /**
     * Built from model.getLimit; multiplies every closing and interior term added to inside.
     */
    private double exteriorFactor;
        
    /**
     * Number of codes; every value in sequenceCodes must lie in 0..alphabetSize-1 to index the
     * weight tables.
     */
    private byte alphabetSize;

    /**
     * Per-position codes, set by setSequenceBytes as a private copy; nearly every recurrence
     * method indexes it, so it must be set before they run.
     */
    private byte[] sequenceCodes;
    /**
     * When true, a pair value is rebuilt as its stacking weight times the value one position
     * further in, instead of being read directly from inside.
     */
    private boolean constrained;
    /**
     * canPair[a][c] is true when model.pairValue(a,c) is 0; the updateI* methods use it to choose
     * a factor of 1 over multiloopFactor.
     */
    private boolean[][] canPair;
    /**
     * May be null. In the methods that consult it, an entry of -1 keeps the plain inside value
     * even in constrained mode.
     */
    private int[][]constraints;

    /**
     * Read only by addPairedTerm; every other method calls Math.pow directly.
     */
    private double[] powTable;
    /**
     * Row key is code1 + alphabetSize*code2. pairWeights stacks an outer pair on an inner pair;
     * leftWeights and rightWeights weight a third code next to a pair. Rows number
     * alphabetSize*(alphabetSize+1), which is more than the largest key alphabetSize^2-1; with 4
     * codes the largest key is 15 in 20 rows.
     */
    private double[][] pairWeights;
    private double[][] leftWeights;
    private double[][] rightWeights;

    // Scratch values for the G and H accumulations
    private double leftScratch;
    /**
     * Overwritten at the start of each accumulateRight* call (leftScratch likewise in
     * accumulateLeft*), so neither carries a value from one call to the next.
     */
    private double rightScratch;

    /**
     * Builds every factor and lookup table from the model at the given temperature; the
     * dynamic-programming tables are allocated later by initTables.
     */
    public PartitionFunction2(double temperature, EnergyModel model, Sequence sequence) {
        // Calculate Boltzmann factor
        boltzmannConstant = KB;
        // Each model energy is divided by 10.0 before it becomes an exponent of b, so a model
        // value of 20 yields b^2.
        b = Math.exp (TIMESTEMP / (boltzmannConstant * temperature));
        exteriorFactor = Math.pow (b, model.getLimit() / 10.0);
        pairFactor = Math.pow (b, model.getCount() / 10.0);
        unpairedFactor = Math.pow (b, model.getOffset() / 10.0);
        this.sequence = sequence;
        // len is fixed here, and initTables and every bound check use it, so the sequence must
        // not change length afterwards.
        this.len = sequence.getLength();

        // If pairValue(0,3) is 0, multiloopFactor is 1.0 and every x > 0 or m > 0 branch
        // multiplies by 1 either way.
        multiloopFactor = Math.pow (b, model.pairValue((byte)0,(byte)3) / 10.0);
        alphabetSize = sequence.getAlphabet().size(); 
        
        // New arrays default to 0.0 and false, so any cell the loop skips contributes zero weight
        // to each product that reads it.
        canPair = new boolean[alphabetSize][alphabetSize];
        rightWeights = new double[alphabetSize*(alphabetSize+1)][alphabetSize];
        leftWeights = new double[alphabetSize*(alphabetSize+1)][alphabetSize];
        pairWeights = new double[alphabetSize*(alphabetSize+1)][alphabetSize*(alphabetSize+1)];
        for (byte a = 0; a < alphabetSize; a++) {
            for (byte c = 0; c < alphabetSize; c++) {
                canPair[a][c] = model.pairValue(a,c) == 0;
                int index = a+c;
                // For example, with 4 codes, a = 1 and c = 2 fill rightWeights row 1 + 4*2 = 9,
                // while a = 1 and c = 1 (sum 2) leave their rows at 0.0.
                if (index != 3 && index != 5) continue;
                // Weights are only filled for code pairs summing to 3 or 5
                for (byte w = 0; w < alphabetSize; w++) {
                    rightWeights[a+alphabetSize*c][w] = Math.pow (b, model.bulgeEnergy(a,c,w,false) / 10.0);
                    // The row is c + alphabetSize*a, matching the argument order of
                    // model.bulgeEnergy(c,a,w,true). Both tables are therefore looked up with the codes in
                    // the same order as the model call.
                    leftWeights[c+alphabetSize*a][w] = Math.pow (b, model.bulgeEnergy(c,a,w,true) / 10.0);
                    // The inner codes (w,x) must also sum to 3 or 5, so a stack is nonzero only
                    // when both pairs pass this test; the column key w + alphabetSize*x has the
                    // same form as the row key.
                    for (byte x = 0; x < alphabetSize; x++) {
                        int index2 = w+x;
                        if (index2 == 3 || index2 == 5)
                            pairWeights[a+alphabetSize*c][w+alphabetSize*x] = Math.pow (b, model.stackEnergy(a,w,x,c) / 10.0);        
                    }
                }
            }
        }

        // powTable[i] = b^((i-49)/10), so callers index with er+49 and er must lie in -49..127 (127
        // is the fill value of the byte tables). For example, er = 0 reads powTable[49] = 1.0.
        powTable = new double[177];
        // The table covers 177 entries, i.e. er from -49 through 127.
        for (int i = 0; i < powTable.length; i++) {
            powTable[i] = Math.pow (b, (i-49) / 10.0);                
        }
        
    }
    
    /**
     * Allocates all tables for the current len and seeds leftFactors. It must run before any add*,
     * accumulate* or update* call, and calling it again discards earlier results.
     */
    public void initTables() {
        inside = new double[len][len];
        insideAlt = new double[len][len];
        insideRight = new double[len][len];
        outsideAlt = new double[len][len];
        outsideRight = new double[len][len];
        outside = new double[len][len];
        rightFactors  = new double[len];
        leftFactors = new double[len];
        // Seeds the first three positions (fewer when len < 3) through the prefix recurrence:
        // leftFactors[0] = 1, then leftFactors[1] = 0 + 1 = 1, then leftFactors[2] = 1.
        for (int i = 0; i < Math.min(3,len); i++)
            accumulateLeftFactor(i);
        
    }

    /**
     * Adds b^(x/10) to inside[i][j]; x = 0 adds exactly 1.0.
     */
    public void addSingleTerm (int i, int j, int x) {
        inside[i][j] += Math.pow (b, x / 10.0);
    }

    /**
     * Adds the stacking weight of outer codes (i,j) on inner codes (i+1,j-1) times
     * inside[i+1][j-1], which must already be final; i+1 and j-1 must be valid positions.
     */
    public void addLeftTerm (int i, int j, int x) {
        inside[i][j] += pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1];
    }

    /**
     * In constrained mode the plain inside[a][d] is replaced by the weighted inner value of pair
     * (a,d), so a+1 and d-1 must be valid indices. er must stay within powTable's -49..127 range.
     */
    public void addPairedTerm (int i, int j, int a, int d, int er) {
        double erFactor = inside[a][d];
        if (constrained)
            erFactor = pairWeights[sequenceCodes[a]+alphabetSize*sequenceCodes[d]][sequenceCodes[a+1]+alphabetSize*sequenceCodes[d-1]] * inside[a+1][d-1];
        
        // With er = 10 this reads powTable[59] = b, so the term added is b times erFactor.
        inside[i][j] += powTable[er+49] * erFactor;
    }

    /**
     * Adds the closing contribution of the interval strictly inside (i,j), read from
     * outsideAlt[i+1][j-1]; x > 0 selects multiloopFactor, otherwise 1.
     */
    public void addClosingTerm (int i, int j, int x) {
            inside[i][j] += (x > 0 ? multiloopFactor : 1) * outsideAlt[i+1][j-1]  * exteriorFactor  * unpairedFactor;
    }

    /**
     * Like addClosingTerm, but the inner interval starts at i+2. The leftWeights entry for pair
     * (i,j) with the code at i+1, plus one extra pairFactor, accounts for the skipped position.
     */
    public void addClosingTermLeftShift (int i, int j, int x) {
            inside[i][j] +=
                leftWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]] * 
                (x > 0 ? multiloopFactor : 1) * 
                outsideAlt[i+2][j-1] *
                exteriorFactor *
                unpairedFactor *
                pairFactor;

    }

    /**
     * Right-hand counterpart: the inner interval ends at j-2, the code at j-1 is weighted through
     * rightWeights keyed by (j,i), and one pairFactor is added.
     */
    public void addClosingTermRightShift (int i, int j, int x) {
        inside[i][j] += rightWeights[sequenceCodes[j]+alphabetSize*sequenceCodes[i]][sequenceCodes[j-1]] * 
                (x > 0 ? multiloopFactor : 1) * 
                outsideAlt[i+1][j-2] *
                exteriorFactor *
                unpairedFactor *
                pairFactor;
    }

    /**
     * Both shifts at once: the inner interval is i+2..j-2, and pairFactor appears twice, once per
     * skipped position.
     */
    public void addClosingTermBothShifts (int i, int j, int x) {
        inside[i][j] +=
                (rightWeights[sequenceCodes[j]+alphabetSize*sequenceCodes[i]][sequenceCodes[j-1]] *
                leftWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]]) *
                (x > 0 ? multiloopFactor : 1) * 
                outsideAlt[i+2][j-2] *
                exteriorFactor *
                unpairedFactor *
                pairFactor *
                pairFactor;
    }

    /**
     * Adds a term for a pair (i+1,d) followed by the span d+1..j-1, taken as insideAlt plus
     * outsideAlt. The three energies are summed before a single pow, so p9 = 10, x = 5 and e = 5
     * give b^2.
     */
    public void addInteriorLeft (int i, int j, int d, int p9, int x, int e) {
        double a = inside[i+1][d];
        if (constrained) {
            // Unless the cell is marked -1, the pair is rebuilt from its stacking weight; the
            // guard gives 0 when i+2 or d-1 would fall outside the sequence.
            if (constraints == null || constraints[i+1][d] != -1)
                a = (i+1 < len-1) && (d>0) ? pairWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[d]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[d-1]] * inside[i+2][d-1] : 0;
        }
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (insideAlt[d+1][j-1] + outsideAlt[d+1][j-1]) *
            exteriorFactor *
            unpairedFactor *
            unpairedFactor;
    }

    /**
     * Mirror of addInteriorLeft: the pair is (d,j-1) and the remaining span is i+1..d-1.
     */
    public void addInteriorRight (int i, int j, int d, int p9, int x, int e) {
        double a = inside[d][j-1];
        if (constrained) {
            if (constraints == null || constraints[d][j-1] != -1)
                a = (d+1 < len) && (j>1) ? pairWeights[sequenceCodes[d]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[d+1]+alphabetSize*sequenceCodes[j-2]] * inside[d+1][j-2] : 0;
        }
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (insideAlt[i+1][d-1] + outsideAlt[i+1][d-1]) *
            exteriorFactor *
            unpairedFactor *
            unpairedFactor;
    }

    /**
     * The pair starts at i+2, skipping i+1, and the span d+2..j-1 skips d+1; the two pairFactor
     * terms count those two skipped positions.
     */
    public void addInteriorShift (int i, int j, int d, int p9, int x, int e) {
        double a = inside[i+2][d];
        if (constrained) {
            if (constraints == null || constraints[i+2][d] != -1)
                a = (i+2 < len-1) && (d>0) ? pairWeights[sequenceCodes[i+2]+alphabetSize*sequenceCodes[d]][sequenceCodes[i+3]+alphabetSize*sequenceCodes[d-1]] * inside[i+3][d-1] : 0;
        }
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (insideAlt[d+2][j-1] + outsideAlt[d+2][j-1]) *
            exteriorFactor *
            unpairedFactor *
            unpairedFactor *
            pairFactor *
            pairFactor;
    }
    /**
     * Same pair (i+2,d) as addInteriorShift, but the span is d+1..j-2, so it skips j-1 instead of
     * d+1.
     */
    public void addInteriorShiftB (int i, int j, int d, int p9, int x, int e) {
        double a = inside[i+2][d];
        if (constrained) {
            if (constraints == null || constraints[i+2][d] != -1)
                a = (i+2 < len-1) && (d>0) ? pairWeights[sequenceCodes[i+2]+alphabetSize*sequenceCodes[d]][sequenceCodes[i+3]+alphabetSize*sequenceCodes[d-1]] * inside[i+3][d-1] : 0;
        }
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (insideAlt[d+1][j-2] + outsideAlt[d+1][j-2]) *
            exteriorFactor *
            unpairedFactor *
            unpairedFactor *
            pairFactor *
            pairFactor;
    }

    /**
     * Pair (d,j-2) with span i+1..d-2, skipping j-1 and d-1.
     */
    public void addInteriorPairA (int i, int j, int d, int p9, int x, int e) {    
        double a = inside[d][j-2];
        if (constrained) {
            if (constraints == null || constraints[d][j-2] != -1)
                a =  (d+1 < len) && (j>2) ? pairWeights[sequenceCodes[d]+alphabetSize*sequenceCodes[j-2]][sequenceCodes[d+1]+alphabetSize*sequenceCodes[j-3]] * inside[d+1][j-3] : 0;
        }
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (insideAlt[i+1][d-2] + outsideAlt[i+1][d-2]) *
            exteriorFactor *
            unpairedFactor *
            unpairedFactor *
            pairFactor *
            pairFactor;        
    }
    
    /**
     * Pair (d,j-2) as in addInteriorPairA, but the span is i+2..d-1, skipping i+1 and j-1.
     */
    public void addInteriorPairB (int i, int j, int d, int p9, int x, int e) {    
        double a = inside[d][j-2];
        if (constrained) {
            if (constraints == null || constraints[d][j-2] != -1)
                a = (d+1 < len) && (j>2) ? pairWeights[sequenceCodes[d]+alphabetSize*sequenceCodes[j-2]][sequenceCodes[d+1]+alphabetSize*sequenceCodes[j-3]] * inside[d+1][j-3] : 0;
        }
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (insideAlt[i+2][d-1] + outsideAlt[i+2][d-1]) *
            exteriorFactor *
            unpairedFactor *
            unpairedFactor *
            pairFactor *
            pairFactor;        
    }


    /**
     * Adds the suffix total after i times the prefix total before j; at either end the missing
     * total counts as 1, so i = len-1 with j = 0 adds just 1 or multiloopFactor.
     */
    public void addExteriorHead (int i, int j, int x) {
            inside[i][j] +=
                    ((x > 0) ? multiloopFactor : 1) *
                    (i < len-1 ? rightFactors [i+1] : 1) *
                    (j > 0 ? leftFactors [j-1] : 1);
    }

    /**
     * Skips i+1: weights that code with leftWeights of pair (i,j) and reads the suffix from i+2.
     */
    public void addExteriorStem (int i, int j, int x) {
            inside[i][j] +=
                    leftWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]] *
                    (x > 0 ? multiloopFactor : 1) * 
                    (i < len-2 ? rightFactors [i+2] : 1) *
                    (j > 0 ? leftFactors [j-1] : 1);
    }

    /**
     * Skips j-1: weights that code through rightWeights keyed by (j,i) and reads the prefix ending
     * at j-2.
     */
    public void addExteriorStemB (int i, int j, int x) {
        inside[i][j] +=
            rightWeights[sequenceCodes[j]+alphabetSize*sequenceCodes[i]][sequenceCodes[j-1]] *
            (x > 0 ? multiloopFactor : 1) *
            (i < len-1 ? rightFactors [i+1] : 1) *
            (j > 1 ? leftFactors [j-2] : 1);
    }

    /**
     * Both skips combined: suffix from i+2, prefix up to j-2, and both neighbour weights
     * multiplied.
     */
    public void addExteriorBothStems (int i, int j, int x) {    
        inside[i][j] +=
            (leftWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]] *
            rightWeights[sequenceCodes[j]+alphabetSize*sequenceCodes[i]][sequenceCodes[j-1]]) *
            (x > 0 ? multiloopFactor : 1) * 
            (i < len-2 ? rightFactors [i+2] : 1) *
            (j > 1 ? leftFactors [j-2] : 1);
    }

    /**
     * Adds a pair (i+1,a) between the suffix after a and the prefix before j, weighted by
     * b^((p9+x+g)/10). In constrained mode this method does not consult constraints and always
     * rebuilds the pair, reading codes at i+2 and a-1, so those must be valid.
     */
    public void addFlankLeft (int i, int j, int a, int p9, int x, int g) {
        double term5 = inside[i+1][a];
        if (constrained) {
            term5 = pairWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[a]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[a-1]] * inside[i+2][a-1];
        }
        inside[i][j] += Math.pow (b, (p9 + x + g) / 10.0) *
            term5 *
            (a < len-1 ? rightFactors [a+1] : 1) *
            (j > 0 ? leftFactors [j-1] : 1);
    }

    /**
     * Pair (d,j-1) between the suffix after i and the prefix before d; in constrained mode
     * positions d+1 and j-2 are read.
     */
    public void addFlankRight (int i, int j, int d, int p9, int x, int e) {
        double a = inside[d][j-1];
        if (constrained) {
            a = pairWeights[sequenceCodes[d]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[d+1]+alphabetSize*sequenceCodes[j-2]] * inside[d+1][j-2];
        }
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (i < len-1 ? rightFactors [i+1] : 1) *
            (d > 0 ? leftFactors [d-1] : 1);
    }
    /**
     * Pair (d,j-2) with the suffix after i and the prefix ending at d-2.
     */
    public void addFlankRightShift (int i, int j, int d, int p9, int x, int e) {    
        double a = inside[d][j-2];
        if (constrained) {
            a = pairWeights[sequenceCodes[d]+alphabetSize*sequenceCodes[j-2]][sequenceCodes[d+1]+alphabetSize*sequenceCodes[j-3]] * inside[d+1][j-3];
        }
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (i < len-1 ? rightFactors [i+1] : 1) *
            (d > 1 ? leftFactors [d-2] : 1);
    }

    /**
     * Pair (d,j-2) with the suffix from i+2 and the prefix ending at d-1.
     */
    public void addFlankRightShift2 (int i, int j, int d, int p9, int x, int e) { 
        double a = inside[d][j-2];
        if (constrained)
            a = pairWeights[sequenceCodes[d]+alphabetSize*sequenceCodes[j-2]][sequenceCodes[d+1]+alphabetSize*sequenceCodes[j-3]] * inside[d+1][j-3];        
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (i < len-2 ? rightFactors [i+2] : 1) *
            (d > 0 ? leftFactors [d-1] : 1);
    }

    /**
     * Pair (i+2,d) with the suffix from d+2 and the prefix ending at j-1.
     */
    public void addFlankLeftShift (int i, int j, int d, int p9, int x, int e) { 
        double a = inside[i+2][d];
        if (constrained)
            a = pairWeights[sequenceCodes[i+2]+alphabetSize*sequenceCodes[d]][sequenceCodes[i+3]+alphabetSize*sequenceCodes[d-1]] * inside[i+3][d-1];                
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (d < len-2 ? rightFactors [d+2] : 1) *
            (j > 0 ? leftFactors [j-1] : 1);
    }

    /**
     * Pair (i+2,d) with the suffix from d+1 and the prefix ending at j-2.
     */
    public void addFlankLeftShift2 (int i, int j, int d, int p9, int x, int e) { 
        double a = inside[i+2][d];
        if (constrained)
            a = pairWeights[sequenceCodes[i+2]+alphabetSize*sequenceCodes[d]][sequenceCodes[i+3]+alphabetSize*sequenceCodes[d-1]] * inside[i+3][d-1];                
        inside[i][j] += Math.pow (b, (p9 + x + e) / 10.0) *
            a *
            (d < len-1 ? rightFactors [d+1] : 1) *
            (j > 1 ? leftFactors [j-2] : 1);
    }

    /**
     * Suffix recurrence: adds the already final rightFactors[k+1], or 1 at the last position, so
     * positions must be finished from high k to low. With no other contributions every entry
     * becomes 1: rightFactors[len-1] = 1, then rightFactors[len-2] = 0 + 1.
     */
    public void accumulateRightFactor(int k) {
        rightFactors[k] += (k < len-1 ? rightFactors[k+1] : 1);
    }

    /**
     * Adds pair (i,j) followed by the suffix after j into rightFactors[i]; rightFactors[j+1] must
     * already be final, which holds when positions are filled right to left and j > i.
     */
    public void accumulateRightOuter(int i, int j, int m) {
        rightScratch = (j < len-1 ? rightFactors[j+1] : 1);
        double a = inside[i][j];
        if (constrained) {
            a = (i+1 < len) ? 
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1] : 0;
        }
        rightFactors[i] += (m > 0 ? multiloopFactor : 1) *
         rightScratch * a;
    }

    /**
     * Pair (i+1,j), with the code at i weighted through rightWeights.
     */
    public void accumulateRightPairOuter(int i, int j, int m) {
        rightScratch = (j < len-1 ? rightFactors[j+1] : 1);
        double a = inside[i+1][j];
        if (constrained) {
            a = pairWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[j-1]] * inside[i+2][j-1];
        }
        rightFactors[i] += (m > 0 ? multiloopFactor : 1) *
                rightWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i]] *
                rightScratch *
                a;
    }

    /**
     * Pair (i,j), with the code at j+1 weighted through leftWeights and the suffix read from j+2.
     */
    public void accumulateRightPairB(int i, int j, int m) {
        rightScratch = (j < len-2 ? rightFactors[j+2] : 1);
        double a = inside[i][j];
        if (constrained) {
            a = (i+1 < len) ? 
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1] : 0;
        }
        rightFactors[i] += (m > 0 ? multiloopFactor : 1) *
            leftWeights[sequenceCodes[j]+alphabetSize*sequenceCodes[i]][sequenceCodes[j+1]] *
            rightScratch *
            a;
    }
    /**
     * Pair (i+1,j), with both the code at i and the code at j+1 weighted, and the suffix read from
     * j+2.
     */
    public void accumulateRightPairC(int i, int j, int m) {
        rightScratch = (j < len-2 ? rightFactors[j+2] : 1);
        double a = inside[i+1][j];
        if (constrained) {
            a = pairWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[j-1]] * inside[i+2][j-1];
        }
        rightFactors[i] += (m > 0 ? multiloopFactor : 1) *
            rightWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i]] *
            leftWeights[sequenceCodes[j]+alphabetSize*sequenceCodes[i+1]][sequenceCodes[j+1]] *
            rightScratch *
            a;
    }

    /**
     * Adds two adjacent pairs (k,i-1) and (i,j), followed by the suffix after j, into
     * rightFactors[k], with the energies summed into one pow. In constrained mode both pairs are
     * rebuilt without bound guards, reading codes down to i-2.
     */
    public void accumulateRightDouble(int i, int j, int k, int p10, int n2, int n3) {
        rightScratch = (j < len-1 ? rightFactors[j+1] : 1);
        double t5 = inside[i][j];
        double t9 = inside[k][i-1];
        if (constrained) {
            t5 = pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1];
            t9 = pairWeights[sequenceCodes[k]+alphabetSize*sequenceCodes[i-1]][sequenceCodes[k+1]+alphabetSize*sequenceCodes[i-2]] * inside[k+1][i-2];
        }
        rightFactors[k] += Math.pow (b, (p10 + n2 + n3) / 10.0) *
                rightScratch *
                t5 *
                t9;
    }

    /**
     * Like accumulateRightDouble, with the first pair moved in to (k+1,i-2), skipping k and i-1.
     */
    public void accumulateRightDoubleB(int i, int j, int k, int p10, int n2, int n3) {
        rightScratch = (j < len-1 ? rightFactors[j+1] : 1);
        double t5 = inside[i][j];
        double t9 = inside[k+1][i-2];
        if (constrained) {
            t5 = pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1];
            t9 = pairWeights[sequenceCodes[k+1]+alphabetSize*sequenceCodes[i-2]][sequenceCodes[k+2]+alphabetSize*sequenceCodes[i-3]] * inside[k+2][i-3];
        }
        rightFactors[k] += Math.pow (b, (p10 + n2 + n3) / 10.0) *
                rightScratch *
                t5 *
                t9;
    }

    /**
     * Pairs (k,i-2) and (i,j-1), skipping i-1 and j; the suffix is still read from j+1.
     */
    public void accumulateRightDoubleC(int i, int j, int k, int p10, int n2, int n3) {
        rightScratch = (j < len-1 ? rightFactors[j+1] : 1);
        double t5 = inside[i][j-1];
        double t9 = inside[k][i-2];
        if (constrained) {
            t5 = pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-2]] * inside[i+1][j-2];
            t9 = pairWeights[sequenceCodes[k]+alphabetSize*sequenceCodes[i-2]][sequenceCodes[k+1]+alphabetSize*sequenceCodes[i-3]] * inside[k+1][i-3];
        }
        rightFactors[k] += Math.pow (b, (p10 + n2 + n3) / 10.0) *
                rightScratch *
                t5 *
                t9;
    }

    /**
     * Mirror of accumulateRightFactor: a running prefix sum, visited from left to right, with position 0
     * starting from 1.
     */
    public void accumulateLeftFactor(int k) {
        leftFactors[k] += (k > 0 ? leftFactors[k-1] : 1);
    }

    /**
     * Prefix counterpart of accumulateRightOuter: pair (i,j) preceded by the prefix before i,
     * added into leftFactors[j]. leftFactors[i-1] must be final, so positions go left to right.
     */
    public void accumulateLeftOuter(int i, int j, int m) {
        leftScratch = (i > 0 ? leftFactors[i-1] : 1);
        double t = inside[i][j];
        if (constrained) {
            t= (i+1 < len) ? 
            pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1] : 0;
        }
        leftFactors[j] += (m > 0 ? multiloopFactor : 1) *
                leftScratch * t;
    }
    /**
     * Pair (i,j-1), with the code at j weighted by leftWeights keyed by (j-1,i).
     */
    public void accumulateLeftPairOuter(int i, int j, int m) {
        leftScratch = (i > 0 ? leftFactors[i-1] : 1);
        double t = inside[i][j-1];
        if (constrained) {
            t = (i+1 < len) ? 
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-2]] * inside[i+1][j-2] : 0;
        }
        leftFactors[j] += (m > 0 ? multiloopFactor : 1) *
                leftWeights[sequenceCodes[j-1]+alphabetSize*sequenceCodes[i]][sequenceCodes[j]] *
                leftScratch * t;
    }

    /**
     * Pair (i,j), with the code at i-1 weighted through rightWeights and the prefix read up to
     * i-2.
     */
    public void accumulateLeftPairB(int i, int j, int m) {
        leftScratch = (i > 1 ? leftFactors[i-2] : 1);
        double t = inside[i][j];
        if (constrained) {
            t = (i+1 < len) ? 
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1] : 0;
        }
        leftFactors[j] += (m > 0 ? multiloopFactor : 1) *
                rightWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i-1]] *
                leftScratch * t;
    }

    /**
     * Pair (i,j-1), with both neighbours i-1 and j weighted and the prefix read up to i-2.
     */
    public void accumulateLeftPairC(int i, int j, int m) {
        leftScratch = (i > 1 ? leftFactors[i-2] : 1);
        double t = inside[i][j-1];
        if (constrained) {
            t = (i+1 < len) ? 
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-2]] * inside[i+1][j-2] : 0;
        }
        leftFactors[j] += (m > 0 ? multiloopFactor : 1) *
                rightWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i-1]] *
                leftWeights[sequenceCodes[j-1]+alphabetSize*sequenceCodes[i]][sequenceCodes[j]] *
                leftScratch * t;
    }

    /**
     * Adds two adjacent pairs (i,j) and (j+1,k), after the prefix before i, into leftFactors[k].
     * Both pairs are rebuilt only when neither cell is marked -1; otherwise both keep their plain
     * values.
     */
    public void accumulateLeftDouble(int i, int j, int k, int p11, int n2, int n3) {
        leftScratch = (i > 0 ? leftFactors[i-1] : 1);
        double t4 = inside[i][j];
        double t7 = inside[j+1][k];
        if (constrained) {
            if (constraints == null || (constraints[i][j] != -1 && constraints[j+1][k] != -1)) {
                t4 = (i+1 < len) ? 
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1] : 0;
                t7 = (i+2 < len) ?
                pairWeights[sequenceCodes[j+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[j+2]+alphabetSize*sequenceCodes[k-1]] * inside[j+2][k-1] : 0;
            }
        }
        leftFactors[k] += Math.pow (b, (p11 + n2 + n3) / 10.0) *
                leftScratch *
                t4 *
                t7;
    }

    /**
     * Pairs (i,j) and (j+2,k-1), skipping j+1 and k.
     */
    public void accumulateLeftDoubleB(int i, int j, int k, int p11, int n2, int n3) {
        leftScratch = (i > 0 ? leftFactors[i-1] : 1);
        double t4 = inside[i][j];
        double t7 = inside[j+2][k-1];
        if (constrained) {
            if (constraints == null || (constraints[i][j] != -1 && constraints[j+2][k-1] != -1)) {
                t4 = (i+1 < len) ? 
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1] : 0;
                t7 = (j+3 < len) ?
                pairWeights[sequenceCodes[j+2]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[j+3]+alphabetSize*sequenceCodes[k-2]] * inside[j+3][k-2] : 0;
            }
        }
        leftFactors[k] += Math.pow (b, (p11 + n2 + n3) / 10.0) *
                leftScratch *
                t4 *
                t7;
    }

    /**
     * Pairs (i,j) and (j+2,k) with the prefix ending at i-2, skipping i-1 and j+1.
     */
    public void accumulateLeftDoubleC(int i, int j, int k, int p11, int n2, int n3) {
        leftScratch = (i > 1 ? leftFactors[i-2] : 1);
        double t4 = inside[i][j];
        double t7 = inside[j+2][k];
        if (constrained) {
            if (constraints == null || (constraints[i][j] != -1 && constraints[j+2][k] != -1)) {
                t4 = (i+1 < len) ? 
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1] : 0;
                t7 = (j+3 < len) ?
                pairWeights[sequenceCodes[j+2]+alphabetSize*sequenceCodes[k]][sequenceCodes[j+3]+alphabetSize*sequenceCodes[k-1]] * inside[j+3][k-1] : 0;
            }
        }
        leftFactors[k] += Math.pow (b, (p11 + n2 + n3) / 10.0) *
                leftScratch *
                t4 *
                t7;
    }

    /**
     * Adds to outside[i][j] the term for adjacent pairs (i,k) and (k+1,j), weighted by
     * b^((p10+n2+n3)/10) and two unpairedFactor. Out-of-range inner reads give 0 when the pairs
     * are rebuilt.
     */
    public void accumulateFPair(int i, int j, int k, int p10, int n2, int n3) {
        double t5 = inside[i][k];
        double t7 = inside[k+1][j];
        if (constrained) {
            if (constraints == null || (constraints[i][k] != -1 && constraints[k+1][j] != -1)) {
                t5 = (i<len-1 && k>0) ? pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]] * inside[i+1][k-1] : 0;
                t7 = (k+1<len-1 && j>0) ? pairWeights[sequenceCodes[k+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[k+2]+alphabetSize*sequenceCodes[j-1]] * inside[k+2][j-1] : 0;
            }
        }
        outside[i][j] += Math.pow (b, (p10 + n2 + n3) / 10.0) *
                t5 *
                t7 *
                unpairedFactor    *
                unpairedFactor;
    }

    /**
     * Pairs (i+1,k) and (k+2,j), skipping i and k+1; pairFactor is applied once per skipped
     * position.
     */
    public void accumulateFPairB(int i, int j, int k, int p10, int n2, int n3) {
        double t5 = inside[i+1][k];
        double t7 = inside[k+2][j];
        if (constrained) {
            if (constraints == null || (constraints[i+1][k] != -1 && constraints[k+2][j] != -1)) {
                t5 = (i+1<len-1 && k>0) ? pairWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[k-1]] * inside[i+2][k-1] : 0;
                t7 = (k+2<len-1 && j>0) ? pairWeights[sequenceCodes[k+2]+alphabetSize*sequenceCodes[j]][sequenceCodes[k+3]+alphabetSize*sequenceCodes[j-1]] * inside[k+3][j-1] : 0;
            }
        }
        outside[i][j] += Math.pow (b, (p10 + n2 + n3) / 10.0) *
                t5 *
                t7 *
                unpairedFactor    *
                unpairedFactor *
                pairFactor    *
                pairFactor;
    }

    /**
     * Pairs (i,k) and (k+2,j-1), skipping k+1 and j.
     */
    public void accumulateFPairC(int i, int j, int k, int p10, int n2, int n3) {
        double t5 = inside[i][k];
        double t7 = inside[k+2][j-1];
        if (constrained) {
            if (constraints == null || (constraints[i][k] != -1 && constraints[k+2][j-1] != -1)) {
                t5 = (i<len-1 && k>0) ? pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]] * inside[i+1][k-1] : 0;
                t7 = (k+2<len-1 && j>1) ? pairWeights[sequenceCodes[k+2]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[k+3]+alphabetSize*sequenceCodes[j-2]] * inside[k+3][j-2] : 0;
            }
        }
        outside[i][j] += Math.pow (b, (p10 + n2 + n3) / 10.0) *
                t5 *
                t7 *
                unpairedFactor    *
                unpairedFactor *
                pairFactor    *
                pairFactor;
    }

    /**
     * Recurrence down i: adds pairFactor times the value for row i+1, so row i+1 must be complete
     * first; the last row adds nothing.
     */
    public void updateE (int i, int j) {
        insideRight[i][j] += (i < len-1 ? insideRight[i+1][j] * pairFactor : 0);
    }

    /**
     * Adds pair (i,j) ending exactly at j into insideRight, times unpairedFactor; m > 0 selects
     * multiloopFactor.
     */
    public void updateDRight(int i, int j, int m) {
        double t = inside[i][j];
        if (constrained) {
            if (constraints == null || constraints [i][j] != -1) {
                t = (i<len-1 &&  j>0) ?
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]] * inside[i+1][j-1] : 0;
            }
        }            
        insideRight[i][j] += (m > 0 ? multiloopFactor : 1) *
                t * unpairedFactor;
    }

    /**
     * Pair (i,j-1), with the code at j weighted through leftWeights and one pairFactor for that
     * position.
     */
    public void updateDLeft(int i, int j, int m) {
        double t = inside[i][j-1];
        if (constrained) {
            if (constraints == null || constraints[i][j-1] != -1)
                t = (i<len-1 &&  j-1>0) ?
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-2]] * inside[i+1][j-2] : 0;
        }
        insideRight[i][j] += leftWeights[sequenceCodes[j-1]+alphabetSize*sequenceCodes[i]][sequenceCodes[j]] *
                (m > 0 ? multiloopFactor : 1) *
                t *
                unpairedFactor *
                pairFactor;
    }

    /**
     * Pair (i+1,j), with the code at i weighted through rightWeights and one pairFactor.
     */
    public void updateDDown(int i, int j, int m) {
        double t = inside[i+1][j];
        if (constrained) {
            if (constraints == null || constraints[i+1][j] != -1)
                t = (i<len-2 && j>0) ? 
                pairWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[j-1]] * inside[i+2][j-1] : 0;
        }
        insideRight[i][j] += rightWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i]] *
                (m > 0 ? multiloopFactor : 1) *
                t *
                unpairedFactor *
                pairFactor;
    }

    /**
     * Pair (i+1,j-1), with both neighbours weighted and pairFactor applied twice.
     */
    public void updateDDiag(int i, int j, int m) {
        double t = inside[i+1][j-1];
        if (constrained) {
            if (constraints == null || constraints[i+1][j-1] != -1)
                t = (i < len-2 && j > 1) ?
                pairWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[j-2]] * inside[i+2][j-2] : 0;
        }
        insideRight[i][j] += rightWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i]] *
                leftWeights[sequenceCodes[j-1]+alphabetSize*sequenceCodes[i+1]][sequenceCodes[j]] *
                (m > 0 ? multiloopFactor : 1) *
                t *
                unpairedFactor    *
                pairFactor    *
                pairFactor;
    }

    public void addC (int i, int j) {
        // addC followed by accumulateC gives insideAlt[i][j] = insideRight[i][j] + pairFactor
        // * insideAlt[i][j-1]. With pairFactor 0.5, insideAlt[i][j-1] = 2 and insideRight[i][j] =
        // 1, the result is 1 + 0.5*2 = 2.0.
        insideAlt[i][j] += insideRight[i][j];
    }

    /**
     * Prefix recurrence along j: column j-1 must be finished before column j, and column 0 adds
     * nothing.
     */
    public void accumulateC (int i, int j) {
        insideAlt[i][j] += (j>0 ? insideAlt[i][j-1] * pairFactor: 0);
    }

    public void accumulateH(int i, int j) {
        // Same recurrence as updateE, over outsideRight; addH feeds outside[i][j] into it.
        outsideRight[i][j] += (i<len-1 ? outsideRight[i+1][j] * pairFactor: 0);        
    }

    /**
     * Adds the outside value of cell (i,j) into outsideRight at the same cell.
     */
    public void addH (int i, int j) {
        outsideRight[i][j] += outside[i][j];
    }

    /**
     * For split point k, adds outside[i][k] and the pair (i,k), each times the total after k
     * (outsideRight plus insideRight at [k+1][j]). For example, with canPair false,
     * multiloopFactor 0.8, t2 = 2, a total of 3 and unpairedFactor 1, the pair part adds 0.8*2*3 =
     * 4.8.
     */
    public void updateIOne(int i, int j, int k) {
        double t2 = inside[i][k];
        if (constrained) {
            if (constraints == null || constraints[i][k] != -1)
                t2 =  (i<len-1 && k>0) ? 
                pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]] * inside[i+1][k-1] : 0;
        }
        outsideRight[i][j] += outside[i][k] *
                (outsideRight[k+1][j] + insideRight[k+1][j]) + 
                (canPair[sequenceCodes[i]][sequenceCodes[k]] ? 1 : multiloopFactor) * 
                t2 *
                (outsideRight[k+1][j] + insideRight[k+1][j]) *
                unpairedFactor;
    }

    /**
     * Pair (i+1,k), with the code at i weighted through rightWeights and one pairFactor; the
     * remainder still starts at k+1.
     */
    public void updateIDown(int i, int j, int k) {
        double t2 = inside[i+1][k];
        if (constrained) {
            if (constraints == null || constraints[i+1][k] != -1)
                t2 = (i<len-2 && k>0) ? 
                pairWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[k-1]] * inside[i+2][k-1] : 0;
        }
        outsideRight[i][j] += (canPair[sequenceCodes[i+1]][sequenceCodes[k]] ? 1 : multiloopFactor) * 
                rightWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[i]] *
                t2 *
                (outsideRight[k+1][j] + insideRight[k+1][j]) *
                unpairedFactor *
                pairFactor;
    }

    /**
     * Pair (i,k-1), with the code at k weighted through leftWeights and one pairFactor; the
     * remainder starts at k+1.
     */
    public void updateILeft(int i, int j, int k) {
        double t2 = inside[i][k-1];
        if (constrained) {
            if (constraints == null || constraints[i][k-1] != -1)
                t2 = i<len-1 && k-1>0 ?     pairWeights[sequenceCodes[i]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-2]] * inside[i+1][k-2] : 0;
        }
        // The leftWeights row index uses a stride of alphabetSize
        outsideRight[i][j] += (canPair[sequenceCodes[i]][sequenceCodes[k-1]] ? 1 : multiloopFactor)  *
                leftWeights[sequenceCodes[k-1]+alphabetSize*sequenceCodes[i]][sequenceCodes[k]] *
                t2 *
                (outsideRight[k+1][j] + insideRight[k+1][j]) *
                unpairedFactor *
                pairFactor;
    }

    /**
     * Pair (i+1,k-1), with both neighbour weights and one pairFactor; the remainder starts at k+1.
     */
    public void updateIDiag(int i, int j, int k) {
        double t2 = inside[i+1][k-1];
        if (constrained) {
            if (constraints == null || constraints[i+1][k-1] != -1)
                t2 = i<len-2 && k-1>0 ? pairWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[k-2]] * inside[i+2][k-2] : 0;
        }
        outsideRight[i][j] += (canPair[sequenceCodes[i+1]][sequenceCodes[k-1]] ? 1 : multiloopFactor)  *
                leftWeights[sequenceCodes[k-1]+alphabetSize*sequenceCodes[i+1]][sequenceCodes[k]] *
                t2 *
                rightWeights[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[i]] *
                (outsideRight[k+1][j] + insideRight[k+1][j]) *
                unpairedFactor *
                pairFactor;
    }

    public void accumulateG (int i, int j) {
        // Same prefix-along-j recurrence as accumulateC, applied to outsideAlt; addG supplies
        // outsideRight first.
        outsideAlt[i][j] += (j > 0 ? outsideAlt[i][j-1] * pairFactor : 0);
    }

    /**
     * Adds outsideRight at cell (i,j) into outsideAlt at the same cell.
     */
    public void addG (int i, int j) {
        outsideAlt[i][j] += outsideRight[i][j];
    }

    /**
     * Divides a product of table values by leftFactors[len-1], the full-sequence total. In the
     * unconstrained case it is inside[i][j] * inside[j][i], so the lower triangle supplies the
     * second factor.
     */
    public double pairProbability(int i, int j) {
        double p;
        if (constrained) {
            // Inside this block, a and b are the smaller and the larger index; this local b hides
            // the field b.
            int a = i < j ? i : j;
            int b = i < j ? j : i;
            double bpFactor = pairWeights[sequenceCodes[a]+alphabetSize*sequenceCodes[b]][sequenceCodes[a+1]+alphabetSize*sequenceCodes[b-1]] *
                    inside[a+1][b-1];
            // At the right end, or when a is 0, one orientation is used; otherwise both are added
            // and their weights' product subtracted. For example, 0.5*0.6 + 0.4*0.5 - 0.5*0.4 =
            // 0.3 before dividing.
            if (b >= len-1)
                p = bpFactor * inside[b][a] / leftFactors[sequence.getLength() - 1];
            else if (a > 0) {

                double bpFactor2 = pairWeights[sequenceCodes[b]+alphabetSize*sequenceCodes[a]][sequenceCodes[b+1]+alphabetSize*sequenceCodes[a-1]] *
                        inside[b+1][a-1];
                p = (bpFactor * inside[b][a]
                        + bpFactor2 * inside[a][b]
                        - bpFactor * bpFactor2)
                        / leftFactors[sequence.getLength() - 1];
            }
            else
                p = bpFactor * inside[b][a] / leftFactors[sequence.getLength() - 1];
        }
        else
            p = inside[i][j] * inside[j][i] / leftFactors[sequence.getLength() - 1];
        return p;
    }
    /**
     * Returns 1 minus the summed pair probabilities with every partner j whose code sum with i's
     * code is 3 or 5; j = i never qualifies, because twice a code is even.
     */
    public double unpairedProbability(int i) {
        double result = 0;
        for (int j = 0; j < len; j++) {
            int bc = sequenceCodes[i] + sequenceCodes[j];
            if (bc == 3 || bc == 5) {
                result += pairProbability(i, j);
            }
        }
        return 1.0 - result;
    }

    /**
     * Fills only cells with j ≥ i+3 in the upper triangle, as the pair probability scaled to a
     * truncated int percentage (0.456 becomes 45); all other cells stay 0.
     */
    public DotPlotCalculator computeDotPlot() {
        int[][] plot = new int[sequence.getLength()][sequence.getLength()];
        for (int i = 0; i < plot.length; i++) {
            for (int j = i+3; j < plot.length; j++) {
                plot[i][j] = (int)(100 * pairProbability(i, j));
            }
        }
        return new DotPlotScoreMatrix(sequence.getName(), plot);
    }

    /**
     * Returns copies, so callers cannot alter the tables; calling these before initTables throws
     * NullPointerException, because clone is invoked on null.
     */
    public double[] getLeftFactors() {
        return leftFactors.clone();
   }
    public double[] getRightFactors() {
        return  rightFactors.clone();
    }

    /**
     * Stores a copy, so later changes to the caller's array have no effect; the codes must use the
     * same numbering as the model tables.
     */
    public void setSequenceBytes(byte[] codes) {
        this.sequenceCodes = 
                codes.clone ();
    }

    /**
     * Read on every method call, so a change affects only the terms computed after it.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later edits to it take effect; null means no
     * cell is exempt from rebuilding in constrained mode.
     */
    public void setConstraints(int[][] constraints) {
        this.constraints = constraints;
    }
}
