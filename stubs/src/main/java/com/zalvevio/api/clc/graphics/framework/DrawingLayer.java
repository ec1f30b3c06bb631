// Stand-in for the workbench's API: a layer of a drawing that a node draws into.
package com.zalvevio.api.clc.graphics.framework;

public class DrawingLayer {
}
