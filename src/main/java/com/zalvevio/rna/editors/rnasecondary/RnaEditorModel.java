/*
 * Read access to the sequence, structure, length, root and selected loop boundaries, layout tree
 * and the pair and loop lists, plus setters for display and layout options. Transforms are stored
 * and fetched as AffineTransform arrays keyed by a plane id string.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

import java.awt.geom.AffineTransform;
import java.util.List;

public interface RnaEditorModel
{
  public abstract Sequence getSequence();

  public abstract RnaStructure getRnaStructure();

  public abstract void setDisplayOptions(NodeAction a_nodeActions);

  public abstract void setLayoutOptions(ElementVisitor a_elementVisitor);

  public abstract void putTransforms(String a_planeId, AffineTransform[] a_transforms);

  public abstract AffineTransform [] getTransforms(String a_planeId);

  public abstract int getLength();

  public abstract LoopBoundary getRoot();

  public abstract LoopBoundary getSelected();

  public abstract SecondaryCompositeElement getLayout();

  public abstract List getPairs();

  public abstract List getLoops();

}
