/*
 * Computes a Boltzmann-weighted partition function over the secondary structures of an RNA
 * sequence, then turns it into pair probabilities, unpaired probabilities and a percent-scaled dot
 * plot matrix. The constructor turns the calculator's integer energies into weights of the form
 * boltzmannFactor^(e/10) and fills lookup tables indexed by base codes. setData must supply the
 * per-position codes and computeForward must allocate the matrices before any fill, draw, mark or
 * highlight method runs. Each of those methods adds one term to a shared cell in forward,
 * backward, outerForward, outerBackward, outerMatrix, coaxialMatrix, leftPartition or
 * rightPartition, so callers must invoke them in an order where every cell a method reads is
 * already complete. getScore, getValue and getCalculator read the finished matrices and divide by
 * rightPartition[length-1], the total weight.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.math.misc.NumericTools;
import com.zalvevio.api.free.datatypes.bioinformatics.dotplot.DotPlotCalculator;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

/**
 * Boltzmann-weighted partition function over the secondary structures of an RNA sequence,
 * used to derive base pair probabilities.
 */
public class FoldingPartitionFunction implements DotPlotCanvas {
    /**
     * Boltzmann constant in joules per kelvin, 1.3806503e-23; the constructor multiplies it by the
     * temperature to form kT.
     */
    private final static double boltzmannConstantTemp = 1.3806503 * NumericTools.pow10(-23);
    /**
     * Base weight exp(-6.95e-21 / kT); every energy value e from the calculator becomes the weight
     * boltzmannFactor^(e/10), so e = 0 gives weight 1 and negative energies give weights above 1
     * when the base weight is below 1.
     */
    private double boltzmannFactor;
    /**
     * Weight of calc.a() applied once to each closing term in fillCellC-F and drawSegmentA-F.
     */
    private double factorA;
    /**
     * Weight of calc.b(), applied once per helix that enters a loop or the outer matrices, so
     * terms holding two helices multiply it twice.
     */
    private double factorB;
    /**
     * Weight of calc.c(), applied once for each extra unpaired or dangling base a term accounts
     * for, such as a dangling base next to a helix or a step that leaves one more base unpaired.
     */
    private double factorC;
    private Sequence sequence;
    /**
     * Per-position base codes copied in by setData; every table index below is built from these,
     * so they must stay within 0 .. alphabetSize-1.
     */
    private byte[] sequenceCodes;
    /**
     * When true, reads of a pair cell are replaced by that cell's pair weight times forward at the
     * enclosed pair one step inward, so each helix is counted through an explicit stacking step;
     * set through setVisible.
     */
    private boolean constrained;
    /**
     * Optional per-cell marks set through setMatrix; in the methods that check it, an entry of -1
     * keeps the plain forward read even when constrained, and a null matrix means the stacked
     * replacement always applies.
     */
    private int[][] constraints;
    private byte alphabetSize;
    /**
     * canPair[x][y] is true exactly when calc.a(x, y) returns 0; the column draw methods use
     * weight 1 for such pairs and multiloopFactor otherwise.
     */
    private boolean[][] canPair;
    /**
     * Square matrix of pair weights; in getScore, forward[i][j] times forward[j][i] over the total
     * gives the probability of pair (i, j), so the cell with the larger index first holds the
     * weight of everything outside the pair.
     */
    private double[][] forward;
    /**
     * Weight of multiloop segments between two positions, filled by drawLineB and drawLineC and
     * read by drawSegmentA-F as the part of a loop beside an inner helix.
     */
    private double[][] backward;
    /**
     * Weight from calc.a(0, 3); multiplied into a term when its energy, opposite or center
     * argument is positive, or in the column draw methods when the pair cannot pair.
     */
    private double multiloopFactor;
    /**
     * Stacking weights indexed by [p + n*q][r + n*s] for outer pair (p, q) enclosing inner pair
     * (r, s), with n = alphabetSize; with n = 4, outer pair (1, 2) and inner pair (2, 1) read cell
     * [1 + 4*2][2 + 4*1] = [9][6].
     */
    private double[][] pairEnergies;
    /**
     * Dangling-base weights indexed by [pair code x + n*y][neighbouring base code], used for the
     * base just outside one end of a pair.
     */
    private double[][] bulgeEnergies;
    /**
     * Dangling-base weights for the other end of a pair; the constructor stores calc.a(j, i, b,
     * true) at row j + n*i, swapping the pair order relative to bulgeEnergies.
     */
    private double[][] pairStackEnergies;
    /**
     * coaxialMatrix[row][column] sums terms where two helices stand side by side between row and
     * column, filled by drawBlockS-U.
     */
    private double[][] coaxialMatrix;
    /**
     * Multiloop segment weights built from coaxialMatrix, the column draw methods and single-base
     * extensions in drawLineD.
     */
    private double[][] outerMatrix;
    /**
     * Running segment weights combining outerMatrix via drawLineG and rightward extensions via
     * drawLineF; read as the loop interior by fillCellC-F and drawSegmentA-F.
     */
    private double[][] outerForward;
    /**
     * Weights of one helix closing exactly at a segment's ends, filled by drawRowS-V and extended
     * leftward by drawLineA.
     */
    private double[][] outerBackward;
    /**
     * Suffix weights of the exterior loop: leftPartition[i] sums every structure of positions i to
     * length-1, built from leftPartition[i+1] by setLevel and by the highlight K-N and block M-O
     * methods.
     */
    private double[] leftPartition;
    /**
     * Prefix weights of the exterior loop: rightPartition[i] sums every structure of positions 0
     * to i, so rightPartition[length-1] is the total weight that getScore divides by.
     */
    private double[] rightPartition;
    /**
     * Scratch value set at the start of each leftPartition highlight method to the suffix weight
     * after the helix, or 1.0 when the helix reaches the end.
     */
    private double exteriorRightFactor;
    /**
     * Scratch value set at the start of each rightPartition highlight method to the prefix weight
     * before the helix, or 1.0 when the helix starts at or next to position 0.
     */
    private double exteriorLeftFactor;
    /**
     * Table where index i holds boltzmannFactor^((i-49)/10), covering energies -49 to 81;
     * fillBlockA looks up energy e at index e + 49, so e = 0 reads index 49, which holds 1.
     */
    private double[] boltzmannPowers;
    /**
     * Number of positions, read from the sequence once in the constructor and used as the size of
     * every matrix and as the bound in the edge checks.
     */
    private int length;

