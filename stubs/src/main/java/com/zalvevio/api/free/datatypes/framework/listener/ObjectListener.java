// Stand-in for the workbench's API: listens to the events of a data object.
package com.zalvevio.api.free.datatypes.framework.listener;

public interface ObjectListener {
    void eventOccurred(ObjectEvent event);
}
