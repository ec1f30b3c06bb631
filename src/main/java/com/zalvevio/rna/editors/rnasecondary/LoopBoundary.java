/*
 * Declares operations for a boundary between loop segments: start and end segments, a current
 * segment stepped with advance and checked with hasCurrent, and a link to the next boundary.
 */
package com.zalvevio.rna.editors.rnasecondary;

public interface LoopBoundary {
    boolean isStart();
    boolean isEnd();
    LoopBounds getStartSegment();
    LoopBounds getEndSegment();
    void clear();
    void refresh();
    void setStartSegment(LoopBounds segment);
    void setEndSegment(LoopBounds segment);
    LoopBoundary getNext();
    /** The segment before the current one. */
    LoopBounds getStart();
    LoopBounds getCurrent();
    void advance();
    boolean hasCurrent();
}
