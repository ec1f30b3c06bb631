// Stand-in for the workbench's API: hears of changes to a ColorGradientModel.
package com.zalvevio.api.clc.editors.graphics.components;

public interface GradientModelListener {
    /** Another gradient was chosen. */
    void gradientChanged();

    /** The start or end limit moved. */
    void limitChanged();

    /** A change made of many steps (e.g. dragging a limit) starts. */
    void changeStarting();

    void changeEnding();
}
