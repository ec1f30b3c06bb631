// Stand-in for the workbench's API: the side panel's choice of info providers for a sequence view: the one
// that colours the residues' background and the one that colours their letters.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.sidepanel;

import java.util.ArrayList;
import java.util.List;

public class SequenceInfoModel {
    private final List infoProviders;
    private final List<SequenceInfoListener> listeners = new ArrayList<SequenceInfoListener>();
    private int bgIndex = -1;
    private int fgIndex = -1;

    /** @param infoProviders the info providers the view offers */
    public SequenceInfoModel(List infoProviders) {
        this.infoProviders = infoProviders;
    }

    public List getInfoProviders() {
        return infoProviders;
    }

    /** The provider colouring the background, or null. */
    public Object getBgColorProvider() {
        return bgIndex < 0 ? null : infoProviders.get(bgIndex);
    }

    /** The provider colouring the letters, or null. */
    public Object getFgColorProvider() {
        return fgIndex < 0 ? null : infoProviders.get(fgIndex);
    }

    /** Chooses the background provider by its index, -1 for none. */
    public void setBgColorProvider(int index) {
        bgIndex = index;
        for (SequenceInfoListener listener : new ArrayList<SequenceInfoListener>(listeners)) {
            listener.bgColorProviderChanged(index, infoProviders.size());
        }
    }

    /** Chooses the letter provider by its index, -1 for none. */
    public void setFgColorProvider(int index) {
        fgIndex = index;
        for (SequenceInfoListener listener : new ArrayList<SequenceInfoListener>(listeners)) {
            listener.fgColorProviderChanged(index, infoProviders.size());
        }
    }

    public void addListener(SequenceInfoListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SequenceInfoListener listener) {
        listeners.remove(listener);
    }
}
