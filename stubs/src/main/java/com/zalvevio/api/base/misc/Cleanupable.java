// Stand-in for the workbench's API: an object that releases its listeners when it is done.
package com.zalvevio.api.base.misc;

public interface Cleanupable {

    void cleanup();
}
