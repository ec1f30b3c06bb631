// Stand-in for the workbench's API: the base of a computation that reports progress and can be stopped.
package com.zalvevio.api.base.process;

public abstract class AbstractProgressMeasurable {
    protected ProgressMeasurer progressMeasurer;

    /**
     * Stops the computation when its thread has been interrupted.
     */
    protected void checkStop() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }
}
