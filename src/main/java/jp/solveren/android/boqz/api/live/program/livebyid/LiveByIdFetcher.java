/*
 * Starts an asynchronous lookup by id, returning a Future and reporting through the callback.
 */
package jp.solveren.android.boqz.api.live.program.livebyid;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface LiveByIdFetcher {
    Future fetchById(String id, a_2 cb);
}
