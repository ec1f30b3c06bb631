/*
 * Opens the 2D secondary structure editor on the attached sequence after selecting the attached
 * structure.
 */
package com.zalvevio.rna.actions.rnasecondary;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.free.datatypes.ClcObject;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class OpenRnaStructureIn2DViewerAction extends AbstractRnaStructureAction {

    private static final long serialVersionUID = 1L;
    private static final String EDITOR_CLASS = "com.zalvevio.rna.editors.rnasecondary.RnaSecondaryStructureEditor";

    public OpenRnaStructureIn2DViewerAction() {
        super("Open in 2D View");
    }

    /** Selects the structure on its sequence and opens the 2D editor on the sequence. */
    public void actionPerformed(ActionEvent e) {
        RnaStructures structures = RnaStructures.getStructures(sequence);
        // indexOf gives -1 when the structure is not in the sequence's set, and that value is
        // passed on unchanged.
        structures.setSelectedStructureIndex(sequence, new ArrayList(structures.getStructures()).indexOf(structure));
        // The editor is looked up by its class name and is given the sequence alone.
        workbenchManager.openEditor(EDITOR_CLASS, new ClcObject[]{sequence});
    }
}