    /**
     * Initializes the partition function calculator with energy model and sequence
     */
    public FoldingPartitionFunction(double temperature, EnergyCalculator calc, Sequence seq){
        
        // Precompute boltzmann factors
        this.boltzmannFactor = Math.exp(-6.95 * NumericTools.pow10(-21) / (boltzmannConstantTemp * temperature));
        // Each factor is the base weight raised to the calculator's value divided by 10, matching
        // how every other energy is turned into a weight.
        this.factorA = Math.pow(boltzmannFactor, calc.a()/10.0);
        this.factorC = Math.pow(boltzmannFactor, calc.c() / 10.0);
        this.factorB = Math.pow(boltzmannFactor, calc.b()/10.0);

        // Initialize data
        this.sequence = seq;
        // length is set before the tables, so any later change to the sequence's length is not
        // seen by this object.
        length = sequence.getLength();
        // One fixed multiloop weight, taken from the energy the calculator gives for codes 0 and
        // 3.
        this.multiloopFactor = Math.pow(boltzmannFactor, calc.a((byte)0, (byte)3)/10.0);
        // n, the alphabet size, sets the width of every code-indexed table; codes in sequenceCodes
        // must lie below it.
        this.alphabetSize = this.sequence.getAlphabet().size();
        canPair = new boolean[alphabetSize][alphabetSize];
        // Rows number n*(n+1), larger than the n*n that the highest index (n-1) + n*(n-1) needs,
        // so any pair index fits.
        bulgeEnergies = new double[alphabetSize * (alphabetSize + 1)][alphabetSize];
        pairStackEnergies = new double[alphabetSize * (alphabetSize + 1)][alphabetSize];
        // Both dimensions use the pair index x + n*y, so one cell holds the weight of one outer
        // pair stacked on one inner pair.
        pairEnergies = new double[alphabetSize * (alphabetSize + 1)][alphabetSize* (alphabetSize + 1)];
        for (byte i = 0; i < alphabetSize;i++){
            for (byte j = 0; j < alphabetSize; j++){
              // canPair is filled for every code pair, before the filter below, so it also covers
              // pairs that get no energy entries.
              canPair[i][j] = calc.a(i,j) == 0;
              // only code pairs summing to 3 or 5 get energy tables
              if (j+i != 3 && j + i != 5) continue;
              // For each pair passing the filter, one entry is filled for every third code b, the
              // base next to the pair; with n = 4 and pair (1, 2), b runs 0 to 3.
              for (int b = 0; b < alphabetSize; ++b) {
                  // bulgeEnergies uses the pair in (i, j) order and the false flag, while the next
                  // line stores the true-flag value under the swapped index j + n*i.
                  this.bulgeEnergies[i + alphabetSize * j][b] = Math.pow(this.boltzmannFactor, calc.a(i, j, (byte) b, false) / 10.0);
                  this.pairStackEnergies[j + alphabetSize * i][b] = Math.pow(this.boltzmannFactor, calc.a(j, i, (byte) b, true) / 10.0);
                  for (byte k = 0; k < alphabetSize; ++k) {
                      // The inner pair (b, k) must also sum to 3 or 5; all other stacking cells
                      // keep Java's default 0.0, so a stacked term across a non-pairing
                      // combination adds nothing.
                      if (b+k != 3 && b+k != 5) continue;
                      // The calculator takes the four codes in the order outer-left, inner-left,
                      // inner-right, outer-right.
                      this.pairEnergies[i + alphabetSize * j][b + alphabetSize * k] = Math.pow(this.boltzmannFactor, calc.a(i, (byte) b, k, j) / 10.0);
                  }
              }
            }
            }
        // Compute exponentials
        boltzmannPowers= new double[131];
        // Precomputing the 131 powers avoids a Math.pow call per fillBlockA term; the range is
        // fixed, so energies outside -49 to 81 would index past the array.
        for (int i = 0; i < boltzmannPowers.length;i++){
            boltzmannPowers[i] = Math.pow(boltzmannFactor, ((double)(i-49)/10.0));
        }
    }

    /**
     * Allocates the partition matrices and seeds the first exterior partition values.
     */
    public void computeForward() {
      // Initialize
      forward = new double[length][length];
      // Each call replaces every matrix with a fresh zero-filled one, discarding results from an
      // earlier run; the same length is used for all of them.
      backward = new double[length][length];
      outerBackward = new double[length][length];
      outerForward = new double[length][length];
      outerMatrix = new double[length][length];
      coaxialMatrix = new double[length][length];
      rightPartition = new double[length];
      leftPartition = new double[length];
      // Seeds rightPartition for the first three positions, or fewer when length is below 3; since
      // each cell starts at 0, extendRightPartition sets rightPartition[0], [1] and [2] to 1.0,
      // since no pair can form in so short a prefix.
      for(int offset = 0; offset < Math.min(3, length); offset++) {
          extendRightPartition(offset);
      }
    }

    /**
     * Adds the weight of a loop closed by the pair (row, offset) with nothing inside it, using the
     * energy directly; a zero energy adds 1.
     */
    public void fillCellA(int row, int offset, int energy) {
        this.forward[row][offset ]  +=  Math.pow(boltzmannFactor, energy / 10.0);
    }

    /**
     * Adds a stacked helix step: pair (row, offset) stacked on pair (row+1, offset-1), times the
     * weight of the inner pair; offset must exceed row + 1 so the indices stay inside the
     * sequence.
     */
    public void fillCellB(int row, int offset, int energy) {
        this.forward[row][offset]  +=  this.pairEnergies[this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[offset]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[offset - 1]] * this.forward[row + 1][offset - 1];
    }

    /**
     * Adds forward[row][offset], or its stacked replacement when constrained, into a different
     * cell forward[right][center], weighted by energy left read from the precomputed table; left
     * must lie in -49 to 81.
     */
    public void fillBlockA(int right, int center, int row, int offset, int left) {
        double foo = this.forward[row][offset];
        if(this.constrained){
            foo  =  this.pairEnergies[this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[offset]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[offset - 1]] * this.forward[row + 1][offset - 1];
        }
        forward[right][center] +=  boltzmannPowers[left+49]*foo;
    }

    /**
     * Adds a multiloop closed by pair (row, offset), whose inside from row+1 to offset-1 comes
     * from outerForward; multiloopFactor applies only when energy is positive, otherwise the
     * factor is 1.
     */
    public void fillCellC(int row, int offset, int energy) {
        forward[row][offset]  +=  (energy > 0 ? multiloopFactor : 1.0) * outerForward[row + 1][offset - 1] * this.factorA * this.factorB;
    }

    /**
     * Same as fillCellC with base row+1 dangling inside the pair, so the loop interior starts at
     * row+2 and factorC is added for the extra base.
     */
    public void fillCellD(int row, int offset, int energy) {
        forward[row][offset] += this.pairStackEnergies[this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[offset]][this.sequenceCodes[row + 1]] * (energy > 0 ? multiloopFactor : 1.0f) * outerForward[row + 2][offset - 1]* this.factorA * this.factorB * this.factorC;
    }

    /**
     * Same as fillCellC with base offset-1 dangling, weighted by the bulge table keyed by the pair
     * in (offset, row) order, so the interior ends at offset-2.
     */
    public void fillCellE(int row, int offset, int energy) {
        forward[row][offset] +=  this.bulgeEnergies[this.sequenceCodes[offset] + this.alphabetSize * this.sequenceCodes[row]][this.sequenceCodes[offset - 1]] * (energy > 0 ? multiloopFactor : 1.0f) * this.outerForward[row + 1][offset - 2]* this.factorA * this.factorB * this.factorC;
    }

    /**
     * Combines both dangling bases, row+1 and offset-1, so the interior shrinks to row+2..offset-2
     * and factorC appears twice.
     */
    public void fillCellF(int row, int offset, int energy) {
        forward[row][offset]  +=  this.bulgeEnergies[this.sequenceCodes[offset] + this.alphabetSize * this.sequenceCodes[row]][this.sequenceCodes[offset - 1]] * this.pairStackEnergies[this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[offset]][this.sequenceCodes[row + 1]] * (energy > 0 ? multiloopFactor : 1.0) * outerForward[row + 2][offset - 2] * this.factorA * this.factorB * this.factorC * factorC;
    }

