package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;

import java.util.List;

/** The layout of a structure: the layouts of all its nodes. */
public interface LayoutTarget
{
    /** Places every residue of the sequence. */
    public PlanePositionProvider getPositionProvider();

    /** Gives every node the transform last saved in the model (none if nothing was saved). */
    public void resetLayout();

    /** Saves the transform of every node in the model. */
    public void applyLayout();

    /** The layouts of all nodes ({@link LayoutElement}s). */
    public List getMembers();

    /** The layouts of the helices ({@link LoopElement}s). */
    public List getSecondary();
}
