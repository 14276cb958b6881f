/*
 * Contract for fetching one community by numeric id, with the result delivered through a Future
 * and callback.
 */
package jp.solveren.android.boqz.community.info;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface CommunityInfoApi {
    public Future fetchCommunityInfo(long id, a_2 callback);
}
