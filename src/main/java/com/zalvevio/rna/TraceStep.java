/*
 * Holds a start and an end position, set once by the constructor.
 */
package com.zalvevio.rna;

public class TraceStep {
   private int start;
   private int end;

   public int getEnd() {
      return this.end;
   }

   public int getStart() {
      return this.start;
   }

   public TraceStep(int start, int end) {
      this.start = start;
      this.end = end;
   }
}
