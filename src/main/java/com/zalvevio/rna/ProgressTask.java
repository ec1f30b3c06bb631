/*
 * Runs as a Callable over one slice of indices, passing each to the owning ParallelComputation's
 * processIndex with this task's measurer, and returns null once the slice ends.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.persistence.PersistenceException;
import com.zalvevio.api.base.process.ProgressMeasurer;

import java.util.concurrent.Callable;

/**
 * Processes every stride-th index from start (inclusive) to end (exclusive).
 */
class ProgressTask implements Callable {

        final int start;
        final int end;
        final ProgressMeasurer measurer;
        final ParallelComputation owner;

        ProgressTask(ParallelComputation computation, int start, int end, ProgressMeasurer measurer)
                throws PersistenceException, InterruptedException {
            owner = computation;
            this.start = start;
            this.end = end;
            this.measurer = measurer;
        }

        public Object call() throws Exception {
            // Stride is read from the owner each pass; start 2, end 10, stride 3 processes 2, 5
            // and 8.
            for (int ii = start; ii < end; ii += owner.stride) {
                owner.processIndex(ii, measurer);
            }
            return null;
        }
    }
