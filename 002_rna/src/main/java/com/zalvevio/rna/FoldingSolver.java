package com.zalvevio.rna;

import com.zalvevio.api.base.process.ProgressMeasurer;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

public class FoldingSolver extends LoopAwareRnaFolder {

    /**
     * Reads eight ints from the array: index 0 goes to height, 1 to xaxis, 2 to yaxis, 3 to argb,
     * 4 to zeroes, 5 to width, 6 to type and 7 to pixels. Fewer than eight entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public static class CandidateRecord {
        protected final int xaxis;
        protected final int yaxis;
        protected final int argb;
        protected final int zeroes;
        protected final int type;
        protected final int pixels;
        protected final int height;
        protected final int width;
        protected final int[] data;

        public CandidateRecord(final int[] data) {
            super();
            this.xaxis = data[1];
            this.yaxis = data[2];
            this.argb = data[3];
            this.zeroes = data[4];
            this.height = data[0];
            this.width = data[5];
            this.type = data[6];
            this.pixels = data[7];
            // The array is held by reference. Later writes to it show through data but not through
            // the fields read above.
            this.data = data;
        }
    }

    /**
     * Reads eight ints from the array, with index 0 going to type and indexes 1 to 7 to the other
     * fields. Fewer than eight entries throws ArrayIndexOutOfBoundsException.
     */
    public static class AlignmentCell {
        protected final int inrighttop;
        protected final int borderRightOffset;
        protected final int borderTopOffset;
        protected final int oltopleft;
        protected final int type;
        protected final int halign;
        protected final int valign;
        protected final int outbottomright;
        protected final int[] data;

        public AlignmentCell(final int[] data) {
            super();
            this.inrighttop = data[1];
            this.borderRightOffset = data[2];
            this.borderTopOffset = data[3];
            this.oltopleft = data[4];
            this.type = data[0];
            this.halign = data[5];
            this.valign = data[6];
            this.outbottomright = data[7];
            // The array is held by reference. Later writes to it show through data but not through
            // the fields read above.
            this.data = data;
        }
    }

    private CoaxialStack[] traceback;
    private CoaxialStack[] altTraceback;
    private CandidateRecord[] pairTraces;
    private CandidateRecord[] cells;
    private AlignmentCell[] altRecords;
    public double totalScore;

    public FoldingSolver(EnergyModel energyModel, Sequence sequence) {
        super(energyModel, sequence);
    }

    @Override
    protected void allocateTables() {
        super.allocateTables();
        // Each (i, j) holds two ints. [0] is the best energy compared during filling, and [1] is
        // written only from findBestSplit's second value.
        this.cellValues = new int[this.length][this.length][2];
        this.traceback = new CoaxialStack[this.length];
        this.altTraceback = new CoaxialStack[this.length];
        // The bound is length squared plus length, so length 10 gives 110 slots.
        int bound = this.length * this.length + this.length;
        this.pairTraces = new CandidateRecord[bound];
        this.cells = new CandidateRecord[bound];
        this.altRecords = new AlignmentCell[bound];
    }

    @Override
    protected void onFolded() {
        boolean stopLoop = RnaFolder.verbose;
        // New split tables are built for every fold, so no energies carry over from an earlier
        // run.
        this.splits = new SplitTable(this.length, !this.constrained);
        this.splitsAlt = new SplitTable(this.length, !this.constrained);
        int i = 0;
        do {
            if (i >= this.length) {
                break;
            }
            // 32767, the largest short value, marks a position with no structure yet. The fill
            // step only combines entries below it.
            this.closedBest[i] = 32767;
            this.openBest[i] = 32767;
            this.leftBest[i] = 32767;
            this.rightBest[i] = 32767;
            this.innerBest[i] = 32767;
            this.outerBest[i] = 32767;
            this.stemBest[i] = 32767;
            this.lowerBest[i] = 32767;
            this.upperBest[i] = 32767;
            this.spanBest[i] = 32767;
            if (stopLoop) {
                return;
            }
            int j = 0;
            while (j < this.length) {
                int[] arrayB = this.cellValues[i][j];
                this.cellValues[i][j][1] = 32767;
                arrayB[0] = 32767;
                ++j;
                if (stopLoop) {
                    break;
                }
                if (stopLoop) {
                    continue;
                }
            }
            ++i;
        } while (!stopLoop);
        // The partition model is reset after the energy tables, so both start empty together.
        this.partitionModel.reset();
    }

