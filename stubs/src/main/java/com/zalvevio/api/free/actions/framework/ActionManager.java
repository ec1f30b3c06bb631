// Stand-in for the workbench's API: the workbench's registry of action groups.
package com.zalvevio.api.free.actions.framework;

import java.util.HashMap;
import java.util.Map;

public class ActionManager {

    private final Map<String, ActionGroup> groups = new HashMap<String, ActionGroup>();

    public void addActionGroup(ActionGroup group) {
        groups.put(group.getName(), group);
    }

    public ActionGroup findActionGroup(String name) {
        return groups.get(name);
    }
}
