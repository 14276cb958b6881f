/*
 * Declares an asynchronous list fetch for an ApiRequest that returns a Future.
 */
package jp.solveren.android.boqz.live;

import java.util.concurrent.Future;

import jp.solveren.android.boqz.playlist.ApiRequest;

import org.b.a.a.a_2;

public interface LiveFetcher {

	Future fetch(ApiRequest request, a_2 callback);

}
