/*
 * Computes minimum free energy tables for one sequence by dynamic programming, with an
 * unconstrained pass (onBacktrackStep) and a constrained pass (onConstraints) that follow the same
 * plan. Each pass walks columns end upward and, inside a column, start downward, so the cells it
 * reads at (start + 1, end - 1), (start, end - 1) and (start + 1, end) are filled before (start,
 * end). For each cell it first scores the pair start..end from hairpin, stacking, multiloop and
 * interior-loop options, then the multiloop segment start..end, and after the whole column it
 * scores the exterior prefix 0..end. Multiloop segments reach computeMultiLoop through the three
 * rolling positionStates slots, while chosen loops are kept through setInteriorLoopTrace and
 * setMultiLoopTrace. All tables share 32767 as the unreachable value, and onFolded resets the
 * per-position arrays to it.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.process.ProgressMeasurer;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

/**
 * Fills minimum free energy tables for a sequence. The pairEnergies table holds the best energy with
 * start and end paired, multiLoopEnergies the best multiloop segment from start to end, and
 * foldEnergies the best exterior energy of the prefix 0..end. Any value of 32767 counts as
 * unreachable. onBacktrackStep fills the tables without constraints, and onConstraints also
 * applies pairMatrix, constraintPairs and freePositions.
 */
public class MinimumFreeEnergyFolding extends RnaFolder
{
    public MinimumFreeEnergyFolding(final EnergyModel energyModel, final Sequence sequence) {
        super(energyModel, sequence);
    }
    
    /**
     * Resets the per-position state read by both passes. computeMultiLoop and
     * computeConstrainedMultiLoop test positionStates energies against 32767, so a slot that no
     * split result has written since this reset is skipped as unreachable. Index [0] of a slot
     * holds an energy and index [1] the split point that those methods pass into
     * MultiLoopMinimumRnaStructureElement.
     */
    @Override
    public void onFolded() {
        // Sets every per-position energy, and both positionStates fields of all three column slots, to
        // 32767, the unreachable value.
        int i = 0;
        while (i < this.length) {
            foldEnergies[i] = Short.MAX_VALUE;
            foldEnergiesNoDangle[i] = Short.MAX_VALUE;
            foldEnergiesFivePrimeDangle[i] = Short.MAX_VALUE;
            foldEnergiesThreePrimeDangle[i] = Short.MAX_VALUE;
            foldEnergiesBothDangles[i] = Short.MAX_VALUE;
            positionStates[i][0][0] = 32767;
            positionStates[i][1][0] = 32767;
            positionStates[i][2][0] = 32767;
            positionStates[i][0][1] = 32767;
            positionStates[i][1][1] = 32767;
            positionStates[i][2][1] = 32767;
            ++i;
        }
    }
    
