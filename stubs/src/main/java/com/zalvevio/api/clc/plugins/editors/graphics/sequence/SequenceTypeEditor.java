// Stand-in for the workbench's API: a view of sequences, as the info providers cloned for it see it.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence;

import com.zalvevio.api.clc.graphics.modes.MouseMode;
import com.zalvevio.api.free.editors.framework.sidepanel.TextLayoutModel;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import javax.swing.JScrollPane;

public interface SequenceTypeEditor {
    WorkbenchManager getManager();

    MouseMode getMouseMode();

    /** The scroll pane the view is shown in (popups are shown on it). */
    JScrollPane getScrollPane();

    TextLayoutModel getTextLayoutModel();

    /** Highlights the object (null: nothing) for the source that found it under the pointer. */
    void highlightObject(Object source, Object object);

    Object getHighlightedObject();

    boolean isHighlightSource(Object source);

    void setToolTip(Object source, int x, int y, String text);

    /** Removes the tooltip if the source set it. */
    void removeToolTip(Object source);
}
