// Stand-in for the workbench's API: the scores of a dot plot of one object against another.
package com.zalvevio.api.free.datatypes.bioinformatics.dotplot;

public interface DotPlotCalculator {
    String getHorizontalName();

    int getWidth();

    int getHeight();

    int getScore(int x, int y);
}