    @Override
    public void onBacktrackStep() throws InterruptedException {
        // The two terms add up end * (end + 1) over end = 3..length - 1: the first is the sum of
        // end and the second the sum of end squared, with the terms for 0, 1 and 2 (3 and 5) taken
        // out. For length 5 that is 7 + 25 = 32 = 12 + 20, so done / total reaches exactly 1.0
        // after the last column. For length 3 total is 0, but then no column runs and nothing is
        // divided.
        final double total = ((double) (this.length - 1) * this.length - 6.0) / 2.0
                + ((double) (this.length - 1) * this.length * (2 * this.length - 1) - 30.0) / 6.0;
        double done = 0.0;
        // Reused buffer for the four residues of a stacked pair, filled in the order start, start
        // + 1, end - 1, end.
        final byte[] stack = new byte[4];
        // Columns begin at 3 because the smallest span scored is start = end - 3. The cell (start,
        // end - 1) comes from the previous column and (start + 1, end) from an earlier start in
        // this column, which the descending start loop provides.
        for (int end = 3; end < this.length; end++) {
            done += (double) (end * (end + 1));
            final ProgressMeasurer progressMeasurer = this.progressMeasurer;
            if (progressMeasurer != null) {
                progressMeasurer.setProgress(done / total);
            }
            for (int start = end - 3; start >= 0; start--) {
                this.checkStop();
                // Both energies begin unreachable. A pair that cannot form, or is rejected below,
                // leaves pairEnergy at 32767, and its pairEnergies cell is not written by this
                // pass.
                int pairEnergy = 32767;
                int multiLoopEnergy = 32767;
                if (this.canFormPair(start, end)) {
                    boolean allowed = true;
                    // without isolated pairs, the pair must stack on an inner or an outer pair
                    if (this.isolatedPairs
                            && !(this.canFormPair(start + 1, end - 1) && end - 1 - (start + 1) - 1 >= 3)
                            && !this.canFormPair(start - 1, end + 1)) {
                        allowed = false;
                    }
                    // Once energyLimited is set, pairs whose span end - start exceeds maxEnergy
                    // are not scored, and their pairEnergies cell is not written in this pass.
                    if (allowed && this.energyLimited && end - start > this.maxEnergy) {
                        allowed = false;
                    }
                    if (allowed) {
                        // Hairpins need 3 to 30 unpaired bases inside the pair. For start = 2 the
                        // ends 6 through 33 qualify; end = 5 leaves only 2 unpaired bases and end
                        // = 34 leaves 31, so neither is scored as a hairpin.
                        if (end - start - 1 <= 30 && end - start - 1 > 2) {
                            byte[] before = null;
                            // The hairpin array holds the closing pair and every base between, so
                            // its length is the span plus one, for example 5 residues for start =
                            // 2, end = 6.
                            final byte[] loop = new byte[end - start + 1];
                            for (int k = 0; k < loop.length; k++) {
                                loop[k] = this.residues[start + k];
                            }
                            // before carries the two residues preceding start in sequence order,
                            // before[1] being the direct neighbour. For start 0 or 1 hairpinEnergy
                            // receives null, even though residue 0 exists when start is 1.
                            if (start > 1) {
                                before = new byte[2];
                                before[1] = this.residues[start - 1];
                                before[0] = this.residues[start - 2];
                            }
                            pairEnergy = Math.min(this.energyModel.hairpinEnergy(start, end, loop, before), pairEnergy);
                        }
                        // Stacking extends the inner pair (start + 1, end - 1) by one pair, so it
                        // applies only when that cell, filled in the previous column, is
                        // reachable.
                        if (this.pairEnergies.get(start + 1, end - 1) < 32767) {
                            stack[0] = this.residues[start];
                            stack[1] = this.residues[start + 1];
                            stack[2] = this.residues[end - 1];
                            stack[3] = this.residues[end];
                            final int stacking = this.energyModel.stackEnergy(stack[0], stack[1], stack[2], stack[3]);
                            // A stackEnergy of 32767 marks a combination that cannot stack;
                            // filtering it keeps 32767 from being added to a real energy.
                            if (stacking < 32767) {
                                pairEnergy = Math.min(this.pairEnergies.get(start + 1, end - 1) + stacking, pairEnergy);
                            }
                        }
                        // Each loop method receives the best energy found so far as its threshold,
                        // so computeMultiLoop stores a trace only when it beats the hairpin and
                        // stacking options, and computeInteriorLoop only when it beats those and
                        // the multiloop. The lowest of all four becomes pairEnergies(start, end).
                        final int min = Math.min(this.computeMultiLoop(start, end, pairEnergy), pairEnergy);
                        this.pairEnergies.set(start, end, Math.min(this.computeInteriorLoop(start, end, min), min));
                    }
                }
                // The options below build the best multiloop segment covering start..end.
                // getOffset is charged once for each branch pair they place; dropping base end
                // adds nothing, while dropping base start adds getCount.
                final int multiLoopUnpaired = this.energyModel.getOffset();
                // Option: the pair (start, end) is itself the segment's branch, charged getOffset
                // plus the pairTypes entry for its two residues. With isolatedPairs set,
                // isClosingPair must also accept it.
                if (this.pairEnergies.get(start, end) < 32767
                        && (!this.isolatedPairs || this.isClosingPair(start, end))) {
                    multiLoopEnergy = Math.min(multiLoopEnergy, multiLoopUnpaired + this.pairEnergies.get(start, end)
                            + pairTypes[this.residues[start]][this.residues[end]]);
                }
                // Option: base end stays unpaired and the rest is the segment (start, end - 1)
                // from the previous column.
                if (this.multiLoopEnergies.get(start, end - 1) < 32767) {
                    multiLoopEnergy = Math.min(multiLoopEnergy, this.multiLoopEnergies.get(start, end - 1));
                }
                // Option: the pair (start, end - 1) with base end unpaired beside it. In every
                // bulgeEnergy call here the first argument is the paired base next to the unpaired
                // one, the second its partner, the third the unpaired residue, and the flag is
                // true when that residue follows the first argument in the sequence and false when
                // it precedes it.
                if (this.pairEnergies.get(start, end - 1) < 32767
                        && (!this.isolatedPairs || this.isClosingPair(start, end - 1))) {
                    multiLoopEnergy = Math.min(multiLoopEnergy, this.pairEnergies.get(start, end - 1)
                            + pairTypes[this.residues[start]][this.residues[end - 1]]
                            + this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[start], this.residues[end], true)
                            + multiLoopUnpaired);
                }
                // Option: base start stays unpaired and the rest is the segment (start + 1, end),
                // computed earlier in this column; it is the only option in this method that
                // charges getCount.
                if (this.multiLoopEnergies.get(start + 1, end) < 32767) {
                    multiLoopEnergy = Math.min(this.energyModel.getCount() + this.multiLoopEnergies.get(start + 1, end), multiLoopEnergy);
                }
                // Option: the pair (start + 1, end) with base start unpaired before it.
                if (this.pairEnergies.get(start + 1, end) < 32767
                        && (!this.isolatedPairs || this.isClosingPair(start + 1, end))) {
                    multiLoopEnergy = Math.min(multiLoopEnergy, this.pairEnergies.get(start + 1, end)
                            + pairTypes[this.residues[start + 1]][this.residues[end]]
                            + this.energyModel.bulgeEnergy(this.residues[start + 1], this.residues[end], this.residues[start], false)
                            + multiLoopUnpaired);
                }
                // Option: the pair (start + 1, end - 1) with both start and end unpaired, charged
                // one bulgeEnergy term for each side.
                if (this.pairEnergies.get(start + 1, end - 1) < 32767
                        && (!this.isolatedPairs || this.isClosingPair(start + 1, end - 1))) {
                    multiLoopEnergy = Math.min(multiLoopEnergy, this.pairEnergies.get(start + 1, end - 1)
                            + pairTypes[this.residues[start + 1]][this.residues[end - 1]]
                            + this.energyModel.bulgeEnergy(this.residues[start + 1], this.residues[end - 1], this.residues[start], false)
                            + this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[start + 1], this.residues[end], true)
                            + multiLoopUnpaired);
                }
                // computeBestSplit receives the best single-piece energy and returns either null
                // or an array whose [0] is an energy and whose [1] is a split point, the latter
                // read back by computeMultiLoop as the split of a branch segment.
                final int[] computeBestSplit = this.computeBestSplit(start, end, multiLoopEnergy);
                if (computeBestSplit != null) {
                    // positionStates keeps only three column slots, indexed by end % 3, so writing
                    // column end overwrites column end - 3. computeMultiLoop reads only columns
                    // end - 1 and end - 2. For example, end = 7 writes slot 1, which held column
                    // 4, and reads slot 0 for column 6 and slot 2 for column 5. When
                    // computeBestSplit returns null, the slot keeps its earlier contents.
                    positionStates[start][end % 3][0] = computeBestSplit[0];
                    positionStates[start][end % 3][1] = computeBestSplit[1];
                }
                // The stored segment energy is the lower of the single-piece options and the
                // energy now held in this column's slot.
                this.multiLoopEnergies.set(start, end, Math.min(multiLoopEnergy, positionStates[start][end % 3][0]));
            }
            // The exterior prefix for end reads pairEnergies for every start in columns end and
            // end - 1, so it runs only after the start loop has finished this column.
            this.fillColumn(end);
        }
    }
    
    /**
     * Finds the best exterior energy of the prefix 0..end. The last pair either starts at 0 or 1
     * with nothing before it, or follows a prefix 0..split. Each case comes in four shapes: the
     * pair ends at end or end - 1, with or without a dangling base on each side.
     * traceSteps[end] records the pair behind foldEnergies[end].
     */
    protected void fillColumn(final int end) {
        // Case: a single pair spans 0..end; pairValue of its two residues is added and
        // traceSteps[end] points at it.
        foldEnergiesNoDangle[end] = this.pairEnergies.get(0, end);
        if (foldEnergiesNoDangle[end] < 32767) {
            if (!this.isolatedPairs || this.isClosingPair(0, end)) {
                this.traceSteps[end] = new TraceStep(0, end);
                foldEnergiesNoDangle[end] += this.energyModel.pairValue(this.residues[0], this.residues[end]);
            }
        }
        // Later cases replace foldEnergies[end] only when strictly lower, so on a tie the case
        // tried earlier, in the order written here, is kept.
        foldEnergies[end] = foldEnergiesNoDangle[end];
        // Case: base 0 stays unpaired before the pair (1, end), adding its bulgeEnergy term.
        if (this.pairEnergies.get(1, end) < 32767
                && (!this.isolatedPairs || this.isClosingPair(1, end))) {
            foldEnergiesFivePrimeDangle[end] = this.energyModel.bulgeEnergy(this.residues[1], this.residues[end], this.residues[0], false)
                    + this.pairEnergies.get(1, end) + this.energyModel.pairValue(this.residues[1], this.residues[end]);
            if (this.length > 1 && foldEnergiesFivePrimeDangle[end] < foldEnergies[end]) {
                foldEnergies[end] = foldEnergiesFivePrimeDangle[end];
                this.traceSteps[end] = new TraceStep(1, end);
            }
        }
        // For the callers in this class end is at least 3, so neither this test nor the end <= 0
        // test further down stops them.
        if (end > 0) {
            // Case: base end stays unpaired after the pair (0, end - 1).
            if (this.pairEnergies.get(0, end - 1) < 32767
                    && (!this.isolatedPairs || this.isClosingPair(0, end - 1))) {
                foldEnergiesThreePrimeDangle[end] = this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[0], this.residues[end], true)
                        + this.pairEnergies.get(0, end - 1) + this.energyModel.pairValue(this.residues[0], this.residues[end - 1]);
                if (foldEnergiesThreePrimeDangle[end] < foldEnergies[end]) {
                    foldEnergies[end] = foldEnergiesThreePrimeDangle[end];
                    this.traceSteps[end] = new TraceStep(0, end - 1);
                }
            }
            // Case: the pair (1, end - 1) with base 0 before it and base end after it, each adding
            // its own bulgeEnergy term.
            if (this.pairEnergies.get(1, end - 1) < 32767
                    && (!this.isolatedPairs || this.isClosingPair(1, end - 1))) {
                foldEnergiesBothDangles[end] = this.energyModel.bulgeEnergy(this.residues[1], this.residues[end - 1], this.residues[0], false)
                        + this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[1], this.residues[end], true)
                        + this.pairEnergies.get(1, end - 1) + this.energyModel.pairValue(this.residues[1], this.residues[end - 1]);
                if (foldEnergiesBothDangles[end] < foldEnergies[end]) {
                    foldEnergies[end] = foldEnergiesBothDangles[end];
                    this.traceSteps[end] = new TraceStep(1, end - 1);
                }
            }
        }
        // the candidate pairEnergies carry over between split points
        int pairedEnergy = 32767;
        int leftDangleEnergy = 32767;
        int rightDangleEnergy = 32767;
        int bothDanglesEnergy = 32767;
        // Each split leaves bases 0..split to the prefix and tries the last pair inside split +
        // 1..end. The bound end - 1 keeps split + 2 at most end; for end = 5 the splits run 0 to
        // 3.
        for (int split = 0; split < end - 1; split++) {
            // A positive or unreachable prefix counts as 0, meaning bases 0..split are left
            // unfolded. For example, foldEnergies[split] of 120 or 32767 gives 0, while -350 gives
            // -350.
            final int prefix = (int) Math.min(0.0, foldEnergies[split]);
            // Unlike the whole-prefix cases above, which add pairValue, the cases after a split
            // add the pairTypes entry of the last pair's residues.
            if (this.pairEnergies.get(split + 1, end) < 32767
                    && (!this.isolatedPairs || this.isClosingPair(split + 1, end))) {
                pairedEnergy = prefix + this.pairEnergies.get(split + 1, end) + pairTypes[this.residues[split + 1]][this.residues[end]];
            }
            // foldEnergies[end] only decreases, and once a candidate has been compared,
            // foldEnergies[end] is at most that candidate. So a value carried over from an earlier
            // split can never pass this strict test again and be recorded under the wrong split.
            if (pairedEnergy < foldEnergies[end]) {
                foldEnergiesNoDangle[end] = pairedEnergy;
                foldEnergies[end] = foldEnergiesNoDangle[end];
                this.traceSteps[end] = new TraceStep(split + 1, end);
            }
            // Case: base split + 1 stays unpaired between the prefix and the pair (split + 2,
            // end).
            if (this.pairEnergies.get(split + 2, end) < 32767
                    && (!this.isolatedPairs || this.isClosingPair(split + 2, end))) {
                leftDangleEnergy = prefix + this.energyModel.bulgeEnergy(this.residues[split + 2], this.residues[end], this.residues[split + 1], false)
                        + this.pairEnergies.get(split + 2, end) + pairTypes[this.residues[split + 2]][this.residues[end]];
            }
            if (leftDangleEnergy < foldEnergies[end]) {
                foldEnergiesFivePrimeDangle[end] = leftDangleEnergy;
                foldEnergies[end] = foldEnergiesFivePrimeDangle[end];
                this.traceSteps[end] = new TraceStep(split + 2, end);
            }
            // Case: base end stays unpaired after the pair (split + 1, end - 1).
            if (this.pairEnergies.get(split + 1, end - 1) < 32767
                    && (!this.isolatedPairs || this.isClosingPair(split + 1, end - 1))) {
                rightDangleEnergy = prefix + this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[split + 1], this.residues[end], true)
                        + this.pairEnergies.get(split + 1, end - 1) + pairTypes[this.residues[split + 1]][this.residues[end - 1]];
            }
            if (rightDangleEnergy < foldEnergies[end]) {
                foldEnergiesThreePrimeDangle[end] = rightDangleEnergy;
                foldEnergies[end] = foldEnergiesThreePrimeDangle[end];
                this.traceSteps[end] = new TraceStep(split + 1, end - 1);
            }
            // Case: the pair (split + 2, end - 1) with base split + 1 before it and base end after
            // it both unpaired.
            if (this.pairEnergies.get(split + 2, end - 1) < 32767
                    && (!this.isolatedPairs || this.isClosingPair(split + 2, end - 1))) {
                bothDanglesEnergy = prefix + this.energyModel.bulgeEnergy(this.residues[split + 2], this.residues[end - 1], this.residues[split + 1], false)
                        + this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[split + 2], this.residues[end], true)
                        + this.pairEnergies.get(split + 2, end - 1) + pairTypes[this.residues[split + 2]][this.residues[end - 1]];
            }
            if (bothDanglesEnergy < foldEnergies[end]) {
                foldEnergiesBothDangles[end] = bothDanglesEnergy;
                foldEnergies[end] = foldEnergiesBothDangles[end];
                this.traceSteps[end] = new TraceStep(split + 2, end - 1);
            }
        }
        if (end <= 0) {
            return;
        }
        // Leaving base end unpaired: the prefix 0..end - 1 replaces this column's result when it
        // is lower or equal. For example foldEnergies[end - 1] = -200 against -150 here gives -200
        // with the step of traceSteps[end - 1], while -100 against -150 returns early and keeps
        // -150.
        if (foldEnergies[end - 1] > foldEnergies[end]) {
            return;
        }
        // A null traceSteps[end - 1] means prefix end - 1 recorded no pair, and then this column
        // keeps its own result.
        if (this.traceSteps[end - 1] == null) {
            return;
        }
        foldEnergies[end] = foldEnergies[end - 1];
        this.traceSteps[end] = this.traceSteps[end - 1];
    }
    
    /**
     * Finds the inner pair (left, right) inside the pair (start, end) that minimises loopEnergy
     * plus pairEnergies(left, right), covering loops with 1 to 30 unpaired bases; zero unpaired
     * bases is the stacking option scored by the caller. A trace already stored for (start, end)
     * returns its energy without a search, and 32767 comes back when no inner pair is reachable.
     */
    protected int computeInteriorLoop(final int start, final int end, final int threshold) {
        int bestLeft = -1;
        int bestRight = -1;
        final InteriorLoopOrBulgeMinimumRnaStructureElement cached = this.getInteriorLoopTrace(start, end);
        if (cached != null) {
            return cached.getMinimumFreeEnergy();
        }
        int best = 32767;
        int bestLoopEnergy = 0;
        // The smallest loop has left = start + 1, right = left + 4 and one unpaired base on the
        // right, so end must be at least start + 7; shorter spans return 32767 at once.
        if (end - start < 7) {
            return best;
        }
        final byte[] closing = new byte[4];
        closing[0] = this.residues[start];
        closing[3] = this.residues[end];
        // left stops at start + 31, leaving at most 30 unpaired bases on the left, and at end - 5,
        // which still leaves room for right = left + 4 below end. For start = 0, end = 20 the
        // bound is 15.
        final int leftLimit = Math.min(start + 30 + 1, end - 5);
        for (int left = start + 1; left <= leftLimit; left++) {
            // mismatch holds the bases next to the pairs inside the loop: [0] after start, [1]
            // before left, [2] after right, [3] before end, while closing holds start, left,
            // right, end. When a side has no unpaired base, the neighbour stored is the other
            // pair's base.
            final byte[] mismatch = new byte[4];
            mismatch[0] = this.residues[start + 1];
            mismatch[1] = this.residues[left - 1];
            mismatch[3] = this.residues[end - 1];
            closing[1] = this.residues[left];
            // right >= left + 4 keeps at least three bases inside the inner pair.
            for (int right = end - 1; right >= left + 4; right--) {
                // The unpaired count only grows as right falls, so the first excess ends this
                // left. For start = 0, end = 40, left = 5, right runs from 39 down to 13, where
                // the count is 5 + 27 - 2 = 30.
                if (left - start + end - right - 2 > 30) {
                    break;
                }
                final int innerEnergy = this.pairEnergies.get(left, right);
                // No unpaired base on either side is a stacked pair, already scored by the caller.
                if (left - start + end - right <= 2) {
                    continue;
                }
                if (innerEnergy == 32767) {
                    continue;
                }
                if (this.isolatedPairs) {
                    if (right == this.length - 1) {
                        continue;
                    }
                    if (left == 0) {
                        continue;
                    }
                    // the inner pair must stack on the pair inside it
                    if (right < this.length - 1 && left > 0
                            && innerEnergy != this.pairEnergies.get(left + 1, right - 1)
                            + this.energyModel.stackEnergy(this.residues[left], this.residues[left + 1], this.residues[right - 1], this.residues[right])) {
                        continue;
                    }
                }
                closing[2] = this.residues[right];
                mismatch[2] = this.residues[right + 1];
                // loopEnergy receives the four positions, from which both side lengths of the loop
                // follow.
                final int loopEnergy = this.energyModel.loopEnergy(new int[] { start, left, right, end }, closing, mismatch);
                // A loopEnergy of 32767 marks a loop the model cannot score. The strict comparison
                // keeps the first minimum found, scanning left upward and right downward.
                if (loopEnergy < 32767 && loopEnergy + innerEnergy < best) {
                    bestLeft = left;
                    bestRight = right;
                    best = loopEnergy + innerEnergy;
                    bestLoopEnergy = loopEnergy;
                }
            }
        }
        // The callers pass a threshold of at most 32767, so a trace is stored only when some inner
        // pair was found and it beats the other options. The element takes bestRight before
        // bestLeft.
        if (best < threshold) {
            this.setInteriorLoopTrace(new InteriorLoopOrBulgeMinimumRnaStructureElement(start, end, bestRight, bestLeft, best, bestLoopEnergy));
        }
        return best;
    }
    
    /**
     * Scores the pair (start, end) closing a multiloop whose inside is a split segment read from
     * positionStates: it may run from start + 1 or start + 2 to end - 1 or end - 2, each left-out
     * base adding a bulgeEnergy term. The closing terms getLimit, getOffset and pairValue are
     * added to the best of the four even when none was reachable and best is still 32767.
     */
    protected int computeMultiLoop(final int start, final int end, final int threshold) {
        int branchStart = -1;
        int splitPoint = -1;
        int branchEnd = -1;
        final MultiLoopMinimumRnaStructureElement cached = this.getMultiLoopTrace(start, end);
        if (cached != null) {
            return cached.getMinimumFreeEnergy();
        }
        int best = 32767;
        final byte first = this.residues[start];
        final byte last = this.residues[end];
        // Column end - 1 sits in slot (end - 1) % 3 and column end - 2 in slot (end - 2) % 3; both
        // were written during the two previous columns.
        if (positionStates[start + 1][(end - 1) % 3][0] < 32767) {
            best = positionStates[start + 1][(end - 1) % 3][0];
            branchStart = start + 1;
            splitPoint = positionStates[start + 1][(end - 1) % 3][1];
            branchEnd = end - 1;
        }
        // The sum is formed before the reachability test, so the test reads the raw slot value,
        // not the sum.
        final int leftDangle = positionStates[start + 2][(end - 1) % 3][0] + this.energyModel.bulgeEnergy(first, last, this.residues[start + 1], true);
        if (positionStates[start + 2][(end - 1) % 3][0] < 32767 && leftDangle < best) {
            best = leftDangle;
            branchStart = start + 2;
            splitPoint = positionStates[start + 2][(end - 1) % 3][1];
            branchEnd = end - 1;
        }
        final int rightDangle = positionStates[start + 1][(end - 2) % 3][0] + this.energyModel.bulgeEnergy(last, first, this.residues[end - 1], false);
        if (positionStates[start + 1][(end - 2) % 3][0] < 32767 && rightDangle < best) {
            best = rightDangle;
            branchStart = start + 1;
            splitPoint = positionStates[start + 1][(end - 2) % 3][1];
            branchEnd = end - 2;
        }
        final int bothDangles = positionStates[start + 2][(end - 2) % 3][0] + this.energyModel.bulgeEnergy(first, last, this.residues[start + 1], true)
                + this.energyModel.bulgeEnergy(last, first, this.residues[end - 1], false);
        if (positionStates[start + 2][(end - 2) % 3][0] < 32767 && bothDangles < best) {
            best = bothDangles;
            branchStart = start + 2;
            splitPoint = positionStates[start + 2][(end - 2) % 3][1];
            branchEnd = end - 2;
        }
        best += this.energyModel.getLimit() + this.energyModel.getOffset() + this.energyModel.pairValue(first, last);
        if (best < threshold) {
            // The element records getLimit, the closing pair, the chosen segment bounds with its
            // split point, and best.
            this.setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(this.energyModel.getLimit(), start, end, branchStart, splitPoint, branchEnd, best));
        }
        return best;
    }
    
    /**
     * Fills the same tables as onBacktrackStep under constraints: pairMatrix can forbid a pair, a
     * hairpin may not contain a base with a constraint partner, freePositions decides which bases
     * may stay unpaired beside a branch, and constraintPairs limits interior loops and exterior
     * splits. It calls the constrained loop, split and column methods in place of the plain ones.
     */
    @Override
    protected void onConstraints() throws InterruptedException {
        // Same total as in onBacktrackStep, but columns here begin at 4, so the 12 for end = 3 is
        // never added; for length 5, done / total ends at 20/32.
        final double total = ((double) (this.length - 1) * this.length - 6.0) / 2.0
                + ((double) (this.length - 1) * this.length * (2 * this.length - 1) - 30.0) / 6.0;
        double done = 0.0;
        final byte[] stack = new byte[4];
        // The smallest span is 4 here, one more than in the unconstrained pass.
        for (int end = 4; end < this.length; end++) {
            done += (double) (end * (end + 1));
            final ProgressMeasurer progressMeasurer = this.progressMeasurer;
            if (progressMeasurer != null) {
                progressMeasurer.setProgress(done / total);
            }
            for (int start = end - 4; start >= 0; start--) {
                this.checkStop();
                // Read once before this cell is written; (start + 1, end - 1) belongs to the
                // previous column, so its value is final.
                final int innerEnergy = this.pairEnergies.get(start + 1, end - 1);
                int pairEnergy = 32767;
                int multiLoopEnergy = 32767;
                if (this.canFormPair(start, end)) {
                    boolean allowed = true;
                    // without isolated pairs, the pair must stack on an inner or an outer pair
                    if (this.isolatedPairs
                            && !(this.canFormPair(start + 1, end - 1) && end - 1 - (start + 1) - 1 >= 3)
                            && !this.canFormPair(start - 1, end + 1)) {
                        allowed = false;
                    }
                    if (allowed && this.energyLimited && end - start > this.maxEnergy) {
                        allowed = false;
                    }
                    // A pairMatrix value of -1 forbids pairing start with end. In that case the
                    // pairEnergies cell is not written here.
                    if (allowed && this.pairMatrix[start][end] != -1) {
                        if (end - start - 1 <= 30 && end - start - 1 > 2) {
                            byte[] before = null;
                            final byte[] loop = new byte[end - start + 1];
                            loop[0] = this.residues[start];
                            loop[loop.length - 1] = this.residues[end];
                            // Every base strictly between start and end is checked; the copy stops
                            // at the first constrained one, and the partly filled array is then
                            // not used.
                            boolean enclosesConstrainedBase = false;
                            for (int k = 1; k < loop.length - 1; k++) {
                                loop[k] = this.residues[start + k];
                                if (this.constraintPairs[start + k] >= 0) {
                                    enclosesConstrainedBase = true;
                                    break;
                                }
                            }
                            if (enclosesConstrainedBase) {
                                // a hairpin may not enclose a constrained base
                                pairEnergy = 32767;
                            }
                            else {
                                if (start > 1) {
                                    before = new byte[2];
                                    before[1] = this.residues[start - 1];
                                    before[0] = this.residues[start - 2];
                                }
                                pairEnergy = Math.min(this.energyModel.hairpinEnergy(start, end, loop, before), pairEnergy);
                            }
                        }
                        // Stacking also needs pairMatrix to allow the inner pair.
                        if (innerEnergy < 32767 && this.pairMatrix[start + 1][end - 1] != -1) {
                            stack[0] = this.residues[start];
                            stack[1] = this.residues[start + 1];
                            stack[2] = this.residues[end - 1];
                            stack[3] = this.residues[end];
                            final int stacking = this.energyModel.stackEnergy(stack[0], stack[1], stack[2], stack[3]);
                            if (stacking < 32767) {
                                pairEnergy = Math.min(innerEnergy + stacking, pairEnergy);
                            }
                        }
                        // Same threshold chain as in onBacktrackStep; the local pairEnergy keeps
                        // the final value for the multiloop options below.
                        final int min = Math.min(this.computeConstrainedMultiLoop(start, end, pairEnergy), pairEnergy);
                        pairEnergy = Math.min(this.computeConstrainedInteriorLoop(start, end, min), min);
                        this.pairEnergies.set(start, end, pairEnergy);
                    }
                }
                // freePositions gates every option that leaves start or end unpaired inside the
                // multiloop segment.
                final boolean endUnpaired = this.freePositions[end];
                final boolean startUnpaired = this.freePositions[start];
                final int multiLoopUnpaired = this.energyModel.getOffset();
                // Options that leave base end unpaired: the segment (start, end - 1) as it stands,
                // or the pair (start, end - 1) with end beside it.
                if (endUnpaired) {
                    if (this.multiLoopEnergies.get(start, end - 1) < 32767) {
                        multiLoopEnergy = Math.min(multiLoopEnergy, this.multiLoopEnergies.get(start, end - 1));
                    }
                    if (this.pairEnergies.get(start, end - 1) < 32767
                            && (!this.isolatedPairs || this.isClosingPair(start, end - 1))) {
                        multiLoopEnergy = Math.min(multiLoopEnergy, this.pairEnergies.get(start, end - 1)
                                + pairTypes[this.residues[start]][this.residues[end - 1]]
                                + this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[start], this.residues[end], true)
                                + multiLoopUnpaired);
                    }
                }
                // Options that leave base start unpaired; the shorter segment again costs
                // getCount.
                if (startUnpaired) {
                    if (this.multiLoopEnergies.get(start + 1, end) < 32767) {
                        multiLoopEnergy = Math.min(this.energyModel.getCount() + this.multiLoopEnergies.get(start + 1, end), multiLoopEnergy);
                    }
                    if (this.pairEnergies.get(start + 1, end) < 32767
                            && (!this.isolatedPairs || this.isClosingPair(start + 1, end))) {
                        multiLoopEnergy = Math.min(multiLoopEnergy, this.pairEnergies.get(start + 1, end)
                                + pairTypes[this.residues[start + 1]][this.residues[end]]
                                + this.energyModel.bulgeEnergy(this.residues[start + 1], this.residues[end], this.residues[start], false)
                                + multiLoopUnpaired);
                    }
                }
                // The pair (start + 1, end - 1) as branch needs both outer bases free.
                if (startUnpaired && endUnpaired && innerEnergy < 32767
                        && (!this.isolatedPairs || this.isClosingPair(start + 1, end - 1))) {
                    multiLoopEnergy = Math.min(multiLoopEnergy, innerEnergy
                            + pairTypes[this.residues[start + 1]][this.residues[end - 1]]
                            + this.energyModel.bulgeEnergy(this.residues[start + 1], this.residues[end - 1], this.residues[start], false)
                            + this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[start + 1], this.residues[end], true)
                            + multiLoopUnpaired);
                }
                // Option: the pair (start, end) as branch. Unlike onBacktrackStep, it reads the
                // local pairEnergy rather than the table cell and does not call isClosingPair.
                if (pairEnergy < 32767) {
                    multiLoopEnergy = Math.min(multiLoopEnergy, multiLoopUnpaired + pairEnergy + pairTypes[this.residues[start]][this.residues[end]]);
                }
                // The result is stored just as computeBestSplit's is in onBacktrackStep: [0]
                // energy, [1] split point, slot end % 3, and null leaves the slot as it was.
                final int[] computeBestSplit = this.computeSplitCandidate(start, end, multiLoopEnergy);
                if (computeBestSplit != null) {
                    positionStates[start][end % 3][0] = computeBestSplit[0];
                    positionStates[start][end % 3][1] = computeBestSplit[1];
                }
                this.multiLoopEnergies.set(start, end, Math.min(multiLoopEnergy, positionStates[start][end % 3][0]));
            }
            // Runs after the column is complete, for the same reason as fillColumn.
            this.fillColumnConstrained(end);
        }
    }
    
    /**
     * Constrained counterpart of fillColumn: each unpaired dangling base needs freePositions set,
     * a split is skipped when its right part holds a base constrained to a partner outside split +
     * 1..end, and the previous prefix is not copied when base end has a partner.
     */
    protected void fillColumnConstrained(final int end) {
        // A single base holds no pair, so its prefix energy is 0.
        if (end == 0) {
            foldEnergies[end] = 0;
            return;
        }
        foldEnergiesNoDangle[end] = this.pairEnergies.get(0, end);
        if (foldEnergiesNoDangle[end] < 32767) {
            if (!this.isolatedPairs || this.isClosingPair(0, end)) {
                this.traceSteps[end] = new TraceStep(0, end);
                foldEnergiesNoDangle[end] += this.energyModel.pairValue(this.residues[0], this.residues[end]);
            }
        }
        foldEnergies[end] = foldEnergiesNoDangle[end];
        // freePositions[0] must allow base 0 to stay unpaired before the pair (1, end).
        if (this.pairEnergies.get(1, end) < 32767 && this.freePositions[0]
                && (!this.isolatedPairs || this.isClosingPair(1, end))) {
            foldEnergiesFivePrimeDangle[end] = this.energyModel.bulgeEnergy(this.residues[1], this.residues[end], this.residues[0], false)
                    + this.pairEnergies.get(1, end) + this.energyModel.pairValue(this.residues[1], this.residues[end]);
            if (this.length > 1 && foldEnergiesFivePrimeDangle[end] < foldEnergies[end]) {
                foldEnergies[end] = foldEnergiesFivePrimeDangle[end];
                this.traceSteps[end] = new TraceStep(1, end);
            }
        }
        // Base end may stay unpaired after a pair only when freePositions[end] is set.
        if (end > 0 && this.freePositions[end]) {
            if (this.pairEnergies.get(0, end - 1) < 32767
                    && (!this.isolatedPairs || this.isClosingPair(0, end - 1))) {
                foldEnergiesThreePrimeDangle[end] = this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[0], this.residues[end], true)
                        + this.pairEnergies.get(0, end - 1) + this.energyModel.pairValue(this.residues[0], this.residues[end - 1]);
                if (foldEnergiesThreePrimeDangle[end] < foldEnergies[end]) {
                    foldEnergies[end] = foldEnergiesThreePrimeDangle[end];
                    this.traceSteps[end] = new TraceStep(0, end - 1);
                }
            }
            if (this.pairEnergies.get(1, end - 1) < 32767 && this.freePositions[0]
                    && (!this.isolatedPairs || this.isClosingPair(1, end - 1))) {
                foldEnergiesBothDangles[end] = this.energyModel.bulgeEnergy(this.residues[1], this.residues[end - 1], this.residues[0], false)
                        + this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[1], this.residues[end], true)
                        + this.pairEnergies.get(1, end - 1) + this.energyModel.pairValue(this.residues[1], this.residues[end - 1]);
                if (foldEnergiesBothDangles[end] < foldEnergies[end]) {
                    foldEnergies[end] = foldEnergiesBothDangles[end];
                    this.traceSteps[end] = new TraceStep(1, end - 1);
                }
            }
        }
        // the candidate pairEnergies carry over between split points
        int pairedEnergy = 32767;
        int leftDangleEnergy = 32767;
        int rightDangleEnergy = 32767;
        int bothDanglesEnergy = 32767;
        for (int split = 0; split < end - 1; split++) {
            final int prefix = (int) Math.min(0.0, foldEnergies[split]);
            // skip splits whose right part contains a base constrained to pair outside it
            boolean crossesConstraint = false;
            for (int k = split + 1; k <= end; k++) {
                final int partner = this.constraintPairs[k];
                if (partner > -1 && (partner > end || partner <= split)) {
                    crossesConstraint = true;
                    break;
                }
            }
            if (crossesConstraint) {
                continue;
            }
            if (this.pairEnergies.get(split + 1, end) < 32767
                    && (!this.isolatedPairs || this.isClosingPair(split + 1, end))) {
                pairedEnergy = prefix + this.pairEnergies.get(split + 1, end) + pairTypes[this.residues[split + 1]][this.residues[end]];
            }
            if (pairedEnergy < foldEnergies[end]) {
                foldEnergiesNoDangle[end] = pairedEnergy;
                foldEnergies[end] = foldEnergiesNoDangle[end];
                this.traceSteps[end] = new TraceStep(split + 1, end);
            }
            // Base split + 1 must be free to sit unpaired between the prefix and the pair.
            if (this.pairEnergies.get(split + 2, end) < 32767 && this.freePositions[split + 1]
                    && (!this.isolatedPairs || this.isClosingPair(split + 2, end))) {
                leftDangleEnergy = prefix + this.energyModel.bulgeEnergy(this.residues[split + 2], this.residues[end], this.residues[split + 1], false)
                        + this.pairEnergies.get(split + 2, end) + pairTypes[this.residues[split + 2]][this.residues[end]];
            }
            if (leftDangleEnergy < foldEnergies[end]) {
                foldEnergiesFivePrimeDangle[end] = leftDangleEnergy;
                foldEnergies[end] = foldEnergiesFivePrimeDangle[end];
                this.traceSteps[end] = new TraceStep(split + 2, end);
            }
            // Base end must be free to sit unpaired after the pair.
            if (this.pairEnergies.get(split + 1, end - 1) < 32767 && this.freePositions[end]
                    && (!this.isolatedPairs || this.isClosingPair(split + 1, end - 1))) {
                rightDangleEnergy = prefix + this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[split + 1], this.residues[end], true)
                        + this.pairEnergies.get(split + 1, end - 1) + pairTypes[this.residues[split + 1]][this.residues[end - 1]];
            }
            if (rightDangleEnergy < foldEnergies[end]) {
                foldEnergiesThreePrimeDangle[end] = rightDangleEnergy;
                foldEnergies[end] = foldEnergiesThreePrimeDangle[end];
                this.traceSteps[end] = new TraceStep(split + 1, end - 1);
            }
            if (this.pairEnergies.get(split + 2, end - 1) < 32767 && this.freePositions[split + 1] && this.freePositions[end]
                    && (!this.isolatedPairs || this.isClosingPair(split + 2, end - 1))) {
                bothDanglesEnergy = prefix + this.energyModel.bulgeEnergy(this.residues[split + 2], this.residues[end - 1], this.residues[split + 1], false)
                        + this.energyModel.bulgeEnergy(this.residues[end - 1], this.residues[split + 2], this.residues[end], true)
                        + this.pairEnergies.get(split + 2, end - 1) + pairTypes[this.residues[split + 2]][this.residues[end - 1]];
            }
            if (bothDanglesEnergy < foldEnergies[end]) {
                foldEnergiesBothDangles[end] = bothDanglesEnergy;
                foldEnergies[end] = foldEnergiesBothDangles[end];
                this.traceSteps[end] = new TraceStep(split + 2, end - 1);
            }
        }
        if (end <= 0) {
            return;
        }
        if (foldEnergies[end - 1] > foldEnergies[end]) {
            return;
        }
        // A partner index at end means base end must pair, so leaving it unpaired through the copy
        // is refused and the column keeps its own result.
        if (this.constraintPairs[end] > -1) {
            return;
        }
        if (this.traceSteps[end - 1] == null) {
            return;
        }
        foldEnergies[end] = foldEnergies[end - 1];
        this.traceSteps[end] = this.traceSteps[end - 1];
    }
    
    /**
     * Same search as computeInteriorLoop, with constraint rules added: bases left unpaired on
     * either side of the loop stop the scan when they have a constraint partner, and a left base
     * whose constraintPairs is -32768 is passed over. Of the isolated-pair tests only the stacking
     * check remains.
     */
    protected int computeConstrainedInteriorLoop(final int start, final int end, final int threshold) {
        int bestLeft = -1;
        int bestRight = -1;
        final InteriorLoopOrBulgeMinimumRnaStructureElement cached = this.getInteriorLoopTrace(start, end);
        if (cached != null) {
            return cached.getMinimumFreeEnergy();
        }
        int best = 32767;
        int bestLoopEnergy = 0;
        // Same minimum span of 7 as in computeInteriorLoop.
        if (end - start < 7) {
            return best;
        }
        final byte[] closing = new byte[4];
        closing[0] = this.residues[start];
        closing[3] = this.residues[end];
        // The inner left base runs up to min(start + 31, end - 5), as in computeInteriorLoop.
        final int leftLimit = Math.min(start + 30 + 1, end - 5);
        for (int left = start + 1; left <= leftLimit; left++) {
            // Positions whose constraintPairs is -32768 are never taken as the inner pair's left
            // base.
            if (this.constraintPairs[left] == -32768) {
                continue;
            }
            // the unpaired bases on the left side may not be constrained
            if (left - 1 != start && this.constraintPairs[left - 1] > -1) {
                // Because left only grows, a constrained base at left - 1 would stay unpaired for
                // every later left, so the whole scan stops instead of skipping. For left = start
                // + 1 the base before it is start itself, which is paired, so it is exempt.
                break;
            }
            final byte[] mismatch = new byte[4];
            mismatch[0] = this.residues[start + 1];
            mismatch[1] = this.residues[left - 1];
            mismatch[3] = this.residues[end - 1];
            closing[1] = this.residues[left];
            for (int right = end - 1; right >= left + 4; right--) {
                if (left - start + end - right - 2 > 30) {
                    break;
                }
                // Likewise on the right: base right + 1 joins the unpaired bases as right falls
                // and stays among them, so this inner scan ends; right = end - 1 is exempt because
                // its neighbour is end.
                if (right + 1 != end && this.constraintPairs[right + 1] > -1) {
                    break;
                }
                final int innerEnergy = this.pairEnergies.get(left, right);
                if (innerEnergy == 32767) {
                    continue;
                }
                if (left - start + end - right <= 2) {
                    continue;
                }
                // the inner pair must stack on the pair inside it
                if (this.isolatedPairs && right < this.length - 1 && left > 0
                        && innerEnergy != this.pairEnergies.get(left + 1, right - 1)
                        + this.energyModel.stackEnergy(this.residues[left], this.residues[left + 1], this.residues[right - 1], this.residues[right])) {
                    continue;
                }
                closing[2] = this.residues[right];
                mismatch[2] = this.residues[right + 1];
                final int loopEnergy = this.energyModel.loopEnergy(new int[] { start, left, right, end }, closing, mismatch);
                if (loopEnergy < 32767 && loopEnergy + innerEnergy < best) {
                    bestLeft = left;
                    bestRight = right;
                    best = loopEnergy + innerEnergy;
                    bestLoopEnergy = loopEnergy;
                }
            }
        }
        if (best < threshold) {
            this.setInteriorLoopTrace(new InteriorLoopOrBulgeMinimumRnaStructureElement(start, end, bestRight, bestLeft, best, bestLoopEnergy));
        }
        return best;
    }
    
    /**
     * Same as computeMultiLoop, except that a segment starting at start + 2 needs
     * freePositions[start + 1] and one ending at end - 2 needs freePositions[end - 1], so each
     * left-out base is one allowed to be unpaired. The segment from start + 1 to end - 1 is tried
     * with no freePositions check.
     */
    protected int computeConstrainedMultiLoop(final int start, final int end, final int threshold) {
        int branchStart = -1;
        int splitPoint = -1;
        int branchEnd = -1;
        final MultiLoopMinimumRnaStructureElement cached = this.getMultiLoopTrace(start, end);
        if (cached != null) {
            return cached.getMinimumFreeEnergy();
        }
        int best = 32767;
        final byte first = this.residues[start];
        final byte last = this.residues[end];
        final boolean leftUnpaired = this.freePositions[start + 1];
        final boolean rightUnpaired = this.freePositions[end - 1];
        if (positionStates[start + 1][(end - 1) % 3][0] < 32767) {
            best = positionStates[start + 1][(end - 1) % 3][0];
            branchStart = start + 1;
            splitPoint = positionStates[start + 1][(end - 1) % 3][1];
            branchEnd = end - 1;
        }
        if (leftUnpaired) {
            final int leftDangle = positionStates[start + 2][(end - 1) % 3][0] + this.energyModel.bulgeEnergy(first, last, this.residues[start + 1], true);
            if (positionStates[start + 2][(end - 1) % 3][0] < 32767 && leftDangle < best) {
                best = leftDangle;
                branchStart = start + 2;
                splitPoint = positionStates[start + 2][(end - 1) % 3][1];
                branchEnd = end - 1;
            }
        }
        if (rightUnpaired) {
            final int rightDangle = positionStates[start + 1][(end - 2) % 3][0] + this.energyModel.bulgeEnergy(last, first, this.residues[end - 1], false);
            if (positionStates[start + 1][(end - 2) % 3][0] < 32767 && rightDangle < best) {
                best = rightDangle;
                branchStart = start + 1;
                splitPoint = positionStates[start + 1][(end - 2) % 3][1];
                branchEnd = end - 2;
            }
        }
        if (rightUnpaired && leftUnpaired) {
            final int bothDangles = positionStates[start + 2][(end - 2) % 3][0] + this.energyModel.bulgeEnergy(first, last, this.residues[start + 1], true)
                    + this.energyModel.bulgeEnergy(last, first, this.residues[end - 1], false);
            if (positionStates[start + 2][(end - 2) % 3][0] < 32767 && bothDangles < best) {
                best = bothDangles;
                branchStart = start + 2;
                splitPoint = positionStates[start + 2][(end - 2) % 3][1];
                branchEnd = end - 2;
            }
        }
        // The closing terms are added as in computeMultiLoop, also when best is still 32767.
        best += this.energyModel.getLimit() + this.energyModel.getOffset() + this.energyModel.pairValue(first, last);
        if (best < threshold) {
            this.setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(this.energyModel.getLimit(), start, end, branchStart, splitPoint, branchEnd, best));
        }
        return best;
    }
}
