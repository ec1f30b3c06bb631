/*
 * Stores an integer matrix in short arrays until a value below the short range arrives, then
 * copies every row into int arrays and uses those from then on. In triangular mode row i holds
 * only columns i and up, at index j - i; otherwise rows are full length. Every cell starts at
 * 32767, and writes are capped to that value.
 */
package com.zalvevio.rna;

import java.util.Arrays;

public final class SplitTable implements ScoreMatrix3 {

  public short[][] shortRows;
  public int[][] intRows;
  public boolean triangular;
  private int size;

  public SplitTable(int i, boolean flag) {
    triangular = flag;
    size = i;
    shortRows = new short[i][];
    int j = 0;
    while(j < shortRows.length) {
      // Triangular example: size 4 gives rows of 4, 3, 2 and 1 entries, so row 1 keeps columns 1
      // to 3 at indexes 0 to 2.
      shortRows[j] = new short[flag ? ((i - j)) : i];
      Arrays.fill(shortRows[j], (short)32767);
      j++;
    }
  }

  // Values are kept as shorts until one does not fit; then all rows move to int storage.
  public void set(int i, int j, int k) {
    k = Math.min(k, 32767);

    if(triangular) {
      // The hex constant is -32768 as an int, so this test means the capped value fits a short.
      if(shortRows != null && k >= 0xffff8000) {
        shortRows[i][j - i] = (short)k;
      } else {
        if(intRows == null) {
          intRows = new int[shortRows.length][];
          for(int l = 0; l < shortRows.length; l++)
            intRows[l] = new int[size - l];

          for(int i1 = 0; i1 < intRows.length; i1++) {
            for(int j1 = 0; j1 < intRows[i1].length; j1++)
              intRows[i1][j1] = shortRows[i1][j1];

          }

          // Nulling the short rows marks the switch, so get and later sets read and write the int
          // rows only.
          shortRows = null;
        }
        intRows[i][j - i] = k;
      }
    } else
    if(shortRows != null && k >= 0xffff8000) {
      shortRows[i][j] = (short)k;
    } else {
      if(intRows == null) {
        intRows = new int[shortRows.length][shortRows.length];
        for(int k1 = 0; k1 < intRows.length; k1++) {
          for(int l1 = 0; l1 < intRows.length; l1++)
            intRows[k1][l1] = shortRows[k1][l1];

        }

        shortRows = null;
      }
      intRows[i][j] = k;
    }
  }

  public int get(int i, int j) {
    if(triangular) {
      // A column left of the diagonal is not stored and reads as 32767.
      if((j - i) < 0)
        return 0x7fff;
      if(shortRows == null)
        return intRows[i][j - i];
      else
        return shortRows[i][j - i];
    }
    if(shortRows == null)
      return intRows[i][j];
    else
      return shortRows[i][j];
  }
}
