// Stand-in for the workbench's API: the workbench as seen by a plug-in (main frame, actions, opening editors).
package com.zalvevio.api.free.workbench;

import com.zalvevio.api.clc.graphics.export.ClcExportableEditor;
import com.zalvevio.api.clc.print.ClcPrintable;
import com.zalvevio.api.clc.print.PrintSetting;
import com.zalvevio.api.free.actions.framework.ActionManager;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.editors.framework.AbstractEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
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

    /**
     * Opens an editor of the given class on the objects; with a main frame it is shown in a window, whose File menu
     * prints the editor or exports it to PDF when the editor can.
     */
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
            JMenu file = new JMenu("File");
            if (editor instanceof ClcPrintable) {
                JMenuItem print = new JMenuItem("Print...");
                print.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        ((ClcPrintable) editor).doPrint();
                    }
                });
                file.add(print);
            }
            if (editor instanceof ClcExportableEditor) {
                JMenuItem export = new JMenuItem("Export PDF...");
                export.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        JFileChooser chooser = new JFileChooser();
                        if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) {
                            return;
                        }
                        try {
                            ((ClcExportableEditor) editor).toPDF(chooser.getSelectedFile(), PrintSetting.VIEW, null, null);
                        } catch (IOException ex) {
                            JOptionPane.showMessageDialog(frame, ex.getMessage());
                        }
                    }
                });
                file.add(export);
            }
            if (file.getItemCount() > 0) {
                JMenuBar menuBar = new JMenuBar();
                menuBar.add(file);
                frame.setJMenuBar(menuBar);
            }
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
