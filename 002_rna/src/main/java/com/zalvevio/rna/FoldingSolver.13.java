package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.NonstructuralNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;

/**
 * Rebuilds a folded structure from the filled energy tables. It appends one structure element per
 * energy contribution and records partners in the pairs array.
 */
public class FoldingSolver extends LoopAwareRnaFolder {

    /**
     * Indexed by exterior start position. An entry is null where no coaxial stack begins.
     */
    private CoaxialStack[] coaxialStacks;

    /**
     * Reads fixed slots 0..7, so the array needs at least eight entries. The array is kept by
     * reference, not copied.
     */
    public static class AlignmentCell {
        protected final int bound;
        protected final int energy;
        protected final int altLeft;
        protected final int altRight;
        protected final int item3;
        protected final int innerStart;
        protected final int innerPair;
        protected final int innerEnd;
        protected final int[] values;

        public AlignmentCell(int[] values) {
            this.values = values;
            energy = values[0];
            bound = values[5];
            altLeft = values[6];
            altRight = values[7];
            item3 = values[3];
            innerStart = values[1];
            innerPair = values[4];
            innerEnd = values[2];
        }

    }

    /**
     * Traces the multiloop segment firstLeft..firstRight, where two helices may stack coaxially. A
     * left end equal to length or a negative right end yields nothing.
     */
    private void traceStackedPair(final int firstLeft, final int firstRight, int[] pairs) {
        if (firstLeft == length) {
            return;
        }
        if (firstRight < 0) {
            return;
        }
        int[] currentCell = getGapTrace(firstLeft, firstRight);
        // The stored gap trace is used only when its energy matches the table. Otherwise the
        // unpaired and split alternatives below are tried. Cell layout: slot 0 is energy, slots
        // 1..4 are the two helices, slot 5 is the stack energy, and slots 6 and 7 are the mismatch
        // positions or -1.
        if (currentCell != null && traceTable[firstLeft][firstRight][0] == currentCell[0]) {
            int item5 = currentCell[5];
            int item4 = currentCell[4];
            int item3 = currentCell[3];
            int item2 = currentCell[2];
            int item1 = currentCell[1];
            boolean inwardsAligning = item2 > firstLeft;
            boolean outwardsAligning = item3 < firstRight;

            if (inwardsAligning) {
                tracePair(item1, item2, pairs);
            } else {
                traceRightPair(item1, item2, pairs);
            }
            if (outwardsAligning) {
                tracePair(item3, item4, pairs);
            } else {
                traceRightPair(item3, item4, pairs);
            }

            // A value of -1 in slot 6 means the stack has no mismatch nucleotides.
            if (currentCell[6] != -1) {
                elements.add(new CoaxialInteractionRnaStructureElement(item5, item1, item2, item3, item4, currentCell[6], currentCell[7]));
            } else {
                elements.add(new CoaxialInteractionRnaStructureElement(item5, item1, item2, item3, item4));
            }

            // unpaired nucleotides up to the first stacked helix, then up to the right end
            int pos = firstLeft;
            boolean scanning = true;
            while (scanning) {
                if (pos == item1) {
                    pos = item2 + 1;
                    scanning = pos > firstRight + 1;
                } else if (pos == currentCell[6]) {
                    pos++;
                } else if (pos == currentCell[7]) {
                    pos++;
                } else if (pos == item3) {
                    pos = item4 + 1;
                    scanning = pos > firstRight + 1;
                } else {
                    elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.multiLoopUnpairedPenalty(), pos++));
                }
            }

