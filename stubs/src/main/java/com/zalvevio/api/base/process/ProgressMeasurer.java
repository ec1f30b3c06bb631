// Stand-in for the workbench's API: receives the progress of a long computation.
package com.zalvevio.api.base.process;

public interface ProgressMeasurer {
    /**
     * @param progress the fraction done, 0 to 1
     */
    void setProgress(double progress);
}
