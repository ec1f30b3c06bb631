/*
 * Fills minimum-energy dynamic programming tables for an RNA secondary structure that allow
 * coaxial stacking of adjacent helices, then rebuilds the chosen structure as a list of structure
 * elements plus a partner array. onFolded resets the tables. onBacktrackStep fills pairEnergies
 * and multiLoopEnergies for every pair (i, span) with i below span and extends foldEnergies one
 * column at a time through fillColumn. onTraceback fills the same tables for pairs whose first
 * index is the larger, using bestCell, computeCell and computeMultiLoop3. While scoring,
 * candidates are also passed to partitionModel, and winning decompositions are kept as trace
 * records in pairTraces, cells, altRecords, traceback and positionStates. The trace methods
 * recover each decision by recomputing candidate energies and testing them for equality with the
 * stored values, taking the first case that matches; an energy of 32767 marks an infeasible entry
 * throughout.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.process.ProgressMeasurer;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.NonstructuralNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.HairpinLoopRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.StackingRnaStructureElement;

/**
 * Tables are indexed by (i, j) in both orders. With i < j the pair encloses i+1..j−1. With i > j,
 * as the scans in bestCell, computeCell and computeMultiLoop3 show, the enclosed region runs from
 * i+1 to the sequence end and continues from 0 to j−1. allocateTables and onFolded have to run
 * before either fill, because both fills index every table they create.
 */
public class FoldingSolver extends ConstrainedFoldingAlgorithm {

    /**
     * Per column j, the coaxial stack of two final helices that gave foldEnergies[j] its value.
     * fillColumn and fillColumnPaired write it, and clear it when the column's best is not
     * coaxial; traceStructure reads it.
     */
    private CoaxialStack[] traceback;
    /**
     * Multiloop branch records keyed by i*length+j, written through setPairTrace when a branch
     * stacked next to the closing pair wins a multiloop. tracePair and traceExteriorPair read them
     * back with getPairTrace.
     */
    private CandidateRecord[] pairTraces;
    /**
     * Gap records keyed by i*length+j, written through setGapTrace by computeBestPair,
     * computeBestPairConstrained and computeCell. A non-null entry also acts as their cache, so a
     * range is searched at most once after a record is stored. traceRange and traceStackedPair
     * read them.
     */
    private CandidateRecord[] cells;
    /**
     * bestCell results, stored only when a coaxial candidate beat the findLoopSplit baseline;
     * traceExteriorPair uses one only when its energy equals the pair's table energy.
     */
    private AlignmentCell[] altRecords;
    public double totalScore;

    public FoldingSolver(EnergyModel energyModel, Sequence sequence) {
        super(energyModel, sequence);
    }

    /**
     * Sizes the per-subsequence tables after the inherited ones exist. The flat arrays take the
     * index i*length+j: with length 4 the largest index is 3*4+3 = 15 and bound is 20, so every
     * (i, j) in either order fits.
     */
    @Override
    protected void allocateTables() {
        super.allocateTables();
        // Per (i, j), entry [0] holds the best energy of the range i..j built from splits,
        // unpaired ends and coaxial pairs, and entry [1] holds the second value of the chosen
        // split record, which the multiloop methods pass on to their trace elements.
        this.positionStates = new int[this.length][this.length][2];
        this.traceback = new CoaxialStack[this.length];
        // coaxialStacks is indexed by exterior position and read by traceExterior; traceback is
        // indexed by prefix column and read by traceStructure.
        this.coaxialStacks = new CoaxialStack[this.length];
        int bound = this.length * this.length + this.length;
        this.pairTraces = new CandidateRecord[bound];
        this.cells = new CandidateRecord[bound];
        this.altRecords = new AlignmentCell[bound];
    }

