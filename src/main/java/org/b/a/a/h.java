package org.b.a.a;

import org.b.a.identity.Identifier;
import org.b.a.identity.ValueHolder;

/**
 * Source that looks up the entity with the given id; called on a work thread.
 */
public interface h {

    Identifier b(ValueHolder id);
}
