// Stand-in for the workbench's API: a value per residue of an RNA structure, with optional fixed limits.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.annotation;

public class RnaStructureAnnotation {
    private final double[] values;
    private final Double fixedMin;
    private final Double fixedMax;

    public RnaStructureAnnotation(double[] values, Double fixedMin, Double fixedMax) {
        this.values = values;
        this.fixedMin = fixedMin;
        this.fixedMax = fixedMax;
    }

    public double[] getValues() {
        return values;
    }

    public double getValue(int position) {
        return values[position];
    }

    public Double getFixedMin() {
        return fixedMin;
    }

    public Double getFixedMax() {
        return fixedMax;
    }
}
