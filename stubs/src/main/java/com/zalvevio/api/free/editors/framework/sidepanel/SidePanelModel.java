// Stand-in for the workbench's API: the settings behind one part of an editor's side panel; its listeners
// hear of every change.
package com.zalvevio.api.free.editors.framework.sidepanel;

import com.zalvevio.api.free.editors.framework.sidepanel.event.SidePanelEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class SidePanelModel {
    private final List<SidePanelListener> listeners = new ArrayList<SidePanelListener>();

    /**
     * @param first whether the listener hears of a change before the listeners added without it (views
     *              that repaint on a change add theirs last, so the others have updated by then)
     */
    public void addSidePanelListener(SidePanelListener listener, boolean first) {
        if (first) {
            listeners.add(0, listener);
        } else {
            listeners.add(listener);
        }
    }

    public void removeSidePanelListener(SidePanelListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener that the settings changed. */
    protected void fireModelChanged() {
        SidePanelEvent event = new SidePanelEvent(this);
        for (SidePanelListener listener : new ArrayList<SidePanelListener>(listeners)) {
            listener.modelChanged(this, event);
        }
    }
}
