/*
 * Runs one slice of a scan as a Callable, holding a half-open range, the shared ScanTask and an
 * Activity that each scanPosition call receives; call returns null once the range is done.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.persistence.PersistenceException;
import com.zalvevio.api.base.process.Activity;
import com.zalvevio.rna.editors.rnasecondary.DebugFlags;

import java.util.concurrent.Callable;

class ScanRangeTask implements Callable {
   final int start;
   final int end;
   final Activity measurer;
   final ScanTask scanTask;

   ScanRangeTask(ScanTask scanTask, int start, int end, Activity measurer) throws PersistenceException, InterruptedException {
      boolean stop = ScanTask.stopFlag;
      this.scanTask = scanTask;
      this.start = start;
      this.end = end;
      this.measurer = measurer;
      if (DebugFlags.enabled) {
         ScanTask.stopFlag = !stop;
      }

   }

   // Scans every stride-th position of [start, end).
   public Object call() throws Exception {
      boolean stop = ScanTask.stopFlag;

      // stride is read from the shared ScanTask at every step; start 4, end 12, stride 3 visits 4,
      // 7 and 10, and start at or past end visits nothing. If stopFlag was set when call began,
      // only the first position is scanned.
      for(int position = this.start; position < this.end; position += this.scanTask.stride) {
         this.scanTask.scanPosition(position, this.measurer);
         if (stop) {
            break;
         }
      }

      return null;
   }
}