    /**
     * Adds a multiloop term for pair (row, offset) whose first inner helix is (row+1, diag) and
     * whose remaining part diag+1..offset-1 is either a segment from backward or one from
     * outerForward; factorB is used twice, once for the closing pair and once for the inner helix.
     */
    public void drawSegmentA(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = this.forward[row + 1][diag];
        // The stacked replacement is used unless a constraints entry is -1; at the edges, where
        // row+2 or diag-1 would leave the sequence, the inner weight becomes 0 so the term adds
        // nothing.
        if (this.constrained && (constraints == null || constraints[row + 1][diag] != -1)) {
            inner = row + 1 < length - 1 && diag > 0
                    ? this.pairEnergies[this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[diag]][this.sequenceCodes[row + 2] + this.alphabetSize * this.sequenceCodes[diag - 1]] * this.forward[row + 2][diag - 1]
                    : 0;
        }
        this.forward[row][offset]  +=   Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner * (this.backward[diag + 1][offset - 1] + this.outerForward[diag + 1][offset - 1]) * this.factorA * this.factorB * this.factorB;
    }

    /**
     * Mirror of drawSegmentA: the inner helix is (diag, offset-1) at the right end and the
     * remaining part row+1..diag-1 lies to its left.
     */
    public void drawSegmentB(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = forward[diag][offset - 1];
        if (this.constrained && (constraints == null || constraints[diag][offset - 1] != -1)) {
            inner = diag + 1 < length && offset > 1
                    ? pairEnergies[sequenceCodes[diag] + alphabetSize * sequenceCodes[offset - 1]][sequenceCodes[diag + 1] + alphabetSize * sequenceCodes[offset - 2]] * forward[diag + 1][offset - 2]
                    : 0;
        }
        forward[row][offset] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner * (backward[row + 1][diag - 1] + outerForward[row + 1][diag - 1]) * this.factorA * this.factorB * this.factorB;
    }

    /**
     * Like drawSegmentA with base row+1 left unpaired before the inner helix (row+2, diag); the
     * rest starts at diag+2, one base after the helix, and factorC is applied twice for the two
     * extra bases.
     */
    public void drawSegmentC(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = forward[row + 2][diag];
        if (this.constrained && (constraints == null || constraints[row + 2][diag] != -1)) {
            inner = row + 3 < length && diag > 0
                    ? pairEnergies[sequenceCodes[row + 2] + alphabetSize * sequenceCodes[diag]][sequenceCodes[row + 3] + alphabetSize * sequenceCodes[diag - 1]] * forward[row + 3][diag - 1]
                    : 0;
        }
        forward[row][offset] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner *
                (backward[diag + 2][offset - 1] + outerForward[diag + 2][offset - 1]) * this.factorA *this.factorB*this.factorB*this.factorC*this.factorC;
    }

    /**
     * Inner helix (row+2, diag) after one skipped base, with the remaining part diag+1..offset-2
     * leaving base offset-1 unpaired; factorC twice.
     */
    public void drawSegmentD(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = forward[row + 2][diag];
        if (this.constrained && (constraints == null || constraints[row + 2][diag] != -1)) {
            inner = row + 3 < length && diag > 0
                    ? pairEnergies[sequenceCodes[row + 2] + alphabetSize * sequenceCodes[diag]][sequenceCodes[row + 3] + alphabetSize * sequenceCodes[diag - 1]] * forward[row + 3][diag - 1]
                    : 0;
        }
        forward[row][offset] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner * (backward[diag + 1][offset - 2] + outerForward[diag + 1][offset - 2]) * this.factorA * this.factorB*this.factorB*this.factorC*this.factorC;
    }

    /**
     * Inner helix (diag, offset-2) with base offset-1 skipped, and the remaining part
     * row+1..diag-2 leaving base diag-1 unpaired; factorC twice.
     */
    public void drawSegmentE(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = forward[diag][offset - 2];
        if (this.constrained && (constraints == null || constraints[diag][offset - 2] != -1)) {
            inner = diag + 1 < length && offset > 2
                    ? pairEnergies[sequenceCodes[diag] + alphabetSize * sequenceCodes[offset - 2]][sequenceCodes[diag + 1] + alphabetSize * sequenceCodes[offset - 3]] * forward[diag + 1][offset - 3]
                    : 0;
        }
        forward[row][offset] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner * (backward[row + 1][diag - 2] + outerForward[row + 1][diag - 2]) * this.factorA * this.factorB*this.factorB*this.factorC*this.factorC;
   }

    /**
     * Inner helix (diag, offset-2) with base offset-1 skipped, and the remaining part
     * row+2..diag-1 leaving base row+1 unpaired; factorC twice.
     */
    public void drawSegmentF(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = forward[diag][offset - 2];
        if (this.constrained && (constraints == null || constraints[diag][offset - 2] != -1)) {
            inner = diag + 1 < length && offset > 2
                    ? pairEnergies[sequenceCodes[diag] + alphabetSize * sequenceCodes[offset - 2]][sequenceCodes[diag + 1] + alphabetSize * sequenceCodes[offset - 3]] * forward[diag + 1][offset - 3]
                    : 0;
        }
        forward[row][offset] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner * (backward[row + 2][diag - 1] + outerForward[row + 2][diag - 1]) * this.factorA * this.factorB*this.factorB*this.factorC*this.factorC;
    }

    /**
     * Adds the exterior weight outside the segment offset..row: the suffix after row times the
     * prefix before offset, each 1.0 when the segment reaches an end; getScore reads such cells as
     * the outside part of a pair.
     */
    public void markCellG(int row, int offset, int energy) {
        forward[row][offset]  +=  (energy>0 ? multiloopFactor : 1.0) * (row < length-1 ? leftPartition[row+1]:1.0) * (offset > 0 ? rightPartition[offset-1]:1.0);
    }
    /**
     * As markCellG with base row+1 dangling, weighted by pairStackEnergies, so the suffix starts
     * at row+2.
     */
    public void markCellH(int row, int offset, int energy) {
        forward[row][offset] += this.pairStackEnergies[this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[offset]][this.sequenceCodes[row + 1]] * (energy>0 ? multiloopFactor : 1.0) * (row < length-2 ? leftPartition[row+2]:1.0) * (offset > 0 ? rightPartition[offset-1]:1.0);
    }

    /**
     * As markCellG with base offset-1 dangling, weighted by the bulge table, so the prefix ends at
     * offset-2.
     */
    public void markCellI(int row, int offset, int energy) {
        forward[row][offset] += bulgeEnergies[this.sequenceCodes[offset] + this.alphabetSize * this.sequenceCodes[row]][this.sequenceCodes[offset - 1]] * (energy > 0 ? multiloopFactor : 1.0f)
                * (row < length-1 ? leftPartition[row+1]:1.0) * (offset > 1 ? rightPartition[offset-2]:1.0);
    }

    /**
     * Both neighbours dangle, so the suffix starts at row+2 and the prefix ends at offset-2, with
     * both dangling-base weights.
     */
    public void markCellJ(int row, int offset, int energy) {
      forward[row][offset] += this.pairStackEnergies[this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[offset]][this.sequenceCodes[row + 1]]
                * bulgeEnergies[this.sequenceCodes[offset] + this.alphabetSize * this.sequenceCodes[row]][this.sequenceCodes[offset - 1]]
               * (energy > 0 ? multiloopFactor : 1.0f)
               * (row < length-2 ? leftPartition[row+2]:1.0) * (offset > 1 ? rightPartition[offset-2]:1.0);
    }

