/*
 * Forwards four- and six-base queries unchanged to the EnergyModel given at construction, so its
 * results are the model's quadEnergy and hexEnergy values.
 */
package com.zalvevio.rna;

public class PairEnergyScorer {
   private EnergyModel model;

   public PairEnergyScorer(EnergyModel model) {
      this.model = model;
   }

   public int scoreQuad(byte base1, byte base2, byte base3, byte base4) {
      return this.model.quadEnergy(base1, base2, base3, base4);
   }

   public int scoreHex(byte base1, byte base2, byte base3, byte base4, byte base5, byte base6) {
      return this.model.hexEnergy(base1, base2, base3, base4, base5, base6);
   }
}
