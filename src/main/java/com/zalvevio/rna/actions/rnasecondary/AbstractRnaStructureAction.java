/*
 * Base of the structure actions: keeps the workbench manager and the sequence and structure that
 * subclasses use in actionPerformed. setTarget, setContext and attach each store the sequence and
 * structure and keep no editor. detach stores nulls, and the subclasses shown dereference these
 * fields without checks, so an action needs a new attach before it runs again.
 */
package com.zalvevio.rna.actions.rnasecondary;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.SequenceTypeEditor;
import com.zalvevio.api.free.actions.framework.ClcAction;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.editors.framework.Editor;
import com.zalvevio.api.free.workbench.WorkbenchManager;

public abstract class AbstractRnaStructureAction extends ClcAction implements RnaStructureAction {

    private static final long serialVersionUID = 1L;
    protected WorkbenchManager workbenchManager;
    protected Sequence sequence;
    protected RnaStructure structure;

    protected AbstractRnaStructureAction(String name) {
        super(name);
    }

    /**
     * Set apart from the context, so detach leaves it in place.
     */
    public void setWorkbenchManager(WorkbenchManager workbenchManager) {
        this.workbenchManager = workbenchManager;
    }

    public void setTarget(Editor editor, Sequence sequence, RnaStructure structure) {
        this.sequence = sequence;
        this.structure = structure;
    }

    public void setContext(SequenceTypeEditor editor, Sequence sequence, RnaStructure structure) {
        this.sequence = sequence;
        this.structure = structure;
    }

    public void attach(SequenceTypeEditor editor, Sequence sequence, RnaStructure structure) {
        setContext(editor, sequence, structure);
    }

    public void detach() {
        setContext(null, null, null);
    }
}
