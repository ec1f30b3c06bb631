// Stand-in for the workbench's API: the filter for connectivity table (.ct) files.
package com.zalvevio.baseimplementation.importplugins.rna;

import com.zalvevio.api.base.io.ClcFileFilter;

public class CtFileFilter extends ClcFileFilter {
    public CtFileFilter() {
        super("ct");
    }
}