            // Mismatch positions are skipped because the coaxial element already carries them.
            // firstRight itself is never emitted here.
            while (pos < firstRight) {
                if (pos == item1) {
                    pos = item2 + 1;
                } else if (pos == currentCell[6]) {
                    pos++;
                } else if (pos == currentCell[7]) {
                    pos++;
                } else if (pos == item3) {
                    pos = item4 + 1;
                } else {
                    elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.multiLoopUnpairedPenalty(), pos++));
                }
            }

            // Each helix of the stack pays its own branch penalty.
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiLoopBranchPenalty(), item1, item2));
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiLoopBranchPenalty(), item3, item4));

            // A terminal non-GC element is added only when its penalty is positive.
            int type = energyModel.terminalNonGCPenalty(residues[currentCell[1]], residues[currentCell[2]]);
            if (type > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(type, currentCell[1], currentCell[2]));
            }
            type = energyModel.terminalNonGCPenalty(residues[currentCell[3]], residues[currentCell[4]]);
            if (type > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(type, currentCell[3], currentCell[4]));
            }
            return;
        }
        // This is checked only after the coaxial cell fails to match, so a coaxial stack wins when
        // energies are equal.
        if (traceTable[firstLeft][firstRight][0] == traceTable[firstLeft + 1][firstRight][0]) {
            // no coaxial stack: the left nucleotide stays unpaired
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.multiLoopUnpairedPenalty(), firstLeft));
            traceStackedPair(firstLeft + 1, firstRight, pairs);
            return;
        }
        if (traceTable[firstLeft][firstRight][0] == traceTable[firstLeft][firstRight - 1][0]) {
            // no coaxial stack: the right nucleotide stays unpaired
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.multiLoopUnpairedPenalty(), firstRight));
            traceStackedPair(firstLeft, firstRight - 1, pairs);
            return;
        }

        // The unreachable marker 32767 is passed as the limit for the search.
        int[] bestTrace = bestTrace(firstLeft, firstRight, 32767);
        if (bestTrace == null) {
            return;
        }

        // On a mismatch, tracing stops here, and elements already added stay in the list.
        if (traceTable[firstLeft][firstRight][0] != bestTrace[0]) {
            return; // trace does not match the table
        }

        // bestTrace[1] is the split point. Whichever side lies past it is traced as a multiloop,
        // and the other side as a pair.
        if (bestTrace[1] > firstLeft) {
            traceMultiloop(firstLeft, bestTrace[1], pairs);
            traceMultiloopPair(bestTrace[1] + 1, firstRight, pairs);
        } else if (bestTrace[1] < firstRight) {
            traceMultiloopPair(firstLeft, bestTrace[1], pairs);
            traceMultiloop(bestTrace[1] + 1, firstRight, pairs);
        }
    }

    /**
     * The alternatives are tried in a fixed order: closing pair, pair with the right nucleotide
     * dangling, pair with the left nucleotide dangling, pair with both dangling, right unpaired,
     * left unpaired, and finally a coaxial stack. The first sum that equals the table value wins,
     * so this order decides ties.
     */
    @Override
    public void traceMultiloopPair(int left, int right, int[] pairs) {
        if (left < right) {
            traceMultiloop(left, right, pairs);
            return;
        }

        // This is the target value. Each branch rebuilds its candidate sum and compares it for
        // exact equality, which works because all energies are ints.
        final int highest = multiloopEnergies.get(left, right);

        // 32767 marks an energy that cannot be reached
        int current = energies.get(left, right);
        // For example, with a pair energy of -30, a branch penalty of 4 and a terminal penalty of
        // 5, the candidate is -21. It must equal the multiloop cell exactly.
        if (current < 32767 && highest == energies.get(left, right) + energyModel.multiLoopBranchPenalty() + energyModel.terminalNonGCPenalty(residues[left], residues[right])) {
            traceRightPair(left, right, pairs);
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiLoopBranchPenalty(), left, right));
            int type = energyModel.terminalNonGCPenalty(residues[left], residues[right]);
            if (type > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.terminalNonGCPenalty(residues[left], residues[right]), left, right));
            }
            return;
        }

        // The check right > 0 keeps right - 1 in range. A dangle energy of 32767 means that dangle
        // is not available, so the branch is skipped.
        if (right > 0 && energies.get(left, right - 1) < 32767
                && energyModel.danglingEnergy(residues[right - 1], residues[left], residues[right], true) < 32767) {
            current = energies.get(left, right - 1) + energyModel.danglingEnergy(residues[right - 1], residues[left], residues[right], true) + energyModel.multiLoopBranchPenalty() + energyModel.terminalNonGCPenalty(residues[left], residues[right - 1]);
            if (highest == current) {
                traceRightPair(left, right - 1, pairs);

                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiLoopBranchPenalty(), left, right - 1));
                int type = energyModel.terminalNonGCPenalty(residues[left], residues[right - 1]);
                if (type > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.terminalNonGCPenalty(residues[left], residues[right - 1]), left, right - 1));
                }
                elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[right - 1], residues[left], residues[right], true), right, right - 1));
                return;
            }
        }

        // The check left < length - 1 keeps left + 1 in range before the left nucleotide is tried
        // as a dangle.
        if (left < length - 1 && energies.get(left + 1, right) < 32767
                && energyModel.danglingEnergy(residues[left + 1], residues[right], residues[left], false) < 32767) {
            current = energies.get(left + 1, right) + energyModel.danglingEnergy(residues[left + 1], residues[right], residues[left], false) + energyModel.multiLoopBranchPenalty() + energyModel.terminalNonGCPenalty(residues[left + 1], residues[right]);
            if (highest == current) {
                traceRightPair(left + 1, right, pairs);
                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiLoopBranchPenalty(), left + 1, right));
                int type = energyModel.terminalNonGCPenalty(residues[left + 1], residues[right]);
                if (type > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.terminalNonGCPenalty(residues[left + 1], residues[right]), left + 1, right));
                }
                elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[left + 1], residues[right], residues[left], false), left, left + 1));
                return;
            }
        }

        current = energies.get(left + 1, right - 1);
        if (current < 32767 && highest == energies.get(left + 1, right - 1)
                + energyModel.danglingEnergy(residues[right - 1], residues[left + 1], residues[right], true)
                + energyModel.danglingEnergy(residues[left + 1], residues[right - 1], residues[left], false)
                + energyModel.multiLoopBranchPenalty()
                + energyModel.terminalNonGCPenalty(residues[left + 1], residues[right - 1])) {
            traceRightPair(left + 1, right - 1, pairs);

            int type = energyModel.terminalNonGCPenalty(residues[left + 1], residues[right - 1]);
            if (type > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.terminalNonGCPenalty(residues[left + 1], residues[right - 1]), left + 1, right - 1));
            }
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiLoopBranchPenalty(), left + 1, right - 1));
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[left + 1], residues[right - 1], residues[left], false), left, left + 1));
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[right - 1], residues[left + 1], residues[right], true), right, right - 1));
            return;
        }

        // Unpaired nucleotides are checked only after every pairing option, so a pairing wins when
        // energies are equal.
        current = highest;
        if (current == multiloopEnergies.get(left, right - 1)) {
            traceMultiloopPair(left, right - 1, pairs);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.multiLoopUnpairedPenalty(), right));
            return;
        }

        current = highest;
        if (current == multiloopEnergies.get(left + 1, right)) {
            traceMultiloopPair(left + 1, right, pairs);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.multiLoopUnpairedPenalty(), left));
            return;
        }

        // If nothing above matches, the cell is traced as a coaxial stack.
        traceStackedPair(left, right, pairs);
    }


    /**
     * Walks the exterior loop from pos to the right. There is one recursive call per unpaired
     * nucleotide or helix, so the stack depth grows with sequence length. Position length - 1 is
     * emitted as nonstructural, and any position outside 0..length-1 ends the walk.
     */
    public void traceExterior(int pos, int[] pairs) {
        if (pos < 0 || pos >= length - 1) {
            if (pos == length - 1) {
                elements.add(new NonstructuralNucleotideRnaStructureElement(pos));
            }
            return;
        }
        // If the best energy equals that of the next position, pos is left unpaired.
        if (bestPairs[pos] == bestPairs[pos + 1]) {

            elements.add(new NonstructuralNucleotideRnaStructureElement(pos));
            traceExterior(pos + 1, pairs);
            return;
        }

        // Only a non-positive best energy can start a helix. A positive value is emitted as
        // unpaired in the else branch.
        if (bestPairs[pos] <= 0) {
            // A coaxial stack starting at pos takes precedence over a single pair.
            CoaxialStack stack = coaxialStacks[pos];
            if (stack != null) {
                int item1 = stack.firstLeft();
                int item2 = stack.firstRight();
                int item3 = stack.secondLeft();
                int item4 = stack.secondRight();
                int mismatchLeft = stack.mismatchLeft();

                if (mismatchLeft != -1) {
                    elements.add(new CoaxialInteractionRnaStructureElement(stack.energy(), item1, item2, item3, item4, mismatchLeft, stack.mismatchRight()));
                } else {
                    elements.add(new CoaxialInteractionRnaStructureElement(stack.energy(), item1, item2, item3, item4));
                }

                // Pairs are stored both ways, so each end holds the index of its partner.
                pairs[item2] = item1;
                pairs[item1] = item2;
                pairs[item4] = item3;
                pairs[item3] = item4;

                byte left_left = residues[item1];
                byte left_right = residues[item2];

                byte right_left = residues[item3];
                byte right_right = residues[item4];

                int type = energyModel.terminalNonGCPenalty(left_left, left_right);
                if (type > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.terminalNonGCPenalty(left_left, left_right), item1, item2));
                }
                type = energyModel.terminalNonGCPenalty(right_left, right_right);
                if (type > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.terminalNonGCPenalty(right_left, right_right), item3, item4));
                }

                tracePair(item1, item2, pairs);
                tracePair(item3, item4, pairs);

                traceExterior(stack.nextPosition(), pairs);
                return;
            }
            // This candidate is dereferenced without a null check, so it must exist for every pos
            // reaching this point.
            TraceStep altPair = altPairCandidates[pos];

            int left = altPair.left();
            int right = altPair.right();


            pairs[left] = right;
            pairs[right] = left;

            tracePair(left, right, pairs);

            byte left_left = residues[left];
            byte left_right = residues[right];
            if (energyModel.terminalNonGCPenalty(left_left, left_right) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.terminalNonGCPenalty(left_left, left_right), left, right));
            }

            // The table whose value matches decides the dangles. With a dangle at right + 1 the
            // walk resumes at right + 2. For example, with length 10 and right 8, it resumes at
            // 10, and the call returns without output.
            if (bestPairs[pos] == leftEnergies[pos]) {
                traceExterior(right + 1, pairs);
            } else if (bestPairs[pos] == rightEnergies[pos]) {
                if (right + 1 < length) {
                    byte right_left = residues[right + 1];
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(left_right, left_left, right_left, true), right + 1, right));
                }
                traceExterior(right + 2, pairs);
            } else if (bestPairs[pos] == innerEnergies[pos]) {
                if (left > 0) {
                    byte left_L = residues[left - 1];
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(left_left, left_right, left_L, false), left - 1, left));
                }
                traceExterior(right + 1, pairs);
            } else if (bestPairs[pos] == outerEnergies[pos]) {
                // The nucleotide at left - 1 dangles only when it is not before pos.
                if (left > pos) {
                    byte left_L = residues[left - 1];
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(left_left, left_right, left_L, false), left - 1, left));
                }
                if (right + 1 < length) {
                    byte right_left = residues[right + 1];
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(left_right, left_left, right_left, true), right + 1, right));
                }
                traceExterior(right + 2, pairs);
            }
        } else {
            elements.add(new NonstructuralNucleotideRnaStructureElement(pos));
            traceExterior(pos + 1, pairs);
        }
    }

    /**
     * Uses the same eight-slot layout as AlignmentCell. The array is kept by reference, not
     * copied.
     */
    public static class CandidateRecord {
        protected final int cost;
        protected final int firstLeft;
        protected final int firstRight;
        protected final int extraLeft;
        protected final int extraRight;
        protected final int item3;
        protected final int item4;
        protected final int item5;
        protected final int[] data;

        public CandidateRecord(final int[] data) {
            firstLeft = data[1];
            firstRight = data[2];
            item3 = data[3];
            item4 = data[4];
            cost = data[0];
            item5 = data[5];
            extraLeft = data[6];
            extraRight = data[7];
            this.data = data;
        }
    }
}
