// Stand-in for the workbench's API: numeric helpers.
package com.zalvevio.api.base.math.misc;

public final class NumericTools {
    public static double pow10(int exponent) {
        return Math.pow(10, exponent);
    }
}