    /**
     * Adds to forward[row][offset] the weight of helix (row+1, diag) times the suffix after diag
     * and the prefix before offset; when constrained, the stacked replacement applies without
     * consulting constraints or edge checks.
     */
    public void markBlockG(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = this.forward[row + 1][diag];
        if(this.constrained){
            inner  =  this.pairEnergies[this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[diag]][this.sequenceCodes[row + 2] + this.alphabetSize * this.sequenceCodes[diag - 1]] * this.forward[row + 2][diag - 1];
        }
        forward[row][offset]  += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner *
                (diag < length - 1 ? leftPartition[diag + 1]:1.0) * (offset > 0 ? rightPartition[offset - 1]:1.0);
    }

    /**
     * Helix (diag, offset-1) with the suffix after row and the prefix before diag, otherwise as
     * markBlockG.
     */
    public void markBlockH(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = this.forward[diag][offset - 1];
        if(this.constrained){
            inner  =  this.pairEnergies[this.sequenceCodes[diag] + this.alphabetSize * this.sequenceCodes[offset - 1]][this.sequenceCodes[diag + 1] + this.alphabetSize * this.sequenceCodes[offset - 2]] * this.forward[diag + 1][offset - 2];
        }
        forward[row][offset] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner *
                (row < length - 1 ? leftPartition[row + 1]:1.0) * (diag > 0 ? rightPartition[diag - 1]:1.0);
    }

    /**
     * Helix (diag, offset-2), suffix after row, prefix ending at diag-2 so base diag-1 is left
     * out.
     */
    public void markBlockI(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = this.forward[diag][offset - 2];
        if(this.constrained){
            inner  =  this.pairEnergies[
                    this.sequenceCodes[diag] + this.alphabetSize * this.sequenceCodes[offset - 2]][this.sequenceCodes[diag + 1] + this.alphabetSize * this.sequenceCodes[offset - 3]
                    ] * this.forward[diag + 1][offset - 3];
        }
        forward[row][offset]+=
                Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner *
                (row < length - 1 ? leftPartition[row + 1]:1.0) * (diag > 1 ? rightPartition[diag - 2]:1.0);
    }

    /**
     * Helix (diag, offset-2), suffix starting at row+2 so base row+1 is left out, prefix ending at
     * diag-1.
     */
    public void markBlockJ(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = this.forward[diag][offset - 2];
        if(this.constrained){
            inner  =  this.pairEnergies[
                    this.sequenceCodes[diag] + this.alphabetSize * this.sequenceCodes[offset - 2]][this.sequenceCodes[diag + 1] + this.alphabetSize * this.sequenceCodes[offset - 3]
                    ] * this.forward[diag + 1][offset - 3];
        }
        forward[row][offset]+=
                Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner *
                (row < length - 2 ? leftPartition[row + 2]:1.0) * (diag > 0 ? rightPartition[diag - 1]:1.0);
    }

    /**
     * Helix (row+2, diag), suffix starting at diag+2 so base diag+1 is left out, prefix ending at
     * offset-1.
     */
    public void markBlockK(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = this.forward[row + 2][diag];
        if(this.constrained){
            inner  =  this.pairEnergies[
                    this.sequenceCodes[row + 2] + this.alphabetSize * this.sequenceCodes[diag]][this.sequenceCodes[row + 3] + this.alphabetSize * this.sequenceCodes[diag - 1]
                    ] * this.forward[row + 3][diag - 1];
        }
        forward[row][offset] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner *
                (diag < length - 2 ? leftPartition[diag + 2]:1.0) * (offset > 0 ? rightPartition[offset - 1]:1.0);
    }

    /**
     * Helix (row+2, diag), suffix starting at diag+1, prefix ending at offset-2 so base offset-1
     * is left out.
     */
    public void markBlockL(int row, int offset, int diag, int energy, int pairEnergy, int stackEnergy) {
        double inner = this.forward[row + 2][diag];
        if(this.constrained){
            inner  =  this.pairEnergies[
                    this.sequenceCodes[row + 2] + this.alphabetSize * this.sequenceCodes[diag]][this.sequenceCodes[row + 3] + this.alphabetSize * this.sequenceCodes[diag - 1]
                    ] * this.forward[row + 3][diag - 1];
        }
        forward[row][offset] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * inner *
                (diag < length - 1 ? leftPartition[diag + 1]:1.0) * (offset > 1 ? rightPartition[offset - 2]:1.0);
    }

    /**
     * Adds the case where base row is unpaired in the exterior loop, reusing the completed suffix
     * at row+1, or 1.0 at the last position; leftPartition must be filled from the right end
     * leftwards.
     */
    public void setLevel(int row) {
        leftPartition[row] += row<length-1 ? leftPartition[row+1] : 1.0;
    }

    /**
     * Adds the exterior case where pair (left, candidate) is the first helix of the suffix
     * starting at left; when constrained, the read becomes the stacked weight or 0 at the right
     * edge.
     */
    public void highlightCellK(int left, int candidate, int opposite) {
      exteriorRightFactor = candidate<length-1 ? leftPartition[candidate + 1]:1.0;
      double calc = forward[left][candidate];
      if(this.constrained){
          calc  =  left+1 < this.length ? this.pairEnergies[
                  this.sequenceCodes[left] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[left + 1] + this.alphabetSize * this.sequenceCodes[candidate- 1]
                  ] * this.forward[left + 1][candidate - 1]:0;
      }
      // Only this term, not the suffix weight, is scaled by multiloopFactor when opposite is
      // positive.
      leftPartition[left] += (opposite > 0 ? multiloopFactor : 1.0) * exteriorRightFactor * calc;
    }

    /**
     * Pair (left+1, candidate) with base left dangling, weighted by the bulge table keyed by the
     * pair and base left; unlike the previous method, the constrained branch has no edge check.
     */
    public void highlightCellL(int left, int candidate, int opposite) {
        exteriorRightFactor = candidate<length-1 ? leftPartition[candidate + 1]:1.0;
        double calc = forward[left + 1 ][candidate];
        if(this.constrained){
            calc  =  this.pairEnergies[
                    this.sequenceCodes[left + 1] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[left + 1 + 1] + this.alphabetSize * this.sequenceCodes[candidate- 1]
                    ] * this.forward[left + 1 + 1][candidate - 1];
        }
        leftPartition[left] += (opposite > 0 ? multiloopFactor : 1.0) * this.bulgeEnergies[this.sequenceCodes[left + 1] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[left]] * exteriorRightFactor * calc;
    }

    /**
     * Pair (left, candidate) with base candidate+1 dangling after it, so the suffix continues from
     * candidate+2, or 1.0 near the end.
     */
    public void highlightCellM(int left, int candidate, int opposite) {
        exteriorRightFactor = candidate < length - 2 ? leftPartition[candidate + 2] : 1.0;
        double calc = forward[left][candidate];
        if(this.constrained){
            calc  =  left+1 < this.length ? this.pairEnergies[
                    this.sequenceCodes[left] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[left + 1] + this.alphabetSize * this.sequenceCodes[candidate- 1]
                    ] * this.forward[left + 1][candidate - 1]:0;
        }
        leftPartition[left] += (opposite > 0 ? multiloopFactor : 1.0) * pairStackEnergies[this.sequenceCodes[candidate] + this.alphabetSize * this.sequenceCodes[left]][this.sequenceCodes[candidate + 1]] * exteriorRightFactor * calc;
    }

