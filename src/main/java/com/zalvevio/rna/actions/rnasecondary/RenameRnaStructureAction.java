/*
 * Renames the attached structure through an input dialog titled with the action's name and filled
 * with the current name.
 */
package com.zalvevio.rna.actions.rnasecondary;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.rnasecondary.RnaStructureAnnotationTools;
import com.zalvevio.api.free.datatypes.framework.listener.AnnotationChangedEvent;

import java.awt.event.ActionEvent;

public class RenameRnaStructureAction extends AbstractRnaStructureAction {

    private static final long serialVersionUID = 1L;

    public RenameRnaStructureAction() {
        super("Rename Structure...");
    }

    public void actionPerformed(ActionEvent e) {
        String name = workbenchManager.showInputDialog((String) getValue(NAME), structure.getName());
        // A null answer leaves the name as it was; otherwise an annotation-changed event on the
        // sequence reports the rename.
        if (name != null) {
            structure.setName(name);
            sequence.fireEvent(new AnnotationChangedEvent(sequence, RnaStructureAnnotationTools.STRUCTURE_RENAME));
        }
    }
}
