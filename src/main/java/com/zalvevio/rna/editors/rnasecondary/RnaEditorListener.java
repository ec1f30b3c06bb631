/*
 * Extends the editor model with callbacks for a changed pair and a changed loop.
 */
package com.zalvevio.rna.editors.rnasecondary;

public interface RnaEditorListener
  extends RnaEditorModel
{
  public abstract void notifyPairChanged(final LoopBoundary a_pair, final LoopBoundary a_newLoop);

  public abstract void notifyChanged(final LoopBoundary loop);
}
