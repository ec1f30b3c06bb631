// Stand-in for the workbench's API: a named group of actions and subgroups, shown as a popup menu.
package com.zalvevio.api.free.actions.framework;

import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class ActionGroup {

    public static final int AREATYPE = 0;

    private final String name;
    private final List<ClcAction> actions = new ArrayList<ClcAction>();
    private final List<ActionGroup> groups = new ArrayList<ActionGroup>();

    public ActionGroup(WorkbenchManager manager, String name, String description, int areaType, Icon icon) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addAction(ClcAction action) {
        actions.add(action);
    }

    public void addActionGroup(ActionGroup group) {
        groups.add(group);
    }

    public Collection getContainedActions() {
        return actions;
    }

    public Collection getChildGroups() {
        return groups;
    }

    /** The actions, then each subgroup after a separator. */
    public JPopupMenu getPopup() {
        JPopupMenu popup = new JPopupMenu();
        addTo(popup);
        return popup;
    }

    private void addTo(JPopupMenu popup) {
        for (ClcAction action : actions) {
            popup.add(action);
        }
        for (ActionGroup group : groups) {
            if (popup.getComponentCount() > 0) {
                popup.addSeparator();
            }
            group.addTo(popup);
        }
    }
}
