/*
 * Callable submitted by LiveByIdAsyncLoader. When run, it performs the blocking lookup for its id
 * on the owner's shared client and returns the resulting list.
 */
package jp.solveren.android.boqz.api.live.program.livebyid;

import java.util.List;
import java.util.concurrent.Callable;

class LiveByIdTask implements Callable {
    final LiveByIdAsyncLoader owner;
    final String id;

    LiveByIdTask(LiveByIdAsyncLoader owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    public List loadList() {
        return this.owner.client.getLiveById(id);
    }

    @Override
    public Object call() {
        return loadList();
    }
}
