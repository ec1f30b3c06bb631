/*
 * Supplies per-position base-pairing probabilities of an RNA secondary structure to a positional
 * graphics evaluator, on a fixed 0 to 1 scale. Both value methods return the structure's
 * probability for paired positions. For unpaired positions or a null structure, getValue returns
 * NaN and getValueNoNan returns 0, unless DebugFlags.bypass skips those checks.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.AbstractPositionalEvaluator;
import com.zalvevio.rna.editors.rnasecondary.DebugFlags;

final class ProbabilityEvaluator extends AbstractPositionalEvaluator<RnaStructure>
{
    public float getMinimumLimit(final RnaStructure rnaStructure) {
        return 0.0f;
    }
    
    public float getMaximumLimit(final RnaStructure rnaStructure) {
        return 1.0f;
    }
    
    /**
     * The index argument is not used, so the result depends only on the structure and position.
     * With bypass set, the null and pairing checks are skipped and getProbability is called
     * directly.
     */
    public float getValue(final RnaStructure rnaStructure, final int position, final int index) {
        final boolean bypass = DebugFlags.bypass;
        RnaStructure current = rnaStructure;
        if (!bypass) {
            if (current != null) {
                current = rnaStructure;
            }
            else {
                return Float.NaN;
            }
        }
        if (!bypass) {
            if (!current.isPaired(position)) {
                return Float.NaN;
            }
            current = rnaStructure;
        }
        return (float)current.getProbability(position);
    }
    
    /**
     * Follows the same steps as getValue but reports 0 where getValue gives NaN, for callers that
     * need a plain number.
     */
    public float getValueNoNan(final RnaStructure rnaStructure, final int position, final int index) {
        final boolean bypass = DebugFlags.bypass;
        RnaStructure current = rnaStructure;
        if (!bypass) {
            if (current != null) {
                current = rnaStructure;
            }
            else {
                return 0.0f;
            }
        }
        if (!bypass) {
            if (!current.isPaired(position)) {
                return 0.0f;
            }
            current = rnaStructure;
        }
        return (float)current.getProbability(position);
    }
}
