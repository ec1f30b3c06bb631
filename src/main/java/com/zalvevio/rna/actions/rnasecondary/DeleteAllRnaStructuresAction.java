/*
 * Removes every RNA structure from the attached sequence by storing null as its structure set.
 */
package com.zalvevio.rna.actions.rnasecondary;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;

import java.awt.event.ActionEvent;

public class DeleteAllRnaStructuresAction extends AbstractRnaStructureAction {

    private static final long serialVersionUID = 1L;

    public DeleteAllRnaStructuresAction() {
        super("Delete All Structures");
    }

    /**
     * Uses only the sequence given at attach; the structure field plays no part.
     */
    public void actionPerformed(ActionEvent e) {
        RnaStructures.setStructures(sequence, null);
    }
}
