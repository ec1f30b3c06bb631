// Stand-in for the workbench's API: loads an icon from the class path (none when absent).
package com.zalvevio.api.base.icon;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IconLoader {

    public static Icon loadIcon(String name) {
        URL url = name == null || name.isEmpty() ? null : IconLoader.class.getClassLoader().getResource(name);
        return url == null ? null : new ImageIcon(url);
    }
}
