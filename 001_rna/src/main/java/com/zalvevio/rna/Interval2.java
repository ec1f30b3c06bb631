package com.zalvevio.rna;

public class Interval2 {
   private int start;
   private int end;

   public int getEnd() {
      return this.end;
   }

   public int getStart() {
      return this.start;
   }

   public Interval2(int start, int end) {
      this.start = start;
      this.end = end;
   }
}
