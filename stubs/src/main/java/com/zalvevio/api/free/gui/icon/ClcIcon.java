// Stand-in for the workbench's API: an icon of a menu entry.
package com.zalvevio.api.free.gui.icon;

public interface ClcIcon {
}