    /**
     * Both dangling bases, left and candidate+1, around pair (left+1, candidate), with the suffix
     * from candidate+2.
     */
    public void highlightCellN(int left, int candidate, int opposite) {
        exteriorRightFactor = candidate < length - 2 ? leftPartition[candidate + 2] : 1.0;
        double calc = forward[left + 1][candidate];
        if(this.constrained){
            calc  =  this.pairEnergies[
                    this.sequenceCodes[left + 1] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[left + 1 + 1] + this.alphabetSize * this.sequenceCodes[candidate- 1]
                    ] * this.forward[left + 1 + 1][candidate - 1];
        }
        leftPartition[left] += (opposite > 0 ? multiloopFactor : 1.0) * bulgeEnergies[this.sequenceCodes[left + 1] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[left]] * pairStackEnergies[this.sequenceCodes[candidate] + this.alphabetSize * this.sequenceCodes[left + 1]][this.sequenceCodes[candidate + 1]] * exteriorRightFactor * calc;
    }

    /**
     * Adds two helices, (opposite, row-1) and (row, candidate), standing directly side by side,
     * followed by the suffix after candidate; the sum goes into leftPartition[opposite], the start
     * of the first helix.
     */
    public void highlightBlockM(int row, int candidate, int opposite, int energy,int pairEnergy, int stackEnergy) {
        exteriorRightFactor = candidate<length-1 ? leftPartition[candidate + 1]:1.0;
        double calcL = forward[row][candidate];
        double calcR = forward[opposite ][row - 1];
        if(this.constrained){
            calcL  =  this.pairEnergies[
                    this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[candidate- 1]
                    ] * this.forward[row + 1][candidate - 1];
            calcR  =  this.pairEnergies[
                    this.sequenceCodes[opposite ] + this.alphabetSize * this.sequenceCodes[row - 1]][this.sequenceCodes[opposite + 1] + this.alphabetSize * this.sequenceCodes[row - 2]
                    ] * this.forward[opposite + 1][row - 2];
        }
        leftPartition[opposite] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * exteriorRightFactor * calcL * calcR;
    }

    /**
     * As highlightBlockM, but the first helix is (opposite+1, row-2), leaving base opposite
     * unpaired before it and base row-1 unpaired between the helices.
     */
    public void highlightBlockN(int row, int candidate, int opposite, int energy,int pairEnergy, int stackEnergy) {
      exteriorRightFactor = candidate<length-1 ? leftPartition[candidate + 1]:1.0;
      double calcL = forward[row][candidate];
      double calcR = forward[opposite + 1][row - 2];
      if(this.constrained){
          calcL  =  this.pairEnergies[
                  this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[candidate- 1]
                  ] * this.forward[row + 1][candidate - 1];
          calcR  =  this.pairEnergies[
                  this.sequenceCodes[opposite + 1] + this.alphabetSize * this.sequenceCodes[row - 2]][this.sequenceCodes[opposite + 2] + this.alphabetSize * this.sequenceCodes[row - 3]
                  ] * this.forward[opposite + 2][row - 3];
      }
      leftPartition[opposite] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * exteriorRightFactor * calcL * calcR;
    }

    /**
     * Helices (opposite, row-2) and (row, candidate-1), leaving base row-1 between them and base
     * candidate after the second helix unpaired.
     */
    public void highlightBlockO(int row, int candidate, int opposite, int energy,int pairEnergy, int stackEnergy) {
        exteriorRightFactor = candidate<length-1 ? leftPartition[candidate + 1]:1.0;
        double calcL = forward[row][candidate - 1];
        double calcR = forward[opposite][row - 2];
        if(this.constrained){
            calcL  =  this.pairEnergies[
                    this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[candidate - 1]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[candidate- 2]
                    ] * this.forward[row + 1][candidate - 2];
            calcR  =  this.pairEnergies[
                    this.sequenceCodes[opposite] + this.alphabetSize * this.sequenceCodes[row - 2]][this.sequenceCodes[opposite + 1] + this.alphabetSize * this.sequenceCodes[row - 3]
                    ] * this.forward[opposite + 1][row - 3];
        }
        leftPartition[opposite] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * exteriorRightFactor * calcL * calcR;
    }

    /**
     * Adds the case where base row is unpaired at the end of the prefix; rightPartition must be
     * filled from position 0 upward, and position 0 adds 1.0.
     */
    public void extendRightPartition(int row) {
        rightPartition[row] += row > 0 ? rightPartition[row - 1] : 1.0;
    }

    /**
     * Adds the exterior case where pair (left, candidate) is the last helix of the prefix ending
     * at candidate, times the prefix before left or 1.0 at the start.
     */
    public void highlightCellO(int left, int candidate, int opposite) {
        exteriorLeftFactor = left > 0 ? rightPartition[left - 1] : 1.0;
        double calc = forward[left][candidate];
        if(this.constrained){
            calc  =  left+1 < this.length ? this.pairEnergies[
                    this.sequenceCodes[left] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[left + 1] + this.alphabetSize * this.sequenceCodes[candidate - 1]
                    ] * this.forward[left + 1][candidate - 1]:0;
        }
        rightPartition[candidate] += (opposite > 0 ? multiloopFactor : 1.0) * exteriorLeftFactor * calc;
    }

    /**
     * Pair (left, candidate-1) with base candidate dangling after it, weighted by
     * pairStackEnergies.
     */
    public void highlightCellP(int left, int candidate, int opposite) {
        exteriorLeftFactor = left > 0 ? rightPartition[left - 1] : 1.0;
        double calc = forward[left][candidate - 1];
        if(this.constrained){
            calc  =  left+1 < this.length ? this.pairEnergies[
                    this.sequenceCodes[left] + this.alphabetSize * this.sequenceCodes[candidate - 1]][this.sequenceCodes[left + 1] + this.alphabetSize * this.sequenceCodes[candidate - 2]
                    ] * this.forward[left + 1][candidate - 2]:0;
        }
        rightPartition[candidate] += (opposite > 0 ? multiloopFactor : 1.0) * pairStackEnergies[this.sequenceCodes[candidate - 1] + this.alphabetSize * this.sequenceCodes[left]][this.sequenceCodes[candidate]] * exteriorLeftFactor * calc;
    }

    /**
     * Pair (left, candidate) with base left-1 dangling, so the prefix ends at left-2; the bulge
     * table is keyed by the pair and base left-1.
     */
    public void highlightCellQ(int left, int candidate, int opposite) {
        exteriorLeftFactor = left > 1 ? rightPartition[left - 2] : 1.0;
        double calc = forward[left][candidate];
        if(this.constrained){
            calc  =  left+1 < this.length ? this.pairEnergies[
                    this.sequenceCodes[left] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[left + 1] + this.alphabetSize * this.sequenceCodes[candidate - 1]
                    ] * this.forward[left + 1][candidate - 1]:0;
        }
        rightPartition[candidate] += (opposite > 0 ? multiloopFactor : 1.0) * bulgeEnergies[this.sequenceCodes[left] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[left - 1]] * exteriorLeftFactor * calc;
    }

