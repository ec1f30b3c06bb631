/*
 * Rebuilds one stretch of a minimum free energy fold from a base pair, filling the pairing array
 * and a list of energy elements. traceRightPair takes the tabulated energy of pair (i, j) and
 * tests possible breakdowns in a fixed order: stacked inner pair, stored interior loop, stored
 * multiloop, coaxial stack entry, then a split of the enclosed region. The first breakdown whose
 * energy matches exactly is the one traced. The interiorLoops, multiLoops and entries tables are
 * all read at index i * length + j, and the remaining pieces go to inherited trace methods.
 */
package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.StackingRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;

public class RnaFolder2 extends MinimumFreeEnergyFolder {

	/**
	 * Unpacks one packed int array into named fields: slot 0 is the energy, and slots 1 to 7 go to
	 * the other fields in declaration order.
	 */
	public static class CoaxialStackSecond {

		protected final int leftIndex;
		protected final int end;
		protected final int innerStart;
		protected final int closingIndex;
		protected final int energy;
		protected final int flag;
		protected final int altIndex; // -1 means not present
		protected final int altClosingIndex;
		protected final int[] values;

		public CoaxialStackSecond(int[] values) {
			leftIndex = values[1];
			end = values[2];
			innerStart = values[3];
			closingIndex = values[4];
			energy = values[0];
			flag = values[5];
			altIndex = values[6];
			altClosingIndex = values[7];
			// The array is stored as given, not copied, so later writes to it show through values
			// but not through the final fields.
			this.values = values;
		}

	}

	/**
	 * Holds one slot per ordered pair, read at i * length + j; a null slot, or one whose energy
	 * differs from the pair's, is passed over.
	 */
	protected CoaxialStackSecond[] entries;

