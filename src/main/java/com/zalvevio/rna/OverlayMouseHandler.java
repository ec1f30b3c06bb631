/*
 * Turns mouse events over an RNA structure overlay into highlighting, tooltips and sequence
 * selections. Each handler maps the event's x coordinate, through the owner's
 * currentPositionProvider and getScaleX, to a sequence position plus a flag marking a hit between
 * positions. It then asks the structure for the element found there. mouseMoved highlights that
 * element and shows its energy description, mouseClicked selects its region, and mouseExited
 * clears both. Events are cast to ClcMouseEvent to read x.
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

class OverlayMouseHandler extends MouseInputAdapter {

    final SequenceTypeEditor editor;
    final RnaStructure structure;
    final BasicIndexer indexer;
    final RnaStructureOverlay owner;
    
    OverlayMouseHandler(RnaStructureOverlay owner, SequenceTypeEditor editor, RnaStructure structure, BasicIndexer indexer) {
        this.owner = owner;
        this.editor = editor;
        this.structure = structure;
        this.indexer = indexer;
    }
    
    @Override
    public void mouseMoved(MouseEvent event) {
        if (!isNearStructure(event)) {
            // Outside the structure's horizontal span plus margin, the tooltip shows the whole
            // structure's description, offset 5 pixels from the pointer.
            editor.setToolTip(this, event.getX()+5, event.getY()+5, structure.getDescription());
            return;
        }
        RnaStructureElement element = findElement(event);
        // Highlighting null clears any earlier highlight before the tooltip is removed below.
        editor.highlightObject(structure, element);
        if (element==null) {
            editor.removeToolTip(this);
            return;
        }
        editor.setToolTip(this, event.getX()+5, event.getY()+5, element.getEnergyContributionDescription(indexer.getSequence()));
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        // Acts only on a double click of button 1 in select mode. With Control or Command held,
        // the element's region is added to the existing selection; otherwise it replaces the
        // selection.
        if (event.getButton()!=1 || event.getClickCount()!=2) return;
        if (editor.getMouseMode()!=MouseMode.SELECT_MODE) return;
        RnaStructureElement element = findElement(event);
        if (element!=null)  {
            if (Platform.isControlOrCommandDown(event)) {
                indexer.getSequence().getSelection().addRegion(element.getRegion());
                return;
            }
            indexer.getSequence().getSelection().setRegion(element.getRegion());
        }
        
    }

    @Override
    public void mouseExited(MouseEvent event) {
        editor.highlightObject(structure, null);
        editor.removeToolTip(this);
    }

    /**
     * One-element arrays reused as out-parameters for computeHit, so findElement allocates nothing
     * per event.
     */
    private int[] positions = new int[1];
    private boolean[] flags = new boolean[1];
    private RnaStructureElement findElement(MouseEvent event) {
        computeHit(event, positions, flags);
        return structure.getPrimeStructureElement(positions[0], flags[0]);
    }
    
    // Maps the mouse x coordinate to a sequence position and whether the hit lies between two positions.
    private void computeHit(MouseEvent event, int[] positions, boolean[] flags) {
        double x = ((ClcMouseEvent)event).getDoubleX();
        int startIndex = owner.currentPositionProvider.getPosition(x, owner.getScaleX());
        
        double fraction = fraction(x, startIndex);
        // A fraction of 0.3 or less means the pointer is nearer the previous position, so index
        // steps back one. For example, startIndex 10 with fraction 0.2 gives index 9, flagged only
        // if 9 is the end position. A fraction of 0.5 keeps index 10 and flags the hit as between
        // positions.
        int index = startIndex-(fraction<=0.3?1:0);
        positions[0] = indexer.getSequencePosition(index);
        // A negative result p becomes -p-1 and is always flagged; for example, -4 becomes 3.
        if (positions[0]<0) {
            positions[0] = -positions[0]-1;
            flags[0] = true;
        } else {
            flags[0] = index==owner.currentPositionProvider.getEndPosition().position || fraction>0.3 && fraction<0.7;
        }
    }

    /**
     * Returns where x lies between the centres of positions startIndex-1 and startIndex, as a
     * share of that gap. The first visible position has no left neighbour, so there the fraction
     * is measured against one position width and kept at 0.5 or more. This stops index from
     * stepping below the start.
     */
    private double fraction(double x, int startIndex) {
        double width = owner.currentPositionProvider.getPositionWidth(owner.getScaleX());
        int pos = owner.currentPositionProvider.getStartPosition().position;
        if (startIndex==pos) {
            return Math.max(0.5, (x-owner.currentPositionProvider.getCenterCoordinate(pos, owner.getScaleX())+width)/width);
        }
        double left = owner.currentPositionProvider.getCenterCoordinate(startIndex-1, owner.getScaleX());
        double right = owner.currentPositionProvider.getCenterCoordinate(startIndex, owner.getScaleX());
        return (x-left) / (right-left);
    }

    private boolean isNearStructure(MouseEvent event) {
        double x = ((ClcMouseEvent)event).getDoubleX();
        // Three units of slack on either side of the drawn span still count as near.
        if (owner.currentPositionProvider.getStartCoordinate(owner.getScaleX())-3>x) return false;
        if (x>owner.currentPositionProvider.getEndCoordinate(owner.getScaleX())+3) return false;
        return true;
    }

}
