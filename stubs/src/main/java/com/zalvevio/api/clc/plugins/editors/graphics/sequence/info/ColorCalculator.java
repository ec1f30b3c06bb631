// Stand-in for the workbench's API: colours the positions of an object by their values, each value placed
// in its evaluator's limits and looked up in a gradient model (one for the background, one for the letters).
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

import com.zalvevio.api.clc.editors.graphics.components.ColorGradientModel;

import java.awt.Color;

public class ColorCalculator<T> {
    private final AbstractPositionalEvaluator<T> evaluator;
    private final ColorGradientModel bgGradient;
    private final ColorGradientModel fgGradient;

    public ColorCalculator(AbstractPositionalEvaluator<T> evaluator, ColorGradientModel bgGradient, ColorGradientModel fgGradient) {
        this.evaluator = evaluator;
        this.bgGradient = bgGradient;
        this.fgGradient = fgGradient;
    }

    /** The background colour at the position, null where the evaluator has no value. */
    public Color getBgColor(T object, int position, int index) {
        return getColor(bgGradient, object, position, index);
    }

    /** The letter colour at the position, null where the evaluator has no value. */
    public Color getFgColor(T object, int position, int index) {
        return getColor(fgGradient, object, position, index);
    }

    private Color getColor(ColorGradientModel gradient, T object, int position, int index) {
        float value = evaluator.getValue(object, position, index);
        if (Float.isNaN(value)) {
            return null;
        }
        float min = evaluator.getMinimumLimit(object);
        float max = evaluator.getMaximumLimit(object);
        return gradient.getColor(max == min ? 0f : (value - min) / (max - min));
    }
}
