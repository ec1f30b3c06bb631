/*
 * Gives one entry point for energy terms by building six helper objects from the same EnergyModel
 * and forwarding each query to one of them: stackEnergy and basePairType go to the lookup, the
 * interior, bulge and hairpin terms to their own scorers, the three penalties to the parameter
 * adapter, and tetra and hexa terms to the pair scorer. totalEnergy is the only method that
 * combines results, adding compute terms to the pair type according to where i stands against
 * lastIndex and whether j is positive.
 */
package com.zalvevio.rna;

public final class EnergyCalculator {
   private final EnergyLookup lookup;
   private final CostCalculator costCalculator;
   private final StructureScorer structureScorer;
   private final InteriorEnergies interiorEnergies;
   private final ParamAdapter paramAdapter;
   private final PairEnergyScorer pairScorer;

   /**
    * Every helper receives the same model, so all answers from this object come from one parameter
    * set fixed at construction.
    */
   public EnergyCalculator(EnergyModel model) {
      this.lookup = new EnergyLookup(model);
      this.costCalculator = new CostCalculator(model);
      this.structureScorer = new StructureScorer(model);
      this.interiorEnergies = new InteriorEnergies(model);
      this.paramAdapter = new ParamAdapter(model);
      this.pairScorer = new PairEnergyScorer(model);
   }

   public int stackEnergy(byte base1, byte base2, byte base3, byte base4) {
      return this.lookup.getPairEnergy(base1, base2, base3, base4);
   }

   public int interiorEnergy(byte base1, byte base2, byte base3, boolean flag) {
      return this.interiorEnergies.compute(base1, base2, base3, flag);
   }

   public int bulgeEnergy(int start, int end, byte[] first, byte[] second) {
      return this.costCalculator.totalCost(start, end, first, second);
   }

   public int hairpinEnergy(int[] positions, byte[] first, byte[] second) {
      return this.structureScorer.scoreStructure(positions, first, second);
   }

   public byte basePairType(byte base1, byte base2) {
      return this.lookup.getPairValue(base1, base2);
   }

   /**
    * Returns 0 only when AlignmentSorter.branchState is 0 and no adapter is present; otherwise the
    * adapter's maximum index is reported as the penalty.
    */
   public int getTerminalPenalty() {
      ParamAdapter adapter = this.paramAdapter;
      if (AlignmentSorter.branchState == 0) {
         if (adapter == null) {
            return 0;
         }

         adapter = this.paramAdapter;
      }

      return adapter.getMaxIndex();
   }

   /**
    * Same pattern as getTerminalPenalty, but reports the adapter's width.
    */
   public int getAsymmetryPenalty() {
      ParamAdapter adapter = this.paramAdapter;
      if (AlignmentSorter.branchState == 0) {
         if (adapter == null) {
            return 0;
         }

         adapter = this.paramAdapter;
      }

      return adapter.getWidth();
   }

   /**
    * Same pattern again, reporting the adapter's minimum index.
    */
   public int getMultiloopPenalty() {
      ParamAdapter adapter = this.paramAdapter;
      if (AlignmentSorter.branchState == 0) {
         if (adapter == null) {
            return 0;
         }

         adapter = this.paramAdapter;
      }

      return adapter.getMinIndex();
   }

   // Pair energy of (i, j) plus the dangling-end terms on the sides that have a neighbour.
   public int totalEnergy(int i, int j, byte[] sequence, int lastIndex) {
      int state = AlignmentSorter.branchState;
      int left = i;
      int right = lastIndex;
      // With branchState 0 this block returns the bare pair type when i equals lastIndex and j is
      // 0; every other path leaves left at i and right at lastIndex for the tests that follow.
      if (state == 0) {
         if (left == right) {
            left = j;
            if (state == 0) {
               if (left == 0) {
                  return this.basePairType(sequence[i], sequence[j]);
               }

               left = i;
            }
         } else {
            left = i;
         }

         right = lastIndex;
      }

      // When i lies before lastIndex and j is positive, both sides are added: for example i=3,
      // j=7, lastIndex=10 sums the i-side term (flag true, reads sequence[i+1]), the j-side term
      // (flag false, reads sequence[j-1]) and the pair type.
      if (state == 0) {
         if (left < right) {
            left = j;
            if (state == 0) {
               if (left > 0) {
                  return this.interiorEnergies.compute(sequence[i], sequence[j], sequence[i + 1], true)
                        + this.interiorEnergies.compute(sequence[j], sequence[i], sequence[j - 1], false)
                        + this.basePairType(sequence[i], sequence[j]);
               }

               left = i;
            }
         } else {
            left = i;
         }

         right = lastIndex;
      }

      int result;
      // At i equal to lastIndex with j positive, only the j-side term and the pair type are
      // summed, so for i=10, j=7, lastIndex=10 the element sequence[i+1] is never read.
      if (state == 0) {
         if (left == right) {
            result = j;
            if (state != 0) {
               return result;
            }

            if (result > 0) {
               return this.interiorEnergies.compute(sequence[j], sequence[i], sequence[j - 1], false)
                     + this.basePairType(sequence[i], sequence[j]);
            }
         }

         // The remaining cases, such as i past lastIndex, or j at 0 with i before lastIndex, add
         // only the i-side term, which reads sequence[i+1], to the pair type.
         left = this.interiorEnergies.compute(sequence[i], sequence[j], sequence[i + 1], true);
         right = this.basePairType(sequence[i], sequence[j]);
      }

      result = left + right;
      return result;
   }

   /**
    * The flag is stored in the same scorer that hairpinEnergy uses.
    */
   public void setHairpinMode(boolean circular) {
      this.structureScorer.setCircular(circular);
   }

   public int tetraEnergy(byte base1, byte base2, byte base3, byte base4) {
      return this.pairScorer.scoreQuad(base1, base2, base3, base4);
   }

   public int hexaEnergy(byte base1, byte base2, byte base3, byte base4, byte base5, byte base6) {
      return this.pairScorer.scoreHex(base1, base2, base3, base4, base5, base6);
   }
}