    /**
     * Both dangling bases, left-1 and candidate, around pair (left, candidate-1), with the prefix
     * ending at left-2.
     */
    public void highlightCellR(int left, int candidate, int opposite) {
        exteriorLeftFactor = left > 1 ? rightPartition[left - 2] : 1.0;
        double calc = forward[left][candidate - 1];
        if(this.constrained){
            calc  =  left+1 < this.length ? this.pairEnergies[
                    this.sequenceCodes[left] + this.alphabetSize * this.sequenceCodes[candidate - 1]][this.sequenceCodes[left + 1] + this.alphabetSize * this.sequenceCodes[candidate - 2]
                    ] * this.forward[left + 1][candidate - 2]:0;
        }
        rightPartition[candidate] += (opposite > 0 ? multiloopFactor : 1.0) * bulgeEnergies[this.sequenceCodes[left] + this.alphabetSize * this.sequenceCodes[candidate - 1]][this.sequenceCodes[left - 1]] * pairStackEnergies[this.sequenceCodes[candidate - 1] + this.alphabetSize * this.sequenceCodes[left]][this.sequenceCodes[candidate]] * exteriorLeftFactor * calc;
    }

    /**
     * Adds two adjacent helices (row, candidate) and (candidate+1, opposite) ending the prefix at
     * opposite, times the prefix before row; the stacked replacement is skipped if either helix
     * cell is marked -1 in constraints.
     */
    public void highlightBlockP(int row, int candidate, int opposite, int energy, int pairEnergy, int stackEnergy) {
        exteriorLeftFactor = row > 0 ? rightPartition[row - 1] : 1.0;
        double calcL = forward[row][candidate];
        double calcR = forward[candidate + 1][opposite];
        if (this.constrained && (constraints == null || (constraints[row][candidate] != -1 && constraints[candidate + 1][opposite] != -1))) {
            calcL = row + 1 < length ? this.pairEnergies[
                    this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[candidate - 1]
                    ] * this.forward[row + 1][candidate - 1] : 0.0;
            calcR = row + 2 < length ? this.pairEnergies[
                    this.sequenceCodes[candidate + 1] + this.alphabetSize * this.sequenceCodes[opposite]][this.sequenceCodes[candidate + 2] + this.alphabetSize * this.sequenceCodes[opposite - 1]
                    ] * this.forward[candidate + 2][opposite - 1] : 0.0;
        }
        rightPartition[opposite] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * exteriorLeftFactor * calcL * calcR;
    }

    /**
     * Helices (row, candidate) and (candidate+2, opposite-1), leaving base candidate+1 between
     * them and base opposite after the second helix unpaired.
     */
    public void highlightBlockQ(int row, int candidate, int opposite, int energy, int pairEnergy, int stackEnergy) {
        exteriorLeftFactor = row > 0 ? rightPartition[row - 1] : 1.0;
        double calcL = forward[row][candidate];
        double calcR = forward[candidate + 2][opposite - 1];
        if (this.constrained && (constraints == null || (constraints[row][candidate] != -1 && constraints[candidate + 2][opposite - 1] != -1))) {
            calcL = row + 1 < length ? this.pairEnergies[
                    this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[candidate - 1]
                    ] * this.forward[row + 1][candidate - 1] : 0.0;
            calcR = candidate + 3 < length ? this.pairEnergies[
                    this.sequenceCodes[candidate + 2] + this.alphabetSize * this.sequenceCodes[opposite - 1]][this.sequenceCodes[candidate + 3] + this.alphabetSize * this.sequenceCodes[opposite - 2]
                    ] * this.forward[candidate + 3][opposite - 2] : 0.0;
        }
        rightPartition[opposite] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * exteriorLeftFactor * calcL * calcR;
    }

    /**
     * Helices (row, candidate) and (candidate+2, opposite), with base candidate+1 between them
     * unpaired and the prefix ending at row-2.
     */
    public void highlightBlockR(int row, int candidate, int opposite, int energy, int pairEnergy, int stackEnergy) {
        exteriorLeftFactor = row > 1 ? rightPartition[row - 2] : 1.0;
        double calcL = forward[row][candidate];
        double calcR = forward[candidate + 2][opposite];
        if (this.constrained && (constraints == null || (constraints[row][candidate] != -1 && constraints[candidate + 2][opposite] != -1))) {
            calcL = row + 1 < length ? this.pairEnergies[
                    this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[candidate]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[candidate - 1]
                    ] * this.forward[row + 1][candidate - 1] : 0.0;
            calcR = candidate + 3 < length ? this.pairEnergies[
                    this.sequenceCodes[candidate + 2] + this.alphabetSize * this.sequenceCodes[opposite]][this.sequenceCodes[candidate + 3] + this.alphabetSize * this.sequenceCodes[opposite - 1]
                    ] * this.forward[candidate + 3][opposite - 1] : 0.0;
        }
        rightPartition[opposite] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * exteriorLeftFactor * calcL * calcR;
    }

    /**
     * Adds two helices (row, split) and (split+1, column) side by side, with factorB once per
     * helix; the stacked replacement becomes 0 when a helix lies at the sequence edge.
     */
    public void drawBlockS(int row, int column, int split, int energy, int pairEnergy, int stackEnergy) {
        double calcL = forward[row][split];
        double calcR = forward[split + 1][column];
        if (this.constrained && (constraints == null || (constraints[row][split] != -1 && constraints[split + 1][column] != -1))) {
            calcL = row < length - 1 && split > 0 ? this.pairEnergies[
                    this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[split]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[split - 1]
                    ] * this.forward[row + 1][split - 1] : 0.0;
            calcR = split + 1 < length - 1 && column > 0 ? this.pairEnergies[
                    this.sequenceCodes[split + 1] + this.alphabetSize * this.sequenceCodes[column]][this.sequenceCodes[split + 2] + this.alphabetSize * this.sequenceCodes[column - 1]
                    ] * this.forward[split + 2][column - 1] : 0.0;
        }
        coaxialMatrix[row][column] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * calcL * calcR * this.factorB * this.factorB;
    }

    /**
     * Helices (row+1, split) and (split+2, column), leaving base row and base split+1 unpaired;
     * factorC once per extra base.
     */
    public void drawBlockT(int row, int column, int split, int energy, int pairEnergy, int stackEnergy) {
        double calcL = forward[row + 1][split];
        double calcR = forward[split + 2][column];
        if (this.constrained && (constraints == null || (constraints[row + 1][split] != -1 && constraints[split + 2][column] != -1))) {
            calcL = row + 1 < length - 1 && split > 0 ? this.pairEnergies[
                    this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[split]][this.sequenceCodes[row + 2] + this.alphabetSize * this.sequenceCodes[split - 1]
                    ] * this.forward[row + 2][split - 1] : 0.0;
            calcR = split + 2 < length - 1 && column > 0 ? this.pairEnergies[
                    this.sequenceCodes[split + 2] + this.alphabetSize * this.sequenceCodes[column]][this.sequenceCodes[split + 3] + this.alphabetSize * this.sequenceCodes[column - 1]
                    ] * this.forward[split + 3][column - 1] : 0.0;
        }
        coaxialMatrix[row][column] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * calcL * calcR * this.factorB * this.factorB * this.factorC * this.factorC;
    }

