/*
 * Fills dynamic-programming tables for the minimum free energy of an RNA secondary structure, and
 * in the same pass hands each energy term to a partition model. onBacktrackStep covers the
 * unconstrained case and onConstraints the constrained one. Each walks columns j upward and rows i
 * downward, filling the pair table, the multi-loop table and a three-slot ring of best splits in
 * positionStates, then ends the column with fillColumn or fillColumnPaired for the exterior prefix
 * energies. The value 32767, the largest short, marks an unreachable entry throughout. Trace
 * elements already cached through the inherited getters short-circuit the loop computations for a
 * pair.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.process.ProgressMeasurer;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

/**
 * Minimum free energy folder that fills the stem, multi-loop and exterior-loop tables column by column while
 * feeding the same contributions to a partition model. The interior loop table is either stored as a full square
 * or as a triangle where row i only holds the entries from column i onwards.
 */
public class MinimumFreeEnergyFolder2 extends RnaFolder {
  /**
   * Sequences of up to 1100 bases get PartitionFunction2 and longer ones get PartitionFunction,
   * both built from the same first argument, energy model and sequence. Later code makes
   * syncIDouble and flushPendingTerm calls only when the model is a PartitionFunction.
   */
  public MinimumFreeEnergyFolder2(EnergyModel energyModel, Sequence sequence) {
    super(energyModel, sequence);
    if (sequence.getLength() <= 1100) {
      partitionModel = new PartitionFunction2(310.15, energyModel, sequence);
    } else {
      partitionModel = new PartitionFunction(310.15, energyModel, sequence);
    }
  }


  @Override
  protected void onFolded() {
    // Every per-position array is set back to the unreachable marker, so a later fill compares its
    // candidates against 32767 rather than against values from an earlier run.
    for (int i = 0; i < length; i++) {
      foldEnergies[i] = 32767;
      foldEnergiesNoDangle[i] = 32767;
      foldEnergiesFivePrimeDangle[i] = 32767;
      foldEnergiesThreePrimeDangle[i] = 32767;
      foldEnergiesBothDangles[i] = 32767;
      // Each positionStates row has three column slots, each holding a best split energy in [0]
      // and its split point in [1]; all six cells are reset here.
      positionStates[i][0][0] = 32767;
      positionStates[i][1][0] = 32767;
      positionStates[i][2][0] = 32767;
      positionStates[i][0][1] = 32767;
      positionStates[i][1][1] = 32767;
      positionStates[i][2][1] = 32767;
    }
    // The partition tables are initialised only after the minimum-energy arrays are reset, as the
    // last step of onFolded.
    partitionModel.initTables();
  }


  /**
   * @throws InterruptedException {@inheritDoc}
   */
  @Override
  protected void onBacktrackStep() throws InterruptedException {

    // total number of elementary steps, used for progress reporting
    final double total =
        ((double) (length - 1) * length - 6.0) / 2.0
            + ((double) (length - 1) * length * (2 * length - 1) - 30.0) / 6.0;

    // number of steps executed so far
    double done = 0;

    // fw is reused for every cell to pass the four bases of a stacked pair: i, i+1, j-1 and j.
    final byte[] fw = new byte[4];

    ProgressMeasurer progressMeasurer;

    progressMeasurer = this.progressMeasurer;
    if (progressMeasurer != null) {
      progressMeasurer.setProgress(0.03);
    }

    int[] temp;
    for (int j = 3; j < length; j++) {
      // done grows by j*(j+1) for each column. Summed over j = 3..length-1 this equals total
      // exactly, so the last column reports 1.0. For length 10, total = 42 + 280 = 322, and
      // 12+20+30+42+56+72+90 = 322.
      done = done + (j * (j + 1));

      progressMeasurer = this.progressMeasurer;
      if (progressMeasurer != null) {
        // Math.max keeps the reported value from falling below the 0.03 set before the first
        // column; for length 10 the first column gives 12/322, about 0.037.
        progressMeasurer.setProgress(Math.max(0.03, done / total));
      }
      // Rows run downward from j-3, so (i+1, j) in this column is already finished when (i, j)
      // reads it, and every cell of column j-1 was filled in the previous pass. The smallest span
      // handled here is j - i = 3.
      for (int i = j - 3; i >= 0; i--) {
        // checkStop is called once per cell, inside the innermost loop.
        checkStop();

        int eStem = 32767;
        int eMulti = 32767;

        // With isolatedPairs, (i, j) must be able to stack either inside on (i+1, j-1) or outside
        // on (i-1, j+1). The inside case also needs j - i >= 6, so the inner hairpin keeps 3
        // bases.
        final boolean pairable = canFormPair(i, j);

        // stem (i,j): hairpin, stacked pair, multi loop or interior loop
        if (pairable
            && (!isolatedPairs
                || canFormPair(i + 1, j - 1) && j - 1 - (i + 1) - 1 >= 3
                || canFormPair(i - 1, j + 1))
            && (!energyLimited || j - i <= maxEnergy)) {

          // hairpin loop
          if (j - i - 1 <= 30 && j - i - 1 > 2) {
            // The loop array copies bases i through j inclusive, closing pair included. For i=2,
            // j=8 it holds 7 bytes. The enclosing test admits only 3 to 30 unpaired bases.
            final byte[] loop = new byte[j - i + 1];
            for (int k = 0; k < loop.length; k++) {
              loop[k] = residues[i + k];
            }
            byte[] preceding = null;
            // The two bases before i are passed only when i > 1; for i = 0 or 1 the hairpin energy
            // is asked with a null context.
            if (i > 1) {
              preceding = new byte[2];
              preceding[1] = residues[i - 1];
              preceding[0] = residues[i - 2];
            }
            final int eHairpin = energyModel.hairpinEnergy(i, j, loop, preceding);
            // The hairpin enters the minimum even when the partition model skips it under
            // isolatedPairs.
            if (eHairpin < 32767 && (!isolatedPairs || canFormPair(i - 1, j + 1))) {
              partitionModel.addSingleTerm(i, j, eHairpin);
            }
            eStem = Math.min(eHairpin, eStem);
          }

          // stacked pair
          fw[0] = residues[i];
          fw[1] = residues[i + 1];
          fw[2] = residues[j - 1];
          fw[3] = residues[j];
          // The four bases go in the order outer 5', inner 5', inner 3', outer 3', so stackEnergy
          // sees (i, i+1) against (j-1, j).
          final int eStack = energyModel.stackEnergy(fw[0], fw[1], fw[2], fw[3]);
          if (eStack < 32767) {
            // An unreachable inner pair (i+1, j-1) still gets its stacking term added to the
            // partition model; only the minimum skips it.
            if (pairEnergies.get(i + 1, j - 1) < 32767) {
              eStem = Math.min(pairEnergies.get(i + 1, j - 1) + eStack, eStem);
            }
            partitionModel.addLeftTerm(i, j, eStack);
          }

          // The multi-loop candidate is compared against the hairpin and stack minimum, and the
          // interior loop against the result. Each compute method stores its trace element only
          // when it beats the value passed in, so a trace is kept only for the winning loop type.
          // pairEnergies(i, j) ends up as the smallest of all four.
          final int min = Math.min(computeMultiLoop(i, j, eStem), eStem);
          pairEnergies.set(i, j, Math.min(computeInteriorLoop(i, j, min), min));
        }

        // multi loop branch energies
        final int branch = energyModel.getOffset();

        // Each partition update sits next to the minimum candidate it mirrors, and the calls run
        // in the same order for every cell.
        partitionModel.updateDRight(i, j, pairTypes[residues[i]][residues[j]]);
        // Candidate with (i, j) itself as a branch: its pair energy plus the branch offset and the
        // pairTypes term for the two bases. Under isolatedPairs the pair must also pass
        // isClosingPair.
        if (pairEnergies.get(i, j) < 32767 && (!isolatedPairs || isClosingPair(i, j))) {
          eMulti = Math.min(eMulti, branch + pairEnergies.get(i, j) + pairTypes[residues[i]][residues[j]]);
        }

        // Base j left unpaired inside the multi-loop region costs nothing extra here, so m(i, j-1)
        // is taken as it stands.
        if (multiLoopEnergies.get(i, j - 1) < 32767) {
          eMulti = Math.min(eMulti, multiLoopEnergies.get(i, j - 1));
        }
        partitionModel.updateDLeft(i, j, pairTypes[residues[i]][residues[j - 1]]);
        // Branch on (i, j-1) with j dangling on its 3' side; bulgeEnergy gets true for this side.
        if (pairEnergies.get(i, j - 1) < 32767 && (!isolatedPairs || isClosingPair(i, j - 1))) {
          eMulti = Math.min(eMulti,
              pairEnergies.get(i, j - 1) + pairTypes[residues[i]][residues[j - 1]]
                  + energyModel.bulgeEnergy(residues[j - 1], residues[i], residues[j], true) + branch);
        }

        // Base i left unpaired costs getCount() on top of m(i+1, j).
        if (multiLoopEnergies.get(i + 1, j) < 32767) {
          eMulti = Math.min(energyModel.getCount() + multiLoopEnergies.get(i + 1, j), eMulti);
        }
        partitionModel.updateDDown(i, j, pairTypes[residues[i + 1]][residues[j]]);
        // Branch on (i+1, j) with i dangling on its 5' side; bulgeEnergy gets false for this side.
        if (pairEnergies.get(i + 1, j) < 32767 && (!isolatedPairs || isClosingPair(i + 1, j))) {
          eMulti = Math.min(eMulti,
              pairEnergies.get(i + 1, j) + pairTypes[residues[i + 1]][residues[j]]
                  + energyModel.bulgeEnergy(residues[i + 1], residues[j], residues[i], false) + branch);
        }

        partitionModel.updateDDiag(i, j, pairTypes[residues[i + 1]][residues[j - 1]]);
        // Branch on (i+1, j-1) with both i and j dangling, so two dangle terms are added.
        if (pairEnergies.get(i + 1, j - 1) < 32767 && (!isolatedPairs || isClosingPair(i + 1, j - 1))) {
          eMulti = Math.min(eMulti,
              pairEnergies.get(i + 1, j - 1) + pairTypes[residues[i + 1]][residues[j - 1]]
                  + energyModel.bulgeEnergy(residues[i + 1], residues[j - 1], residues[i], false)
                  + energyModel.bulgeEnergy(residues[j - 1], residues[i + 1], residues[j], true) + branch);
        }

        // The E and C partition terms for (i, j) follow all D updates of this cell.
        partitionModel.updateE(i, j);
        partitionModel.accumulateC(i, j);
        partitionModel.addC(i, j);

        // store optimum
        temp = findBestSplit(i, j, eMulti);
        if (temp != null) {
          // positionStates keeps only three m columns per row, in slot j % 3. Writing column j reuses
          // the slot of column j-3, which is safe because computeMultiLoop reads only columns j-1
          // and j-2 while column j is filled.
          positionStates[i][j % 3][0] = temp[0];
          positionStates[i][j % 3][1] = temp[1];
        }
        // m(i, j) is the better of a single-branch region (eMulti) and the two-part split held in
        // the slot for column j. Example: eMulti = -20 and a split of -35 give -35.
        multiLoopEnergies.set(i, j, Math.min(eMulti, positionStates[i][j % 3][0]));

        // H and G are updated only after m(i, j) is stored for this cell.
        partitionModel.accumulateH(i, j);
        partitionModel.addH(i, j);
        partitionModel.accumulateG(i, j);
        partitionModel.addG(i, j);

        // The PartitionFunction model is synchronised once more for (i, j) after all terms of the
        // cell are in.
        if (partitionModel instanceof PartitionFunction) {
          ((PartitionFunction) partitionModel).syncIDouble(i, j);
        }
      }

      // run index j
      fillColumn(j);
    }
  }


