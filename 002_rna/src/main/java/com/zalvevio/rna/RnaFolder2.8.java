/*
 * Computes the lowest free energy of a multiloop closed by one base pair, as a single step of a
 * dynamic-programming RNA folder. Its one method first checks a per-pair cache. Otherwise it
 * scores every way to fill the loop: a single inner branch spanning the interior, with or without
 * dangling end bases, and two branches divided at each split position, scored with
 * terminal-mismatch or coaxial-stacking terms. It reads inherited tables (residues, pairEnergies,
 * bestEnergies, traceTable, multiloopEnergies) that must already hold values for intervals
 * strictly inside the pair, so those have to be computed before the enclosing pair. Results below
 * the caller's threshold are written back through putOuterEntry and setMultiLoop.
 */
package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;

/**
 * Adds multiloop scoring on top of MinimumFreeEnergyFolder by overriding computeMultiLoop, using
 * the inherited tables, energy model and cache accessors.
 */
public class RnaFolder2 extends MinimumFreeEnergyFolder {

    // Minimum multiloop energy closed by the pair (left, right); the result is cached once computed.
    @Override
    public int computeMultiLoop(int left, int right, int threshold) {
        // The flag is read once and tested throughout. While it is false the full scoring path
        // runs. When it is true the method goes straight to reading the cached element.
        boolean flag = RnaFlags.flowFlag;
        // These three bounds describe the single-branch layout and are passed to the MultiLoop
        // element. Only the four single-branch cases assign them.
        int branchStart = -1;
        int branchSplit = -1;
        int branchEnd = -1;
        // A non-null element here skips all scoring, and its stored energy is returned at the end.
        MultiLoopMinimumRnaStructureElement cached = getMultiLoop(left, right);
        MultiLoopMinimumRnaStructureElement result = cached;
        if (!flag) {
            if (result == null) {
                // 32767 serves as the "no structure" marker. Every table lookup below is compared
                // against it before its value is used, and best starts there so that any scored
                // case replaces it.
                int best = 32767;
                byte leftBase = residues[left];
                byte rightBase = residues[right];
                // The closing pair's own energy is not part of any candidate. It is added once,
                // after the split loop, together with the penalties.
                byte closingEnergy = pairEnergies[leftBase][rightBase];
                // Single-branch case 1: one branch fills the whole interior left+1..right-1 with
                // no dangles. Slot [0] of bestEnergies holds its energy, and slot [1] holds the
                // value recorded as branchSplit.
                int candidate = bestEnergies[left + 1][right - 1][0];
                if (!flag) {
                    if (candidate < 32767) {
                        best = bestEnergies[left + 1][right - 1][0];
                        branchStart = left + 1;
                        branchSplit = bestEnergies[left + 1][right - 1][1];
                        branchEnd = right - 1;
                    }
                    // candidate is reused to carry the base at left+1 into leftInner, which the
                    // dangle cases and the split cases below all use.
                    candidate = residues[left + 1];
                }
                int leftInner = candidate;
                // Single-branch case 2 leaves residue left+1 dangling on the closing pair. The sum
                // is formed before its table entry is checked, so the guard below tests the raw
                // entry, not the sum. Example with left=10, right=30: if 11..29 scores -120 and
                // 12..29 scores -110 with a dangle of -30, this gives -140 and wins, setting
                // branchStart to 12.
                int leftDangle = bestEnergies[left + 2][right - 1][0] + energyModel.getDangleEnergy(leftBase, rightBase, (byte) leftInner, true);
                int check = bestEnergies[left + 2][right - 1][0];
                if (!flag) {
                    if (check < 32767) {
                        check = leftDangle;
                        if (!flag) {
                            if (check < best) {
                                best = leftDangle;
                                branchStart = left + 2;
                                branchSplit = bestEnergies[left + 2][right - 1][1];
                                branchEnd = right - 1;
                            }
                            // check is reused to carry the base at right-1 into rightInner. Both
                            // paths assign it, so it is defined whether or not case 2 was usable.
                            check = residues[right - 1];
                        }
                    } else {
                        check = residues[right - 1];
                    }
                }
                int rightInner = check;
                // Single-branch case 3 mirrors case 2 on the right: residue right-1 dangles. The
                // closing bases are passed in reversed order, with false selecting the other side.
                int rightDangle = bestEnergies[left + 1][right - 2][0] + energyModel.getDangleEnergy(rightBase, leftBase, (byte) rightInner, false);
                int sum = bestEnergies[left + 1][right - 2][0];
                int addend = 32767;
                // sum and addend first hold the case-3 comparison and are then reused for the
                // both-dangle terms, so they are always reassigned before bothDangles is formed.
                rightDangleCheck: {
                    if (!flag) {
                        if (sum < addend) {
                            sum = rightDangle;
                            addend = best;
                            if (flag) {
                                break rightDangleCheck;
                            }
                            if (sum < addend) {
                                best = rightDangle;
                                branchStart = left + 1;
                                branchSplit = bestEnergies[left + 1][right - 2][1];
                                branchEnd = right - 2;
                            }
                        }
                        // Single-branch case 4 leaves both left+1 and right-1 dangling. Its terms
                        // are computed whether or not case 3 was usable.
                        sum = bestEnergies[left + 2][right - 2][0] + energyModel.getDangleEnergy(leftBase, rightBase, (byte) leftInner, true);
                        addend = energyModel.getDangleEnergy(rightBase, leftBase, (byte) rightInner, false);
                    }
                }
                // Like the other dangle sums, bothDangles is only compared after the raw entry for
                // left+2..right-2 has passed the 32767 test.
                int bothDangles = sum + addend;
                int probe = bestEnergies[left + 2][right - 2][0];
                if (!flag) {
                    if (probe < 32767) {
                        probe = bothDangles;
                        if (!flag) {
                            if (probe < best) {
                                best = bothDangles;
                                branchStart = left + 2;
                                branchSplit = bestEnergies[left + 2][right - 2][1];
                                branchEnd = right - 2;
                            }
                            // probe ends as -1 on every normal path and becomes the starting
                            // helixLeft.
                            probe = -1;
                        }
                    } else {
                        probe = -1;
                    }
                }
                // helixLeft stays -1 unless one of the split cases A to F wins. That is the test
                // used later to decide whether an outer entry is written.
                int helixLeft = probe;
                int helixRight = -1;
                int mismatchLeft = -1;
                int mismatchRight = -1;
                // bestStack keeps the stacking term of the winning split case for the outer entry.
                // If a single-branch case wins, it stays 32767.
                int bestStack = 32767;
                int branchPenalty = energyModel.getBranchPenalty();
                // Each iteration tries six layouts, A to F. Each one divides the interior at split
                // into one helix taken from traceTable and one segment taken from
                // multiloopEnergies, with at most one unpaired base on each side.
                int split = left + 2;
                int value;
                int bound;
                // The loop runs until split reaches right-2, then falls through to the final
                // energy sum and leaves through the break at its end.
                while (true) {
                    if (split < right - 2) {
                        byte splitBase = residues[split];
                        // Case A: a helix pairs left+1 with split, and the remaining segment is
                        // split+1..right-1. Both lookups must be below 32767 before the case is
                        // scored. Example with left=10, right=30, split=15: helix 11–15, segment
                        // 16..29.
                        value = traceTable.get(left + 1, split);
                        bound = 32767;
                        if (flag) {
                            break;
                        }
                        int leftInner2;
                        int rightInner2;
                        int value2;
                        int bound2;
                        leftMismatchCase: {
                            int value3;
                            leftDangleCase: {
                                int bound3;
                                rightBranchCase: {
                                    secondCase: {
                                        firstCaseDone: {
                                            if (!flag) {
                                                isolatedSkip: {
                                                    firstCaseSkip: {
                                                        if (value < bound) {
                                                            value = multiloopEnergies.get(split + 1, right - 1);
                                                            bound = 32767;
                                                            if (flag) {
                                                                break firstCaseDone;
                                                            }
                                                            if (value < bound) {
                                                                // When allowIsolatedPairs is set, the case is taken
                                                                // only if isClosingPair accepts the helix ends. When
                                                                // it is clear, no such check is made. A rejected
                                                                // helix jumps to case B with best unchanged.
                                                                int term = allowIsolatedPairs ? 1 : 0;
                                                                if (!flag) {
                                                                    if (term != 0) {
                                                                        value = isClosingPair(left + 1, split) ? 1 : 0;
                                                                        if (flag) {
                                                                            break isolatedSkip;
                                                                        }
                                                                        if (value == 0) {
                                                                            break firstCaseSkip;
                                                                        }
                                                                    }
                                                                    // The closing pair sees residue left+1 on its
                                                                    // inside, so case A adds a terminal mismatch built
                                                                    // from both closing bases, leftInner and the base at
                                                                    // split.
                                                                    term = energyModel.getTerminalMismatch(leftBase, (byte) leftInner, splitBase, rightBase);
                                                                }
                                                                int stackTerm = term;
                                                                // Each split total is helix energy plus the pair
                                                                // energy of the helix end bases, plus the remaining
                                                                // segment, one branch penalty and the stacking term.
                                                                int total = traceTable.get(left + 1, split) + pairEnergies[leftInner][splitBase]
                                                                        + multiloopEnergies.get(split + 1, right - 1) + branchPenalty + stackTerm;
                                                                value = total;
                                                                bound = best;
                                                                if (flag) {
                                                                    break firstCaseDone;
                                                                }
                                                                // Strict less-than keeps the earlier case on ties.
                                                                // The mismatch positions are reset to -1 because
                                                                // case A records no unpaired bases.
                                                                if (value < bound) {
                                                                    best = total;
                                                                    bestStack = stackTerm;
                                                                    helixLeft = left + 1;
                                                                    helixRight = split;
                                                                    branchStart = split + 1;
                                                                    branchEnd = right - 1;
                                                                    mismatchLeft = -1;
                                                                    mismatchRight = -1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Case B mirrors A: segment left+1..split-1 first,
                                                    // then a helix from split to right-1. Its terminal
                                                    // mismatch uses rightInner in place of leftInner.
                                                    value = multiloopEnergies.get(left + 1, split - 1);
                                                }
                                                if (flag) {
                                                    break secondCase;
                                                }
                                                bound = 32767;
                                            }
                                        }
                                        if (value < bound) {
                                            value = traceTable.get(split, right - 1);
                                            if (!flag) {
                                                if (value < 32767) {
                                                    int term = allowIsolatedPairs ? 1 : 0;
                                                    if (!flag) {
                                                        if (term != 0) {
                                                            value = isClosingPair(split, right - 1) ? 1 : 0;
                                                            if (flag) {
                                                                break secondCase;
                                                            }
                                                            if (value == 0) {
                                                                value = residues[left + 2];
                                                                break secondCase;
                                                            }
                                                        }
                                                        term = energyModel.getTerminalMismatch(leftBase, splitBase, (byte) rightInner, rightBase);
                                                    }
                                                    int stackTerm = term;
                                                    leftInner2 = traceTable.get(split, right - 1) + pairEnergies[splitBase][rightInner] + multiloopEnergies.get(left + 1, split - 1) + branchPenalty + stackTerm;
                                                    value3 = leftInner2;
                                                    bound3 = best;
                                                    if (flag) {
                                                        break rightBranchCase;
                                                    }
                                                    if (value3 < bound3) {
                                                        best = leftInner2;
                                                        bestStack = stackTerm;
                                                        helixLeft = split;
                                                        helixRight = right - 1;
                                                        branchStart = left + 1;
                                                        branchEnd = split - 1;
                                                        mismatchLeft = -1;
                                                        mismatchRight = -1;
                                                    }
                                                    // value is reused to carry the base at left+2 into
                                                    // leftInner2 for cases C and E. Every exit from case
                                                    // B ends with this same assignment.
                                                    value = residues[left + 2];
                                                } else {
                                                    value = residues[left + 2];
                                                }
                                            }
                                        } else {
                                            value = residues[left + 2];
                                        }
                                    }
                                    leftInner2 = value;
                                    // Case C: residue left+1 stays unpaired, then helix
                                    // left+2..split, then residue split+1 unpaired, then segment
                                    // split+2..right-1. The two unpaired positions become
                                    // mismatchLeft and mismatchRight.
                                    value3 = traceTable.get(left + 2, split);
                                    if (flag) {
                                        break leftDangleCase;
                                    }
                                    bound3 = 32767;
                                }
                                if (value3 < bound3) {
                                    value3 = multiloopEnergies.get(split + 2, right - 1);
                                    if (!flag) {
                                        if (value3 < 32767) {
                                            int term = allowIsolatedPairs ? 1 : 0;
                                            if (!flag) {
                                                if (term != 0) {
                                                    value3 = isClosingPair(left + 2, split) ? 1 : 0;
                                                    if (flag) {
                                                        break leftDangleCase;
                                                    }
                                                    if (value3 == 0) {
                                                        value3 = residues[right - 2];
                                                        break leftDangleCase;
                                                    }
                                                }
                                                // Unlike A and B, the stacking term here comes from
                                                // getCoaxialStack. It is fed the helix end bases,
                                                // the two unpaired neighbours and the closing pair's
                                                // bases.
                                                term = energyModel.getCoaxialStack(splitBase, (byte) leftInner2, residues[split + 1], (byte) leftInner, rightBase, leftBase);
                                            }
                                            int stackTerm = term;
                                            rightInner2 = traceTable.get(left + 2, split) + pairEnergies[leftInner2][splitBase] + multiloopEnergies.get(split + 2, right - 1) + branchPenalty + stackTerm;
                                            value2 = rightInner2;
                                            bound2 = best;
                                            if (flag) {
                                                break leftMismatchCase;
                                            }
                                            if (value2 < bound2) {
                                                best = rightInner2;
                                                bestStack = stackTerm;
                                                helixLeft = left + 2;
                                                helixRight = split;
                                                branchStart = split + 2;
                                                branchEnd = right - 1;
                                                mismatchLeft = left + 1;
                                                mismatchRight = split + 1;
                                            }
                                            // value3 is reused to carry the base at right-2 into
                                            // rightInner2 for cases D and F. Every exit from case
                                            // C assigns it.
                                            value3 = residues[right - 2];
                                        } else {
                                            value3 = residues[right - 2];
                                        }
                                    }
                                } else {
                                    value3 = residues[right - 2];
                                }
                            }
                            rightInner2 = value3;
                            // Case D mirrors C on the right: segment left+1..split-2, residue
                            // split-1 unpaired, helix split..right-2, residue right-1 unpaired.
                            value2 = multiloopEnergies.get(left + 1, split - 2);
                            bound2 = 32767;
                        }
                        rightMismatchCase: {
                            if (!flag) {
                                if (value2 < bound2) {
                                    value2 = traceTable.get(split, right - 2);
                                    bound2 = 32767;
                                    if (!flag) {
                                        if (value2 < bound2) {
                                            int term = allowIsolatedPairs ? 1 : 0;
                                            if (!flag) {
                                                if (term != 0) {
                                                    value2 = isClosingPair(split, right - 2) ? 1 : 0;
                                                    if (flag) {
                                                        bound2 = 32767;
                                                        break rightMismatchCase;
                                                    }
                                                    if (value2 == 0) {
                                                        value2 = traceTable.get(left + 2, split);
                                                        bound2 = 32767;
                                                        break rightMismatchCase;
                                                    }
                                                }
                                                // beforeSplit is the unpaired base just left of the
                                                // helix. It is read under both allowIsolatedPairs
                                                // settings, after any isClosingPair rejection has
                                                // already left the case.
                                                term = residues[split - 1];
                                            }
                                            int beforeSplit = term;
                                            int stackTerm = energyModel.getCoaxialStack((byte) rightInner2, splitBase, (byte) rightInner, (byte) beforeSplit, rightBase, leftBase);
                                            // For left=10, right=30, split=20 the parts are
                                            // segment 11..18, unpaired 19, helix 20–28 and
                                            // unpaired 29.
                                            int total = traceTable.get(split, right - 2) + pairEnergies[splitBase][rightInner2] + multiloopEnergies.get(left + 1, split - 2) + branchPenalty + stackTerm;
                                            value2 = total;
                                            bound2 = best;
                                            if (!flag) {
                                                if (value2 < bound2) {
                                                    best = total;
                                                    bestStack = stackTerm;
                                                    helixLeft = split;
                                                    helixRight = right - 2;
                                                    branchStart = left + 1;
                                                    branchEnd = split - 2;
                                                    mismatchLeft = split - 1;
                                                    mismatchRight = right - 1;
                                                }
                                                // On every normal exit from case D, value2 and
                                                // bound2 are primed with case E's first guard, so E
                                                // never sees leftover values.
                                                value2 = traceTable.get(left + 2, split);
                                                bound2 = 32767;
                                            }
                                        } else {
                                            value2 = traceTable.get(left + 2, split);
                                            bound2 = 32767;
                                        }
                                    }
                                } else {
                                    value2 = traceTable.get(left + 2, split);
                                    bound2 = 32767;
                                }
                            }
                        }
                        leftStackCase: {
                            if (!flag) {
                                if (value2 < bound2) {
                                    // Case E: residues left+1 and right-1 both stay unpaired, with
                                    // helix left+2..split beside the left one and segment
                                    // split+1..right-2 filling the rest.
                                    value2 = multiloopEnergies.get(split + 1, right - 2);
                                    bound2 = 32767;
                                    if (!flag) {
                                        if (value2 < bound2) {
                                            int term = allowIsolatedPairs ? 1 : 0;
                                            if (!flag) {
                                                if (term != 0) {
                                                    value2 = isClosingPair(left + 2, split) ? 1 : 0;
                                                    if (flag) {
                                                        bound2 = 32767;
                                                        break leftStackCase;
                                                    }
                                                    if (value2 == 0) {
                                                        value2 = multiloopEnergies.get(left + 2, split - 1);
                                                        bound2 = 32767;
                                                        break leftStackCase;
                                                    }
                                                }
                                                // The stacking term combines the closing pair's
                                                // bases, both unpaired neighbours and the helix's
                                                // end bases.
                                                term = energyModel.getCoaxialStack(leftBase, rightBase, (byte) leftInner, (byte) rightInner, (byte) leftInner2, splitBase);
                                            }
                                            int stackTerm = term;
                                            int total = traceTable.get(left + 2, split) + pairEnergies[splitBase][leftInner2] + multiloopEnergies.get(split + 1, right - 2) + branchPenalty + stackTerm;
                                            value2 = total;
                                            bound2 = best;
                                            if (!flag) {
                                                if (value2 < bound2) {
                                                    best = total;
                                                    bestStack = stackTerm;
                                                    helixLeft = left + 2;
                                                    helixRight = split;
                                                    branchStart = split + 1;
                                                    branchEnd = right - 2;
                                                    mismatchLeft = left + 1;
                                                    mismatchRight = right - 1;
                                                }
                                                value2 = multiloopEnergies.get(left + 2, split - 1);
                                                bound2 = 32767;
                                            }
                                        } else {
                                            value2 = multiloopEnergies.get(left + 2, split - 1);
                                            bound2 = 32767;
                                        }
                                    }
                                } else {
                                    value2 = multiloopEnergies.get(left + 2, split - 1);
                                    bound2 = 32767;
                                }
                            }
                        }
                        // Case F, the mirror of E: segment left+2..split-1, then helix
                        // split..right-2, again leaving left+1 and right-1 unpaired. A failed
                        // lookup or a rejected helix just moves on to the next split.
                        nextSplit: {
                            lastCaseCheck: {
                                if (!flag) {
                                    if (value2 >= bound2) {
                                        split++;
                                        break nextSplit;
                                    }
                                    value2 = traceTable.get(split, right - 2);
                                    if (flag) {
                                        break lastCaseCheck;
                                    }
                                    bound2 = 32767;
                                }
                                if (value2 >= bound2) {
                                    split++;
                                    break nextSplit;
                                }
                                value2 = allowIsolatedPairs ? 1 : 0;
                            }
                            if (!flag) {
                                if (value2 != 0) {
                                    value2 = isClosingPair(split, right - 2) ? 1 : 0;
                                    if (!flag) {
                                        if (value2 == 0) {
                                            split++;
                                            break nextSplit;
                                        }
                                        // Both allowIsolatedPairs paths reach the same coaxial
                                        // term. The only difference is the isClosingPair check
                                        // when the flag is set.
                                        value2 = energyModel.getCoaxialStack(leftBase, rightBase, (byte) leftInner, (byte) rightInner, splitBase, (byte) rightInner2);
                                    }
                                } else {
                                    value2 = energyModel.getCoaxialStack(leftBase, rightBase, (byte) leftInner, (byte) rightInner, splitBase, (byte) rightInner2);
                                }
                            }
                            int stackTerm = value2;
                            // The branch penalty is fetched again from the energy model here
                            // instead of using the local branchPenalty, though both come from the
                            // same getter.
                            int total = traceTable.get(split, right - 2) + pairEnergies[splitBase][rightInner2] + multiloopEnergies.get(left + 2, split - 1) + energyModel.getBranchPenalty() + stackTerm;
                            if (!flag) {
                                if (total < best) {
                                    best = total;
                                    bestStack = stackTerm;
                                    helixLeft = split;
                                    helixRight = right - 2;
                                    branchStart = left + 2;
                                    branchEnd = split - 1;
                                    mismatchLeft = left + 1;
                                    mismatchRight = right - 1;
                                }
                                // Every path through the body increments split exactly once, so
                                // positions left+2 through right-3 are each visited.
                                split++;
                            }
                        }
                        if (!flag) {
                            continue;
                        }
                    }
                    // The best interior is wrapped with the closing penalty, one more branch
                    // penalty and the closing pair's energy. Example: interior -300, closing
                    // penalty 340, branch penalty 40 and closingEnergy -20 give 60. If no case was
                    // ever scored, best starts from 32767 and ends above it.
                    best += energyModel.getClosingPenalty() + branchPenalty + closingEnergy;
                    value = best;
                    if (flag) {
                        return value;
                    }
                    // Only a total below the caller's threshold is stored.
                    bound = threshold;
                    break;
                }
                // A total at or above the threshold is still returned but is not cached, so a
                // later call for the same pair scores it again.
                if (value < bound) {
                    if (helixLeft != -1) {
                        // The entry holds the total energy, the closing pair, the winning helix
                        // ends, its stacking term, and the two unpaired mismatch positions (-1
                        // where none).
                        putOuterEntry(left, right, new int[]{best, left, right, helixLeft, helixRight, bestStack, mismatchLeft, mismatchRight});
                    }
                    // The element holds the closing penalty, the pair, the single-branch bounds
                    // and the total, and later calls read it through getMultiLoop.
                    setMultiLoop(new MultiLoopMinimumRnaStructureElement(energyModel.getClosingPenalty(), left, right, branchStart, branchSplit, branchEnd, best));
                }
                value = best;
                return value;
            }
            result = cached;
        }
        // The stored element's energy is returned without rescoring.
        return result.getMinimumFreeEnergy();
    }
}