    /**
     * Helices (row, split) and (split+2, column-1), leaving base split+1 and base column unpaired;
     * factorC twice.
     */
    public void drawBlockU(int row, int column, int split, int energy, int pairEnergy, int stackEnergy) {
        double calcL = forward[row][split];
        double calcR = forward[split + 2][column - 1];
        if (this.constrained && (constraints == null || (constraints[row][split] != -1 && constraints[split + 2][column - 1] != -1))) {
            calcL = row < length - 1 && split > 0 ? this.pairEnergies[
                    this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[split]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[split - 1]
                    ] * this.forward[row + 1][split - 1] : 0.0;
            calcR = split + 2 < length - 1 && column > 1 ? this.pairEnergies[
                    this.sequenceCodes[split + 2] + this.alphabetSize * this.sequenceCodes[column - 1]][this.sequenceCodes[split + 3] + this.alphabetSize * this.sequenceCodes[column - 2]
                    ] * this.forward[split + 3][column - 2] : 0.0;
        }
        coaxialMatrix[row][column] += Math.pow(boltzmannFactor, (energy + pairEnergy + stackEnergy) / 10.0) * calcL * calcR * this.factorB * this.factorB * this.factorC * this.factorC;
    }

    /**
     * Extends outerMatrix by one unpaired base at the left end, reusing the cell that starts at
     * left+1 times factorC; at the last position nothing is added.
     */
    public void drawLineD(int left, int candidate) {
      outerMatrix[left][candidate]  += left < length - 1 ? outerMatrix[left + 1][candidate] * this.factorC : 0.0f;
    }

    /**
     * Same left extension for outerBackward; the cell at left+1 must already be complete, so left
     * must be filled downward from higher positions.
     */
    public void drawLineA(int left, int candidate) {
      outerBackward[left][candidate]  += left<length-1?outerBackward[left + 1][candidate]* this.factorC :0;
    }

    /**
     * Copies the single-helix segment weights into backward; call after
     * outerBackward[left][candidate] is complete.
     */
    public void drawLineC(int left, int candidate) {
      this.backward[left][candidate] +=  this.outerBackward[left][candidate];
    }

    /**
     * Extends backward by one unpaired base at the right end, from the cell ending at candidate-1,
     * times factorC; at candidate 0 nothing is added.
     */
    public void drawLineB(int left, int candidate) {
      this.backward[left][candidate] += candidate>0 ? this.backward[left][candidate -1]* this.factorC  : 0.0f;
    }

    /**
     * Adds the two-helix side-by-side weights into outerMatrix; call after drawBlockS-U have
     * finished this cell.
     */
    public void drawLineE(int left, int candidate) {
      this.outerMatrix[left][candidate] +=  this.coaxialMatrix[left][candidate];
    }

    /**
     * Extends outerForward by one unpaired base at the right end, from the cell ending at
     * candidate-1, times factorC.
     */
    public void drawLineF(int left, int candidate) {
      outerForward[left][candidate] += candidate > 0 ? outerForward[left][candidate -1]* this.factorC :0;
    }
    /**
     * Adds the finished outerMatrix cell into outerForward; must follow every method that writes
     * outerMatrix[left][candidate].
     */
    public void drawLineG(int left, int candidate) {
      outerForward[left][candidate] += outerMatrix[left][candidate];        
    }

    /**
     * Adds segments whose first helix starts at row and ends at center, followed by a segment
     * center+1..offset taken from outerMatrix or outerBackward; the first part covers a
     * side-by-side helix pair from coaxialMatrix, the second a single helix weighted 1 or
     * multiloopFactor by canPair.
     */
    public void drawColumnW(int row, int offset, int center) {
        double calc = forward[row][center];
        if (this.constrained && (constraints == null || constraints[row][center] != -1)) {
            calc  = row<length-1 && center > 0 ? this.pairEnergies[
                    this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[center]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[center- 1]
                    ] * this.forward[row + 1][center - 1]:0;
        }
      // center must be below offset, or center+1 would read past the segment; the coaxial part
      // carries no extra factorB because drawBlockS-U already applied it.
      outerMatrix[row][offset] += (this.coaxialMatrix[row][center] * (outerMatrix[center+1][offset]  +outerBackward[center+1][offset])) + (this.canPair[this.sequenceCodes[row]][this.sequenceCodes[center]] ? 1 : this.multiloopFactor) * calc  * (outerMatrix[center+1][offset]  +outerBackward[center+1][offset])* this.factorB;
    }

    /**
     * First helix (row+1, center) with base row dangling, weighted by the bulge table keyed by the
     * helix and base row, and factorC for the extra base.
     */
    public void drawColumnX(int row, int offset, int center) {
        double calc = forward[row + 1][center];
        if (this.constrained && (constraints == null || constraints[row + 1][center] != -1)) {
            calc = row < length - 2 && center > 0 ? this.pairEnergies[
                    this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[center]][this.sequenceCodes[row + 2] + this.alphabetSize * this.sequenceCodes[center - 1]
                    ] * this.forward[row + 2][center - 1] : 0;
        }
        outerMatrix[row][offset] += (this.canPair[this.sequenceCodes[row + 1]][this.sequenceCodes[center]] ? 1.0 : this.multiloopFactor)
                * bulgeEnergies[this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[center]][this.sequenceCodes[row]]
                * calc * (outerMatrix[center + 1][offset] + outerBackward[center + 1][offset]) * this.factorB * this.factorC;
    }

    /**
     * First helix (row, center-1) with base center dangling after it, weighted by
     * pairStackEnergies.
     */
    public void drawColumnY(int row, int offset, int center) {
        double calc = forward[row][center - 1];
        if (this.constrained && (constraints == null || constraints[row][center - 1] != -1)) {
            calc = row < length - 1 && center > 1 ? this.pairEnergies[
                    this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[center - 1]][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[center - 2]
                    ] * this.forward[row + 1][center - 2] : 0;
        }
        outerMatrix[row][offset] += (this.canPair[this.sequenceCodes[row]][this.sequenceCodes[center - 1]] ? 1.0 : this.multiloopFactor)
                * pairStackEnergies[this.sequenceCodes[center - 1] + this.alphabetSize * this.sequenceCodes[row]][this.sequenceCodes[center]]
                * calc * (outerMatrix[center + 1][offset] + outerBackward[center + 1][offset]) * this.factorB * this.factorC;
    }

    /**
     * First helix (row+1, center-1) with both base row and base center dangling, using both
     * dangling-base tables.
     */
    public void drawColumnZ(int row, int offset, int center) {
        double calc = forward[row + 1][center - 1];
        if (this.constrained && (constraints == null || constraints[row + 1][center - 1] != -1)) {
            calc = row < length - 2 && center > 1 ? this.pairEnergies[
                    this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[center - 1]][this.sequenceCodes[row + 2] + this.alphabetSize * this.sequenceCodes[center - 2]
                    ] * this.forward[row + 2][center - 2] : 0;
        }
        outerMatrix[row][offset] += (this.canPair[this.sequenceCodes[row + 1]][this.sequenceCodes[center - 1]] ? 1.0 : this.multiloopFactor)
                * pairStackEnergies[this.sequenceCodes[center - 1] + this.alphabetSize * this.sequenceCodes[row + 1]][this.sequenceCodes[center]]
                * calc * bulgeEnergies[this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[center - 1]][this.sequenceCodes[row]]
                * (outerMatrix[center + 1][offset] + outerBackward[center + 1][offset]) * this.factorB * this.factorC;
    }