  /**
   * Returns {energy, k} for the best split of (i, j) into m(i, k) and m(k+1, j), or null if no
   * split is reachable. threshold is the single-branch energy; only splits below it are cached for
   * traceback.
   */
  protected int[] findBestSplit(int i, int j, int threshold) {
    short[][] shorts = multiLoopEnergies.shortRows;
    int[][] ints = multiLoopEnergies.intRows;
    int rowLength;
    boolean isShorts = false;
    if (shorts == null) {
      // The last row length tells the layout: a square table gives length entries there, a
      // triangle gives one, because row i holds length - i entries.
      rowLength = ints[length - 1].length;
    } else {
      rowLength = shorts[length - 1].length;
      isShorts = true;
    }
    // triangular storage: the last row holds a single entry
    if (rowLength == 1) {
      return scanSplitBulge(i, j, threshold, isShorts);
    } else {
      return scanSplit2(i, j, threshold, isShorts);
    }
  }


  /**
   * Scans k from i+4 to j-2 in a square table. For i=0, j=10 that is k = 4..8.
   */
  private final int[] scanSplit2(int i, int j, int bestSoFar, boolean isShorts) {
    if (partitionModel instanceof PartitionFunction) {
      ((PartitionFunction) partitionModel).syncIDouble(i, j);
    }
    int minimum = 32767;
    int m1, m2;

    short[][] shorts = multiLoopEnergies.shortRows;
    int[][] ints = multiLoopEnergies.intRows;
    for (int k = i + 4; k < j - 1; k++) {
      // In the square layout m(i, k) is at [i][k] and m(k+1, j) is at [k+1][j].
      m1 = shorts == null ? ints[i][k] : shorts[i][k];
      m2 = shorts == null ? ints[k + 1][j] : shorts[k + 1][j];
      if (isolatedPairs) {
        recordLoopEnergies(i, j, k);
      }
      // Without isolatedPairs, the first k whose right part m(k+1, j) is unreachable ends the
      // scan, so larger k are neither recorded in the partition model nor tried. With
      // isolatedPairs every k is recorded before any check.
      if (m2 == 32767) {
        if (!isolatedPairs) {
          break;
        }
        continue;
      }
      if (m1 == 32767) {
        continue;
      }
      if (!isolatedPairs) {
        recordLoopEnergies(i, j, k);
      }
      // Only a strict improvement moves splitPoint, so on ties the smallest k wins.
      if (m1 + m2 < minimum) {
        minimum = m1 + m2;
        // splitPoint is a field, so its value after this call is the split of the last improving k
        // and is copied into the result below.
        splitPoint = k;
      }
    }

    // No k had both parts reachable; callers then leave or clear the positionStates slot.
    if (minimum >= 32767) {
      return null;
    }
    int[] resultArray = new int[2];
    resultArray[0] = minimum;
    resultArray[1] = splitPoint;
    // The split is cached for traceback only when it beats the caller's single-branch energy, but
    // it is returned either way so m(i, j) can still take it.
    if (minimum < bestSoFar) {
      cacheSplit(i, j, resultArray);
    }

    return resultArray;
  }

