// Stand-in for the workbench's API: what a node's drawing pass reports.
package com.zalvevio.api.clc.graphics.framework;

public class DrawingResult {
    public static final DrawingResult NORMAL = new DrawingResult();

    private DrawingResult() {
    }
}
