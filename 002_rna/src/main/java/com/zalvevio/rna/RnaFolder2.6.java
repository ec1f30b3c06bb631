/*
 * Searches for the lowest-energy way to split the span start..end into two adjacent helices that
 * stack coaxially, and caches the winner per (start, end) in cells. Both methods try every split
 * point k and read each half's helix energy from the stacking table, or from the loop table when
 * there is none. They score three layouts: flush, one gap between the helices plus one at the end,
 * and one gap at the start plus one between. findBestSplitMasked admits a gapped layout only where
 * unpairedFlags marks both skipped residues, while findBestSplit ignores those flags; each returns
 * an eight-slot entry or null.
 */
package com.zalvevio.rna;

public class RnaFolder2 extends MinimumFreeEnergyFolder {
  /**
   * Cache indexed by start * sequenceLength + end; a non-null slot makes both search methods
   * return the stored entry without scanning.
   */
  protected CoaxialStackFirst[] cells;

  /**
   * Returns the best split of start..end, or null when every candidate reaches Short.MAX_VALUE;
   * the result is stored through putEntry only when its total beats outerBestTotal, but it is
   * returned either way.
   */
  private int[] findBestSplitMasked(final int start, final int end, final int outerBestTotal) {
    // A filled cell short-circuits the scan; this method reads it through getOuterEntry, whereas
    // findBestSplit uses getInnerEntry.
    if(cells[start * sequenceLength + end] != null) {
      return getOuterEntry(start, end);
    }
    // bulged splits are only taken where the skipped residues are flagged as unpaired
    {int bestTot = Short.MAX_VALUE, bestI = -1, bestJ = -1, bestK = -1, bestL = -1, bestGapStart = -1, bestGapEnd = -1, bestToTerm = 0;
      // When stackEnergies exists every helix lookup uses it; otherwise all lookups fall back to
      // loopEnergies.
      final short[][] stackEnergy = FoldingDataTables.stackEnergies;
      final int[][] loopEnergy = FoldingDataTables.loopEnergies;
      {
        final byte s1 = residues[start],
          s1Par = residues[start + 1],
          s2 = residues[end],
          s2Prev = residues[end - 1];
        // The terminal penalty does not depend on k, so it is fetched once and charged once per
        // helix.
        final int effTerm = energyModel.termEnergy();
        // k closes the first helix, and k < end - 5 leaves room for the second; for example, start
        // = 10 and end = 30 try k = 14 through 24, and at k = 24 the gapped second helix is
        // 26..29.
        for(int k = start + 4; k < end - 5; k++) {
          // The five lookups cover every span the three layouts use: start..k, k+1..end,
          // k+2..end-1, start+1..k and k+2..end.
          int C_start_k;
          if(stackEnergy == null) {
            C_start_k = loopEnergy[start][k];
          } else {
            C_start_k = stackEnergy[start][k];
          }
          int C_k_end;
          if(stackEnergy == null) {
            C_k_end = loopEnergy[k + 1][end];
          } else {
            C_k_end = stackEnergy[k + 1][end];
          }
          int C_k2_end1;
          if(stackEnergy == null) {
            C_k2_end1 = loopEnergy[k + 2][end - 1];
          } else {
            C_k2_end1 = stackEnergy[k + 2][end - 1];
          }
          int C_s1P_k;
          if(stackEnergy == null) {
            C_s1P_k = loopEnergy[start + 1][k];
          } else {
            C_s1P_k = stackEnergy[start + 1][k];
          }
          int C_k2_end;
          if(stackEnergy == null) {
            C_k2_end = loopEnergy[k + 2][end];
          } else {
            C_k2_end = stackEnergy[k + 2][end];
          }
          final byte c1 = residues[k],
            c1Par = residues[k + 1],
            c2Prev = residues[k + 2];

          { // Two helices stacked flush
            // Any half at Short.MAX_VALUE or above counts as impossible and skips the layout.
            if(C_start_k < Short.MAX_VALUE) {
              // With allowIsolatedPairs set, both helices' outer pairs must also pass
              // isClosingPair; when it is clear, that test is skipped.
              if(C_k_end < Short.MAX_VALUE && ((!allowIsolatedPairs || (isClosingPair(start, k) && isClosingPair(k + 1, end))))) {
                final int toTerm = energyModel.flushStackEnergy(c1, c1Par, s2, s1);
                // Example: helix energies -30 and -25, pair energies 2 and 3, termEnergy 5 and
                // toTerm -15 give -30 - 25 + 2 + 3 + 10 - 15 = -55.
                final int tot = C_start_k + C_k_end + pairEnergy[s1][c1] + pairEnergy[c1Par][s2] + 2 * effTerm + toTerm;
                // Strict less-than keeps the earlier k on ties, and for equal k the layout tested
                // first.
                if(tot < bestTot) {
                  bestTot = tot;
                  bestI = start;
                  bestJ = k;
                  bestK = k + 1;
                  bestL = end;
                  bestToTerm = toTerm;
                  bestGapStart = -1;
                  bestGapEnd = -1;
                }
              }
            }}
          { // Stacking across one unpaired residue between the helices and one at the end
            if(C_start_k < Short.MAX_VALUE) {
              // Taken only when unpairedFlags marks both k+1, between the helices, and end, past
              // the second helix.
              if(C_k2_end1 < Short.MAX_VALUE && unpairedFlags[end] && unpairedFlags[k + 1]
                 && ((!allowIsolatedPairs || (isClosingPair(start, k) && isClosingPair(k + 2, end - 1))))) {
                // The six residues passed are the outer pairs of both helices together with the
                // skipped positions k+1 and end.
                final int toTerm = energyModel.mismatchStackEnergy(s2Prev, c2Prev, s2, c1Par, s1, c1);
                final int tot = C_start_k + C_k2_end1 + pairEnergy[s1][c1] + pairEnergy[c2Prev][s2Prev] + 2 * effTerm + toTerm;
                if(tot < bestTot) {
                  bestTot = tot;
                  bestI = start;
                  bestJ = k;
                  bestK = k + 2;
                  bestL = end - 1;
                  bestGapStart = k + 1;
                  bestGapEnd = end;
                  bestToTerm = toTerm;
                }
              }
            }}
          { // Stacking across one unpaired residue at the start and one between the helices
            if(C_s1P_k < Short.MAX_VALUE) {
              // Here the skipped residues are start and k+1, so the first helix begins at start +
              // 1.
              if(C_k2_end < Short.MAX_VALUE && unpairedFlags[k + 1] && unpairedFlags[start]
                 && ((!allowIsolatedPairs || (isClosingPair(start + 1, k) && isClosingPair(k + 2, end))))) {
                final int toTerm = energyModel.mismatchStackEnergy(c1, s1Par, c1Par, s1, c2Prev, s2);
                final int tot = C_s1P_k + C_k2_end + pairEnergy[s1Par][c1] + pairEnergy[c2Prev][s2] + 2 * effTerm + toTerm;
                if(tot < bestTot) {
                  bestTot = tot;
                  bestI = start + 1;
                  bestJ = k;
                  bestK = k + 2;
                  bestL = end;
                  bestGapStart = start;
                  bestGapEnd = k + 1;
                  bestToTerm = toTerm;
                }
              }
            }}
        }
        int[] entry = null;
        if(bestTot < Short.MAX_VALUE) {
          // Entry layout: total, the outer pairs (i, j) and (k, l) of the two helices, the
          // stacking term, then the gap pair, or -1, -1 for a flush split.
          entry = new int[8];
          entry[0] = bestTot;
          entry[1] = bestI;
          entry[2] = bestJ;
          entry[3] = bestK;
          entry[4] = bestL;
          entry[5] = bestToTerm;
          entry[6] = bestGapStart;
          entry[7] = bestGapEnd;
          // Only totals below outerBestTotal are cached; a worse entry is still returned to the
          // caller.
          if(bestTot < outerBestTotal) {
            putEntry(start, end, entry);}
          return entry;
        } else {return null;}}}
  }

