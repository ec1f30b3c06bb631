// Stand-in for the workbench's API: the scores of a dot plot of one object against another.
package com.zalvevio.api.free.datatypes.bioinformatics.dotplot;

public interface DotPlotCalculator {
    int getMinimumLimit();

    int getMaximumLimit();

    Object getHorizontalObject();

    Object getVerticalObject();

    String getHorizontalName();

    String getVerticalName();

    int getWidth();

    int getHeight();

    int getDataWidth();

    int getDataHeight();

    int getScore(int x, int y);

    int propagateScore(int value, int x, int y);
}
