// Stand-in for the workbench's API: a plug-in's start; the workbench calls init once when it starts.
package com.zalvevio.api.free.workbench;

public abstract class PluginInitializer {
}
