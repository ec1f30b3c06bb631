// Stand-in for the workbench's API: tells that a side-panel model changed.
package com.zalvevio.api.free.editors.framework.sidepanel.event;

import com.zalvevio.api.free.editors.framework.sidepanel.SidePanelModel;

import java.util.EventObject;

public class SidePanelEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public SidePanelEvent(SidePanelModel source) {
        super(source);
    }
}