    /**
     * Adds a single helix closing exactly at (row, column) to outerBackward, times factorB, and by
     * multiloopFactor when center is positive.
     */
    public void drawRowS(int row, int column, int center) {
        double calc = forward[row][column];
        if (this.constrained && (constraints == null || constraints[row][column] != -1)) {
            calc  = row < length - 1 && column > 0 ? this.pairEnergies[
                    this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[column]
                    ][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[column - 1]
                    ] * this.forward[row + 1][column - 1]:0;
        }
        outerBackward[row][column] += ( center > 0 ? multiloopFactor : 1.0) * calc * this.factorB;
    }
    /**
     * Helix (row, column-1) with base column dangling after it, weighted by pairStackEnergies and
     * factorC.
     */
    public void drawRowT(int row, int column, int center) {
         double foo = this.forward[row][column - 1];
         if (this.constrained && (constraints == null || constraints[row][column - 1] != -1)) {
             foo  = row < length-1 && column > 1 ? this.pairEnergies[
                     this.sequenceCodes[row] + this.alphabetSize * this.sequenceCodes[column- 1]
                     ][this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[column - 2]
                     ] * this.forward[row + 1][column - 2]:0;
         }
        outerBackward[row][column] += pairStackEnergies[this.sequenceCodes[column - 1] + this.alphabetSize * this.sequenceCodes[row]][this.sequenceCodes[column]] * ( center > 0 ? multiloopFactor : 1.0) * foo * this.factorB * this.factorC;
    }
    /**
     * Helix (row+1, column) with base row dangling before it, weighted by the bulge table and
     * factorC.
     */
    public void drawRowU(int row, int column, int center) {
        double foo =this.forward[row + 1][column];
        if (this.constrained && (constraints == null || constraints[row + 1][column] != -1)) {
            foo  = row < length-2 && column > 0 ? this.pairEnergies[
                    this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[column]
                    ][this.sequenceCodes[row + 2] + this.alphabetSize * this.sequenceCodes[column - 1]
                    ] * this.forward[row + 2][column - 1]:0;
        }
        outerBackward[row][column] += this.bulgeEnergies[this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[column]][this.sequenceCodes[row]] * ( center > 0 ? multiloopFactor : 1.0) * foo * this.factorB * this.factorC;
    }
    /**
     * Helix (row+1, column-1) with both end bases dangling, so both dangling-base weights and
     * factorC twice apply.
     */
    public void drawRowV(int row, int column, int center) {
      double foo = this.forward[row + 1][column - 1];
      if (this.constrained && (constraints == null || constraints[row + 1][column - 1] != -1)) {
          foo  = row < length-2 && column > 1 ? this.pairEnergies[
                  this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[column - 1]
                  ][this.sequenceCodes[row + 2] + this.alphabetSize * this.sequenceCodes[column - 2]
                  ] * this.forward[row + 2][column - 2]:0;
      }
        this.outerBackward[row][column] +=   this.bulgeEnergies[this.sequenceCodes[row + 1] + this.alphabetSize * this.sequenceCodes[column - 1]][this.sequenceCodes[row]]
                                              * this.pairStackEnergies[this.sequenceCodes[column - 1] + this.alphabetSize * this.sequenceCodes[row + 1]][this.sequenceCodes[column]] * (center > 0 ? this.multiloopFactor : 1.0) * foo * this.factorB * this.factorC * this.factorC;
    }

    /**
     * Probability that the two positions are paired with each other.
     */
    public double getScore(int row, int column) {
        // Orders the positions so i < j, then weights the pair by an inner stacking step (calcL)
        // and, when possible, an outer one (calcR) on the exterior side.
        if(this.constrained){
            int i = row < column ? row : column;
            int j = row < column ?  column : row;
            double calcL  = this.pairEnergies[
                    this.sequenceCodes[i] + this.alphabetSize * this.sequenceCodes[j]
                    ][this.sequenceCodes[i + 1] + this.alphabetSize * this.sequenceCodes[j- 1]
                    ] * this.forward[i + 1][j - 1];
            // The outer step exists only when j+1 and i-1 both lie inside the sequence;
            // subtracting calcL*calcR removes the case counted in both products, as in
            // inclusion-exclusion.
            if(j < length - 1 && i > 0){
              double calcR  =  this.pairEnergies[
                      this.sequenceCodes[j] + this.alphabetSize * this.sequenceCodes[i]
                      ][this.sequenceCodes[j + 1] + this.alphabetSize * this.sequenceCodes[i- 1]
                      ] * this.forward[j + 1][i - 1];
              return (calcL * forward[j][i] + calcR * forward[i][j] - calcL * calcR) / rightPartition[sequence.getLength() - 1];
            }
            // With i = 0 or j = length-1 no outer stacking step is possible, so only the inner one
            // counts.
            return calcL * forward[j][i] / rightPartition[sequence.getLength() - 1];
        }
        // Unconstrained, the inside weight times the outside weight over the total; swapping row
        // and column gives the same product, so the score is symmetric.
        return forward[row][column] * forward[column][row] / rightPartition[sequence.getLength() - 1];
    }

    /**
     * Returns 1 minus the summed pair probabilities of row with every compatible column, which is
     * the probability that row stays unpaired.
     */
    public double getValue(int row){
        double value = 0;
        byte thisCode = this.sequenceCodes[row];
        // A position never pairs with itself here, since twice a code can never equal 3 or 5.
        for(int column = 0; column < length; column++) {
            // codes summing to 3 or 5 can pair
            if(thisCode + this.sequenceCodes[column]==3 || thisCode + this.sequenceCodes[column]==5)
              value += this.getScore(row, column);
        }
        return 1 - value;
    }

    /**
     * Builds an integer percent matrix over the upper triangle only, for pairs at least three
     * positions apart; the int cast truncates, so a probability of 0.237 becomes 23 and values
     * below 0.01 become 0.
     */
    public DotPlotCalculator getCalculator() {
        // Cells with j < i + 3, including the whole lower triangle, keep Java's default 0.
        int[][] scoreMatrix = new int[sequence.getLength()][sequence.getLength()];
        for(int i = 0; i < scoreMatrix.length; i++) {
            for(int j = i + 3; j < scoreMatrix.length; j++)
                scoreMatrix[i][j] = (int)(100.0 * (getScore(i, j)));
        }

        // The result carries the sequence's name with the matrix, for use in dot plot output.
        return new DotPlotScoreMatrix(sequence.getName(), scoreMatrix);
    }
    /**
     * Returns a copy of the suffix weights, so callers cannot alter the arrays the probabilities
     * are computed from.
     */
    public double[] getLeftPartitionFactors(){
    return leftPartition.clone();
    }
    /**
     * Returns a copy of the prefix weights; its last entry is the total weight used as denominator
     * in getScore.
     */
    public double[] getRightPartitionFactors(){
    return rightPartition.clone();
    }

    /**
     * Stores a copy of the codes, so later changes to the caller's array have no effect; must be
     * called before any method that reads sequenceCodes.
     */
    public void setData(byte[] codes) {
      this.sequenceCodes = codes.clone();
    }

    /**
     * Switches the stacked-replacement mode that every method checks through the constrained flag.
     */
    public void setVisible(boolean b) {
      this.constrained = b;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later edits to it change the results
     * of later fill calls; null is allowed and makes the stacked replacement apply to every cell.
     */
    public void setMatrix(int[][] constraints) {
      this.constraints = constraints;
    }



}
