package org.b.a.a;

import java.util.concurrent.Future;

import org.b.a.identity.ValueHolder;

/**
 * Asynchronous load by id: the callback gets the Future of the looked-up entity.
 */
public interface b_2 {

    Future load(ValueHolder id, a_2 callback);
}
