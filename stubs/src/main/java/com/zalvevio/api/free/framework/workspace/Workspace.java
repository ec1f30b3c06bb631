// Stand-in for the workbench's API: the workspace an editor is opened in.
package com.zalvevio.api.free.framework.workspace;

public class Workspace {
}
