// Stand-in for the workbench's API: the side-panel settings for the text of a sequence view (its font).
package com.zalvevio.api.free.editors.framework.sidepanel;

import java.awt.Font;

public class TextLayoutModel extends SidePanelModel {
    private Font font;

    public TextLayoutModel(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }
}
