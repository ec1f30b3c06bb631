// Stand-in for the workbench's API: where the positions of a sequence view lie along x. Residue i (an
// alignment position) spans [i * width, (i + 1) * width) times the scale; boundary p, between residues p - 1
// and p, lies at p * width times the scale. Boundaries run from the start position to the end position.
package com.zalvevio.api.clc.editors.graphics.sequence;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.ui.RenderPosition;

public class PositionProvider {
    private final RenderPosition startPosition;
    private final RenderPosition endPosition;
    private final double positionWidth;

    /** @param length the number of positions; positionWidth the width of one at scale 1 */
    public PositionProvider(int length, double positionWidth) {
        this.startPosition = new RenderPosition(0, RenderPosition.DIRECTION_FORWARD);
        this.endPosition = new RenderPosition(length, RenderPosition.DIRECTION_BACKWARD);
        this.positionWidth = positionWidth;
    }

    public RenderPosition getStartPosition() {
        return startPosition;
    }

    public RenderPosition getEndPosition() {
        return endPosition;
    }

    public double getPositionWidth(double scaleX) {
        return positionWidth * scaleX;
    }

    public double getStartCoordinate(double scaleX) {
        return startPosition.position * getPositionWidth(scaleX);
    }

    public double getEndCoordinate(double scaleX) {
        return endPosition.position * getPositionWidth(scaleX);
    }

    /** The x of the boundary; the direction (which residue it faces) does not move it in a view without gaps. */
    public double getCoordinate(int boundary, RenderPosition.RenderPositionDirection direction, double scaleX) {
        return boundary * getPositionWidth(scaleX);
    }

    /** The x of the middle of the residue. */
    public double getCenterCoordinate(int position, double scaleX) {
        return (position + 0.5) * getPositionWidth(scaleX);
    }

    /** The boundary nearest to x. */
    public int getPosition(double x, double scaleX) {
        int boundary = (int) Math.round(x / getPositionWidth(scaleX));
        return Math.max(startPosition.position, Math.min(endPosition.position, boundary));
    }
}
