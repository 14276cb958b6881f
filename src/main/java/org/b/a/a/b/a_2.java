package org.b.a.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronized list: b(x) adds, a(x) removes, b() clears, c() returns a snapshot copy.
 */
public class a_2 {

    private final List items = new ArrayList();

    public synchronized void b(Object item) {
        items.add(item);
    }

    public synchronized void a(Object item) {
        items.remove(item);
    }

    public synchronized void b() {
        items.clear();
    }

    public synchronized List c() {
        return new ArrayList(items);
    }
}
