package org.framework.core.data.list;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronized list whose toList returns a copy, so callers may change the list while they walk
 * the copy.
 */
public class ItemList {

    private final List items = new ArrayList();

    public synchronized void add(Object item) {
        items.add(item);
    }

    public synchronized void remove(Object item) {
        items.remove(item);
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized List toList() {
        return new ArrayList(items);
    }
}
