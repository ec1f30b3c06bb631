// Stand-in for the workbench's API: a group of info-provider prototypes, with filters that say in which
// editors each may be used.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

import java.util.ArrayList;
import java.util.List;

public class InfoProviderGroup {
    private final List<InfoProvider> prototypes = new ArrayList<InfoProvider>();
    private final List<EditorInfoProviderGroupFilter> filters = new ArrayList<EditorInfoProviderGroupFilter>();

    public void addInfoProviderPrototype(InfoProvider prototype) {
        prototypes.add(prototype);
    }

    public void addFilter(EditorInfoProviderGroupFilter filter) {
        filters.add(filter);
    }

    /** The prototypes that every filter lets into an editor of the given class. */
    public List<InfoProvider> getInfoProviderPrototypes(Class editorClass) {
        List<InfoProvider> result = new ArrayList<InfoProvider>();
        for (InfoProvider prototype : prototypes) {
            boolean accepted = true;
            for (EditorInfoProviderGroupFilter filter : filters) {
                accepted &= filter.accepts(prototype, editorClass);
            }
            if (accepted) {
                result.add(prototype);
            }
        }
        return result;
    }
}
