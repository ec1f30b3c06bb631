/*
 * Sums Boltzmann weights over the subsequences of one sequence and turns them into base-pair and
 * unpaired probabilities; each weight is boltzmannFactor raised to a model energy divided by 10. A
 * caller drives the recursion: after setSequenceBytes and initTables, it calls the add, update and
 * accumulate methods cell by cell, and most of them add one kind of term to one table cell from
 * cells finished earlier. zMatrix holds pair terms, other tables hold region sums that those terms
 * read back, and leftFactors and rightFactors hold prefix and suffix sums. Sums are kept in
 * BigDecimal, with double mirrors as a fast path until a value overflows. pairProbability and
 * computeDotPlot divide by leftFactors at the last index.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.math.misc.NumericTools;
import com.zalvevio.api.free.datatypes.bioinformatics.dotplot.DotPlotCalculator;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Arrays;

/**
 * Every sum lives in a BigDecimal table, and the double arrays beside zMatrix, zPaired and
 * zExteriorCumulative are mirrors read on the fast path. updateE, the updateD methods and the
 * updateI methods write their double result over the BigDecimal cell whenever it stays finite, so
 * each mirror must match its table before those methods run.
 */
public class PartitionFunction implements PartitionModel {
   /**
    * Indexed [i][j] by sequence positions. addSingleTerm, addLeftTerm, addPairedTerm, the
    * addClosingTerm methods and the addInterior methods add terms built from cells with inner
    * indices. The addExterior and addFlank methods add products of rightFactors and leftFactors.
    * pairProbability multiplies the two cells [i][j] and [j][i].
    */
   private BigDecimal[][] zMatrix;
   /**
    * Double copy of zMatrix, refreshed only by flushPendingTerm. Once a cell passes the double
    * range it reads as Infinity, which sends addPairedTerm and the update methods to their
    * BigDecimal path.
    */
   private double[][] zMatrixDouble;
   /**
    * After addC and accumulateC, zPairedMatrix[i][j] equals zPaired[i][j] plus multiloopFactor
    * times zPairedMatrix[i][j-1]; the addInterior methods read it together with zCumulativeMatrix.
    */
   private BigDecimal[][] zPairedMatrix;
   /**
    * Written only by updateE and the updateD methods, and each of them also sets
    * zPairedDouble[i][j] to the same value, so the two stay in step.
    */
   private BigDecimal[][] zPaired;
   private double[][] zPairedDouble;
   /**
    * Filled by the accumulateFPair methods, each adding a product of two zMatrix cells that split
    * [i][j] at k; addH and updateIOne read it.
    */
   private BigDecimal[][] zExteriorMatrix;
   /**
    * After addG and accumulateG, zCumulativeMatrix[i][j] equals zExteriorCumulative[i][j] plus
    * multiloopFactor times zCumulativeMatrix[i][j-1]; the addClosingTerm methods read it.
    */
   private BigDecimal[][] zCumulativeMatrix;
   /**
    * accumulateH and addH change this table without touching zExteriorDouble. syncIDouble must run
    * for the cell before an updateI method, because those rebuild the cell from the double mirror
    * and would drop any part that was never synced.
    */
   private BigDecimal[][] zExteriorCumulative;
   private double[][] zExteriorDouble;
   /**
    * leftFactors[x] accumulates from leftFactors at lower indices and rightFactors[x] from
    * rightFactors at higher ones, and a neighbour beyond either end counts as 1.
    * leftFactors[length-1] is the total that pairProbability divides by.
    */
   private BigDecimal[] leftFactors;
   private BigDecimal[] rightFactors;
   /**
    * Holds only the constant; the temperature multiplies in when boltzmannFactor is formed.
    */
   private final double kT;
   /**
    * Weight for ten energy units: energy 20 gives its square, energy -10 its reciprocal and energy
    * 0 gives 1.
    */
   private double boltzmannFactor;
   private double stackFactor;
   private double multiloopFactor;
   private double unpairedFactor;
   private Sequence sequence;
   private int length;
   /**
    * Scratch fields that each accumulateRight or accumulateLeft method sets before use; no value
    * carries over between calls.
    */
   private BigDecimal tempRight;
   private BigDecimal tempLeft;
   /**
    * The row is the outer pair key a + alphabetSize*b and the column the inner pair key. Entries
    * stay 0.0 unless both pairs have codes summing to 3 or 5, so a lookup on any other combination
    * makes the whole term it multiplies 0.
    */
   private double[][] stackWeights;
   /**
    * Both tables are keyed by the first two bulgeEnergy arguments as first + alphabetSize*second,
    * with the third argument as column; rows whose codes do not sum to 3 or 5 stay 0.0.
    */
   private double[][] bulgeWeights;
   private double[][] interiorWeights;
   /**
    * Multiplied in where an energy argument is positive, or in the updateI methods where canPair
    * is false; terminalFactorDouble is its double copy for the fast paths.
    */
   private BigDecimal terminalFactor;
   private double terminalFactorDouble;
   private byte alphabetSize;
   /**
    * Each code must lie in 0 to alphabetSize-1, since codes are used directly as table indices.
    */
   private byte[] sequenceBytes;
   /**
    * When true, most readers replace zMatrix[p][q] with the stackWeights entry for (p,q) over
    * (p+1,q-1) times zMatrix[p+1][q-1].
    */
   private boolean constrained;
   // true where the pair of nucleotides carries no terminal penalty
   private boolean[][] canPair;
   /**
    * A null array lets that replacement apply everywhere it is checked; an entry of -1 at [p][q]
    * keeps the plain zMatrix[p][q]. Only some methods consult it.
    */
   private int[][] constraints;
   // Boltzmann weights for loop energies from -49 upwards, indexed with an offset of 49
   private double[] loopWeightTable;
   // contributions summed in double precision until they are flushed into zMatrix
   private double pendingDouble;
   /**
    * DECIMAL128 rounds to 34 significant digits, while BigDecimal's exponent range lets sums grow
    * past the double limit near 1.8e308.
    */
   private MathContext mathContext;
   public static int guard = 0;

   public PartitionFunction(double temperature, EnergyModel model, Sequence sequence) {
      this.kT = 1.3806503D * NumericTools.pow10(-23);
      this.mathContext = MathContext.DECIMAL128;
      // For a positive temperature, a higher temperature brings the exponent toward 0 and
      // boltzmannFactor toward 1, which flattens every derived weight.
      this.boltzmannFactor = Math.exp(-6.95D * NumericTools.pow10(-21) / (this.kT * (double)temperature));
      // Each model value is divided by 10 before the power: a value of 10 makes the factor equal
      // boltzmannFactor, and 0 makes it 1.
      this.stackFactor = Math.pow(this.boltzmannFactor, (double)model.getLimit() / 10.0D);
      this.multiloopFactor = Math.pow(this.boltzmannFactor, (double)model.getCount() / 10.0D);
      this.unpairedFactor = Math.pow(this.boltzmannFactor, (double)model.getOffset() / 10.0D);
      this.sequence = sequence;
      this.length = sequence.getLength();
      // Fixed at construction as the weight of pairValue for codes 0 and 3, then reused for every
      // term whose flag asks for it.
      this.terminalFactor = new BigDecimal(Math.pow(this.boltzmannFactor, (double)model.pairValue((byte)0, (byte)3) / 10.0D));
      this.terminalFactorDouble = this.terminalFactor.doubleValue();
      this.alphabetSize = sequence.getAlphabet().size();
      this.canPair = new boolean[this.alphabetSize][this.alphabetSize];
      // alphabetSize*(alphabetSize+1) rows cover the largest key, alphabetSize-1 +
      // alphabetSize*(alphabetSize-1), which is alphabetSize squared minus 1.
      this.interiorWeights = new double[this.alphabetSize * (this.alphabetSize + 1)][this.alphabetSize];
      this.bulgeWeights = new double[this.alphabetSize * (this.alphabetSize + 1)][this.alphabetSize];
      this.stackWeights = new double[this.alphabetSize * (this.alphabetSize + 1)][this.alphabetSize * (this.alphabetSize + 1)];

      // Walks every ordered pair of codes (loopLength, start).
      for(byte loopLength = 0; loopLength < this.alphabetSize; ++loopLength) {
         for(byte start = 0; start < this.alphabetSize; ++start) {
            // canPair is filled for every code pair, not only those that get weights below.
            this.canPair[loopLength][start] = model.pairValue(loopLength, start) == 0;
            // Only pairs whose codes sum to 3 or 5 get weights; for the rest the three weight
            // tables keep 0.0.
            if(loopLength + start == 3 || loopLength + start == 5) {
               for(int i = 0; i < this.alphabetSize; ++i) {
                  // interiorWeights passes (loopLength, start) and bulgeWeights passes (start,
                  // loopLength), with the last flag differing. Each stores under first +
                  // alphabetSize*second, so both tables share one key layout.
                  this.interiorWeights[loopLength + this.alphabetSize * start][i] = Math.pow(this.boltzmannFactor, (double)model.bulgeEnergy(loopLength, start, (byte)i, false) / 10.0D);
                  this.bulgeWeights[start + this.alphabetSize * loopLength][i] = Math.pow(this.boltzmannFactor, (double)model.bulgeEnergy(start, loopLength, (byte)i, true) / 10.0D);

                  for(byte j = 0; j < this.alphabetSize; ++j) {
                     // The inner pair must also sum to 3 or 5. stackEnergy receives the outer
                     // codes first and last and the inner codes between them.
                     if(i + j == 3 || i + j == 5) {
                        this.stackWeights[loopLength + this.alphabetSize * start][i + this.alphabetSize * j] = Math.pow(this.boltzmannFactor, (double)model.stackEnergy(loopLength, (byte)i, j, start) / 10.0D);
                     }
                  }
               }
            }
         }
      }

      // The 177 entries cover energies -49 through 127 (the fill value of the byte tables, which the
      // 2x2 loop table keeps without its data file) at index e + 49. For example, energy 0 lands
      // on index 49 with weight 1.0, and energy 127 on the last index, 176.
      this.loopWeightTable = new double[177];

      for(int i = 0; i < this.loopWeightTable.length; ++i) {
         this.loopWeightTable[i] = Math.pow(this.boltzmannFactor, ((double)i - 49.0D) / 10.0D);
      }

   }

