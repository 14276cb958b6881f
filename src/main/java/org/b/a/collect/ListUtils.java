/*
 * Copies a collection into a new ArrayList by delegating to Lists.toList.
 */
package org.b.a.collect;

import java.util.ArrayList;
import java.util.Collection;

public final class ListUtils {
    
    public static <T> ArrayList<T> copyToList(Collection<T> coll) {
        return Lists.toList(coll);
    }

}
