// Stand-in for the workbench's API: the base of info providers: the workbench, the listeners told of changes
// to the settings, and the settings' save and restore.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractInfoProvider implements InfoProvider {
    private final WorkbenchManager manager;
    private final List<InfoProviderListener> listeners = new ArrayList<InfoProviderListener>();
    private int changesInProgress;
    private boolean colorChangedDuringChange;

    protected AbstractInfoProvider(WorkbenchManager manager) {
        this.manager = manager;
    }

    public WorkbenchManager getManager() {
        return manager;
    }

    public void addInfoProviderListener(InfoProviderListener listener) {
        listeners.add(listener);
    }

    protected void fireGraphChange() {
        for (InfoProviderListener listener : new ArrayList<InfoProviderListener>(listeners)) {
            listener.graphChanged(this);
        }
    }

    /** Tells the listeners the colours changed; during a change (see fireChangeStarting) once, at its end. */
    protected void fireColorChange() {
        if (changesInProgress > 0) {
            colorChangedDuringChange = true;
            return;
        }
        for (InfoProviderListener listener : new ArrayList<InfoProviderListener>(listeners)) {
            listener.colorChanged(this);
        }
    }

    /** A change made of many steps (e.g. dragging a limit) starts. */
    protected void fireChangeStarting() {
        changesInProgress++;
    }

    protected void fireChangeEnding() {
        if (changesInProgress > 0 && --changesInProgress == 0 && colorChangedDuringChange) {
            colorChangedDuringChange = false;
            fireColorChange();
        }
    }

    /** The base provider keeps no settings of its own: an empty map for the subclass to fill. */
    public HashMap saveModel() {
        return new HashMap();
    }

    public void loadModel(HashMap model) {
    }

    public void setToFactory() {
        setToFactoryInternal();
        fireGraphChange();
    }

    /** Puts the subclass's settings back to the factory defaults. */
    protected abstract void setToFactoryInternal();
}
