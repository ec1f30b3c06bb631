// Stand-in for the workbench's API: a position between residues (the direction it faces is given, not kept).
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.ui;

public class RenderPosition {
    public enum RenderPositionDirection {
        FORWARD, BACKWARD
    }

    public static final RenderPositionDirection DIRECTION_FORWARD = RenderPositionDirection.FORWARD;
    public static final RenderPositionDirection DIRECTION_BACKWARD = RenderPositionDirection.BACKWARD;

    public final int position;

    public RenderPosition(int position, RenderPositionDirection direction) {
        this.position = position;
    }
}