    // Fills the energy tables for every subsequence, one end column at a time.
    @Override
    protected void onBacktrackStep() throws InterruptedException {
        boolean stopLoop = RnaFolder.verbose;
        // Progress total is the sum of k(k+1) for k = 3..length-1, which is the sum of k from 3
        // minus 3 plus the sum of k squared from 3 minus 5. Each column adds span(span+1), so the
        // ratio reaches 1.0 on the last column. For length 5, total = 7 + 25 = 32 = 12 + 20.
        double total = ((double) (this.length - 1) * this.length - 6.0) / 2.0
                + ((double) (this.length - 1) * this.length * (2 * this.length - 1) - 30.0) / 6.0;
        double done = 0.0;
        byte[] pair = new byte[4];
        // Columns run from span 3 to length - 1, and a pair needs at least two positions between
        // its ends to be scored.
        int span = 3;
        columns: while (true) {
            int state = span;
            while (state < this.length) {
                done += (double) (span * (span + 1));
                ProgressMeasurer progressMeasurer = this.progressMeasurer;
                if (!stopLoop) {
                    // Progress is reported only when a measurer is present.
                    if (progressMeasurer != null) {
                        progressMeasurer = this.progressMeasurer;
                        progressMeasurer.setProgress(done / total);
                    }
                } else {
                    progressMeasurer.setProgress(done / total);
                }
                // Cells are filled with i running down from span - 3 to 0. (i, span) reads (i + 1,
                // span), (i, span - 1) and (i + 1, span - 1). The first was filled earlier in this
                // same column, and the other two belong to the previous column.
                int i = span - 3;
                while (true) {
                    if (i >= 0) {
                        this.checkStop();
                        int closedEnergy = 32767;
                        int multiEnergy = 32767;
                        int reserved = 32767;
                        state = this.canFormPair(i, span) ? 1 : 0;
                        if (stopLoop) {
                            break;
                        }
                        pairing: {
                            if (!stopLoop) {
                                closing: {
                                    // With allowIsolatedPairs set, a pair is kept only if it can
                                    // stack inward on (i+1, span-1) with at least three positions
                                    // inside that, or outward on (i-1, span+1). Otherwise splits
                                    // for (i, span) is not written.
                                    if (state != 0) {
                                        int value = this.allowIsolatedPairs ? 1 : 0;
                                        lonely: {
                                            if (!stopLoop) {
                                                stacked: {
                                                    if (value != 0) {
                                                        state = this.canFormPair(i + 1, span - 1) ? 1 : 0;
                                                        if (!stopLoop) {
                                                            if (state != 0) {
                                                                value = span - 1 - (i + 1) - 1;
                                                                if (stopLoop) {
                                                                    break lonely;
                                                                }
                                                                // The inner pair counts only if at least three
                                                                // positions remain inside it.
                                                                if (value >= 3) {
                                                                    break stacked;
                                                                }
                                                            }
                                                            state = this.canFormPair(i - 1, span + 1) ? 1 : 0;
                                                        }
                                                        if (stopLoop) {
                                                            break pairing;
                                                        }
                                                        if (state == 0) {
                                                            break closing;
                                                        }
                                                    }
                                                }
                                                value = this.foundStructure ? 1 : 0;
                                            }
                                        }
                                        if (!stopLoop) {
                                            // While foundStructure is set, pairs whose span - i
                                            // exceeds maxEnergy are skipped entirely.
                                            if (value != 0) {
                                                state = this.foundStructure ? 1 : 0;
                                                if (stopLoop) {
                                                    break pairing;
                                                }
                                                if (state == 0) {
                                                    break closing;
                                                }
                                                state = span - i;
                                                if (stopLoop) {
                                                    break pairing;
                                                }
                                                if (state > this.maxEnergy) {
                                                    break closing;
                                                }
                                            }
                                            // The stack energy uses the outer pair (i, span) over
                                            // the inner pair (i+1, span-1).
                                            pair[0] = this.residues[i];
                                            pair[1] = this.residues[i + 1];
                                            pair[2] = this.residues[span - 1];
                                            pair[3] = this.residues[span];
                                            value = this.energyModel.stackEnergy(pair[0], pair[1], pair[2], pair[3]);
                                        }
                                        int stack = value;
                                        int left = stack;
                                        int right = 32767;
                                        if (!stopLoop) {
                                            // 32767 marks an impossible energy. A stack term is
                                            // recorded, and the inner closed energy added, only
                                            // when both are below it, so sums never build on the
                                            // sentinel.
                                            if (left < right) {
                                                this.partitionModel.addStack(i, span, stack);
                                                left = this.splits.get(i + 1, span - 1);
                                                right = 32767;
                                                if (!stopLoop) {
                                                    if (left < right) {
                                                        closedEnergy = this.splits.get(i + 1, span - 1) + stack;
                                                    }
                                                    // This is the interior length between the two
                                                    // closing positions. Hairpins are tried only when it
                                                    // is between 3 and 30. Longer interiors go straight
                                                    // to the multi-loop and gap terms.
                                                    left = span - i - 1;
                                                    right = 30;
                                                }
                                            } else {
                                                left = span - i - 1;
                                                right = 30;
                                            }
                                        }
                                        loopScan: {
                                            if (!stopLoop) {
                                                int min;
                                                if (left <= right) {
                                                    left = span - i - 1;
                                                    right = 2;
                                                    if (!stopLoop) {
                                                        if (left > right) {
                                                            byte[] prefix = null;
                                                            // The loop sequence includes both closing residues.
                                                            // For i = 2 and span = 9 it holds 8 residues.
                                                            byte[] loopSeq = new byte[span - i + 1];
                                                            int k = 0;
                                                            while (k < loopSeq.length) {
                                                                loopSeq[k] = this.residues[i + k];
                                                                k++;
                                                                if (stopLoop) {
                                                                    break loopScan;
                                                                }
                                                                if (stopLoop) {
                                                                    break;
                                                                }
                                                            }
                                                            // Up to two residues before i are passed as context.
                                                            // For i of 0 or 1 the prefix stays null.
                                                            int prefixLength = i;
                                                            if (!stopLoop) {
                                                                if (prefixLength > 1) {
                                                                    prefixLength = 2;
                                                                    prefix = new byte[prefixLength];
                                                                    prefix[1] = this.residues[i - 1];
                                                                    prefix[0] = this.residues[i - 2];
                                                                }
                                                            } else {
                                                                prefix = new byte[prefixLength];
                                                                prefix[1] = this.residues[i - 1];
                                                                prefix[0] = this.residues[i - 2];
                                                            }
                                                            int hairpin = this.energyModel.hairpinEnergy(i, span, loopSeq, prefix);
                                                            int cmpLeft = hairpin;
                                                            int cmpRight = 32767;
                                                            int best;
                                                            if (!stopLoop) {
                                                                if (cmpLeft < cmpRight) {
                                                                    FoldingSolver self = this;
                                                                    if (!stopLoop) {
                                                                        // Under allowIsolatedPairs the hairpin enters the
                                                                        // partition model only when the pair can also stack
                                                                        // outward. It still competes for closedEnergy either
                                                                        // way.
                                                                        if (self.allowIsolatedPairs) {
                                                                            best = this.canFormPair(i - 1, span + 1) ? 1 : 0;
                                                                            if (!stopLoop) {
                                                                                if (best != 0) {
                                                                                    self = this;
                                                                                    self.partitionModel.addHairpin(i, span, hairpin);
                                                                                }
                                                                                cmpLeft = hairpin;
                                                                                cmpRight = closedEnergy;
                                                                                best = Math.min(cmpLeft, cmpRight);
                                                                            }
                                                                        } else {
                                                                            self = this;
                                                                            self.partitionModel.addHairpin(i, span, hairpin);
                                                                            cmpLeft = hairpin;
                                                                            cmpRight = closedEnergy;
                                                                            best = Math.min(cmpLeft, cmpRight);
                                                                        }
                                                                    } else {
                                                                        self.partitionModel.addHairpin(i, span, hairpin);
                                                                        cmpLeft = hairpin;
                                                                        cmpRight = closedEnergy;
                                                                        best = Math.min(cmpLeft, cmpRight);
                                                                    }
                                                                } else {
                                                                    cmpLeft = hairpin;
                                                                    cmpRight = closedEnergy;
                                                                    best = Math.min(cmpLeft, cmpRight);
                                                                }
                                                            } else {
                                                                best = Math.min(cmpLeft, cmpRight);
                                                            }
                                                            closedEnergy = best;
                                                        }
                                                        // Multi-loop and gap costs are weighed for every
                                                        // pair that gets this far, whatever its interior
                                                        // length.
                                                        min = Math.min(this.computeMultiLoop(i, span, closedEnergy), closedEnergy);
                                                        left = this.computeGapCost(i, span, min);
                                                        right = min;
                                                    }
                                                } else {
                                                    min = Math.min(this.computeMultiLoop(i, span, closedEnergy), closedEnergy);
                                                    left = this.computeGapCost(i, span, min);
                                                    right = min;
                                                }
                                            }
                                            closedEnergy = Math.min(left, right);
                                        }
                                        // Only pairs that pass the checks above overwrite splits.
                                        // Others keep the value they already held.
                                        this.splits.set(i, span, closedEnergy);
                                    }
                                }
                                // The pair term is set for every (i, span), even when i and span
                                // cannot pair.
                                this.partitionModel.setPairTerm(i, span,
                                        this.energyModel.terminalPenalty(this.residues[i], this.residues[span]));
                                // From here on, state carries the branch penalty, not a pairing
                                // flag.
                                state = this.energyModel.branchPenalty();
                            }
                        }
                        int branchPenalty = state;
                        int cmp = this.splits.get(i, span);
                        int limit = 32767;
                        if (!stopLoop) {
                            multiPairCheck: {
                                pairAllowed: {
                                    if (cmp < limit) {
                                        int value = this.allowIsolatedPairs ? 1 : 0;
                                        if (!stopLoop) {
                                            if (value != 0) {
                                                cmp = this.isClosingPair(i, span) ? 1 : 0;
                                                if (stopLoop) {
                                                    break multiPairCheck;
                                                }
                                                if (cmp == 0) {
                                                    break pairAllowed;
                                                }
                                            }
                                            value = Math.min(multiEnergy, branchPenalty + this.splits.get(i, span)
                                                    + this.energyModel.terminalPenalty(this.residues[i], this.residues[span]));
                                        }
                                        multiEnergy = value;
                                    }
                                }
                                // Leaving span unpaired reuses (i, span-1) with no added cost.
                                cmp = this.splitsAlt.get(i, span - 1);
                            }
                            limit = 32767;
                        }
                        if (!stopLoop) {
                            if (cmp < limit) {
                                multiEnergy = Math.min(multiEnergy, this.splitsAlt.get(i, span - 1));
                            }
                            this.partitionModel.setDangle3Term(i, span,
                                    this.energyModel.terminalPenalty(this.residues[i], this.residues[span - 1]));
                            cmp = this.splits.get(i, span - 1);
                            limit = 32767;
                        }
                        if (!stopLoop) {
                            dangle3Check: {
                                dangle3Allowed: {
                                    if (cmp < limit) {
                                        int value = this.allowIsolatedPairs ? 1 : 0;
                                        if (!stopLoop) {
                                            if (value != 0) {
                                                cmp = this.isClosingPair(i, span - 1) ? 1 : 0;
                                                if (stopLoop) {
                                                    break dangle3Check;
                                                }
                                                if (cmp == 0) {
                                                    break dangle3Allowed;
                                                }
                                            }
                                            // This is the 3' dangle: pair (i, span-1), with span
                                            // dangling on it.
                                            value = Math.min(multiEnergy,
                                                    this.splits.get(i, span - 1)
                                                    + this.energyModel.terminalPenalty(this.residues[i], this.residues[span - 1])
                                                    + this.energyModel.danglingEnergy(this.residues[span - 1], this.residues[i], this.residues[span], true)
                                                    + branchPenalty);
                                        }
                                        multiEnergy = value;
                                    }
                                }
                                cmp = this.splitsAlt.get(i + 1, span);
                            }
                            limit = 32767;
                        }
                        if (!stopLoop) {
                            if (cmp < limit) {
                                // Leaving i unpaired costs unpairedPenalty, unlike the unpaired
                                // span case above.
                                multiEnergy = Math.min(this.energyModel.unpairedPenalty() + this.splitsAlt.get(i + 1, span), multiEnergy);
                            }
                            this.partitionModel.setDangle5Term(i, span,
                                    this.energyModel.terminalPenalty(this.residues[i + 1], this.residues[span]));
                            cmp = this.splits.get(i + 1, span);
                            limit = 32767;
                        }
                        FoldingSolver target;
                        int from;
                        int to;
                        splitSetup: {
                            tailCalls: {
                                if (!stopLoop) {
                                    dangle5Check: {
                                        dangle5Allowed: {
                                            if (cmp < limit) {
                                                int value = this.allowIsolatedPairs ? 1 : 0;
                                                if (!stopLoop) {
                                                    if (value != 0) {
                                                        cmp = this.isClosingPair(i + 1, span) ? 1 : 0;
                                                        if (stopLoop) {
                                                            break dangle5Check;
                                                        }
                                                        if (cmp == 0) {
                                                            break dangle5Allowed;
                                                        }
                                                    }
                                                    // This is the 5' dangle: pair (i+1, span), with i
                                                    // dangling on it.
                                                    value = Math.min(multiEnergy,
                                                            this.splits.get(i + 1, span)
                                                            + this.energyModel.terminalPenalty(this.residues[i + 1], this.residues[span])
                                                            + this.energyModel.danglingEnergy(this.residues[i + 1], this.residues[span], this.residues[i], false)
                                                            + branchPenalty);
                                                }
                                                multiEnergy = value;
                                            }
                                        }
                                        this.partitionModel.setDoubleDangleTerm(i, span,
                                                this.energyModel.terminalPenalty(this.residues[i + 1], this.residues[span - 1]));
                                        target = this;
                                        if (stopLoop) {
                                            break tailCalls;
                                        }
                                        cmp = target.splits.get(i + 1, span - 1);
                                    }
                                    limit = 32767;
                                }
                                doubleDangleAllowed: {
                                    if (cmp < limit) {
                                        int value = this.allowIsolatedPairs ? 1 : 0;
                                        if (!stopLoop) {
                                            if (value != 0) {
                                                target = this;
                                                from = i + 1;
                                                to = span - 1;
                                                if (stopLoop) {
                                                    break splitSetup;
                                                }
                                                if (!target.isClosingPair(from, to)) {
                                                    break doubleDangleAllowed;
                                                }
                                            }
                                            // Both ends dangle here: pair (i+1, span-1), with i
                                            // and span as dangles.
                                            value = Math.min(multiEnergy,
                                                    this.splits.get(i + 1, span - 1)
                                                    + this.energyModel.terminalPenalty(this.residues[i + 1], this.residues[span - 1])
                                                    + this.energyModel.danglingEnergy(this.residues[i + 1], this.residues[span - 1], this.residues[i], false)
                                                    + this.energyModel.danglingEnergy(this.residues[span - 1], this.residues[i + 1], this.residues[span], true)
                                                    + branchPenalty);
                                        }
                                        multiEnergy = value;
                                    }
                                }
                                // Sums for (i, span) are computed only after every pair and dangle
                                // term for this cell has been set.
                                this.partitionModel.computeClosedSums(i, span);
                                this.partitionModel.computeMultiSums(i, span);
                                this.partitionModel.computeDangleSums(i, span);
                                target = this;
                            }
                            from = i;
                            to = span;
                        }
                        // If findBestSplit returns null, cellValues[i][span] keeps whatever it
                        // already held.
                        int[] split = target.findBestSplit(from, to, multiEnergy);
                        int[] row = split;
                        if (!stopLoop) {
                            if (row != null) {
                                this.cellValues[i][span][0] = split[0];
                                this.cellValues[i][span][1] = split[1];
                            }
                            row = this.cellValues[i + 1][span];
                        }
                        int lhs = row[0];
                        int rhs = this.cellValues[i][span][0];
                        int[] cell;
                        neighbours: {
                            if (!stopLoop) {
                                // Only entry [0] is carried over from the neighbouring cells.
                                // Entry [1] keeps the value from findBestSplit, so the two entries
                                // may come from different cells.
                                if (lhs < rhs) {
                                    this.cellValues[i][span][0] = this.cellValues[i + 1][span][0];
                                }
                                cell = this.cellValues[i][span - 1];
                                if (stopLoop) {
                                    break neighbours;
                                }
                                lhs = cell[0];
                                rhs = this.cellValues[i][span][0];
                            }
                            if (lhs < rhs) {
                                this.cellValues[i][span][0] = this.cellValues[i][span - 1][0];
                            }
                            // computeBestPair may return null, in which case only multiEnergy
                            // competes with the current best.
                            cell = this.computeBestPair(i, span, this.cellValues[i][span][0]);
                        }
                        int[] pairBest = cell;
                        if (!stopLoop) {
                            int first;
                            int second;
                            if (pairBest != null) {
                                first = pairBest[0];
                                second = this.cellValues[i][span][0];
                                if (!stopLoop) {
                                    if (first < second) {
                                        this.cellValues[i][span][0] = pairBest[0];
                                    }
                                    first = multiEnergy;
                                    second = this.cellValues[i][span][0];
                                }
                            } else {
                                first = multiEnergy;
                                second = this.cellValues[i][span][0];
                            }
                            // The alternative table stores the better of the multi-loop energy and
                            // the best split or pair for this range.
                            int min = Math.min(first, second);
                            this.splitsAlt.set(i, span, min);
                            this.partitionModel.combinePairSums(i, span);
                            this.partitionModel.combineMultiSums(i, span);
                            this.partitionModel.combineSplitSums(i, span);
                            this.partitionModel.combineExteriorSums(i, span);
                        }
                        if (!stopLoop) {
                            // The double sync applies only when the partition model is a
                            // PartitionFunction.
                            if (this.partitionModel instanceof PartitionFunction) {
                                ((PartitionFunction) this.partitionModel).syncIDouble(i, span);
                            }
                            i--;
                        }
                        if (!stopLoop) {
                            continue;
                        }
                    }
                    // The column is finished only after every i for this span has been filled.
                    this.fillColumn(span);
                    span++;
                    if (stopLoop) {
                        return;
                    }
                    continue columns;
                }
            }
            return;
        }
    }
}
