// Stand-in for the workbench's API: the filter for column (.col) files.
package com.zalvevio.baseimplementation.importplugins.rna;

import com.zalvevio.api.base.io.ClcFileFilter;

public class ColFileFilter extends ClcFileFilter {
    public ColFileFilter() {
        super("col");
    }
}
