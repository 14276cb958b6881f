package jp.solveren.android.boqz.community.info;

import java.util.concurrent.Future;

import org.lib.concurrent.callback.FutureCallback;

public interface CommunityInfoApi {
    /**
     * Loads community info for id asynchronously and reports the outcome through callback.
     */
    public Future fetchCommunityInfo(long id, FutureCallback callback);
}
