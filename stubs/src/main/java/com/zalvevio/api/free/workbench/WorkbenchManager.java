// Stand-in for the workbench's API: the workbench as seen by a plug-in (main frame, actions, opening editors).
package com.zalvevio.api.free.workbench;

import com.zalvevio.api.free.actions.framework.ActionManager;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.editors.framework.AbstractEditor;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class WorkbenchManager {

    private final MainFrame mainFrame;
    private final ActionManager actionManager = new ActionManager();

    /** @param mainFrame the main window, or null when there is no screen */
    public WorkbenchManager(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public MainFrame getMainFrame() {
        return mainFrame;
    }

    public ActionManager getActionManager() {
        return actionManager;
    }

    /** Opens an editor of the given class on the objects; with a main frame it is shown in a window. */
    public AbstractEditor openEditor(String editorClassName, ClcObject[] objects) {
        AbstractEditor editor;
        try {
            editor = (AbstractEditor) Class.forName(editorClassName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(editorClassName, e);
        }
        editor.initEditorInstance(this, objects, null);
        if (mainFrame != null) {
            editor.getModelView();
            JFrame frame = new JFrame(editor.getName());
            frame.getContentPane().add(editor);
            frame.pack();
            frame.setSize(Math.max(frame.getWidth(), 800), Math.max(frame.getHeight(), 500));
            frame.setLocationRelativeTo(mainFrame);
            frame.setVisible(true);
        }
        return editor;
    }

    /** Asks the user for a text; null when cancelled. */
    public String showInputDialog(String message, String initialValue) {
        return JOptionPane.showInputDialog(mainFrame, message, initialValue);
    }
}
