// Stand-in for the workbench's API: a collection kept in the order of a comparator; elements that compare
// equal are all kept.
package com.zalvevio.api.base.util;

public interface SortedCollection {
    void add(Object element);

    boolean isEmpty();

    /** The greatest element (of equal ones, the one added last). */
    Object last();

    void remove(Object element);
}
