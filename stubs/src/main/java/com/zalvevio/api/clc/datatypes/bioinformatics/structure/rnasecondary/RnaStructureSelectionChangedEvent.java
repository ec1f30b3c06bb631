// Stand-in for the workbench's API: another structure of a sequence's RnaStructures was selected.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary;

import com.zalvevio.api.free.datatypes.framework.listener.ObjectEvent;

public class RnaStructureSelectionChangedEvent extends ObjectEvent {
    private static final long serialVersionUID = 1L;

    public RnaStructureSelectionChangedEvent(Object source) {
        super(source);
    }
}
