/*
 * Casts an Iterable to Collection without checking; callers must test instanceof first.
 */
package org.b.a.collect;

import java.util.Collection;

public class CollectionCast {
    
    static <T> Collection<T> asCollection(Iterable<T> iterable) {
        return (Collection<T>) iterable;
    }

}
