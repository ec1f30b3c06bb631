// Stand-in for the workbench's API: a sorted collection that keeps elements comparing equal, in the
// order they were added.
package com.zalvevio.api.base.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TreeSortedCollection implements SortedCollection {
    private final Comparator comparator;
    private final List<Object> elements = new ArrayList<Object>();

    public TreeSortedCollection(Comparator comparator) {
        this.comparator = comparator;
    }

    public void add(Object element) {
        int index = elements.size();
        while (index > 0 && comparator.compare(elements.get(index - 1), element) > 0) {
            index--;
        }
        elements.add(index, element);
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    public Object last() {
        return elements.get(elements.size() - 1);
    }

    public void remove(Object element) {
        elements.remove(element);
    }
}
