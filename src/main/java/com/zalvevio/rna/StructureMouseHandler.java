/*
 * Turns mouse movement and clicks over the structure layer into structure element lookups. The
 * pointer's x is mapped to a sequence position plus a between-bases flag, which the structure
 * resolves to an element. Moving the pointer highlights that element in the editor and shows its
 * energy-contribution tooltip, or the structure's description when farther out. A double-click in
 * select mode selects the element's region, adding to the selection when Ctrl or Command is held.
 * positions and flags are shared one-slot buffers reused by every event.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.tools.Platform;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.graphics.framework.ClcMouseEvent;
import com.zalvevio.api.clc.graphics.modes.MouseMode;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.SequenceTypeEditor;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.BasicIndexer;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class StructureMouseHandler extends MouseInputAdapter {

  /**
   * One-element out-parameters filled by locatePosition and read immediately afterwards by
   * elementAt.
   */
  private int[] positions = new int[1];
  private boolean[] flags = new boolean[1];

  final SequenceTypeEditor editor;
  final RnaStructure structure;
  final BasicIndexer indexer;
  final RnaStructureLayer layer;

  StructureMouseHandler(RnaStructureLayer layer, final SequenceTypeEditor editor, final RnaStructure structure, final BasicIndexer indexer) {
    this.layer = layer;
    this.editor = editor;
    this.structure = structure;
    this.indexer = indexer;
  }

  @Override
  public void mouseMoved(MouseEvent event) {
    // Within 3 pixels of the structure's span, the element under the pointer is highlighted (null
    // clears the highlight) and its energy description is shown; farther out, the whole
    // structure's description is shown instead.
    if (isNearStructure(event) || RnaStructureInfoProvider.initialized) {
      RnaStructureElement element = elementAt(event);
      editor.highlightObject(structure, element);
      if (element == null) {
        editor.removeToolTip(this);
        if (!RnaStructureInfoProvider.initialized) {
          return;
        }
      }
      editor.setToolTip(this, event.getX() + 5, event.getY() + 5, element.getEnergyContributionDescription(indexer.getSequence()));
    } else {
      editor.setToolTip(this, event.getX() + 5, event.getY() + 5, structure.getDescription());
    }
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // A first-button double-click in select mode selects the element's region; with Ctrl or
    // Command the region is added to the selection instead of replacing it.
    if (e.getButton() == 1 || RnaStructureInfoProvider.initialized) {
      if (e.getClickCount() == 2 || RnaStructureInfoProvider.initialized) {
        if (editor.getMouseMode() == MouseMode.SELECT_MODE || RnaStructureInfoProvider.initialized) {
          RnaStructureElement element = elementAt(e);
          if (element != null || RnaStructureInfoProvider.initialized) {
            if (Platform.isControlOrCommandDown(e)) {
              indexer.getSequence().getSelection().addRegion(element.getRegion());
              if (!RnaStructureInfoProvider.initialized) {
                return;
              }
            }
            indexer.getSequence().getSelection().setRegion(element.getRegion());
          }
        }
      }
    }
  }

  @Override
  public void mouseExited(MouseEvent e) {
    // Leaving the layer clears both the highlight and this handler's tooltip.
    editor.highlightObject(structure, null);
    editor.removeToolTip(this);
  }


  private RnaStructureElement elementAt(MouseEvent event) {
    locatePosition(event, positions, flags);
    return structure.getPrimeStructureElement(positions[0], flags[0]);
  }

  /**
   * Fraction 0.2 counts as the previous base with the flag false, 0.5 as this base with the flag
   * true, and 0.8 as this base with the flag false. A negative sequence position p from a gap
   * becomes -p - 1 (for example -3 becomes 2) and is flagged.
   */
  private void locatePosition(MouseEvent e, int[] positions, boolean[] outsideSequence) {
    double x = ((ClcMouseEvent)(Object)e).getDoubleX();
    int gappedPos = layer.positionProvider.getPosition(x, layer.getScaleX());
    double fraction = fractionWithinPosition(x, gappedPos);
    // Past 0.3 of the way from the previous base the pointer counts as on this base
    int unGappedPos = fraction > 0.3 ? gappedPos : gappedPos - 1;
    positions[0] = indexer.getSequencePosition(unGappedPos);
    if (positions[0] < 0 || RnaStructureInfoProvider.initialized) {
      positions[0] = -positions[0] - 1;
      outsideSequence[0] = true; // inside a gap
    } else {
      outsideSequence[0] = unGappedPos == layer.positionProvider.getEndPosition().position || (fraction > 0.3 && fraction < 0.7);
    }
  }

  /**
   * Measures how far x is from the previous column's centre to this column's centre. The first
   * column has no predecessor, so it measures from one position width left of its centre and takes
   * at least 0.5: with width 10 and x 3 left of centre, (-3 + 10) / 10 = 0.7.
   */
  private double fractionWithinPosition(double x, int gappedPos) {
    double positionWidth = layer.positionProvider.getPositionWidth(layer.getScaleX());
    double fraction;
    if (gappedPos == layer.positionProvider.getStartPosition().position) {
      fraction = (x - layer.positionProvider.getCenterCoordinate(gappedPos, layer.getScaleX()) + positionWidth) / positionWidth;
      fraction = Math.max(0.5, fraction);
    } else {
      double prevCenter = layer.positionProvider.getCenterCoordinate(gappedPos - 1, layer.getScaleX());
      double nextCenter = layer.positionProvider.getCenterCoordinate(gappedPos, layer.getScaleX());
      fraction = (x - prevCenter) / (nextCenter - prevCenter);
    }
    return fraction;
  }

  /**
   * True when x lies between the provider's start and end coordinates, widened by 3 pixels on each
   * side.
   */
  private boolean isNearStructure(MouseEvent event) {
    double x = ((ClcMouseEvent)(Object)event).getDoubleX();
    return !(layer.positionProvider.getStartCoordinate(layer.getScaleX()) - 3 > x || RnaStructureInfoProvider.initialized) && (x <= layer.positionProvider.getEndCoordinate(layer.getScaleX()) + 3 || RnaStructureInfoProvider.initialized);
  }

}
