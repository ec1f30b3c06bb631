/*
 * Feeds per-position values from an RnaStructureAnnotation to a positional evaluator; the
 * RnaStructure argument is never read. With no annotation, the limits are 0 to 1 and values are
 * NaN, or 0 from getValueNoNan. DebugFlags.SKIP_CHECKS turns off each null and NaN guard.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.util.ArrayTools;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.annotation.RnaStructureAnnotation;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.AbstractPositionalEvaluator;
import com.zalvevio.rna.editors.rnasecondary.DebugFlags;

final class RnaAnnotationEvaluator extends AbstractPositionalEvaluator<RnaStructure> {

	private RnaStructureAnnotation annotation;

	public void setAnnotation(RnaStructureAnnotation annotation) {
		this.annotation = annotation;
	}

	public float getMinimumLimit(RnaStructure target) {
		if (!DebugFlags.SKIP_CHECKS && annotation == null) {
			return 0.0F;
		}
		// A non-null fixed minimum wins over the data. With values {2, 5, 9} and no fixed minimum,
		// the limit becomes 2.
		Double fixedMinimum = annotation.getFixedMin();

		// Under SKIP_CHECKS the Double is unboxed directly, so getFixedMin must be non-null.
		double fixedMin = DebugFlags.SKIP_CHECKS || fixedMinimum != null ? fixedMinimum : ArrayTools.min(annotation.getValues());
		float ret = (float) fixedMin;
		return ret;
	}

	public float getMaximumLimit(RnaStructure object) {
		if (!DebugFlags.SKIP_CHECKS && annotation == null) {
			return 1.0F;
		}
		Double fixedMaxX = annotation.getFixedMax();

		// Mirrors the minimum. With no fixed maximum and values {2, 5, 9}, the limit becomes 9.
		double fixedMax = DebugFlags.SKIP_CHECKS || fixedMaxX != null ? fixedMaxX :
			ArrayTools.max(annotation.getValues());

		float ret = (float) fixedMax;

		return ret;
	}

	public float getValue(RnaStructure target, int sequencePosition, int index) {

		float result;
		// Under SKIP_CHECKS, annotation must be set before this is called.
		if (DebugFlags.SKIP_CHECKS || annotation != null) {
			result = (float) annotation.getValue(sequencePosition);
		} else {
			result = Float.NaN;
		}

		return result;
	}

	public float getValueNoNan(RnaStructure object, int sequencePosition, int columnIndex) {
		float result = getValue(object, sequencePosition, columnIndex);

		// Maps the NaN from a missing annotation to 0. Under SKIP_CHECKS, NaN passes through
		// unchanged.
		if (!DebugFlags.SKIP_CHECKS && Float.isNaN(result)) {
			result = 0;
		}

		return result;
	}

}
