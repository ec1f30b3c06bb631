package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;

public class FoldingSolver extends LoopAwareRnaFolder {

    /**
     * {@inheritDoc}
     */
    @Override
    public int computeMultiLoop(final int l, final int m, final int bestValue) {

        /* reuse a previously computed element */
        MultiLoopMinimumRnaStructureElement res = this.getMultiLoop(l, m);

        // Only a cache miss computes; a result is stored only when it beats bestValue, so a losing
        // pair is recomputed on every call.
        if (res == null) {

            /* compute minimum energy; Short.MAX_VALUE marks an impossible state */

            int bestE = Short.MAX_VALUE, bestTrace_i = -1, bestTrace_jj = -1, bestTrace_mm = -1;
            final byte nbi = residues[l];
            final byte nbj = residues[m];
            // Residue codes are bytes used directly as indexes, so they must be non-negative and
            // within the pairTypes dimensions.
            final byte fwdType = pairTypes[nbi][nbj];

            /* no dangling base on the closing pair */ {
                MatrixUpdater.c(l, m, fwdType);
                // Without this check the sentinel would be copied in as a real energy, and any
                // later candidate would only have to beat Short.MAX_VALUE.
                if (traceTable[l + 1][m - 1][0] < Short.MAX_VALUE) {
                    bestE = traceTable[l + 1][m - 1][0];
                    bestTrace_i = l + 1;
                    bestTrace_jj = traceTable[l + 1][m - 1][1];
                    bestTrace_mm = m - 1;
                }
            }

            final byte nb_lp1 = residues[l + 1];

            /* dangling base on the left, multi-loop on the rest */ {
                // The sum is formed before the feasibility check; a sentinel plus a negative
                // dangle energy would fall below Short.MAX_VALUE and win, which the check below
                // prevents.
                final int ttlE = traceTable[l + 2][m - 1][0] + energyModel.a(nbi, nbj, nb_lp1, true);
                MatrixUpdater.d(l, m, fwdType);
                if (traceTable[l + 2][m - 1][0] < Short.MAX_VALUE) {
                    if (ttlE < bestE) {
                        bestE = ttlE;
                        bestTrace_i = l + 2;
                        bestTrace_jj = traceTable[l + 2][m - 1][1];
                        bestTrace_mm = m - 1;
                    }
                }
            }

            final byte nb_mm1 = residues[m - 1];

            /* dangling base on the right, multi-loop on the rest */
            {
                final int ttlE = traceTable[l + 1][m - 2][0] + energyModel.a(nbj, nbi, nb_mm1, false);
                MatrixUpdater.e(l, m, fwdType);
                if (traceTable[l + 1][m - 2][0] < Short.MAX_VALUE) {
                    if (ttlE < bestE) {
                        bestE = ttlE;
                        bestTrace_i = l + 1;
                        bestTrace_jj = traceTable[l + 1][m - 2][1];
                        bestTrace_mm = m - 2;
                    }
                }
            }

            /* dangling bases on both sides */
            {
                final int ttlE = traceTable[l + 2][m - 2][0] + energyModel.a(nbi, nbj, nb_lp1, true) // left stacking
                        + energyModel.a(nbj, nbi, nb_mm1, false); // right stacking
                MatrixUpdater.f(l, m, fwdType);
                if (traceTable[l + 2][m - 2][0] < Short.MAX_VALUE) {
                    if (ttlE < bestE) {
                        bestE = ttlE;
                        bestTrace_i = l + 2;
                        bestTrace_jj = traceTable[l + 2][m - 2][1];
                        bestTrace_mm = m - 2;
                    }
                }
            }

            // best branch closing the multi-loop next to the closing pair, with its dangling bases
            int bestBranch_i = -1, bestBranch_j = -1, bestDangle_l = -1, bestDangle_r = -1, bestBranchE = Short.MAX_VALUE;
            final int ed = energyModel.b(); // base multi-loop energy
            // insideStB is tested for the segment closed by the branch pair and insideStA for the
            // rest of the loop, before the matching a(...) call is made for either segment.
            final short[][] insideStB = MinimumFreeEnergyFolding.a;
            final short[][] insideStA = MinimumFreeEnergyFolder.a;
            {
                int k = l + 2;
                // k runs from l+2 to m-3, so k-1, k+1, k+2 and m-2 stay inside l+1..m-1; for l=0,
                // m=10 it tries k=2..7. If m-l is 4 or less, no branch is tried.
                while (k < m - 2) {
                    final byte nb_k = residues[k];

                    /* branch l+1 .. k, rest of the loop k+1 .. m-1 */
                    int v = energyModel.b(nbi, nb_lp1, nb_k, nbj);
                    if (v < Short.MAX_VALUE) {
                        MatrixUpdater.a(l, m, k, v, pairTypes[nb_lp1][nb_k], fwdType);
                        if (insideStB[l + 1][k] < Short.MAX_VALUE) {
                            if (insideStA[k + 1][m - 1] < Short.MAX_VALUE) {
                                final int ttlE = MinimumFreeEnergyFolding.a(l + 1, k) + pairTypes[nb_lp1][nb_k]
                                        + MinimumFreeEnergyFolder.a(k + 1, m - 1) + ed + v;
                                if (ttlE < bestE) {
                                    // With allowIsolatedPairs set, a cheaper candidate is still
                                    // rejected unless isClosingPair holds for its branch pair.
                                    if (!allowIsolatedPairs || isClosingPair(l + 1, k)) { // minimization accepted
                                        bestE = ttlE;
                                        bestBranchE = v;
                                        bestBranch_i = l + 1;
                                        bestBranch_j = k;
                                        // bestTrace_jj is not changed here, so it keeps the value
                                        // from the last dangling-base candidate that won.
                                        bestTrace_i = k + 1;
                                        bestTrace_mm = m - 1;
                                        // The dangles are reset so that a no-dangle winner does
                                        // not inherit positions from an earlier dangling winner.
                                        bestDangle_l = -1;
                                        bestDangle_r = -1;
                                    }
                                }
                            }
                        }
                    }

                    /* branch k .. m-1, rest of the loop l+1 .. k-1 */
                    v = energyModel.b(nbi, nb_k, nb_mm1, nbj);
                    if (v < Short.MAX_VALUE) {
                        MatrixUpdater.b(l, m, k, v, pairTypes[nb_k][nb_mm1], fwdType);
                        if (insideStA[l + 1][k - 1] < Short.MAX_VALUE) {
                            if (insideStB[k][m - 1] < Short.MAX_VALUE) {
                                final int ttlE = MinimumFreeEnergyFolding.a(k, m - 1) + pairTypes[nb_k][nb_mm1]
                                        + MinimumFreeEnergyFolder.a(l + 1, k - 1) + ed + v;
                                if (ttlE < bestE) {
                                    if (!allowIsolatedPairs || isClosingPair(k, m - 1)) { // minimization accepted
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
                    // The neighbours k+1 and l+1 are the dangling bases of this candidate; the
                    // rest of the loop then starts at k+2.
                    v = energyModel.a(nb_k, nb_lp2, residues[k + 1], nb_lp1, nbj, nbi);
                    if (v < Short.MAX_VALUE) {
                        MatrixUpdater.c(l, m, k, v, pairTypes[nb_lp2][nb_k], fwdType);
                        if (insideStB[l + 2][k] < Short.MAX_VALUE) {
                            if (insideStA[k + 2][m - 1] < Short.MAX_VALUE) {
                                final int ttlE = MinimumFreeEnergyFolding.a(l + 2, k) + pairTypes[nb_lp2][nb_k]
                                        + MinimumFreeEnergyFolder.a(k + 2, m - 1) + ed + v;
                                if (ttlE < bestE) {
                                    if (!allowIsolatedPairs || isClosingPair(l + 2, k)) { // minimization accepted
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
                    // k-1 is at least l+1, because k starts at l+2.
                    final byte nb_km1 = residues[k - 1];
                    v = energyModel.a(nb_mm2, nb_k, nb_mm1, nb_km1, nbj, nbi);
                    if (v < Short.MAX_VALUE) {
                        MatrixUpdater.e(l, m, k, v, pairTypes[nb_k][nb_mm2], fwdType);
                        if (insideStA[l + 1][k - 2] < Short.MAX_VALUE) {
                            if (insideStB[k][m - 2] < Short.MAX_VALUE) {
                                final int ttlE = MinimumFreeEnergyFolding.a(k, m - 2) + pairTypes[nb_k][nb_mm2]
                                        + MinimumFreeEnergyFolder.a(l + 1, k - 2) + ed + v;
                                if (ttlE < bestE) {
                                    if (!allowIsolatedPairs || isClosingPair(k, m - 2)) { // minimization accepted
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
                    v = energyModel.a(nbi, nbj, nb_lp1, nb_mm1, nb_lp2, nb_k);
                    if (v < Short.MAX_VALUE) {
                        MatrixUpdater.d(l, m, k, v, pairTypes[nb_k][nb_lp2], fwdType);
                        if (insideStB[l + 2][k] < Short.MAX_VALUE) {
                            if (insideStA[k + 1][m - 2] < Short.MAX_VALUE) {
                                final int ttlE = MinimumFreeEnergyFolding.a(l + 2, k) + pairTypes[nb_k][nb_lp2]
                                        + MinimumFreeEnergyFolder.a(k + 1, m - 2) + ed + v;
                                if (ttlE < bestE) {
                                    if (!allowIsolatedPairs || isClosingPair(l + 2, k)) { // minimization accepted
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
                    v = energyModel.a(nbi, nbj, nb_lp1, nb_mm1, nb_k, nb_mm2);
                    if (v < Short.MAX_VALUE) {
                        MatrixUpdater.f(l, m, k, v, pairTypes[nb_k][nb_mm2], fwdType);
                        if (insideStA[l + 2][k - 1] < Short.MAX_VALUE) {
                            if (insideStB[k][m - 2] < Short.MAX_VALUE) {
                                final int ttlE = MinimumFreeEnergyFolding.a(k, m - 2) + pairTypes[nb_k][nb_mm2]
                                        + MinimumFreeEnergyFolder.a(l + 2, k - 1) + energyModel.b() + v;
                                if (ttlE < bestE) {
                                    if (!allowIsolatedPairs || isClosingPair(k, m - 2)) { // minimization accepted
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

            // These terms are added once to whichever candidate won, so they do not change the
            // choice. When nothing was feasible, bestE is the sentinel plus these terms.
            bestE += energyModel.a() + ed + fwdType;

            /*
             * Add in best-found result.
             */
            if (bestE < bestValue) {
                // A pair trace is written only when a branch candidate won. If one of the four
                // closing-pair cases won, only the multi-loop element is stored.
                if (bestBranch_i != -1) {
                    setPairTrace(l, m, new int[]{bestE, l, m, bestBranch_i, bestBranch_j, bestBranchE, bestDangle_l,
                            bestDangle_r});
                }
                setMultiLoop(new MultiLoopMinimumRnaStructureElement(energyModel.a(),
                        l, m, bestTrace_i, bestTrace_jj, bestTrace_mm,
                        bestE));
            }
            // The computed energy is returned even when it did not beat bestValue and nothing was
            // cached.
            return bestE;
        }
        return res.getMinimumFreeEnergy();
    }
}
