/*
 * Contract with a three-int set method and a two-int get method that returns an int.
 */
package com.zalvevio.rna;

public interface ScoreMatrix3 {
  void set(int i, int j, int k);
  int get(int i, int j);
}
