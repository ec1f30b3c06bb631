// Stand-in for the workbench's API: the settings behind one part of an editor's side panel. Nothing in the
// build changes them, so the listeners are not kept.
package com.zalvevio.api.free.editors.framework.sidepanel;

public abstract class SidePanelModel {
    public void addSidePanelListener(SidePanelListener listener, boolean first) {
    }

    public void removeSidePanelListener(SidePanelListener listener) {
    }
}