  /**
   * Same scan for triangular storage, where entry (r, c) sits at [r][c - r]; here k runs from i+4
   * to j-4, so for i=0, j=10 only k = 4..6 are tried.
   */
  private final int[] scanSplitBulge(int i, int j, int bestSoFar, boolean isShorts) {
    if (partitionModel instanceof PartitionFunction) {
      ((PartitionFunction) partitionModel).syncIDouble(i, j);
    }
    int minimum = 32767;
    int m1, m2;

    short[][] shorts = multiLoopEnergies.shortRows;
    int[][] ints = multiLoopEnergies.intRows;
    for (int k = i + 4; k < j - 3; k++) {
      m1 = shorts == null ? ints[i][k - i] : shorts[i][k - i];
      // m(k+1, j) is at column j - (k+1) of row k+1. For k=5, j=10 that is [6][4].
      m2 = shorts == null ? ints[k + 1][j - (k + 1)] : shorts[k + 1][j - (k + 1)];
      if (isolatedPairs) {
        recordLoopEnergies(i, j, k);
      }
      // The same early stop as scanSplit2: without isolatedPairs the first unreachable right part
      // ends the scan.
      if (m2 == 32767) {
        if (!isolatedPairs) {
          break;
        }
        continue;
      }
      if (m1 == 32767) {
        continue;
      }
      if (!isolatedPairs) {
        recordLoopEnergies(i, j, k);
      }
      if (m1 + m2 < minimum) {
        minimum = m1 + m2;
        splitPoint = k;
      }
    }

    if (minimum >= 32767) {
      return null;
    }
    int[] resultArray = new int[2];
    resultArray[0] = minimum;
    resultArray[1] = splitPoint;
    if (minimum < bestSoFar) {
      cacheSplit(i, j, resultArray);
    }

    return resultArray;
  }

  /**
   * Passes split k of (i, j) to the partition model in all four forms, with no check of free
   * positions.
   */
  protected void recordLoopEnergies(int i, int j, int k) {
    partitionModel.updateIOne(i, j, k);
    partitionModel.updateIDown(i, j, k);
    partitionModel.updateILeft(i, j, k);
    partitionModel.updateIDiag(i, j, k);
  }

  /**
   * Here i is the last base of the prefix 0..i, and foldEnergies[i] becomes its best exterior
   * energy. The four fixed cases treat the branch as starting at base 0 or 1 with an empty prefix.
   * The loop then adds a prefix 0..k before branches starting at k+1 or k+2. Each winner records a
   * TraceStep for the branch pair.
   */
  protected void fillColumn(final int i) {
    partitionModel.accumulateLeftFactor(i);

    // The no-dangle case starts from the raw pair energy of (0, i); the pairTypes term is added
    // below only when that pair is reachable.
    foldEnergiesNoDangle[i] = pairEnergies.get(0, i);

    // i is paired with 0
    final byte ti0 = residues[i];
    // The partition model gets the pairValue term here, while the loop below passes pairTypes
    // entries.
    partitionModel.accumulateLeftOuter(0, i, energyModel.pairValue(residues[0], ti0));
    if (foldEnergiesNoDangle[i] < 32767) {
      if (!isolatedPairs || isClosingPair(0, i)) {
        this.traceSteps[i] = new TraceStep(0, i);
        foldEnergiesNoDangle[i] += pairTypes[residues[0]][ti0];
      }
    }

    // foldEnergies[i] is the minimum over the prefix 0..i. It starts from the case where 0 pairs
    // with i.
    foldEnergies[i] = foldEnergiesNoDangle[i];

    // i is paired with 1, 0 dangles
    partitionModel.accumulateLeftPairB(1, i, energyModel.pairValue(residues[1], ti0));
    if (pairEnergies.get(1, i) < 32767) {
      if (!isolatedPairs || isClosingPair(1, i)) {
        // Branch (1, i) with base 0 dangling 5'; the dangle, the pair energy and the pairTypes
        // term are summed.
        foldEnergiesFivePrimeDangle[i] = energyModel.bulgeEnergy(residues[1], ti0, residues[0], false)
            + pairEnergies.get(1, i) + pairTypes[residues[1]][ti0];
      }
      if (length > 1) {
        if (foldEnergiesFivePrimeDangle[i] < foldEnergies[i]) {
          foldEnergies[i] = foldEnergiesFivePrimeDangle[i];
          this.traceSteps[i] = new TraceStep(1, i);
        }
      }
    }

    // i-1 is paired with 0, i dangles
    final byte ti1 = residues[i - 1];
    partitionModel.accumulateLeftPairOuter(0, i, energyModel.pairValue(residues[0], ti1));
    if (pairEnergies.get(0, i - 1) < 32767) {
      if (!isolatedPairs || isClosingPair(0, i - 1)) {
        foldEnergiesThreePrimeDangle[i] = energyModel.bulgeEnergy(ti1, residues[0], ti0, true)
            + pairEnergies.get(0, i - 1) + pairTypes[residues[0]][ti1];
      }
      // Every comparison is strict, so on equal energies the case tried earlier keeps its trace.
      if (foldEnergiesThreePrimeDangle[i] < foldEnergies[i]) {
        foldEnergies[i] = foldEnergiesThreePrimeDangle[i];
        this.traceSteps[i] = new TraceStep(0, i - 1);
      }
    }

    // i-1 is paired with 1, 0 and i dangle
    partitionModel.accumulateLeftPairC(1, i, energyModel.pairValue(residues[1], ti1));
    if (pairEnergies.get(1, i - 1) < 32767) {
      if (!isolatedPairs || isClosingPair(1, i - 1)) {
        foldEnergiesBothDangles[i] = energyModel.bulgeEnergy(residues[1], ti1, residues[0], false)
            + energyModel.bulgeEnergy(ti1, residues[1], ti0, true)
            + pairEnergies.get(1, i - 1) + pairTypes[residues[1]][ti1];
      }
      if (foldEnergiesBothDangles[i] < foldEnergies[i]) {
        foldEnergies[i] = foldEnergiesBothDangles[i];
        this.traceSteps[i] = new TraceStep(1, i - 1);
      }
    }

    // k closes the preceding exterior part, the branch starts at k+1 or k+2
    int eLeft = 32767;
    int eRight = 32767;
    int eOuter = 32767;
    int eInner = 32767;
    // k runs from 0 to i-2, so a branch starting at k+2 begins no later than i. For i=5, k = 0..3.
    for (int k = 0; k < i - 1; k++) {
      // The prefix 0..k contributes at most 0, because an unstructured prefix counts as 0. A
      // positive or still-unset 32767 in foldEnergies[k] becomes 0, while -35 stays -35.
      final int predicted = (int) Math.min(0.0, foldEnergies[k]);

      partitionModel.accumulateLeftOuter(k + 1, i, pairTypes[residues[k + 1]][ti0]);
      if (pairEnergies.get(k + 1, i) < 32767 && (!isolatedPairs || isClosingPair(k + 1, i))) {
        // eLeft, eRight, eOuter and eInner live outside the loop and are only overwritten when a
        // candidate is reachable, so the test below may see a value from an earlier k. Because
        // foldEnergies[i] only decreases, such a repeated value cannot win a second time.
        eLeft = predicted + pairEnergies.get(k + 1, i) + pairTypes[residues[k + 1]][ti0];
      }
      // A winning no-dangle branch rewrites foldEnergiesNoDangle[i] together with foldEnergies[i],
      // so the per-case arrays hold the case that last set the minimum.
      if (eLeft < foldEnergies[i]) {
        foldEnergiesNoDangle[i] = eLeft;
        foldEnergies[i] = foldEnergiesNoDangle[i];
        this.traceSteps[i] = new TraceStep(k + 1, i);
      }

      partitionModel.accumulateLeftPairB(k + 2, i, pairTypes[residues[k + 2]][ti0]);
      if (pairEnergies.get(k + 2, i) < 32767 && (!isolatedPairs || isClosingPair(k + 2, i))) {
        eRight = predicted + energyModel.bulgeEnergy(residues[k + 2], ti0, residues[k + 1], false)
            + pairEnergies.get(k + 2, i) + pairTypes[residues[k + 2]][ti0];
      }
      if (eRight < foldEnergies[i]) {
        foldEnergiesFivePrimeDangle[i] = eRight;
        foldEnergies[i] = foldEnergiesFivePrimeDangle[i];
        this.traceSteps[i] = new TraceStep(k + 2, i);
      }

      partitionModel.accumulateLeftPairOuter(k + 1, i, pairTypes[residues[k + 1]][ti1]);
      if (pairEnergies.get(k + 1, i - 1) < 32767 && (!isolatedPairs || isClosingPair(k + 1, i - 1))) {
        eOuter = predicted + energyModel.bulgeEnergy(ti1, residues[k + 1], ti0, true)
            + pairEnergies.get(k + 1, i - 1) + pairTypes[residues[k + 1]][ti1];
      }
      if (eOuter < foldEnergies[i]) {
        foldEnergiesThreePrimeDangle[i] = eOuter;
        foldEnergies[i] = foldEnergiesThreePrimeDangle[i];
        this.traceSteps[i] = new TraceStep(k + 1, i - 1);
      }

      partitionModel.accumulateLeftPairC(k + 2, i, pairTypes[residues[k + 2]][ti1]);
      if (pairEnergies.get(k + 2, i - 1) < 32767 && (!isolatedPairs || isClosingPair(k + 2, i - 1))) {
        eInner = predicted + energyModel.bulgeEnergy(residues[k + 2], ti1, residues[k + 1], false)
            + energyModel.bulgeEnergy(ti1, residues[k + 2], ti0, true)
            + pairEnergies.get(k + 2, i - 1) + pairTypes[residues[k + 2]][ti1];
      }
      if (eInner < foldEnergies[i]) {
        foldEnergiesBothDangles[i] = eInner;
        foldEnergies[i] = foldEnergiesBothDangles[i];
        this.traceSteps[i] = new TraceStep(k + 2, i - 1);
      }
    }

    // leaving i unpaired is at least as good: take over the previous column
    if (i > 0 && foldEnergies[i - 1] <= foldEnergies[i] && traceSteps[i - 1] != null) {
      // Copying happens on ties too: with foldEnergies[i-1] = -40 and foldEnergies[i] = -40,
      // column i takes both energy and trace of i-1. A null trace at i-1 blocks the copy.
      foldEnergies[i] = foldEnergies[i - 1];
      traceSteps[i] = traceSteps[i - 1];
    }
  }

