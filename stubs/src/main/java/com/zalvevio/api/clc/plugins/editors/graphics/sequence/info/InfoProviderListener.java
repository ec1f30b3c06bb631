// Stand-in for the workbench's API: hears of changes to an info provider's settings.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

public interface InfoProviderListener {

    /** What the provider shows changed (the view lays out its tracks again). */
    void graphChanged(InfoProvider provider);

    /** Only the colours changed (the view repaints). */
    void colorChanged(InfoProvider provider);
}
