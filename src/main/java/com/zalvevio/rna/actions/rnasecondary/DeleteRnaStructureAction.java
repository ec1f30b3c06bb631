/*
 * Deletes one structure from its sequence, either for the attached context or through the public
 * static helper.
 */
package com.zalvevio.rna.actions.rnasecondary;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

public class DeleteRnaStructureAction extends AbstractRnaStructureAction {

    private static final long serialVersionUID = 1L;

    public DeleteRnaStructureAction() {
        super("Delete Structure");
    }

    public void actionPerformed(ActionEvent e) {
        deleteStructure(sequence, structure, workbenchManager);
    }

    /** Stores the sequence's structures without the given one. */
    public static void deleteStructure(Sequence sequence, RnaStructure structure, WorkbenchManager workbenchManager) {
        // Copies the list so the stored set is not edited in place; remove drops the first equal
        // entry and changes nothing when the structure is absent.
        List rest = new ArrayList(RnaStructures.getStructures(sequence).getStructures());
        rest.remove(structure);
        // The shortened list goes back as a new structure set rather than as an edit of the old
        // one.
        RnaStructures.setStructures(sequence, new RnaStructures(rest));
    }
}
