package com.zalvevio.rna;

/**
 * Folding routines that pick the best split of an interval into two helices
 * and store the traceback data for it.
 */
public class FoldingSolver extends LoopAwareRnaFolder {
    /**
     * Indexed row-major as i * length + j; a non-null entry means the interval was already solved,
     * and its stored trace is reused without rescanning.
     */
    private CandidateRecord[] cells;

    /**
     * Finds the best split of the interval into two helices.
     * Tries every split point k between i and j.
     * @param i interval start
     * @param j interval end
     * @param bestScore0 threshold below which the result is stored
     * @return candidate array or null
     */
    private int[] computeBestPair(int i, int j, int bestScore0) {
        if (RnaFolder.verbose) {
            return getGapTrace(i, j);
        } else if (cells[i * this.length + j] != null) {
            return getGapTrace(i, j);
        } else {
            int index = -1;
            int pk = -1;
            int qi = -1;
            int qk = -1;
            int mid1 = -1;
            int candidateType = -1;
            // 32767 is Short.MAX_VALUE and marks "no valid energy": any table entry, split term or
            // total at or above it counts as infeasible.
            int score1 = 32767;
            int type1 = 0;
            // Both tables are indexed [start][end], and the short table takes precedence whenever
            // it exists.
            short[][] triangularBasePairEnergies = MinimumFreeEnergyFolding.energyMatrix;
            int[][] costMatrix = MinimumFreeEnergyFolding.wideEnergyMatrix;
            byte ii = this.residues[i];
            byte i1 = this.residues[i + 1];
            byte jj = this.residues[j];
            byte j1 = this.residues[j - 1];
            // The scan tries k from i+4 to j-5, so k+2 stays within j-3. For example, i=0, j=20
            // tests k=4..15. When j-i < 9 no k is tried and the result is null.
            int contactCost = this.energyModel.getContactCost();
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
                int s = energyModel.getSplitEnergy(kk, k1, jj, ii);
                if(s < 32767) {
                    // The trace is recorded for every k whose split term is allowed, even when the
                    // helix energies are infeasible or the split does not win.
                    MatrixUpdater.traceSplit(i,j,k, s, this.pairTypes[ii][kk], this.pairTypes[k1][jj]);
                    if(ik < 32767 && k1j < 32767) {
                        // Total energy is both helix energies, a pair-type term for each closing
                        // pair, one contact cost per helix and the split term. For example, -30 +
                        // -20 + 2 + 3 + 2*5 + -4 = -39.
                        int split = ik+k1j+this.pairTypes[ii][kk]+
                            this.pairTypes[k1][jj]+contactCost*2+s;
                        if(split < score1
                                && (!this.allowIsolatedPairs || (this.isClosingPair(i, k) && this.isClosingPair(k+1, j)))) {
                            // The strict < keeps the first k on ties, and within one k the earlier
                            // form in the order plain, right dangle, left dangle. When
                            // allowIsolatedPairs is set, both helices must also pass
                            // isClosingPair.
                            index = i;
                            pk = k;
                            qi = k + 1;
                            qk = j;
                            type1 = s;
                            // mid1 and candidateType hold the two unpaired positions; the plain
                            // split has none, so both stay -1.
                            mid1 = -1;
                            candidateType = -1;
                            score1 = split;
                        }
                    }
                }

                // (ik)(k2j1)
                // [k1] and [j] unpaired
                s = this.energyModel.getDangleSplitEnergy(j1, k2, jj, k1, ii, kk);
                // The right helix is k+2..j-1, which leaves k+1 and j unpaired.
                if(s < 32767) {
                    MatrixUpdater.traceSplitRightDangle(i,j,k, s, this.pairTypes[ii][kk], this.pairTypes[k2][j1]);
                    if(ik < 32767 && k2j1 < 32767) {
                        int split = ik+k2j1+this.pairTypes[ii][kk]+
                                        this.pairTypes[k2][j1]+contactCost*2+s;
                        if(split < score1
                                && (!this.allowIsolatedPairs || (this.isClosingPair(i, k) && this.isClosingPair(k+2, j-1)))) {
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
                s = this.energyModel.getDangleSplitEnergy(kk, i1, k1, ii, k2, jj);
                if(s < 32767) {
                    MatrixUpdater.traceSplitLeftDangle(i,j,k, s,
                        this.pairTypes[i1][kk], this.pairTypes[k2][jj]);
                    if(i1k < 32767 && k2j < 32767) {
                        int split = i1k+k2j+this.pairTypes[i1][kk]+
                            this.pairTypes[k2][jj]+contactCost*2+s;
                        if(split < score1
                                && (!this.allowIsolatedPairs || (this.isClosingPair(i+1, k) && this.isClosingPair(k+2, j)))) {
                            // The left helix starts at i+1 because i stays unpaired.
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
                if(RnaFolder.verbose) break;
            }

            // Stays null when no k gave a total below the sentinel.
            int[] candidate = null;

            // convert winning candidate into array
            if(RnaFolder.verbose || (score1 < 32767)) {
                int j1x = RnaFolder.verbose?0:8;
                candidate = new int[RnaFolder.verbose?0:j1x];
                // Layout: [0] total, [1],[2] left helix ends, [3],[4] right helix ends, [5] split
                // term, [6],[7] unpaired positions or -1.
                candidate[0] = score1;
                candidate[1] = index;
                candidate[2] = pk;
                candidate[3] = qi;
                candidate[4] = qk;
                candidate[5] = type1;
                candidate[6] = mid1;
                candidate[7] = candidateType;
                // register with energymatrix only if under threshold
                if(RnaFolder.verbose || (score1 < bestScore0)) {
                    // The candidate is returned even when it is not stored, so a result at or
                    // above bestScore0 leaves the cache empty and is recomputed on the next call.
                    setGapTrace(i, j, candidate);
                }
            }

            return candidate;
        }
    }

    /**
     * Same search as computeBestPair, except that each dangle form is only considered where
     * unpairedFlags lets both of its unpaired positions stay unpaired. Cached results are read
     * through getPairTrace.
     */
    private int[] computeBestPairConstrained(int i, int j, int bestScore0) {
        if(RnaFolder.verbose) {
            return this.getPairTrace(i, j);
        } else if(this.cells[i*this.length + j] != null) {
            return this.getPairTrace(i, j);
        } else {
            int index = -1;
            int pk = -1;
            int qi = -1;
            int qk = -1;
            int mid1 = -1;
            int candidateType = -1;
            int score1 = 32767;
            int type1 = 0;
            short[][] triangularBasePairEnergies = MinimumFreeEnergyFolding.energyMatrix;
            int[][] costMatrix = MinimumFreeEnergyFolding.wideEnergyMatrix;
            byte ii = this.residues[i];
            byte i1 = this.residues[i + 1];
            byte jj = this.residues[j];
            byte j1 = this.residues[j - 1];
            int contactCost = this.energyModel.getContactCost();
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
                int s = energyModel.getSplitEnergy(kk, k1, jj, ii);
                if(s < 32767) {
                    MatrixUpdater.traceSplit(i,j,k, s, this.pairTypes[ii][kk], this.pairTypes[k1][jj]);
                    if(ik < 32767 && k1j < 32767) {
                        int split = ik+k1j+this.pairTypes[ii][kk]+
                            this.pairTypes[k1][jj]+contactCost*2+s;
                        if(split < score1
                                && (!this.allowIsolatedPairs || (this.isClosingPair(i, k) && this.isClosingPair(k+1, j)))) {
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
                s = this.energyModel.getDangleSplitEnergy(j1, k2, jj, k1, ii, kk);
                // Both j and k+1 must be flagged; otherwise this form is skipped entirely,
                // including its trace record.
                if(s < 32767 && this.unpairedFlags[j] && this.unpairedFlags[k+1]) {
                    MatrixUpdater.traceSplitRightDangle(i,j,k, s, this.pairTypes[ii][kk], this.pairTypes[k2][j1]);
                    if(ik < 32767 && k2j1 < 32767) {
                        int split = ik+k2j1+this.pairTypes[ii][kk]+
                                        this.pairTypes[k2][j1]+contactCost*2+s;
                        if(split < score1
                                && (!this.allowIsolatedPairs || (this.isClosingPair(i, k) && this.isClosingPair(k+2, j-1)))) {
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
                s = this.energyModel.getDangleSplitEnergy(kk, i1, k1, ii, k2, jj);
                // Both k+1 and i must be flagged; otherwise this form is skipped entirely,
                // including its trace record.
                if(s < 32767 && this.unpairedFlags[k+1] && this.unpairedFlags[i]) {
                    MatrixUpdater.traceSplitLeftDangle(i,j,k, s,
                            this.pairTypes[i1][kk], this.pairTypes[k2][jj]);
                    if(i1k < 32767 && k2j < 32767) {
                        int split = i1k+k2j+this.pairTypes[i1][kk]+
                                this.pairTypes[k2][jj]+contactCost*2+s;
                        if(split < score1
                                && (!this.allowIsolatedPairs || (this.isClosingPair(i+1,k) && this.isClosingPair(k+2,j)))) {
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
                if(RnaFolder.verbose) break;
            }

            int[] candidate = null;

            // convert winning candidate into array
            if(RnaFolder.verbose || score1 < 32767) {
                int j1x = RnaFolder.verbose ? 0 : 8;
                candidate = new int[RnaFolder.verbose ? 0 : j1x];
                candidate[0] = score1;
                candidate[1] = index;
                candidate[2] = pk;
                candidate[3] = qi;
                candidate[4] = qk;
                candidate[5] = type1;
                candidate[6] = mid1;
                candidate[7] = candidateType;
                // register with energymatrix only if under threshold
                if(RnaFolder.verbose || score1 < bestScore0) {
                    setGapTrace(i, j, candidate);
                }
            }
            return candidate;
        }
    }
}