    @Override
    protected void onFolded() {
        // RnaFolder.flowFlag is read once into stopLoop. When it is clear, the do-while visits
        // every index i and leaves through the i >= length break, so every slot gets reset.
        boolean stopLoop = RnaFolder.flowFlag;
        // The second argument is the negation of tableOption. The coaxial scans later read either
        // the table's shortRows or its intRows, taking shortRows when it is non-null.
        this.pairEnergies = new SplitTable(this.length, !this.tableOption);
        this.multiLoopEnergies = new SplitTable(this.length, !this.tableOption);
        int i = 0;
        do {
            if (i >= this.length) {
                break;
            }
            // Every fold and exterior variant starts at 32767, so the strict comparisons in
            // fillColumn and fillColumnPaired treat a variant that is never written for a column
            // as infeasible.
            this.foldEnergies[i] = 32767;
            this.foldEnergiesNoDangle[i] = 32767;
            this.foldEnergiesFivePrimeDangle[i] = 32767;
            this.foldEnergiesThreePrimeDangle[i] = 32767;
            this.foldEnergiesBothDangles[i] = 32767;
            this.exteriorEnergies[i] = 32767;
            this.exteriorEnergiesNoDangle[i] = 32767;
            this.exteriorEnergiesThreePrimeDangle[i] = 32767;
            this.exteriorEnergiesFivePrimeDangle[i] = 32767;
            this.exteriorEnergiesBothDangles[i] = 32767;
            if (stopLoop) {
                return;
            }
            int j = 0;
            while (j < this.length) {
                // Both entries of positionStates[i][j] start at 32767. Split results overwrite
                // them later, and the neighbour and coaxial minima in onBacktrackStep and
                // onTraceback can only lower entry [0].
                int[] arrayB = this.positionStates[i][j];
                this.positionStates[i][j][1] = 32767;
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
        // partitionModel sets up its own tables after all energy cells have been reset.
        this.partitionModel.initTables();
    }

    // Fills the energy tables for every subsequence, one end column at a time.
    @Override
    protected void onBacktrackStep() throws InterruptedException {
        // The comments below follow the path taken when stopLoop is false. On that path every test
        // of stopLoop falls through, and the labelled blocks reduce to plain if statements.
        boolean stopLoop = RnaFolder.flowFlag;
        // total is the sum of s(s+1) for s from 3 to length−1, which is the same quantity that
        // done accumulates once per column, so the progress reaches 1 at the last column. For
        // length 5: (20−6)/2 + (180−30)/6 = 7 + 25 = 32, which equals 3·4 + 4·5.
        double total = ((double) (this.length - 1) * this.length - 6.0) / 2.0
                + ((double) (this.length - 1) * this.length * (2 * this.length - 1) - 30.0) / 6.0;
        double done = 0.0;
        byte[] pair = new byte[4];
        int span = 3;
        // Each pass of columns handles one end position span, from 3 up to length−1. state starts
        // as span only to test that bound; it is reused as a scratch flag inside, and the method
        // returns once span reaches length.
        columns: while (true) {
            int state = span;
            while (state < this.length) {
                done += (double) (span * (span + 1));
                ProgressMeasurer progressMeasurer = this.progressMeasurer;
                if (!stopLoop) {
                    if (progressMeasurer != null) {
                        progressMeasurer = this.progressMeasurer;
                        progressMeasurer.setProgress(done / total);
                    }
                } else {
                    progressMeasurer.setProgress(done / total);
                }
                // Start positions run downward from span−3 to 0. That way (i+1, span) was filled
                // in the previous pass of the inner loop and (i, span−1) and (i+1, span−1) in the
                // previous column, so every neighbour a cell reads is already final. Pairs less
                // than three positions apart are never tried.
                int i = span - 3;
                while (true) {
                    if (i >= 0) {
                        // Called once per cell, so a long fill can be stopped between cells.
                        this.checkStop();
                        // closedEnergy collects the best energy with (i, span) paired, and
                        // multiEnergy the best multiloop-range energy for i..span. Both start at
                        // the 32767 sentinel, and reserved plays no part below.
                        int closedEnergy = 32767;
                        int multiEnergy = 32767;
                        int reserved = 32767;
                        // A pair that cannot form jumps straight to the partition update after the
                        // closing block, so pairEnergies(i, span) is not written for it.
                        state = this.canFormPair(i, span) ? 1 : 0;
                        if (stopLoop) {
                            break;
                        }
                        pairing: {
                            if (!stopLoop) {
                                closing: {
                                    if (state != 0) {
                                        // With isolatedPairs set, the pair needs a stacking
                                        // neighbour: either the inner pair (i+1, span−1) with at
                                        // least three positions between its ends, or the outer
                                        // pair (i−1, span+1). A pair with neither is skipped like
                                        // an unpairable one.
                                        int value = this.isolatedPairs ? 1 : 0;
                                        lonely: {
                                            if (!stopLoop) {
                                                stacked: {
                                                    if (value != 0) {
                                                        state = this.canFormPair(i + 1, span - 1) ? 1 : 0;
                                                        if (!stopLoop) {
                                                            if (state != 0) {
                                                                // This is the count of positions strictly between
                                                                // i+1 and span−1. For i = 2 and span = 10 it is 5,
                                                                // so the inner pair can close a loop and the outer
                                                                // pair is not consulted.
                                                                value = span - 1 - (i + 1) - 1;
                                                                if (stopLoop) {
                                                                    break lonely;
                                                                }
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
                                                // Reached both after a passed neighbour test and
                                                // when isolatedPairs is clear; value now tells
                                                // whether the span limit applies.
                                                value = this.energyLimited ? 1 : 0;
                                            }
                                        }
                                        if (!stopLoop) {
                                            // With energyLimited set, pairs whose distance span −
                                            // i exceeds maxEnergy are skipped altogether, with no
                                            // stacking, hairpin or loop candidates.
                                            if (value != 0) {
                                                state = this.energyLimited ? 1 : 0;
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
                                            // The stack is scored from the residues of the pair
                                            // and of the inner pair (i+1, span−1) in sequence
                                            // order.
                                            pair[0] = this.residues[i];
                                            pair[1] = this.residues[i + 1];
                                            pair[2] = this.residues[span - 1];
                                            pair[3] = this.residues[span];
                                            value = this.energyModel.stackEnergy(pair[0], pair[1], pair[2], pair[3]);
                                        }
                                        int stack = value;
                                        int left = stack;
                                        int right = 32767;
                                        // A finite stack energy goes to partitionModel even when
                                        // the inner pair itself is infeasible. closedEnergy takes
                                        // the stacked value only when pairEnergies(i+1, span−1) is
                                        // finite.
                                        if (!stopLoop) {
                                            if (left < right) {
                                                this.partitionModel.addLeftTerm(i, span, stack);
                                                left = this.pairEnergies.get(i + 1, span - 1);
                                                right = 32767;
                                                if (!stopLoop) {
                                                    if (left < right) {
                                                        closedEnergy = this.pairEnergies.get(i + 1, span - 1) + stack;
                                                    }
                                                    // left and right are reused as plain integers from
                                                    // here. span − i − 1 is the number of enclosed
                                                    // positions, compared against 30 to decide whether a
                                                    // hairpin is scored.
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
                                                // Hairpins are scored only when the pair encloses
                                                // between 3 and 30 positions. For example i = 0,
                                                // span = 4 encloses 3 and is scored, while i =
                                                // span−3 encloses 2 and gets only the loop
                                                // candidates.
                                                if (left <= right) {
                                                    left = span - i - 1;
                                                    right = 2;
                                                    if (!stopLoop) {
                                                        if (left > right) {
                                                            byte[] prefix = null;
                                                            // loopSeq copies residues i..span inclusive, so its
                                                            // length is span − i + 1 and its first and last
                                                            // bases are the pair itself.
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
                                                            // prefix holds the two residues before i when i > 1,
                                                            // and stays null for i = 0 or 1. hairpinEnergy
                                                            // receives whichever of these results.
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
                                                                // With isolatedPairs set, the hairpin term reaches
                                                                // partitionModel only when the outer pair (i−1,
                                                                // span+1) can form. The energy table takes
                                                                // min(hairpin, stacked) in every case.
                                                                if (cmpLeft < cmpRight) {
                                                                    FoldingSolver self = this;
                                                                    if (!stopLoop) {
                                                                        if (self.isolatedPairs) {
                                                                            best = this.canFormPair(i - 1, span + 1) ? 1 : 0;
                                                                            if (!stopLoop) {
                                                                                if (best != 0) {
                                                                                    self = this;
                                                                                    self.partitionModel.addSingleTerm(i, span, hairpin);
                                                                                }
                                                                                cmpLeft = hairpin;
                                                                                cmpRight = closedEnergy;
                                                                                best = Math.min(cmpLeft, cmpRight);
                                                                            }
                                                                        } else {
                                                                            self = this;
                                                                            self.partitionModel.addSingleTerm(i, span, hairpin);
                                                                            cmpLeft = hairpin;
                                                                            cmpRight = closedEnergy;
                                                                            best = Math.min(cmpLeft, cmpRight);
                                                                        }
                                                                    } else {
                                                                        self.partitionModel.addSingleTerm(i, span, hairpin);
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
                                                        // The multiloop and interior-loop candidates get the
                                                        // running best as their bound, and the two min()
                                                        // calls keep the lowest. computeMultiLoop stores its
                                                        // trace only when it beats that bound.
                                                        min = Math.min(this.computeMultiLoop(i, span, closedEnergy), closedEnergy);
                                                        left = this.computeInteriorLoop(i, span, min);
                                                        right = min;
                                                    }
                                                } else {
                                                    // More than 30 enclosed positions: no hairpin is
                                                    // scored, only the multiloop and interior-loop
                                                    // candidates.
                                                    min = Math.min(this.computeMultiLoop(i, span, closedEnergy), closedEnergy);
                                                    left = this.computeInteriorLoop(i, span, min);
                                                    right = min;
                                                }
                                            }
                                            closedEnergy = Math.min(left, right);
                                        }
                                        // Written only for pairs that passed the formation,
                                        // neighbour and span tests above.
                                        this.pairEnergies.set(i, span, closedEnergy);
                                    }
                                }
                                // Runs for every (i, span), pairable or not, so partitionModel
                                // receives the closing-pair term of each cell.
                                this.partitionModel.updateDRight(i, span,
                                        this.energyModel.pairValue(this.residues[i], this.residues[span]));
                                // branchPenalty is the per-branch multiloop offset, added once for
                                // each helix that enters the multiloop range.
                                state = this.energyModel.getOffset();
                            }
                        }
                        int branchPenalty = state;
                        // multiEnergy for the range i..span is the minimum over these candidates:
                        // (i, span) as a single branch, span unpaired, (i, span−1) with span
                        // dangling, i unpaired, (i+1, span) with i dangling, and (i+1, span−1)
                        // with both dangling. The split and coaxial values below are then compared
                        // against it.
                        int cmp = this.pairEnergies.get(i, span);
                        int limit = 32767;
                        if (!stopLoop) {
                            multiPairCheck: {
                                pairAllowed: {
                                    if (cmp < limit) {
                                        int value = this.isolatedPairs ? 1 : 0;
                                        if (!stopLoop) {
                                            if (value != 0) {
                                                // With isolatedPairs set, a branch counts only when
                                                // isClosingPair accepts it; otherwise this candidate
                                                // is skipped.
                                                cmp = this.isClosingPair(i, span) ? 1 : 0;
                                                if (stopLoop) {
                                                    break multiPairCheck;
                                                }
                                                if (cmp == 0) {
                                                    break pairAllowed;
                                                }
                                            }
                                            // A branch costs its pair energy, the pair's terminal
                                            // value from pairValue, and branchPenalty.
                                            value = Math.min(multiEnergy, branchPenalty + this.pairEnergies.get(i, span)
                                                    + this.energyModel.pairValue(this.residues[i], this.residues[span]));
                                        }
                                        multiEnergy = value;
                                    }
                                }
                                // Leaving span unpaired adds nothing on top of
                                // multiLoopEnergies(i, span−1).
                                cmp = this.multiLoopEnergies.get(i, span - 1);
                            }
                            limit = 32767;
                        }
                        if (!stopLoop) {
                            if (cmp < limit) {
                                multiEnergy = Math.min(multiEnergy, this.multiLoopEnergies.get(i, span - 1));
                            }
                            this.partitionModel.updateDLeft(i, span,
                                    this.energyModel.pairValue(this.residues[i], this.residues[span - 1]));
                            cmp = this.pairEnergies.get(i, span - 1);
                            limit = 32767;
                        }
                        if (!stopLoop) {
                            dangle3Check: {
                                dangle3Allowed: {
                                    if (cmp < limit) {
                                        int value = this.isolatedPairs ? 1 : 0;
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
                                            // For the 3' dangle, residue span stacks on (i,
                                            // span−1), scored by bulgeEnergy with the flag set to
                                            // true.
                                            value = Math.min(multiEnergy,
                                                    this.pairEnergies.get(i, span - 1)
                                                    + this.energyModel.pairValue(this.residues[i], this.residues[span - 1])
                                                    + this.energyModel.bulgeEnergy(this.residues[span - 1], this.residues[i], this.residues[span], true)
                                                    + branchPenalty);
                                        }
                                        multiEnergy = value;
                                    }
                                }
                                cmp = this.multiLoopEnergies.get(i + 1, span);
                            }
                            limit = 32767;
                        }
                        if (!stopLoop) {
                            if (cmp < limit) {
                                // Leaving i unpaired adds energyModel.getCount() to
                                // multiLoopEnergies(i+1, span).
                                multiEnergy = Math.min(this.energyModel.getCount() + this.multiLoopEnergies.get(i + 1, span), multiEnergy);
                            }
                            this.partitionModel.updateDDown(i, span,
                                    this.energyModel.pairValue(this.residues[i + 1], this.residues[span]));
                            cmp = this.pairEnergies.get(i + 1, span);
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
                                                int value = this.isolatedPairs ? 1 : 0;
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
                                                    // For the 5' dangle, residue i stacks on (i+1,
                                                    // span), scored by bulgeEnergy with the flag set to
                                                    // false.
                                                    value = Math.min(multiEnergy,
                                                            this.pairEnergies.get(i + 1, span)
                                                            + this.energyModel.pairValue(this.residues[i + 1], this.residues[span])
                                                            + this.energyModel.bulgeEnergy(this.residues[i + 1], this.residues[span], this.residues[i], false)
                                                            + branchPenalty);
                                                }
                                                multiEnergy = value;
                                            }
                                        }
                                        // This is the last of the four D updates for the cell
                                        // (right, left, down, diagonal), matching the order used
                                        // in onTraceback.
                                        this.partitionModel.updateDDiag(i, span,
                                                this.energyModel.pairValue(this.residues[i + 1], this.residues[span - 1]));
                                        target = this;
                                        if (stopLoop) {
                                            break tailCalls;
                                        }
                                        cmp = target.pairEnergies.get(i + 1, span - 1);
                                    }
                                    limit = 32767;
                                }
                                doubleDangleAllowed: {
                                    if (cmp < limit) {
                                        int value = this.isolatedPairs ? 1 : 0;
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
                                            // Both dangles add the two bulgeEnergy terms around
                                            // the inner pair (i+1, span−1), plus one
                                            // branchPenalty.
                                            value = Math.min(multiEnergy,
                                                    this.pairEnergies.get(i + 1, span - 1)
                                                    + this.energyModel.pairValue(this.residues[i + 1], this.residues[span - 1])
                                                    + this.energyModel.bulgeEnergy(this.residues[i + 1], this.residues[span - 1], this.residues[i], false)
                                                    + this.energyModel.bulgeEnergy(this.residues[span - 1], this.residues[i + 1], this.residues[span], true)
                                                    + branchPenalty);
                                        }
                                        multiEnergy = value;
                                    }
                                }
                                // The E and C partition updates come after all D updates for the
                                // cell and before multiLoopEnergies is written. The H and G
                                // updates follow that write.
                                this.partitionModel.updateE(i, span);
                                this.partitionModel.accumulateC(i, span);
                                this.partitionModel.addC(i, span);
                                target = this;
                            }
                            from = i;
                            to = span;
                        }
                        // findBestSplit receives multiEnergy as its bound. A non-null result
                        // replaces both positionStates entries; a null one leaves them as they
                        // were, which is 32767 from onFolded unless set earlier.
                        int[] split = target.findBestSplit(from, to, multiEnergy);
                        int[] row = split;
                        if (!stopLoop) {
                            if (row != null) {
                                this.positionStates[i][span][0] = split[0];
                                this.positionStates[i][span][1] = split[1];
                            }
                            // Entry [0] also takes the lower of its shrunk neighbours (i+1, span)
                            // and (i, span−1), which covers a range with one unpaired end. Entry
                            // [1] is not changed by these two copies.
                            row = this.positionStates[i + 1][span];
                        }
                        int lhs = row[0];
                        int rhs = this.positionStates[i][span][0];
                        int[] cell;
                        neighbours: {
                            if (!stopLoop) {
                                if (lhs < rhs) {
                                    this.positionStates[i][span][0] = this.positionStates[i + 1][span][0];
                                }
                                cell = this.positionStates[i][span - 1];
                                if (stopLoop) {
                                    break neighbours;
                                }
                                lhs = cell[0];
                                rhs = this.positionStates[i][span][0];
                            }
                            if (lhs < rhs) {
                                this.positionStates[i][span][0] = this.positionStates[i][span - 1][0];
                            }
                            // computeBestPair searches pairs of coaxially stacked helices in
                            // i..span with the current range value as its bound, so it caches a
                            // gap record only when the coaxial pair improves on it.
                            cell = this.computeBestPair(i, span, this.positionStates[i][span][0]);
                        }
                        int[] pairBest = cell;
                        if (!stopLoop) {
                            int first;
                            int second;
                            if (pairBest != null) {
                                first = pairBest[0];
                                second = this.positionStates[i][span][0];
                                if (!stopLoop) {
                                    if (first < second) {
                                        this.positionStates[i][span][0] = pairBest[0];
                                    }
                                    first = multiEnergy;
                                    second = this.positionStates[i][span][0];
                                }
                            } else {
                                first = multiEnergy;
                                second = this.positionStates[i][span][0];
                            }
                            // multiLoopEnergies(i, span) is the lower of the direct candidates and
                            // the range value. traceMultiloop recomputes these same terms to find
                            // which one produced it.
                            int min = Math.min(first, second);
                            this.multiLoopEnergies.set(i, span, min);
                            this.partitionModel.accumulateH(i, span);
                            this.partitionModel.addH(i, span);
                            this.partitionModel.accumulateG(i, span);
                            this.partitionModel.addG(i, span);
                        }
                        if (!stopLoop) {
                            // Only a PartitionFunction model receives the per-cell sync.
                            if (this.partitionModel instanceof PartitionFunction) {
                                ((PartitionFunction) this.partitionModel).syncIDouble(i, span);
                            }
                            i--;
                        }
                        if (!stopLoop) {
                            continue;
                        }
                    }
                    // Once all starts for this span are done, fillColumn extends the prefix energy
                    // foldEnergies[span] from the finished column.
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



    /**
     * Unpacks a bestCell result array. [0] is the energy, [1] and [2] are the positions where the
     * exterior and prefix tracing resume, [3] and [4] are the inner helix, and [5] is its stacking
     * term. [6] and [7] are the unpaired positions of a mismatch stack, or −1 for a flush stack.
     * values keeps the array that was passed in.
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

        public AlignmentCell(int[] data) {
            this.innerStart = data[1];
            this.innerEnd = data[2];
            this.innerPairLeft = data[3];
            this.innerPair = data[4];
            this.energy = data[0];
            this.bound = data[5];
            this.altLeft = data[6];
            this.altRight = data[7];
            this.values = data;
        }

    }

    /**
     * Finds the best exterior decomposition for the pair (left, right), which onTraceback always
     * calls with left above right. It starts from findLoopSplit's result and tries an inner helix
     * coaxially stacked on the closing pair: first one starting at left+1 or left+2 and ending at
     * k, then one ending at right−1 or right−2 and starting at m. Each candidate adds the terminal
     * values, the stacking term, the inner pair energy, and the non-positive parts of
     * exteriorEnergies after the helix and of foldEnergies before right.
     */
    public AlignmentCell bestCell(final int left, final int right) {
        // This is the unstacked baseline. Its positions and energy stand unless a coaxial
        // candidate is strictly lower.
        final RnaFolder.LoopSplit split = super.findLoopSplit(left, right, 32767);
        int bestLeft = split.getFirstPosition();
        int bestRight = split.getSecondPosition();
        int bestEnergy = split.getEnergy();
        // pairLeft, pairRight and the two second positions stay at −1, and bestBound at 32767,
        // when the baseline wins. That keeps the result out of altRecords.
        int pairLeft = -1;
        int pairRight = -1;
        int bestBound = 32767;
        // The closing pair's terminal value, added to every coaxial candidate.
        final byte closingTerm = this.energyModel.pairValue(this.residues[left], this.residues[right]);
        int secondPos1 = -1;
        int secondPos2 = -1;
        // inner helix starting to the right of the closing pair
        for (int k = left + 5; k < this.length; ++k) {
            // k starts at left+5, so the inner pair (left+1, k) encloses at least three positions.
            if (this.canFormPair(k, left + 1)) {
                // Only negative exterior and prefix energies count: (int) Math.min(0.0, x) turns a
                // positive or 32767 value into 0. The tests k < length−1 and right > 0 keep both
                // array indices inside the sequence.
                final int n = closingTerm + this.energyModel.terminalEnergy(this.residues[k], this.residues[right], this.residues[left], this.residues[left + 1]) + this.pairEnergies.get(left + 1, k) + this.energyModel.pairValue(this.residues[left + 1], this.residues[k]) + ((k < this.length - 1) ? ((int)Math.min(0.0, this.exteriorEnergies[k + 1])) : 0) + ((right > 0) ? ((int)Math.min(0.0, this.foldEnergies[right - 1])) : 0);
                // partitionModel receives every feasible geometry, whether or not it wins.
                this.partitionModel.addFlankLeft(left, right, k, this.energyModel.terminalEnergy(this.residues[k], this.residues[right], this.residues[left], this.residues[left + 1]), this.energyModel.pairValue(this.residues[left + 1], this.residues[k]), closingTerm);
                // A winner sets where tracing resumes: the exterior walk at k+1 and the prefix
                // fold at right−1. Its two second positions are cleared because a flush stack has
                // no unpaired bases.
                if (n < bestEnergy) {
                    bestLeft = k + 1;
                    bestRight = right - 1;
                    pairRight = k;
                    pairLeft = left + 1;
                    secondPos2 = -1;
                    secondPos1 = -1;
                    bestEnergy = n;
                    bestBound = this.energyModel.terminalEnergy(this.residues[k], this.residues[right], this.residues[left], this.residues[left + 1]);
                }
            }
            // (left+2, k) with left+1 unpaired is tried in two ways. In the first, right−1 is also
            // unpaired (a mismatch on the closing side, which needs right > 0); in the second, k+1
            // is unpaired (which needs k below length−1).
            if (this.canFormPair(left + 2, k)) {
                if (right > 0) {
                    final int n = closingTerm + this.energyModel.terminalEnergyFull(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[left + 2], this.residues[k]) + this.pairEnergies.get(left + 2, k) + this.energyModel.pairValue(this.residues[left + 2], this.residues[k]) + ((k == this.length - 1) ? 0 : ((int)Math.min(0.0, this.exteriorEnergies[k + 1]))) + ((right <= 1) ? 0 : ((int)Math.min(0.0, this.foldEnergies[right - 2])));
                    this.partitionModel.addFlankLeftShift2(left, right, k, this.energyModel.terminalEnergyFull(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[left + 2], this.residues[k]), this.energyModel.pairValue(this.residues[left + 2], this.residues[k]), closingTerm);
                    if (n < bestEnergy) {
                        bestLeft = k + 1;
                        bestRight = right - 2;
                        pairRight = k;
                        pairLeft = left + 2;
                        bestEnergy = n;
                        // The two unpaired positions are stored in ascending order, the form
                        // traceExteriorPair hands to the coaxial element.
                        secondPos1 = Math.min(left + 1, right - 1);
                        secondPos2 = Math.max(left + 1, right - 1);
                        bestBound = this.energyModel.terminalEnergyFull(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[left + 2], this.residues[k]);
                    }
                }
                if (k != this.length - 1) {
                    // The exterior walk here resumes at k+2, after the unpaired k+1, and the term
                    // after the helix reads exteriorEnergies[k+2] unless k is length−2.
                    final int n = closingTerm + this.energyModel.terminalEnergyFull(this.residues[k], this.residues[left + 2], this.residues[k + 1], this.residues[left + 1], this.residues[right], this.residues[left]) + ((k == this.length - 2) ? 0 : ((int)Math.min(0.0, this.exteriorEnergies[k + 2]))) + this.pairEnergies.get(left + 2, k) + this.energyModel.pairValue(this.residues[left + 2], this.residues[k]) + ((right > 0) ? ((int)Math.min(0.0, this.foldEnergies[right - 1])) : 0);
                    this.partitionModel.addFlankLeftShift(left, right, k, this.energyModel.terminalEnergyFull(this.residues[k], this.residues[left + 2], this.residues[k + 1], this.residues[left + 1], this.residues[right], this.residues[left]), closingTerm, this.energyModel.pairValue(this.residues[left + 2], this.residues[k]));
                    if (n < bestEnergy) {
                        bestLeft = k + 2;
                        bestRight = right - 1;
                        pairRight = k;
                        pairLeft = left + 2;
                        bestEnergy = n;
                        secondPos1 = Math.min(k + 1, left + 1);
                        secondPos2 = Math.max(left + 1, k + 1);
                        bestBound = this.energyModel.terminalEnergyFull(this.residues[k], this.residues[left + 2], this.residues[k + 1], this.residues[left + 1], this.residues[right], this.residues[left]);
                    }
                }
            }
        }
        // inner helix ending to the left of the closing pair
        for (int m = 0; m <= right - 5; ++m) {
            // m runs up to right−5, so (m, right−1) encloses at least three positions.
            if (this.canFormPair(m, right - 1)) {
                final int n3 = closingTerm + this.energyModel.terminalEnergy(this.residues[right - 1], this.residues[right], this.residues[left], this.residues[m]) + this.pairEnergies.get(m, right - 1) + this.energyModel.pairValue(this.residues[m], this.residues[right - 1]) + ((m == 0) ? 0 : ((int)Math.min(0.0, this.foldEnergies[m - 1]))) + ((left == this.length - 1) ? 0 : ((int)Math.min(0.0, this.exteriorEnergies[left + 1])));
                this.partitionModel.addFlankRight(left, right, m, this.energyModel.terminalEnergy(this.residues[right - 1], this.residues[right], this.residues[left], this.residues[m]), closingTerm, this.energyModel.pairValue(this.residues[m], this.residues[right - 1]));
                if (n3 < bestEnergy) {
                    bestLeft = left + 1;
                    // bestRight = m − 1 makes the prefix trace continue before the inner helix.
                    // For m = 0 it is −1, and traceStructure(−1) returns at once.
                    bestRight = m - 1;
                    pairRight = right - 1;
                    pairLeft = m;
                    secondPos2 = -1;
                    secondPos1 = -1;
                    bestEnergy = n3;
                    bestBound = this.energyModel.terminalEnergy(this.residues[right - 1], this.residues[right], this.residues[left], this.residues[m]);
                }
            }
            if (this.canFormPair(m, right - 2)) {
                // left must be below length−1 because left+1 is the unpaired base on the closing
                // side.
                if (left < this.length - 1) {
                    final int n3 = closingTerm + this.energyModel.terminalEnergyFull(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[m], this.residues[right - 2]) + this.pairEnergies.get(m, right - 2) + this.energyModel.pairValue(this.residues[m], this.residues[right - 2]) + ((m == 0) ? 0 : ((int)Math.min(0.0, this.foldEnergies[m - 1]))) + ((left >= this.length - 2) ? 0 : ((int)Math.min(0.0, this.exteriorEnergies[left + 2])));
                    this.partitionModel.addFlankRightShift2(left, right, m, this.energyModel.terminalEnergyFull(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[m], this.residues[right - 2]), closingTerm, this.energyModel.pairValue(this.residues[m], this.residues[right - 2]));
                    if (n3 < bestEnergy) {
                        bestLeft = left + 2;
                        bestRight = m - 1;
                        pairRight = right - 2;
                        pairLeft = m;
                        bestEnergy = n3;
                        secondPos1 = Math.min(left + 1, right - 1);
                        secondPos2 = Math.max(left + 1, right - 1);
                        bestBound = this.energyModel.terminalEnergyFull(this.residues[left], this.residues[right], this.residues[left + 1], this.residues[right - 1], this.residues[m], this.residues[right - 2]);
                    }
                }
                // m must be at least 1 because m−1 is the unpaired base before the inner helix.
                if (m != 0) {
                    final int n3 = closingTerm + this.energyModel.terminalEnergyFull(this.residues[right - 2], this.residues[m], this.residues[right - 1], this.residues[m - 1], this.residues[right], this.residues[left]) + this.pairEnergies.get(m, right - 2) + this.energyModel.pairValue(this.residues[m], this.residues[right - 2]) + ((m == 1) ? 0 : ((int)Math.min(0.0, this.foldEnergies[m - 2]))) + ((left == this.length - 1) ? 0 : ((int)Math.min(0.0, this.exteriorEnergies[left + 1])));
                    this.partitionModel.addFlankRightShift(left, right, m, this.energyModel.terminalEnergyFull(this.residues[right - 2], this.residues[m], this.residues[right - 1], this.residues[m - 1], this.residues[right], this.residues[left]), closingTerm, this.energyModel.pairValue(this.residues[m], this.residues[right - 2]));
                    if (n3 < bestEnergy) {
                        bestLeft = left + 1;
                        bestRight = m - 2;
                        pairRight = right - 2;
                        pairLeft = m;
                        bestEnergy = n3;
                        secondPos1 = Math.min(m - 1, right - 1);
                        secondPos2 = Math.max(m - 1, right - 1);
                        bestBound = this.energyModel.terminalEnergyFull(this.residues[right - 2], this.residues[m], this.residues[right - 1], this.residues[m - 1], this.residues[right], this.residues[left]);
                    }
                }
            }
        }
        // The layout is the one AlignmentCell unpacks.
        final int[] result = { bestEnergy, bestLeft, bestRight, pairLeft, pairRight, bestBound, secondPos1, secondPos2 };
        // Only a coaxial winner goes into altRecords. A fresh AlignmentCell over the same array is
        // returned in every case, and onTraceback uses only its energy.
        if (bestBound < 32767) {
            this.altRecords[left * this.length + right] = new AlignmentCell(result);
        }
        return new AlignmentCell(result);
    }

    /**
     * Fills pairEnergies and multiLoopEnergies for pairs (i, j) with i above j, going from i =
     * length−1 down to 3 and, for each i, from j = 0 up to i−4. Every neighbour a cell reads,
     * (i+1, j−1), (i+1, j) or (i, j−1), has a larger i or a smaller j, so it is filled earlier in
     * this order. The cell recipe mirrors onBacktrackStep: a stacked, exterior, multiloop or
     * interior value for the pair, then the multiloop-range minimum with splits and coaxial pairs.
     */
    @Override
    public void onTraceback() throws InterruptedException {
        final byte[] rnaPairs = new byte[4];
        double workDone = 0.0;
        // totalWork is the same sum as in onBacktrackStep, and workDone adds i(i+1) for each i.
        // For length 5, totalWork is 32; workDone is 20 after i = 4 and 32 after i = 3.
        final double progressScale = (this.length - 1) * (double) this.length;
        final double totalWork = (progressScale - 6.0) / 2.0 + (progressScale * (2 * (double)this.length - 1.0) - 30.0) / 6.0;
        for (int i = this.length - 1; i >= 0 + 3; --i) {
            workDone += i * (i + 1);
            if (this.progressMeasurer != null) {
                this.progressMeasurer.setProgress(workDone / totalWork);
            }
            for (int j = 0; j < i - 3; ++j) {
                this.checkStop();
                int n2 = 32767;
                int energy3 = 32767;
                // canFormPair is asked with the lower index first.
                if (this.canFormPair(j, i)) {
                    // without lonely pairs the pair needs a stacking neighbour
                    if (!this.isolatedPairs || this.canFormPair(j + 1, i - 1) || this.canFormPair(j - 1, i + 1)) {
                        // With energyLimited set, the distance i − j may not exceed maxEnergy.
                        if (!this.energyLimited || i - j <= this.maxEnergy) {
                            // The stacked neighbour (i+1, j−1) is the next pair into the region
                            // this pair encloses. It exists only when j > 0 and i < length−1.
                            if (j > 0 && i < this.length - 1) {
                                rnaPairs[0] = this.residues[i];
                                rnaPairs[1] = this.residues[i + 1];
                                rnaPairs[2] = this.residues[j - 1];
                                rnaPairs[3] = this.residues[j];
                                final int energy2 = this.energyModel.stackEnergy(rnaPairs[0], rnaPairs[1], rnaPairs[2], rnaPairs[3]);
                                if (energy2 < 32767) {
                                    this.partitionModel.addLeftTerm(i, j, energy2);
                                    if (this.pairEnergies.get(i + 1, j - 1) < 32767) {
                                        n2 = this.pairEnergies.get(i + 1, j - 1) + energy2;
                                    }
                                }
                            }
                            // bestCell also records a coaxial winner in altRecords. Its energy
                            // competes with the stacked value, and the multiloop and interior-loop
                            // candidates then get the running best as their bound.
                            final int l1 = this.bestCell(i, j).energy;
                            final int n3 = Math.min(l1, n2);
                            final int n4 = Math.min(this.computeMultiLoop3(i, j, n3), n3);
                            final int min = Math.min(this.computeInteriorLoop3(i, j, n4), n4);
                            this.pairEnergies.set(i, j, min);
                        }
                    }
                }
                // Called for every (i, j), pairable or not, mirroring onBacktrackStep.
                this.partitionModel.updateDRight(i, j, this.energyModel.pairValue(this.residues[i], this.residues[j]));
                if (this.pairEnergies.get(i, j) < 32767) {
                    // With isolatedPairs set, this fill gates each branch with isLeftEnd, where
                    // the forward fill uses isClosingPair.
                    if (!this.isolatedPairs || this.isLeftEnd(i, j)) {
                        energy3 = Math.min(energy3, this.pairEnergies.get(i, j) + this.energyModel.getOffset() + this.energyModel.pairValue(this.residues[i], this.residues[j]));
                    }
                }
                // The shrunk neighbours are only read when they stay inside the sequence: j > 0
                // for the j−1 forms and i < length−1 for the i+1 forms.
                if (j > 0) {
                    if (this.multiLoopEnergies.get(i, j - 1) < 32767) {
                        energy3 = Math.min(energy3, this.multiLoopEnergies.get(i, j - 1));
                    }
                    this.partitionModel.updateDLeft(i, j, this.energyModel.pairValue(this.residues[j - 1], this.residues[i]));
                    if (this.pairEnergies.get(i, j - 1) < 32767) {
                        if (!this.isolatedPairs || this.isLeftEnd(i, j - 1)) {
                            energy3 = Math.min(energy3, this.pairEnergies.get(i, j - 1) + this.energyModel.pairValue(this.residues[j - 1], this.residues[i]) + this.energyModel.bulgeEnergy(this.residues[j - 1], this.residues[i], this.residues[j], true) + this.energyModel.getOffset());
                        }
                    }
                }
                // Leaving i unpaired here compares multiLoopEnergies(i+1, j) with no getCount()
                // term added.
                if (i < this.length - 1) {
                    this.partitionModel.updateDDown(i, j, this.energyModel.pairValue(this.residues[j], this.residues[i + 1]));
                    if (this.pairEnergies.get(i + 1, j) < 32767) {
                        if (!this.isolatedPairs || this.isLeftEnd(i + 1, j)) {
                            energy3 = Math.min(energy3, this.pairEnergies.get(i + 1, j) + this.energyModel.getOffset() + this.energyModel.pairValue(this.residues[j], this.residues[i + 1]) + this.energyModel.bulgeEnergy(this.residues[i + 1], this.residues[j], this.residues[i], false));
                        }
                    }
                    if (this.multiLoopEnergies.get(i + 1, j) < 32767) {
                        energy3 = Math.min(this.multiLoopEnergies.get(i + 1, j), energy3);
                    }
                }
                // Both dangles need both neighbours inside the sequence.
                if (j > 0 && i < this.length - 1) {
                    this.partitionModel.updateDDiag(i, j, this.energyModel.pairValue(this.residues[i + 1], this.residues[j - 1]));
                    if (this.pairEnergies.get(i + 1, j - 1) < 32767) {
                        if (!this.isolatedPairs || this.isLeftEnd(i + 1, j - 1)) {
                            energy3 = Math.min(energy3, this.pairEnergies.get(i + 1, j - 1) + this.energyModel.pairValue(this.residues[i + 1], this.residues[j - 1]) + this.energyModel.bulgeEnergy(this.residues[j - 1], this.residues[i + 1], this.residues[j], true) + this.energyModel.bulgeEnergy(this.residues[i + 1], this.residues[j - 1], this.residues[i], false) + this.energyModel.getOffset());
                        }
                    }
                }
                // The partition update order matches onBacktrackStep: D, then E and C, then H and
                // G after the table write.
                this.partitionModel.updateE(i, j);
                this.partitionModel.accumulateC(i, j);
                this.partitionModel.addC(i, j);
                // findBestSplit2 runs with no bound, and a non-null result overwrites both
                // positionStates entries.
                final int[] split2 = this.findBestSplit2(i, j, 32767);
                if (split2 != null) {
                    this.positionStates[i][j][0] = split2[0];
                    this.positionStates[i][j][1] = split2[1];
                }
                // The neighbour copies lower entry [0] only, guarded so that i+1 and j−1 stay
                // inside the sequence.
                if (i + 1 < this.length && this.positionStates[i + 1][j][0] < this.positionStates[i][j][0]) {
                    this.positionStates[i][j][0] = this.positionStates[i + 1][j][0];
                }
                if (j > 0 && this.positionStates[i][j - 1][0] < this.positionStates[i][j][0]) {
                    this.positionStates[i][j][0] = this.positionStates[i][j - 1][0];
                }
                // computeCell is the counterpart of computeBestPair for this order of indices. It
                // caches its record only when below the current range value.
                final int[] computeCell = this.computeCell(i, j, this.positionStates[i][j][0]);
                if (computeCell != null && computeCell[0] < this.positionStates[i][j][0]) {
                    this.positionStates[i][j][0] = computeCell[0];
                }
                // The stored range energy is the lower of the direct branch candidates and the
                // split or coaxial value.
                final int n5 = Math.min(energy3, this.positionStates[i][j][0]);
                this.multiLoopEnergies.set(i, j, n5);
                this.partitionModel.addH(i, j);
                this.partitionModel.accumulateH(i, j);
                this.partitionModel.accumulateG(i, j);
                this.partitionModel.addG(i, j);
                if (this.partitionModel instanceof PartitionFunction) {
                    final PartitionFunction pf = (PartitionFunction) this.partitionModel;
                    pf.syncIDouble(i, j);
                }
            }
        }
    }


  /**
   * Computes foldEnergies[j], the best energy of positions 0..j, and records how it was reached:
   * traceSteps[j] for a single final helix, traceback[j] for two coaxially stacked final helices.
   * Each helix variant writes its energy into the matching array (NoDangle, FivePrimeDangle,
   * ThreePrimeDangle, BothDangles) when it becomes the best. The helices starting at 0 or 1 also
   * write it when they do not win. traceStructure tells the variants apart by comparing
   * foldEnergies[j] with those arrays.
   */
  @Override
  protected void fillColumn(final int j) {
    // j must be at least 1 because residues[j−1] is read; onBacktrackStep calls this with j from 3
    // upward.
    final byte rj = residues[j];
    final byte rjm1 = residues[j - 1];
    partitionModel.accumulateLeftFactor(j);
    // First candidate: one helix (0, j) covering the whole prefix. It is accepted, with its
    // pairTypes terminal value and a trace step, only when the pair may close.
    foldEnergiesNoDangle[j] = pairEnergies.get(0, j);
    partitionModel.accumulateLeftOuter(0, j, pairTypes[residues[0]][rj]);
    if (foldEnergiesNoDangle[j] < 32767
        && (!isolatedPairs || isClosingPair(0, j))) {
      foldEnergiesNoDangle[j] += pairTypes[residues[0]][rj];
      traceSteps[j] = new TraceStep(0, j);
    }
    foldEnergies[j] = foldEnergiesNoDangle[j];
    // Second candidate: the helix (1, j) with residue 0 dangling on its 5' side, scored by
    // bulgeEnergy with the flag set to false.
    partitionModel.accumulateLeftPairB(1, j, pairTypes[residues[1]][rj]);
    if (pairEnergies.get(1, j) < 32767) {
      if (!isolatedPairs || isClosingPair(1, j)) {
        foldEnergiesFivePrimeDangle[j] = pairEnergies.get(1, j)
            + energyModel.bulgeEnergy(residues[1], rj, residues[0], false)
            + pairTypes[residues[1]][rj];
      }
      // A variant whose pair may not close keeps its earlier per-variant value, which is 32767
      // from onFolded for a column filled once, and so loses the strict comparison.
      if (length > 1 && foldEnergiesFivePrimeDangle[j] < foldEnergies[j]) {
        foldEnergies[j] = foldEnergiesFivePrimeDangle[j];
        traceSteps[j] = new TraceStep(1, j);
      }
    }
    // Third and fourth candidates: (0, j−1) with j dangling 3' (flag true), and (1, j−1) with both
    // ends dangling.
    if (j > 0) {
      partitionModel.accumulateLeftPairOuter(0, j, pairTypes[residues[0]][rjm1]);
      if (pairEnergies.get(0, j - 1) < 32767) {
        if (!isolatedPairs || isClosingPair(0, j - 1)) {
          foldEnergiesThreePrimeDangle[j] = pairEnergies.get(0, j - 1)
              + energyModel.bulgeEnergy(rjm1, residues[0], rj, true)
              + pairTypes[residues[0]][rjm1];
        }
        if (foldEnergiesThreePrimeDangle[j] < foldEnergies[j]) {
          foldEnergies[j] = foldEnergiesThreePrimeDangle[j];
          traceSteps[j] = new TraceStep(0, j - 1);
        }
      }
      partitionModel.accumulateLeftPairC(1, j, pairTypes[residues[1]][rjm1]);
      if (pairEnergies.get(1, j - 1) < 32767) {
        if (!isolatedPairs || isClosingPair(1, j - 1)) {
          foldEnergiesBothDangles[j] = pairEnergies.get(1, j - 1)
              + energyModel.bulgeEnergy(residues[1], rjm1, residues[0], false)
              + energyModel.bulgeEnergy(rjm1, residues[1], rj, true)
              + pairTypes[residues[1]][rjm1];
        }
        if (foldEnergiesBothDangles[j] < foldEnergies[j]) {
          foldEnergies[j] = foldEnergiesBothDangles[j];
          traceSteps[j] = new TraceStep(1, j - 1);
        }
      }
    }
    // Best branch energies, carried over from one value of i to the next.
    int branchLeft = 32767;
    // Like branchLeft, these four keep the last feasible value of their kind.
    int branchRight = 32767;
    int branchOuter = 32767;
    int branchInner = 32767;
    // Whether traceback[j] holds the current best (coaxial) candidate.
    boolean coaxialChosen = false;
    // For each split i, positions 0..i keep their own best fold, of which only a negative
    // foldEnergies[i] is added, and a final helix starts at i+1 or i+2 and ends at j or j−1. A
    // value carried over from an earlier i cannot win again: it already met the strict comparison
    // against foldEnergies[j], and foldEnergies[j] only decreases within this loop.
    for (int i = 0; i < j - 1; i++) {
      final byte ri = residues[i];
      final byte ri1 = residues[i + 1];
      final byte ri2 = residues[i + 2];
      // Math.min with 0.0 maps foldEnergies[i] = −50 to −50, and maps 120 or 32767 to 0, so a
      // prefix without negative energy adds nothing.
      int baseEloop = (int) Math.min(foldEnergies[i], 0.0);
      if (baseEloop == 32767) {
        baseEloop = 0;
      }
      // The partition term is passed even when the pair energy is infeasible.
      partitionModel.accumulateLeftOuter(i + 1, j, pairTypes[rj][ri1]);
      if (pairEnergies.get(i + 1, j) < 32767
          && (!isolatedPairs || isClosingPair(i + 1, j))) {
        branchLeft = baseEloop + pairEnergies.get(i + 1, j)
            + pairTypes[rj][ri1];
      }
      // Each single-helix winner also clears coaxialChosen, because traceSteps[j] now holds the
      // best.
      if (branchLeft < foldEnergies[j]) {
        foldEnergiesNoDangle[j] = branchLeft;
        foldEnergies[j] = foldEnergiesNoDangle[j];
        traceSteps[j] = new TraceStep(i + 1, j);
        coaxialChosen = false;
      }
      partitionModel.accumulateLeftPairB(i + 2, j, pairTypes[ri2][rj]);
      if (pairEnergies.get(i + 2, j) < 32767
          && (!isolatedPairs || isClosingPair(i + 2, j))) {
        branchRight = baseEloop
            + energyModel.bulgeEnergy(ri2, rj, ri1, false)
            + pairEnergies.get(i + 2, j) + pairTypes[ri2][rj];
      }
      if (branchRight < foldEnergies[j]) {
        foldEnergiesFivePrimeDangle[j] = branchRight;
        foldEnergies[j] = foldEnergiesFivePrimeDangle[j];
        traceSteps[j] = new TraceStep(i + 2, j);
        coaxialChosen = false;
      }
      partitionModel.accumulateLeftPairOuter(i + 1, j, pairTypes[ri1][rjm1]);
      if (pairEnergies.get(i + 1, j - 1) < 32767
          && (!isolatedPairs || isClosingPair(i + 1, j - 1))) {
        branchOuter = baseEloop
            + energyModel.bulgeEnergy(rjm1, ri1, rj, true)
            + pairEnergies.get(i + 1, j - 1) + pairTypes[ri1][rjm1];
      }
      if (branchOuter < foldEnergies[j]) {
        foldEnergiesThreePrimeDangle[j] = branchOuter;
        foldEnergies[j] = foldEnergiesThreePrimeDangle[j];
        traceSteps[j] = new TraceStep(i + 1, j - 1);
        coaxialChosen = false;
      }
      partitionModel.accumulateLeftPairC(i + 2, j, pairTypes[ri2][rjm1]);
      if (pairEnergies.get(i + 2, j - 1) < 32767
          && (!isolatedPairs || isClosingPair(i + 2, j - 1))) {
        branchInner = baseEloop
            + energyModel.bulgeEnergy(ri2, rjm1, ri1, false)
            + energyModel.bulgeEnergy(rjm1, ri2, rj, true)
            + pairEnergies.get(i + 2, j - 1) + pairTypes[ri2][rjm1];
      }
      if (branchInner < foldEnergies[j]) {
        foldEnergiesBothDangles[j] = branchInner;
        foldEnergies[j] = foldEnergiesBothDangles[j];
        traceSteps[j] = new TraceStep(i + 2, j - 1);
        coaxialChosen = false;
      }
      // Coaxial stacking of a helix closed in [k, i] with one ending at j.
      final short[][] packed = pairEnergies.shortRows;
      // packed is used when non-null, otherwise table. Both hold the same pair energies that get()
      // returns.
      final int[][] table = pairEnergies.intRows;
      // k runs below i, so the left helix (k, i), or its shifted form (k+1, i), ends at i, just
      // before the right helix that starts at i+1 or i+2.
      for (int k = 0; k < i; k++) {
        final int enLeftInner = packed == null ? table[k][i] : packed[k][i];
        final int enRightOuter = packed == null ? table[i + 1][j] : packed[i + 1][j];
        final int enLeftShifted = packed == null ? table[k + 1][i] : packed[k + 1][i];
        final int enRightShifted = packed == null ? table[i + 2][j] : packed[i + 2][j];
        final int enRightInner = packed == null ? table[i + 2][j - 1] : packed[i + 2][j - 1];
        final byte rk = residues[k];
        final byte rk1 = residues[k + 1];
        // baseExterior is the non-positive part of the best fold before k, and 0 when k is 0.
        final int baseExterior = k == 0 ? 0 : (int) Math.min(foldEnergies[k - 1], 0.0);
        // Flush stack of (k, i) on (i + 1, j).
        int stack = energyModel.terminalEnergy(ri, ri1, rj, rk);
        // All finite contacts go to partitionModel. The total counts both helices, both terminal
        // values, the stacking term and the prefix before k.
        if (stack < 32767) {
          partitionModel.accumulateLeftDouble(k, i, j, stack,
              pairTypes[rk][ri], pairTypes[ri1][rj]);
          if (enLeftInner < 32767 && enRightOuter < 32767) {
            final int total = baseExterior + stack + enLeftInner + enRightOuter
                + pairTypes[rk][ri] + pairTypes[ri1][rj];
            // With isolatedPairs set, both helices must be closing pairs.
            if (total < foldEnergies[j]
                && (!isolatedPairs
                    || (isClosingPair(k, i) && isClosingPair(i + 1, j)))) {
              foldEnergies[j] = total;
              // CoaxialStack takes the two helices, the leftmost position k, and then −1 for a
              // flush stack or j for the mismatch stacks. The paired and mapped indices hold the
              // two unpaired positions, or −1 for a flush stack, and the quality holds the
              // stacking term that traceStructure reports.
              traceback[j] = new CoaxialStack(k, i, i + 1, j, k, -1);
              traceback[j].setPairedIndex(-1);
              traceback[j].setMappedIndex(-1);
              traceback[j].setQuality(stack);
              coaxialChosen = true;
            }
          }
        }
        // Mismatch stack of (k + 1, i) on (i + 2, j).
        stack = energyModel.terminalEnergyFull(ri, rk1, ri1, rk, ri2, rj);
        // k and i+1 stay unpaired here. The prefix term still covers only the positions before k.
        if (stack < 32767) {
          partitionModel.accumulateLeftDoubleC(k + 1, i, j, stack,
              pairTypes[rk1][ri], pairTypes[ri2][rj]);
          if (enLeftShifted < 32767 && enRightShifted < 32767) {
            final int total = baseExterior + stack + enLeftShifted + enRightShifted
                + pairTypes[rk1][ri] + pairTypes[ri2][rj];
            if (total < foldEnergies[j]
                && (!isolatedPairs
                    || (isClosingPair(k + 1, i) && isClosingPair(i + 2, j)))) {
              foldEnergies[j] = total;
              traceback[j] = new CoaxialStack(k + 1, i, i + 2, j, k, j);
              traceback[j].setPairedIndex(i + 1);
              traceback[j].setMappedIndex(k);
              traceback[j].setQuality(stack);
              coaxialChosen = true;
            }
          }
        }
        // Mismatch stack of (k, i) on (i + 2, j - 1).
        stack = energyModel.terminalEnergyFull(rjm1, ri2, rj, ri1, rk, ri);
        // In this stack i+1 and j stay unpaired.
        if (stack < 32767) {
          partitionModel.accumulateLeftDoubleB(k, i, j, stack,
              pairTypes[rk][ri], pairTypes[ri2][rjm1]);
          if (enLeftInner < 32767 && enRightInner < 32767) {
            final int total = baseExterior + stack + enLeftInner + enRightInner
                + pairTypes[rk][ri] + pairTypes[ri2][rjm1];
            if (total < foldEnergies[j]
                && (!isolatedPairs
                    || (isClosingPair(k, i) && isClosingPair(i + 2, j - 1)))) {
              foldEnergies[j] = total;
              traceback[j] = new CoaxialStack(k, i, i + 2, j - 1, k, j);
              traceback[j].setPairedIndex(j);
              traceback[j].setMappedIndex(i + 1);
              traceback[j].setQuality(stack);
              coaxialChosen = true;
            }
          }
        }
      }
    }
    // traceback[j] is cleared when a single-helix candidate won last, so a stack from a beaten
    // candidate is never traced.
    if (!coaxialChosen) {
      traceback[j] = null;
    }
    // Leaving j unpaired is no worse: inherit the result of column j - 1.
    if (j <= 0) {
      // fillColumn is only called with j of at least 3, so this return is not reached from
      // onBacktrackStep.
      return;
    }
    // The column is inherited only when foldEnergies[j−1] ≤ foldEnergies[j] and column j−1 has a
    // traceSteps entry. traceback[j] is left as it is, but traceStructure tests foldEnergies[k] ==
    // foldEnergies[k−1] before it reads traceback.
    if (foldEnergies[j - 1] > foldEnergies[j]) {
      return;
    }
    if (traceSteps[j - 1] == null) {
      return;
    }
    foldEnergies[j] = foldEnergies[j - 1];
    traceSteps[j] = traceSteps[j - 1];
  }



	/**
	 * Constrained version of fillColumn with the same candidates. A column whose position j has a
	 * forced partner to its right is left untouched. Partition terms are added only where
	 * pairMatrix allows the pair, each dangle needs freePositions for the dangling base, and split
	 * points k whose range (k, j] would cut a forced pair are skipped.
	 */
	@Override
	protected void fillColumnPaired(final int j) {
		final byte rj = residues[j];
		final byte rjm = residues[j - 1];

		// j's forced partner lies to the right, so no prefix may end with j closed here.
		if (constraintPairs[j] > j) { return; }
		// Only an unconstrained j adds the unpaired-end factor to partitionModel.
		if (constraintPairs[j] <= -1) { partitionModel.accumulateLeftFactor(j); }

		// As in fillColumn, the helix (0, j) comes first, and its terminal value and trace step
		// are set only when the pair may close.
		foldEnergiesNoDangle[j] = pairEnergies.get(0, j);
		if (pairMatrix[0][j] != -1) { partitionModel.accumulateLeftOuter(0, j, energyModel.pairValue(residues[0], rj)); }
		if (foldEnergiesNoDangle[j] < 32767) {
			final boolean isClosing = isolatedPairs ? isClosingPair(0, j) : true;
			if (isClosing) { 
				traceSteps[j] = new TraceStep(0, j); 
				foldEnergiesNoDangle[j] += energyModel.pairValue(residues[0], rj); 
			}
		}
		foldEnergies[j] = foldEnergiesNoDangle[j];

		// The 5' dangle on residue 0 needs freePositions[0].
		if (freePositions[0]) {
			if (pairMatrix[1][j] != -1) { partitionModel.accumulateLeftPairB(1, j, energyModel.pairValue(residues[1], rj)); }
			if (pairEnergies.get(1, j) < 32767) {
				final boolean isClosing = isolatedPairs ? isClosingPair(1, j) : true;
				// when the pair may not close, the previous value is kept
				if (isClosing) { foldEnergiesFivePrimeDangle[j] = energyModel.bulgeEnergy(residues[1], rj, residues[0], false) + pairEnergies.get(1, j) + energyModel.pairValue(residues[1], rj); }
				if (length > 1) {
					if (foldEnergiesFivePrimeDangle[j] < foldEnergies[j]) { foldEnergies[j] = foldEnergiesFivePrimeDangle[j]; traceSteps[j] = new TraceStep(1, j); }
				}
			}
		}

		// The 3' forms need j free; the both-dangle form also needs position 0 free.
		if (j > 0) {
			if (freePositions[j]) {
				if (pairMatrix[0][j - 1] != -1) { partitionModel.accumulateLeftPairOuter(0, j, energyModel.pairValue(residues[0], rjm)); }
				if (pairEnergies.get(0, j - 1) < 32767) {
					final boolean isClosing = isolatedPairs ? isClosingPair(0, j - 1) : true;
					if (isClosing) { foldEnergiesThreePrimeDangle[j] = pairEnergies.get(0, j - 1) + energyModel.pairValue(residues[0], rjm) + energyModel.bulgeEnergy(rjm, residues[0], rj, true); }
					if (foldEnergiesThreePrimeDangle[j] < foldEnergies[j]) { foldEnergies[j] = foldEnergiesThreePrimeDangle[j]; traceSteps[j] = new TraceStep(0, j - 1); }
				}
				if (freePositions[0]) {
					if (pairMatrix[1][j - 1] != -1) { partitionModel.accumulateLeftPairC(1, j, energyModel.pairValue(residues[1], rjm)); }
					if (pairEnergies.get(1, j - 1) < 32767) {
						if (freePositions[0]) {
							final boolean isClosing = isolatedPairs ? isClosingPair(1, j - 1) : true;
							if (isClosing) { foldEnergiesBothDangles[j] = pairEnergies.get(1, j - 1) + energyModel.pairValue(residues[1], rjm) + energyModel.bulgeEnergy(rjm, residues[1], rj, true) + energyModel.bulgeEnergy(residues[1], rjm, residues[0], false); }
							if (foldEnergiesBothDangles[j] < foldEnergies[j]) { foldEnergies[j] = foldEnergiesBothDangles[j]; traceSteps[j] = new TraceStep(1, j - 1); } 
						}
					}
				}
			}    		
		}

		// As in fillColumn, these carry the last feasible value of their kind across k. A stale
		// value cannot win again because foldEnergies[j] only decreases.
		int bestLeft = 32767;
		int bestRight = 32767;
		int bestOuter = 32767;
		int bestBoth = 32767;

		// set while the best energy of column j ends in a coaxial stack
		boolean coaxialBest = false;
		// k plays the role of fillColumn's split i: positions 0..k keep their own fold, and a
		// final helix starts at k+1 or k+2.
		for (int k = 0; k < j - 1; ++k) {
			final byte leftBase = residues[k];
			final byte rkp = residues[k + 1];
			final byte rkp2 = residues[k + 2];
			// Only a negative foldEnergies[k] counts as the prefix term.
			int leftPenalty = foldEnergies[k] < 0 ? foldEnergies[k] : 0;
			if (leftPenalty == 32767) { leftPenalty = 0; }

			// k is skipped when a position in (k, j] has a partner outside (k, j]
			boolean noCrossing = true;
			// For k = 2, j = 9 and a forced pair (5, 12), l = 5 has partner 12 > 9, so split 2 is
			// skipped for this column.
			for (int l = k + 1; l <= j; ++l) {
				if (constraintPairs[l] > -1 && (constraintPairs[l] > j || constraintPairs[l] <= k)) {
					noCrossing = false;
					break;
				}
			}

			if (noCrossing) {

				if (pairMatrix[k + 1][j] != -1) { partitionModel.accumulateLeftOuter(k + 1, j, energyModel.pairValue(rkp, rj)); }

				if (pairEnergies.get(k + 1, j) < 32767) {
					// userEnergy starts from the carried best, so a pair that may not close leaves
					// bestLeft unchanged.
					int userEnergy = bestLeft;
					if (isolatedPairs) {
						if (isClosingPair(k + 1, j)) { userEnergy = leftPenalty + pairEnergies.get(k + 1, j) + energyModel.pairValue(rkp, rj); }
					}
					else {
						userEnergy = leftPenalty + pairEnergies.get(k + 1, j) + energyModel.pairValue(rkp, rj);
					}
					bestLeft = userEnergy;
				}
				if (bestLeft < foldEnergies[j]) {
					foldEnergiesNoDangle[j] = bestLeft;
					foldEnergies[j] = foldEnergiesNoDangle[j];
					traceSteps[j] = new TraceStep(k + 1, j);
					coaxialBest = false;
				}

				// The 5' dangling base k+1 must be allowed to stay unpaired.
				if (freePositions[k + 1]) {
					if (pairMatrix[k + 2][j] != -1) {
						partitionModel.accumulateLeftPairB(k + 2, j, energyModel.pairValue(rkp2, rj));
					}
					if (pairEnergies.get(k + 2, j) < 32767) {
						if (freePositions[k + 1]) {
							int userEnergy = bestRight;
							if (isolatedPairs) {
								if (isClosingPair(k + 2, j)) { userEnergy = leftPenalty + energyModel.bulgeEnergy(rkp2, rj, rkp, false) + pairEnergies.get(k + 2, j) + energyModel.pairValue(rkp2, rj); }
							}
							else {
								userEnergy = leftPenalty + energyModel.bulgeEnergy(rkp2, rj, rkp, false) + pairEnergies.get(k + 2, j) + energyModel.pairValue(rkp2, rj);
							}
							bestRight = userEnergy;
						}
					}
					if (bestRight < foldEnergies[j]) {
						foldEnergiesFivePrimeDangle[j] = bestRight;
						foldEnergies[j] = foldEnergiesFivePrimeDangle[j];
						traceSteps[j] = new TraceStep(k + 2, j);
						coaxialBest = false;
					}
				}

				// The 3' dangling base j must be allowed to stay unpaired; the both-dangle form
				// below also needs k+1 free.
				if (freePositions[j]) {
					if (pairMatrix[k + 1][j - 1] != -1) { partitionModel.accumulateLeftPairOuter(k + 1, j, energyModel.pairValue(rkp, rjm)); }
					if (pairEnergies.get(k + 1, j - 1) < 32767) {
						if (freePositions[j]) {
							int userEnergy = bestOuter;
							if (isolatedPairs) {
								if (isClosingPair(k + 1, j - 1)) { userEnergy = leftPenalty + pairEnergies.get(k + 1, j - 1) + energyModel.pairValue(rkp, rjm) + energyModel.bulgeEnergy(rjm, rkp, rj, true); }
							}
							else {
								userEnergy = leftPenalty + pairEnergies.get(k + 1, j - 1) + energyModel.pairValue(rkp, rjm) + energyModel.bulgeEnergy(rjm, rkp, rj, true);
							}
							bestOuter = userEnergy;
						}

					}
					if (bestOuter < foldEnergies[j]) {
						foldEnergiesThreePrimeDangle[j] = bestOuter;
						foldEnergies[j] = foldEnergiesThreePrimeDangle[j];
						traceSteps[j]= new TraceStep(k + 1, j - 1);
						coaxialBest = false;
					}

					if (freePositions[k + 1]) {
						if (pairMatrix[k + 2][j - 1] != -1) { partitionModel.accumulateLeftPairC(k + 2, j, energyModel.pairValue(rkp2, rjm)); }
						if (pairEnergies.get(k + 2, j - 1) < 32767) {
							if (freePositions[k + 1]) {
								if (freePositions[j]) {
									int userEnergy = bestBoth;
									if (isolatedPairs) {
										if (isClosingPair(k + 2, j - 1)) { userEnergy = leftPenalty + pairEnergies.get(k + 2, j - 1) + energyModel.pairValue(rkp2, rjm) + energyModel.bulgeEnergy(rkp2, rjm, rkp, false) + energyModel.bulgeEnergy(rjm, rkp2, rj, true); }
									}
									else {
										userEnergy = leftPenalty + pairEnergies.get(k + 2, j - 1) + energyModel.pairValue(rkp2, rjm) + energyModel.bulgeEnergy(rkp2, rjm, rkp, false) + energyModel.bulgeEnergy(rjm, rkp2, rj, true);
									}
									bestBoth = userEnergy;
								}

							}

						}
						if (bestBoth < foldEnergies[j]) {
							foldEnergiesBothDangles[j] = bestBoth;
							foldEnergies[j] = foldEnergiesBothDangles[j];
							traceSteps[j]= new TraceStep(k + 2, j - 1);
							coaxialBest = false;
						}
					}
				}

				// The raw rows are read directly in the inner coaxial scan, shortRows when
				// non-null.
				short[][] shortEnergies = pairEnergies.shortRows;
				int[][] intEnergies = pairEnergies.intRows;

				// two helices (k2, k) and (k + 1 or k + 2, j or j - 1) stacked coaxially
				for (int k2 = 0; k2 < k; ++k2) {
					// Only a negative prefix before k2 counts; for k2 = 0 there is no prefix.
					int E00 = k2 > 0 && foldEnergies[k2 - 1] < 0 ? foldEnergies[k2 - 1] : 0;
					E00 = k2 == 0 ? 0 : E00;
					// The same five helix energies as in fillColumn: (k2, k), (k+1, j), (k2+1, k),
					// (k+2, j) and (k+2, j−1).
					final int leftHelix = shortEnergies == null ? intEnergies[k2][k] : shortEnergies[k2][k];
					final int rightHelix = shortEnergies == null ? intEnergies[k + 1][j] : shortEnergies[k + 1][j];
					final int leftHelixShifted = shortEnergies == null ? intEnergies[k2 + 1][k] : shortEnergies[k2 + 1][k];
					final int rightHelixShifted = shortEnergies == null ? intEnergies[k + 2][j] : shortEnergies[k + 2][j];
					final int rightHelixInner = shortEnergies == null ? intEnergies[k + 2][j - 1] : shortEnergies[k + 2][j - 1];
					final byte r2 = residues[k2];
					final byte r2p = residues[k2 + 1];
					// The flush contact of (k2, k) with (k+1, j) needs no free positions.
					int Ainter = energyModel.terminalEnergy(leftBase, rkp, rj, r2);
					if (Ainter < 32767) {
						partitionModel.accumulateLeftDouble(k2, k, j, Ainter, pairTypes[r2][leftBase], pairTypes[rkp][rj]);
						if (leftHelix < 32767) {
							if (rightHelix < 32767) {
								int userEnergy = E00 + Ainter + leftHelix + rightHelix + pairTypes[r2][leftBase] + pairTypes[rkp][rj];
								if (userEnergy < foldEnergies[j]) {
									if (isolatedPairs) {
										if (isClosingPair(k2, k) && isClosingPair(k + 1, j)) {
											foldEnergies[j] = userEnergy;
											coaxialBest = true;
											traceback[j] = new CoaxialStack(k2, k, k + 1, j, k2, -1);
											traceback[j].setPairedIndex(-1);
											traceback[j].setMappedIndex(-1);
											traceback[j].setQuality(Ainter);
										}
									}
									else {
										foldEnergies[j] = userEnergy;
										coaxialBest = true;
										traceback[j] = new CoaxialStack(k2, k, k + 1, j, k2, -1);
										traceback[j].setPairedIndex(-1);
										traceback[j].setMappedIndex(-1);
										traceback[j].setQuality(Ainter);
									}
								}
							}
						}
					}
					Ainter = energyModel.terminalEnergyFull(leftBase, r2p, rkp, r2, rkp2, rj);
					if (Ainter < 32767) {
						// The mismatch stack with (k2+1, k) and (k+2, j) leaves k2 and k+1
						// unpaired, so both must be free.
						if (freePositions[k + 1]) {
							if (freePositions[k2]) {
								partitionModel.accumulateLeftDoubleC(k2 + 1, k, j, Ainter, pairTypes[r2p][leftBase], pairTypes[rkp2][rj]);
								if (leftHelixShifted < 32767) {
									if (rightHelixShifted < 32767) {
										int userEnergy = E00 + Ainter + leftHelixShifted + rightHelixShifted + pairTypes[r2p][leftBase] + pairTypes[rkp2][rj];
										if (userEnergy < foldEnergies[j]) {
											if (isolatedPairs) {
												if (isClosingPair(k2 + 1, k) && isClosingPair(k + 2, j)) {
													foldEnergies[j] = userEnergy;
													coaxialBest = true;
													traceback[j] = new CoaxialStack(k2 + 1, k, k + 2, j, k2, j);
													traceback[j].setPairedIndex(k + 1);
													traceback[j].setMappedIndex(k2);
													traceback[j].setQuality(Ainter);
												}
											}
											else {
												foldEnergies[j] = userEnergy;
												coaxialBest = true;
												traceback[j] = new CoaxialStack(k2 + 1, k, k + 2, j, k2, j);
												traceback[j].setPairedIndex(k + 1);
												traceback[j].setMappedIndex(k2);
												traceback[j].setQuality(Ainter);
											}
										}
									}
								}
							}
						}
					}

					Ainter = energyModel.terminalEnergyFull(rjm, rkp2, rj, rkp, r2, leftBase);
					if (Ainter < 32767) {
						// The mismatch stack with (k2, k) and (k+2, j−1) leaves k+1 and j
						// unpaired, so both must be free.
						if (freePositions[j]) {
							if (freePositions[k + 1]) {
								partitionModel.accumulateLeftDoubleB(k2, k, j, Ainter, pairTypes[r2][leftBase], pairTypes[rkp2][rjm]);
								if (leftHelix < 32767) {
									if (rightHelixInner < 32767) {
										int userEnergy = E00 + Ainter + leftHelix + rightHelixInner + pairTypes[r2][leftBase] + pairTypes[rkp2][rjm];
										if (userEnergy < foldEnergies[j]) {
											if (isolatedPairs) {
												if (isClosingPair(k2, k) && isClosingPair(k + 2, j - 1)) {
													foldEnergies[j] = userEnergy;
													coaxialBest = true;
													traceback[j] = new CoaxialStack(k2, k, k + 2, j - 1, k2, j);
													traceback[j].setPairedIndex(j);
													traceback[j].setMappedIndex(k + 1);
													traceback[j].setQuality(Ainter);
												}
											}
											else {
												foldEnergies[j] = userEnergy;
												coaxialBest = true;
												traceback[j] = new CoaxialStack(k2, k, k + 2, j - 1, k2, j);
												traceback[j].setPairedIndex(j);
												traceback[j].setMappedIndex(k + 1);
												traceback[j].setQuality(Ainter);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// traceback[j] is cleared when a single-helix candidate won last.
		if (!coaxialBest) { traceback[j] = null; }

		// j may stay unpaired and extend the best structure ending at j - 1
		if (j > 0) {
			// As in fillColumn, the column is inherited only when foldEnergies[j−1] is no greater.
			if (foldEnergies[j - 1] > foldEnergies[j]) { return; }
			// A j with a forced partner is never left unpaired by inheriting column j−1's trace.
			if (constraintPairs[j] > -1 && traceSteps[j - 1] != null) { return; }
			if (traceSteps[j - 1] == null) { return; }
			foldEnergies[j] = foldEnergies[j - 1];
			traceSteps[j] = traceSteps[j - 1];
		}
	}


    /**
     * Folding routines that pick the best split of an interval into two helices
     * and store the traceback data for it.
     */

    /**
     * Finds the best split of the interval into two helices.
     * Tries every split point k between i and j.
     * @param i interval start
     * @param j interval end
     * @param bestScore0 threshold below which the result is stored
     * @return candidate array or null
     */
    private int[] computeBestPair(int i, int j, int bestScore0) {
        if (RnaFolder.flowFlag) {
            return getGapTrace(i, j);
        } else if (cells[i * this.length + j] != null) {
            // A gap record already cached for (i, j) is returned instead of searching again. It
            // was stored only when its score beat the bound of the call that produced it.
            return getGapTrace(i, j);
        } else {
            // Search state: index and pk are the first helix, qi and qk the second, type1 the
            // stacking term, mid1 and candidateType the two unpaired positions (−1 for a flush
            // stack), and score1 the best total.
            int index = -1;
            int pk = -1;
            int qi = -1;
            int qk = -1;
            int mid1 = -1;
            int candidateType = -1;
            int score1 = 32767;
            int type1 = 0;
            short[][] triangularBasePairEnergies = pairEnergies.shortRows;
            int[][] costMatrix = pairEnergies.intRows;
            byte ii = this.residues[i];
            byte i1 = this.residues[i + 1];
            byte jj = this.residues[j];
            byte j1 = this.residues[j - 1];
            // getOffset is charged once per helix, hence contactCost*2 for the two stacked
            // helices.
            int contactCost = this.energyModel.getOffset();
            // loop over midpoints
            for(int k = i + 4; k <= j - 5; k++) {
                // the short table is used when present, otherwise the int table
                int ik = triangularBasePairEnergies == null ? costMatrix[i][k] : triangularBasePairEnergies[i][k];
                // The midpoint k runs from i+4 to j−5. For i = 0 and j = 20 that is k = 4..15, and
                // at k = 4 the helices tried are (0,4) with (5,20), (0,4) with (6,19), and (1,4)
                // with (6,20).
                int k1j = triangularBasePairEnergies == null ? costMatrix[k+1][j] : triangularBasePairEnergies[k+1][j];
                int k2j1 = triangularBasePairEnergies == null ? costMatrix[k+2][j-1] : triangularBasePairEnergies[k+2][j-1];
                int i1k = triangularBasePairEnergies == null ? costMatrix[i+1][k] : triangularBasePairEnergies[i+1][k];
                int k2j = triangularBasePairEnergies == null ? costMatrix[k+2][j] : triangularBasePairEnergies[k+2][j];
                byte kk = this.residues[k];
                byte k1 = this.residues[k + 1];
                byte k2 = this.residues[k + 2];
                // (ik)(k1j)
                int s = energyModel.terminalEnergy(kk, k1, jj, ii);
                // Flush stack: (i, k) sits directly on (k+1, j). Every finite contact is passed to
                // partitionModel before the feasibility test.
                if(s < 32767) {
                    partitionModel.accumulateFPair(i,j,k, s, this.pairTypes[ii][kk], this.pairTypes[k1][jj]);
                    if(ik < 32767 && k1j < 32767) {
                        int split = ik+k1j+this.pairTypes[ii][kk]+
                            this.pairTypes[k1][jj]+contactCost*2+s;
                        // The strict < keeps the first k found on ties. With isolatedPairs set,
                        // both helices must be closing pairs.
                        if(split < score1
                                && (!this.isolatedPairs || (this.isClosingPair(i, k) && this.isClosingPair(k+1, j)))) {
                            index = i;
                            pk = k;
                            qi = k + 1;
                            qk = j;
                            type1 = s;
                            mid1 = -1;
                            candidateType = -1;
                            score1 = split;
                        }
                    }
                }

                // (ik)(k2j1)
                // [k1] and [j] unpaired
                s = this.energyModel.terminalEnergyFull(j1, k2, jj, k1, ii, kk);
                // Mismatch stack with k+1 and j unpaired; the second helix is (k+2, j−1).
                if(s < 32767) {
                    partitionModel.accumulateFPairC(i,j,k, s, this.pairTypes[ii][kk], this.pairTypes[k2][j1]);
                    if(ik < 32767 && k2j1 < 32767) {
                        int split = ik+k2j1+this.pairTypes[ii][kk]+
                                        this.pairTypes[k2][j1]+contactCost*2+s;
                        if(split < score1
                                && (!this.isolatedPairs || (this.isClosingPair(i, k) && this.isClosingPair(k+2, j-1)))) {
                            index = i;
                            pk = k;
                            qi = k + 2;
                            qk = j - 1;
                            type1 = s;
                            mid1 = k + 1;
                            candidateType = j;
                            score1 = split;
                        }
                    }
                }

                // (i1k)(k2j)
                // [i] and [k1] unpaired
                s = this.energyModel.terminalEnergyFull(kk, i1, k1, ii, k2, jj);
                // Mismatch stack with i and k+1 unpaired; the first helix is (i+1, k).
                if(s < 32767) {
                    partitionModel.accumulateFPairB(i,j,k, s,
                        this.pairTypes[i1][kk], this.pairTypes[k2][jj]);
                    if(i1k < 32767 && k2j < 32767) {
                        int split = i1k+k2j+this.pairTypes[i1][kk]+
                            this.pairTypes[k2][jj]+contactCost*2+s;
                        if(split < score1
                                && (!this.isolatedPairs || (this.isClosingPair(i+1, k) && this.isClosingPair(k+2, j)))) {
                            index = i + 1;
                            pk = k;
                            qi = k + 2;
                            qk = j;
                            type1 = s;
                            mid1 = i;
                            candidateType = k + 1;
                            score1 = split;
                        }
                    }
                }
                if(RnaFolder.flowFlag) break;
            }

            int[] candidate = null;

            // convert winning candidate into array
            if(RnaFolder.flowFlag || (score1 < 32767)) {
                int j1x = RnaFolder.flowFlag?0:8;
                candidate = new int[RnaFolder.flowFlag?0:j1x];
                // Record layout: score, first helix, second helix, stacking term, then the two
                // unpaired positions. traceRange and traceStackedPair read it back in this order.
                candidate[0] = score1;
                candidate[1] = index;
                candidate[2] = pk;
                candidate[3] = qi;
                candidate[4] = qk;
                candidate[5] = type1;
                candidate[6] = mid1;
                candidate[7] = candidateType;
                // register with energymatrix only if under threshold
                if(RnaFolder.flowFlag || (score1 < bestScore0)) {
                    // Only a score below bestScore0 is cached. A worse candidate is still
                    // returned, but a later call for (i, j) searches again.
                    setGapTrace(i, j, candidate);
                }
            }

            // Null when no midpoint gave a feasible pair of helices; nothing is cached then.
            return candidate;
        }
    }

    /**
     * Same search as computeBestPair, except that each dangle form is only considered where
     * unpairedFlags lets both of its unpaired positions stay unpaired. Cached results are read
     * through getGapTrace.
     */
    protected int[] computeBestPairConstrained(int i, int j, int bestScore0) {
        if(RnaFolder.flowFlag) {
            return this.getPairTrace(i, j);
        } else if(this.cells[i*this.length + j] != null) {
            // A cached gap record is shared with computeBestPair, since both store through
            // setGapTrace.
            return this.getGapTrace(i, j);
        } else {
            int index = -1;
            int pk = -1;
            int qi = -1;
            int qk = -1;
            int mid1 = -1;
            int candidateType = -1;
            int score1 = 32767;
            int type1 = 0;
            short[][] triangularBasePairEnergies = pairEnergies.shortRows;
            int[][] costMatrix = pairEnergies.intRows;
            byte ii = this.residues[i];
            byte i1 = this.residues[i + 1];
            byte jj = this.residues[j];
            byte j1 = this.residues[j - 1];
            int contactCost = this.energyModel.getOffset();
            // loop over midpoints
            for(int k = i + 4; k <= j - 5; k++) {
                // the short table is used when present, otherwise the int table
                int ik = triangularBasePairEnergies == null ? costMatrix[i][k] : triangularBasePairEnergies[i][k];
                int k1j = triangularBasePairEnergies == null ? costMatrix[k+1][j] : triangularBasePairEnergies[k+1][j];
                int k2j1 = triangularBasePairEnergies == null ? costMatrix[k+2][j-1] : triangularBasePairEnergies[k+2][j-1];
                int i1k = triangularBasePairEnergies == null ? costMatrix[i+1][k] : triangularBasePairEnergies[i+1][k];
                int k2j = triangularBasePairEnergies == null ? costMatrix[k+2][j] : triangularBasePairEnergies[k+2][j];
                byte kk = this.residues[k];
                byte k1 = this.residues[k + 1];
                byte k2 = this.residues[k + 2];
                // (ik)(k1j)
                int s = energyModel.terminalEnergy(kk, k1, jj, ii);
                if(s < 32767) {
                    partitionModel.accumulateFPair(i,j,k, s, this.pairTypes[ii][kk], this.pairTypes[k1][jj]);
                    if(ik < 32767 && k1j < 32767) {
                        int split = ik+k1j+this.pairTypes[ii][kk]+
                            this.pairTypes[k1][jj]+contactCost*2+s;
                        if(split < score1
                                && (!this.isolatedPairs || (this.isClosingPair(i, k) && this.isClosingPair(k+1, j)))) {
                            index = i;
                            pk = k;
                            qi = k + 1;
                            qk = j;
                            type1 = s;
                            mid1 = -1;
                            candidateType = -1;
                            score1 = split;
                        }
                    }
                }

                // (ik)(k2j1)
                // [k1] and [j] unpaired, only where both may stay unpaired
                s = this.energyModel.terminalEnergyFull(j1, k2, jj, k1, ii, kk);
                // Both the partition term and the candidate are skipped when j or k+1 may not stay
                // unpaired.
                if(s < 32767 && this.freePositions[j] && this.freePositions[k+1]) {
                    partitionModel.accumulateFPairC(i,j,k, s, this.pairTypes[ii][kk], this.pairTypes[k2][j1]);
                    if(ik < 32767 && k2j1 < 32767) {
                        int split = ik+k2j1+this.pairTypes[ii][kk]+
                                        this.pairTypes[k2][j1]+contactCost*2+s;
                        if(split < score1
                                && (!this.isolatedPairs || (this.isClosingPair(i, k) && this.isClosingPair(k+2, j-1)))) {
                            index = i;
                            pk = k;
                            qi = k + 2;
                            qk = j - 1;
                            type1 = s;
                            mid1 = k + 1;
                            candidateType = j;
                            score1 = split;
                        }
                    }
                }

                // (i1k)(k2j)
                // [i] and [k1] unpaired, only where both may stay unpaired
                s = this.energyModel.terminalEnergyFull(kk, i1, k1, ii, k2, jj);
                // Both the partition term and the candidate are skipped when i or k+1 may not stay
                // unpaired.
                if(s < 32767 && this.freePositions[k+1] && this.freePositions[i]) {
                    partitionModel.accumulateFPairB(i,j,k, s,
                            this.pairTypes[i1][kk], this.pairTypes[k2][jj]);
                    if(i1k < 32767 && k2j < 32767) {
                        int split = i1k+k2j+this.pairTypes[i1][kk]+
                                this.pairTypes[k2][jj]+contactCost*2+s;
                        if(split < score1
                                && (!this.isolatedPairs || (this.isClosingPair(i+1,k) && this.isClosingPair(k+2,j)))) {
                            index = i + 1;
                            pk = k;
                            qi = k + 2;
                            qk = j;
                            type1 = s;
                            mid1 = i;
                            candidateType = k + 1;
                            score1 = split;
                        }
                    }
                }
                if(RnaFolder.flowFlag) break;
            }

            int[] candidate = null;

            // convert winning candidate into array
            if(RnaFolder.flowFlag || score1 < 32767) {
                int j1x = RnaFolder.flowFlag ? 0 : 8;
                candidate = new int[RnaFolder.flowFlag ? 0 : j1x];
                candidate[0] = score1;
                candidate[1] = index;
                candidate[2] = pk;
                candidate[3] = qi;
                candidate[4] = qk;
                candidate[5] = type1;
                candidate[6] = mid1;
                candidate[7] = candidateType;
                // register with energymatrix only if under threshold
                if(RnaFolder.flowFlag || score1 < bestScore0) {
                    setGapTrace(i, j, candidate);
                }
            }
            // Null when nothing feasible was found, with the same caching rule as computeBestPair.
            return candidate;
        }
    }

    /**
     * RNA folder that keeps the trace records of the pair and gap cells of its
     * dynamic programming matrix. An energy of 32767 marks an infeasible entry.
     */
  /**
   * Holds the optimal decomposition of a specific subsequence.
   * <p>
   * The record is stored as an integer array; its entries are also unpacked
   * into fields.
   */
  public static class CandidateRecord {
    /**
     * The meaning of the slots depends on the table. In gap records (cells), i..jl and jr..ir are
     * the two stacked helices; in pair records (pairTraces), i and jl are the closing pair and jr
     * and ir the branch. In both, j is the stacking term and lowi and highj are the unpaired
     * stacking positions, or −1.
     */
    protected final int cost;

    protected final int i;

    protected final int jl;

    protected final int jr;

    protected final int ir;

    protected final int j;

    protected final int lowi;

    protected final int highj;

    protected final int data[];

    /**
     * Extracts the optimal sub-configuration
     * <code>&lt;cost,i,jl,jr,ir,j,lowi,highj&gt;</code> from the given integer
     * array.
     * 
     * @param rec
     *                trace record where the sub-configuration is stored
     */
    public CandidateRecord(int rec[]) {
      i = rec[1];
      jl = rec[2];
      jr = rec[3];
      ir = rec[4];
      cost = rec[0];
      j = rec[5];
      lowi = rec[6];
      highj = rec[7];

      // data keeps the array that was passed in, not a copy. getPairTrace and getGapTrace return
      // this same array.
      data = rec;
    }
  }


  /**
   * Counterpart of computeBestPair for a range x..y with x above y, which runs from x to the
   * sequence end and continues from 0 to y. It tries the same three stackings at each split l. The
   * first scan splits after x, so the left helix x..l is ordinary and the right helix crosses the
   * ends; the second splits before y, so the left helix crosses the ends. Records are cached and
   * returned like computeBestPair's.
   */
  private int[] computeCell(int x, int y, int max) {
    // With x = length−1 and y = 0 there is no room for two helices.
    if (x == length - 1 && y == 0) {
      return null;
    }
    // A non-null cells entry means the range was already searched with a stored result.
    if (cells[x * length + y] == null) {
      int bestI = -1, bestJl = -1, bestJr = -1, bestIr = -1, bestL = -1, bestR = -1;
      int totalCost = 32767;
      int bestJ = 0;

      short[][] shortCosts = pairEnergies.shortRows;
      int[][] intCosts = pairEnergies.intRows;

      // Only refreshed while l + 2 lies inside the sequence; otherwise the
      // previous values are kept.
      int outerRightCost = 32767;
      // outerLeftCost goes with the (x+1, l), (l+2, y) stacking and outerRightCost with the (x,
      // l), (l+2, y−1) stacking.
      int outerLeftCost = 32767;

      byte currentBaseType = residues[x];
      byte currentMatchingBase = residues[y];

      // The multiloop offset is charged once per helix, twice in every cost below.
      int multiloopCost = energyModel.getOffset();

      // Split points after x
      for (int l = x + 4; l < length - 1; l++) {
        byte nextBase = residues[x + 1];
        int inner = shortCosts == null ? intCosts[x][l] : shortCosts[x][l];
        int outer = shortCosts == null ? intCosts[l + 1][y] : shortCosts[l + 1][y];
        if (l + 2 < length) {
          if (y > 0) {
            outerRightCost = shortCosts == null ? intCosts[l + 2][y - 1] : shortCosts[l + 2][y - 1];
          }
          outerLeftCost = shortCosts == null ? intCosts[l + 2][y] : shortCosts[l + 2][y];
        }
        int innerLeft = shortCosts == null ? intCosts[x + 1][l] : shortCosts[x + 1][l];

        byte residue2 = residues[l];
        byte residue3 = residues[l + 1];

        // Pairs (x,l) and (l+1,y) stacked directly
        int innHelixCost = energyModel.terminalEnergy(residue2, residue3, currentMatchingBase, currentBaseType);
        // Every finite contact goes to partitionModel, whether or not both helix energies are
        // feasible.
        if (innHelixCost < 32767) {
          partitionModel.accumulateFPair(x, y, l, innHelixCost, pairTypes[currentBaseType][residue2],
              pairTypes[residue3][currentMatchingBase]);
          if (inner < 32767 && outer < 32767) {
            int cost = inner + outer + pairTypes[currentBaseType][residue2] + pairTypes[residue3][currentMatchingBase]
                + 2 * multiloopCost + innHelixCost;
            // isClosingPair is asked for the ordinary helix and isLeftEnd for the one that crosses
            // the sequence ends. In the second scan the roles swap.
            if (cost < totalCost && (!isolatedPairs || (isClosingPair(x, l) && isLeftEnd(l + 1, y)))) {
              totalCost = cost;
              bestI = x;
              bestJl = l;
              bestJr = l + 1;
              bestIr = y;
              bestJ = innHelixCost;
              bestL = -1;
              bestR = -1;
            }
          }
        }

        // The two mismatch forms need l+2 inside the sequence.
        if (l + 2 < length) {
          byte residue4 = residues[l + 2];

          // Pairs (x,l) and (l+2,y-1), leaving l+1 and y unpaired
          if (y > 0) {
            // y−1 ends the right helix, with y left unpaired.
            byte prevMatchingBase = residues[y - 1];
            int rightCost = energyModel.terminalEnergyFull(prevMatchingBase, residue4, currentMatchingBase, residue3,
                currentBaseType, residue2);
            if (rightCost < 32767) {
              partitionModel.accumulateFPairC(x, y, l, rightCost, pairTypes[currentBaseType][residue2],
                  pairTypes[residue4][prevMatchingBase]);
              if (inner < 32767 && outerRightCost < 32767) {
                int cost = inner + outerRightCost + pairTypes[currentBaseType][residue2]
                    + pairTypes[residue4][prevMatchingBase] + 2 * multiloopCost + rightCost;
                if (cost < totalCost
                    && (!isolatedPairs || (isClosingPair(x, l) && isLeftEnd(l + 2, y - 1)))) {
                  totalCost = cost;
                  bestI = x;
                  bestJl = l;
                  bestJr = l + 2;
                  bestIr = y - 1;
                  bestL = Math.min(l + 1, y);
                  bestR = Math.max(l + 1, y);
                  bestJ = rightCost;
                }
              }
            }
          }

          // Pairs (x+1,l) and (l+2,y), leaving x and l+1 unpaired
          if (x < length - 1) {
            // x+1 starts the left helix, with x left unpaired; in this scan x is always below
            // length−5.
            int leftCost = energyModel.terminalEnergyFull(residue2, nextBase, residue3, currentBaseType, residue4,
                currentMatchingBase);
            if (leftCost < 32767) {
              partitionModel.accumulateFPairB(x, y, l, leftCost, pairTypes[nextBase][residue2],
                  pairTypes[residue4][currentMatchingBase]);
              if (innerLeft < 32767 && outerLeftCost < 32767) {
                int cost = innerLeft + outerLeftCost + pairTypes[nextBase][residue2]
                    + pairTypes[residue4][currentMatchingBase] + 2 * multiloopCost + leftCost;
                if (cost < totalCost
                    && (!isolatedPairs || (isClosingPair(x + 1, l) && isLeftEnd(l + 2, y)))) {
                  totalCost = cost;
                  bestI = x + 1;
                  bestJl = l;
                  bestJr = l + 2;
                  bestIr = y;
                  bestL = Math.min(l + 1, x);
                  bestR = Math.max(l + 1, x);
                  bestJ = leftCost;
                }
              }
            }
          }
        }
      }

      // Split points before y, wrapping around the end of the sequence
      for (int l = 0; l < y - 4; l++) {
        // l runs below y−4, so (l+1, y) encloses at least three positions, while (x, l) crosses
        // the sequence ends.
        int inner = shortCosts == null ? intCosts[x][l] : shortCosts[x][l];
        int outer = shortCosts == null ? intCosts[l + 1][y] : shortCosts[l + 1][y];
        int outerRight = shortCosts == null ? intCosts[l + 2][y - 1] : shortCosts[l + 2][y - 1];
        int innerLeft;
        // With x at the last position there is no x+1 helix, so that candidate is marked
        // infeasible.
        if (x < length - 1) {
          innerLeft = shortCosts == null ? intCosts[x + 1][l] : shortCosts[x + 1][l];
        } else {
          innerLeft = 32767;
        }
        int outerLeft = shortCosts == null ? intCosts[l + 2][y] : shortCosts[l + 2][y];

        byte residue2 = residues[l];
        byte residue3 = residues[l + 1];
        byte residue4 = residues[l + 2];

        // Pairs (x,l) and (l+1,y) stacked directly
        int innHelixCost = energyModel.terminalEnergy(residue2, residue3, currentMatchingBase, currentBaseType);
        if (innHelixCost < 32767) {
          partitionModel.accumulateFPair(x, y, l, innHelixCost, pairTypes[currentBaseType][residue2],
              pairTypes[residue3][currentMatchingBase]);
          if (inner < 32767 && outer < 32767) {
            int cost = inner + outer + pairTypes[currentBaseType][residue2] + pairTypes[residue3][currentMatchingBase]
                + 2 * multiloopCost + innHelixCost;
            // Here isLeftEnd checks the crossing helix (x, l) and isClosingPair the ordinary (l+1,
            // y).
            if (cost < totalCost && (!isolatedPairs || (isLeftEnd(x, l) && isClosingPair(l + 1, y)))) {
              totalCost = cost;
              bestI = x;
              bestJl = l;
              bestJr = l + 1;
              bestIr = y;
              bestJ = innHelixCost;
              bestL = -1;
              bestR = -1;
            }
          }
        }

        // Pairs (x,l) and (l+2,y-1), leaving l+1 and y unpaired
        if (y > 0) {
          byte prevMatchingBase = residues[y - 1];
          int rightCost = energyModel.terminalEnergyFull(prevMatchingBase, residue4, currentMatchingBase, residue3,
              currentBaseType, residue2);
          if (rightCost < 32767) {
            partitionModel.accumulateFPairC(x, y, l, rightCost, pairTypes[currentBaseType][residue2],
                pairTypes[residue4][prevMatchingBase]);
            if (inner < 32767 && outerRight < 32767) {
              int cost = inner + outerRight + pairTypes[currentBaseType][residue2]
                  + pairTypes[residue4][prevMatchingBase] + 2 * multiloopCost + rightCost;
              if (cost < totalCost
                  && (!isolatedPairs || (isLeftEnd(x, l) && isClosingPair(l + 2, y - 1)))) {
                totalCost = cost;
                bestI = x;
                bestJl = l;
                bestJr = l + 2;
                bestIr = y - 1;
                bestL = Math.min(l + 1, y);
                bestR = Math.max(l + 1, y);
                bestJ = rightCost;
              }
            }
          }
        }

        // Pairs (x+1,l) and (l+2,y), leaving x and l+1 unpaired
        if (x < length - 1) {
          byte nextBase = residues[x + 1];
          int leftCost = energyModel.terminalEnergyFull(residue2, nextBase, residue3, currentBaseType, residue4,
              currentMatchingBase);
          if (leftCost < 32767) {
            partitionModel.accumulateFPairB(x, y, l, leftCost, pairTypes[nextBase][residue2],
                pairTypes[residue4][currentMatchingBase]);
            if (innerLeft < 32767 && outerLeft < 32767) {
              int cost = innerLeft + outerLeft + pairTypes[nextBase][residue2]
                  + pairTypes[residue4][currentMatchingBase] + 2 * multiloopCost + leftCost;
              if (cost < totalCost
                  && (!isolatedPairs || (isLeftEnd(x + 1, l) && isClosingPair(l + 2, y)))) {
                totalCost = cost;
                bestI = x + 1;
                bestJl = l;
                bestJr = l + 2;
                bestIr = y;
                bestL = Math.min(l + 1, x);
                bestR = Math.max(l + 1, x);
                bestJ = leftCost;
              }
            }
          }
        }
      }

      // No feasible split: null is returned and nothing is cached, so a later call searches again.
      if (totalCost >= 32767) {
        return null;
      }
      // Same layout as computeBestPair's record.
      int[] traceData = new int[8];
      traceData[0] = totalCost;
      traceData[1] = bestI;
      traceData[2] = bestJl;
      traceData[3] = bestJr;
      traceData[4] = bestIr;
      traceData[5] = bestJ;
      traceData[6] = bestL;
      traceData[7] = bestR;
      // Cached only when below max, the caller's current range value.
      if (totalCost < max) {
        setGapTrace(x, y, traceData);
      }
      return traceData;
    }
    // Reached only when a record is cached; the stored record is returned whatever max is.
    return getGapTrace(x, y);
  }

  /**
   * Returns the optimal sub-configuration
   * <code>&lt;cost,i,jl,jr,ir,j,lowi,highj&gt;</code> for the given candidate
   * position.
   * 
   * @param i
   *                start position
   * @param j
   *                end position
   * @return trace data for the candidate at the given position, or
   *         <code>null</code> if none is stored
   */
  protected int[] getPairTrace(int i, int j) {
    // Flat index i*length+j, the same as the other per-pair arrays.
    if (pairTraces[i * length + j] == null) {
      return null;
    }
    return pairTraces[i * length + j].data;
  }

  /**
   * Set optimal sub-configuration data for the given candidate position.
   * 
   * @param i
   *                candidate start position
   * @param j
   *                candidate end position
   * @param trace
   *                optimal trace to set for the candidate
   */
  protected void setPairTrace(int i, int j, int trace[]) {
    // Replaces any earlier record for (i, j).
    pairTraces[i * length + j] = new CandidateRecord(trace);
  }

  /**
   * Returns the optimal sub-configuration
   * <code>&lt;cost,i,jl,jr,ir,j,lowi,highj&gt;</code> for the given gap
   * position.
   * 
   * @param i
   *                start position
   * @param j
   *                end position
   * @return trace data for the gap at the given position, or
   *         <code>null</code> if none is stored
   */
  protected int[] getGapTrace(int i, int j) {
    // Null means either never searched or searched with no cached result.
    if (cells[i * length + j] == null) {
      return null;
    }
    return cells[i * length + j].data;
  }

  /**
   * Set optimal sub-configuration data for the given gap position.
   * 
   * @param i
   *                gap start position
   * @param j
   *                gap end position
   * @param trace
   *                optimal trace to set for the gap
   */
  protected void setGapTrace(int i, int j, int trace[]) {
    // Also marks (i, j) as done for computeBestPair, computeBestPairConstrained and computeCell,
    // which afterwards return this record unchanged.
    cells[i * length + j] = new CandidateRecord(trace);
  }


    /**
     * {@inheritDoc}
     */
    @Override
    public int computeMultiLoop(final int l, final int m, final int bestValue) {

        /* reuse a previously computed element */
        MultiLoopMinimumRnaStructureElement res = this.getMultiLoopTrace(l, m);

        // Nothing is cached for (l, m), so the best multiloop closed by (l, m) is computed. The
        // cases without a branch read positionStates for the inner range l+1..m−1, optionally
        // shortened by a dangling base at each end. The branch cases put a helix right next to the
        // closing pair, coaxially stacked on it, and take the rest of the loop from
        // multiLoopEnergies.
        if (res == null) {

            /* compute minimum energy; Short.MAX_VALUE marks an impossible state */

            int bestE = Short.MAX_VALUE, bestTrace_i = -1, bestTrace_jj = -1, bestTrace_mm = -1;
            final byte nbi = residues[l];
            final byte nbj = residues[m];
            final byte fwdType = pairTypes[nbi][nbj];

            /* no dangling base on the closing pair */ {
                partitionModel.addClosingTerm(l, m, fwdType);
                // Entry [0] is the range energy and entry [1] is passed to the trace element as
                // the split value.
                if (positionStates[l + 1][m - 1][0] < Short.MAX_VALUE) {
                    bestE = positionStates[l + 1][m - 1][0];
                    bestTrace_i = l + 1;
                    bestTrace_jj = positionStates[l + 1][m - 1][1];
                    bestTrace_mm = m - 1;
                }
            }

            final byte nb_lp1 = residues[l + 1];

            /* dangling base on the left, multi-loop on the rest */ {
                // ttlE is formed before the feasibility test but used only when the range energy
                // is finite.
                final int ttlE = positionStates[l + 2][m - 1][0] + energyModel.bulgeEnergy(nbi, nbj, nb_lp1, true);
                partitionModel.addClosingTermLeftShift(l, m, fwdType);
                if (positionStates[l + 2][m - 1][0] < Short.MAX_VALUE) {
                    if (ttlE < bestE) {
                        bestE = ttlE;
                        bestTrace_i = l + 2;
                        bestTrace_jj = positionStates[l + 2][m - 1][1];
                        bestTrace_mm = m - 1;
                    }
                }
            }

            final byte nb_mm1 = residues[m - 1];

            /* dangling base on the right, multi-loop on the rest */
            {
                final int ttlE = positionStates[l + 1][m - 2][0] + energyModel.bulgeEnergy(nbj, nbi, nb_mm1, false);
                partitionModel.addClosingTermRightShift(l, m, fwdType);
                if (positionStates[l + 1][m - 2][0] < Short.MAX_VALUE) {
                    if (ttlE < bestE) {
                        bestE = ttlE;
                        bestTrace_i = l + 1;
                        bestTrace_jj = positionStates[l + 1][m - 2][1];
                        bestTrace_mm = m - 2;
                    }
                }
            }

            /* dangling bases on both sides */
            {
                final int ttlE = positionStates[l + 2][m - 2][0] + energyModel.bulgeEnergy(nbi, nbj, nb_lp1, true) // left stacking
                        + energyModel.bulgeEnergy(nbj, nbi, nb_mm1, false); // right stacking
                partitionModel.addClosingTermBothShifts(l, m, fwdType);
                if (positionStates[l + 2][m - 2][0] < Short.MAX_VALUE) {
                    if (ttlE < bestE) {
                        bestE = ttlE;
                        bestTrace_i = l + 2;
                        bestTrace_jj = positionStates[l + 2][m - 2][1];
                        bestTrace_mm = m - 2;
                    }
                }
            }

            // best branch closing the multi-loop next to the closing pair, with its dangling bases
            int bestBranch_i = -1, bestBranch_j = -1, bestDangle_l = -1, bestDangle_r = -1, bestBranchE = Short.MAX_VALUE;
            // One branch offset is charged for the stacked branch. The closing pair's own offset
            // is added at the end.
            final int ed = energyModel.getOffset(); // base multi-loop energy
            // insideStB gates pair energies and insideStA multiloop-range energies; the values
            // themselves are then read with get().
            final short[][] insideStB = pairEnergies.shortRows;
            final short[][] insideStA = multiLoopEnergies.shortRows;
            {
                // k runs from l+2 to m−3 and marks where the stacked branch ends or starts.
                int k = l + 2;
                while (k < m - 2) {
                    final byte nb_k = residues[k];

                    /* branch l+1 .. k, rest of the loop k+1 .. m-1 */
                    int v = energyModel.terminalEnergy(nbi, nb_lp1, nb_k, nbj);
                    // Branch (l+1, k) flush on the closing pair. It costs its pair energy and
                    // terminal value, the range k+1..m−1, one offset and the stacking term.
                    if (v < Short.MAX_VALUE) {
                        partitionModel.addInteriorLeft(l, m, k, v, pairTypes[nb_lp1][nb_k], fwdType);
                        if (insideStB[l + 1][k] < Short.MAX_VALUE) {
                            if (insideStA[k + 1][m - 1] < Short.MAX_VALUE) {
                                final int ttlE = pairEnergies.get(l + 1, k) + pairTypes[nb_lp1][nb_k]
                                        + multiLoopEnergies.get(k + 1, m - 1) + ed + v;
                                if (ttlE < bestE) {
                                    // The isolatedPairs check comes after the energy test, so a
                                    // rejected branch leaves every best value as it was.
                                    if (!isolatedPairs || isClosingPair(l + 1, k)) { // minimization accepted
                                        bestE = ttlE;
                                        bestBranchE = v;
                                        bestBranch_i = l + 1;
                                        bestBranch_j = k;
                                        bestTrace_i = k + 1;
                                        bestTrace_mm = m - 1;
                                        bestDangle_l = -1;
                                        bestDangle_r = -1;
                                    }
                                }
                            }
                        }
                    }

                    /* branch k .. m-1, rest of the loop l+1 .. k-1 */
                    v = energyModel.terminalEnergy(nbi, nb_k, nb_mm1, nbj);
                    // Branch (k, m−1) flush on the closing pair from the inside end, with the
                    // range l+1..k−1 before it.
                    if (v < Short.MAX_VALUE) {
                        partitionModel.addInteriorRight(l, m, k, v, pairTypes[nb_k][nb_mm1], fwdType);
                        if (insideStA[l + 1][k - 1] < Short.MAX_VALUE) {
                            if (insideStB[k][m - 1] < Short.MAX_VALUE) {
                                final int ttlE = pairEnergies.get(k, m - 1) + pairTypes[nb_k][nb_mm1]
                                        + multiLoopEnergies.get(l + 1, k - 1) + ed + v;
                                if (ttlE < bestE) {
                                    if (!isolatedPairs || isClosingPair(k, m - 1)) { // minimization accepted
                                        bestE = ttlE;
                                        bestBranchE = v;
                                        bestBranch_i = k;
                                        bestBranch_j = m - 1;
                                        bestTrace_i = l + 1;
                                        bestTrace_mm = k - 1;
                                        bestDangle_l = -1;
                                        bestDangle_r = -1;
                                    }
                                }
                            }
                        }
                    }

                    /* branch l+2 .. k with dangling bases l+1 and k+1, rest of the loop k+2 .. m-1 */
                    final byte nb_lp2 = residues[l + 2];
                    // The mismatch forms take terminalEnergyFull over the six residues around the
                    // contact; each records its two unpaired positions as the dangles.
                    v = energyModel.terminalEnergyFull(nb_k, nb_lp2, residues[k + 1], nb_lp1, nbj, nbi);
                    if (v < Short.MAX_VALUE) {
                        partitionModel.addInteriorShift(l, m, k, v, pairTypes[nb_lp2][nb_k], fwdType);
                        if (insideStB[l + 2][k] < Short.MAX_VALUE) {
                            if (insideStA[k + 2][m - 1] < Short.MAX_VALUE) {
                                final int ttlE = pairEnergies.get(l + 2, k) + pairTypes[nb_lp2][nb_k]
                                        + multiLoopEnergies.get(k + 2, m - 1) + ed + v;
                                if (ttlE < bestE) {
                                    if (!isolatedPairs || isClosingPair(l + 2, k)) { // minimization accepted
                                        bestE = ttlE;
                                        bestBranchE = v;
                                        bestBranch_i = l + 2;
                                        bestBranch_j = k;
                                        bestTrace_i = k + 2;
                                        bestTrace_mm = m - 1;
                                        bestDangle_l = l + 1;
                                        bestDangle_r = k + 1;
                                    }
                                }
                            }
                        }
                    }

                    /* branch k .. m-2 with dangling bases k-1 and m-1, rest of the loop l+1 .. k-2 */
                    final byte nb_mm2 = residues[m - 2];
                    final byte nb_km1 = residues[k - 1];
                    // In this form both unpaired positions are on the right side of the loop: k−1
                    // and m−1.
                    v = energyModel.terminalEnergyFull(nb_mm2, nb_k, nb_mm1, nb_km1, nbj, nbi);
                    if (v < Short.MAX_VALUE) {
                        partitionModel.addInteriorPairA(l, m, k, v, pairTypes[nb_k][nb_mm2], fwdType);
                        if (insideStA[l + 1][k - 2] < Short.MAX_VALUE) {
                            if (insideStB[k][m - 2] < Short.MAX_VALUE) {
                                final int ttlE = pairEnergies.get(k, m - 2) + pairTypes[nb_k][nb_mm2]
                                        + multiLoopEnergies.get(l + 1, k - 2) + ed + v;
                                if (ttlE < bestE) {
                                    if (!isolatedPairs || isClosingPair(k, m - 2)) { // minimization accepted
                                        bestE = ttlE;
                                        bestBranchE = v;
                                        bestBranch_i = k;
                                        bestBranch_j = m - 2;
                                        bestTrace_i = l + 1;
                                        bestTrace_mm = k - 2;
                                        bestDangle_l = k - 1;
                                        bestDangle_r = m - 1;
                                    }
                                }
                            }
                        }
                    }

                    /* branch l+2 .. k with dangling bases l+1 and m-1, rest of the loop k+1 .. m-2 */
                    v = energyModel.terminalEnergyFull(nbi, nbj, nb_lp1, nb_mm1, nb_lp2, nb_k);
                    // Here l+1 and m−1, the bases next to the closing pair, are both unpaired
                    // around the branch (l+2, k).
                    if (v < Short.MAX_VALUE) {
                        partitionModel.addInteriorShiftB(l, m, k, v, pairTypes[nb_k][nb_lp2], fwdType);
                        if (insideStB[l + 2][k] < Short.MAX_VALUE) {
                            if (insideStA[k + 1][m - 2] < Short.MAX_VALUE) {
                                final int ttlE = pairEnergies.get(l + 2, k) + pairTypes[nb_k][nb_lp2]
                                        + multiLoopEnergies.get(k + 1, m - 2) + ed + v;
                                if (ttlE < bestE) {
                                    if (!isolatedPairs || isClosingPair(l + 2, k)) { // minimization accepted
                                        bestE = ttlE;
                                        bestBranchE = v;
                                        bestBranch_i = l + 2;
                                        bestBranch_j = k;
                                        bestTrace_i = k + 1;
                                        bestTrace_mm = m - 2;
                                        bestDangle_l = l + 1;
                                        bestDangle_r = m - 1;
                                    }
                                }
                            }
                        }
                    }

                    /* branch k .. m-2 with dangling bases l+1 and m-1, rest of the loop l+2 .. k-1 */
                    v = energyModel.terminalEnergyFull(nbi, nbj, nb_lp1, nb_mm1, nb_k, nb_mm2);
                    // Same unpaired bases l+1 and m−1, around the branch (k, m−2). This form reads
                    // getOffset() directly in place of ed.
                    if (v < Short.MAX_VALUE) {
                        partitionModel.addInteriorPairB(l, m, k, v, pairTypes[nb_k][nb_mm2], fwdType);
                        if (insideStA[l + 2][k - 1] < Short.MAX_VALUE) {
                            if (insideStB[k][m - 2] < Short.MAX_VALUE) {
                                final int ttlE = pairEnergies.get(k, m - 2) + pairTypes[nb_k][nb_mm2]
                                        + multiLoopEnergies.get(l + 2, k - 1) + energyModel.getOffset() + v;
                                if (ttlE < bestE) {
                                    if (!isolatedPairs || isClosingPair(k, m - 2)) { // minimization accepted
                                        bestE = ttlE;
                                        bestBranchE = v;
                                        bestBranch_i = k;
                                        bestBranch_j = m - 2;
                                        bestTrace_i = l + 2;
                                        bestTrace_mm = k - 1;
                                        bestDangle_l = l + 1;
                                        bestDangle_r = m - 1;
                                    }
                                }
                            }
                        }
                    }

                    k++;
                }
            }

            // Every case gets the closing terms: getLimit(), one offset for the closing pair
            // itself, and its terminal value fwdType. An inner best of −120 with getLimit() 30, ed
            // 4 and fwdType 5 gives −81. With no feasible case, bestE ends above Short.MAX_VALUE.
            bestE += energyModel.getLimit() + ed + fwdType;

            /*
             * Add in best-found result.
             */
            if (bestE < bestValue) {
                // The branch record is stored only when a branch case won, so tracePair finds no
                // pair record for the cases without a branch and falls back to its dangle checks.
                if (bestBranch_i != -1) {
                    setPairTrace(l, m, new int[]{bestE, l, m, bestBranch_i, bestBranch_j, bestBranchE, bestDangle_l,
                            bestDangle_r});
                }
                // The trace element carries the inner range that tracing resumes on, plus the
                // energy tracePair compares against.
                setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(energyModel.getLimit(),
                        l, m, bestTrace_i, bestTrace_jj, bestTrace_mm,
                        bestE));
            }
            // Returned even when not below bestValue; nothing is cached then, and a later call
            // recomputes.
            return bestE;
        }
        return res.getMinimumFreeEnergy();
    }

    /**
     * Counterpart of computeMultiLoop for a pair (i, j) with i above j, whose loop runs from i+1
     * to the sequence end and from 0 to j−1. It has the same cases without a branch and with a
     * stacked branch. Branch ends are scanned twice, with k from i+5 to the sequence end and with
     * k from 0 to j−5, and each form is guarded where i+1, i+2, j−1 or j−2 would leave the
     * sequence.
     */
    @Override
    protected int computeMultiLoop3(int i, int j, int bound) {
        // With i at the last position or j at 0 one side encloses nothing, so the pair is
        // infeasible.
        if ((i == this.length - 1) || (j == 0))
            return 32767;

        int left = -1;
        int pair = -1;
        int right = -1;

        // A cached trace for (i, j) returns its energy without any partition updates.
        MultiLoopMinimumRnaStructureElement loop = getMultiLoopTrace(i, j);
        if (loop != null)
            return loop.getMinimumFreeEnergy();

        int currentEnergy = 32767;

        byte ei = this.residues[i];
        byte ej = this.residues[j];
        byte pij = this.pairTypes[ei][ej];

        // closing pair stacked directly on the inner trace
        this.partitionModel.addClosingTerm(i, j, pij);

        // No dangle: the inner range i+1..j−1 as it stands.
        if (this.positionStates[(i + 1)][(j - 1)][0] < 32767)
        {
            currentEnergy = this.positionStates[(i + 1)][(j - 1)][0];
            left = i + 1;
            pair = this.positionStates[(i + 1)][(j - 1)][1];
            right = j - 1;
        }

        byte ei1 = this.residues[(i + 1)];
        // A left dangle needs i+2 inside the sequence.
        if (i < this.length - 2)
        {
            this.partitionModel.addClosingTermLeftShift(i, j, pij);

            if (this.positionStates[(i + 2)][(j - 1)][0] < 32767)
            {
                int energy = this.positionStates[(i + 2)][(j - 1)][0] + this.energyModel
                        .bulgeEnergy(ei, ej, ei1, true);

                if (energy < currentEnergy) {
                    currentEnergy = energy;
                    left = i + 2;
                    pair = this.positionStates[(i + 2)][(j - 1)][1];
                    right = j - 1;
                }
            }
        }

        byte ej1 = this.residues[(j - 1)];
        // A right dangle needs j−2 at 0 or above; the both-dangle form below also needs i+2.
        if (j > 1)
        {
            this.partitionModel.addClosingTermRightShift(i, j, pij);

            if (this.positionStates[(i + 1)][(j - 2)][0] < 32767)
            {
                int energy = this.positionStates[(i + 1)][(j - 2)][0] + this.energyModel
                        .bulgeEnergy(ej, ei, ej1, false);

                if (energy < currentEnergy) {
                    currentEnergy = energy;
                    left = i + 1;
                    pair = this.positionStates[(i + 1)][(j - 2)][1];
                    right = j - 2;
                }
            }

            if (i < this.length - 2)
            {
                this.partitionModel.addClosingTermBothShifts(i, j, pij);

                if (this.positionStates[(i + 2)][(j - 2)][0] < 32767)
                {
                    int energy = this.positionStates[(i + 2)][(j - 2)][0] + this.energyModel
                            .bulgeEnergy(ei, ej, ei1, true) + this.energyModel
                            .bulgeEnergy(ej, ei, ej1, false);

                    if (energy < currentEnergy) {
                        currentEnergy = energy;
                        left = i + 2;
                        pair = this.positionStates[(i + 2)][(j - 2)][1];
                        right = j - 2;
                    }
                }
            }
        }

        // traceLeft and traceRight hold the stacked branch; mismatchLow and mismatchHigh hold its
        // unpaired positions in ascending order.
        int traceLeft = -1;
        int traceRight = -1;
        int mismatchLow = -1;
        int mismatchHigh = -1;

        // Set by any branch win, and it decides whether a pair record is stored.
        boolean otherTraceEnabled = false;
        int bestStackEnergy = 32767;
        int alphaBeta = this.energyModel.getOffset();

        // Raw short rows: arrD holds pair energies and arrE multiloop-range energies.
        short[][] arrD = this.pairEnergies.shortRows;
        short[][] arrE = this.multiLoopEnergies.shortRows;

        // branches starting after i
        for (int k = i + 5; k < this.length; k++)
        {
            // First scan: k lies after i, so branches touching i's side are ordinary and branches
            // ending at j−1 or j−2 cross the sequence ends.
            byte ek = this.residues[k];

            int flushEnergy = this.energyModel.terminalEnergy(ei, ei1, ek, ej);
            // k+1 must exist, because the rest of the loop starts there.
            if ((k + 1 < this.length) && (flushEnergy < 32767))
            {
                this.partitionModel.addInteriorLeft(i, j, k, flushEnergy, this.pairTypes[ei1][ek], pij);

                if ((arrD[(i + 1)][k] < 32767) && (arrE[(k + 1)][(j - 1)] < 32767)) {
                    int l = arrD[(i + 1)][k] +
                            this.pairTypes[ei1][ek] + arrE[(k + 1)][(j - 1)] + alphaBeta + flushEnergy;

                    if ((l < currentEnergy) && (!this.isolatedPairs || isClosingPair(i + 1, k))) {
                        currentEnergy = l;
                        bestStackEnergy = flushEnergy;
                        traceLeft = i + 1;
                        traceRight = k;
                        left = k + 1;
                        right = j - 1;
                        mismatchLow = -1;
                        mismatchHigh = -1;
                        otherTraceEnabled = true;
                    }
                }
            }

            // Branch (k, j−1) on the right end of the closing pair.
            flushEnergy = this.energyModel.terminalEnergy(ei, ek, ej1, ej);
            if (flushEnergy < 32767)
            {
                this.partitionModel.addInteriorRight(i, j, k, flushEnergy, this.pairTypes[ej1][ek], pij);

                if ((arrE[(i + 1)][(k - 1)] < 32767) && (arrD[k][(j - 1)] < 32767)) {
                    int l = arrD[k][(j - 1)] +
                            this.pairTypes[ej1][ek] + this.multiLoopEnergies.get(i + 1, k - 1) + alphaBeta + flushEnergy;

                    // The branch (k, j−1) crosses the sequence ends here, since k > j, so
                    // isLeftEnd is asked.
                    if ((l < currentEnergy) && (!this.isolatedPairs || isLeftEnd(k, j - 1))) {
                        currentEnergy = l;
                        bestStackEnergy = flushEnergy;
                        traceLeft = k;
                        traceRight = j - 1;
                        left = i + 1;
                        right = k - 1;
                        mismatchLow = -1;
                        mismatchHigh = -1;
                        otherTraceEnabled = true;
                    }
                }
            }

            // Mismatch with i+1 and k+1 unpaired; it needs both i+2 and k+2 inside the sequence.
            if ((i + 2 < this.length) && (k + 2 < this.length))
            {
                byte ei2 = this.residues[(i + 2)];
                int mismatchEnergy = this.energyModel
                        .terminalEnergyFull(ek, ei2, this.residues[(k + 1)], ei1, ej, ei);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.addInteriorShift(i, j, k, mismatchEnergy, this.pairTypes[ei2][ek], pij);

                    if ((arrD[(i + 2)][k] < 32767) && (arrE[(k + 2)][(j - 1)] < 32767)) {
                        int l = arrD[(i + 2)][k] +
                                this.pairTypes[ei2][ek] + arrE[(k + 2)][(j - 1)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.isolatedPairs || isClosingPair(i + 2, k))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = i + 2;
                            traceRight = k;
                            left = k + 2;
                            right = j - 1;
                            mismatchLow = Math.min(i + 1, k + 1);
                            mismatchHigh = Math.max(i + 1, k + 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }

            // Mismatch with k−1 and j−1 unpaired around the branch (k, j−2).
            if (j > 1)
            {
                byte ej2 = this.residues[(j - 2)];
                byte ek1 = this.residues[(k - 1)];
                int mismatchEnergy = this.energyModel
                        .terminalEnergyFull(ej2, ek, ej1, ek1, ej, ei);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.addInteriorPairA(i, j, k, mismatchEnergy, this.pairTypes[ej2][ek], pij);

                    if ((arrE[(i + 1)][(k - 2)] < 32767) && (arrD[k][(j - 2)] < 32767)) {
                        int l = arrD[k][(j - 2)] +
                                this.pairTypes[ej2][ek] + arrE[(i + 1)][(k - 2)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.isolatedPairs || isLeftEnd(k, j - 2))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = k;
                            traceRight = j - 2;
                            left = i + 1;
                            right = k - 2;
                            mismatchLow = Math.min(k - 1, j - 1);
                            mismatchHigh = Math.max(k - 1, j - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }

            // The two mismatch forms with the closing pair's own neighbours i+1 and j−1 unpaired.
            if ((i + 2 < this.length) && (j > 1))
            {
                byte ei2 = this.residues[(i + 2)];
                byte ej2 = this.residues[(j - 2)];
                int mismatchEnergy = this.energyModel
                        .terminalEnergyFull(ei, ej, ei1, ej1, ei2, ek);

                // k+1 must exist as the start of the rest of the loop.
                if ((k + 1 < this.length) && (mismatchEnergy < 32767)) {
                    this.partitionModel.addInteriorShiftB(i, j, k, mismatchEnergy, this.pairTypes[ei2][ek], pij);

                    if ((arrD[(i + 2)][k] < 32767) && (arrE[(k + 1)][(j - 2)] < 32767)) {
                        int l = arrD[(i + 2)][k] +
                                this.pairTypes[ei2][ek] + arrE[(k + 1)][(j - 2)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.isolatedPairs || isClosingPair(i + 2, k))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = i + 2;
                            traceRight = k;
                            left = k + 1;
                            right = j - 2;
                            mismatchLow = Math.min(i + 1, j - 1);
                            mismatchHigh = Math.max(i + 1, j - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }

                mismatchEnergy = this.energyModel
                        .terminalEnergyFull(ei, ej, ei1, ej1, ek, ej2);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.addInteriorPairB(i, j, k, mismatchEnergy, this.pairTypes[ej2][ek], pij);

                    if ((arrE[(i + 2)][(k - 1)] < 32767) && (arrD[k][(j - 2)] < 32767)) {
                        int l = arrD[k][(j - 2)] +
                                this.pairTypes[ej2][ek] + arrE[(i + 2)][(k - 1)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.isolatedPairs || isLeftEnd(k, j - 2))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = k;
                            traceRight = j - 2;
                            left = i + 2;
                            right = k - 1;
                            mismatchLow = Math.min(i + 1, j - 1);
                            mismatchHigh = Math.max(i + 1, j - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }
        }

        // branches starting at positions 0 .. j - 5
        for (int k = 0; k < j - 4; k++)
        {
            // Second scan: k lies before j−4, so branches from i+1 or i+2 to k cross the sequence
            // ends and branches from k to j−1 or j−2 are ordinary.
            byte ek = this.residues[k];

            int flushEnergy = this.energyModel.terminalEnergy(ei, ei1, ek, ej);
            if (flushEnergy < 32767)
            {
                this.partitionModel.addInteriorLeft(i, j, k, flushEnergy, this.pairTypes[ei1][ek], pij);

                if ((arrD[(i + 1)][k] < 32767) && (arrE[(k + 1)][(j - 1)] < 32767)) {
                    int l = arrD[(i + 1)][k] +
                            this.pairTypes[ei1][ek] + arrE[(k + 1)][(j - 1)] + alphaBeta + flushEnergy;

                    // The branch (i+1, k) crosses the sequence ends, so isLeftEnd is asked.
                    if ((l < currentEnergy) && (!this.isolatedPairs || isLeftEnd(i + 1, k))) {
                        currentEnergy = l;
                        bestStackEnergy = flushEnergy;
                        traceLeft = i + 1;
                        traceRight = k;
                        left = k + 1;
                        right = j - 1;
                        mismatchLow = -1;
                        mismatchHigh = -1;
                        otherTraceEnabled = true;
                    }
                }
            }

            flushEnergy = this.energyModel.terminalEnergy(ei, ek, ej1, ej);
            // k must be at least 1, because the rest of the loop ends at k−1.
            if ((k > 0) && (flushEnergy < 32767))
            {
                this.partitionModel.addInteriorRight(i, j, k, flushEnergy, this.pairTypes[ej1][ek], pij);

                if ((arrE[(i + 1)][(k - 1)] < 32767) && (arrD[k][(j - 1)] < 32767)) {
                    int l = arrD[k][(j - 1)] +
                            this.pairTypes[ej1][ek] + arrE[(i + 1)][(k - 1)] + alphaBeta + flushEnergy;

                    // The branch (k, j−1) is ordinary in this scan, so isClosingPair is asked.
                    if ((l < currentEnergy) && (!this.isolatedPairs || isClosingPair(k, j - 1))) {
                        currentEnergy = l;
                        bestStackEnergy = flushEnergy;
                        traceLeft = k;
                        traceRight = j - 1;
                        left = i + 1;
                        right = k - 1;
                        mismatchLow = -1;
                        mismatchHigh = -1;
                        otherTraceEnabled = true;
                    }
                }
            }

            if ((i + 2 < this.length) && (k + 2 < this.length))
            {
                byte ei2 = this.residues[(i + 2)];
                int mismatchEnergy = this.energyModel
                        .terminalEnergyFull(ek, ei2, this.residues[(k + 1)], ei1, ej, ei);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.addInteriorShift(i, j, k, mismatchEnergy, this.pairTypes[ei2][ek], pij);

                    if ((arrD[(i + 2)][k] < 32767) && (arrE[(k + 2)][(j - 1)] < 32767)) {
                        int l = arrD[(i + 2)][k] +
                                this.pairTypes[ei2][ek] + arrE[(k + 2)][(j - 1)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.isolatedPairs || isLeftEnd(i + 2, k))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = i + 2;
                            traceRight = k;
                            left = k + 2;
                            right = j - 1;
                            mismatchLow = Math.min(i + 1, k + 1);
                            mismatchHigh = Math.max(k + 1, i + 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }

            // k−1 and j−2 must stay at 1 or above for this form.
            if ((k > 1) && (j > 1))
            {
                byte ej2 = this.residues[(j - 2)];
                byte ek1 = this.residues[(k - 1)];
                int mismatchEnergy = this.energyModel
                        .terminalEnergyFull(ej2, ek, ej1, ek1, ej, ei);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.addInteriorPairA(i, j, k, mismatchEnergy, this.pairTypes[ej2][ek], pij);

                    if ((arrE[(i + 1)][(k - 2)] < 32767) && (arrD[k][(j - 2)] < 32767)) {
                        int l = arrD[k][(j - 2)] +
                                this.pairTypes[ej2][ek] + arrE[(i + 1)][(k - 2)] + alphaBeta
                                + this.energyModel.terminalEnergyFull(ej2, ek, ej1, ek1, ej, ei);

                        if ((l < currentEnergy) && (!this.isolatedPairs || isClosingPair(k, j - 2))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = k;
                            traceRight = j - 2;
                            left = i + 1;
                            right = k - 2;
                            mismatchLow = Math.min(k - 1, j - 1);
                            mismatchHigh = Math.max(j - 1, k - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }

            if ((i + 2 < this.length) && (j > 1))
            {
                byte ej2 = this.residues[(j - 2)];
                byte ei2 = this.residues[(i + 2)];
                int mismatchEnergy = this.energyModel
                        .terminalEnergyFull(ei, ej, ei1, ej1, ei2, ek);

                if (mismatchEnergy < 32767) {
                    this.partitionModel.addInteriorShiftB(i, j, k, mismatchEnergy, this.pairTypes[ei2][ek], pij);

                    if ((arrD[(i + 2)][k] < 32767) && (arrE[(k + 1)][(j - 2)] < 32767)) {
                        int l = arrD[(i + 2)][k] +
                                this.pairTypes[ei2][ek] + arrE[(k + 1)][(j - 2)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.isolatedPairs || isLeftEnd(i + 2, k))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = i + 2;
                            traceRight = k;
                            left = k + 1;
                            right = j - 2;
                            mismatchLow = Math.min(i + 1, j - 1);
                            mismatchHigh = Math.max(i + 1, j - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }

                mismatchEnergy = this.energyModel
                        .terminalEnergyFull(ei, ej, ei1, ej1, ek, ej2);

                if ((k > 0) && (mismatchEnergy < 32767)) {
                    this.partitionModel.addInteriorPairB(i, j, k, mismatchEnergy, this.pairTypes[ej2][ek], pij);

                    if ((arrE[(i + 2)][(k - 1)] < 32767) && (arrD[k][(j - 2)] < 32767)) {
                        int l = arrD[k][(j - 2)] +
                                this.pairTypes[ej2][ek] + arrE[(i + 2)][(k - 1)] + alphaBeta + mismatchEnergy;

                        if ((l < currentEnergy) && (!this.isolatedPairs || isClosingPair(k, j - 2))) {
                            currentEnergy = l;
                            bestStackEnergy = mismatchEnergy;
                            traceLeft = k;
                            traceRight = j - 2;
                            left = i + 2;
                            right = k - 1;
                            mismatchLow = Math.min(i + 1, j - 1);
                            mismatchHigh = Math.max(i + 1, j - 1);
                            otherTraceEnabled = true;
                        }
                    }
                }
            }
        }

        // The same closing terms as computeMultiLoop: getLimit(), one offset and the closing
        // pair's terminal value.
        currentEnergy += this.energyModel.getLimit() + alphaBeta + pij;
        // Traces are stored only when below bound; the energy is returned either way.
        if (currentEnergy < bound) {
            if (otherTraceEnabled) {
                setPairTrace(i, j,
                        new int[] { currentEnergy, i, j, traceLeft, traceRight, bestStackEnergy, mismatchLow,
                                mismatchHigh });
            }

            setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(
                    this.energyModel.getLimit(),
                    i, j, left, pair, right, currentEnergy));
        }

        return currentEnergy;
    }

    /**
     * An RnaFolder that will scan along the sequence, and consider each
     * position as the position where the next branch of a multiloop is located.
     */

    /**
     * Computes the minimum energy of a multiloop closed by the pair at
     * {@code left} and {@code right}. The cases without a branch (zero or
     * one dangling base at each end) are taken from the trace table; the
     * cases with a branch are found by scanning every split position
     * between the ends, with or without dangling bases next to the branch.
     *
     * @param left The left index
     * @param right The right index
     * @param MLsMin Not used by this implementation.
     * @return This method will return the energy of the bounded multiloop.
     */
    @Override
    public int computeBoundedMultiLoop( int left, int right, int MLsMin )
    {
        // ilx and ily bound the inner range kept in the multiloop trace, ilbl is its split value,
        // and bestIL is the running best.
        int ilx = -1;
        int ilbl = -1;
        int ily = -1;
        int bestIL = 32767;

        byte lefts = residues[ left ];
        byte rights = residues[ right ];
        byte pair = pairTypes[ lefts ][ rights ];
        
        // The partition term without dangles is passed for every closing pair.
        partitionModel.addClosingTerm( left, right, pair );

        // No dangle: the inner range as it stands.
        if ( positionStates[ left + 1 ][ right - 1 ][ 0 ] < 32767 )
        {
            bestIL = positionStates[ left + 1 ][ right - 1 ][ 0 ];
            ilx = left + 1;
            ilbl = positionStates[ left + 1 ][ right - 1 ][ 1 ];
            ily = right - 1;
        }
        
        // A dangle on either side is allowed only when that base may stay unpaired.
        boolean unl = freePositions[ left + 1 ];
        boolean unr = freePositions[ right - 1 ];

        byte ld = residues[ left + 1 ];
        
        if ( unl )
        {
            int mwb = 
                positionStates[ left + 2 ][ right - 1 ][ 0 ] + 
                    energyModel.bulgeEnergy( lefts, rights, ld, true );

            partitionModel.addClosingTermLeftShift( left, right, pair );

            if ( positionStates[ left + 2 ][ right - 1 ][ 0 ] < 32767 && mwb < bestIL )
            {
                bestIL = mwb;
                ilx = left + 2;
                ilbl = positionStates[ left + 2 ][ right - 1 ][ 1 ];
                ily = right - 1;
            }
        }

        byte rd = residues[ right - 1 ];
        
        if ( unr )
        {
            int mwb = 
                positionStates[ left + 1 ][ right - 2 ][ 0 ] + 
                    energyModel.bulgeEnergy( rights, lefts, rd, false );

            partitionModel.addClosingTermRightShift( left, right, pair );

            if ( positionStates[ left + 1 ][ right - 2 ][ 0 ] < 32767 && mwb < bestIL )
            {
                bestIL = mwb;
                ilx = left + 1;
                ilbl = positionStates[ left + 1 ][ right - 2 ][ 1 ];
                ily = right - 2;
            }
        }

        if ( unl && unr )
        {
            int mwb = 
                positionStates[ left + 2 ][ right - 2 ][ 0 ] + 
                    energyModel.bulgeEnergy( lefts, rights, ld, true ) +
                    energyModel.bulgeEnergy( rights, lefts, rd, false );
            
            partitionModel.addClosingTermBothShifts( left, right, pair );

            if ( positionStates[ left + 2 ][ right - 2 ][ 0 ] < 32767 && mwb < bestIL )
            {
                bestIL = mwb;
                ilx = left + 2;
                ilbl = positionStates[ left + 2 ][ right - 2 ][ 1 ];
                ily = right - 2;
            }
        }

        // Bounds of the best branch found so far; they are noted in the
        // trace when a branch turns out to be best.
        int lMl = -1, rMl = -1;
        // ruX and rdX hold the unpaired stacking positions of a winning branch, or −1 for a flush
        // stack.
        int ruX = -1;
        int rdX = -1;
        // bestBM is the stacking term of the winning branch, stored in the pair record.
        int bestBM = 32767;
        
        // The multiloop closing is precomputed and needed down in the loop
        int mlc = energyModel.getOffset();
        
        // i runs from left+2 to right−3 and marks where the stacked branch ends or starts.
        for ( int i = left + 2; i < right - 2; i++ )
        {
            byte d = residues[ i ];
            
            // Branch starting right after the left end of the closing pair
            int bM = energyModel.terminalEnergy( lefts, ld, d, rights );
            
            // The flush forms need no free positions, because no base is left unpaired.
            if ( bM < 32767 )
            {
                partitionModel.addInteriorLeft( left, right, i, bM, pairTypes[ ld ][ d ], pair );

                if ( pairEnergies.get( left + 1, i ) < 32767 && 
                        multiLoopEnergies.get( i + 1, right - 1 ) < 32767 )
                {
                    // The total is the branch, the rest of the multiloop,
                    // the closing contribution and the stacking energy.
                    int mwb = pairEnergies.get( left + 1, i ) + pairTypes[ ld ][ d ] + 
                            multiLoopEnergies.get( i + 1, right - 1 ) + mlc + bM;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !isolatedPairs || isClosingPair( left + 1, i ) )
                        {
                            bestIL = mwb;
                            bestBM = bM;
                            lMl = left + 1;
                            rMl = i;
                            ilx = i + 1;
                            ily = right - 1;
                            ruX = -1;
                            rdX = -1;
                        }
                    }
                }
            }
            
            // Branch ending right before the right end of the closing pair
            bM = energyModel.terminalEnergy( lefts, d, rd, rights );

            if ( bM < 32767 )
            {
                partitionModel.addInteriorRight( left, right, i, bM, pairTypes[ d ][ rd ], pair );

                if ( multiLoopEnergies.get( left + 1, i - 1 ) < 32767 && 
                        pairEnergies.get( i, right - 1 ) < 32767 )
                {
                    int mwb = pairEnergies.get( i, right - 1 ) + 
                            pairTypes[ d ][ rd ] + 
                            multiLoopEnergies.get( left + 1, i - 1 ) + mlc + bM;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !isolatedPairs || isClosingPair( i, right - 1 ) )
                        {
                            bestIL = mwb;
                            bestBM = bM;
                            lMl = i;
                            rMl = right - 1;
                            ilx = left + 1;
                            ily = i - 1;
                            ruX = -1;
                            rdX = -1;
                        }
                    }
                }
            }

            byte ld2 = residues[ left + 2 ];
            // The mismatch with left+1 and i+1 unpaired around the branch (left+2, i).
            bM = energyModel.terminalEnergyFull( d, ld2, residues[ i + 1 ], ld, rights, lefts );

            // Left branch with unpaired bases on both of its sides
            if ( freePositions[ left + 1 ] && freePositions[ i + 1 ] && bM < 32767 )
            {
                // The partition term is also skipped when either unpaired base is constrained.
                partitionModel.addInteriorShift( left, right, i, bM, pairTypes[ ld2 ][ d ], pair );

                if ( pairEnergies.get( left + 2, i ) < 32767 && 
                        multiLoopEnergies.get( i + 2, right - 1 ) < 32767 )
                {
                    int mwb = pairEnergies.get( left + 2, i ) + 
                            pairTypes[ ld2 ][ d ] + 
                            multiLoopEnergies.get( i + 2, right - 1 ) + mlc + bM;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !isolatedPairs || isClosingPair( left + 2, i ) )
                        {
                            bestIL = mwb;
                            bestBM = bM;
                            lMl = left + 2;
                            rMl = i;
                            ilx = i + 2;
                            ily = right - 1;
                            ruX = left + 1;
                            rdX = i + 1;
                        }
                    }
                }
            }

            byte rd2 = residues[ right - 2 ];
            byte ud = residues[ i - 1 ];
            
            // The mismatch with i−1 and right−1 unpaired around the branch (i, right−2).
            int bM2 = energyModel.terminalEnergyFull( rd2, d, rd, ud, rights, lefts );

            // Right branch with unpaired bases on both of its sides
            if ( freePositions[ right - 1 ] && freePositions[ i - 1 ] && bM2 < 32767 )
            {
                partitionModel.addInteriorPairA( left, right, i, bM2, pairTypes[ d ][ rd2 ], pair );

                if ( multiLoopEnergies.get( left + 1, i - 2 ) < 32767 && 
                        pairEnergies.get( i, right - 2 ) < 32767 )
                {
                    int mwb = pairEnergies.get( i, right - 2 ) + 
                            pairTypes[ d ][ rd2 ] + 
                            multiLoopEnergies.get( left + 1, i - 2 ) + mlc + bM2;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !isolatedPairs || isClosingPair( i, right - 2 ) )
                        {
                            bestIL = mwb;
                            bestBM = bM2;
                            lMl = i;
                            rMl = right - 2;
                            ilx = left + 1;
                            ily = i - 2;
                            ruX = i - 1;
                            rdX = right - 1;
                        }
                    }
                }
            }

            // The forms with the closing pair's neighbours left+1 and right−1 unpaired; the first
            // puts the branch on the left.
            bM2 = energyModel.terminalEnergyFull( lefts, rights, ld, rd, ld2, d );

            // Left branch with the closing pair's unpaired bases on both ends
            if ( freePositions[ left + 1 ] && freePositions[ right - 1 ] && bM2 < 32767 )
            {
                partitionModel.addInteriorShiftB( left, right, i, bM2, pairTypes[ ld2 ][ d ], pair );

                if ( pairEnergies.get( left + 2, i ) < 32767 && 
                        multiLoopEnergies.get( i + 1, right - 2 ) < 32767 )
                {
                    int mwb = pairEnergies.get( left + 2, i ) + 
                            pairTypes[ ld2 ][ d ] + 
                            multiLoopEnergies.get( i + 1, right - 2 ) + mlc + bM2;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !isolatedPairs || isClosingPair( left + 2, i ) )
                        {
                            bestIL = mwb;
                            bestBM = bM2;
                            lMl = left + 2;
                            rMl = i;
                            ilx = i + 1;
                            ily = right - 2;
                            ruX = Math.min( left + 1, right - 1 );
                            rdX = Math.max( left + 1, right - 1 );
                        }
                    }
                }
            }

            // The second puts the branch on the right, (i, right−2), with the rest from left+2 to
            // i−1.
            bM2 = energyModel.terminalEnergyFull( lefts, rights, ld, rd, d, rd2 );

            // Right branch with the closing pair's unpaired bases on both ends
            if ( freePositions[ left + 1 ] && freePositions[ right - 1 ] && bM2 < 32767 )
            {
                partitionModel.addInteriorPairB( left, right, i, bM2, pairTypes[ d ][ rd2 ], pair );

                if ( multiLoopEnergies.get( left + 2, i - 1 ) < 32767 && 
                        pairEnergies.get( i, right - 2 ) < 32767 )
                {
                    int mwb = pairEnergies.get( i, right - 2 ) + 
                            pairTypes[ d ][ rd2 ] + 
                            multiLoopEnergies.get( left + 2, i - 1 ) + 
                            energyModel.getOffset() + bM2;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !isolatedPairs || isClosingPair( i, right - 2 ) )
                        {
                            bestIL = mwb;
                            bestBM = bM2;
                            lMl = i;
                            rMl = right - 2;
                            ilx = left + 2;
                            ily = i - 1;
                            ruX = left + 1;
                            rdX = right - 1;
                        }
                    }
                }
            }
        }
        
        // The same closing terms as computeMultiLoop.
        bestIL += energyModel.getLimit() + mlc + pair;
        
        // Should the best structure involve a branch, the way in which the
        // inner loop will be cleaved will be noted in the trace.
        if ( lMl != -1 )
        {
            // Stored only when a branch won, which is what tracePair tests with getPairTrace.
            setPairTrace( left, right, new int [] { bestIL, left, right, lMl, rMl, bestBM, ruX, rdX } );
        }

        // Stored whatever the energy, unlike computeMultiLoop, which stores only below its bound.
        setMultiLoopTrace( new MultiLoopMinimumRnaStructureElement( energyModel.getLimit(), left, right, ilx, ilbl, ily, bestIL ) );

        return bestIL;
    }


	
	/**
	 * Walks the prefix fold backward from column k, adding structure elements and writing partners
	 * into pairs. A column whose energy equals the previous one leaves k unpaired. Otherwise
	 * traceback[k] (a coaxial stack) or traceSteps[k] (one helix) gives the final helix of the
	 * prefix; tracePair traces inside it, and the walk continues to its left. The same pairs array
	 * is returned.
	 */
	@Override
	public int[] traceStructure(int k, int[] pairs) {
		// Position 0 is recorded as unpaired, and a negative k ends the walk.
		if (k <= 0) {
			if (k == 0) {
				elements.add(new NonstructuralNucleotideRnaStructureElement(k) );
			}
			return pairs;
		}

		// Check whether every position before k is free
		boolean noStructure = true;
		
		// With no pairMatrix, noStructure stays true.
		if (pairMatrix != null) {
			for (int i = 0; i < k; i++) { 
				if (!isFreeFrom(i)) {
					noStructure = false;
					break;
				}
			}
		}
		
		// The second test also treats k as unpaired when the prefix energy is positive, a pair was
		// already found and isFreeFrom holds for every earlier position. The & operator evaluates
		// all three operands, which are plain values here.
		if ((foldEnergies[k] == foldEnergies[k-1])
				|| // No new structure
				((foldEnergies[k] > 0)
				& pairFound
				& noStructure)) {
			elements.add(new NonstructuralNucleotideRnaStructureElement(k));
			return traceStructure(k-1, pairs);
		}
 
		// A coaxial stack ends this prefix; pairFound is set so later positive columns may be
		// skipped as unpaired.
		if(traceback[k] != null){
			pairFound = true;
			
			// The quality is the stacking term that fillColumn stored with setQuality; the mapped
			// and paired indices are the unpaired positions of a mismatch stack.
			CoaxialStack stack = traceback[k];
			int start1 	= stack.getStartIndex();
			int stop2 	= stack.getEndIndex();
			int stop1 	= stack.getStart();
			int start2 	= stack.getEnd();
			int j_start = stack.getSize();
			int j_stop  = stack.getQuality();
			int j2start = stack.getMappedIndex(); // Secondary loop
			int j2stop  = stack.getPairedIndex(); // Secondary loop
			
			if(j2start!=-1) {
				elements.add(new CoaxialInteractionRnaStructureElement(
					j_stop, start1, stop2, stop1, start2,
					stack.getMappedIndex(), stack.getPairedIndex()
				));
			} else {
				elements.add(new CoaxialInteractionRnaStructureElement(
					j_stop, start1, stop2, stop1, start2
				));			
			}

			// Both helices are written into pairs before each is traced inside.
			pairs[stop2] 	= start1;
			pairs[start1] 	= stop2;
			pairs[start2]	= stop1;
			pairs[stop1]	= start2;
			
			byte b1 = residues[start1];			
			byte b2 = residues[stop2];
			byte b3 = residues[stop1];
			byte b4 = residues[start2];
			

			// A positive pairValue is recorded as a terminal non-GC pair element for each helix.
			if(energyModel.pairValue(b1, b2) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairValue(b1, b2),
						start1, stop2
					)
				);
			
			if(energyModel.pairValue(b3, b4) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairValue(b3, b4),
						stop1, start2
					)
				);
			
			// Trace the two pairs
			tracePair(start1, stop2, pairs);
			// tracePair writes pairs again and adds the base pair element, then descends into each
			// helix.
			tracePair(stop1, start2, pairs);
			
			// Continue before the leftmost position of the stack
			if(j_start > -1) {
				// The walk continues before the leftmost position the stack used, which for
				// mismatch stacks lies before the first helix.
				traceStructure(j_start-1, pairs);
				return pairs;
			}

			// Reached when the stack's leftmost index is −1; the walk continues before the first
			// helix.
			traceStructure(start1-1, pairs);
			return pairs;
						
		} else {
			
			// Normal structure. Possible energies
			
			if(traceSteps[k] == null)
				return pairs;
			
			// A single helix ends this prefix.
			pairFound = true;
			
			// getStart gives the helix's 5' end (held in stop2) and getEnd its 3' end (held in
			// start1).
			int stop2 = traceSteps[k].getStart();
			int start1 = traceSteps[k].getEnd();
			pairs[stop2] = start1;
			pairs[start1] = stop2;
			
			byte b1 = residues[stop2];
			byte b2 = residues[start1];
							
			// Every exterior pair pays the terminal pair energy, as the fill charges it.
			int preE = energyModel.pairValue(b1, b2);
			
			// Penalty for a terminal non-GC pair stop2-start1
			if(preE>0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairValue(b1, b2),
						stop2, start1
					)
				);
			
			// The helix interior is traced before the dangle variant is decided.
			tracePair(stop2, start1, pairs);
 	
			// No Dangling end
			if(foldEnergies[k] == foldEnergiesNoDangle[k]){
				// The variant is found by equality with the per-variant arrays, tried in the order
				// none, 5', 3', both; on a tie the earlier variant wins. Without a dangle the walk
				// resumes just before the helix.
				traceStructure(stop2-1, pairs);
				return pairs;
			}
			// Dangling left
			if(foldEnergies[k] == foldEnergiesFivePrimeDangle[k]){				
				
				// The 5' dangling base stop2−1 is recorded only when it exists.
				if(stop2>0)
					elements.add(
						new DanglingNucleotideRnaStructureElement(
							energyModel.bulgeEnergy(b1, b2, residues[stop2-1], false),
							stop2-1, stop2
						)
					);

				// The 5' dangle uses stop2−1, so the walk resumes at stop2−2.
				traceStructure(stop2-2, pairs);
				return pairs;
			}
			// Dangling Right
			if(foldEnergies[k] == foldEnergiesThreePrimeDangle[k]){				
				
				// The 3' dangling base start1+1 is recorded only when it lies inside the prefix
				// ending at k.
				if(start1+1<= k)
					elements.add(
						new DanglingNucleotideRnaStructureElement(
							energyModel.bulgeEnergy(b2, b1, residues[start1+1], true),
							start1+1, start1
						)
					);

				// A 3' dangle lies after the helix, so the walk still resumes at stop2−1.
				traceStructure(stop2-1, pairs);
				return pairs;
			}
			// Dangling Both
			if(foldEnergies[k] == foldEnergiesBothDangles[k]){	

				if(start1+1<= k)
					elements.add(
						new DanglingNucleotideRnaStructureElement(
							energyModel.bulgeEnergy(b2, b1, residues[start1+1], true),
							start1+1, start1
						)
					);
				
				if(stop2>0)
					elements.add(
						new DanglingNucleotideRnaStructureElement(
							energyModel.bulgeEnergy(b1, b2, residues[stop2-1], false),
							stop2-1, stop2
						)
					);
				
				// Both dangles: the walk skips the 5' base as well.
				traceStructure(stop2-2, pairs);
				return pairs;
			}
		}

		// Reached when no variant array matches foldEnergies[k]; nothing more is traced.
		return pairs;
	}

	
	
	/**
	 * Rebuilds how multiLoopEnergies(k, l) was reached by recomputing each candidate and testing
	 * for equality in turn: one branch (k, l) with no dangle, with l dangling, with k dangling, or
	 * with both, then k or l unpaired, and finally a coaxial pair or a split through traceRange.
	 * The first match wins.
	 */
	@Override
	public void traceMultiloop(int k, int l, int[] pairs) {
		
		// Check for single hairpin
		int 
			left 	= k,
			right 	= l;		
		
		// eLeft is the stored range energy, and eRight is recomputed for each candidate in turn.
		int 
		 	eLeft  = multiLoopEnergies.get(left,right),
		 	eRight = pairEnergies.get(left,right) 
		 				+ energyModel.getOffset()
		 				+ energyModel.pairValue(residues[left], residues[right]);
		
		// One branch filling the whole range: its pair, the multiloop branch element and any
		// terminal penalty are recorded.
		if(eLeft == eRight){ 
			// Single hairpin
			pairs[left] 	= right;
			pairs[right] 	= left;
			tracePair(left, right, pairs);
			
			elements.add(
				new MultiLoopBasePairRnaStructureElement(
					energyModel.getOffset(), left, right
				)
			);
			
			byte b1 = residues[left];
			byte b2 = residues[right];
 
			if(energyModel.pairValue(b1, b2) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairValue(b1, b2),
						left, right
					)
				);
			
			return;
		}

		// Hair Pin + Dangling right
					
		eRight = pairEnergies.get(left,right-1) 
				 + energyModel.bulgeEnergy(
					residues[right-1], residues[left], residues[right],
					true
				 ) 
 				+ energyModel.getOffset()
 				+ energyModel.pairValue(residues[left], residues[right-1]);
		
		// Check it
		if(eLeft==eRight){ 
			// Single hairpin w dangling right
			pairs[left] 		= right-1;
			// With l dangling, the branch is (left, right−1) and right is recorded as its 3'
			// dangle.
			pairs[right-1] 	= left;
			tracePair(left, right-1, pairs);
 
			elements.add(
				new MultiLoopBasePairRnaStructureElement(
					energyModel.getOffset(), left, right-1
				)
			);

			byte b1 = residues[left];
			byte b2 = residues[right-1];

			if(energyModel.pairValue(b1, b2) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairValue(b1, b2),
						left, right-1
					)
				);
			
			elements.add(
				new DanglingNucleotideRnaStructureElement(
					energyModel.bulgeEnergy(b2, b1, residues[right], true),
					right, right-1
				)
			);

			// The candidates below are tried only when this one did not match.
			return;
		}
 
		// Dangling left
		
		eRight =  pairEnergies.get(left+1,right) 
			    + energyModel.bulgeEnergy(
					residues[left+1], residues[right], residues[left], false
				) 
				+ energyModel.getOffset()
				+ energyModel.pairValue(residues[left+1], residues[right]);
		
		// With k dangling, the branch is (left+1, right) and left is recorded as its 5' dangle.
		if(eLeft==eRight){ 
			// Single hairpin w dangling left
			pairs[left+1] 		= right;
			pairs[right] 		= left+1;
			tracePair(left+1, right, pairs);
 
			elements.add(
				new MultiLoopBasePairRnaStructureElement(
					energyModel.getOffset(), left+1, right
				)
			);			
			
			byte b1 = residues[left+1];
			byte b2 = residues[right];

			if(energyModel.pairValue(b1, b2) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairValue(b1, b2),
						left+1, right
					)
				);
			
			elements.add(
				new DanglingNucleotideRnaStructureElement(
					energyModel.bulgeEnergy(b1, b2, residues[left], false),
					left, left+1
				)
			);
			
			return;
		}
		
		// Dangling Both

		eRight =  pairEnergies.get(left+1,right-1) 
					+ energyModel.bulgeEnergy(
						residues[right-1], residues[left+1], residues[right],
						true
					) 
					+ energyModel.bulgeEnergy(
						residues[left+1], residues[right-1], residues[left],
						false
					) 
					+ energyModel.getOffset()
					+ energyModel.pairValue(residues[left+1], residues[right-1]);
		
		// With both ends dangling, the branch is (left+1, right−1).
		if(eLeft==eRight){ 
			//  Single hairpin w dangling both
			
			pairs[left+1] 		= right-1;
			pairs[right-1] 		= left+1;
			tracePair(left+1, right-1, pairs);
			
			byte b1 = residues[left+1];
			byte b2 = residues[right-1];

			if(energyModel.pairValue(b1, b2) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairValue(b1, b2),
						left+1, right-1
					)
				);

			elements.add(
				new MultiLoopBasePairRnaStructureElement(
					energyModel.getOffset(), left+1, right-1
				)
			);			
 
			elements.add(
				new DanglingNucleotideRnaStructureElement(
					energyModel.bulgeEnergy(b1, b2, residues[left], false),
					left, left+1
				)
			);
			
			elements.add(
				new DanglingNucleotideRnaStructureElement(
					energyModel.bulgeEnergy(b2, b1, residues[right], true),
					right, right-1
				)
			);

			return;
		}
		
		//  Leftmost nucleotide unpaired
		eRight = multiLoopEnergies.get(left+1,right);

		// Leftmost unpaired: the rest of the range is traced first, then left is recorded with the
		// getCount() energy.
		if(eLeft==eRight){
			traceMultiloop(left+1, right, pairs);
			elements.add(
				new MultiLoopNucleotideRnaStructureElement(
					energyModel.getCount(), left
				)
			);
			return;
		}
		
		//  Rightmost nucleotide unpaired
		eRight = multiLoopEnergies.get(left,right-1);
		
		// Rightmost unpaired, matched against multiLoopEnergies(left, right−1).
		if(eLeft==eRight){
			traceMultiloop(left, right-1, pairs);

			elements.add(
				new MultiLoopNucleotideRnaStructureElement(
					energyModel.getCount(), right
				)
			);

			return;
		}

		// Coax interaction
		traceRange(left,right,pairs);
	}
	
	/**
	 * Traces structure inside a multiloop range
	 */
	private void traceRange(int i, int j, int[] pairs) {
		// i equal to length or a negative j means the range has run off the sequence, and nothing
		// is traced.
		if(i==length) return;
		if(j<0) return;
 
		// The record that computeBestPair, computeBestPairConstrained or computeCell cached for
		// this range, if any.
		int[] rangeTraceback = getGapTrace(i, j);
		// The gap record is used only when its score equals positionStates(i, j)[0], which means
		// the coaxial pair is what set the range value.
		if(rangeTraceback!=null && positionStates[i][j][0]==rangeTraceback[0]){
			// Stack coaxial
			
			int i1 = rangeTraceback[1],
				i2 = rangeTraceback[2],
				j1 = rangeTraceback[3],
				j2 = rangeTraceback[4],
				
				E  = rangeTraceback[5],
				B  = rangeTraceback[6], // Bulge or secondary loop
				s1 = rangeTraceback[7];
	 
			// Both stacked helices are traced inside before the coaxial element is added.
			tracePair(i1, i2, pairs);
			tracePair(j1, j2, pairs);
					
			// Add RnaStructure Element
			if(B != -1)
				elements.add(
					new CoaxialInteractionRnaStructureElement(
						E, i1, i2, j1, j2,
						B, s1
					) 
				);
			else
				elements.add(
					new CoaxialInteractionRnaStructureElement(
						E, i1, i2, j1, j2
					) 
				);

	 
			// Positions i..j−1 not covered by the helices or the two unpaired stacking positions
			// become unpaired multiloop nucleotides; j itself is never visited. With i = 10, j =
			// 30 and a flush record for 11–18 and 20–29, positions 10 and 19 are recorded, and the
			// jump past 20–29 ends the loop at 30.
			int pos = i;
			while(pos<j){
				if(pos==i1){
					pos = i2+1;
					continue;
				}
				if(pos==B){
					pos++;
					continue;
				}
				if(pos==s1){
					pos++;
					continue;
				}
				if(pos==j1){
					pos = j2+1;
					continue;
				}
				
				elements.add(
 
					new MultiLoopNucleotideRnaStructureElement(
						energyModel.getCount(), pos
					)
				);
				pos++;
			}
			
			
			// Add MultiLoop end
			elements.add(
					new MultiLoopBasePairRnaStructureElement(
							energyModel.getOffset(), i1, i2
						)
					);
			
			// Each helix gets a multiloop branch element, followed by its terminal penalty if
			// positive.
			elements.add(
					new MultiLoopBasePairRnaStructureElement(
							energyModel.getOffset(), j1, j2
						)
					);

			
			
			
			byte s1_1 = residues[i1];
			byte s1_2 = residues[i2];
			byte s2_1 = residues[j1];
			byte s2_2 = residues[j2];
			
			int ee = energyModel.pairValue(s1_1, s1_2);
			
			if(ee>0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						ee, i1, i2
					)
				);
			
			ee = energyModel.pairValue(s2_1, s2_2);
			
			if(ee>0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						ee, j1, j2
					)
				);	

			return;
		}
 
		
		// Rightmost nucleotide unpaired
		if(positionStates[i][j][0]==positionStates[i][j-1][0]){		
			
			// Rightmost unpaired, taken when the range value equals that of i..j−1; this is tried
			// before the left end.
			elements.add(
				new MultiLoopNucleotideRnaStructureElement(
					energyModel.getCount(), j
				)
			);
			
			traceRange(i, j-1, pairs);			
			return;
		} 
		
		// Leftmost nucleotide unpaired
		if(positionStates[i][j][0]==positionStates[i+1][j][0]){

			// Leftmost unpaired, taken when the range value equals that of i+1..j.
			elements.add(
				new MultiLoopNucleotideRnaStructureElement(
					energyModel.getCount(), i
				)
			);
			
			traceRange(i+1, j, pairs);
			return;
		}		

		// Continue at the best split
		int idx[] = pairMatrix == null 
			? computeSplitCandidate(i, j, 32767)
			: computeBestSplit(i, j, 32767);
			
		// With no pairMatrix the unconstrained split search is used, otherwise computeBestSplit. A
		// missing or non-matching split ends the tracing of this range silently.
		if(idx == null)
			return;
		
		if(positionStates[i][j][0]!=idx[0])
			return;

		// We have energy for splitting
		traceMultiloop(i, idx[1], pairs);
		// idx[1] is the split point: i..idx[1] and idx[1]+1..j are each traced as multiloop
		// ranges.
		traceMultiloop(idx[1]+1, j, pairs);
				
	}



    // Traces back the structure closed by the pair (start, end), recording pairs and structure elements.
    @Override
    protected void tracePair(int start, int end, int[] pairs) {
        // pairs is written for every traced pair, even when the caller already did so.
        pairs[start] = end;
        pairs[end] = start;

        // The stored pair energy is what every case below has to reproduce exactly.
        int totalEnergy = pairEnergies.get(start, end);
        elements.add(new BasePairRnaStructureElement(totalEnergy, start, end));

        byte x = residues[start];
        byte y = residues[end];

        // 32767 marks an infinite energy
        if (end > 0 && start < length - 1 && pairEnergies.get(start + 1, end - 1) < 32767 && energyModel.stackEnergy(x, residues[start + 1], residues[end - 1], y) < 32767) {
            // The cases are tested in order: stacking on (start+1, end−1), an interior loop or
            // bulge, a multiloop, and otherwise a hairpin. A tie goes to the earlier case.
            if (totalEnergy == pairEnergies.get(start + 1, end - 1) + energyModel.stackEnergy(x, residues[start + 1], residues[end - 1], y)) {

                pairs[start + 1] = end - 1;
                pairs[end - 1] = start + 1;
                elements.add(new StackingRnaStructureElement(energyModel.stackEnergy(x, residues[start + 1], residues[end - 1], y), start, end, start + 1, end - 1));
                // The stacking element is added before descending, so elements list outer stacks
                // first.
                tracePair(start + 1, end - 1, pairs);
                return;
            }
        }

        // interiorLoopTraces holds the best interior loop or bulge for this pair; its far pair is
        // where the descent continues.
        InteriorLoopOrBulgeMinimumRnaStructureElement interiorLoop = interiorLoopTraces[start * length + end];
        if (interiorLoop != null && totalEnergy == interiorLoop.getMinimumFreeEnergy()) {
            elements.add(interiorLoop);
            int m = interiorLoop.getThreePrimeLoopOrBulgeEnd();
            int n = interiorLoop.getFivePrimeLoopOrBulgeEnd();
            pairs[m] = n;
            pairs[n] = m;
            tracePair(m, n, pairs);
            return;
        }

        // multiLoopTraces holds the element computeMultiLoop or a related method stored when it
        // beat its bound.
        MultiLoopMinimumRnaStructureElement multiLoop = multiLoopTraces[start * length + end];
        if (multiLoop != null && totalEnergy == multiLoop.getMinimumFreeEnergy()) {
            // A pair record exists only when a branch next to the closing pair won. It holds that
            // branch at [3] and [4], its stacking term at [5], and any unpaired stacking positions
            // at [6] and [7].
            int[] mInfo = getPairTrace(start, end);
            if (mInfo != null) {
                // mlStart and mlEnd bound the rest of the loop, which is traced at the end as a
                // multiloop range.
                int mlStart = multiLoop.getStartMultiloopPoint();
                int mlEnd = multiLoop.getEndMultiloopPoint();

                int discoveredI = mInfo[3];
                int discoveredZ = mInfo[4];

                int i5End = mInfo[6];
                int i5Energy = mInfo[7];
                int nestedAuEnergy = mInfo[5];

                if (i5End != -1) {
                    elements.add(new CoaxialInteractionRnaStructureElement(nestedAuEnergy, start, end, discoveredI, discoveredZ, i5End, i5Energy));
                } else {
                    elements.add(new CoaxialInteractionRnaStructureElement(nestedAuEnergy, start, end, discoveredI, discoveredZ));
                }

                // Unpaired nucleotides of the multiloop, skipping the paired and coaxially stacked positions
                for (int a = start + 1; a < end; ) {
                    // The walk jumps over the stacked branch and the rest of the loop, and steps
                    // over the two unpaired stacking positions.
                    if (a == discoveredI) {
                        a = discoveredZ + 1;
                        continue;
                    }
                    if (a == i5End) {
                        a++;
                        continue;
                    }
                    if (a == i5Energy) {
                        a++;
                        continue;
                    }
                    if (a == mlStart) {
                        a = mlEnd + 1;
                        continue;
                    }
                    elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), a));
                    a++;
                }

                // min and max put the branch ends in order for tracePair.
                tracePair(Math.min(discoveredI, discoveredZ), Math.max(discoveredI, discoveredZ), pairs);

                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), discoveredI, discoveredZ));

                int final_baseTyp = energyModel.pairValue(residues[discoveredI], residues[discoveredZ]);
                if (final_baseTyp > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(final_baseTyp, discoveredI, discoveredZ));
                }

                // The rest of the loop is traced last, after the branch elements.
                traceMultiloop(mlStart, mlEnd, pairs);
            } else {
                boolean isLoop = multiLoop instanceof MultiLoopMinimumRnaStructureElement;

                if (isLoop) {
                    // ab is the closing amount added on top of the inner range: getLimit(),
                    // getOffset() and the closing pair's pairValue.
                    int ab = energyModel.getLimit() + energyModel.getOffset();
                    ab += energyModel.pairValue(x, y);

                    // Try the closing pair without dangles, with a 5' dangle, with a 3' dangle, then with both
                    if (totalEnergy == positionStates[start + 1][end - 1][0] + ab) {
                        // No dangle: the range energy plus ab matches the pair energy.
                        traceRange(start + 1, end - 1, pairs);
                    } else if (totalEnergy == (positionStates[start + 2][end - 1][0] + energyModel.bulgeEnergy(x, y, residues[start + 1], true) + ab)) {
                        elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(x, y, residues[start + 1], true), start + 1, start));
                        traceRange(start + 2, end - 1, pairs);
                    } else if (totalEnergy == (positionStates[start + 1][end - 2][0] + energyModel.bulgeEnergy(y, x, residues[end - 1], false) + ab)) {
                        // Right-side dangle: residue end−1 is recorded, and the range ends at
                        // end−2.
                        elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[end], x, residues[end - 1], false), end - 1, end));
                        traceRange(start + 1, end - 2, pairs);
                    } else if (totalEnergy == (positionStates[start + 2][end - 2][0] + energyModel.bulgeEnergy(x, y, residues[start + 1], true) + energyModel.bulgeEnergy(y, x, residues[end - 1], false) + ab)) {
                        elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[end], x, residues[end - 1], false), end - 1, end));
                        elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(x, y, residues[start + 1], true), start + 1, start));
                        traceRange(start + 2, end - 2, pairs);
                    }
                }
            }
            // The multiloop element, terminal penalty and closing branch element are added in both
            // the branch case and the no-branch case.
            elements.add(multiLoop);
            int endEnergy = energyModel.pairValue(x, y);
            if (endEnergy > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(x, y), start, end));
            }

            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), start, end));
            return;
        }
        // No recorded loop matched, so the pair closes a hairpin and takes the full pair energy.
        elements.add(new HairpinLoopRnaStructureElement(totalEnergy, start, end));
    }


    /**
     * Counterpart of tracePair for a pair that closes across the sequence ends. It writes pairs,
     * records the base pair with closedPairEnergy minus the pair's table energy, and matches the
     * table energy against stacking, interior loop, multiloop, and finally the bestCell or
     * findLoopSplit exterior cases. In the exterior case traceExterior walks right from the resume
     * position and traceStructure walks the prefix left from the other.
     */
    @Override
    protected void traceExteriorPair(final int left, final int right, final int[] pairs) {
        // energy is the value each case below has to reproduce.
        final int energy = this.pairEnergies.get(left, right);
        pairs[left] = right;
        pairs[right] = left;
        final byte rl = this.residues[left];
        final byte rr = this.residues[right];
        // The element takes the pair in (right, left) order.
        this.elements.add(new BasePairRnaStructureElement(this.closedPairEnergy - this.pairEnergies.get(left, right), right, left));
        // Stacking continues into (left+1, right−1). Here the inner pair is traced before the
        // stacking element is added.
        if (right > 0 && left < this.length - 1 && this.pairEnergies.get(left + 1, right - 1) < 32767
                && this.energyModel.stackEnergy(rl, this.residues[left + 1], this.residues[right - 1], rr) < 32767
                && energy == this.pairEnergies.get(left + 1, right - 1) + this.energyModel.stackEnergy(rl, this.residues[left + 1], this.residues[right - 1], rr)) {
            this.traceExteriorPair(left + 1, right - 1, pairs);
            this.elements.add(new StackingRnaStructureElement(this.energyModel.stackEnergy(rl, this.residues[left + 1], this.residues[right - 1], rr), right - 1, left + 1, right, left));
            return;
        }
        // The far pair of the interior loop is traced with the same method, since it also lies
        // across the ends.
        final InteriorLoopOrBulgeMinimumRnaStructureElement interiorLoop = this.interiorLoopTraces[left * this.length + right];
        if (interiorLoop != null && energy == interiorLoop.getMinimumFreeEnergy()) {
            this.elements.add(interiorLoop);
            this.traceExteriorPair(interiorLoop.getThreePrimeLoopOrBulgeEnd(), interiorLoop.getFivePrimeLoopOrBulgeEnd(), pairs);
            return;
        }
        // A multiloop across the ends, stored by computeMultiLoop3.
        final MultiLoopMinimumRnaStructureElement ml = this.multiLoopTraces[left * this.length + right];
        if (ml != null && energy == ml.getMinimumFreeEnergy()) {
            final int closeST = ml.getStartMultiloopPoint();
            final int closeFV = ml.getEndMultiloopPoint();
            // With a pair record, a stacked branch sits next to the closing pair.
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
                // pos starts above right, so the plain bound test would stop the walk at once. The
                // walk runs unchecked until a jump lands at or below right. With left 35, right 5,
                // a nested helix 36–38 and a closing range 39 to 2, pos 36 jumps to 39, 39 jumps
                // to 3, and 3 and 4 are recorded before the walk stops at 5.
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
                    this.elements.add(new MultiLoopNucleotideRnaStructureElement(this.energyModel.getCount(), pos));
                    ++pos;
                }
                // A nested helix lying on one side of the ends, with both ends above left or both
                // below right, is ordinary; otherwise it also crosses the ends.
                if ((outerLeftNest > left && outerRightNest > left) || (outerLeftNest < right && outerRightNest < right)) {
                    this.tracePair(outerLeftNest, outerRightNest, pairs);
                }
                else {
                    this.traceExteriorPair(outerLeftNest, outerRightNest, pairs);
                }
                this.elements.add(new MultiLoopBasePairRnaStructureElement(this.energyModel.getOffset(), outerLeftNest, outerRightNest));
                final byte nestPenalty = this.energyModel.pairValue(this.residues[outerLeftNest], this.residues[outerRightNest]);
                if (nestPenalty > 0) {
                    this.elements.add(new TerminalNonGCBasePairRnaStructureElement(nestPenalty, outerLeftNest, outerRightNest));
                }
                // An increasing closing range is ordinary; otherwise it wraps and goes to the
                // exterior multiloop trace.
                if (closeST < closeFV) {
                    this.traceMultiloop(closeST, closeFV, pairs);
                }
                else {
                    this.traceExteriorMultiloop(closeST, closeFV, pairs);
                }
            }
            else {
                // Without a branch record the closing range can only be shortened by dangles: a
                // start at left+2 means left+1 dangled, and an end at right−2 means right−1
                // dangled.
                if (closeST == left + 2) {
                    final int dangle = this.energyModel.bulgeEnergy(rl, rr, this.residues[left + 1], true);
                    this.elements.add(new DanglingNucleotideRnaStructureElement(dangle, left + 1, left));
                }
                if (closeFV == right - 2) {
                    this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.bulgeEnergy(rr, rl, this.residues[right - 1], false), right - 1, right));
                }
                // The inner range is then traced as a wrapped range.
                this.traceStackedPair(closeST, closeFV, pairs);
            }
            this.elements.add(ml);
            final byte closingPenalty = this.energyModel.pairValue(rl, rr);
            if (closingPenalty > 0) {
                this.elements.add(new TerminalNonGCBasePairRnaStructureElement(this.energyModel.pairValue(rl, rr), left, right));
            }
            this.elements.add(new MultiLoopBasePairRnaStructureElement(this.energyModel.getOffset(), left, right));
            return;
        }
        // A bestCell record is used only when its energy matches, meaning a coaxial inner helix
        // closed the exterior loop.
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
            if (this.energyModel.pairValue(this.residues[ac], this.residues[bd]) > 0) {
                this.elements.add(new TerminalNonGCBasePairRnaStructureElement(this.energyModel.pairValue(this.residues[ac], this.residues[bd]), ac, bd));
            }
            // The inner helix is ordinary and traced with tracePair; i and j are the resume
            // positions taken from the record.
            this.tracePair(ac, bd, pairs);
        }
        else {
            // Otherwise the findLoopSplit baseline gives the resume positions, and dangles are
            // inferred from them: i = left+2 means left+1 dangled, and j = right−2 means right−1
            // dangled.
            final RnaFolder.LoopSplit split = this.findLoopSplit(left, right, 32767);
            i = split.getFirstPosition();
            j = split.getSecondPosition();
            if (energy == split.getEnergy()) {
                // Away from the sequence ends, both dangle positions exist.
                if (right > 1 && left < this.length - 2) {
                    if (i == left + 2 && j == right - 2) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.bulgeEnergy(this.residues[left], this.residues[right], this.residues[left + 1], true), left + 1, left));
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.bulgeEnergy(this.residues[right], this.residues[left], this.residues[right - 1], false), right - 1, right));
                    }
                    else if (i == left + 1 && j == right - 2) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.bulgeEnergy(this.residues[right], this.residues[left], this.residues[right - 1], false), right - 1, right));
                    }
                    else if (i == left + 2 && j == right - 1) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.bulgeEnergy(this.residues[left], this.residues[right], this.residues[left + 1], true), left + 1, left));
                    }
                }
                else if (left >= this.length - 2 && right > 1) {
                    // left at length−2 leaves one base after it, which is recorded as the 5'-side
                    // dangle.
                    if (left == this.length - 2) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.bulgeEnergy(this.residues[left], this.residues[right], this.residues[left + 1], true), left + 1, left));
                    }
                    if (j == right - 2) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.bulgeEnergy(this.residues[right], this.residues[left], this.residues[right - 1], false), right - 1, right));
                    }
                }
                else if (right <= 1) {
                    if (right == 1) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.bulgeEnergy(this.residues[right], this.residues[left], this.residues[right - 1], false), right - 1, right));
                        // With right = 1, residue 0 dangles, so the prefix is empty; j = −1 makes
                        // traceStructure return at once.
                        j = right - 2;
                    }
                    if (i == left + 2) {
                        this.elements.add(new DanglingNucleotideRnaStructureElement(this.energyModel.bulgeEnergy(this.residues[left], this.residues[right], this.residues[left + 1], true), left + 1, left));
                    }
                }
            }
        }
        // traceExterior walks right from i and traceStructure walks left from j. pairFound is set
        // first so that traceStructure may skip positive columns as unpaired.
        this.traceExterior(i, pairs);
        this.pairFound = true;
        this.traceStructure(j, pairs);
        // The closing pair's terminal penalty is added last.
        final byte terminalPenalty = this.energyModel.pairValue(rl, rr);
        if (terminalPenalty > 0) {
            this.elements.add(new TerminalNonGCBasePairRnaStructureElement(this.energyModel.pairValue(rl, rr), left, right));
        }
    }




    /**
     * Counterpart of traceRange for a multiloop range running from firstLeft across the sequence
     * ends to firstRight. It uses a gap record from computeCell when its score matches
     * positionStates, otherwise peels an unpaired end, and otherwise splits the range with
     * computeMultiSplit.
     */
    private void traceStackedPair(final int firstLeft, final int firstRight, int[] pairs) {
        // Off-sequence bounds end the trace.
        if (firstLeft == length) {
            return;
        }
        if (firstRight < 0) {
            return;
        }
        int[] currentCell = getGapTrace(firstLeft, firstRight);
        // The gap record counts only when it produced the range value.
        if (currentCell != null && positionStates[firstLeft][firstRight][0] == currentCell[0]) {
            int stackingEnergy = currentCell[5];
            int rightEnd = currentCell[4];
            int rightStart = currentCell[3];
            int leftEnd = currentCell[2];
            int leftStart = currentCell[1];
            // A left helix ending above firstLeft stays before the sequence end and is ordinary. A
            // right helix starting below firstRight lies in the part from 0 and is ordinary. Any
            // other helix crosses the ends.
            boolean inwardsAligning = leftEnd > firstLeft;
            boolean outwardsAligning = rightStart < firstRight;

            if (inwardsAligning) {
                tracePair(leftStart, leftEnd, pairs);
            } else {
                traceExteriorPair(leftStart, leftEnd, pairs);
            }
            if (outwardsAligning) {
                tracePair(rightStart, rightEnd, pairs);
            } else {
                traceExteriorPair(rightStart, rightEnd, pairs);
            }

            // The coaxial element takes the two unpaired stacking positions when there are any.
            if (currentCell[6] != -1) {
                elements.add(new CoaxialInteractionRnaStructureElement(stackingEnergy, leftStart, leftEnd, rightStart, rightEnd, currentCell[6], currentCell[7]));
            } else {
                elements.add(new CoaxialInteractionRnaStructureElement(stackingEnergy, leftStart, leftEnd, rightStart, rightEnd));
            }

            // unpaired nucleotides up to the first stacked helix, then up to the right end
            int pos = firstLeft;
            boolean scanning = true;
            while (scanning) {
                if (pos == leftStart) {
                    pos = leftEnd + 1;
                    // After a jump, scanning continues only while pos is still above firstRight+1,
                    // that is, while the jump has not landed in the part that starts at 0.
                    scanning = pos > firstRight + 1;
                } else if (pos == currentCell[6]) {
                    pos++;
                } else if (pos == currentCell[7]) {
                    pos++;
                } else if (pos == rightStart) {
                    pos = rightEnd + 1;
                    scanning = pos > firstRight + 1;
                } else {
                    elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), pos++));
                }
            }

            // The second walk covers the part from 0 up to firstRight, which is not itself
            // visited.
            while (pos < firstRight) {
                if (pos == leftStart) {
                    pos = leftEnd + 1;
                } else if (pos == currentCell[6]) {
                    pos++;
                } else if (pos == currentCell[7]) {
                    pos++;
                } else if (pos == rightStart) {
                    pos = rightEnd + 1;
                } else {
                    elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), pos++));
                }
            }

            // Each helix also gets a multiloop branch element and, if positive, a terminal
            // penalty.
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), leftStart, leftEnd));
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), rightStart, rightEnd));

            int type = energyModel.pairValue(residues[currentCell[1]], residues[currentCell[2]]);
            if (type > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(type, currentCell[1], currentCell[2]));
            }
            type = energyModel.pairValue(residues[currentCell[3]], residues[currentCell[4]]);
            if (type > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(type, currentCell[3], currentCell[4]));
            }
            return;
        }
        if (positionStates[firstLeft][firstRight][0] == positionStates[firstLeft + 1][firstRight][0]) {
            // no coaxial stack: the left nucleotide stays unpaired
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), firstLeft));
            traceStackedPair(firstLeft + 1, firstRight, pairs);
            return;
        }
        if (positionStates[firstLeft][firstRight][0] == positionStates[firstLeft][firstRight - 1][0]) {
            // no coaxial stack: the right nucleotide stays unpaired
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), firstRight));
            traceStackedPair(firstLeft, firstRight - 1, pairs);
            return;
        }

        // The split is followed only when its score matches the range value.
        int[] bestTrace = computeMultiSplit(firstLeft, firstRight, 32767);
        if (bestTrace == null) {
            return;
        }

        if (positionStates[firstLeft][firstRight][0] != bestTrace[0]) {
            return; // trace does not match the table
        }

        // A split above firstLeft leaves an ordinary left part and a wrapped right part. A split
        // below firstRight leaves a wrapped left part and an ordinary right part.
        if (bestTrace[1] > firstLeft) {
            traceMultiloop(firstLeft, bestTrace[1], pairs);
            traceExteriorMultiloop(bestTrace[1] + 1, firstRight, pairs);
        } else if (bestTrace[1] < firstRight) {
            traceExteriorMultiloop(firstLeft, bestTrace[1], pairs);
            traceMultiloop(bestTrace[1] + 1, firstRight, pairs);
        }
    }

    /**
     * Counterpart of traceMultiloop for a range crossing the sequence ends; an ordinary range is
     * handed to traceMultiloop. Otherwise the candidates are tried in this order: one branch with
     * no dangle, with right dangling, with left dangling, or with both, then right unpaired, left
     * unpaired, and finally traceStackedPair. Each candidate is matched by equality with the
     * stored range energy.
     */
    @Override
    public void traceExteriorMultiloop(int left, int right, int[] pairs) {
        if (left < right) {
            traceMultiloop(left, right, pairs);
            return;
        }

        // highest is the stored range energy that each candidate must reproduce.
        final int highest = multiLoopEnergies.get(left, right);

        // 32767 marks an energy that cannot be reached
        int current = pairEnergies.get(left, right);
        // One branch (left, right) plus its offset and terminal value.
        if (current < 32767 && highest == pairEnergies.get(left, right) + energyModel.getOffset() + energyModel.pairValue(residues[left], residues[right])) {
            traceExteriorPair(left, right, pairs);
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), left, right));
            int type = energyModel.pairValue(residues[left], residues[right]);
            if (type > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(residues[left], residues[right]), left, right));
            }
            return;
        }

        // The 3' form needs right > 0 and a finite bulge term.
        if (right > 0 && pairEnergies.get(left, right - 1) < 32767
                && energyModel.bulgeEnergy(residues[right - 1], residues[left], residues[right], true) < 32767) {
            current = pairEnergies.get(left, right - 1) + energyModel.bulgeEnergy(residues[right - 1], residues[left], residues[right], true) + energyModel.getOffset() + energyModel.pairValue(residues[left], residues[right - 1]);
            if (highest == current) {
                traceExteriorPair(left, right - 1, pairs);

                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), left, right - 1));
                int type = energyModel.pairValue(residues[left], residues[right - 1]);
                if (type > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(residues[left], residues[right - 1]), left, right - 1));
                }
                elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[right - 1], residues[left], residues[right], true), right, right - 1));
                return;
            }
        }

        // The 5' form needs left below length−1 and a finite bulge term.
        if (left < length - 1 && pairEnergies.get(left + 1, right) < 32767
                && energyModel.bulgeEnergy(residues[left + 1], residues[right], residues[left], false) < 32767) {
            current = pairEnergies.get(left + 1, right) + energyModel.bulgeEnergy(residues[left + 1], residues[right], residues[left], false) + energyModel.getOffset() + energyModel.pairValue(residues[left + 1], residues[right]);
            if (highest == current) {
                traceExteriorPair(left + 1, right, pairs);
                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), left + 1, right));
                int type = energyModel.pairValue(residues[left + 1], residues[right]);
                if (type > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(residues[left + 1], residues[right]), left + 1, right));
                }
                elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[left + 1], residues[right], residues[left], false), left, left + 1));
                return;
            }
        }

        // Both dangles around the branch (left+1, right−1).
        current = pairEnergies.get(left + 1, right - 1);
        if (current < 32767 && highest == pairEnergies.get(left + 1, right - 1)
                + energyModel.bulgeEnergy(residues[right - 1], residues[left + 1], residues[right], true)
                + energyModel.bulgeEnergy(residues[left + 1], residues[right - 1], residues[left], false)
                + energyModel.getOffset()
                + energyModel.pairValue(residues[left + 1], residues[right - 1])) {
            traceExteriorPair(left + 1, right - 1, pairs);

            int type = energyModel.pairValue(residues[left + 1], residues[right - 1]);
            if (type > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(residues[left + 1], residues[right - 1]), left + 1, right - 1));
            }
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), left + 1, right - 1));
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[left + 1], residues[right - 1], residues[left], false), left, left + 1));
            elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(residues[right - 1], residues[left + 1], residues[right], true), right, right - 1));
            return;
        }

        // Right unpaired is tried before left unpaired here, as in traceRange.
        current = highest;
        if (current == multiLoopEnergies.get(left, right - 1)) {
            traceExteriorMultiloop(left, right - 1, pairs);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), right));
            return;
        }

        current = highest;
        if (current == multiLoopEnergies.get(left + 1, right)) {
            traceExteriorMultiloop(left + 1, right, pairs);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), left));
            return;
        }

        // No single branch or unpaired end matched, so the range is a coaxial pair or a split.
        traceStackedPair(left, right, pairs);
    }


    /**
     * Walks the exterior energies rightward from pos. Equal neighbouring values mean pos is
     * unpaired. A non-positive value is explained by a coaxial stack in coaxialStacks[pos] or by a
     * single helix in exteriorTraceSteps[pos] with its dangle variant. A positive value leaves pos
     * unpaired.
     */
    public void traceExterior(int pos, int[] pairs) {
        // The last position can only be unpaired, and anything past it ends the walk.
        if (pos < 0 || pos >= length - 1) {
            if (pos == length - 1) {
                elements.add(new NonstructuralNucleotideRnaStructureElement(pos));
            }
            return;
        }
        // An unchanged exterior energy means pos adds nothing.
        if (exteriorEnergies[pos] == exteriorEnergies[pos + 1]) {

            elements.add(new NonstructuralNucleotideRnaStructureElement(pos));
            traceExterior(pos + 1, pairs);
            return;
        }

        // Only a non-positive exterior energy is traced as structure.
        if (exteriorEnergies[pos] <= 0) {
            // A coaxial stack of two exterior helices takes priority over a single helix.
            CoaxialStack stack = coaxialStacks[pos];
            if (stack != null) {
                int leftStart = stack.getStartIndex();
                int leftEnd = stack.getEndIndex();
                int rightStart = stack.getStart();
                int rightEnd = stack.getEnd();
                int mismatchLeft = stack.getMappedIndex();

                if (mismatchLeft != -1) {
                    elements.add(new CoaxialInteractionRnaStructureElement(stack.getQuality(), leftStart, leftEnd, rightStart, rightEnd, mismatchLeft, stack.getPairedIndex()));
                } else {
                    elements.add(new CoaxialInteractionRnaStructureElement(stack.getQuality(), leftStart, leftEnd, rightStart, rightEnd));
                }

                pairs[leftEnd] = leftStart;
                pairs[leftStart] = leftEnd;
                pairs[rightEnd] = rightStart;
                pairs[rightStart] = rightEnd;

                byte left_left = residues[leftStart];
                byte left_right = residues[leftEnd];

                byte right_left = residues[rightStart];
                byte right_right = residues[rightEnd];

                int type = energyModel.pairValue(left_left, left_right);
                if (type > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(left_left, left_right), leftStart, leftEnd));
                }
                type = energyModel.pairValue(right_left, right_right);
                if (type > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(right_left, right_right), rightStart, rightEnd));
                }

                tracePair(leftStart, leftEnd, pairs);
                tracePair(rightStart, rightEnd, pairs);

                // The walk continues at the position the stack records through getOffset.
                traceExterior(stack.getOffset(), pairs);
                return;
            }
            // A position with no candidate ends the walk, as in RnaFolder.traceExterior.
            TraceStep altPair = exteriorTraceSteps[pos];
            // A position with no stack and no trace step ends the walk.
            if (altPair == null) {
                return;
            }

            int left = altPair.getStart();
            int right = altPair.getEnd();


            pairs[left] = right;
            pairs[right] = left;

            tracePair(left, right, pairs);

            byte left_left = residues[left];
            byte left_right = residues[right];
            if (energyModel.pairValue(left_left, left_right) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairValue(left_left, left_right), left, right));
            }

            // The variant order is none, 3', 5', both, and the first equality wins. A 3' dangle
            // uses right+1, so the walk resumes at right+2.
            if (exteriorEnergies[pos] == exteriorEnergiesNoDangle[pos]) {
                traceExterior(right + 1, pairs);
            } else if (exteriorEnergies[pos] == exteriorEnergiesThreePrimeDangle[pos]) {
                if (right + 1 < length) {
                    byte right_left = residues[right + 1];
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(left_right, left_left, right_left, true), right + 1, right));
                }
                traceExterior(right + 2, pairs);
            } else if (exteriorEnergies[pos] == exteriorEnergiesFivePrimeDangle[pos]) {
                if (left > 0) {
                    byte left_L = residues[left - 1];
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(left_left, left_right, left_L, false), left - 1, left));
                }
                traceExterior(right + 1, pairs);
            } else if (exteriorEnergies[pos] == exteriorEnergiesBothDangles[pos]) {
                // In the both-dangle case, the 5' base is recorded only when it lies after pos.
                if (left > pos) {
                    byte left_L = residues[left - 1];
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(left_left, left_right, left_L, false), left - 1, left));
                }
                if (right + 1 < length) {
                    byte right_left = residues[right + 1];
                    elements.add(new DanglingNucleotideRnaStructureElement(energyModel.bulgeEnergy(left_right, left_left, right_left, true), right + 1, right));
                }
                traceExterior(right + 2, pairs);
            }
        } else {
            elements.add(new NonstructuralNucleotideRnaStructureElement(pos));
            traceExterior(pos + 1, pairs);
        }
    }

}
