// Stand-in for the workbench's API: a provider of information shown in sequence views (tracks, colours,
// graphs). The workbench keeps one prototype per provider and clones it for each view.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

import com.zalvevio.api.clc.plugins.editors.graphics.sequence.SequenceTypeEditor;

import java.awt.Component;
import java.util.HashMap;

public interface InfoProvider {

    /** A copy of this prototype for the given view. */
    InfoProvider createClone(SequenceTypeEditor editor);

    String getName();

    String getId();

    /** The provider's settings in the view's side panel. */
    Component getGraphComponent();

    /** The settings, to be given back to loadModel when the view is opened again. */
    HashMap saveModel();

    void loadModel(HashMap model);

    /** Puts the settings back to the factory defaults. */
    void setToFactory();

    void addInfoProviderListener(InfoProviderListener listener);
}
