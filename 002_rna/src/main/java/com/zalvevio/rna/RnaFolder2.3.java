/*
 * Fills one column i of a dynamic program over the exterior loop: bestEnergy[i] becomes the lowest
 * energy found for residues 0..i, where the prefix ends in a helix closed at i or i - 1, in two
 * coaxially stacked helices, or in the result carried over from column i - 1. Helix energies come
 * from the energies table. Dangling-end, terminal-pair and coaxial terms come from energyModel.
 * Two helices are joined through closingPairPenalty. The chosen pair is stored in pairCandidates
 * and a winning coaxial stack in bestLeft for traceback. The method reads bestEnergy at lower
 * indices, so columns must be filled in increasing order of i.
 */
package com.zalvevio.rna;

/**
 * Adds coaxial stacking of two adjacent helices to the exterior-loop recursion of
 * MinimumFreeEnergyFolder.
 */
public class RnaFolder2 extends MinimumFreeEnergyFolder {
    /**
     * Indexed by column. It holds the coaxial stack that set bestEnergy[i], or null when a single
     * helix or the carried-over column won.
     */
    protected CoaxialStack[] bestLeft;

    @Override
    protected void fillColumn(int i) {
        byte b2 = this.residues[i];
        // residues[i - 1] is read here, so i must be at least 1.
        byte b3 = this.residues[i - 1];
        // Energies at or above 32767 mark a helix that cannot form. The terminal-pair term is
        // added only when the pair (0, i) is accepted.
        this.energyLeft[i] = this.energies.get(0, i);
        // When allowIsolatedPairs is false the pair is accepted without calling canFormPair. When
        // it is true, canFormPair must also agree. The same test repeats for every candidate
        // below.
        int n = this.energyLeft[i] < 32767 ? (this.allowIsolatedPairs ? (this.canFormPair(0, i) ? 1 : 0) : 1) : 0;
        if (n != 0) {
            this.pairCandidates[i] = new TraceStep(0, i);
            this.energyLeft[i] += this.energyModel.terminalPairEnergy(this.residues[0], b2);
        }
        this.bestEnergy[i] = this.energyLeft[i];
        // Pair (1, i), with residue 0 dangling on its 5' side.
        if (this.energies.get(1, i) < 32767) {
            n = this.allowIsolatedPairs ? (this.canFormPair(1, i) ? 1 : 0) : 1;
            if (n != 0) {
                this.energyRight[i] = this.energyModel.danglingEnergy(this.residues[1], b2, this.residues[0], false) + this.energies.get(1, i) + this.energyModel.terminalPairEnergy(this.residues[1], b2);
            }
            if (this.length > 1 && this.energyRight[i] < this.bestEnergy[i]) {
                this.bestEnergy[i] = this.energyRight[i];
                this.pairCandidates[i] = new TraceStep(1, i);
            }
        }
        if (i > 0) {
            // Pair (0, i - 1), with residue i dangling on its 3' side.
            if (this.energies.get(0, i - 1) < 32767) {
                n = this.allowIsolatedPairs ? (this.canFormPair(0, i - 1) ? 1 : 0) : 1;
                if (n != 0) {
                    this.energyOuter[i] = this.energyModel.danglingEnergy(b3, this.residues[0], b2, true) + this.energies.get(0, i - 1) + this.energyModel.terminalPairEnergy(this.residues[0], b3);
                }
                if (this.energyOuter[i] < this.bestEnergy[i]) {
                    this.bestEnergy[i] = this.energyOuter[i];
                    this.pairCandidates[i] = new TraceStep(0, i - 1);
                }
            }
            // Pair (1, i - 1), with both residue 0 and residue i dangling.
            if (this.energies.get(1, i - 1) < 32767) {
                n = this.allowIsolatedPairs ? (this.canFormPair(1, i - 1) ? 1 : 0) : 1;
                if (n != 0) {
                    this.energyInner[i] = this.energyModel.danglingEnergy(this.residues[1], b3, this.residues[0], false) + this.energyModel.danglingEnergy(b3, this.residues[1], b2, true) + this.energies.get(1, i - 1) + this.energyModel.terminalPairEnergy(this.residues[1], b3);
                }
                if (this.energyInner[i] < this.bestEnergy[i]) {
                    this.bestEnergy[i] = this.energyInner[i];
                    this.pairCandidates[i] = new TraceStep(1, i - 1);
                }
            }
        }
        boolean bl = false;
        // The prefix 0..i2 is scored by bestEnergy[i2], and a helix starts at i2 + 1 or i2 + 2.
        // For i = 9 and i2 = 3 the pairs tried are (4,9), (5,9), (4,8) and (5,8). For (5,8),
        // residue 4 dangles on the 5' side and residue 9 on the 3' side.
        for (int i2 = 0; i2 < i - 1; ++i2) {
            int n3;
            byte b4 = this.residues[i2];
            byte b5 = this.residues[i2 + 1];
            byte b6 = this.residues[i2 + 2];
            int n4 = 0;
            int n5 = 32767;
            int n6 = 32767;
            int n7 = 32767;
            int n8 = 32767;
            // Only a negative prefix energy is added. Otherwise the prefix counts as 0, so
            // bestEnergy[3] = -120 contributes -120 but bestEnergy[3] = 40 contributes 0.
            if (this.bestEnergy[i2] < 0) {
                n4 = this.bestEnergy[i2];
            }
            if (this.energies.get(i2 + 1, i) < 32767 && (this.allowIsolatedPairs ? (this.canFormPair(i2 + 1, i) ? 1 : 0) : 1) != 0) {
                n5 = n4 + this.energies.get(i2 + 1, i) + this.closingPairPenalty[b2][b5];
            }
            if (n5 < this.bestEnergy[i]) {
                this.energyLeft[i] = n5;
                this.bestEnergy[i] = this.energyLeft[i];
                this.pairCandidates[i] = new TraceStep(i2 + 1, i);
                bl = false;
            }
            n3 = this.energies.get(i2 + 2, i) < 32767 ? (this.allowIsolatedPairs ? (this.canFormPair(i2 + 2, i) ? 1 : 0) : 1) : 0;
            if (n3 != 0) {
                n6 = n4 + this.energyModel.danglingEnergy(b6, b2, b5, false) + this.energies.get(i2 + 2, i) + this.closingPairPenalty[b6][b2];
            }
            if (n6 < this.bestEnergy[i]) {
                this.energyRight[i] = n6;
                this.bestEnergy[i] = this.energyRight[i];
                this.pairCandidates[i] = new TraceStep(i2 + 2, i);
                bl = false;
            }
            n3 = this.energies.get(i2 + 1, i - 1) < 32767 ? (this.allowIsolatedPairs ? (this.canFormPair(i2 + 1, i - 1) ? 1 : 0) : 1) : 0;
            if (n3 != 0) {
                n7 = n4 + this.energyModel.danglingEnergy(b3, b5, b2, true) + this.energies.get(i2 + 1, i - 1) + this.closingPairPenalty[b5][b3];
            }
            if (n7 < this.bestEnergy[i]) {
                this.energyOuter[i] = n7;
                this.bestEnergy[i] = this.energyOuter[i];
                this.pairCandidates[i] = new TraceStep(i2 + 1, i - 1);
                bl = false;
            }
            n3 = this.energies.get(i2 + 2, i - 1) < 32767 ? (this.allowIsolatedPairs ? (this.canFormPair(i2 + 2, i - 1) ? 1 : 0) : 1) : 0;
            if (n3 != 0) {
                n8 = n4 + this.energyModel.danglingEnergy(b6, b3, b5, false) + this.energyModel.danglingEnergy(b3, b6, b2, true) + this.energies.get(i2 + 2, i - 1) + this.closingPairPenalty[b6][b3];
            }
            if (n8 < this.bestEnergy[i]) {
                this.energyInner[i] = n8;
                this.bestEnergy[i] = this.energyInner[i];
                this.pairCandidates[i] = new TraceStep(i2 + 2, i - 1);
                bl = false;
            }
            // Coaxial stacking of a helix ending at i2 with one ending at i (or i - 1)
            short[][] sArray = this.energies.shortValues;
            int[][] nArray = this.energies.intValues;
            // The first helix is (i3, i2) or (i3 + 1, i2), and the second continues from i2 + 1 or
            // i2 + 2.
            for (int i3 = 0; i3 < i2; ++i3) {
                int n14 = sArray == null ? nArray[i3][i2] : sArray[i3][i2];
                int n15 = sArray == null ? nArray[i2 + 1][i] : sArray[i2 + 1][i];
                int n16 = sArray == null ? nArray[i3 + 1][i2] : sArray[i3 + 1][i2];
                int n17 = sArray == null ? nArray[i2 + 2][i] : sArray[i2 + 2][i];
                int n18 = sArray == null ? nArray[i2 + 2][i - 1] : sArray[i2 + 2][i - 1];
                byte b7 = this.residues[i3];
                byte b8 = this.residues[i3 + 1];
                int n19 = 0;
                if (i3 > 0 && this.bestEnergy[i3 - 1] < 0) {
                    n19 = this.bestEnergy[i3 - 1];
                }
                if (i3 == 0) {
                    n19 = 0;
                }
                // Flush stack: helix (i3, i2) directly abuts helix (i2 + 1, i). Neither the paired
                // nor the mapped index is set, so both are stored as -1.
                if (n14 < 32767 && n15 < 32767
                        && (!this.allowIsolatedPairs || this.canFormPair(i3, i2) && this.canFormPair(i2 + 1, i))) {
                    int n20 = this.energyModel.coaxialStackEnergy(b4, b5, b2, b7);
                    int n9 = n19 + n20 + n14 + n15 + this.closingPairPenalty[b7][b4] + this.closingPairPenalty[b5][b2];
                    if (n9 < this.bestEnergy[i]) {
                        this.bestEnergy[i] = n9;
                        this.bestLeft[i] = new CoaxialStack(i3, i2, i2 + 1, i, i3, -1);
                        this.bestLeft[i].setPairedIndex(-1);
                        this.bestLeft[i].setMappedIndex(-1);
                        this.bestLeft[i].setQuality(n20);
                        bl = true;
                    }
                }
                // Mismatch stack: helices (i3 + 1, i2) and (i2 + 2, i) leave residues i3 and i2 +
                // 1 unpaired between them. These two are stored as the mapped and paired indices.
                if (n16 < 32767 && n17 < 32767
                        && (!this.allowIsolatedPairs || this.canFormPair(i3 + 1, i2) && this.canFormPair(i2 + 2, i))) {
                    int n21 = this.energyModel.mismatchCoaxialEnergy(b4, b8, b5, b7, b6, b2);
                    int n10 = n19 + n21 + n16 + n17 + this.closingPairPenalty[b8][b4] + this.closingPairPenalty[b6][b2];
                    if (n10 < this.bestEnergy[i]) {
                        this.bestEnergy[i] = n10;
                        this.bestLeft[i] = new CoaxialStack(i3 + 1, i2, i2 + 2, i, i3, i);
                        this.bestLeft[i].setPairedIndex(i2 + 1);
                        this.bestLeft[i].setMappedIndex(i3);
                        this.bestLeft[i].setQuality(n21);
                        bl = true;
                    }
                }
                // Third variant: helices (i3, i2) and (i2 + 2, i - 1) leave residues i2 + 1 and i
                // unpaired. Those two are stored as the mapped and paired indices.
                if (n14 >= 32767 || n18 >= 32767) continue;
                if (this.allowIsolatedPairs && !(this.canFormPair(i3, i2) && this.canFormPair(i2 + 2, i - 1))) continue;
                int n23 = this.energyModel.mismatchCoaxialEnergy(b3, b6, b2, b5, b7, b4);
                int n12 = n19 + n23 + n14 + n18 + this.closingPairPenalty[b7][b4] + this.closingPairPenalty[b6][b3];
                if (n12 >= this.bestEnergy[i]) continue;
                this.bestEnergy[i] = n12;
                this.bestLeft[i] = new CoaxialStack(i3, i2, i2 + 2, i - 1, i3, i);
                this.bestLeft[i].setPairedIndex(i);
                this.bestLeft[i].setMappedIndex(i2 + 1);
                this.bestLeft[i].setQuality(n23);
                bl = true;
            }
        }
        // No coaxial stack won this column, so a stale entry from an earlier call must not remain.
        if (!bl) {
            this.bestLeft[i] = null;
        }
        // Carry the previous column over when it is at least as good
        if (i > 0 && this.bestEnergy[i - 1] <= this.bestEnergy[i] && this.pairCandidates[i - 1] != null) {
            this.bestEnergy[i] = this.bestEnergy[i - 1];
            this.pairCandidates[i] = this.pairCandidates[i - 1];
        }
    }
}
