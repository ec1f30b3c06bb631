// Stand-in for the workbench's API: an event sent by a data object to its listeners.
package com.zalvevio.api.free.datatypes.framework.listener;

import java.util.EventObject;

public class ObjectEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public ObjectEvent(Object source) {
        super(source);
    }
}