  /**
   * Best interior loop or bulge closed by (i, j): tries inner pairs (p, q) with at most 30
   * unpaired bases and returns loop energy plus the inner pair energy, or 32767. Partition terms
   * are added along the way, and flushPendingTerm closes (i, j) for PartitionFunction.
   */
  protected int computeInteriorLoop(int i, int j, int curMin) {
    int bestP = -1;
    int bestQ = -1;
    InteriorLoopOrBulgeMinimumRnaStructureElement cached = getInteriorLoopTrace(i, j);
    // A cached element returns before any partition contribution or flushPendingTerm call is
    // made for (i, j).
    if (cached != null) {
      return cached.getMinimumFreeEnergy();
    }
    int best = 32767;
    int bestLoopEnergy = 0;
    // With j - i < 7, the only inner (p, q) with q >= p+4 is the stacked pair (i+1, j-1), which
    // the stacking term already covers. For i=0, j=6, only p=1, q=5 fits. flushPendingTerm is
    // still called so PartitionFunction sees (i, j) closed.
    if (j - i < 7) {
      if (partitionModel instanceof PartitionFunction) {
        ((PartitionFunction) partitionModel).flushPendingTerm(i, j);
      }
      return best;
    }
    // This reads pairEnergies.shortRows directly, so this path depends on the short representation of
    // pairEnergies.
    final short[][] innerTable = pairEnergies.shortRows;
    final byte[] inner = new byte[4];
    inner[0] = residues[i];
    inner[3] = residues[j];
    // p runs up to i+31 but never past j-5, which leaves q room down to p+4.
    for (int p = i + 1; p <= Math.min(i + 30 + 1, j - 5); p++) {
      final byte[] outer = new byte[4];
      outer[0] = residues[i + 1];
      outer[1] = residues[p - 1];
      outer[3] = residues[j - 1];
      inner[1] = residues[p];
      for (int q = j - 1; q >= p + 4; q--) {
        // p - i + j - q - 2 counts unpaired bases, (p-i-1) + (j-q-1). It grows as q falls, so the
        // first q over 30 ends the inner loop. For i=0, j=40, p=10: q=20 gives 28, q=17 gives 31
        // and stops.
        if (p - i + j - q - 2 > 30) {
          break;
        }
        final int innerEnergy = tableOption ? innerTable[p][q] : innerTable[p][q - p];
        // A total of 2 or less means p = i+1 and q = j-1, the stacked pair already handled by the
        // caller.
        if (p - i + j - q <= 2 || innerEnergy == 32767) {
          continue;
        }
        inner[2] = residues[q];
        outer[2] = residues[q + 1];
        final int eLoop;
        if (isolatedPairs) {
          if (q == length - 1 || p == 0) {
            continue;
          }
          if (i > 0 && j < length - 1) {
            // Under isolatedPairs the partition term is added for every candidate when (i, j) is
            // off both ends, before the stacking check below.
            partitionModel.addPairedTerm(i, j, p, q,
                energyModel.loopEnergy(new int[]{i, p, q, j}, inner, outer));
          }
          if (q < length && p > 0) {
            // the inner pair must be stacked on (p+1, q-1)
            final int stacked = tableOption ? innerTable[p + 1][q - 1]
                                                : innerTable[p + 1][q - 1 - (p + 1)];
            // Under isolatedPairs, (p, q) counts only when its stored energy equals the stacked
            // continuation on (p+1, q-1) plus that stacking energy, so the inner pair is not
            // lonely.
            if (innerEnergy != stacked
                + energyModel.stackEnergy(residues[p], residues[p + 1], residues[q - 1], residues[q])) {
              continue;
            }
          }
          eLoop = energyModel.loopEnergy(new int[]{i, p, q, j}, inner, outer);
        } else {
          eLoop = energyModel.loopEnergy(new int[]{i, p, q, j}, inner, outer);
          if (eLoop < 32767) {
            partitionModel.addPairedTerm(i, j, p, q, eLoop);
          }
        }
        if (eLoop >= 32767) {
          continue;
        }
        // Strict less-than keeps the first (p, q) found among equal sums: smallest p, then largest
        // q.
        if (eLoop + innerEnergy < best) {
          bestP = p;
          bestQ = q;
          best = eLoop + innerEnergy;
          bestLoopEnergy = eLoop;
        }
      }
    }
    if (partitionModel instanceof PartitionFunction) {
      ((PartitionFunction) partitionModel).flushPendingTerm(i, j);
    }
    if (best < curMin) {
      // The element receives bestQ before bestP, along with the total and the loop part alone.
      setInteriorLoopTrace(new InteriorLoopOrBulgeMinimumRnaStructureElement(i, j, bestQ, bestP, best, bestLoopEnergy));
    }
    return best;
  }