  /**
   * Runs the same search as findBestSplitMasked, except that gapped layouts are allowed whatever
   * unpairedFlags says and a cached cell is read through getInnerEntry.
   */
  private int[] findBestSplit(final int start, final int end, final int outerBestTotal) {
    if(cells[start * sequenceLength + end] != null) {
      return getInnerEntry(start, end);
    }
    // finds the cheapest split of (start, end) into two coaxially stacked helices
    {int bestTot = Short.MAX_VALUE, bestI = -1, bestJ = -1, bestK = -1, bestL = -1, bestGapStart = -1, bestGapEnd = -1, bestToTerm = 0;
      final short[][] stackEnergy = FoldingDataTables.stackEnergies;
      final int[][] loopEnergy = FoldingDataTables.loopEnergies;
      {
        final byte s1 = residues[start],
          s1Par = residues[start + 1],
          s2 = residues[end],
          s2Prev = residues[end - 1];
        final int effTerm = energyModel.termEnergy();
        for(int k = start + 4; k < end - 5; k++) {
          int C_start_k;
          if(stackEnergy == null) {
            C_start_k = loopEnergy[start][k];
          } else {
            C_start_k = stackEnergy[start][k];
          }
          int C_k_end;
          if(stackEnergy == null) {
            C_k_end = loopEnergy[k + 1][end];
          } else {
            C_k_end = stackEnergy[k + 1][end];
          }
          int C_k2_end1;
          if(stackEnergy == null) {
            C_k2_end1 = loopEnergy[k + 2][end - 1];
          } else {
            C_k2_end1 = stackEnergy[k + 2][end - 1];
          }
          int C_s1P_k;
          if(stackEnergy == null) {
            C_s1P_k = loopEnergy[start + 1][k];
          } else {
            C_s1P_k = stackEnergy[start + 1][k];
          }
          int C_k2_end;
          if(stackEnergy == null) {
            C_k2_end = loopEnergy[k + 2][end];
          } else {
            C_k2_end = stackEnergy[k + 2][end];
          }
          final byte c1 = residues[k],
            c1Par = residues[k + 1],
            c2Prev = residues[k + 2];

          { // Two helices stacked flush
            if(C_start_k < Short.MAX_VALUE) {
              if(C_k_end < Short.MAX_VALUE && ((!allowIsolatedPairs || (isClosingPair(start, k) && isClosingPair(k + 1, end))))) {
                final int toTerm = energyModel.flushStackEnergy(c1, c1Par, s2, s1);
                final int tot = C_start_k + C_k_end + pairEnergy[s1][c1] + pairEnergy[c1Par][s2] + 2 * effTerm + toTerm;
                if(tot < bestTot) {
                  bestTot = tot;
                  bestI = start;
                  bestJ = k;
                  bestK = k + 1;
                  bestL = end;
                  bestToTerm = toTerm;
                  bestGapStart = -1;
                  bestGapEnd = -1;}}}}
          { // Stacking across one unpaired residue between the helices and one at the end
            {
              if(C_start_k < Short.MAX_VALUE) {
                // No unpairedFlags test here, so any residues at k+1 and end may be skipped.
                if(C_k2_end1 < Short.MAX_VALUE && ((!allowIsolatedPairs || (isClosingPair(start, k) && isClosingPair(k + 2, end - 1))))) {
                  final int toTerm = energyModel.mismatchStackEnergy(s2Prev, c2Prev, s2, c1Par, s1, c1);
                  final int tot = C_start_k + C_k2_end1 + pairEnergy[s1][c1] + pairEnergy[c2Prev][s2Prev] + 2 * effTerm + toTerm;
                  if(tot < bestTot) {
                    bestTot = tot;
                    bestI = start;
                    bestJ = k;
                    bestK = k + 2;
                    bestL = end - 1;
                    // Because k + 1 < end throughout the loop, min and max yield k + 1 and end,
                    // the same order findBestSplitMasked stores.
                    bestGapStart = Math.min(k + 1, end);
                    bestGapEnd = Math.max(k + 1, end);
                    bestToTerm = toTerm;}}}}
            { // Stacking across one unpaired residue at the start and one between the helices
              {
                if(C_s1P_k < Short.MAX_VALUE) {
                  if(C_k2_end < Short.MAX_VALUE && ((!allowIsolatedPairs || (isClosingPair(start + 1, k) && isClosingPair(k + 2, end))))) {
                    final int toTerm = energyModel.mismatchStackEnergy(c1, s1Par, c1Par, s1, c2Prev, s2);
                    final int tot = C_s1P_k + C_k2_end + pairEnergy[s1Par][c1] + pairEnergy[c2Prev][s2] + 2 * effTerm + toTerm;
                    if(tot < bestTot) {
                      bestTot = tot;
                      bestI = start + 1;
                      bestJ = k;
                      bestK = k + 2;
                      bestL = end;
                      // start is always below k + 1, so the gap pair is stored as start, then k +
                      // 1.
                      bestGapStart = Math.min(k + 1, start);
                      bestGapEnd = Math.max(k + 1, start);
                      bestToTerm = toTerm;}}}}}}}
        {int[] entry = null;
          if(bestTot < Short.MAX_VALUE) {
            entry = new int[8];
            entry[0] = bestTot;
            entry[1] = bestI;
            entry[2] = bestJ;
            entry[3] = bestK;
            entry[4] = bestL;
            entry[5] = bestToTerm;
            entry[6] = bestGapStart;
            entry[7] = bestGapEnd;
            // As in the masked search, caching requires beating outerBestTotal, while the entry is
            // returned regardless.
            if(bestTot < outerBestTotal) {
              putEntry(start, end, entry);}
            return entry;
          } else {return null;}}}}
  }
}
