/*
 * Reports the per-position probability from an RnaStructure, on a fixed scale of 0 to 1, but only
 * for positions that are not paired. Paired positions and a null structure give NaN from getValue
 * and 0 from getValueNoNan. DebugFlags.SKIP_CHECKS removes both guards.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.AbstractPositionalEvaluator;
import com.zalvevio.rna.editors.rnasecondary.DebugFlags;

final class RnaProbabilityEvaluator extends AbstractPositionalEvaluator<RnaStructure> {

	public float getMinimumLimit(RnaStructure target) {
		return 0;
	}

	public float getMaximumLimit(RnaStructure target) {
		return 1;
	}

	public float getValue(RnaStructure target, int sequencePosition, int index) {

		float result;
		// The null test comes first so that isPaired is only called on a non-null target.
		if ((DebugFlags.SKIP_CHECKS || target != null) && (DebugFlags.SKIP_CHECKS || !target.isPaired(sequencePosition))) {
			result = (float) target.getProbability(sequencePosition);
		} else {
			result = Float.NaN;
		}
		return result;
	}

	public float getValueNoNan(RnaStructure target, int sequencePosition, int columnIndex) {
		float result;
		// Same condition as getValue, but it yields 0 where getValue yields NaN.
		if ((DebugFlags.SKIP_CHECKS || target != null) && (DebugFlags.SKIP_CHECKS || !target.isPaired(sequencePosition))) {
			result = (float) target.getProbability(sequencePosition);
		} else {
			result = 0;
		}
		return result;
	}
}
