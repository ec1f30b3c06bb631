package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.HairpinLoopRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.StackingRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;

/**
 * Traces back by testing which decomposition reproduces the stored optimum for a pair, in a fixed
 * order: stacking, then interior loop or bulge, then multiloop. The first exact match wins, and a
 * hairpin is assumed when none matches.
 */
public class FoldingSolver extends LoopAwareRnaFolder {

    // Traces back the structure closed by the pair (start, end), recording pairs and structure elements.
    @Override
    protected void tracePair(int start, int end, int[] pairs) {
        // Both ends are recorded, so pairs[] stays symmetric: pairs[pairs[i]] == i for every
        // paired position.
        pairs[start] = end;
        pairs[end] = start;

        // Each branch below is taken only if its parts sum exactly to this value. The integer
        // energies make equality exact.
        int totalEnergy = energies.getEnergy(start, end);
        elements.add(new BasePairRnaStructureElement(totalEnergy, start, end));

        byte x = residues[start];
        byte y = residues[end];

        // 32767 marks an infinite energy
        if (end > 0 && start < length - 1 && energies.getEnergy(start + 1, end - 1) < 32767 && energyModel.stackingEnergy(x, residues[start + 1], residues[end - 1], y) < 32767) {
            // For the pair (3, 10), this checks the inner pair (4, 9) plus the stacking term of
            // the two pairs.
            if (totalEnergy == energies.getEnergy(start + 1, end - 1) + energyModel.stackingEnergy(x, residues[start + 1], residues[end - 1], y)) {

                pairs[start + 1] = end - 1;
                pairs[end - 1] = start + 1;
                elements.add(new StackingRnaStructureElement(energyModel.stackingEnergy(x, residues[start + 1], residues[end - 1], y), start, end, start + 1, end - 1));
                tracePair(start + 1, end - 1, pairs);
                return;
            }
        }

        // Per-pair tables are row-major by start. With length 20, the pair (3, 10) is stored at 3
        // * 20 + 10 = 70.
        InteriorLoopOrBulgeMinimumRnaStructureElement interiorLoop = interiorLoops[start * length + end];
        if (interiorLoop != null && totalEnergy == interiorLoop.getMinimumFreeEnergy()) {
            elements.add(interiorLoop);
            int m = interiorLoop.getThreePrimeLoopOrBulgeEnd();
            int n = interiorLoop.getFivePrimeLoopOrBulgeEnd();
            pairs[m] = n;
            pairs[n] = m;
            // Recursion continues from the pair enclosed by the interior loop or bulge.
            tracePair(m, n, pairs);
            return;
        }

        MultiLoopMinimumRnaStructureElement multiLoop = multiLoops[start * length + end];
        if (multiLoop != null && totalEnergy == multiLoop.getMinimumFreeEnergy()) {
            // A null trace means no coaxial decomposition was stored for this pair, so the
            // dangle-based cases in the else branch are tried.
            int[] mInfo = getPairTrace(start, end);
            if (mInfo != null) {
                int mlStart = multiLoop.getStartMultiloopPoint();
                int mlEnd = multiLoop.getEndMultiloopPoint();

                int discoveredI = mInfo[3];
                int discoveredZ = mInfo[4];

                int i5End = mInfo[6];
                int i5Energy = mInfo[7];
                int nestedAuEnergy = mInfo[5];

                // -1 in mInfo[6] marks that there is no extra i5 term, so the shorter constructor
                // is used.
                if (i5End != -1) {
                    elements.add(new CoaxialInteractionRnaStructureElement(nestedAuEnergy, start, end, discoveredI, discoveredZ, i5End, i5Energy));
                } else {
                    elements.add(new CoaxialInteractionRnaStructureElement(nestedAuEnergy, start, end, discoveredI, discoveredZ));
                }

                // Unpaired nucleotides of the multiloop, skipping the paired and coaxially stacked positions
                for (int a = start + 1; a < end; ) {
                    if (a == discoveredI) {
                        a = discoveredZ + 1;
                        continue;
                    }
                    if (a == i5End) {
                        a++;
                        continue;
                    }
                    if (a == i5Energy) {
                        a++;
                        continue;
                    }
                    if (a == mlStart) {
                        // This whole span is handed to traceMultiloop below, so its positions are
                        // not listed here.
                        a = mlEnd + 1;
                        continue;
                    }
                    elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.multiLoopNucleotidePenalty(), a));
                    a++;
                }

                // min/max keeps the recursive call ordered as start < end.
                tracePair(Math.min(discoveredI, discoveredZ), Math.max(discoveredI, discoveredZ), pairs);

                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiLoopBasePairPenalty(), discoveredI, discoveredZ));

                int final_baseTyp = energyModel.terminalNonGCPenalty(residues[discoveredI], residues[discoveredZ]);
                if (final_baseTyp > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(final_baseTyp, discoveredI, discoveredZ));
                }

                traceMultiloop(mlStart, mlEnd, pairs);
            } else {
                boolean isLoop = multiLoop instanceof MultiLoopMinimumRnaStructureElement;

                if (isLoop) {
                    // This is the constant paid by the closing pair in every dangle case:
                    // initiation, the base-pair penalty and the closing pair's terminal non-GC
                    // penalty.
                    int ab = energyModel.multiLoopInitiation() + energyModel.multiLoopBasePairPenalty();
                    ab += energyModel.terminalNonGCPenalty(x, y);

                    // Try the closing pair without dangles, with a 5' dangle, with a 3' dangle, then with both
                    if (totalEnergy == traceTable[start + 1][end - 1][0] + ab) {
                        tracebackInterval(start + 1, end - 1, pairs);
                    } else if (totalEnergy == (traceTable[start + 2][end - 1][0] + energyModel.danglingEnergy(x, y, residues[start + 1], true) + ab)) {
                        elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(x, y, residues[start + 1], true), start + 1, start));
                        tracebackInterval(start + 2, end - 1, pairs);
                    } else if (totalEnergy == (traceTable[start + 1][end - 2][0] + energyModel.danglingEnergy(y, x, residues[end - 1], false) + ab)) {
                        elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[end], x, residues[end - 1], false), end - 1, end));
                        tracebackInterval(start + 1, end - 2, pairs);
                    } else if (totalEnergy == (traceTable[start + 2][end - 2][0] + energyModel.danglingEnergy(x, y, residues[start + 1], true) + energyModel.danglingEnergy(y, x, residues[end - 1], false) + ab)) {
                        elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[end], x, residues[end - 1], false), end - 1, end));
                        elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(x, y, residues[start + 1], true), start + 1, start));
                        tracebackInterval(start + 2, end - 2, pairs);
                    }
                }
            }
            // These elements are added on both the coaxial and the dangle path, so the closing
            // pair is always charged its multiloop base-pair penalty.
            elements.add(multiLoop);
            int endEnergy = energyModel.terminalNonGCPenalty(x, y);
            if (endEnergy > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.terminalNonGCPenalty(x, y), start, end));
            }

            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.multiLoopBasePairPenalty(), start, end));
            return;
        }
        // Reached only when no stacking, interior loop or multiloop value equals totalEnergy.
        elements.add(new HairpinLoopRnaStructureElement(totalEnergy, start, end));
    }
}
