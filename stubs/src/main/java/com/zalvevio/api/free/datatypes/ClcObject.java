// Stand-in for the workbench's API: the root type of the data objects the workbench holds.
package com.zalvevio.api.free.datatypes;

public interface ClcObject {
}
