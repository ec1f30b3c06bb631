/*
 * Rebuilds the structure elements of a minimum free energy fold by tracing back over the energy
 * tables, and also reports coaxial stacking of adjacent helices. traceExterior walks the exterior
 * loop from left to right. It traces each helix or coaxially stacked helix pair it finds, then
 * recurses past it. Multi-loop regions go to traceMultiLoop, which passes any region that no
 * single-helix or unpaired-end case explains on to traceCoaxialMultiLoop. All methods append to
 * the shared elements list in the order the traceback reaches each part, and the helix tracers
 * share the same index array. Each step takes the first case whose recomputed energy equals the
 * stored table value, so the order of the tests decides ties between structures of equal energy.
 */
package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.NonstructuralNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;

/**
 * Minimum free energy folder whose traceback also reports coaxial stacking
 * of helices in multi-loops and in the exterior loop.
 */
public class RnaFolder2 extends MinimumFreeEnergyFolder {

    /**
     * Holds one entry per sequence position and is read by traceExterior at the position l where a
     * structure starts. A null entry means a single helix from traceSteps starts there; otherwise
     * the entry's two helices are traced together.
     */
    protected CoaxialStack[] coaxialStacks; // N

    /**
     * Explains the multi-loop energy W(l, r) by testing, in order: a helix closed by (l, r); the
     * same with r, l or both dangling on a pair one base in; r unpaired; l unpaired; and finally a
     * coaxial stack or split. A helix case matches when W equals VM of the pair plus any dangle
     * energies, the multi-loop pair penalty and the terminal non-GC penalty. Regions with l below
     * r go straight to traceMultiLoopSegment, so the tests below run only when l is not below r.
     */
    @Override
    public void traceMultiLoop(int l, int r, int[] index) {
        if (l < r) {
            traceMultiLoopSegment(l, r, index);
            return;
        }
        // Read once, because every case below is compared against this stored value.
        int W_r = W.get(l, r);
        // 32767 stands for an infinite energy
        if (VM.get(l, r) < 32767
                && W_r == VM.get(l, r) + energyModel.hairpinLoopPenalty() + energyModel.eval(bases[l], bases[r])) { // (l, r)
            traceMultiLoopHelix(l, r, index);
            elements.add(new MultiLoopBasePairRnaStructureElement(
                    energyModel.hairpinLoopPenalty(),
                    l,
                    r
            ));
            // eval gives the terminal non-GC penalty for the pair. Only a positive value is
            // recorded as its own element, so a pair with zero penalty adds nothing.
            if (energyModel.eval(bases[l], bases[r]) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.eval(bases[l], bases[r]),
                        l,
                        r
                ));
            }
            return;
        }
        // The r > 0 guard keeps r - 1 a valid index. The 3' dangle energy of r onto pair (l, r -
        // 1) must be finite before it is summed, so an infinite dangle never enters the
        // comparison.
        if (r > 0
                && VM.get(l, r - 1) < 32767
                && energyModel.danglingEnergy(bases[r - 1], bases[l], bases[r], true) < 32767
                && W_r == VM.get(l, r - 1) + energyModel.danglingEnergy(bases[r - 1], bases[l], bases[r], true)
                        + energyModel.hairpinLoopPenalty() + energyModel.eval(bases[l], bases[r - 1])) { // (l, r - 1) with r dangling
            traceMultiLoopHelix(l, r - 1, index);
            elements.add(new MultiLoopBasePairRnaStructureElement(
                    energyModel.hairpinLoopPenalty(),
                    l,
                    r - 1
            ));
            if (energyModel.eval(bases[l], bases[r - 1]) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.eval(bases[l], bases[r - 1]),
                        l,
                        r - 1
                ));
            }
            // The dangling base r is given first and the helix end r - 1 it stacks on second.
            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.danglingEnergy(bases[r - 1], bases[l], bases[r], true),
                    r,
                    r - 1
            ));
            return;
        }
        // The bound on l keeps l + 1 inside the sequence; this case is the 5' dangle of l onto
        // pair (l + 1, r).
        if (l < sequenceLength - 1
                && VM.get(l + 1, r) < 32767
                && energyModel.danglingEnergy(bases[l + 1], bases[r], bases[l], false) < 32767
                && W_r == VM.get(l + 1, r) + energyModel.danglingEnergy(bases[l + 1], bases[r], bases[l], false)
                        + energyModel.hairpinLoopPenalty() + energyModel.eval(bases[l + 1], bases[r])) { // (l + 1, r) with l dangling
            traceMultiLoopHelix(l + 1, r, index);
            elements.add(new MultiLoopBasePairRnaStructureElement(
                    energyModel.hairpinLoopPenalty(),
                    l + 1,
                    r
            ));
            if (energyModel.eval(bases[l + 1], bases[r]) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.eval(bases[l + 1], bases[r]),
                        l + 1,
                        r
                ));
            }

            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.danglingEnergy(bases[l + 1], bases[r], bases[l], false),
                    l,
                    l + 1
            ));
            return;
        }
        // Both dangles are summed with the inner pair (l + 1, r - 1). For example, with VM = -50,
        // dangles -3 and -2, penalty 34 and eval 0, W(l, r) must be -50 - 3 - 2 + 34 = -21 for
        // this case to match.
        if (VM.get(l + 1, r - 1) < 32767
                && W_r == VM.get(l + 1, r - 1) + energyModel.danglingEnergy(bases[r - 1], bases[l + 1], bases[r], true)
                        + energyModel.danglingEnergy(bases[l + 1], bases[r - 1], bases[l], false)
                        + energyModel.hairpinLoopPenalty() + energyModel.eval(bases[l + 1], bases[r - 1])) {
            // (l + 1, r - 1) with both ends dangling
            traceMultiLoopHelix(l + 1, r - 1, index);
            // Here the terminal element is added before the pair element, the reverse of the other
            // cases; this changes only the order in the list.
            byte eval = energyModel.eval(bases[l + 1], bases[r - 1]);
            if (eval > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.eval(bases[l + 1], bases[r - 1]),
                        l + 1,
                        r - 1
                ));
            }
            elements.add(new MultiLoopBasePairRnaStructureElement(
                    energyModel.hairpinLoopPenalty(),
                    l + 1,
                    r - 1
            ));

            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.danglingEnergy(bases[l + 1], bases[r - 1], bases[l], false),
                    l,
                    l + 1
            ));

            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.danglingEnergy(bases[r - 1], bases[l + 1], bases[r], true),
                    r,
                    r - 1
            ));
            return;
        }

        // r is unpaired
        if (W_r == W.get(l, r - 1)) {
            // The rest of the region is traced first, so the unpaired r element comes after
            // everything to its left.
            traceMultiLoop(l, r - 1, index);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.hairpinLoopNucleotidePenalty(), r));
            return;
        }

        // Neither end is unpaired, so the region holds a coaxial stack or a split
        if (W_r != W.get(l + 1, r)) {
            // traceCoaxialMultiLoop checks the same region against its own energies table rather
            // than W.
            traceCoaxialMultiLoop(l, r, index);
            return;
        }
        // Dropping l leaves the energy unchanged, so l is unpaired; the r-unpaired case was
        // already ruled out above.
        traceMultiLoop(l + 1, r, index);
        elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.hairpinLoopNucleotidePenalty(), l));
    }

    /**
     * Explains energies[l][r][0] for a multi-loop region: first as a coaxial stack from
     * getInnerEntry, then with l unpaired, then with r unpaired, then as a split from
     * findBestSplit. The inner entry is laid out as [0] energy, [1] and [2] the first helix, [3]
     * and [4] the second helix, [5] the stacking energy, and [6] and [7] the mismatch positions,
     * with [6] set to -1 when there is no mismatch. If no case matches, nothing is added for the
     * region.
     */
    protected void traceCoaxialMultiLoop(int l, int r, int[] index) {
        // Stops on regions that recursion has trimmed past either end of the sequence.
        if (l == sequenceLength) {
            return;
        }
        if (r < 0) {
            return;
        }

        final int[] innerEntry = getInnerEntry(l, r);

        if (innerEntry != null && energies[l][r][0] == innerEntry[0]) {
            final int k = innerEntry[1], rPrime = innerEntry[2];

            // The first helix is traced with traceHelix when its end rPrime lies after l, and with
            // traceMultiLoopHelix otherwise. The second helix is chosen the same way, by whether
            // lPrime lies before r.
            final boolean kAfterLeft = rPrime > l;
            final int lPrime = innerEntry[3], rDoublePrime = innerEntry[4];
            final boolean rDoublePrimeBeforeRight = lPrime < r;

            if (kAfterLeft) {
                traceHelix(k, rPrime, index);
            } else {
                traceMultiLoopHelix(k, rPrime, index);
            }

            if (rDoublePrimeBeforeRight) {
                traceHelix(lPrime, rDoublePrime, index);
            } else {
                traceMultiLoopHelix(lPrime, rDoublePrime, index);
            }

            // A -1 in slot 6 selects the element form without mismatch positions.
            if (innerEntry[6] != -1) {
                elements.add(new CoaxialInteractionRnaStructureElement(
                        innerEntry[5],
                        k,
                        rPrime,
                        lPrime,
                        rDoublePrime,
                        innerEntry[6],
                        innerEntry[7]
                ));
            } else {
                elements.add(new CoaxialInteractionRnaStructureElement(
                        innerEntry[5],
                        k,
                        rPrime,
                        lPrime,
                        rDoublePrime
                ));
            }

            // Add the unpaired nucleotides, skipping both helices and the mismatch positions.
            // The bound r is only applied once a helix has been passed within the region.
            int unpairedFrom = l;
            // bounded stays false until a helix jump lands at or before r + 1, so the loop cannot
            // stop before a helix has been skipped. Example: l = 2, r = 20, helices 4..9 and
            // 10..18, no mismatches. Bases 2 and 3 are added; 4 jumps to 10 and sets bounded; 10
            // jumps to 19; 19 is added; the loop stops at 20, so r itself is not added.
            boolean bounded = false;
            while (!bounded || unpairedFrom < r) {
                if (unpairedFrom == k) {
                    unpairedFrom = rPrime + 1;
                    bounded = bounded || unpairedFrom <= r + 1;
                    continue;
                }
                if (unpairedFrom == innerEntry[6]) {
                    unpairedFrom++;
                    continue;
                }
                if (unpairedFrom == innerEntry[7]) {
                    unpairedFrom++;
                    continue;
                }
                if (unpairedFrom == lPrime) {
                    unpairedFrom = rDoublePrime + 1;
                    bounded = bounded || unpairedFrom <= r + 1;
                    continue;
                }
                elements.add(new MultiLoopNucleotideRnaStructureElement(
                        energyModel.hairpinLoopNucleotidePenalty(),
                        unpairedFrom
                ));
                unpairedFrom++;
            }

            // Both closing pairs get the multi-loop pair penalty, and each pair with a positive
            // eval also gets a terminal non-GC element.
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.hairpinLoopPenalty(), k, rPrime));
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.hairpinLoopPenalty(), lPrime, rDoublePrime));
            int leftTerminal = energyModel.eval(bases[innerEntry[1]], bases[innerEntry[2]]);
            if (leftTerminal > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        leftTerminal,
                        innerEntry[1],
                        innerEntry[2]
                ));
            }
            int rightTerminal = energyModel.eval(bases[innerEntry[3]], bases[innerEntry[4]]);
            if (rightTerminal > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        rightTerminal,
                        innerEntry[3],
                        innerEntry[4]
                ));
            }
            return;
        }

        // l is unpaired
        if (energies[l][r][0] == energies[l + 1][r][0]) {
            // The unpaired element is added before the recursion, so it comes before the rest of
            // the region in the list, unlike in traceMultiLoop. The l-unpaired test also runs
            // before the r-unpaired one, the reverse of traceMultiLoop's order.
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.hairpinLoopNucleotidePenalty(), l));
            traceCoaxialMultiLoop(l + 1, r, index);
            return;
        }
        // r is unpaired
        if (energies[l][r][0] == energies[l][r - 1][0]) {
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.hairpinLoopNucleotidePenalty(), r));
            traceCoaxialMultiLoop(l, r - 1, index);
            return;
        }
        // 32767 is passed as the infinite-energy bound. A null result, or a best split whose
        // energy differs from the stored one, ends the trace of this region with no elements.
        final int[] max = findBestSplit(l, r, 32767);
        if (max == null) {
            return;
        }
        if (energies[l][r][0] != max[0]) {
            return;
        }
        // max[1] is the split point. When it is above l, the left part goes to
        // traceMultiLoopSegment and the right part to traceMultiLoop. Otherwise, if it is below r,
        // the two methods swap sides. If neither holds, nothing is traced.
        if (max[1] > l) {
            traceMultiLoopSegment(l, max[1], index);
            traceMultiLoop(max[1] + 1, r, index);
            return;
        }
        if (max[1] < r) {
            traceMultiLoop(l, max[1], index);
            traceMultiLoopSegment(max[1] + 1, r, index);
        }
    }

    /**
     * Walks the exterior loop from position l to the sequence end, handling one unpaired base,
     * helix or coaxial stack per call and recursing past it, so recursion depth grows with the
     * number of exterior steps. exteriorEnergies[l] is compared with the value at l + 1 to find
     * where a structure starts, and with four dangle arrays to find which dangle choice produced
     * it.
     */
    public void traceExterior(int l, int[] index) {
        if (l >= 0 && l < sequenceLength - 1) {
            // An energy that changes at l means a helix (or a coaxial stack) starts here
            if (exteriorEnergies[l] != exteriorEnergies[l + 1] && exteriorEnergies[l] <= 0) {
                // A null stack means a single helix taken from traceSteps[l]; otherwise the stored
                // coaxial stack supplies both helices.
                final CoaxialStack stack = coaxialStacks[l];
                if (stack == null) {
                    TraceStep to = traceSteps[l];
                    final int next2 = to.getStart();
                    final int next = to.getEnd();
                    // The pair is recorded at both ends, so index maps each paired base to its
                    // partner.
                    index[next2] = next;
                    index[next] = next2;
                    traceHelix(next2, next, index);
                    final byte type = bases[next2];
                    final byte m = bases[next];

                    int splitting = energyModel.eval(type, m);
                    if (splitting > 0) {
                        elements.add(new TerminalNonGCBasePairRnaStructureElement(
                                energyModel.eval(type, m),
                                next2,
                                next // index of last base in stem
                        ));
                    }

                    // The tests run no-dangle, 3', 5', then double, so when two arrays hold the
                    // same value the earlier choice wins. Example: if exteriorEnergies[l] equals
                    // both noDangleEnergies[l] and threePrimeDangleEnergies[l], no dangle is
                    // recorded and the walk resumes at next + 1.
                    if (exteriorEnergies[l] == noDangleEnergies[l]) {
                        traceExterior(next + 1, index);
                        return;
                    }
                    if (exteriorEnergies[l] == threePrimeDangleEnergies[l]) {
                        if (next + 1 < sequenceLength) {
                            elements.add(new DanglingNucleotideRnaStructureElement(
                                    energyModel.danglingEnergy(m, type, bases[next + 1], true),
                                    next + 1, // index of base to the right (not in the helix)
                                    next // index of last base in the helix
                            ));
                        }
                        // Skips next + 1 as well, because the 3' dangle takes that base. At the
                        // sequence end no element is added, but the position still advances by
                        // two.
                        traceExterior(next + 2, index);
                        return;
                    }
                    if (exteriorEnergies[l] == fivePrimeDangleEnergies[l]) {
                        // The 5' dangle base next2 - 1 lies left of the helix and was reached
                        // earlier, so the walk resumes just after the helix.
                        if (next2 > 0) {
                            elements.add(new DanglingNucleotideRnaStructureElement(
                                    energyModel.danglingEnergy(type, m, bases[next2 - 1], false),
                                    next2 - 1, // index of base to the left (not in the helix)
                                    next2 // index of first base in the helix
                            ));
                        }
                        traceExterior(next + 1, index);
                        return;
                    }
                    // When none of the four dangle energies equals exteriorEnergies[l], the walk
                    // ends here.
                    if (exteriorEnergies[l] != doubleDangleEnergies[l]) {
                        return;
                    }
                    // Unlike the 5'-only case, the left dangle is recorded only when next2 - 1 is
                    // not left of l.
                    if (next2 > l) {
                        elements.add(new DanglingNucleotideRnaStructureElement(
                                energyModel.danglingEnergy(type, m, bases[next2 - 1], false),
                                next2 - 1, // index of base to the left (not in the helix)
                                next2 // index of first base in the helix
                        ));
                    }
                    if (next + 1 < sequenceLength) {
                        elements.add(new DanglingNucleotideRnaStructureElement(
                                energyModel.danglingEnergy(m, type, bases[next + 1], true),
                                next + 1, // index of base to the right (not in the helix)
                                next // index of last base in the helix
                        ));
                    }
                    traceExterior(next + 2, index);
                    return;
                }

                // The stack gives the first and last index of each stem, and getNext gives the
                // position where the walk resumes.
                final int leftStart = stack.getLeftStart();
                final int leftEnd = stack.getLeftEnd();
                final int rightStart = stack.getRightStart();
                final int rightEnd = stack.getRightEnd();
                final int firstMismatch = stack.getFirstMismatch();
                if (firstMismatch != -1) {
                    elements.add(new CoaxialInteractionRnaStructureElement(
                            stack.getEnergy(), // energy
                            leftStart, // first index in left stem
                            leftEnd, // last index in left stem
                            rightStart, // first index in right stem
                            rightEnd, // last index in right stem
                            firstMismatch,
                            stack.getSecondMismatch()
                    ));
                } else {
                    elements.add(new CoaxialInteractionRnaStructureElement(
                            stack.getEnergy(), // energy
                            leftStart, // first index in left stem
                            leftEnd, // last index in left stem
                            rightStart, // first index in right stem
                            rightEnd // last index in right stem
                    ));
                }

                // Both outer pairs are written into index at both ends before either helix is
                // traced.
                index[leftEnd] = leftStart;
                index[leftStart] = leftEnd;
                index[rightEnd] = rightStart;
                index[rightStart] = rightEnd;

                final byte type = bases[leftStart];
                final byte m = bases[leftEnd];
                final byte type1 = bases[rightStart];
                final byte m1 = bases[rightEnd];

                if (energyModel.eval(type, m) > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(
                            energyModel.eval(type, m),
                            leftStart,
                            leftEnd // index of last base in stem
                    ));
                }

                if (energyModel.eval(type1, m1) > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(
                            energyModel.eval(type1, m1),
                            rightStart,
                            rightEnd // index of last base in stem
                    ));
                }

                traceHelix(leftStart, leftEnd, index);
                traceHelix(rightStart, rightEnd, index);

                traceExterior(stack.getNext(), index);
                return;
            }
            // No structure starts at l, so it is recorded as an unpaired exterior base.
            elements.add(new NonstructuralNucleotideRnaStructureElement(l));
            traceExterior(l + 1, index);
            return;
        }
        // The last base cannot start a helix, so it is always recorded as nonstructural. An l that
        // is negative or past the end adds nothing.
        if (l == sequenceLength - 1) {
            elements.add(new NonstructuralNucleotideRnaStructureElement(l));
        }
    }

    /**
     * Unpacks the eight-value coaxial layout also read by traceCoaxialMultiLoop: [0] energy, [1]
     * to [4] the left and right stem bounds, [5] stacking energy, and [6] and [7] the mismatch
     * positions.
     */
    public static class CoaxialStackFirst {
        protected final int leftStart;
        protected final int leftEnd;
        protected final int rightStart;
        protected final int rightEnd;
        protected final int firstMismatch;
        protected final int secondMismatch;
        protected final int energy;
        protected final int stackingEnergy;
        /**
         * Stores the caller's array reference, so later writes to that array show through here.
         */
        protected final int[] values;

        /**
         * Needs at least eight values; a shorter array throws ArrayIndexOutOfBoundsException.
         */
        public CoaxialStackFirst(int[] values) {
            leftStart = values[1];
            leftEnd = values[2];
            rightStart = values[3];
            rightEnd = values[4];
            energy = values[0];
            stackingEnergy = values[5];
            firstMismatch = values[6];
            secondMismatch = values[7];
            this.values = values;
        }
    }

    /**
     * Reads the same eight-value layout as CoaxialStackFirst, field for field, and also stores the
     * array reference.
     */
    public static class CoaxialStackSecond {
        protected final int leftStart;
        protected final int leftEnd;
        protected final int rightStart;
        protected final int rightEnd;
        protected final int energy;
        protected final int stackingEnergy;
        protected final int firstMismatch;
        protected final int secondMismatch;
        protected final int[] values;

        public CoaxialStackSecond(int[] values) {
            leftStart = values[1];
            leftEnd = values[2];
            rightStart = values[3];
            rightEnd = values[4];
            energy = values[0];
            stackingEnergy = values[5];
            firstMismatch = values[6];
            secondMismatch = values[7];
            this.values = values;
        }
    }
}