	@Override
	protected void traceRightPair(int i, int j, int[] structure) {
		// Every breakdown below is checked by exact integer equality against this value.
		int energy = ens.getEnergy(i, j);
		structure[i] = j;
		structure[j] = i;
		final byte resi = residues[i], resj = residues[j];
		// The pair's own element carries lastEnergy minus the pair's tabulated energy.
		elements.add(
				new BasePairRnaStructureElement(
						this.lastEnergy - ens.getEnergy(i, j),
						j, i));
		// 32767 marks an infinite energy
		if (j > 0 && (i < length - 1 && ens.getEnergy(i + 1, j - 1) < 32767) && energyModel.stackEnergy(resi, residues[i + 1], residues[j - 1], resj) < 32767) {
			// For example, an inner pair at -520 and a stack term of -330 give -850, so a pair
			// tabulated at -850 is traced as a stack.
			if (energy == (ens.getEnergy(i + 1, j - 1) +
					energyModel.stackEnergy(resi, residues[i + 1], residues[j - 1], resj))) {
				// The recursion runs before the stacking element is added, so inner elements
				// appear in the list ahead of outer ones.
				traceRightPair(i + 1, j - 1, structure);
				elements.add(
						new StackingRnaStructureElement(
								energyModel.stackEnergy(resi, residues[i + 1], residues[j - 1], resj),
								j - 1, i + 1, j, i));
				return;
			}
		}
		InteriorLoopOrBulgeMinimumRnaStructureElement interior = interiorLoops[i * length + j];
		if (interior != null) {
			if (energy == interior.getMinimumFreeEnergy()) {
				elements.add(interior);
				// The inner pair's bounds come from the loop element's own ends, passed
				// three-prime end first.
				traceRightPair(interior.getThreePrimeLoopOrBulgeEnd(), interior.getFivePrimeLoopOrBulgeEnd(), structure);
				return;
			}
		}
		MultiLoopMinimumRnaStructureElement ml = multiLoops[i * length + j];
		if (ml != null && energy == ml.getMinimumFreeEnergy()) {
			int a = ml.getStartMultiloopPoint();
			int b = ml.getEndMultiloopPoint();
			// The outer entry's slot 3 and slot 4 give a coaxially stacked pair (l, r), slot 5
			// goes to the element as its first argument, and slots 6 and 7 give extra positions.
			int[] entry = getOuterEntry(i, j);
			if (entry != null) {
				int l = entry[3];
				int r = entry[4];
				int zz = entry[6];
				int yy = entry[7];
				// When slot 6 holds -1, the shorter constructor is used and the extra positions
				// are left out.
				if (zz != -1) {
					elements.add(
							new CoaxialInteractionRnaStructureElement(
									entry[5], i, j, l, r, zz, yy));
				} else {
					elements.add(
							new CoaxialInteractionRnaStructureElement(
									entry[5], i, j, l, r));
				}
				// the bound on k is only checked once a jump has landed at or before j
				int k = i + 1;
				boolean unbounded = true;
				// The walk marks unpaired multiloop nucleotides. It jumps over the spans l..r and
				// a..b, and it skips zz and yy.
				while (unbounded || k < j) {
					if (k == l) {
						k = r + 1;
						unbounded = unbounded && k > j;
					} else if (k == zz) {
						k++;
					} else if (k == yy) {
						k++;
					} else if (k == a) {
						k = b + 1;
						unbounded = unbounded && k > j;
					} else {
						elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getUnpairedCost(), k));
						k++;
					}
				}
				// tracePair is used when both ends of (l, r) lie after i or both lie before j;
				// otherwise the pair is traced again through this method.
				if ((l > i && r > i) || (l < j && r < j)) {
					tracePair(l, r, structure);
				} else {
					traceRightPair(l, r, structure);
				}
				elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getPairedCost(), l, r));
				// A positive pair energy adds a terminal non-GC penalty element for (l, r).
				byte entryFlag = energyModel.pairEnergy(residues[l], residues[r]);
				if (entryFlag > 0) {
					elements.add(new TerminalNonGCBasePairRnaStructureElement(entryFlag, l, r));
				}
				if (a < b) {
					traceMultiloop(a, b, structure);
				} else {
					traceMultiloopPair(a, b, structure);
				}
			} else {
				// When a is i + 2, exactly one unpaired base sits at i + 1, so it is recorded as
				// dangling on i; the same holds for b at j - 2.
				if (a == i + 2) {
					int danglingEnergy = energyModel.danglingEnergy(resi, resj, residues[i + 1], true);
					elements.add(new DanglingNucleotideRnaStructureElement(danglingEnergy, i + 1, i));
				}
				if (b == j - 2) {
					int danglingEnergy = energyModel.danglingEnergy(resj, resi, residues[j - 1], false);
					elements.add(new DanglingNucleotideRnaStructureElement(danglingEnergy, j - 1, j));
				}
				traceStackedPairs(a, b, structure);
			}
			// The multiloop element, the penalty and the closing pair's element are added after
			// all inner tracing.
			elements.add(ml);
			byte entryFlag = energyModel.pairEnergy(resi, resj);
			if (entryFlag > 0) {
				elements.add(
						new TerminalNonGCBasePairRnaStructureElement(
								energyModel.pairEnergy(resi, resj), i, j));
			}
			elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getPairedCost(), i, j));
			return;
		}
		CoaxialStackSecond entry = entries[i * length + j];
		int s = -1, t = -1;
		// A stored coaxial entry is used only when its energy equals the pair's, and it then
		// supplies s and t.
		if (entry != null && entry.energy == energy) {
			s = entry.leftIndex;
			t = entry.end;
			int l = entry.innerStart;
			int r = entry.closingIndex;
			int zz = entry.flag;
			int yy = entry.altIndex;
			if (yy != -1) {
				// This branch passes j before i, the reverse of the multiloop branch.
				elements.add(
						new CoaxialInteractionRnaStructureElement(
								zz, j, i, l, r, entry.altIndex, entry.altClosingIndex));
			} else {
				elements.add(
						new CoaxialInteractionRnaStructureElement(
								zz, j, i, l, r));
			}
			if (energyModel.pairEnergy(residues[l], residues[r]) > 0) {
				elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairEnergy(residues[l], residues[r]), l, r));
			}
			tracePair(l, r, structure);
		} else {
			// The split's positions become s and t even when its energy does not match, so both
			// later trace calls still run.
			RnaFolder.LoopSplit split = getLoopSplit(i, j, 32767);
			s = split.getFirstPosition();
			t = split.getSecondPosition();
			if (energy == split.getEnergy()) {
				// the paired danglings handle dangling bases two positions from the stack
				if (j > 1 && i < length - 2) {
					if (s == i + 2 && t == j - 2) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[i], residues[j], residues[i + 1], true), i + 1, i));
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[j], residues[i], residues[j - 1], false), j - 1, j));
					}
					if (s == i + 1 && t == j - 2) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[j], residues[i], residues[j - 1], false), j - 1, j));
					}
					if (s == i + 2 && t == j - 1) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[i], residues[j], residues[i + 1], true), i + 1, i));
					}
				} else if (j > 1) {
					if (i == length - 2) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[i], residues[j], residues[i + 1], true), i + 1, i));
					}
					if (t == j - 2) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[j], residues[i], residues[j - 1], false), j - 1, j));
					}
				} else {
					// With j equal to 1, position 0 is recorded as dangling and t becomes -1,
					// which is then passed to traceStructure.
					if (j == 1) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[j], residues[i], residues[j - 1], false), j - 1, j));
						t = j - 2;
					}
					if (s == i + 2) {
						elements.add(new DanglingNucleotideRnaStructureElement(energyModel.danglingEnergy(residues[i], residues[j], residues[i + 1], true), i + 1, i));
					}
				}
			}
		}
		// tracedFlag is set only after the s side is traced, so the two calls run under different
		// flag values.
		traceFrom(s, structure);
		tracedFlag = true;
		traceStructure(t, structure);
		// This terminal penalty for (i, j) is reached only by the coaxial and split paths, since
		// the other paths return earlier.
		if (energyModel.pairEnergy(resi, resj) > 0) {
			elements.add(new TerminalNonGCBasePairRnaStructureElement(energyModel.pairEnergy(resi, resj), i, j));
		}
	}

}
