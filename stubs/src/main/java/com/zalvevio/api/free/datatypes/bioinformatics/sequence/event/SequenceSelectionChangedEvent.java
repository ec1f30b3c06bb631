// Stand-in for the workbench's API: the selection on a sequence has changed.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.event;

import com.zalvevio.api.free.datatypes.framework.listener.ObjectEvent;

public class SequenceSelectionChangedEvent extends ObjectEvent {
    private static final long serialVersionUID = 1L;

    public SequenceSelectionChangedEvent(Object source) {
        super(source);
    }
}
