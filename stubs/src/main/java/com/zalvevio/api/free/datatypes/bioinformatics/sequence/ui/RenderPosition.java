// Stand-in for the workbench's API: a position between residues together with the direction it faces.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.ui;

public class RenderPosition {
    public enum RenderPositionDirection {
        FORWARD, BACKWARD
    }

    public static final RenderPositionDirection DIRECTION_FORWARD = RenderPositionDirection.FORWARD;
    public static final RenderPositionDirection DIRECTION_BACKWARD = RenderPositionDirection.BACKWARD;

    public final int position;
    private final RenderPositionDirection direction;

    public RenderPosition(int position, RenderPositionDirection direction) {
        this.position = position;
        this.direction = direction;
    }
}
