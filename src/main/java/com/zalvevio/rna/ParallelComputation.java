package com.zalvevio.rna;

import com.zalvevio.api.base.process.ProgressMeasurer;

/**
 * The owner of ProgressTask chunks: handles one index at a time, every stride-th index per chunk.
 */
abstract class ParallelComputation {

    int stride;

    abstract void processIndex(int index, ProgressMeasurer measurer) throws Exception;
}
