// Stand-in for the workbench's API: an editor that can be printed.
package com.zalvevio.api.clc.print;

public interface ClcPrintable {

    void doPrint();
}
