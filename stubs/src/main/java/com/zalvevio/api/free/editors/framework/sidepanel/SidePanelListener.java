// Stand-in for the workbench's API: a listener to a side-panel model (nothing in the build changes one).
package com.zalvevio.api.free.editors.framework.sidepanel;

public interface SidePanelListener {
}
