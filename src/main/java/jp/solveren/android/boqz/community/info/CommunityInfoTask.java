/*
 * A Callable that performs one blocking lookup for the stored id, using the owner's shared
 * CommunityInfoRemote, on the loader's executor. An ApiException from the remote propagates out of
 * call.
 */
package jp.solveren.android.boqz.community.info;

import java.util.concurrent.Callable;

import jp.a.a.a.a.community.CommunityInfo;

class CommunityInfoTask implements Callable {
    final AsyncCommunityInfoLoader owner;
    final long id;

    CommunityInfoTask(AsyncCommunityInfoLoader owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    public CommunityInfo loadInfo() {
        return this.owner.remote.fetchCommunityInfo(this.id);
    }

    @Override
    public Object call() { return this.loadInfo(); }
}
