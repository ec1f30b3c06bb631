/*
 * When a tree gains focus, recomputes the sequence's region selection from the tree elements
 * selected in the owning RnaStructureTable.
 */
package com.zalvevio.rna.editors.structuretable;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SelectionFocusListener extends FocusAdapter {

    final RnaStructureTable owner;

    SelectionFocusListener(RnaStructureTable owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.owner.updateRegionSelection(this.owner.sequence);
    }
}
