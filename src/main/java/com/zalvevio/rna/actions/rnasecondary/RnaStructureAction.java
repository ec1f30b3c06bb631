package com.zalvevio.rna.actions.rnasecondary;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.SequenceTypeEditor;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

/** An action on one structure of a sequence, given to it by the view that shows the action. */
public interface RnaStructureAction {

    void setContext(SequenceTypeEditor editor, Sequence sequence, RnaStructure structure);

    void attach(SequenceTypeEditor editor, Sequence sequence, RnaStructure structure);

    void detach();
}