   /**
    * Allocates every table at length by length and zeroes the BigDecimal ones, while the double
    * tables start at 0.0. It must run after construction and before any method touches a table,
    * and calling it again discards all sums. pendingDouble is not reset here, so a total left
    * unflushed would carry into the next run.
    */
   public void initTables() {
      this.zMatrix = new BigDecimal[this.length][this.length];
      this.zMatrixDouble = new double[this.length][this.length];
      this.zPairedMatrix = new BigDecimal[this.length][this.length];
      this.zPaired = new BigDecimal[this.length][this.length];
      this.zPairedDouble = new double[this.length][this.length];
      this.zCumulativeMatrix = new BigDecimal[this.length][this.length];
      this.zExteriorCumulative = new BigDecimal[this.length][this.length];
      this.zExteriorDouble = new double[this.length][this.length];
      this.zExteriorMatrix = new BigDecimal[this.length][this.length];
      this.rightFactors = new BigDecimal[this.length];
      this.leftFactors = new BigDecimal[this.length];
      // One zero instance fills every slot; this works because BigDecimal is immutable and each
      // add returns a new object.
      Arrays.fill(this.leftFactors, new BigDecimal(0));
      Arrays.fill(this.rightFactors, new BigDecimal(0));

      for(int i = 0; i < this.length; ++i) {
         Arrays.fill(this.zExteriorCumulative[i], new BigDecimal(0));
         Arrays.fill(this.zMatrix[i], new BigDecimal(0));
         Arrays.fill(this.zPairedMatrix[i], new BigDecimal(0));
         Arrays.fill(this.zPaired[i], new BigDecimal(0));
         Arrays.fill(this.zCumulativeMatrix[i], new BigDecimal(0));
         Arrays.fill(this.zExteriorMatrix[i], new BigDecimal(0));
      }

      // Seeds up to three prefix sums: leftFactors[0] becomes 1 from the boundary value, then
      // leftFactors[1] and [2] each take 1 from the one before. For a length of 2 only [0] and [1]
      // are set.
      for(int i = 0; i < Math.min(3, this.length); ++i) {
         this.accumulateLeftFactor(i);
      }

   }

   /**
    * Adds boltzmannFactor^(energy/10) straight to zMatrix[i][j], so energy -30 adds
    * boltzmannFactor^-3. zMatrixDouble does not see it until flushPendingTerm.
    */
   public void addSingleTerm(int i, int j, int energy) {
      this.zMatrix[i][j] = this.zMatrix[i][j].add(new BigDecimal(Math.pow(this.boltzmannFactor, (double)energy / 10.0D)), this.mathContext);
   }

