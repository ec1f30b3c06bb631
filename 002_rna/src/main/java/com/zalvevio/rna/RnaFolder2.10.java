/*
 * Computes the energy of a multi-loop closed by a base pair and traces a folded sequence back into
 * structure elements. The energy step picks the cheapest of several options: the inner branch with
 * no dangling bases, a dangle on either or both sides, or one helix next to the closing pair
 * stacking coaxially on it. The energy method reads the inherited traceTable, closedEnergies and
 * branchEnergies tables. It records a winning coaxial layout with putOuterEntry and the overall
 * choice with setMultiLoop. traceStructure walks leftwards from a given index, using values, the
 * energyLeft/Inner/Right/Outer arrays, pairCandidates and bestLeft to decide what each position
 * was, writing partners into levels and appending elements. tracedFlag is shared state: once any
 * pair is traced it changes how later unpaired positions are recognised.
 */
package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.NonstructuralNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;

/**
 * Folder whose multi-loop energy also considers coaxial stacking of the
 * helices next to the closing pair.
 */
public class RnaFolder2 extends MinimumFreeEnergyFolder {

    /**
     * Indexed by end position, this holds the coaxial stack that ends there; a null entry sends
     * traceStructure to the single-pair path through pairCandidates.
     */
    protected CoaxialStack[] bestLeft;

    /**
     * Returns the lowest multi-loop energy for the pair start..end. Table entries at 32767 mark an
     * impossible segment, so each candidate is tried only when its parts are below that. A later
     * candidate replaces the best only when its total is strictly lower, so ties keep the earlier
     * option. The energy parameter is not read.
     */
    @Override
    public int computeConstrainedMultiLoop(int start, int end, int energy) {
        int startA = -1;
        int type = -1;
        int startC = -1;
        // 32767 also means nothing found yet, so any feasible candidate beats it.
        int energyA = 32767;
        byte left = residues[start];
        byte right = residues[end];
        // Looked up from the closing pair's bases and added only once, at the end.
        byte inner = pairTypes[left][right];

        // A : no dangling bases
        if (traceTable[start + 1][end - 1][0] < 32767) {
            // traceTable[i][j][0] holds the best branch energy of segment i..j and [1] its type;
            // startA and startC bracket the segment the chosen option uses.
            energyA = traceTable[start + 1][end - 1][0];
            startA = start + 1;
            type = traceTable[start + 1][end - 1][1];
            startC = end - 1;
        }
        // Dangling options apply only where the neighbouring base may stay unpaired.
        boolean outerStart = unpairedFlags[start + 1];
        boolean outerEnd = unpairedFlags[end - 1];
        byte nextLeft = residues[start + 1];

        // C : dangling base on the left
        if (outerStart) {
            // With start=10 and end=30 this scores segment 12..29, with base 11 dangling on the
            // closing pair.
            int af = traceTable[start + 2][end - 1][0] + energyModel.getTripleEnergy(left, right, nextLeft, true);
            if (traceTable[start + 2][end - 1][0] < 32767 && af < energyA) {
                energyA = af;
                startA = start + 2;
                type = traceTable[start + 2][end - 1][1];
                startC = end - 1;
            }
        }
        byte nextRight = residues[end - 1];

        // D : dangling base on the right
        if (outerEnd) {
            // The triple-energy flag is false here for the end-side dangle, against true for the
            // start-side dangle in case C.
            int af = traceTable[start + 1][end - 2][0] + energyModel.getTripleEnergy(right, left, nextRight, false);
            if (traceTable[start + 1][end - 2][0] < 32767 && af < energyA) {
                energyA = af;
                startA = start + 1;
                type = traceTable[start + 1][end - 2][1];
                startC = end - 2;
            }
        }

        // E : dangling bases on both sides
        if (outerStart && outerEnd) {
            // Both dangles are charged, and the inner segment shrinks by one base on each side.
            int af = traceTable[start + 2][end - 2][0] + energyModel.getTripleEnergy(left, right, nextLeft, true)
                    + energyModel.getTripleEnergy(right, left, nextRight, false);
            if (traceTable[start + 2][end - 2][0] < 32767 && af < energyA) {
                energyA = af;
                startA = start + 2;
                type = traceTable[start + 2][end - 2][1];
                startC = end - 2;
            }
        }

        // G : coaxial stacks of a helix on the closing pair
        int helixStart = -1;
        int helixEnd = -1;
        int mismatchLeft = -1;
        int mismatchRight = -1;
        int stackEnergy = 32767;
        // The same branch penalty is added to every coaxial total.
        int branchPenalty = energyModel.getMinEnergy();
        // The bounds keep split within start+2..end-3, so every residue read below, including
        // split-1, split+1, start+2 and end-2, stays inside start..end. With start=10, end=30 and
        // split=15, the first case pairs 11 with 15 and leaves 16..29 for further branches.
        for (int split = start + 2; split < end - 2; split++) {
            byte splitBase = residues[split];

            // flush stack, helix start+1..split
            if (closedEnergies.get(start + 1, split) < 32767 && branchEnergies.get(split + 1, end - 1) < 32767
                    && (!constrained || isAllowedPair(start + 1, split))) {
                // A flush stack needs the helix closed by start+1 to touch the closing pair with
                // no gap, so the stack energy uses the four bases of both pairs. Under constraints
                // the helix pair must also be allowed.
                int stack = energyModel.getStackEnergy(left, nextLeft, splitBase, right);
                int total = closedEnergies.get(start + 1, split) + pairTypes[nextLeft][splitBase]
                        + branchEnergies.get(split + 1, end - 1) + branchPenalty + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = start + 1;
                    helixEnd = split;
                    // The remaining branches run from split+1 to end-1, and mismatch markers of -1
                    // record that no base lies between the stacked pairs.
                    startA = split + 1;
                    startC = end - 1;
                    mismatchLeft = -1;
                    mismatchRight = -1;
                }
            }

            // flush stack, helix split..end-1
            if (branchEnergies.get(start + 1, split - 1) < 32767 && closedEnergies.get(split, end - 1) < 32767
                    && (!constrained || isAllowedPair(split, end - 1))) {
                // This mirrors the previous case: the helix split..end-1 touches the end side of
                // the closing pair, and the branches fill start+1..split-1.
                int stack = energyModel.getStackEnergy(left, splitBase, nextRight, right);
                int total = closedEnergies.get(split, end - 1) + pairTypes[splitBase][nextRight]
                        + branchEnergies.get(start + 1, split - 1) + branchPenalty + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = split;
                    helixEnd = end - 1;
                    startA = start + 1;
                    startC = split - 1;
                    mismatchLeft = -1;
                    mismatchRight = -1;
                }
            }
            byte secondLeft = residues[start + 2];

