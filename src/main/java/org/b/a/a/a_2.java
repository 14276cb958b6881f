package org.b.a.a;

import java.util.concurrent.Future;

/**
 * Callback of an asynchronous task: called once with the task's Future when the task has ended.
 */
public interface a_2 {

    void a(Future future);
}
