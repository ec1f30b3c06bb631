package com.zalvevio.rna;

/**
 * RNA folder that keeps the trace records of the pair and gap cells of its
 * dynamic programming matrix. An energy of 32767 marks an infeasible entry.
 */
public class FoldingSolver extends LoopAwareRnaFolder {
  /**
   * Holds the optimal decomposition of a specific subsequence.
   * <p>
   * The record is stored as an integer array; its entries are also unpacked
   * into fields.
   */
  public static class CandidateRecord {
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
      // rec must hold at least 8 entries. The fields follow the slot order cost, i, jl, jr, ir, j,
      // lowi, highj.
      i = rec[1];
      jl = rec[2];
      jr = rec[3];
      ir = rec[4];
      cost = rec[0];
      j = rec[5];
      lowi = rec[6];
      highj = rec[7];

      // The caller's array is kept as it is. Later writes to it show in data but not in the
      // unpacked fields.
      data = rec;
    }
  }

  private CandidateRecord pairTraces[];

  private CandidateRecord cells[];

  /**
   * Finds the cheapest split of cell (x, y) into two pairs joined by a direct stack or by one
   * mismatch, and returns <cost,i,jl,jr,ir,j,lowi,highj>. It returns null when no split has a
   * finite energy. The result is cached only when its cost is below max, so a cell with a higher
   * cost is computed again on every call.
   */
  private int[] computeCell(int x, int y, int max) {
    // This cell is never computed or cached; callers get null, the same as for an infeasible cell.
    if (x == length - 1 && y == 0) {
      return null;
    }
    // The index x * length + y needs both x and y in [0, length).
    if (cells[x * length + y] == null) {
      int bestI = -1, bestJl = -1, bestJr = -1, bestIr = -1, bestL = -1, bestR = -1;
      int totalCost = 32767;
      int bestJ = 0;

      // Exactly one of the two tables is read: shortValues when it is present, otherwise
      // intValues.
      short[][] shortCosts = pairCosts.shortValues;
      int[][] intCosts = pairCosts.intValues;

      // Only refreshed while l + 2 lies inside the sequence; otherwise the
      // previous values are kept.
      int outerRightCost = 32767;
      int outerLeftCost = 32767;

      byte currentBaseType = residues[x];
      byte currentMatchingBase = residues[y];

      int multiloopCost = energyModel.multiloopPenalty();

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
        int innHelixCost = energyModel.stackEnergy(residue2, residue3, currentMatchingBase, currentBaseType);
        if (innHelixCost < 32767) {
          // This is recorded whenever the junction energy is finite, even if the neighbouring
          // cells are infeasible.
          MatrixUpdater.recordA(x, y, l, innHelixCost, pairEnergy[currentBaseType][residue2],
              pairEnergy[residue3][currentMatchingBase]);
          if (inner < 32767 && outer < 32767) {
            // Each part is checked against 32767 first. A sum at or above 32767 can never win,
            // because totalCost starts at 32767.
            int cost = inner + outer + pairEnergy[currentBaseType][residue2] + pairEnergy[residue3][currentMatchingBase]
                + 2 * multiloopCost + innHelixCost;
            // Here (x, l) is an ordinary pair and (l+1, y) wraps, since l + 1 > y. The second loop
            // checks them the other way round.
            if (cost < totalCost && (!constrained || (isPairAllowed(x, l) && isWrappedPairAllowed(l + 1, y)))) {
              totalCost = cost;
              bestI = x;
              bestJl = l;
              bestJr = l + 1;
              bestIr = y;
              bestJ = innHelixCost;
              // -1 in both bounds means the junction leaves no base unpaired.
              bestL = -1;
              bestR = -1;
            }
          }
        }

        // At l = length - 2 both mismatch cases are skipped, so outerRightCost and outerLeftCost
        // left over from the previous l are never read.
        if (l + 2 < length) {
          byte residue4 = residues[l + 2];

          // Pairs (x,l) and (l+2,y-1), leaving l+1 and y unpaired
          if (y > 0) {
            byte prevMatchingBase = residues[y - 1];
            int rightCost = energyModel.interiorEnergy(prevMatchingBase, residue4, currentMatchingBase, residue3,
                currentBaseType, residue2);
            if (rightCost < 32767) {
              MatrixUpdater.recordRightMismatchStack(x, y, l, rightCost, pairEnergy[currentBaseType][residue2],
                  pairEnergy[residue4][prevMatchingBase]);
              if (inner < 32767 && outerRightCost < 32767) {
                int cost = inner + outerRightCost + pairEnergy[currentBaseType][residue2]
                    + pairEnergy[residue4][prevMatchingBase] + 2 * multiloopCost + rightCost;
                if (cost < totalCost
                    && (!constrained || (isPairAllowed(x, l) && isWrappedPairAllowed(l + 2, y - 1)))) {
                  totalCost = cost;
                  bestI = x;
                  bestJl = l;
                  bestJr = l + 2;
                  bestIr = y - 1;
                  // The two unpaired bases are stored in ascending order. For example, with x=10,
                  // y=2, l=14, pairs (10,14) and (16,1) leave 2 and 15 unpaired, so lowi=2 and
                  // highj=15.
                  bestL = Math.min(l + 1, y);
                  bestR = Math.max(l + 1, y);
                  bestJ = rightCost;
                }
              }
            }
          }

          // Pairs (x+1,l) and (l+2,y), leaving x and l+1 unpaired
          if (x < length - 1) {
            int leftCost = energyModel.interiorEnergy(residue2, nextBase, residue3, currentBaseType, residue4,
                currentMatchingBase);
            if (leftCost < 32767) {
              MatrixUpdater.recordLeftMismatchStack(x, y, l, leftCost, pairEnergy[nextBase][residue2],
                  pairEnergy[residue4][currentMatchingBase]);
              if (innerLeft < 32767 && outerLeftCost < 32767) {
                int cost = innerLeft + outerLeftCost + pairEnergy[nextBase][residue2]
                    + pairEnergy[residue4][currentMatchingBase] + 2 * multiloopCost + leftCost;
                if (cost < totalCost
                    && (!constrained || (isPairAllowed(x + 1, l) && isWrappedPairAllowed(l + 2, y)))) {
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
        int inner = shortCosts == null ? intCosts[x][l] : shortCosts[x][l];
        int outer = shortCosts == null ? intCosts[l + 1][y] : shortCosts[l + 1][y];
        int outerRight = shortCosts == null ? intCosts[l + 2][y - 1] : shortCosts[l + 2][y - 1];
        int innerLeft;
        // At x = length - 1 there is no x + 1, so 32767 keeps the left mismatch case from winning.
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
        int innHelixCost = energyModel.stackEnergy(residue2, residue3, currentMatchingBase, currentBaseType);
        if (innHelixCost < 32767) {
          MatrixUpdater.recordA(x, y, l, innHelixCost, pairEnergy[currentBaseType][residue2],
              pairEnergy[residue3][currentMatchingBase]);
          if (inner < 32767 && outer < 32767) {
            int cost = inner + outer + pairEnergy[currentBaseType][residue2] + pairEnergy[residue3][currentMatchingBase]
                + 2 * multiloopCost + innHelixCost;
            if (cost < totalCost && (!constrained || (isWrappedPairAllowed(x, l) && isPairAllowed(l + 1, y)))) {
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
          int rightCost = energyModel.interiorEnergy(prevMatchingBase, residue4, currentMatchingBase, residue3,
              currentBaseType, residue2);
          if (rightCost < 32767) {
            MatrixUpdater.recordRightMismatchStack(x, y, l, rightCost, pairEnergy[currentBaseType][residue2],
                pairEnergy[residue4][prevMatchingBase]);
            if (inner < 32767 && outerRight < 32767) {
              int cost = inner + outerRight + pairEnergy[currentBaseType][residue2]
                  + pairEnergy[residue4][prevMatchingBase] + 2 * multiloopCost + rightCost;
              if (cost < totalCost
                  && (!constrained || (isWrappedPairAllowed(x, l) && isPairAllowed(l + 2, y - 1)))) {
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
          int leftCost = energyModel.interiorEnergy(residue2, nextBase, residue3, currentBaseType, residue4,
              currentMatchingBase);
          if (leftCost < 32767) {
            MatrixUpdater.recordLeftMismatchStack(x, y, l, leftCost, pairEnergy[nextBase][residue2],
                pairEnergy[residue4][currentMatchingBase]);
            if (innerLeft < 32767 && outerLeft < 32767) {
              int cost = innerLeft + outerLeft + pairEnergy[nextBase][residue2]
                  + pairEnergy[residue4][currentMatchingBase] + 2 * multiloopCost + leftCost;
              if (cost < totalCost
                  && (!constrained || (isWrappedPairAllowed(x + 1, l) && isPairAllowed(l + 2, y)))) {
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

      // This is reached only when no candidate was accepted.
      if (totalCost >= 32767) {
        return null;
      }
      int[] traceData = new int[8];
      traceData[0] = totalCost;
      traceData[1] = bestI;
      traceData[2] = bestJl;
      traceData[3] = bestJr;
      traceData[4] = bestIr;
      // Slot 5 holds the junction energy alone: the stack or mismatch term, not the total.
      traceData[5] = bestJ;
      traceData[6] = bestL;
      traceData[7] = bestR;
      // A cost at or above max is still returned, but it is not stored.
      if (totalCost < max) {
        setGapTrace(x, y, traceData);
      }
      return traceData;
    }
    // This returns the stored array itself, so changes made by the caller alter the cache.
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
    // This uses the same i * length + j indexing as the gap cells.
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
    // The record keeps the given array rather than a copy of it.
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
    cells[i * length + j] = new CandidateRecord(trace);
  }
}
