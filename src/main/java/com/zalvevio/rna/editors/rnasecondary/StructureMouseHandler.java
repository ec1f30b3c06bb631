/*
 * Turns mouse input on the structure node into editor actions. In select mode, hovering highlights
 * the structure element under the pointer with an energy tooltip, a double click selects its
 * region, and press and drag sets the sequence selection. In pan mode, or while this handler owns
 * the mouse mode, hovering over a loop handle switches to drag mode and dragging rotates it.
 * pressPosition lives from press to release, and dragHandle from hovering over a handle until
 * release.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.base.tools.Platform;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;
import com.zalvevio.api.clc.graphics.framework.ClcMouseEvent;
import com.zalvevio.api.clc.graphics.modes.MouseMode;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.ui.RenderPosition;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class StructureMouseHandler extends MouseInputAdapter
{
  private PlanePositionProvider.PositionInfo pressPosition;
  private RnaStructureNode.StructureDragHandle dragHandle;
  
  final RnaSecondaryStructureEditor editor;
  final RnaStructure2 structure;
  final Sequence sequence;
  final RnaStructureNode owner;
  
  StructureMouseHandler(final RnaStructureNode owner, final RnaSecondaryStructureEditor editor, final RnaStructure2 structure, final Sequence sequence) {
    this.owner = owner;
    this.editor = editor;
    this.structure = structure;
    this.sequence = sequence;
  }
  
  @Override
  public void mouseMoved(final MouseEvent e) {
    if (this.editor.getMouseMode() == MouseMode.SELECT_MODE) {
      RnaStructureElement element = null;
      // The exact residue or gap position is tried first; if there is none, a helix residue near
      // the pointer gives the element of the whole helix.
      final PlanePositionProvider.PositionInfo pos = this.owner.getPositionInfo(e);
      if (pos != null) {
        element = this.structure.getStructure().getPrimeStructureElement(pos.getSequencePosition(), pos.isBetweenResidues());
      }
      else {
        final HelixLayout helix = this.owner.findHelixAt(e);
        if (helix != null) {
          final StructureNode node = helix.getNode();
          element = this.structure.getStructure().getPrimeStructureElement(node.getElementKey());
        }
      }
      this.showTooltip(e, element);
      return;
    }
    // Handles are looked up only in pan mode or while this handler set the current mode itself, so
    // it can leave drag mode again once the pointer moves off the handle.
    if (this.editor.isMouseModeSource(this) || this.editor.getMouseMode() == MouseMode.PAN_MODE) {
      this.dragHandle = this.owner.findHandleAt(e);
    }
    else {
      return;
    }
    this.editor.highlightObject(this.owner, this.dragHandle);
    if (this.dragHandle != null) {
      this.editor.setMouseMode(this, MouseMode.DRAG_MODE);
    }
    else {
      // Passing null gives up the mode this handler had set.
      this.editor.setMouseMode(this, null);
    }
  }
  
  private void showTooltip(final MouseEvent e, final RnaStructureElement element) {
    this.editor.highlightObject(this.owner, element);
    if (element != null) {
      // The tooltip appears 15 pixels right of and below the pointer.
      this.editor.setToolTip(this.owner, e.getX() + 15, e.getY() + 15, element.getEnergyContributionDescription(this.sequence));
    }
    else {
      this.editor.removeToolTip(this.owner);
    }
  }
  
  @Override
  public void mousePressed(final MouseEvent e) {
    if (this.editor.getMouseMode() != MouseMode.SELECT_MODE) {
      return;
    }
    // A double click with button 1 selects the highlighted element's region, and Control or
    // Command adds it to the selection instead of replacing it.
    if (e.getButton() == 1 && e.getClickCount() == 2) {
      final Object highlightedObject = this.editor.getHighlightedObject();
      if (this.editor.isHighlightSource(this.owner) && highlightedObject instanceof RnaStructureElement) {
        if (Platform.isControlOrCommandDown(e)) {
          this.sequence.getSelection().addRegion(((RnaStructureElement)highlightedObject).getRegion());
        }
        else {
          this.sequence.getSelection().setRegionAndActivePosition(((RnaStructureElement)highlightedObject).getRegion());
        }
      }
      return;
    }
    this.pressPosition = this.owner.getPositionInfo(e);
    // A press off the structure clears the selection and leaves pressPosition null, so the drag
    // that follows changes nothing.
    if (this.pressPosition == null) {
      this.sequence.getSelection().clear();
    }
  }
  
  @Override
  public void mouseDragged(final MouseEvent e) {
    if (this.editor.getMouseMode() == MouseMode.DRAG_MODE) {
      if (this.dragHandle == null) {
        return;
      }
      final double x = ((ClcMouseEvent)(Object)e).getDoubleX();
      final double y = ((ClcMouseEvent)(Object)e).getDoubleY();
      this.dragHandle.drag(x, y);
      this.editor.repaint();
      return;
    }
    else {
      if (this.editor.getMouseMode() != MouseMode.SELECT_MODE) {
        return;
      }
      this.editor.highlightObject(this.owner, null);
      this.editor.removeToolTip(this.owner);
      if (this.pressPosition == null) {
        return;
      }
      final PlanePositionProvider.PositionInfo endPosition = this.owner.getPositionInfo(e);
      if (endPosition == null) {
        return;
      }
      final int start = this.pressPosition.getSequencePosition();
      final int end = endPosition.getSequencePosition();
      int firstPos = start;
      // A pointer on a residue adds 1, so that residue is included in the selection, while a
      // pointer in a gap ends the selection at the gap.
      int lastPos = endPosition.isBetweenResidues() ? end : (end + 1);
      RenderPosition.RenderPositionDirection direction = RenderPosition.DIRECTION_FORWARD;
      // Dragging backwards from the press position reverses the selection
      if (start > end || (start == end && !this.pressPosition.isBetweenResidues() && endPosition.isBetweenResidues())) {
        firstPos = end;
        lastPos = (this.pressPosition.isBetweenResidues() ? start : (start + 1));
        direction = RenderPosition.DIRECTION_BACKWARD;
      }
      // For example, pressing on residue 10 and dragging onto residue 14 gives region 10 to 15
      // going forward with the active position at 15, and pressing on 14 and dragging onto 10
      // gives the same region going backward with the active position at 10.
      this.sequence.getSelection().setActivePosition(new RenderPosition((direction == RenderPosition.DIRECTION_FORWARD) ? lastPos : firstPos, direction));
      this.sequence.getSelection().setRegion(new Region(firstPos, lastPos));
    }
  }
  
  @Override
  public void mouseReleased(final MouseEvent e) {
    // pressPosition is cleared on every release, whether or not a drag handle was in use.
    this.pressPosition = null;
    if (this.dragHandle == null) {
      return;
    }
    this.dragHandle.finishDrag();
    this.dragHandle = null;
    // Running mouseMoved again after the commit refreshes the highlight and the mouse mode for
    // where the pointer now is, so drag mode returns if the pointer is still over a handle.
    this.mouseMoved(e);
    this.editor.revalidate();
    this.editor.repaint();
  }
  
  @Override
  public void mouseExited(final MouseEvent e) {
    this.editor.removeToolTip(this.owner);
    // Passes null to the main frame's postInformation when the pointer leaves the node.
    this.editor.getManager().getMainFrame().postInformation(null);
  }
}
