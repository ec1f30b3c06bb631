// Stand-in for the workbench's API: an action shown in the workbench's menus.
package com.zalvevio.api.free.actions.framework;

import javax.swing.AbstractAction;

public abstract class ClcAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    protected ClcAction(String name) {
        super(name);
    }
}
