/*
 * Rebuilds an RNA secondary structure from energy tables that the inherited folding code has
 * already filled, and extends the traceback with coaxial stacking of helices. tracePair walks down
 * a helix and tests, in turn, a stack, an interior loop or bulge, a multiloop and finally a
 * hairpin, taking whichever stored minimum equals the pair's energy. traceMultiloop and traceRange
 * then split a multiloop interior into branches and unpaired nucleotides. All three methods write
 * pair partners into the caller's array and append structure elements to the shared elements list,
 * so every table must be complete before tracing starts. Each step follows the first matching
 * case, so earlier tests win ties.
 */
package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.HairpinLoopRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.StackingRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;

public class RnaFolder2 extends RnaFolder
{
    /**
     * Recurses and finds best pair for nested region inside loop.
     */
    @Override
    public void traceMultiloop(int i, int j, int[] basePairs)
    {
        // This is the minimum over all ways to fill i..j inside a multiloop. Each test below
        // rebuilds one candidate sum and follows the first that matches, so the order of the tests
        // decides ties.
        int minimumFreeEnergy = multiloopEnergies.getEnergy(i, j);

        // i and j pair with each other
        if (minimumFreeEnergy == energies.getEnergy(i, j) + energyModel.multiloopBranchEnergy()
            + energyModel.pairEnergy(residues[i], residues[j]))
        {
            // Both directions are recorded so the array stays symmetric; tracePair writes the same
            // two entries again.
            basePairs[i] = j;
            basePairs[j] = i;
            tracePair(i, j, basePairs);

            // Every branch pays the branch penalty. A positive pair energy for the branch's
            // closing residues is listed as a separate terminal element.
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiloopBranchEnergy(), i, j));
            byte pairEnergyIj = energyModel.pairEnergy(residues[i], residues[j]);
            if (pairEnergyIj > 0) // a terminal pair is added
            {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairEnergy(residues[i], residues[j]), i, j));
            }
            return;
        }

        // i pairs with j - 1, j dangles
        if (minimumFreeEnergy == energies.getEnergy(i, j - 1)
            + energyModel.danglingEnergy(residues[j - 1], residues[i], residues[j], true)
            + energyModel.multiloopBranchEnergy()
            + energyModel.pairEnergy(residues[i], residues[j - 1]))
        {
            // Here j is left over, and its dangling energy on the pair (i, j - 1) is part of the
            // sum. The dangling element records j as the dangling nucleotide and j - 1 as its
            // neighbour in the pair.
            basePairs[i] = j - 1;
            basePairs[j - 1] = i;
            tracePair(i, j - 1, basePairs);

            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiloopBranchEnergy(), i, j - 1));
            byte pairEnergyIjMinus1 = energyModel.pairEnergy(residues[i], residues[j - 1]);
            if (pairEnergyIjMinus1 > 0)
            {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairEnergy(residues[i], residues[j - 1]), i, j - 1));
            }
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[j - 1], residues[i], residues[j], true), j, j - 1));
            return;
        }

        // i + 1 pairs with j, i dangles
        if (minimumFreeEnergy == energies.getEnergy(i + 1, j)
            + energyModel.danglingEnergy(residues[i + 1], residues[j], residues[i], false)
            + energyModel.multiloopBranchEnergy()
            + energyModel.pairEnergy(residues[i + 1], residues[j]))
        {
            // This mirrors the previous case: i dangles on the pair (i + 1, j), and the dangling
            // call uses the false flag because the nucleotide lies on the other side of the pair.
            basePairs[i + 1] = j;
            basePairs[j] = i + 1;
            tracePair(i + 1, j, basePairs);

            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiloopBranchEnergy(), i + 1, j));
            byte pairEnergyIplus1J = energyModel.pairEnergy(residues[i + 1], residues[j]);
            if (pairEnergyIplus1J > 0)
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairEnergy(residues[i + 1], residues[j]), i + 1, j));
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[i + 1], residues[j], residues[i], false), i, i + 1));
            return;
        }

        // i + 1 pairs with j - 1, both i and j dangle
        if (minimumFreeEnergy == energies.getEnergy(i + 1, j - 1)
            + energyModel.danglingEnergy(residues[j - 1], residues[i + 1], residues[j], true)
            + energyModel.danglingEnergy(residues[i + 1], residues[j - 1], residues[i], false)
            + energyModel.multiloopBranchEnergy()
            + energyModel.pairEnergy(residues[i + 1], residues[j - 1]))
        {
            // Both ends dangle on (i + 1, j - 1), so the sum carries two dangling terms with
            // opposite flags, and both dangling elements are listed.
            basePairs[i + 1] = j - 1;
            basePairs[j - 1] = i + 1;
            tracePair(i + 1, j - 1, basePairs);

            byte pairEnergyIplus1Jminus1 = energyModel.pairEnergy(residues[i + 1], residues[j - 1]);
            if (pairEnergyIplus1Jminus1 > 0)
            {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairEnergy(residues[i + 1], residues[j - 1]), i + 1, j - 1));
            }

            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiloopBranchEnergy(), i + 1, j - 1));
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[i + 1], residues[j - 1], residues[i], false), i, i + 1));
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[j - 1], residues[i + 1], residues[j], true), j, j - 1));
            return;
        }

        // i is unpaired
        if (minimumFreeEnergy == multiloopEnergies.getEnergy(i + 1, j))
        {
            // The nucleotide element is appended after the recursion returns, so elements from the
            // rest of the interval come before it in the list.
            traceMultiloop(i + 1, j, basePairs);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.unpairedEnergy(), i));
            return;
        }

        // When no single branch and neither unpaired end explains the energy, the interval must
        // hold more than one branch, so traceRange looks for a coaxial pair or a split point.
        // Otherwise j is the unpaired end.
        if (minimumFreeEnergy != multiloopEnergies.getEnergy(i, j - 1))
        {
            traceRange(i, j, basePairs);
            return;
        }

        // j is unpaired
        traceMultiloop(i, j - 1, basePairs);
        elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.unpairedEnergy(), j));
    }

    /**
     * Explains the traceTable energy for i..j by trying, in order: a coaxially stacked pair of
     * branches, an unpaired j, an unpaired i, and then a split into two multiloop halves. It
     * returns without tracing anything when i equals length, when j is negative, or when no split
     * reproduces the stored energy.
     */
    private void traceRange(int i, int j, int[] basePairs)
    {
        if (i == length)
        {
            return;
        }
        if (j >= 0)
        {
            // The entry is read as follows: [0] energy, [1..2] left branch pair, [3..4] right
            // branch pair, [5] coaxial type, [6..7] extra positions, with -1 at [6] meaning there
            // are none. The entry is used only when its energy equals the table value.
            int[] coaxialTraceEntry = getInnerEntry(i, j);
            if (coaxialTraceEntry != null && traceTable[i][j][0] == coaxialTraceEntry[0])
            {
                int coaxialLeftBasePair = coaxialTraceEntry[1];
                int coaxialLeftBasePairEnd = coaxialTraceEntry[2];
                int coaxialRightBasePair = coaxialTraceEntry[3];
                int coaxialRightBasePairEnd = coaxialTraceEntry[4];

                int coaxialType = coaxialTraceEntry[5];
                int altleftcoaxial = coaxialTraceEntry[6];
                int altrightcoaxial = coaxialTraceEntry[7];

                // Both stacked helices are traced in full before the coaxial element and the
                // loop's unpaired nucleotides are listed.
                tracePair(coaxialLeftBasePair, coaxialLeftBasePairEnd, basePairs);
                tracePair(coaxialRightBasePair, coaxialRightBasePairEnd, basePairs);
                if (altleftcoaxial != -1)
                {
                    elements.add(new CoaxialInteractionRnaStructureElement(coaxialType, coaxialLeftBasePair, coaxialLeftBasePairEnd, coaxialRightBasePair, coaxialRightBasePairEnd, altleftcoaxial, altrightcoaxial));
                }
                else
                {
                    elements.add(new CoaxialInteractionRnaStructureElement(coaxialType, coaxialLeftBasePair, coaxialLeftBasePairEnd, coaxialRightBasePair, coaxialRightBasePairEnd));
                }

                //now add all unpaired bases as 0-energy elements, skipping the stacked branches
                int k = i;
                // For example, with i = 0, j = 10, left pair 2..5 and right pair 6..9, the loop
                // emits 0 and 1, jumps k from 2 to 6 and then from 6 to 10, and stops. Position j
                // is never emitted by this loop, and the two extra positions are skipped one at a
                // time.
                while (k < j)
                {
                    if (k == coaxialLeftBasePair)
                    { k = coaxialLeftBasePairEnd + 1; continue; }
                    if (k == altleftcoaxial)
                    { k++; continue; }
                    if (k == altrightcoaxial)
                    { k++; continue; }
                    if (k == coaxialRightBasePair)
                    { k = coaxialRightBasePairEnd + 1; continue; }

                    elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.unpairedEnergy(), k));
                    k++;
                }

                // Each stacked branch also pays the multiloop branch penalty, and each adds a
                // terminal element when its pair energy is positive.
                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiloopBranchEnergy(), coaxialLeftBasePair, coaxialLeftBasePairEnd));
                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiloopBranchEnergy(), coaxialRightBasePair, coaxialRightBasePairEnd));

                int pairEnergyIj = energyModel.pairEnergy(residues[coaxialLeftBasePair], residues[coaxialLeftBasePairEnd]);

                if (pairEnergyIj > 0)
                {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(pairEnergyIj, coaxialLeftBasePair, coaxialLeftBasePairEnd));
                }

                pairEnergyIj = energyModel.pairEnergy(residues[coaxialRightBasePair], residues[coaxialRightBasePairEnd]);

                if (pairEnergyIj > 0)
                {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(pairEnergyIj, coaxialRightBasePair, coaxialRightBasePairEnd));
                }
                return;
            }

            // Equal table values mean that dropping j costs nothing, so j is treated as unpaired
            // and the trace continues on i..j - 1.
            if (traceTable[i][j][0] == traceTable[i][j - 1][0])   // j is unpaired
            {
                elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.unpairedEnergy(), j));
                traceRange(i, j - 1, basePairs);
                return;
            }

            // The same test applies from the left: if i..j and i + 1..j have the same value, i is
            // unpaired.
            if (traceTable[i][j][0] == traceTable[i + 1][j][0])   // i is unpaired
            {
                elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.unpairedEnergy(), i));
                traceRange(i + 1, j, basePairs);
                return;
            }

            int[] interval;
            // A null pairMatrix selects the unconstrained split search; otherwise the paired
            // variant is used. 32767 is passed as the bound, the same value that tracePair treats
            // as an unreachable energy.
            if (pairMatrix == null)
            {
                interval = computeBestSplit(i, j, 32767);
            }
            else
            {
                interval = computeBestPairedSplit(i, j, 32767);
            }
            if (interval == null)
            {
                return;
            }
            // The split is followed only if its energy in [0] matches the stored value.
            // interval[1] is the last position of the left half: for i = 0, j = 9 and a split at
            // 5, the halves traced are 0..5 and 6..9.
            if (traceTable[i][j][0] != interval[0])
            {
                return;
            }
            // trace both sides of the split
            traceMultiloop(i, interval[1], basePairs);
            traceMultiloop(interval[1] + 1, j, basePairs);
        }
    }

    /**
     * Traces a pair with (i, j) at the end.
     */
    @Override
    protected void tracePair(int i, int j, int[] pairTable)
    {
        // Records the pair and lists it with its whole stored energy before deciding how the
        // enclosed region was formed.
        pairTable[i] = j;
        pairTable[j] = i;

        int energy = energies.getEnergy(i, j);
        elements.add(new BasePairRnaStructureElement(energy, i, j));

        byte rIJ = residues[i], rjI = residues[j];

        // (i + 1, j - 1) stacks on (i, j)
        if (j > 0 && i < length - 1 && energies.getEnergy(i + 1, j - 1) < 32767
            && energyModel.stackingEnergy(rIJ, residues[i + 1], residues[j - 1], rjI) < 32767
            && energy == energies.getEnergy(i + 1, j - 1) + energyModel.stackingEnergy(rIJ, residues[i + 1], residues[j - 1], rjI))
        {
            // Stacking is chosen when the inner pair's energy and the stack energy are both below
            // 32767 and their sum equals the energy of (i, j). The j > 0 and i < length - 1 guards
            // keep i + 1 and j - 1 inside the arrays.
            pairTable[i + 1] = j - 1;
            pairTable[j - 1] = i + 1;
            elements.add(new StackingRnaStructureElement(energyModel.stackingEnergy(rIJ, residues[i + 1], residues[j - 1], rjI), i, j, i + 1, j - 1));
            tracePair(i + 1, j - 1, pairTable);
            return;
        }

        // Per-pair elements are stored flat in row-major order, so with length 10 the pair (2, 7)
        // sits at 2 * 10 + 7 = 27. A stored interior loop or bulge is used when its minimum
        // matches, and its two loop ends become the next pair to trace.
        InteriorLoopOrBulgeMinimumRnaStructureElement ilb = interiorLoops[i * length + j];
        if (ilb != null && energy == ilb.getMinimumFreeEnergy())
        {
            elements.add(ilb);
            int newI = ilb.getThreePrimeLoopOrBulgeEnd();
            int newJ = ilb.getFivePrimeLoopOrBulgeEnd();
            pairTable[newI] = newJ;
            pairTable[newJ] = newI;
            tracePair(newI, newJ, pairTable);
            return;
        }

        // A multiloop closed by (i, j) is taken when its stored minimum matches, using the same
        // flat index. An outer coaxial entry means the closing pair stacks on a branch inside the
        // loop.
        MultiLoopMinimumRnaStructureElement ml = multiLoops[i * length + j];
        if (ml != null && energy == ml.getMinimumFreeEnergy())
        {
            int[] coaxialTraceEntry = getOuterEntry(i, j);
            if (coaxialTraceEntry != null)
            {
                // start..end is the rest of the multiloop, which traceMultiloop traces later.
                // Entry [3..4] is the stacked branch, [5] the type, and [6..7] further positions,
                // where -1 at [6] means there are none.
                int start = ml.getStartMultiloopPoint();
                int end = ml.getEndMultiloopPoint();

                // now take care of the coaxial traces
                int coaxialLeftBasePair = coaxialTraceEntry[3];
                int coaxialLeftBasePairEnd = coaxialTraceEntry[4];

                int coaxialRightBasePair = coaxialTraceEntry[6];
                int coaxialRightBasePairEnd = coaxialTraceEntry[7];

                if (coaxialRightBasePair != -1)
                {
                    elements.add(new CoaxialInteractionRnaStructureElement(coaxialTraceEntry[5], i, j, coaxialLeftBasePair, coaxialLeftBasePairEnd, coaxialRightBasePair, coaxialRightBasePairEnd));
                }
                else
                {
                    elements.add(new CoaxialInteractionRnaStructureElement(coaxialTraceEntry[5], i, j, coaxialLeftBasePair, coaxialLeftBasePairEnd));
                }

                //now add all unpaired bases as 0-energy elements, skipping the stacked branch and the inner multiloop
                int offset = i + 1;
                // Lists every unpaired position strictly inside (i, j). The left branch span and
                // the start..end span are jumped over whole, while [6] and [7] are skipped only as
                // single positions.
                while (offset < j)
                {
                    if (offset == coaxialLeftBasePair)
                    { offset = coaxialLeftBasePairEnd + 1; continue; }

                    if (offset == coaxialRightBasePair)
                    { offset++; continue; }

                    if (offset == coaxialRightBasePairEnd)
                    { offset++; continue; }

                    if (offset == start)
                    { offset = end + 1; continue; }

                    elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.unpairedEnergy(), offset));
                    offset++;
                }

                // The min/max ordering always passes the branch with its lower index first,
                // whichever way the entry stores it.
                tracePair(Math.min(coaxialLeftBasePair, coaxialLeftBasePairEnd), Math.max(coaxialLeftBasePair, coaxialLeftBasePairEnd), pairTable);

                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiloopBranchEnergy(), coaxialLeftBasePair, coaxialLeftBasePairEnd));

                int pairEnergyIj = energyModel.pairEnergy(residues[coaxialLeftBasePair], residues[coaxialLeftBasePairEnd]);

                if (pairEnergyIj > 0)
                {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(pairEnergyIj, coaxialLeftBasePair, coaxialLeftBasePairEnd));
                }

                // The rest of the loop is traced only after the stacked branch's elements have
                // been added.
                traceMultiloop(start, end, pairTable);
            }
            else if (ml instanceof MultiLoopMinimumRnaStructureElement)
            {
                // Without coaxial stacking, the closing pair pays closing, branch and pair energy.
                // The four tests add no dangling term, the i + 1 term, the j - 1 term, or both,
                // and then trace the remaining inner range. If none matches, the interior is not
                // traced.
                int ijMinimumFreeEnergy =
                    energyModel.multiloopClosingEnergy() +
                        energyModel.multiloopBranchEnergy() +
                        energyModel.pairEnergy(rIJ, rjI);

                if (energy == traceTable[i + 1][j - 1][0] + ijMinimumFreeEnergy)
                {
                    traceRange(i + 1, j - 1, pairTable);
                }

                else if (energy == traceTable[i + 2][j - 1][0] +
                    energyModel.danglingEnergy(rIJ, rjI, residues[i + 1], true) +
                    ijMinimumFreeEnergy)
                {
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(rIJ, rjI, residues[i + 1], true), i + 1, i));
                    traceRange(i + 2, j - 1, pairTable);
                }

                else if (energy == traceTable[i + 1][j - 2][0] +
                    energyModel.danglingEnergy(rjI, rIJ, residues[j - 1], false) +
                    ijMinimumFreeEnergy)
                {
                    // Position j - 1 dangles on the closing pair next to j, and the range shrinks
                    // to i + 1..j - 2.
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[j], rIJ, residues[j - 1], false), j - 1, j));
                    traceRange(i + 1, j - 2, pairTable);
                }

                else if (energy == traceTable[i + 2][j - 2][0] +
                    energyModel.danglingEnergy(rIJ, rjI, residues[i + 1], true) +
                    energyModel.danglingEnergy(rjI, rIJ, residues[j - 1], false) +
                    ijMinimumFreeEnergy)
                {
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[j], rIJ, residues[j - 1], false), j - 1, j));
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(rIJ, rjI, residues[i + 1], true), i + 1, i));
                    traceRange(i + 2, j - 2, pairTable);
                }
            }

            // This is reached on both the coaxial and the plain path. The multiloop element, any
            // positive pair energy and the branch penalty for (i, j) are added after the interior
            // has been traced.
            elements.add(ml);

            int pairEnergyIj = energyModel.pairEnergy(rIJ, rjI);

            if (pairEnergyIj > 0)
            {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairEnergy(rIJ, rjI), i, j));
            }

            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiloopBranchEnergy(), i, j));
            return;
        }

        // When no stack, interior loop or multiloop matches, (i, j) closes a hairpin, which is
        // listed with the pair's full energy.
        elements.add(new HairpinLoopRnaStructureElement(energy, i, j));
    }
}
