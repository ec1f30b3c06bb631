// Stand-in for the workbench's API: the base of an editor; a panel that holds the editor's model view.
package com.zalvevio.api.free.editors.framework;

import com.zalvevio.api.base.misc.Cleanupable;
import com.zalvevio.api.free.actions.framework.ActionGroup;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.framework.workspace.Workspace;
import com.zalvevio.api.free.gui.icon.ClcIcon;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractEditor extends JPanel implements Editor, Cleanupable {

    private static final long serialVersionUID = 1L;
    private WorkbenchManager manager;
    private ClcObject[] objects;
    private JComponent modelView;
    private ActionGroup contextGroup;

    public void initEditorInstance(WorkbenchManager manager, ClcObject[] objects, Workspace workspace) {
        this.manager = manager;
        this.objects = objects;
    }

    public void cleanup() {
    }

    public WorkbenchManager getManager() {
        return manager;
    }

    public ClcObject[] getCurrentObjects() {
        return objects;
    }

    public ClcObject[] getEditingObjects(boolean forSaving) {
        return objects;
    }

    public boolean isDefaultEditor() {
        return false;
    }

    public ClcIcon getMenuIcon() {
        return null;
    }

    public String getClcHelpId() {
        return null;
    }

    public String getClassKey() {
        return getClass().getName();
    }

    public double getVersion() {
        return 1.0;
    }

    protected Serializable getEditorState() {
        return null;
    }

    protected void setEditorState(Serializable state) {
    }

    protected void setEditorStateToDefault() {
    }

    protected abstract JComponent createModelView();

    /** The editor's view, created on the first call and shown inside this panel. */
    public JComponent getModelView() {
        if (modelView == null) {
            modelView = createModelView();
            setLayout(new BorderLayout());
            add(modelView, BorderLayout.CENTER);
        }
        return modelView;
    }

    /** The editor's own actions, shown in its popup menus. */
    public ActionGroup getContextGroup() {
        if (contextGroup == null) {
            contextGroup = new ActionGroup(manager, "", "", ActionGroup.AREATYPE, null);
        }
        return contextGroup;
    }

    protected void doPopup(MouseEvent e) {
    }

    /** Calls doPopup when the user asks for a popup on the component. */
    public void attachPopupTrigger(JComponent component) {
        component.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    doPopup(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    doPopup(e);
                }
            }
        });
    }
}
