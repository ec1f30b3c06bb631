// Stand-in for the workbench's API: an iterator over byte values, such as the residues of a sequence.
package com.zalvevio.api.base.util.iterator;

public interface MovableByteIterator {
    boolean hasNext();

    byte next();
}