   /**
    * Adds the stacking weight of (i,j) over (i+1,j-1) times zMatrix[i+1][j-1], so that inner cell
    * must be complete first. A code pair outside the 3-or-5 rule gives weight 0 and adds nothing.
    */
   public void addLeftTerm(int i, int j, int energy) {
      BigDecimal energyFactor = new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]]);
      this.zMatrix[i][j] = this.zMatrix[i][j].add(energyFactor.multiply(this.zMatrix[i + 1][j - 1], this.mathContext), this.mathContext);
   }

   /**
    * Adds the loop weight for energy times the inner pair (iPlus1, jMinus1). While the inner value
    * fits in a double, the product goes into pendingDouble rather than zMatrix[i][j], and it
    * counts only once flushPendingTerm(i, j) runs. energy must lie between -49 and 127, the range
    * of loopWeightTable; any other value throws ArrayIndexOutOfBoundsException.
    */
   public void addPairedTerm(int i, int j, int iPlus1, int jMinus1, int energy) {
      double pairWeight;
      // The assignment inside the test loads the inner double. Infinity or NaN there means the
      // inner cell passed the double range, and the BigDecimal branch below takes over.
      if(!Double.isInfinite(pairWeight = this.zMatrixDouble[iPlus1][jMinus1]) && !Double.isNaN(pairWeight)) {
         // In constrained mode the inner value is rebuilt one level deeper: the stacking weight of
         // (iPlus1,jMinus1) over the next pair, times zMatrixDouble at [iPlus1+1][jMinus1-1].
         pairWeight = this.constrained?this.stackWeights[this.sequenceBytes[iPlus1] + this.alphabetSize * this.sequenceBytes[jMinus1]][this.sequenceBytes[iPlus1 + 1] + this.alphabetSize * this.sequenceBytes[jMinus1 - 1]] * this.zMatrixDouble[iPlus1 + 1][jMinus1 - 1]:pairWeight;
         // A sum that would overflow the double goes straight into zMatrix in BigDecimal instead.
         double loopWeight = this.loopWeightTable[energy + 49];
         // For example, with pendingDouble at 1e308 and a product of 1e308 the sum is Infinity, so
         // the product goes to zMatrix and pendingDouble keeps 1e308.
         if(Double.isInfinite(this.pendingDouble + loopWeight * pairWeight)) {
            this.zMatrix[i][j] = this.zMatrix[i][j].add(new BigDecimal(loopWeight).multiply(new BigDecimal(pairWeight), this.mathContext), this.mathContext);
         } else {
            this.pendingDouble += loopWeight * pairWeight;
         }
      } else {
         // Here the inner value comes from zMatrix itself, with the same constrained rebuild. That
         // rebuilt product is formed without MathContext, so it stays exact until the add rounds
         // it.
         BigDecimal pairFactorBig = this.zMatrix[iPlus1][jMinus1];
         if(this.constrained) {
            pairFactorBig = new BigDecimal(this.stackWeights[this.sequenceBytes[iPlus1] + this.alphabetSize * this.sequenceBytes[jMinus1]][this.sequenceBytes[iPlus1 + 1] + this.alphabetSize * this.sequenceBytes[jMinus1 - 1]]).multiply(this.zMatrix[iPlus1 + 1][jMinus1 - 1]);
         }

         this.zMatrix[i][j] = this.zMatrix[i][j].add(new BigDecimal(this.loopWeightTable[energy + 49]).multiply(pairFactorBig, this.mathContext), this.mathContext);
      }

   }

   /**
    * Ends the sum for cell (i,j): the pending double total joins zMatrix[i][j] and is cleared. It
    * must run before addPairedTerm starts on another cell, or that cell's terms would be credited
    * here. The mirror refresh below also picks up what the other adders wrote, so this call should
    * follow all of them.
    */
   public void flushPendingTerm(int i, int j) {
      if(this.pendingDouble != 0.0D) {
         this.zMatrix[i][j] = this.zMatrix[i][j].add(new BigDecimal(this.pendingDouble), this.mathContext);
         this.pendingDouble = 0.0D;
      }

      // doubleValue gives Infinity once the cell passes the double range, which is the signal that
      // later addPairedTerm and update calls test for.
      this.zMatrixDouble[i][j] = this.zMatrix[i][j].doubleValue();
   }

   /**
    * Adds stackFactor*unpairedFactor times zCumulativeMatrix[i+1][j-1], times terminalFactor when
    * energy is positive. energy only acts as a flag, so 7 and 1 give the same term, and 0 or any
    * negative value gives factor 1.
    */
   public void addClosingTerm(int i, int j, int energy) {
      this.zMatrix[i][j] = this.zMatrix[i][j].add((new BigDecimal(this.stackFactor * this.unpairedFactor)).multiply(this.zCumulativeMatrix[i + 1][j - 1], this.mathContext).multiply(energy > 0?this.terminalFactor:new BigDecimal(1), this.mathContext), this.mathContext);
   }

   /**
    * Like addClosingTerm, but position i+1 is left out: the region starts at i+2, and the term
    * gains bulgeWeights keyed s[i] + alphabetSize*s[j] at column s[i+1] plus one multiloopFactor.
    */
   public void addClosingTermLeftShift(int i, int j, int energy) {
      this.zMatrix[i][j] = this.zMatrix[i][j].add((new BigDecimal(this.bulgeWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1]] * this.stackFactor * this.unpairedFactor * this.multiloopFactor)).multiply(this.zCumulativeMatrix[i + 2][j - 1], this.mathContext).multiply(energy > 0?this.terminalFactor:new BigDecimal(1), this.mathContext), this.mathContext);
   }

   /**
    * The region ends at j-2 and the weight is interiorWeights keyed s[j] + alphabetSize*s[i] at
    * column s[j-1], again with one multiloopFactor. The key puts s[j] first, the reverse of the
    * bulge lookup.
    */
   public void addClosingTermRightShift(int i, int j, int energy) {
      this.zMatrix[i][j] = this.zMatrix[i][j].add((new BigDecimal(this.interiorWeights[this.sequenceBytes[j] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[j - 1]] * this.stackFactor * this.unpairedFactor * this.multiloopFactor)).multiply(this.zCumulativeMatrix[i + 1][j - 2], this.mathContext).multiply(energy > 0?this.terminalFactor:new BigDecimal(1), this.mathContext), this.mathContext);
   }

   /**
    * Both ends shifted: region [i+2][j-2], both neighbour weights, and multiloopFactor squared,
    * one factor per left-out position.
    */
   public void addClosingTermBothShifts(int i, int j, int energy) {
      this.zMatrix[i][j] = this.zMatrix[i][j].add((new BigDecimal(this.interiorWeights[this.sequenceBytes[j] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[j - 1]] * this.bulgeWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1]] * this.stackFactor * this.unpairedFactor * this.multiloopFactor * this.multiloopFactor)).multiply(this.zCumulativeMatrix[i + 2][j - 2], this.mathContext).multiply(energy > 0?this.terminalFactor:new BigDecimal(1), this.mathContext), this.mathContext);
   }

   /**
    * Adds a term for an inner pair (i+1,k) beside the region k+1..j-1, whose weight is
    * zPairedMatrix plus zCumulativeMatrix at [k+1][j-1]. The three energies are summed before the
    * power, so 10, -20 and 5 give boltzmannFactor^-0.5. The product carries stackFactor once and
    * unpairedFactor twice.
    */
   public void addInteriorLeft(int i, int j, int k, int eiP1, int eP1j, int eP1jm1) {
      BigDecimal addTerm = this.zMatrix[i + 1][k];
      // With constrained set, the pair value is rebuilt from the stack over (i+2,k-1) unless
      // constraints marks [i+1][k] with -1. Near the ends, where that deeper cell does not exist,
      // the term becomes 0.
      if(this.constrained && (this.constraints == null || this.constraints[i + 1][k] != -1)) {
         addTerm = i + 1 < this.length - 1 && k > 0?new BigDecimal(this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k - 1]]).multiply(this.zMatrix[i + 2][k - 1], this.mathContext):new BigDecimal(0);
      }

      this.zMatrix[i][j] = this.zMatrix[i][j].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eiP1 + (double)eP1j + (double)eP1jm1) / 10.0D))).multiply(addTerm).multiply(this.zPairedMatrix[k + 1][j - 1].add(this.zCumulativeMatrix[k + 1][j - 1]), this.mathContext).multiply(new BigDecimal(this.stackFactor * this.unpairedFactor * this.unpairedFactor), this.mathContext), this.mathContext);
   }

   /**
    * Same shape as addInteriorLeft, with the pair at (k,j-1) and the region i+1..k-1 on its left.
    * The constrained rebuild reads [k+1][j-2], and the term is 0 when k+1 reaches length or j is 1
    * or less.
    */
   public void addInteriorRight(int i, int j, int k, int eij, int eiP1, int ejM1) {
      BigDecimal addTerm = this.zMatrix[k][j - 1];
      if(this.constrained && (this.constraints == null || this.constraints[k][j - 1] != -1)) {
         addTerm = k + 1 < this.length && j > 1?new BigDecimal(this.stackWeights[this.sequenceBytes[k] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[k + 1] + this.alphabetSize * this.sequenceBytes[j - 2]]).multiply(this.zMatrix[k + 1][j - 2], this.mathContext):new BigDecimal(0);
      }

      this.zMatrix[i][j] = this.zMatrix[i][j].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)ejM1) / 10.0D))).multiply(addTerm, this.mathContext).multiply(this.zPairedMatrix[i + 1][k - 1].add(this.zCumulativeMatrix[i + 1][k - 1]), this.mathContext).multiply(new BigDecimal(this.stackFactor * this.unpairedFactor * this.unpairedFactor), this.mathContext), this.mathContext);
   }

   /**
    * Pair (i+2,k) with position i+1 left out and the region k+2..j-1, so k+1 is out too. The two
    * gaps cost multiloopFactor squared on top of the addInteriorLeft factors.
    */
   public void addInteriorShift(int i, int j, int k, int eiP1j, int eiP1jm1, int eP1jm1) {
      BigDecimal addTerm = this.zMatrix[i + 2][k];
      if(this.constrained && (this.constraints == null || this.constraints[i + 2][k] != -1)) {
         addTerm = i + 2 < this.length - 1 && k > 0?new BigDecimal(this.stackWeights[this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 3] + this.alphabetSize * this.sequenceBytes[k - 1]]).multiply(this.zMatrix[i + 3][k - 1], this.mathContext):new BigDecimal(0);
      }

      this.zMatrix[i][j] = this.zMatrix[i][j].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eiP1j + (double)eiP1jm1 + (double)eP1jm1) / 10.0D))).multiply(addTerm).multiply(this.zPairedMatrix[k + 2][j - 1].add(this.zCumulativeMatrix[k + 2][j - 1], this.mathContext), this.mathContext).multiply(new BigDecimal(this.stackFactor * this.unpairedFactor * this.unpairedFactor * this.multiloopFactor * this.multiloopFactor), this.mathContext), this.mathContext);
   }

   /**
    * Same pair (i+2,k) as addInteriorShift, but with the region k+1..j-2, so the left-out
    * positions are i+1 and j-1.
    */
   public void addInteriorShiftB(int i, int j, int k, int eiP1j, int eiP1jm1, int eP1jm1) {
      BigDecimal addTerm = this.zMatrix[i + 2][k];
      if(this.constrained && (this.constraints == null || this.constraints[i + 2][k] != -1)) {
         addTerm = i + 2 < this.length - 1 && k > 0?new BigDecimal(this.stackWeights[this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 3] + this.alphabetSize * this.sequenceBytes[k - 1]]).multiply(this.zMatrix[i + 3][k - 1], this.mathContext):new BigDecimal(0);
      }

      this.zMatrix[i][j] = this.zMatrix[i][j].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eiP1j + (double)eiP1jm1 + (double)eP1jm1) / 10.0D))).multiply(addTerm, this.mathContext).multiply(this.zPairedMatrix[k + 1][j - 2].add(this.zCumulativeMatrix[k + 1][j - 2], this.mathContext), this.mathContext).multiply(new BigDecimal(this.stackFactor * this.unpairedFactor * this.unpairedFactor * this.multiloopFactor * this.multiloopFactor), this.mathContext), this.mathContext);
   }

   /**
    * Pair (k,j-2) with j-1 left out and the region i+1..k-2, so k-1 is left out too;
    * multiloopFactor squared covers the two.
    */
   public void addInteriorPairA(int i, int j, int k, int eij, int e1, int e2) {
      BigDecimal addTerm = this.zMatrix[k][j - 2];
      if(this.constrained && (this.constraints == null || this.constraints[k][j - 2] != -1)) {
         addTerm = k + 1 < this.length && j > 2?new BigDecimal(this.stackWeights[this.sequenceBytes[k] + this.alphabetSize * this.sequenceBytes[j - 2]][this.sequenceBytes[k + 1] + this.alphabetSize * this.sequenceBytes[j - 3]]).multiply(this.zMatrix[k + 1][j - 3], this.mathContext):new BigDecimal(0);
      }

      this.zMatrix[i][j] = this.zMatrix[i][j].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)e1 + (double)e2) / 10.0D), this.mathContext)).multiply(addTerm, this.mathContext).multiply(this.zPairedMatrix[i + 1][k - 2].add(this.zCumulativeMatrix[i + 1][k - 2], this.mathContext), this.mathContext).multiply(new BigDecimal(this.stackFactor * this.unpairedFactor * this.unpairedFactor * this.multiloopFactor * this.multiloopFactor), this.mathContext), this.mathContext);
   }

   /**
    * Pair (k,j-2) with the region i+2..k-1, leaving out i+1 and j-1.
    */
   public void addInteriorPairB(int i, int j, int k, int eij, int e1, int e2) {
      BigDecimal addTerm = this.zMatrix[k][j - 2];
      if(this.constrained && (this.constraints == null || this.constraints[k][j - 2] != -1)) {
         addTerm = k + 1 < this.length && j > 2?new BigDecimal(this.stackWeights[this.sequenceBytes[k] + this.alphabetSize * this.sequenceBytes[j - 2]][this.sequenceBytes[k + 1] + this.alphabetSize * this.sequenceBytes[j - 3]]).multiply(this.zMatrix[k + 1][j - 3], this.mathContext):new BigDecimal(0);
      }

      this.zMatrix[i][j] = this.zMatrix[i][j].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)e1 + (double)e2) / 10.0D))).multiply(addTerm, this.mathContext).multiply(this.zPairedMatrix[i + 2][k - 1].add(this.zCumulativeMatrix[i + 2][k - 1], this.mathContext), this.mathContext).multiply(new BigDecimal(this.stackFactor * this.unpairedFactor * this.unpairedFactor * this.multiloopFactor * this.multiloopFactor), this.mathContext), this.mathContext);
   }

   /**
    * Adds an outside weight from the suffix sum rightFactors[i+1] and the prefix sum
    * leftFactors[j-1], times terminalFactor for a positive energy. At i = length-1 or j = 0 the
    * missing side counts as 1, so with both at the boundary the term is just 1 or terminalFactor.
    */
   public void addExteriorHead(int i, int j, int energy) {
      BigDecimal addTerm = (energy > 0?this.terminalFactor:new BigDecimal(1)).multiply((i < this.length - 1?this.rightFactors[i + 1]:new BigDecimal(1)).multiply(j > 0?this.leftFactors[j - 1]:new BigDecimal(1)), this.mathContext);
      this.zMatrix[i][j] = this.zMatrix[i][j].add(addTerm, this.mathContext);
   }

   /**
    * Like addExteriorHead, with position i+1 taken out of the suffix. Its weight comes from
    * bulgeWeights keyed s[i] + alphabetSize*s[j] at column s[i+1], and the suffix starts at i+2,
    * or is 1 when i is length-2. The method reads s[i+1], so i must be below length-1.
    */
   public void addExteriorStem(int i, int j, int energy) {
      BigDecimal addTerm = new BigDecimal(this.bulgeWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1]]);
      addTerm = addTerm.multiply(energy > 0?this.terminalFactor:new BigDecimal(1));
      addTerm = addTerm.multiply(i < this.length - 2?this.rightFactors[i + 2]:new BigDecimal(1), this.mathContext).multiply(j > 0?this.leftFactors[j - 1]:new BigDecimal(1), this.mathContext);
      this.zMatrix[i][j] = this.zMatrix[i][j].add(addTerm, this.mathContext);
   }

   /**
    * Prefix side shifted: position j-1 is weighted by interiorWeights keyed s[j] +
    * alphabetSize*s[i] at column s[j-1], and the prefix ends at j-2, or is 1 when j is 1 or less.
    */
   public void addExteriorStemB(int i, int j, int energy) {
      BigDecimal addTerm = new BigDecimal(this.interiorWeights[this.sequenceBytes[j] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[j - 1]]);
      addTerm = addTerm.multiply(energy > 0?this.terminalFactor:new BigDecimal(1), this.mathContext);
      addTerm = addTerm.multiply(i < this.length - 1?this.rightFactors[i + 1]:new BigDecimal(1), this.mathContext).multiply(j > 1?this.leftFactors[j - 2]:new BigDecimal(1), this.mathContext);
      this.zMatrix[i][j] = this.zMatrix[i][j].add(addTerm, this.mathContext);
   }

   /**
    * Both neighbours, i+1 and j-1, are weighted at once; the suffix starts at i+2 and the prefix
    * ends at j-2, each counting as 1 past the ends.
    */
   public void addExteriorBothStems(int i, int j, int energy) {
      BigDecimal addTerm = new BigDecimal(this.bulgeWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1]] * this.interiorWeights[this.sequenceBytes[j] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[j - 1]]);
      addTerm = addTerm.multiply(energy > 0?this.terminalFactor:new BigDecimal(1), this.mathContext).multiply(i < this.length - 2?this.rightFactors[i + 2]:new BigDecimal(1), this.mathContext).multiply(j > 1?this.leftFactors[j - 2]:new BigDecimal(1), this.mathContext);
      this.zMatrix[i][j] = this.zMatrix[i][j].add(addTerm, this.mathContext);
   }

   /**
    * Outside term with a second pair (i+1,k) right after i: the weight of the three summed
    * energies, times that pair, the suffix after k and the prefix before j. In constrained mode
    * the pair is rebuilt from [i+2][k-1], and constraints is not consulted.
    */
   public void addFlankLeft(int i, int j, int k, int eij, int eiP1, int eP1j) {
      BigDecimal pairEnergy = this.zMatrix[i + 1][k];
      if(this.constrained) {
         pairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k - 1]])).multiply(this.zMatrix[i + 2][k - 1], this.mathContext);
      }

      BigDecimal addTerm = (new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(pairEnergy, this.mathContext);
      addTerm = addTerm.multiply(k < this.length - 1?this.rightFactors[k + 1]:new BigDecimal(1), this.mathContext).multiply(j > 0?this.leftFactors[j - 1]:new BigDecimal(1), this.mathContext);
      this.zMatrix[i][j] = this.zMatrix[i][j].add(addTerm, this.mathContext);
   }

   /**
    * Second pair (k,j-1) just before j, with the prefix ending at k-1 and the suffix starting
    * after i.
    */
   public void addFlankRight(int i, int j, int k, int eij, int eiP1, int eP1j) {
      BigDecimal pairEnergy = this.zMatrix[k][j - 1];
      if(this.constrained) {
         pairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[k] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[k + 1] + this.alphabetSize * this.sequenceBytes[j - 2]])).multiply(this.zMatrix[k + 1][j - 2], this.mathContext);
      }

      BigDecimal addTerm = (new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(pairEnergy, this.mathContext);
      addTerm = addTerm.multiply(i < this.length - 1?this.rightFactors[i + 1]:new BigDecimal(1), this.mathContext).multiply(k > 0?this.leftFactors[k - 1]:new BigDecimal(1), this.mathContext);
      this.zMatrix[i][j] = this.zMatrix[i][j].add(addTerm, this.mathContext);
   }

   /**
    * Pair (k,j-2), so j-1 stands outside; the prefix ends at k-2, which leaves k-1 out as well.
    */
   public void addFlankRightShift(int i, int j, int k, int eij, int eiP1, int eP1j) {
      BigDecimal pairEnergy = this.zMatrix[k][j - 2];
      if(this.constrained) {
         pairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[k] + this.alphabetSize * this.sequenceBytes[j - 2]][this.sequenceBytes[k + 1] + this.alphabetSize * this.sequenceBytes[j - 3]])).multiply(this.zMatrix[k + 1][j - 3], this.mathContext);
      }

      BigDecimal addTerm = (new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(pairEnergy, this.mathContext);
      addTerm = addTerm.multiply(i < this.length - 1?this.rightFactors[i + 1]:new BigDecimal(1), this.mathContext).multiply(k > 1?this.leftFactors[k - 2]:new BigDecimal(1), this.mathContext);
      this.zMatrix[i][j] = this.zMatrix[i][j].add(addTerm, this.mathContext);
   }

   /**
    * Pair (k,j-2) with the prefix to k-1 and the suffix from i+2, leaving out j-1 and i+1.
    */
   public void addFlankRightShift2(int i, int j, int k, int eij, int eiP1, int eP1j) {
      BigDecimal pairEnergy = this.zMatrix[k][j - 2];
      if(this.constrained) {
         pairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[k] + this.alphabetSize * this.sequenceBytes[j - 2]][this.sequenceBytes[k + 1] + this.alphabetSize * this.sequenceBytes[j - 3]])).multiply(this.zMatrix[k + 1][j - 3], this.mathContext);
      }

      BigDecimal addTerm = (new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(pairEnergy, this.mathContext);
      addTerm = addTerm.multiply(i < this.length - 2?this.rightFactors[i + 2]:new BigDecimal(1), this.mathContext).multiply(k > 0?this.leftFactors[k - 1]:new BigDecimal(1), this.mathContext);
      this.zMatrix[i][j] = this.zMatrix[i][j].add(addTerm, this.mathContext);
   }

   /**
    * Pair (i+2,k) with the suffix from k+2 and the prefix to j-1, leaving out i+1 and k+1.
    */
   public void addFlankLeftShift(int i, int j, int k, int eij, int eiP1, int eP1j) {
      BigDecimal pairEnergy = this.zMatrix[i + 2][k];
      if(this.constrained) {
         pairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 3] + this.alphabetSize * this.sequenceBytes[k - 1]])).multiply(this.zMatrix[i + 3][k - 1], this.mathContext);
      }

      BigDecimal addTerm = (new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(pairEnergy, this.mathContext);
      addTerm = addTerm.multiply(k < this.length - 2?this.rightFactors[k + 2]:new BigDecimal(1), this.mathContext).multiply(j > 0?this.leftFactors[j - 1]:new BigDecimal(1));
      this.zMatrix[i][j] = this.zMatrix[i][j].add(addTerm, this.mathContext);
   }

   /**
    * Pair (i+2,k) with the suffix from k+1 and the prefix to j-2, leaving out i+1 and j-1.
    */
   public void addFlankLeftShift2(int i, int j, int k, int eij, int eiP1, int eP1j) {
      BigDecimal pairEnergy = this.zMatrix[i + 2][k];
      if(this.constrained) {
         pairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 3] + this.alphabetSize * this.sequenceBytes[k - 1]])).multiply(this.zMatrix[i + 3][k - 1], this.mathContext);
      }

      BigDecimal addTerm = (new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(pairEnergy, this.mathContext);
      addTerm = addTerm.multiply(k < this.length - 1?this.rightFactors[k + 1]:new BigDecimal(1), this.mathContext).multiply(j > 1?this.leftFactors[j - 2]:new BigDecimal(1), this.mathContext);
      this.zMatrix[i][j] = this.zMatrix[i][j].add(addTerm, this.mathContext);
   }

   /**
    * Extends the suffix sum with i unpaired: rightFactors[i] gains rightFactors[i+1], or 1 at the
    * last position. Because it reads i+1, calls run from the end down. With rightFactors[i] still
    * 0, a tail with no pairs gives 1 at every position.
    */
   public void accumulateRightFactor(int i) {
      this.rightFactors[i] = this.rightFactors[i].add(i < this.length - 1?this.rightFactors[i + 1]:new BigDecimal(1), this.mathContext);
   }

   /**
    * Adds suffixes that start with pair (i,j): the pair weight, times the suffix after j (1 when j
    * is last), times terminalFactor for a positive energy. rightFactors[j+1] must be final before
    * this call.
    */
   public void accumulateRightOuter(int i, int j, int energy) {
      this.tempRight = j < this.length - 1?this.rightFactors[j + 1]:new BigDecimal(1);
      BigDecimal pairEnergy = this.zMatrix[i][j];
      if(this.constrained) {
         pairEnergy = i + 1 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]]).multiply(this.zMatrix[i + 1][j - 1], this.mathContext):new BigDecimal(0);
      }

      this.rightFactors[i] = this.rightFactors[i].add((energy > 0?this.terminalFactor:new BigDecimal(1)).multiply(this.tempRight, this.mathContext).multiply(pairEnergy, this.mathContext), this.mathContext);
   }

   /**
    * The pair starts at i+1 with i in front of it, weighted by interiorWeights keyed s[i+1] +
    * alphabetSize*s[j] at column s[i]; the sum still lands in rightFactors[i].
    */
   public void accumulateRightPairOuter(int i, int j, int energy) {
      this.tempRight = j < this.length - 1?this.rightFactors[j + 1]:new BigDecimal(1);
      BigDecimal pairEnergy = this.zMatrix[i + 1][j];
      if(this.constrained) {
         pairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[j - 1]])).multiply(this.zMatrix[i + 2][j - 1], this.mathContext);
      }

      this.rightFactors[i] = this.rightFactors[i].add((energy > 0?this.terminalFactor:new BigDecimal(1)).multiply(new BigDecimal(this.interiorWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i]])).multiply(this.tempRight, this.mathContext).multiply(pairEnergy, this.mathContext), this.mathContext);
   }

   /**
    * Pair (i,j) with j+1 behind it, weighted by bulgeWeights keyed s[j] + alphabetSize*s[i] at
    * column s[j+1], with the suffix from j+2. The method reads s[j+1], so j must be below
    * length-1.
    */
   public void accumulateRightPairB(int i, int j, int energy) {
      this.tempRight = j < this.length - 2?this.rightFactors[j + 2]:new BigDecimal(1);
      BigDecimal pairEnergy = this.zMatrix[i][j];
      if(this.constrained) {
         pairEnergy = i + 1 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]]).multiply(this.zMatrix[i + 1][j - 1], this.mathContext):new BigDecimal(0);
      }

      this.rightFactors[i] = this.rightFactors[i].add((energy > 0?this.terminalFactor:new BigDecimal(1)).multiply(new BigDecimal(this.bulgeWeights[this.sequenceBytes[j] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[j + 1]])).multiply(this.tempRight, this.mathContext).multiply(pairEnergy, this.mathContext), this.mathContext);
   }

   /**
    * Pair (i+1,j) with both i and j+1 weighted, then the suffix from j+2.
    */
   public void accumulateRightPairC(int i, int j, int energy) {
      this.tempRight = j < this.length - 2?this.rightFactors[j + 2]:new BigDecimal(1);
      BigDecimal pairEnergy = this.zMatrix[i + 1][j];
      if(this.constrained) {
         pairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[j - 1]])).multiply(this.zMatrix[i + 2][j - 1], this.mathContext);
      }

      this.rightFactors[i] = this.rightFactors[i].add((energy > 0?this.terminalFactor:new BigDecimal(1)).multiply((new BigDecimal(this.interiorWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i]] * this.bulgeWeights[this.sequenceBytes[j] + this.alphabetSize * this.sequenceBytes[i + 1]][this.sequenceBytes[j + 1]])).multiply(this.tempRight, this.mathContext).multiply(pairEnergy, this.mathContext), this.mathContext), this.mathContext);
   }

   /**
    * Adds suffixes from k that open with two adjacent pairs, (k,i-1) and (i,j), then the suffix
    * after j; the term goes to rightFactors[k], not [i]. When constrained, both pairs are rebuilt
    * without consulting constraints.
    */
   public void accumulateRightDouble(int i, int j, int k, int eij, int eiP1, int eP1j) {
      this.tempRight = j < this.length - 1?this.rightFactors[j + 1]:new BigDecimal(1);
      BigDecimal pairEnergy = this.zMatrix[i][j];
      BigDecimal innerPairEnergy = this.zMatrix[k][i - 1];
      if(this.constrained) {
         pairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]])).multiply(this.zMatrix[i + 1][j - 1], this.mathContext);
         innerPairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[k] + this.alphabetSize * this.sequenceBytes[i - 1]][this.sequenceBytes[k + 1] + this.alphabetSize * this.sequenceBytes[i - 2]])).multiply(this.zMatrix[k + 1][i - 2], this.mathContext);
      }

      this.rightFactors[k] = this.rightFactors[k].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(this.tempRight, this.mathContext).multiply(pairEnergy, this.mathContext).multiply(innerPairEnergy, this.mathContext), this.mathContext);
   }

   /**
    * Same as accumulateRightDouble, but the first pair is (k+1,i-2), so k and i-1 stand outside
    * both pairs. No neighbour weights from the tables are added, only the three energies.
    */
   public void accumulateRightDoubleB(int i, int j, int k, int eij, int eiP1, int eP1j) {
      this.tempRight = j < this.length - 1?this.rightFactors[j + 1]:new BigDecimal(1);
      BigDecimal pairEnergy = this.zMatrix[i][j];
      BigDecimal innerPairEnergy = this.zMatrix[k + 1][i - 2];
      if(this.constrained) {
         pairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]])).multiply(this.zMatrix[i + 1][j - 1], this.mathContext);
         innerPairEnergy = (new BigDecimal(this.stackWeights[this.sequenceBytes[k + 1] + this.alphabetSize * this.sequenceBytes[i - 2]][this.sequenceBytes[k + 2] + this.alphabetSize * this.sequenceBytes[i - 3]])).multiply(this.zMatrix[k + 2][i - 3], this.mathContext);
      }

      this.rightFactors[k] = this.rightFactors[k].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(this.tempRight, this.mathContext).multiply(pairEnergy, this.mathContext).multiply(innerPairEnergy), this.mathContext);
   }

   /**
    * Pairs (k,i-2) and (i,j-1), so i-1 and j stand outside them, with the suffix from j+1 added to
    * rightFactors[k].
    */
   public void accumulateRightDoubleC(int i, int j, int k, int eij, int eiP1, int eP1j) {
      this.tempRight = j < this.length - 1?this.rightFactors[j + 1]:new BigDecimal(1);
      BigDecimal energyFactorIStem = this.zMatrix[i][j - 1];
      BigDecimal energyFactorJStem = this.zMatrix[k][i - 2];
      if(this.constrained) {
         energyFactorIStem = (new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 2]])).multiply(this.zMatrix[i + 1][j - 2]);
         energyFactorJStem = (new BigDecimal(this.stackWeights[this.sequenceBytes[k] + this.alphabetSize * this.sequenceBytes[i - 2]][this.sequenceBytes[k + 1] + this.alphabetSize * this.sequenceBytes[i - 3]])).multiply(this.zMatrix[k + 1][i - 3], this.mathContext);
      }

      this.rightFactors[k] = this.rightFactors[k].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(this.tempRight, this.mathContext).multiply(energyFactorIStem, this.mathContext).multiply(energyFactorJStem, this.mathContext), this.mathContext);
   }

   /**
    * Extends the prefix sum with i unpaired: leftFactors[i] gains leftFactors[i-1], or 1 at
    * position 0. Calls run upward, after initTables has seeded the first three.
    */
   public void accumulateLeftFactor(int i) {
      this.leftFactors[i] = this.leftFactors[i].add(i > 0?this.leftFactors[i - 1]:new BigDecimal(1), this.mathContext);
   }

   /**
    * Adds prefixes that end in pair (i,j): the pair weight, times the prefix before i (1 when i is
    * 0), times terminalFactor for a positive energy, into leftFactors[j].
    */
   public void accumulateLeftOuter(int i, int j, int energy) {
      this.tempLeft = i > 0?this.leftFactors[i - 1]:new BigDecimal(1);
      BigDecimal pairEnergy = this.zMatrix[i][j];
      if(this.constrained) {
         pairEnergy = i + 1 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]]).multiply(this.zMatrix[i + 1][j - 1], this.mathContext):new BigDecimal(0);
      }

      this.leftFactors[j] = this.leftFactors[j].add((energy > 0?this.terminalFactor:new BigDecimal(1)).multiply(this.tempLeft, this.mathContext).multiply(pairEnergy, this.mathContext), this.mathContext);
   }

   /**
    * Pair (i,j-1) with j after it, weighted by bulgeWeights keyed s[j-1] + alphabetSize*s[i] at
    * column s[j].
    */
   public void accumulateLeftPairOuter(int i, int j, int energy) {
      this.tempLeft = i > 0?this.leftFactors[i - 1]:new BigDecimal(1);
      BigDecimal pairEnergy = this.zMatrix[i][j - 1];
      if(this.constrained) {
         pairEnergy = i + 1 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 2]]).multiply(this.zMatrix[i + 1][j - 2], this.mathContext):new BigDecimal(0);
      }

      this.leftFactors[j] = this.leftFactors[j].add((energy > 0?this.terminalFactor:new BigDecimal(1)).multiply((new BigDecimal(this.bulgeWeights[this.sequenceBytes[j - 1] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[j]])).multiply(this.tempLeft, this.mathContext).multiply(pairEnergy, this.mathContext), this.mathContext), this.mathContext);
   }

   /**
    * Pair (i,j) with i-1 before it, weighted by interiorWeights keyed s[i] + alphabetSize*s[j] at
    * column s[i-1], with the prefix to i-2 (1 when i is 1 or less). The method reads s[i-1], so i
    * must be at least 1.
    */
   public void accumulateLeftPairB(int i, int j, int energy) {
      this.tempLeft = i > 1?this.leftFactors[i - 2]:new BigDecimal(1);
      BigDecimal pairEnergy = this.zMatrix[i][j];
      if(this.constrained) {
         pairEnergy = i + 1 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]]).multiply(this.zMatrix[i + 1][j - 1], this.mathContext):new BigDecimal(0);
      }

      this.leftFactors[j] = this.leftFactors[j].add((energy > 0?this.terminalFactor:new BigDecimal(1)).multiply((new BigDecimal(this.interiorWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i - 1]])).multiply(this.tempLeft, this.mathContext).multiply(pairEnergy, this.mathContext), this.mathContext), this.mathContext);
   }

   /**
    * Pair (i,j-1) with both i-1 and j weighted, and the prefix to i-2.
    */
   public void accumulateLeftPairC(int i, int j, int energy) {
      this.tempLeft = i > 1?this.leftFactors[i - 2]:new BigDecimal(1);
      BigDecimal pairEnergy = this.zMatrix[i][j - 1];
      if(this.constrained) {
         pairEnergy = i + 1 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 2]]).multiply(this.zMatrix[i + 1][j - 2], this.mathContext):new BigDecimal(0);
      }

      this.leftFactors[j] = this.leftFactors[j].add((energy > 0?this.terminalFactor:new BigDecimal(1)).multiply((new BigDecimal(this.interiorWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[i - 1]] * this.bulgeWeights[this.sequenceBytes[j - 1] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[j]])).multiply(this.tempLeft, this.mathContext).multiply(pairEnergy, this.mathContext), this.mathContext), this.mathContext);
   }

   /**
    * Adds prefixes to k that end in adjacent pairs (i,j) and (j+1,k), into leftFactors[k]. The
    * constrained rebuild applies to both pairs or to neither: a -1 in constraints at either cell
    * keeps both plain.
    */
   public void accumulateLeftDouble(int i, int j, int k, int eij, int eiP1, int eP1j) {
      this.tempLeft = i > 0?this.leftFactors[i - 1]:new BigDecimal(1);
      BigDecimal energyFactorIStem = this.zMatrix[i][j];
      BigDecimal energyFactorJStem = this.zMatrix[j + 1][k];
      if(this.constrained && (this.constraints == null || this.constraints[i][j] != -1 && this.constraints[j + 1][k] != -1)) {
         energyFactorIStem = i + 1 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]]).multiply(this.zMatrix[i + 1][j - 1], this.mathContext):new BigDecimal(0);
         energyFactorJStem = i + 2 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[j + 1] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[j + 2] + this.alphabetSize * this.sequenceBytes[k - 1]]).multiply(this.zMatrix[j + 2][k - 1], this.mathContext):new BigDecimal(0);
      }

      this.leftFactors[k] = this.leftFactors[k].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(this.tempLeft, this.mathContext).multiply(energyFactorIStem, this.mathContext).multiply(energyFactorJStem, this.mathContext), this.mathContext);
   }

   /**
    * Pairs (i,j) and (j+2,k-1), leaving j+1 and k outside; the j+3 < length test decides whether
    * the second rebuild has a cell to read.
    */
   public void accumulateLeftDoubleB(int i, int j, int k, int eij, int eiP1, int eP1j) {
      this.tempLeft = i > 0?this.leftFactors[i - 1]:new BigDecimal(1);
      BigDecimal energyFactorIStem = this.zMatrix[i][j];
      BigDecimal energyFactorJStem = this.zMatrix[j + 2][k - 1];
      if(this.constrained && (this.constraints == null || this.constraints[i][j] != -1 && this.constraints[j + 2][k - 1] != -1)) {
         energyFactorIStem = i + 1 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]]).multiply(this.zMatrix[i + 1][j - 1], this.mathContext):new BigDecimal(0);
         energyFactorJStem = j + 3 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[j + 2] + this.alphabetSize * this.sequenceBytes[k - 1]][this.sequenceBytes[j + 3] + this.alphabetSize * this.sequenceBytes[k - 2]]).multiply(this.zMatrix[j + 3][k - 2], this.mathContext):new BigDecimal(0);
      }

      this.leftFactors[k] = this.leftFactors[k].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(this.tempLeft, this.mathContext).multiply(energyFactorIStem, this.mathContext).multiply(energyFactorJStem, this.mathContext), this.mathContext);
   }

   /**
    * Pairs (i,j) and (j+2,k) with the prefix to i-2, so i-1 and j+1 stand outside.
    */
   public void accumulateLeftDoubleC(int i, int j, int k, int eij, int eiP1, int eP1j) {
      this.tempLeft = i > 1?this.leftFactors[i - 2]:new BigDecimal(1);
      BigDecimal energyFactorIStem = this.zMatrix[i][j];
      BigDecimal energyFactorJStem = this.zMatrix[j + 2][k];
      if(this.constrained && (this.constraints == null || this.constraints[i][j] != -1 && this.constraints[j + 2][k] != -1)) {
         energyFactorIStem = i + 1 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]]).multiply(this.zMatrix[i + 1][j - 1], this.mathContext):new BigDecimal(0);
         energyFactorJStem = j + 3 < this.length?new BigDecimal(this.stackWeights[this.sequenceBytes[j + 2] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[j + 3] + this.alphabetSize * this.sequenceBytes[k - 1]]).multiply(this.zMatrix[j + 3][k - 1], this.mathContext):new BigDecimal(0);
      }

      this.leftFactors[k] = this.leftFactors[k].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(this.tempLeft, this.mathContext).multiply(energyFactorIStem, this.mathContext).multiply(energyFactorJStem, this.mathContext), this.mathContext);
   }

   /**
    * Adds to zExteriorMatrix[i][j] the split of i..j into pairs (i,k) and (k+1,j): both pair
    * weights, the three summed energies, and unpairedFactor squared. The constrained rebuild
    * covers both pairs or neither, as in accumulateLeftDouble.
    */
   public void accumulateFPair(int i, int j, int k, int eij, int eiP1, int eP1j) {
      BigDecimal pairEnergyAXZIK = this.zMatrix[i][k];
      BigDecimal pairEnergyAXZKP1J = this.zMatrix[k + 1][j];
      if(this.constrained && (this.constraints == null || this.constraints[i][k] != -1 && this.constraints[k + 1][j] != -1)) {
         pairEnergyAXZIK = i < this.length - 1 && k > 0?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k - 1]]).multiply(this.zMatrix[i + 1][k - 1], this.mathContext):new BigDecimal(0);
         pairEnergyAXZKP1J = k + 1 < this.length - 1 && j > 0?new BigDecimal(this.stackWeights[this.sequenceBytes[k + 1] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[k + 2] + this.alphabetSize * this.sequenceBytes[j - 1]]).multiply(this.zMatrix[k + 2][j - 1], this.mathContext):new BigDecimal(0);
      }

      this.zExteriorMatrix[i][j] = this.zExteriorMatrix[i][j].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(pairEnergyAXZIK, this.mathContext).multiply(pairEnergyAXZKP1J, this.mathContext).multiply(new BigDecimal(this.unpairedFactor * this.unpairedFactor), this.mathContext), this.mathContext);
   }

   /**
    * Pairs (i+1,k) and (k+2,j), leaving i and k+1 outside at one multiloopFactor each.
    */
   public void accumulateFPairB(int i, int j, int k, int eij, int eiP1, int eP1j) {
      BigDecimal pairEnergyAXZIK = this.zMatrix[i + 1][k];
      BigDecimal pairEnergyAXZKP1J = this.zMatrix[k + 2][j];
      if(this.constrained && (this.constraints == null || this.constraints[i + 1][k] != -1 && this.constraints[k + 2][j] != -1)) {
         pairEnergyAXZIK = i + 1 < this.length - 1 && k > 0?new BigDecimal(this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k - 1]]).multiply(this.zMatrix[i + 2][k - 1], this.mathContext):new BigDecimal(0);
         pairEnergyAXZKP1J = k + 2 < this.length - 1 && j > 0?new BigDecimal(this.stackWeights[this.sequenceBytes[k + 2] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[k + 3] + this.alphabetSize * this.sequenceBytes[j - 1]]).multiply(this.zMatrix[k + 3][j - 1], this.mathContext):new BigDecimal(0);
      }

      this.zExteriorMatrix[i][j] = this.zExteriorMatrix[i][j].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(pairEnergyAXZIK, this.mathContext).multiply(pairEnergyAXZKP1J, this.mathContext).multiply(new BigDecimal(this.unpairedFactor * this.unpairedFactor * this.multiloopFactor * this.multiloopFactor), this.mathContext), this.mathContext);
   }

   /**
    * Pairs (i,k) and (k+2,j-1), leaving k+1 and j outside at one multiloopFactor each.
    */
   public void accumulateFPairC(int i, int j, int k, int eij, int eiP1, int eP1j) {
      BigDecimal pairEnergyAXZIK = this.zMatrix[i][k];
      BigDecimal pairEnergyAXZKP1J = this.zMatrix[k + 2][j - 1];
      if(this.constrained && (this.constraints == null || this.constraints[i][k] != -1 && this.constraints[k + 2][j - 1] != -1)) {
         pairEnergyAXZIK = i < this.length - 1 && k > 0?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k - 1]]).multiply(this.zMatrix[i + 1][k - 1]):new BigDecimal(0);
         pairEnergyAXZKP1J = k + 2 < this.length - 1 && j > 1?new BigDecimal(this.stackWeights[this.sequenceBytes[k + 2] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[k + 3] + this.alphabetSize * this.sequenceBytes[j - 2]]).multiply(this.zMatrix[k + 3][j - 2]):new BigDecimal(0);
      }

      this.zExteriorMatrix[i][j] = this.zExteriorMatrix[i][j].add((new BigDecimal(Math.pow(this.boltzmannFactor, ((double)eij + (double)eiP1 + (double)eP1j) / 10.0D))).multiply(pairEnergyAXZIK, this.mathContext).multiply(pairEnergyAXZKP1J, this.mathContext).multiply(new BigDecimal(this.unpairedFactor * this.unpairedFactor * this.multiloopFactor * this.multiloopFactor), this.mathContext), this.mathContext);
   }

   /**
    * Extends zPaired[i][j] with i unpaired by adding multiloopFactor times zPaired[i+1][j], or
    * nothing on the last row. For example, zPairedDouble[i][j] = 3, zPairedDouble[i+1][j] = 2 and
    * multiloopFactor 0.5 give 4. Cell [i+1][j] must be finished first.
    */
   public void updateE(int i, int j) {
      double addEnergy = this.zPairedDouble[i][j] + (i < this.length - 1?this.zPairedDouble[i + 1][j] * this.multiloopFactor:0.0D);
      // Infinity means a double overflowed, and NaN can come from Infinity times a 0.0 weight;
      // both fall back to adding the BigDecimal values.
      if(Double.isInfinite(addEnergy) || Double.isNaN(addEnergy)) {
         this.zPaired[i][j] = this.zPaired[i][j].add(i < this.length - 1?this.zPaired[i + 1][j].multiply(new BigDecimal(this.multiloopFactor), this.mathContext):new BigDecimal(0), this.mathContext);
         this.zPairedDouble[i][j] = this.zPaired[i][j].doubleValue();
      } else {
         // Overwrites the BigDecimal cell with the double sum, which holds only because
         // zPairedDouble[i][j] matches zPaired[i][j] on entry.
         this.zPaired[i][j] = new BigDecimal(addEnergy);
         this.zPairedDouble[i][j] = addEnergy;
      }

   }

   /**
    * Adds pair (i,j) to zPaired[i][j]: the pair weight, times unpairedFactor, times terminalFactor
    * for a positive energy. The double path runs first, and its result replaces the BigDecimal
    * cell when finite.
    */
   public void updateDRight(int i, int j, int energy) {
      double pairEnergyAXZIK = this.zMatrixDouble[i][j];
      if(this.constrained && (this.constraints == null || this.constraints[i][j] != -1)) {
         pairEnergyAXZIK = i < this.length - 1 && j > 0?this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]] * this.zMatrixDouble[i + 1][j - 1]:0.0D;
      }

      double addTerm = this.zPairedDouble[i][j] + (energy > 0?this.terminalFactorDouble:1.0D) * pairEnergyAXZIK * this.unpairedFactor;
      if(!Double.isInfinite(addTerm) && !Double.isNaN(addTerm)) {
         this.zPaired[i][j] = new BigDecimal(addTerm);
         this.zPairedDouble[i][j] = addTerm;
      } else {
         // The fallback repeats the same term from zMatrix, so values beyond double range are
         // kept.
         BigDecimal pairEnergyBigDecimal = this.zMatrix[i][j];
         if(this.constrained && (this.constraints == null || this.constraints[i][j] != -1)) {
            pairEnergyBigDecimal = i < this.length - 1 && j > 0?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]]).multiply(this.zMatrix[i + 1][j - 1], this.mathContext):new BigDecimal(0);
         }

         pairEnergyBigDecimal = (energy > 0?this.terminalFactor:new BigDecimal(1)).multiply(pairEnergyBigDecimal, this.mathContext);
         pairEnergyBigDecimal = pairEnergyBigDecimal.multiply(new BigDecimal(this.unpairedFactor));
         this.zPaired[i][j] = this.zPaired[i][j].add(pairEnergyBigDecimal, this.mathContext);
         this.zPairedDouble[i][j] = this.zPaired[i][j].doubleValue();
      }

   }

   /**
    * Pair (i,j-1) with j after it: bulgeWeights keyed s[j-1] + alphabetSize*s[i] at column s[j],
    * plus one multiloopFactor for j.
    */
   public void updateDLeft(int i, int j, int energy) {
      double pairEnergyAXZIK1KM1 = this.zMatrixDouble[i][j - 1];
      if(this.constrained && (this.constraints == null || this.constraints[i][j - 1] != -1)) {
         pairEnergyAXZIK1KM1 = i < this.length - 1 && j > 1?this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 2]] * this.zMatrixDouble[i + 1][j - 2]:0.0D;
      }

      double addTerm = this.zPairedDouble[i][j] + this.bulgeWeights[this.sequenceBytes[j - 1] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[j]] * (energy > 0?this.terminalFactorDouble:1.0D) * pairEnergyAXZIK1KM1 * this.unpairedFactor * this.multiloopFactor;
      if(!Double.isInfinite(addTerm) && !Double.isNaN(addTerm)) {
         this.zPaired[i][j] = new BigDecimal(addTerm);
         this.zPairedDouble[i][j] = addTerm;
      } else {
         BigDecimal pairEnergyAXZIK1KM1Big = this.zMatrix[i][j - 1];
         if(this.constrained && (this.constraints == null || this.constraints[i][j - 1] != -1)) {
            pairEnergyAXZIK1KM1Big = i < this.length - 1 && j > 1?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 2]]).multiply(this.zMatrix[i + 1][j - 2], this.mathContext):new BigDecimal(0);
         }

         BigDecimal addTermBigDecimal = new BigDecimal(this.bulgeWeights[this.sequenceBytes[j - 1] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[j]]);
         addTermBigDecimal = addTermBigDecimal.multiply(energy > 0?this.terminalFactor:new BigDecimal(1), this.mathContext);
         addTermBigDecimal = addTermBigDecimal.multiply(pairEnergyAXZIK1KM1Big, this.mathContext);
         addTermBigDecimal = addTermBigDecimal.multiply(new BigDecimal(this.unpairedFactor * this.multiloopFactor), this.mathContext);
         this.zPaired[i][j] = this.zPaired[i][j].add(addTermBigDecimal, this.mathContext);
         this.zPairedDouble[i][j] = this.zPaired[i][j].doubleValue();
      }

   }

   /**
    * Pair (i+1,j) with i before it: interiorWeights keyed s[i+1] + alphabetSize*s[j] at column
    * s[i], plus one multiloopFactor.
    */
   public void updateDDown(int i, int j, int energy) {
      double pairEnergyAXP1ZP1J = this.zMatrixDouble[i + 1][j];
      if(this.constrained && (this.constraints == null || this.constraints[i + 1][j] != -1)) {
         pairEnergyAXP1ZP1J = i < this.length - 2 && j > 0?this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[j - 1]] * this.zMatrixDouble[i + 2][j - 1]:0.0D;
      }

      double extraEnergy = this.interiorWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i]];
      double addTerm = this.zPairedDouble[i][j] + extraEnergy * (energy > 0?this.terminalFactorDouble:1.0D) * pairEnergyAXP1ZP1J * this.unpairedFactor * this.multiloopFactor;
      if(!Double.isInfinite(addTerm) && !Double.isNaN(addTerm)) {
         this.zPaired[i][j] = new BigDecimal(addTerm);
         this.zPairedDouble[i][j] = addTerm;
      } else {
         BigDecimal pairEnergyAXP1ZP1JBig = this.zMatrix[i + 1][j];
         if(this.constrained && (this.constraints == null || this.constraints[i + 1][j] != -1)) {
            pairEnergyAXP1ZP1JBig = i < this.length - 2 && j > 0?(new BigDecimal(this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[j - 1]])).multiply(this.zMatrix[i + 2][j - 1], this.mathContext):new BigDecimal(0);
         }

         BigDecimal addTermBigDecimal = new BigDecimal(this.interiorWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j]][this.sequenceBytes[i]]);
         addTermBigDecimal = addTermBigDecimal.multiply(energy > 0?this.terminalFactor:new BigDecimal(1), this.mathContext);
         addTermBigDecimal = addTermBigDecimal.multiply(pairEnergyAXP1ZP1JBig, this.mathContext);
         addTermBigDecimal = addTermBigDecimal.multiply(new BigDecimal(this.unpairedFactor * this.multiloopFactor), this.mathContext);
         this.zPaired[i][j] = this.zPaired[i][j].add(addTermBigDecimal, this.mathContext);
         this.zPairedDouble[i][j] = this.zPaired[i][j].doubleValue();
      }

   }

   /**
    * Pair (i+1,j-1) with both i and j weighted, and multiloopFactor squared.
    */
   public void updateDDiag(int i, int j, int energy) {
      double pairEnergyAXP1YKM1ZP2J = this.zMatrixDouble[i + 1][j - 1];
      if(this.constrained && (this.constraints == null || this.constraints[i + 1][j - 1] != -1)) {
         pairEnergyAXP1YKM1ZP2J = i < this.length - 2 && j > 1?this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[j - 2]] * this.zMatrixDouble[i + 2][j - 2]:0.0D;
      }

      double extraEnergy = this.interiorWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[i]] * this.bulgeWeights[this.sequenceBytes[j - 1] + this.alphabetSize * this.sequenceBytes[i + 1]][this.sequenceBytes[j]];
      double addTerm = this.zPairedDouble[i][j] + extraEnergy * (energy > 0?this.terminalFactorDouble:1.0D) * pairEnergyAXP1YKM1ZP2J * this.unpairedFactor * this.multiloopFactor * this.multiloopFactor;
      if(!Double.isInfinite(addTerm) && !Double.isNaN(addTerm)) {
         this.zPaired[i][j] = new BigDecimal(addTerm);
         this.zPairedDouble[i][j] = addTerm;
      } else {
         BigDecimal pairEnergyBigDecimal = this.zMatrix[i + 1][j - 1];
         if(this.constrained && (this.constraints == null || this.constraints[i + 1][j - 1] != -1)) {
            pairEnergyBigDecimal = i < this.length - 2 && j > 1?(new BigDecimal(this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[j - 2]])).multiply(this.zMatrix[i + 2][j - 2], this.mathContext):new BigDecimal(0);
         }

         BigDecimal addTermBigDecimal = new BigDecimal(this.interiorWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[j - 1]][this.sequenceBytes[i]] * this.bulgeWeights[this.sequenceBytes[j - 1] + this.alphabetSize * this.sequenceBytes[i + 1]][this.sequenceBytes[j]]);
         addTermBigDecimal = addTermBigDecimal.multiply(energy > 0?this.terminalFactor:new BigDecimal(1), this.mathContext);
         addTermBigDecimal = addTermBigDecimal.multiply(pairEnergyBigDecimal);
         addTermBigDecimal = addTermBigDecimal.multiply(new BigDecimal(this.unpairedFactor * this.multiloopFactor * this.multiloopFactor), this.mathContext);
         this.zPaired[i][j] = this.zPaired[i][j].add(addTermBigDecimal, this.mathContext);
         this.zPairedDouble[i][j] = this.zPaired[i][j].doubleValue();
      }

   }

   /**
    * zPairedMatrix[i][j] gains multiloopFactor times zPairedMatrix[i][j-1], extending the region
    * with j unpaired. Cell [i][j-1] must already be final, and the call is made once per cell,
    * since a second call adds the term again.
    */
   public void accumulateC(int i, int j) {
      this.zPairedMatrix[i][j] = this.zPairedMatrix[i][j].add(j > 0?this.zPairedMatrix[i][j - 1].multiply(new BigDecimal(this.multiloopFactor), this.mathContext):new BigDecimal(0), this.mathContext);
   }

   /**
    * Folds the finished zPaired[i][j] into zPairedMatrix[i][j], so it comes after all updateE and
    * updateD calls for the cell.
    */
   public void addC(int i, int j) {
      this.zPairedMatrix[i][j] = this.zPairedMatrix[i][j].add(this.zPaired[i][j], this.mathContext);
   }

   /**
    * zExteriorCumulative[i][j] gains multiloopFactor times the cell [i+1][j], or nothing on the
    * last row. zExteriorDouble stays stale until syncIDouble.
    */
   public void accumulateH(int i, int j) {
      if(i < this.length - 1) {
         this.zExteriorCumulative[i][j] = this.zExteriorCumulative[i][j].add(this.zExteriorCumulative[i + 1][j].multiply(new BigDecimal(this.multiloopFactor), this.mathContext), this.mathContext);
      }

   }

   /**
    * Adds zExteriorMatrix[i][j], so the accumulateFPair calls for the cell come first; the double
    * mirror is not updated here either.
    */
   public void addH(int i, int j) {
      this.zExteriorCumulative[i][j] = this.zExteriorCumulative[i][j].add(this.zExteriorMatrix[i][j], this.mathContext);
   }

   /**
    * Adds to zExteriorCumulative[i][j] the splits at k: the left part i..k is a zExteriorMatrix
    * entry or pair (i,k), and the right part k+1..j is zExteriorCumulative plus zPaired. The pair
    * gets factor 1 when canPair holds for s[i] and s[k], and terminalFactor otherwise.
    */
   public void updateIOne(int i, int j, int k) {
      double pairEnergyAXZIK1KM1 = this.zMatrixDouble[i][k];
      if(this.constrained && (this.constraints == null || this.constraints[i][k] != -1)) {
         pairEnergyAXZIK1KM1 = i < this.length - 1 && k > 0?this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k - 1]] * this.zMatrixDouble[i + 1][k - 1]:0.0D;
      }

      double addTerm = this.zExteriorDouble[i][j] + this.zExteriorMatrix[i][k].doubleValue() * (this.zExteriorDouble[k + 1][j] + this.zPairedDouble[k + 1][j]);
      addTerm += (this.canPair[this.sequenceBytes[i]][this.sequenceBytes[k]]?1.0D:this.terminalFactorDouble) * pairEnergyAXZIK1KM1 * (this.zExteriorDouble[k + 1][j] + this.zPairedDouble[k + 1][j]) * this.unpairedFactor;
      if(!Double.isInfinite(addTerm) && !Double.isNaN(addTerm)) {
         // BigDecimal.valueOf uses the double's shortest decimal string, so this cell can differ
         // in trailing digits from a new BigDecimal of the same double.
         this.zExteriorCumulative[i][j] = BigDecimal.valueOf(addTerm);
         this.zExteriorDouble[i][j] = addTerm;
      } else {
         BigDecimal pairEnergyAXZIK1KM1Big = this.zMatrix[i][k];
         if(this.constrained && (this.constraints == null || this.constraints[i][k] != -1)) {
            pairEnergyAXZIK1KM1Big = i < this.length - 1 && k > 0?new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k - 1]]).multiply(this.zMatrix[i + 1][k - 1], this.mathContext):new BigDecimal(0);
         }

         // The fallback builds the same two parts in BigDecimal and adds them to the current
         // zExteriorCumulative[i][j].
         BigDecimal interiorAddTerm = this.zExteriorMatrix[i][k].multiply(this.zExteriorCumulative[k + 1][j].add(this.zPaired[k + 1][j], this.mathContext), this.mathContext);
         BigDecimal additionalInterior = (this.canPair[this.sequenceBytes[i]][this.sequenceBytes[k]]?new BigDecimal(1):this.terminalFactor).multiply(pairEnergyAXZIK1KM1Big, this.mathContext).multiply(this.zExteriorCumulative[k + 1][j].add(this.zPaired[k + 1][j], this.mathContext), this.mathContext).multiply(new BigDecimal(this.unpairedFactor), this.mathContext);
         interiorAddTerm = interiorAddTerm.add(additionalInterior, this.mathContext);
         interiorAddTerm = this.zExteriorCumulative[i][j].add(interiorAddTerm, this.mathContext);
         this.zExteriorCumulative[i][j] = interiorAddTerm;
         this.zExteriorDouble[i][j] = this.zExteriorCumulative[i][j].doubleValue();
      }

   }

   /**
    * The left part is pair (i+1,k) with i before it, weighted by interiorWeights keyed s[i+1] +
    * alphabetSize*s[k] at column s[i] and one multiloopFactor; there is no zExteriorMatrix part
    * here.
    */
   public void updateIDown(int i, int j, int k) {
      double pairEnergyAXP1ZP1K = this.zMatrixDouble[i + 1][k];
      if(this.constrained && (this.constraints == null || this.constraints[i + 1][k] != -1)) {
         pairEnergyAXP1ZP1K = i < this.length - 2 && k > 0?this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k - 1]] * this.zMatrixDouble[i + 2][k - 1]:0.0D;
      }

      double addTerm = this.zExteriorDouble[i][j] + (this.canPair[this.sequenceBytes[i + 1]][this.sequenceBytes[k]]?1.0D:this.terminalFactorDouble) * this.unpairedFactor * this.multiloopFactor * this.interiorWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i]] * pairEnergyAXP1ZP1K * (this.zExteriorDouble[k + 1][j] + this.zPairedDouble[k + 1][j]);
      if(!Double.isInfinite(addTerm) && !Double.isNaN(addTerm)) {
         this.zExteriorCumulative[i][j] = BigDecimal.valueOf(addTerm);
         this.zExteriorDouble[i][j] = addTerm;
      } else {
         BigDecimal pairEnergyAXP1ZP1KBig = this.zMatrix[i + 1][k];
         if(this.constrained && (this.constraints == null || this.constraints[i + 1][k] != -1)) {
            pairEnergyAXP1ZP1KBig = i < this.length - 2 && k > 0?(new BigDecimal(this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k - 1]])).multiply(this.zMatrix[i + 2][k - 1], this.mathContext):new BigDecimal(0);
         }

         BigDecimal additionalInterior = (this.canPair[this.sequenceBytes[i + 1]][this.sequenceBytes[k]]?new BigDecimal(1):this.terminalFactor).multiply(new BigDecimal(this.unpairedFactor * this.multiloopFactor * this.interiorWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k]][this.sequenceBytes[i]]), this.mathContext).multiply(pairEnergyAXP1ZP1KBig, this.mathContext).multiply(this.zExteriorCumulative[k + 1][j].add(this.zPaired[k + 1][j], this.mathContext), this.mathContext);
         this.zExteriorCumulative[i][j] = this.zExteriorCumulative[i][j].add(additionalInterior, this.mathContext);
         this.zExteriorDouble[i][j] = this.zExteriorCumulative[i][j].doubleValue();
      }

   }

   /**
    * The left part is pair (i,k-1) with k after it, weighted by bulgeWeights keyed s[k-1] +
    * alphabetSize*s[i] at column s[k] and one multiloopFactor.
    */
   public void updateILeft(int i, int j, int k) {
      double pairEnergyAXZIK1KM2 = this.zMatrixDouble[i][k - 1];
      if(this.constrained && (this.constraints == null || this.constraints[i][k - 1] != -1)) {
         pairEnergyAXZIK1KM2 = i < this.length - 1 && k > 1?this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[k - 1]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k - 2]] * this.zMatrixDouble[i + 1][k - 2]:0.0D;
      }

      double addTerm = this.zExteriorDouble[i][j] + (this.canPair[this.sequenceBytes[i]][this.sequenceBytes[k - 1]]?1.0D:this.terminalFactorDouble) * this.unpairedFactor * this.multiloopFactor * this.bulgeWeights[this.sequenceBytes[k - 1] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[k]] * pairEnergyAXZIK1KM2 * (this.zExteriorDouble[k + 1][j] + this.zPairedDouble[k + 1][j]);
      if(!Double.isInfinite(addTerm) && !Double.isNaN(addTerm)) {
         this.zExteriorCumulative[i][j] = BigDecimal.valueOf(addTerm);
         this.zExteriorDouble[i][j] = addTerm;
      } else {
         BigDecimal pairEnergyAXZIK1KM2Big = this.zMatrix[i][k - 1];
         if(this.constrained && (this.constraints == null || this.constraints[i][k - 1] != -1)) {
            pairEnergyAXZIK1KM2Big = i < this.length - 1 && k > 1?(new BigDecimal(this.stackWeights[this.sequenceBytes[i] + this.alphabetSize * this.sequenceBytes[k - 1]][this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k - 2]])).multiply(this.zMatrix[i + 1][k - 2], this.mathContext):new BigDecimal(0);
         }

         BigDecimal additionalInterior = (this.canPair[this.sequenceBytes[i]][this.sequenceBytes[k - 1]]?new BigDecimal(1):this.terminalFactor).multiply((new BigDecimal(this.unpairedFactor * this.multiloopFactor * this.bulgeWeights[this.sequenceBytes[k - 1] + this.alphabetSize * this.sequenceBytes[i]][this.sequenceBytes[k]])).multiply(pairEnergyAXZIK1KM2Big, this.mathContext).multiply(this.zExteriorCumulative[k + 1][j].add(this.zPaired[k + 1][j]), this.mathContext), this.mathContext);
         this.zExteriorCumulative[i][j] = this.zExteriorCumulative[i][j].add(additionalInterior, this.mathContext);
         this.zExteriorDouble[i][j] = this.zExteriorCumulative[i][j].doubleValue();
      }

   }

   /**
    * The left part is pair (i+1,k-1) with both i and k weighted, so both tables and one
    * multiloopFactor apply.
    */
   public void updateIDiag(int i, int j, int k) {
      double pairEnergyAXP1ZP1KM1 = this.zMatrixDouble[i + 1][k - 1];
      if(this.constrained && (this.constraints == null || this.constraints[i + 1][k - 1] != -1)) {
         pairEnergyAXP1ZP1KM1 = i < this.length - 2 && k > 1?this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k - 1]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k - 2]] * this.zMatrixDouble[i + 2][k - 2]:0.0D;
      }

      double addTerm = this.zExteriorDouble[i][j] + (this.canPair[this.sequenceBytes[i + 1]][this.sequenceBytes[k - 1]]?1.0D:this.terminalFactorDouble) * this.unpairedFactor * this.multiloopFactor * this.bulgeWeights[this.sequenceBytes[k - 1] + this.alphabetSize * this.sequenceBytes[i + 1]][this.sequenceBytes[k]] * this.interiorWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k - 1]][this.sequenceBytes[i]] * pairEnergyAXP1ZP1KM1 * (this.zExteriorDouble[k + 1][j] + this.zPairedDouble[k + 1][j]);
      if(!Double.isInfinite(addTerm) && !Double.isNaN(addTerm)) {
         this.zExteriorCumulative[i][j] = BigDecimal.valueOf(addTerm);
         this.zExteriorDouble[i][j] = addTerm;
      } else {
         BigDecimal pairEnergyAXP1ZP1KM1Big = this.zMatrix[i + 1][k - 1];
         if(this.constrained && (this.constraints == null || this.constraints[i + 1][k - 1] != -1)) {
            pairEnergyAXP1ZP1KM1Big = i < this.length - 2 && k > 1?(new BigDecimal(this.stackWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k - 1]][this.sequenceBytes[i + 2] + this.alphabetSize * this.sequenceBytes[k - 2]])).multiply(this.zMatrix[i + 2][k - 2], this.mathContext):new BigDecimal(0);
         }

         BigDecimal additionalInterior = (this.canPair[this.sequenceBytes[i + 1]][this.sequenceBytes[k - 1]]?new BigDecimal(1):this.terminalFactor).multiply((new BigDecimal(this.unpairedFactor * this.multiloopFactor * this.bulgeWeights[this.sequenceBytes[k - 1] + this.alphabetSize * this.sequenceBytes[i + 1]][this.sequenceBytes[k]] * this.interiorWeights[this.sequenceBytes[i + 1] + this.alphabetSize * this.sequenceBytes[k - 1]][this.sequenceBytes[i]])).multiply(pairEnergyAXP1ZP1KM1Big).multiply(this.zExteriorCumulative[k + 1][j].add(this.zPaired[k + 1][j], this.mathContext), this.mathContext), this.mathContext);
         this.zExteriorCumulative[i][j] = this.zExteriorCumulative[i][j].add(additionalInterior, this.mathContext);
         this.zExteriorDouble[i][j] = this.zExteriorCumulative[i][j].doubleValue();
      }

   }

   /**
    * zCumulativeMatrix[i][j] gains multiloopFactor times [i][j-1]. The inner multiply is exact,
    * and rounding happens only at the add.
    */
   public void accumulateG(int i, int j) {
      this.zCumulativeMatrix[i][j] = this.zCumulativeMatrix[i][j].add(j > 0?this.zCumulativeMatrix[i][j - 1].multiply(new BigDecimal(this.multiloopFactor)):new BigDecimal(0), this.mathContext);
   }

   /**
    * Adds zExteriorCumulative[i][j], so the updateI, accumulateH and addH calls for the cell come
    * first.
    */
   public void addG(int i, int j) {
      this.zCumulativeMatrix[i][j] = this.zCumulativeMatrix[i][j].add(this.zExteriorCumulative[i][j], this.mathContext);
   }

   /**
    * Divides the weight of structures holding this pair by leftFactors[length-1], which serves as
    * the total. Both triangles of zMatrix are read, so both must be filled, and a zero total
    * throws ArithmeticException.
    */
   public double pairProbability(int i, int j) {
      // Constrained mode rebuilds the inner side as the stack over (minIJ+1, maxIJ-1), so the
      // order of the two arguments does not matter.
      if(this.constrained) {
         int minIJ = i < j?i:j;
         int maxIJ = i < j?j:i;
         BigDecimal pAIJPAFlankLeft = (new BigDecimal(this.stackWeights[this.sequenceBytes[minIJ] + this.alphabetSize * this.sequenceBytes[maxIJ]][this.sequenceBytes[minIJ + 1] + this.alphabetSize * this.sequenceBytes[maxIJ - 1]])).multiply(this.zMatrix[minIJ + 1][maxIJ - 1]);
         // With maxIJ at the last position the cell [maxIJ+1] does not exist, so only the left
         // rebuild is used; the minIJ = 0 case below does the same.
         if(maxIJ >= this.length - 1) {
            return pAIJPAFlankLeft.multiply(this.zMatrix[maxIJ][minIJ]).divide(this.leftFactors[this.sequence.getLength() - 1], this.mathContext).doubleValue();
         } else if(minIJ > 0) {
            BigDecimal pAIJPAFlankRight = (new BigDecimal(this.stackWeights[this.sequenceBytes[maxIJ] + this.alphabetSize * this.sequenceBytes[minIJ]][this.sequenceBytes[maxIJ + 1] + this.alphabetSize * this.sequenceBytes[minIJ - 1]])).multiply(this.zMatrix[maxIJ + 1][minIJ - 1]);
            // Combines the two rebuilt sides as (L*outer + R*inner - L*R)/total. With L = 2,
            // zMatrix[max][min] = 3, R = 4, zMatrix[min][max] = 5 and a total of 20, this gives
            // (6+20-8)/20 = 0.9.
            return pAIJPAFlankLeft.multiply(this.zMatrix[maxIJ][minIJ]).add(pAIJPAFlankRight.multiply(this.zMatrix[minIJ][maxIJ])).subtract(pAIJPAFlankLeft.multiply(pAIJPAFlankRight)).divide(this.leftFactors[this.sequence.getLength() - 1], this.mathContext).doubleValue();
         } else {
            return pAIJPAFlankLeft.multiply(this.zMatrix[maxIJ][minIJ]).divide(this.leftFactors[this.sequence.getLength() - 1], this.mathContext).doubleValue();
         }
      } else {
         // Unconstrained case: inside times outside over the total. The product is symmetric, so
         // (i,j) and (j,i) agree; cells of 2 and 3 with a total of 12 give 0.5.
         return this.zMatrix[i][j].multiply(this.zMatrix[j][i], this.mathContext).divide(this.leftFactors[this.sequence.getLength() - 1], this.mathContext).doubleValue();
      }
   }

   /**
    * Returns 1 minus the summed pairProbability of i with every j whose code plus i's code is 3 or
    * 5. Partners at 0.3 and 0.25 leave 0.45. j = i is never counted, because twice a code is even.
    */
   public double unpairedProbability(int i) {
      double assocProbability = 0.0D;
      byte iNt = this.sequenceBytes[i];

      for(int j = 0; j < this.length; ++j) {
         if(this.sequenceBytes[j] + iNt == 3) {
            assocProbability += this.pairProbability(i, j);
         }

         if(this.sequenceBytes[j] + iNt == 5) {
            assocProbability += this.pairProbability(i, j);
         }
      }

      return 1.0D - assocProbability;
   }

   /**
    * Stores each probability as a whole percent, truncated, so 0.876 becomes 87. Only cells with j
    * at least i+3 are computed, so cells nearer the diagonal and the lower triangle stay 0.
    */
   public DotPlotCalculator computeDotPlot() {
      int[][] probabilities = new int[this.sequence.getLength()][this.sequence.getLength()];

      for(int i = 0; i < probabilities.length; ++i) {
         for(int j = i + 3; j < probabilities.length; ++j) {
            probabilities[i][j] = (int)(100.0D * this.pairProbability(i, j));
         }
      }

      return new DotPlotScoreMatrix(this.sequence.getName(), probabilities);
   }

   /**
    * Returns a copy of the array, so callers cannot replace the field's entries; the BigDecimal
    * elements themselves are immutable.
    */
   public BigDecimal[] getLeftFactors() {
      return this.leftFactors.clone();
   }

   public BigDecimal[] getRightFactors() {
      return this.rightFactors.clone();
   }

   /**
    * Must be called before any method that reads codes; copying keeps later caller edits from
    * reaching the tables.
    */
   public void setSequenceBytes(byte[] sequenceBytes) {
      this.sequenceBytes = sequenceBytes.clone();
   }

   public void setConstrained(boolean constrained) {
      this.constrained = constrained;
   }

   /**
    * Stored by reference, unlike setSequenceBytes, so later edits to the array are seen by the
    * next call that reads it.
    */
   public void setConstraints(int[][] constraints) {
      this.constraints = constraints;
   }

   /**
    * Copies zExteriorCumulative[i][j] into its double mirror; call it after accumulateH or addH
    * and before an updateI method on the same cell.
    */
   public void syncIDouble(int i, int j) {
      this.zExteriorDouble[i][j] = this.zExteriorCumulative[i][j].doubleValue();
   }
}
