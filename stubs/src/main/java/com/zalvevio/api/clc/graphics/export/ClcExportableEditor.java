// Stand-in for the workbench's API: an editor whose view can be exported to a PDF file.
package com.zalvevio.api.clc.graphics.export;

import com.zalvevio.api.base.process.ProgressMeasurer;
import com.zalvevio.api.clc.print.PrintSetting;
import com.zalvevio.api.free.gui.dialog.TextObservable;

import java.io.File;
import java.io.IOException;

public interface ClcExportableEditor {

    void toPDF(File file, PrintSetting printSetting, TextObservable observable, ProgressMeasurer progressMeasurer) throws IOException;
}
