// Stand-in for the workbench's API: an icon named by its resource.
package com.zalvevio.api.free.gui.icon;

public class DefaultClcIcon implements ClcIcon {

    public DefaultClcIcon(String name) {
    }
}
