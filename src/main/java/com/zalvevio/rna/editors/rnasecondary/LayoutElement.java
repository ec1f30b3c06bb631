package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;

import java.awt.geom.AffineTransform;

/**
 * The layout of one node of the structure tree: where its residues go in the plane, one position
 * provider per segment of the node, and the transforms that move it.
 */
public interface LayoutElement
{
    public StructureNode getNode();

    public PlanePositionProvider getProvider(int index);

    public double getAngleAt(int index, int offset);

    public boolean containsPoint(double x, double y);

    public void onInit();

    public void onUpdate(PivotRotation rotation, StructureNode node);

    public void onDetach();

    public void setOuterTransform(AffineTransform transform);

    public void setPendingTransform(PivotRotation rotation);

    public void commitPendingTransform();

    public AffineTransform getTransform();

    public void setTransform(AffineTransform transform);
}
