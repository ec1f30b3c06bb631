// Stand-in for the workbench's API: a GradientModelListener that ignores everything, to override in part.
package com.zalvevio.api.clc.editors.graphics.components;

public class GradientModelAdapter implements GradientModelListener {
    public void gradientChanged() {
    }

    public void limitChanged() {
    }

    public void changeStarting() {
    }

    public void changeEnding() {
    }
}