  /**
   * Best multi-loop closed by (i, j), built from the three-slot split records of rows i+1 and i+2
   * in columns j-1 and j-2. Both columns are complete before column j is filled. Closing and
   * branch penalties are added after the choice, and the trace is stored only when the result
   * beats curMin.
   */
  protected int computeMultiLoop(int i, int j, int curMin) {
    int regionStart = -1;
    int regionSplit = -1;
    int regionEnd = -1;
    MultiLoopMinimumRnaStructureElement cached = getMultiLoopTrace(i, j);
    if (cached != null) {
      return cached.getMinimumFreeEnergy();
    }
    int best = 32767;
    final byte left = residues[i];
    final byte right = residues[j];
    final byte type = energyModel.pairValue(left, right);

    partitionModel.addClosingTerm(i, j, type);
    // Case with no dangles: the region i+1..j-1 is used directly.
    if (positionStates[i + 1][(j - 1) % 3][0] < 32767) {
      best = positionStates[i + 1][(j - 1) % 3][0];
      regionStart = i + 1;
      regionSplit = positionStates[i + 1][(j - 1) % 3][1];
      regionEnd = j - 1;
    }

    // t5 is summed before the reachability test, so the test reads the slot itself rather than t5.
    final int t5 = positionStates[i + 2][(j - 1) % 3][0] + energyModel.bulgeEnergy(left, right, residues[i + 1], true);
    partitionModel.addClosingTermLeftShift(i, j, type);
    if (positionStates[i + 2][(j - 1) % 3][0] < 32767 && t5 < best) {
      best = t5;
      regionStart = i + 2;
      regionSplit = positionStates[i + 2][(j - 1) % 3][1];
      regionEnd = j - 1;
    }

    // The 3' case drops base j-1 from the region and adds its dangle with false as the last
    // argument.
    final int t3 = positionStates[i + 1][(j - 2) % 3][0] + energyModel.bulgeEnergy(right, left, residues[j - 1], false);
    partitionModel.addClosingTermRightShift(i, j, type);
    if (positionStates[i + 1][(j - 2) % 3][0] < 32767 && t3 < best) {
      best = t3;
      regionStart = i + 1;
      regionSplit = positionStates[i + 1][(j - 2) % 3][1];
      regionEnd = j - 2;
    }

    // Both shifts: region i+2..j-2 with both dangles added.
    final int tBoth = positionStates[i + 2][(j - 2) % 3][0] + energyModel.bulgeEnergy(left, right, residues[i + 1], true)
        + energyModel.bulgeEnergy(right, left, residues[j - 1], false);
    partitionModel.addClosingTermBothShifts(i, j, type);
    if (positionStates[i + 2][(j - 2) % 3][0] < 32767 && tBoth < best) {
      best = tBoth;
      regionStart = i + 2;
      regionSplit = positionStates[i + 2][(j - 2) % 3][1];
      regionEnd = j - 2;
    }

    // closing and branch penalties
    best += energyModel.getLimit() + energyModel.getOffset()
        + energyModel.pairValue(left, right);
    // If no region was reachable, regionStart, regionSplit and regionEnd stay -1 and best is 32767
    // plus the penalties.
    if (best < curMin) {
      setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(
          energyModel.getLimit(), i, j, regionStart, regionSplit, regionEnd, best));
    }
    return best;
  }

  /**
   * @throws InterruptedException {@inheritDoc}
   */
  @Override
  protected void onConstraints() throws InterruptedException {

    // total number of elementary steps, used for progress reporting
    final double total =
        ((double) (length - 1) * length - 6.0) / 2.0
            + ((double) (length - 1) * length * (2 * length - 1) - 30.0) / 6.0;

    // number of steps executed so far
    double done = 0;

    ProgressMeasurer progressMeasurer;

    progressMeasurer = this.progressMeasurer;
    if (progressMeasurer != null) {
      progressMeasurer.setProgress(0.03);
    }

    final byte[] fw = new byte[4];

    int[] temp;
    // Same column order and progress accounting as onBacktrackStep, with every pair, dangle and
    // unpaired choice restricted by pairMatrix, constraintPairs and freePositions.
    for (int j = 3; j < length; j++) {
      done = done + (j * (j + 1));

      progressMeasurer = this.progressMeasurer;
      if (progressMeasurer != null) {
        progressMeasurer.setProgress(Math.max(0.03, done / total));
      }
      // Rows start at j-4 here, so the smallest span handled is 4, one more than in the
      // unconstrained fill.
      for (int i = j - 4; i >= 0; i--) {
        checkStop();
        // innerEnergy is read before (i, j) is written and is used by both the stack and the
        // diagonal branch below.
        final int innerEnergy = pairEnergies.get(i + 1, j - 1);

        int eStem = 32767;
        int eMulti = 32767;

        // stem (i,j), only where the constraints allow the pair
        if (canFormPair(i, j)
            && (!isolatedPairs
                || canFormPair(i + 1, j - 1) && j - 1 - (i + 1) - 1 >= 3
                || canFormPair(i - 1, j + 1))
            && (!energyLimited || j - i <= maxEnergy)
            && pairMatrix[i][j] != -1) {

          // hairpin loop, impossible if it encloses a constrained pair
          if (j - i - 1 <= 30 && j - i - 1 > 2) {
            final byte[] loop = new byte[j - i + 1];
            loop[0] = residues[i];
            loop[loop.length - 1] = residues[j];
            boolean enclosesPair = false;
            // The loop array is filled while scanning; a base with a forced partner stops the
            // scan, and then the partly filled array is not used.
            for (int k = 1; k < loop.length - 1; k++) {
              loop[k] = residues[i + k];
              if (constraintPairs[i + k] >= 0) {
                enclosesPair = true;
                break;
              }
            }
            // A hairpin that would enclose a constrained base is not counted, and no hairpin term
            // goes to the partition model.
            if (enclosesPair) {
              eStem = 32767;
            } else {
              byte[] preceding = null;
              if (i > 1) {
                preceding = new byte[2];
                preceding[1] = residues[i - 1];
                preceding[0] = residues[i - 2];
              }
              final int eHairpin = energyModel.hairpinEnergy(i, j, loop, preceding);
              if (eHairpin < 32767 && (!isolatedPairs || canFormPair(i - 1, j + 1))) {
                partitionModel.addSingleTerm(i, j, eHairpin);
              }
              eStem = Math.min(eHairpin, eStem);
            }
          }

          // stacked pair
          fw[0] = residues[i];
          fw[1] = residues[i + 1];
          fw[2] = residues[j - 1];
          fw[3] = residues[j];
          final int eStack = energyModel.stackEnergy(fw[0], fw[1], fw[2], fw[3]);
          // The stack needs (i+1, j-1) allowed by pairMatrix as well as a finite stacking energy.
          if (eStack < 32767 && pairMatrix[i + 1][j - 1] != -1) {
            if (innerEnergy < 32767) {
              eStem = Math.min(innerEnergy + eStack, eStem);
            }
            partitionModel.addLeftTerm(i, j, eStack);
          }

          final int min = Math.min(computeBoundedMultiLoop(i, j, eStem), eStem);
          eStem = Math.min(computeBoundedInteriorLoop(i, j, min), min);
          // pairEnergies is written only for pairs allowed here; eStem then carries the same value
          // into the branch candidate below.
          pairEnergies.set(i, j, eStem);
        }

        // multi loop branch energies
        final boolean rightUnpaired = freePositions[j];
        final boolean leftUnpaired = freePositions[i];
        final int branch = energyModel.getOffset();

        // Candidates that leave j unpaired are tried only when freePositions[j] allows it.
        if (rightUnpaired) {
          if (multiLoopEnergies.get(i, j - 1) < 32767) {
            eMulti = Math.min(eMulti, multiLoopEnergies.get(i, j - 1));
          }
          partitionModel.updateDLeft(i, j, pairTypes[residues[i]][residues[j - 1]]);
          if (pairEnergies.get(i, j - 1) < 32767 && (!isolatedPairs || isClosingPair(i, j - 1))) {
            eMulti = Math.min(eMulti,
                pairEnergies.get(i, j - 1) + pairTypes[residues[i]][residues[j - 1]]
                    + energyModel.bulgeEnergy(residues[j - 1], residues[i], residues[j], true) + branch);
          }
        }

        // Likewise for i: the getCount() extension and the 5' dangle need i free.
        if (leftUnpaired) {
          if (multiLoopEnergies.get(i + 1, j) < 32767) {
            eMulti = Math.min(energyModel.getCount() + multiLoopEnergies.get(i + 1, j), eMulti);
          }
          partitionModel.updateDDown(i, j, pairTypes[residues[i + 1]][residues[j]]);
          if (pairEnergies.get(i + 1, j) < 32767 && (!isolatedPairs || isClosingPair(i + 1, j))) {
            eMulti = Math.min(eMulti,
                pairEnergies.get(i + 1, j) + pairTypes[residues[i + 1]][residues[j]]
                    + energyModel.bulgeEnergy(residues[i + 1], residues[j], residues[i], false) + branch);
          }
        }

        // The doubly dangling branch needs both ends free.
        if (leftUnpaired && rightUnpaired) {
          partitionModel.updateDDiag(i, j, pairTypes[residues[i + 1]][residues[j - 1]]);
          if (innerEnergy < 32767 && (!isolatedPairs || isClosingPair(i + 1, j - 1))) {
            eMulti = Math.min(eMulti,
                innerEnergy + pairTypes[residues[i + 1]][residues[j - 1]]
                    + energyModel.bulgeEnergy(residues[i + 1], residues[j - 1], residues[i], false)
                    + energyModel.bulgeEnergy(residues[j - 1], residues[i + 1], residues[j], true) + branch);
          }
        }

        partitionModel.updateDRight(i, j, pairTypes[residues[i]][residues[j]]);
        // Unlike the unconstrained fill, this reads eStem of the current cell, which stays 32767
        // when (i, j) was not allowed to pair.
        if (eStem < 32767 && (!isolatedPairs || isClosingPair(i, j))) {
          eMulti = Math.min(eMulti, branch + eStem + pairTypes[residues[i]][residues[j]]);
        }

        // Partition updates that assume i or j unpaired are gated by the same flags as the minimum
        // candidates.
        if (leftUnpaired) {
          partitionModel.updateE(i, j);
        }
        if (rightUnpaired) {
          partitionModel.accumulateC(i, j);
        }
        partitionModel.addC(i, j);

        // store optimum
        temp = findSplit(i, j, eMulti);
        if (temp != null) {
          positionStates[i][j % 3][0] = temp[0];
          positionStates[i][j % 3][1] = temp[1];
        } else {
          // The slot for column j is reused every three columns, so without a split it is set to
          // 32767 instead of keeping the value of column j-3.
          positionStates[i][j % 3][0] = 32767;
        }
        multiLoopEnergies.set(i, j, Math.min(eMulti, positionStates[i][j % 3][0]));

        if (leftUnpaired) {
          partitionModel.accumulateH(i, j);
        }
        partitionModel.addH(i, j);
        if (rightUnpaired) {
          partitionModel.accumulateG(i, j);
        }
        partitionModel.addG(i, j);

        if (partitionModel instanceof PartitionFunction) {
          ((PartitionFunction) partitionModel).syncIDouble(i, j);
        }
      }

      // run index j
      fillColumnPaired(j);
    }
  }


  /**
   * Same layout dispatch as findBestSplit, but for the constrained scans; currMax is the
   * single-branch energy used as the caching threshold.
   */
  protected final int[] findSplit(int i, int j, int currMax) {
    short[][] shorts = multiLoopEnergies.shortRows;
    int[][] ints = multiLoopEnergies.intRows;
    int rowLen;
    boolean isShorts = false;
    if (shorts == null) {
      rowLen = ints[length - 1].length;
    } else {
      rowLen = shorts[length - 1].length;
      isShorts = true;
    }
    // triangular storage: the last row holds a single entry
    if (rowLen == 1) {
      return scanSplitBulgeMulti(i, j, currMax, isShorts);
    } else {
      return scanSplitMulti(i, j, currMax, isShorts);
    }
  }


  /**
   * Square-layout scan with k from i+4 to j-4; for i=0, j=10, k = 4..6.
   */
  private final int[] scanSplitMulti(int i, int j, int bestSoFar, boolean isShorts) {
    if (partitionModel instanceof PartitionFunction) {
      ((PartitionFunction) partitionModel).syncIDouble(i, j);
    }
    int minimum = 32767;
    int m1, m2;

    short[][] shorts = multiLoopEnergies.shortRows;
    int[][] ints = multiLoopEnergies.intRows;
    for (int k = i + 4; k < j - 3; k++) {
      m1 = shorts == null ? ints[i][k] : shorts[i][k];
      m2 = shorts == null ? ints[k + 1][j] : shorts[k + 1][j];
      if (isolatedPairs) {
        setSplitFlags(i, j, k);
      }
      // Unlike scanSplit2, an unreachable right part skips only this k. Without isolatedPairs the
      // split is recorded as soon as the left part is reachable.
      if (m1 == 32767) {
        continue;
      }
      if (!isolatedPairs) {
        setSplitFlags(i, j, k);
      }
      if (m2 >= 32767) {
        continue;
      }
      if (m1 + m2 < minimum) {
        minimum = m1 + m2;
        splitPoint = k;
      }
    }

    if (minimum >= 32767) {
      return null;
    }
    int[] resultArray = new int[2];
    resultArray[0] = minimum;
    resultArray[1] = splitPoint;
    if (minimum < bestSoFar) {
      cacheSplit(i, j, resultArray);
    }

    return resultArray;
  }

  /**
   * Triangular variant of scanSplitMulti: entry (r, c) is read at [r][c - r], with the same rules
   * for recording and skipping.
   */
  private final int[] scanSplitBulgeMulti(int i, int j, int bestSoFar, boolean isShorts) {
    if (partitionModel instanceof PartitionFunction) {
      ((PartitionFunction) partitionModel).syncIDouble(i, j);
    }
    int minimum = 32767;
    int m1, m2;

    short[][] shorts = multiLoopEnergies.shortRows;
    int[][] ints = multiLoopEnergies.intRows;
    for (int k = i + 4; k < j - 3; k++) {
      m1 = shorts == null ? ints[i][k - i] : shorts[i][k - i];
      m2 = shorts == null ? ints[k + 1][j - (k + 1)] : shorts[k + 1][j - (k + 1)];
      if (isolatedPairs) {
        setSplitFlags(i, j, k);
      }
      if (m1 == 32767) {
        continue;
      }
      if (!isolatedPairs) {
        setSplitFlags(i, j, k);
      }
      if (m2 >= 32767) {
        continue;
      }
      if (m1 + m2 < minimum) {
        minimum = m1 + m2;
        splitPoint = k;
      }
    }

    if (minimum >= 32767) {
      return null;
    }
    int[] resultArray = new int[2];
    resultArray[0] = minimum;
    resultArray[1] = splitPoint;
    if (minimum < bestSoFar) {
      cacheSplit(i, j, resultArray);
    }

    return resultArray;
  }

  /**
   * This records split k of (i, j) in the partition model. The unpaired variants are added only
   * where freePositions[i] or freePositions[k] allow it.
   */
  protected void setSplitFlags(int i, int j, int k) {
    if (partitionModel instanceof PartitionFunction) {
      ((PartitionFunction) partitionModel).syncIDouble(i, j);
    }

    // The paired-split term is always recorded; the other three assume base i, base k or both
    // unpaired.
    partitionModel.updateIOne(i, j, k);

    if (freePositions[i]) {
      partitionModel.updateIDown(i, j, k);
    }
    if (freePositions[k]) {
      partitionModel.updateILeft(i, j, k);
    }
    if (freePositions[i] && freePositions[k]) {
      partitionModel.updateIDiag(i, j, k);
    }
  }

  /**
   * Constrained counterpart of fillColumn for the prefix 0..i. Base 0 may dangle only when
   * freePositions[0] is set and base i only when freePositions[i] is set. Prefix splits at k are
   * skipped when a forced pair would cross them.
   */
  protected void fillColumnPaired(final int i) {
    // i is paired with a later base: nothing to do in this column
    if (constraintPairs[i] > i) {
      return;
    }
    // accumulateLeftFactor runs only for bases without a forced partner. A base paired with an earlier one
    // fills the column without it.
    if (constraintPairs[i] <= -1) {
      partitionModel.accumulateLeftFactor(i);
    }

    // The constrained exterior adds energyModel.pairValue for the first four cases instead of
    // reading pairTypes.
    foldEnergiesNoDangle[i] = pairEnergies.get(0, i);

    // i is paired with 0
    if (pairMatrix[0][i] != -1) {
      partitionModel.accumulateLeftOuter(0, i, energyModel.pairValue(residues[0], residues[i]));
    }
    if (foldEnergiesNoDangle[i] < 32767) {
      if (!isolatedPairs || isClosingPair(0, i)) {
        this.traceSteps[i] = new TraceStep(0, i);
        foldEnergiesNoDangle[i] += energyModel.pairValue(residues[0], residues[i]);
      }
    }

    foldEnergies[i] = foldEnergiesNoDangle[i];

    // i is paired with 1, 0 dangles
    if (freePositions[0]) {
      if (pairMatrix[1][i] != -1) {
        partitionModel.accumulateLeftPairB(1, i, energyModel.pairValue(residues[1], residues[i]));
      }
      if (pairEnergies.get(1, i) < 32767) {
        if (!isolatedPairs || isClosingPair(1, i)) {
          foldEnergiesFivePrimeDangle[i] = energyModel.bulgeEnergy(residues[1], residues[i], residues[0], false)
              + pairEnergies.get(1, i) + energyModel.pairValue(residues[1], residues[i]);
        }
        if (length > 1) {
          if (foldEnergiesFivePrimeDangle[i] < foldEnergies[i]) {
            foldEnergies[i] = foldEnergiesFivePrimeDangle[i];
            this.traceSteps[i] = new TraceStep(1, i);
          }
        }
      }
    }

    // Both cases where i dangles need i > 0 and i free.
    if (i > 0 && freePositions[i]) {
      // i-1 is paired with 0, i dangles
      if (pairMatrix[0][i - 1] != -1) {
        partitionModel.accumulateLeftPairOuter(0, i, energyModel.pairValue(residues[0], residues[i - 1]));
      }
      if (pairEnergies.get(0, i - 1) < 32767) {
        if (!isolatedPairs || isClosingPair(0, i - 1)) {
          foldEnergiesThreePrimeDangle[i] = energyModel.bulgeEnergy(residues[i - 1], residues[0], residues[i], true)
              + pairEnergies.get(0, i - 1) + energyModel.pairValue(residues[0], residues[i - 1]);
        }
        if (foldEnergiesThreePrimeDangle[i] < foldEnergies[i]) {
          foldEnergies[i] = foldEnergiesThreePrimeDangle[i];
          this.traceSteps[i] = new TraceStep(0, i - 1);
        }
      }

      // i-1 is paired with 1, 0 and i dangle
      if (freePositions[0]) {
        if (pairMatrix[1][i - 1] != -1) {
          partitionModel.accumulateLeftPairC(1, i, energyModel.pairValue(residues[1], residues[i - 1]));
        }
        if (pairEnergies.get(1, i - 1) < 32767) {
          if (!isolatedPairs || isClosingPair(1, i - 1)) {
            foldEnergiesBothDangles[i] = energyModel.bulgeEnergy(residues[1], residues[i - 1], residues[0], false)
                + energyModel.bulgeEnergy(residues[i - 1], residues[1], residues[i], true)
                + pairEnergies.get(1, i - 1) + energyModel.pairValue(residues[1], residues[i - 1]);
          }
          if (foldEnergiesBothDangles[i] < foldEnergies[i]) {
            foldEnergies[i] = foldEnergiesBothDangles[i];
            this.traceSteps[i] = new TraceStep(1, i - 1);
          }
        }
      }
    }

    // k closes the preceding exterior part, the branch starts at k+1 or k+2
    int eLeft = 32767;
    int eRight = 32767;
    int eOuter = 32767;
    int eInner = 32767;
    for (int k = 0; k < i - 1; k++) {
      // Same clamp as in fillColumn: a positive or unreached prefix energy counts as 0.
      final int predicted = (int) Math.min(0.0, foldEnergies[k]);

      // skip k if a constrained pair from (k, i] leaves that range
      boolean crossing = false;
      // A forced partner outside (k, i] for any base in (k, i] would cross the exterior split at
      // k. For example, constraintPairs[5] = 2 with k = 3 and i = 8 excludes k = 3, and a partner
      // equal to k is excluded as well. The check costs O(i) for each k.
      for (int n = k + 1; n <= i; n++) {
        if (constraintPairs[n] > -1 && (constraintPairs[n] > i || constraintPairs[n] <= k)) {
          crossing = true;
          break;
        }
      }
      if (crossing) {
        continue;
      }

      // Each branch in the loop mirrors fillColumn, with the partition term gated by pairMatrix
      // and every dangling base gated by freePositions.
      if (pairMatrix[k + 1][i] != -1) {
        partitionModel.accumulateLeftOuter(k + 1, i, pairTypes[residues[k + 1]][residues[i]]);
      }
      if (pairEnergies.get(k + 1, i) < 32767 && (!isolatedPairs || isClosingPair(k + 1, i))) {
        eLeft = predicted + pairEnergies.get(k + 1, i) + pairTypes[residues[k + 1]][residues[i]];
      }
      if (eLeft < foldEnergies[i]) {
        foldEnergiesNoDangle[i] = eLeft;
        foldEnergies[i] = foldEnergiesNoDangle[i];
        this.traceSteps[i] = new TraceStep(k + 1, i);
      }

      // Base k+1 dangles 5' of a branch at (k+2, i) only when it is free.
      if (freePositions[k + 1]) {
        if (pairMatrix[k + 2][i] != -1) {
          partitionModel.accumulateLeftPairB(k + 2, i, pairTypes[residues[k + 2]][residues[i]]);
        }
        if (pairEnergies.get(k + 2, i) < 32767 && (!isolatedPairs || isClosingPair(k + 2, i))) {
          eRight = predicted + energyModel.bulgeEnergy(residues[k + 2], residues[i], residues[k + 1], false)
              + pairEnergies.get(k + 2, i) + pairTypes[residues[k + 2]][residues[i]];
        }
      }
      if (eRight < foldEnergies[i]) {
        foldEnergiesFivePrimeDangle[i] = eRight;
        foldEnergies[i] = foldEnergiesFivePrimeDangle[i];
        this.traceSteps[i] = new TraceStep(k + 2, i);
      }

      // Base i dangles 3' of a branch ending at i-1 only when it is free.
      if (freePositions[i]) {
        if (pairMatrix[k + 1][i - 1] != -1) {
          partitionModel.accumulateLeftPairOuter(k + 1, i, pairTypes[residues[k + 1]][residues[i - 1]]);
        }
        if (pairEnergies.get(k + 1, i - 1) < 32767 && (!isolatedPairs || isClosingPair(k + 1, i - 1))) {
          eOuter = predicted + energyModel.bulgeEnergy(residues[i - 1], residues[k + 1], residues[i], true)
              + pairEnergies.get(k + 1, i - 1) + pairTypes[residues[k + 1]][residues[i - 1]];
        }
      }
      if (eOuter < foldEnergies[i]) {
        foldEnergiesThreePrimeDangle[i] = eOuter;
        foldEnergies[i] = foldEnergiesThreePrimeDangle[i];
        this.traceSteps[i] = new TraceStep(k + 1, i - 1);
      }

      if (freePositions[k + 1] && freePositions[i]) {
        if (pairMatrix[k + 2][i - 1] != -1) {
          partitionModel.accumulateLeftPairC(k + 2, i, pairTypes[residues[k + 2]][residues[i - 1]]);
        }
        if (pairEnergies.get(k + 2, i - 1) < 32767 && (!isolatedPairs || isClosingPair(k + 2, i - 1))) {
          eInner = predicted + energyModel.bulgeEnergy(residues[k + 2], residues[i - 1], residues[k + 1], false)
              + energyModel.bulgeEnergy(residues[i - 1], residues[k + 2], residues[i], true)
              + pairEnergies.get(k + 2, i - 1) + pairTypes[residues[k + 2]][residues[i - 1]];
        }
      }
      if (eInner < foldEnergies[i]) {
        foldEnergiesBothDangles[i] = eInner;
        foldEnergies[i] = foldEnergiesBothDangles[i];
        this.traceSteps[i] = new TraceStep(k + 2, i - 1);
      }
    }

    // leaving an unconstrained i unpaired is at least as good: take over the previous column
    if (i <= 0) {
      return;
    }
    if (foldEnergies[i - 1] > foldEnergies[i]) {
      return;
    }
    // A base with a forced partner to its left must stay paired, so it never takes over column
    // i-1.
    if (constraintPairs[i] > -1) {
      return;
    }
    if (traceSteps[i - 1] == null) {
      return;
    }
    foldEnergies[i] = foldEnergies[i - 1];
    traceSteps[i] = traceSteps[i - 1];
  }

  /**
   * Constrained interior loop: same search as computeInteriorLoop, except that neither unpaired
   * stretch may contain a base with a forced partner.
   */
  protected int computeBoundedInteriorLoop(int i, int j, int curMin) {
    int bestP = -1;
    int bestQ = -1;
    InteriorLoopOrBulgeMinimumRnaStructureElement cached = getInteriorLoopTrace(i, j);
    if (cached != null) {
      return cached.getMinimumFreeEnergy();
    }
    int best = 32767;
    int bestLoopEnergy = 0;
    if (j - i < 7) {
      if (partitionModel instanceof PartitionFunction) {
        ((PartitionFunction) partitionModel).flushPendingTerm(i, j);
      }
      return best;
    }
    final short[][] innerTable = pairEnergies.shortRows;
    final byte[] inner = new byte[4];
    inner[0] = residues[i];
    inner[3] = residues[j];
    for (int p = i + 1; p <= Math.min(i + 30 + 1, j - 5); p++) {
      // A p whose constraintPairs entry is -32768 is skipped as an inner left base, but the scan
      // goes on with larger p.
      if (constraintPairs[p] == -32768) {
        continue;
      }
      // a constrained pair on the left side of the loop ends the scan
      if (p - 1 != i && constraintPairs[p - 1] > -1) {
        break;
      }

      final byte[] outer = new byte[4];
      outer[0] = residues[i + 1];
      outer[1] = residues[p - 1];
      outer[3] = residues[j - 1];
      inner[1] = residues[p];
      for (int q = j - 1; q >= p + 4; q--) {
        if (p - i + j - q - 2 > 30) {
          break;
        }
        // a constrained pair on the right side of the loop ends the scan
        if (q + 1 != j && constraintPairs[q + 1] > -1) {
          break;
        }
        final int innerEnergy = tableOption ? innerTable[p][q] : innerTable[p][q - p];
        if (innerEnergy == 32767 || p - i + j - q <= 2) {
          continue;
        }
        inner[2] = residues[q];
        outer[2] = residues[q + 1];
        final int eLoop;
        if (isolatedPairs) {
          if (p == 0 || q == length - 1) {
            continue;
          }
          if (i > 0 && j < length - 1) {
            partitionModel.addPairedTerm(i, j, p, q,
                energyModel.loopEnergy(new int[]{i, p, q, j}, inner, outer));
          }
          if (q < length - 1 && p > 0) {
            // the inner pair must be stacked on (p+1, q-1)
            final int stacked = tableOption ? innerTable[p + 1][q - 1]
                                                : innerTable[p + 1][q - 1 - (p + 1)];
            if (innerEnergy != stacked
                + energyModel.stackEnergy(residues[p], residues[p + 1], residues[q - 1], residues[q])) {
              continue;
            }
          }
          eLoop = energyModel.loopEnergy(new int[]{i, p, q, j}, inner, outer);
        } else {
          eLoop = energyModel.loopEnergy(new int[]{i, p, q, j}, inner, outer);
          if (eLoop < 32767) {
            partitionModel.addPairedTerm(i, j, p, q, eLoop);
          }
        }
        if (eLoop >= 32767) {
          continue;
        }
        if (eLoop + innerEnergy < best) {
          bestP = p;
          bestQ = q;
          best = eLoop + innerEnergy;
          bestLoopEnergy = eLoop;
        }
      }
    }
    if (partitionModel instanceof PartitionFunction) {
      ((PartitionFunction) partitionModel).flushPendingTerm(i, j);
    }
    if (best < curMin) {
      setInteriorLoopTrace(new InteriorLoopOrBulgeMinimumRnaStructureElement(i, j, bestQ, bestP, best, bestLoopEnergy));
    }
    return best;
  }


  /**
   * Constrained multi-loop: the same four region choices as computeMultiLoop, with each shifted
   * region used only when the skipped end base is free.
   */
  protected int computeBoundedMultiLoop(int i, int j, int curMin) {
    int regionStart = -1;
    int regionSplit = -1;
    int regionEnd = -1;
    MultiLoopMinimumRnaStructureElement cached = getMultiLoopTrace(i, j);
    if (cached != null) {
      return cached.getMinimumFreeEnergy();
    }
    int best = 32767;
    final byte left = residues[i];
    final byte right = residues[j];
    final byte type = energyModel.pairValue(left, right);

    // freePositions is read for the bases inside the closing pair, i+1 and j-1, which become
    // dangles in the shifted cases.
    final boolean leftUnpaired = freePositions[i + 1];
    final boolean rightUnpaired = freePositions[j - 1];

    partitionModel.addClosingTerm(i, j, type);
    if (positionStates[i + 1][(j - 1) % 3][0] < 32767) {
      best = positionStates[i + 1][(j - 1) % 3][0];
      regionStart = i + 1;
      regionSplit = positionStates[i + 1][(j - 1) % 3][1];
      regionEnd = j - 1;
    }

    if (leftUnpaired) {
      final int t5 = positionStates[i + 2][(j - 1) % 3][0] + energyModel.bulgeEnergy(left, right, residues[i + 1], true);
      partitionModel.addClosingTermLeftShift(i, j, type);
      if (positionStates[i + 2][(j - 1) % 3][0] < 32767 && t5 < best) {
        best = t5;
        regionStart = i + 2;
        regionSplit = positionStates[i + 2][(j - 1) % 3][1];
        regionEnd = j - 1;
      }
    }

    if (rightUnpaired) {
      final int t3 = positionStates[i + 1][(j - 2) % 3][0] + energyModel.bulgeEnergy(right, left, residues[j - 1], false);
      partitionModel.addClosingTermRightShift(i, j, type);
      if (positionStates[i + 1][(j - 2) % 3][0] < 32767 && t3 < best) {
        best = t3;
        regionStart = i + 1;
        regionSplit = positionStates[i + 1][(j - 2) % 3][1];
        regionEnd = j - 2;
      }
    }

    // The doubly shifted region needs both inner end bases free; its partition term is added only
    // then.
    if (rightUnpaired && leftUnpaired) {
      final int tBoth = positionStates[i + 2][(j - 2) % 3][0] + energyModel.bulgeEnergy(left, right, residues[i + 1], true)
          + energyModel.bulgeEnergy(right, left, residues[j - 1], false);
      partitionModel.addClosingTermBothShifts(i, j, type);
      if (positionStates[i + 2][(j - 2) % 3][0] < 32767 && tBoth < best) {
        best = tBoth;
        regionStart = i + 2;
        regionSplit = positionStates[i + 2][(j - 2) % 3][1];
        regionEnd = j - 2;
      }
    }

    // closing and branch penalties
    best += energyModel.getLimit() + energyModel.getOffset()
        + energyModel.pairValue(left, right);
    if (best < curMin) {
      setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(
          energyModel.getLimit(), i, j, regionStart, regionSplit, regionEnd, best));
    }
    return best;
  }

  public PartitionModel getPartitionModel() {
    return partitionModel;
  }

  /**
   * Replaces the model chosen in the constructor; every later fill call and instanceof check uses
   * whichever model is set here.
   */
  public void setPartitionModel(PartitionModel partitionModel) {
    this.partitionModel = partitionModel;
  }

}
