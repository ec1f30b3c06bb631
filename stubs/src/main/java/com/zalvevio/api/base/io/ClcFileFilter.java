// Stand-in for the workbench's API: a file filter of an import or export plug-in, accepting files by extension.
package com.zalvevio.api.base.io;

import java.io.File;
import java.io.FileFilter;

public class ClcFileFilter implements FileFilter {
    private final String extension;

    protected ClcFileFilter(String extension) {
        this.extension = extension;
    }

    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith("." + extension);
    }
}
