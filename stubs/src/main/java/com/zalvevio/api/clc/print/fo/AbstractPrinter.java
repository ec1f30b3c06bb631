// Stand-in for the workbench's API: prints, previews or writes to PDF one view.
package com.zalvevio.api.clc.print.fo;

import com.zalvevio.api.base.process.ProgressMeasurer;
import com.zalvevio.api.free.gui.dialog.TextObservable;

import java.io.File;
import java.io.IOException;

public abstract class AbstractPrinter {

    public abstract void print();

    public abstract void preview();

    public abstract void toPdf(File file, TextObservable observable, ProgressMeasurer progressMeasurer) throws IOException;
}
