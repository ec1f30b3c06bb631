// Stand-in for the workbench's API: the base of a plug-in that exports data objects to a stream.
package com.zalvevio.api.base.io;

import com.zalvevio.api.base.persistence.PersistenceException;
import com.zalvevio.api.free.datatypes.ClcObject;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.Map;

public abstract class ExportPlugin {
    public abstract boolean doExport(ClcObject[] objects, BufferedOutputStream out, Map optionValues) throws IOException, PersistenceException;
}
