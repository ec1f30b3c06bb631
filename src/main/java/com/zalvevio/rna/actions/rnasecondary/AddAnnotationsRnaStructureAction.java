package com.zalvevio.rna.actions.rnasecondary;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.util.model.ImmutableTreeNode;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.feature.Feature;

import java.awt.event.ActionEvent;

public class AddAnnotationsRnaStructureAction extends AbstractRnaStructureAction {

    private static final long serialVersionUID = 1L;

    public AddAnnotationsRnaStructureAction() {
        super("Add Structure Elements as Annotations");
    }

    /** One annotation per element of the structure (the nodes under the root of its tree), typed by the structure's name. */
    public void actionPerformed(ActionEvent e) {
        ImmutableTreeNode tree = structure.getTree();
        for (int i = 1; i < tree.getNodeCount(); i++) {
            RnaStructureElement element = (RnaStructureElement) tree.getNode(i, null).getValue();
            sequence.addFeature(new Feature(structure.getName(), element.getRegion()));
        }
    }
}
