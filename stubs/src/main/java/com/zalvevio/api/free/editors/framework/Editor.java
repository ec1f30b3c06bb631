// Stand-in for the workbench's API: an editor the workbench opens on its objects.
package com.zalvevio.api.free.editors.framework;

public interface Editor {
}
