/*
 * Builds new, independent ArrayLists from iterables and iterators.
 */
package org.b.a.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class Lists {
    
    public static <T> ArrayList<T> newList() {
        return new ArrayList<T>();
    }
    
    /**
     * Collections go through the ArrayList copy constructor in one step; other iterables fall back
     * to element-by-element iteration.
     */
    public static <T> ArrayList<T> toList(Iterable<T> iterable) {
        return (iterable instanceof Collection) 
                ? new ArrayList<>(CollectionCast.asCollection(iterable)) 
                : toList(iterable.iterator());
    }
  
    /**
     * Drains the iterator, so it is exhausted once this returns.
     */
    public static <T> ArrayList<T> toList(Iterator<T> iterator) {
        ArrayList<T> list = newList();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

}