            // mismatch stack, helix start+2..split with start+1 and split+1 unpaired
            if (unpairedFlags[start + 1] && unpairedFlags[split + 1]
                    && closedEnergies.get(start + 2, split) < 32767 && branchEnergies.get(split + 2, end - 1) < 32767
                    && (!constrained || isAllowedPair(start + 2, split))) {
                // Here the helix starts at start+2 while bases start+1 and split+1 stay unpaired,
                // so the stacking goes through a mismatch. With start=10 and split=15 the helix is
                // 12..15, bases 11 and 16 form the mismatch, and branches fill 17..29.
                int stack = energyModel.getMismatchStackEnergy(splitBase, secondLeft, residues[split + 1], nextLeft,
                        right, left);
                int total = closedEnergies.get(start + 2, split) + pairTypes[secondLeft][splitBase]
                        + branchEnergies.get(split + 2, end - 1) + branchPenalty + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = start + 2;
                    helixEnd = split;
                    startA = split + 2;
                    startC = end - 1;
                    // The two mismatch positions are kept for the putOuterEntry record.
                    mismatchLeft = start + 1;
                    mismatchRight = split + 1;
                }
            }
            byte secondRight = residues[end - 2];

            // mismatch stack, helix split..end-2 with split-1 and end-1 unpaired
            if (unpairedFlags[end - 1] && unpairedFlags[split - 1]
                    && branchEnergies.get(start + 1, split - 2) < 32767 && closedEnergies.get(split, end - 2) < 32767
                    && (!constrained || isAllowedPair(split, end - 2))) {
                // This mirrors the previous case: the helix is split..end-2, bases split-1 and
                // end-1 form the mismatch, and branches fill start+1..split-2.
                int stack = energyModel.getMismatchStackEnergy(secondRight, splitBase, nextRight, residues[split - 1],
                        right, left);
                int total = closedEnergies.get(split, end - 2) + pairTypes[splitBase][secondRight]
                        + branchEnergies.get(start + 1, split - 2) + branchPenalty + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = split;
                    helixEnd = end - 2;
                    startA = start + 1;
                    startC = split - 2;
                    mismatchLeft = split - 1;
                    mismatchRight = end - 1;
                }
            }

            // mismatch on the closing pair, helix start+2..split
            if (unpairedFlags[start + 1] && unpairedFlags[end - 1]
                    && closedEnergies.get(start + 2, split) < 32767 && branchEnergies.get(split + 1, end - 2) < 32767
                    && (!constrained || isAllowedPair(start + 2, split))) {
                // In this case and the next, the two bases beside the closing pair, start+1 and
                // end-1, both stay unpaired and form the mismatch, while the helix sits one base
                // inside on the start or end side.
                int stack = energyModel.getMismatchStackEnergy(left, right, nextLeft, nextRight, secondLeft, splitBase);
                int total = closedEnergies.get(start + 2, split) + pairTypes[splitBase][secondLeft]
                        + branchEnergies.get(split + 1, end - 2) + branchPenalty + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = start + 2;
                    helixEnd = split;
                    startA = split + 1;
                    startC = end - 2;
                    mismatchLeft = start + 1;
                    mismatchRight = end - 1;
                }
            }

            // mismatch on the closing pair, helix split..end-2
            if (unpairedFlags[start + 1] && unpairedFlags[end - 1]
                    && branchEnergies.get(start + 2, split - 1) < 32767 && closedEnergies.get(split, end - 2) < 32767
                    && (!constrained || isAllowedPair(split, end - 2))) {
                // This is the end-side variant: the helix is split..end-2 and branches fill
                // start+2..split-1.
                int stack = energyModel.getMismatchStackEnergy(left, right, nextLeft, nextRight, splitBase, secondRight);
                int total = closedEnergies.get(split, end - 2) + pairTypes[splitBase][secondRight]
                        + branchEnergies.get(start + 2, split - 1) + energyModel.getMinEnergy() + stack;
                if (total < energyA) {
                    energyA = total;
                    stackEnergy = stack;
                    helixStart = split;
                    helixEnd = end - 2;
                    startA = start + 2;
                    startC = split - 1;
                    mismatchLeft = start + 1;
                    mismatchRight = end - 1;
                }
            }
        }

        // Loop-level terms are added once after the search, so candidates were compared on their
        // inner parts alone; both the returned value and the stored element include these terms.
        energyA += energyModel.getMaxEnergy() + branchPenalty + inner;

        // A coaxial option won only if helixStart moved from -1. The stored array then holds the
        // energy, the closing pair, the helix pair, the stack energy and both mismatch positions,
        // which are -1 for a flush stack.
        if (helixStart != -1) {
            putOuterEntry(start, end, new int[] {energyA, start, end, helixStart, helixEnd, stackEnergy, mismatchLeft, mismatchRight});
        }
        // This is recorded on every call whichever option won, with startA and startC bounding the
        // branch segment of the winner.
        setMultiLoop(new MultiLoopMinimumRnaStructureElement(energyModel.getMaxEnergy(), start, end, startA, type, startC, energyA));
        return energyA;
    }

    /**
     * Rebuilds the structure of positions 0..last from right to left, writing each pair's partner
     * into levels at both ends and appending elements, then recursing on what lies left of the
     * traced part. Returns the same levels array it received. Recursion depth grows by one for
     * each unpaired base or outer helix traced.
     */
    @Override
    public int[] traceStructure(int last, int[] levels) {
        // Index 0 alone is one unpaired base, and negative indices end the walk, as happens after
        // a pair or dangle is consumed at the very start.
        if (last <= 0) {
            if (last == 0) elements.add(new NonstructuralNucleotideRnaStructureElement(last));
            return levels;
        }

        // Checks whether pairMatrix binds any position before last; with no matrix set this stays
        // false.
        boolean pairedBefore = false;
        if (pairMatrix != null) {
            for (int i = 0; i < last; i++) {
                if (!isFreeFrom(i)) {
                    pairedBefore = true;
                    break;
                }
            }
        }
        // Position last counts as unpaired when its prefix energy equals that of last-1. It also
        // counts as unpaired once a pair has been traced, if its prefix energy is positive and
        // nothing earlier is bound.
        boolean leftUnpaired = values[last] == values[last - 1]
                || (values[last] > 0 && tracedFlag && !pairedBefore);

        if (leftUnpaired) {
            elements.add(new NonstructuralNucleotideRnaStructureElement(last));
            traceStructure(last - 1, levels);
            return levels;
        }

        CoaxialStack cs = bestLeft[last];
        if (cs == null) {
            // With no candidate pair the walk stops and leaves lower positions untouched.
            if (pairCandidates[last] == null) {
                return levels;
            }

            tracedFlag = true;
            int remLeft = pairCandidates[last].getLeftIndex();
            int remRight = pairCandidates[last].getRightIndex();
            // Partners are written at both ends so either index finds the other.
            levels[remLeft] = remRight;
            levels[remRight] = remLeft;

            byte pairType = residues[remLeft];
            byte rPairType = residues[remRight];
            // Only a pair with positive pairEnergy adds a terminal-pair element, which carries
            // that energy.
            if (energyModel.pairEnergy(pairType, rPairType) > 0)
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairEnergy(pairType, rPairType), remLeft, remRight));

            // tracePair fills the inside of the pair before the walk continues to its left.
            tracePair(remLeft, remRight, levels);

            // The four energy arrays are checked in this order and the first equal one wins, so no
            // dangle is preferred over one dangle, and one dangle over two.
            if (values[last] == energyLeft[last]) {
                // no dangling bases
                traceStructure(remLeft - 1, levels);
                return levels;
            }
            if (values[last] == energyInner[last]) {
                // dangling base on the 5' side
                if (remLeft > 0)
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.getTripleEnergy(pairType, rPairType, residues[remLeft - 1], false), remLeft - 1, remLeft));
                // remLeft-2 skips the dangling base at remLeft-1; the guard only leaves out the
                // element when no such base exists.
                traceStructure(remLeft - 2, levels);
                return levels;
            }
            if (values[last] == energyRight[last]) {
                // dangling base on the 3' side
                if (remRight + 1 <= last)
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.getTripleEnergy(rPairType, pairType, residues[remRight + 1], true), remRight + 1, remRight));
                // The 3' dangle lies right of the pair, so the walk resumes at remLeft-1.
                traceStructure(remLeft - 1, levels);
                return levels;
            }
            if (values[last] == energyOuter[last]) {
                // dangling bases on both sides
                if (remRight + 1 <= last)
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.getTripleEnergy(rPairType, pairType, residues[remRight + 1], true), remRight + 1, remRight));
                if (remLeft > 0)
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.getTripleEnergy(pairType, rPairType, residues[remLeft - 1], false), remLeft - 1, remLeft));
                traceStructure(remLeft - 2, levels);
                return levels;
            }
            // This is reached when values[last] matches none of the four arrays, and the walk
            // stops.
            return levels; // structure not identified
        }

        tracedFlag = true;
        // CoaxialStack carries the two stacked pairs (i1,j1) and (i2,j2), the interaction energy
        // in getQuality, and in getSize the point where the walk resumes.
        int i1 = cs.getStartIndex();
        int j1 = cs.getEndIndex();
        int i2 = cs.getAltIndex();
        int j2 = cs.getInnerIndex();
        int type1 = cs.getQuality();
        int previousEnd = cs.getSize();
        // A mapped index of -1 selects the shorter constructor; otherwise the mapped and paired
        // indices are passed as extra positions.
        if (cs.getMappedIndex() != -1) {
            elements.add(new CoaxialInteractionRnaStructureElement(type1, i1, j1, i2, j2, cs.getMappedIndex(), cs.getPairedIndex()));
        } else {
            elements.add(new CoaxialInteractionRnaStructureElement(type1, i1, j1, i2, j2));
        }

        // Both stacked pairs are recorded at both ends.
        levels[j1] = i1;
        levels[i1] = j1;
        levels[j2] = i2;
        levels[i2] = j2;

        byte pairType = residues[i1];
        byte rPairType = residues[j1];
        byte pairType2 = residues[i2];
        byte rPairType2 = residues[j2];
        if (energyModel.pairEnergy(pairType, rPairType) > 0)
            elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairEnergy(pairType, rPairType), i1, j1));

        if (energyModel.pairEnergy(pairType2, rPairType2) > 0)
            elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairEnergy(pairType2, rPairType2), i2, j2));

        tracePair(i1, j1, levels);
        tracePair(i2, j2, levels);
        // When previousEnd is set the walk jumps to previousEnd-1, so 12 resumes at 11; otherwise
        // it continues just left of i1.
        if (previousEnd > -1) {
            traceStructure(previousEnd - 1, levels);
            return levels;
        }
        traceStructure(i1 - 1, levels);
        return levels;
    }
}
