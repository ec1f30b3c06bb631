// Stand-in for the workbench's API: gives a value for each position of an object, within limits, for
// colouring by a gradient.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

public abstract class AbstractPositionalEvaluator<T> {

    public abstract float getMinimumLimit(T object);

    public abstract float getMaximumLimit(T object);

    /** The value at the position, NaN where there is none. */
    public abstract float getValue(T object, int position, int index);
}
