package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.StackingRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;

/**
 * Traceback over the folding tables. It writes each chosen pair into pairs at both ends and
 * appends the energy terms of the chosen structure to elements.
 */
public class FoldingSolver extends LoopAwareRnaFolder {
    private FoldingSolver.AlignmentCell[] altRecords;

    /**
     * One packed traceback record. Layout of values: 0 energy, 1 innerStart, 2 innerEnd, 3
     * innerPairLeft, 4 innerPair, 5 bound, 6 altLeft, 7 altRight. The array needs at least 8
     * entries and is stored as given, not copied, so later writes show through values but not
     * through the fields.
     */
    public static class AlignmentCell {
        protected final int innerStart;
        protected final int innerEnd;
        protected final int innerPairLeft;
        protected final int innerPair;
        protected final int energy;
        protected final int bound;
        protected final int altLeft;
        protected final int altRight;
        protected final int[] values;

        public AlignmentCell(final int[] values) {
            this.innerStart = values[1];
            this.innerEnd = values[2];
            this.innerPairLeft = values[3];
            this.innerPair = values[4];
            this.energy = values[0];
            this.bound = values[5];
            this.altLeft = values[6];
            this.altRight = values[7];
            this.values = values;
        }
    }

    /**
     * Traces the structure closed by the pair (left, right). The first decomposition whose energy
     * equals the stored pair energy exactly is taken. They are tried in the order stack, interior
     * loop or bulge, multiloop, alternative record, loop split, and the first three return at
     * once.
     */
    @Override
    protected void traceRightPair(final int left, final int right, final int[] pairs) {
        final int energy = this.energies.getEnergy(left, right);
        pairs[left] = right;
        pairs[right] = left;
        final byte rl = this.residues[left];
        final byte rr = this.residues[right];
        this.elements.add(new BasePairRnaStructureElement(this.lastEnergy - this.energies.getEnergy(left, right), right, left));
        // The bounds guard keeps left + 1 and right - 1 inside the sequence. Energies of 32767 or
        // more count as unavailable, so they never enter the sum compared here.
        if (right > 0 && left < this.length - 1 && this.energies.getEnergy(left + 1, right - 1) < 32767
                && this.energyModel.stackEnergy(rl, this.residues[left + 1], this.residues[right - 1], rr) < 32767
                && energy == this.energies.getEnergy(left + 1, right - 1) + this.energyModel.stackEnergy(rl, this.residues[left + 1], this.residues[right - 1], rr)) {
            // Recursing before adding the stacking element makes stacking elements come out
            // innermost first, while base pair elements come out outermost first. Recursion depth
            // grows with helix length.
            this.traceRightPair(left + 1, right - 1, pairs);
            this.elements.add(new StackingRnaStructureElement(this.energyModel.stackEnergy(rl, this.residues[left + 1], this.residues[right - 1], rr), right - 1, left + 1, right, left));
            return;
        }
        // Tables are row-major: entry (left, right) sits at left * length + right.
        final InteriorLoopOrBulgeMinimumRnaStructureElement interiorLoop = this.interiorLoops[left * this.length + right];
        if (interiorLoop != null && energy == interiorLoop.getMinimumFreeEnergy()) {
            this.elements.add(interiorLoop);
            this.traceRightPair(interiorLoop.getThreePrimeLoopOrBulgeEnd(), interiorLoop.getFivePrimeLoopOrBulgeEnd(), pairs);
            return;
        }
        final MultiLoopMinimumRnaStructureElement ml = this.multiLoops[left * this.length + right];
        if (ml != null && energy == ml.getMinimumFreeEnergy()) {
            final int closeST = ml.getStartMultiloopPoint();
            final int closeFV = ml.getEndMultiloopPoint();
            // A non-null trace means a coaxial layout. Slots 3 to 7 follow the AlignmentCell
            // layout, and slot 6 is -1 when there is no coaxial partner.
            final int[] pairTrace = this.getPairTrace(left, right);
            if (pairTrace != null) {
                final int outerLeftNest = pairTrace[3];
                final int outerRightNest = pairTrace[4];
                final int outerLeftCoax = pairTrace[6];
                final int outerRightCoax = pairTrace[7];
                final int es = pairTrace[5];
                if (outerLeftCoax != -1) {
                    this.elements.add(new CoaxialInteractionRnaStructureElement(es, left, right, outerLeftNest, outerRightNest, outerLeftCoax, outerRightCoax));
                }
                else {
                    this.elements.add(new CoaxialInteractionRnaStructureElement(es, left, right, outerLeftNest, outerRightNest));
                }
                // Unpaired loop nucleotides, skipping the nested helix, the coaxial positions and the closing segment;
                // the bound check is skipped until a jump first lands within the loop.
                int pos = left + 1;
                boolean unchecked = true;
                while (unchecked || pos < right) {
                    if (pos == outerLeftNest) {
                        pos = outerRightNest + 1;
                        unchecked = unchecked && pos > right;
                        continue;
                    }
                    if (pos == outerLeftCoax) {
                        ++pos;
                        continue;
                    }
                    if (pos == outerRightCoax) {
                        ++pos;
                        continue;
                    }
                    if (pos == closeST) {
                        pos = closeFV + 1;
                        unchecked = unchecked && pos > right;
                        continue;
                    }
                    this.elements.add(new MultiLoopNucleotideRnaStructureElement(this.energyModel.multiloopUnpaired(), pos));
                    ++pos;
                }
                // tracePair is used when both nested ends lie past left or both lie before right,
                // and traceRightPair otherwise.
                if ((outerLeftNest > left && outerRightNest > left) || (outerLeftNest < right && outerRightNest < right)) {
                    this.tracePair(outerLeftNest, outerRightNest, pairs);
                }
                else {
                    this.traceRightPair(outerLeftNest, outerRightNest, pairs);
                }
                this.elements.add(new MultiLoopBasePairRnaStructureElement(this.energyModel.closingPairEnergy(), outerLeftNest, outerRightNest));
                final byte nestPenalty = this.energyModel.terminalPenalty(this.residues[outerLeftNest], this.residues[outerRightNest]);
                if (nestPenalty > 0) {
                    this.elements.add(new TerminalNonGCBasePairRnaStructureElement(nestPenalty, outerLeftNest, outerRightNest));
                }
                // A segment with closeST < closeFV is traced as a multiloop, otherwise as a single
                // pair.
                if (closeST < closeFV) {
                    this.traceMultiloop(closeST, closeFV, pairs);
                }
                else {
                    this.traceMultiloopPair(closeST, closeFV, pairs);
                }
            }
            else {
                // A gap of exactly one nucleotide between the closing pair and the segment makes
                // that nucleotide dangle on the closing pair. For example, left 10 and closeST 12
                // dangle nucleotide 11.
                if (closeST == left + 2) {
                    final int dangle = this.energyModel.danglingEnergy(rl, rr, this.residues[left + 1], true);
                    this.elements.add(new DanglingNucleotideRnaStructureElement(dangle, left + 1, left));
                }
                if (closeFV == right - 2) {
                    this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.danglingEnergy(rr, rl, this.residues[right - 1], false), right - 1, right));
                }
                this.traceMultiloopSegment(closeST, closeFV, pairs);
            }
            this.elements.add(ml);
            // Non-GC terminal penalties are added only when positive.
            final byte closingPenalty = this.energyModel.terminalPenalty(rl, rr);
            if (closingPenalty > 0) {
                this.elements.add(new TerminalNonGCBasePairRnaStructureElement(this.energyModel.terminalPenalty(rl, rr), left, right));
            }
            this.elements.add(new MultiLoopBasePairRnaStructureElement(this.energyModel.closingPairEnergy(), left, right));
            return;
        }
        final FoldingSolver.AlignmentCell rec = this.altRecords[left * this.length + right];
        int i = -1;
        int j = -1;
        if (rec != null && rec.energy == energy) {
            i = rec.innerStart;
            j = rec.innerEnd;
            final int ac = rec.innerPairLeft;
            final int bd = rec.innerPair;
            final int mst = rec.bound;
            final int coaxAcL = rec.altLeft;
            if (coaxAcL != -1) {
                this.elements.add(new CoaxialInteractionRnaStructureElement(mst, right, left, ac, bd, rec.altLeft, rec.altRight));
            }
            else {
                this.elements.add(new CoaxialInteractionRnaStructureElement(mst, right, left, ac, bd));
            }
            if (this.energyModel.terminalPenalty(this.residues[ac], this.residues[bd]) > 0) {
                this.elements.add(new TerminalNonGCBasePairRnaStructureElement(this.energyModel.terminalPenalty(this.residues[ac], this.residues[bd]), ac, bd));
            }
            this.tracePair(ac, bd, pairs);
        }
        else {
            // The split positions are kept even when the split energy does not match, so i and j
            // feed the exterior traces below either way.
            final RnaFolder.LoopSplit split = this.getLoopSplit(left, right, 32767);
            i = split.getFirstPosition();
            j = split.getSecondPosition();
            if (energy == split.getEnergy()) {
                // As in the multiloop case, i == left + 2 or j == right - 2 leaves one unpaired
                // neighbour that dangles. The later branches cover pairs at the sequence ends,
                // where left + 1 is the last index or right - 1 is index 0.
                if (right > 1 && left < this.length - 2) {
                    if (i == left + 2 && j == right - 2) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.danglingEnergy(this.residues[left], this.residues[right], this.residues[left + 1], true), left + 1, left));
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.danglingEnergy(this.residues[right], this.residues[left], this.residues[right - 1], false), right - 1, right));
                    }
                    else if (i == left + 1 && j == right - 2) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.danglingEnergy(this.residues[right], this.residues[left], this.residues[right - 1], false), right - 1, right));
                    }
                    else if (i == left + 2 && j == right - 1) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.danglingEnergy(this.residues[left], this.residues[right], this.residues[left + 1], true), left + 1, left));
                    }
                }
                else if (left >= this.length - 2 && right > 1) {
                    if (left == this.length - 2) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.danglingEnergy(this.residues[left], this.residues[right], this.residues[left + 1], true), left + 1, left));
                    }
                    if (j == right - 2) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.danglingEnergy(this.residues[right], this.residues[left], this.residues[right - 1], false), right - 1, right));
                    }
                }
                else if (right <= 1) {
                    if (right == 1) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.danglingEnergy(this.residues[right], this.residues[left], this.residues[right - 1], false), right - 1, right));
                        // With right at 1 the dangling neighbour is index 0, so j drops to -1.
                        j = right - 2;
                    }
                    if (i == left + 2) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.danglingEnergy(this.residues[left], this.residues[right], this.residues[left + 1], true), left + 1, left));
                    }
                }
            }
        }
        // tracedFlag is set only after the exterior trace of i and before the structure trace of
        // j.
        this.traceExterior(i, pairs);
        this.tracedFlag = true;
        this.traceStructure(j, pairs);
        // The penalty for this pair itself is added last, after every inner element.
        final byte terminalPenalty = this.energyModel.terminalPenalty(rl, rr);
        if (terminalPenalty > 0) {
            this.elements.add(new TerminalNonGCBasePairRnaStructureElement(this.energyModel.terminalPenalty(rl, rr), left, right));
        }
    }
}
