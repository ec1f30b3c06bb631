// Stand-in for the workbench's API: hears of the mouse on the name of a track in a sequence view.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence;

import java.awt.event.MouseEvent;

public interface EditorNameListener {
    void click(Object source, MouseEvent event);

    void popup(Object source, MouseEvent event);

    void mouseMoved(Object source, MouseEvent event);

    void mouseEntered(Object source, MouseEvent event);

    void mouseExited(Object source, MouseEvent event);
}
