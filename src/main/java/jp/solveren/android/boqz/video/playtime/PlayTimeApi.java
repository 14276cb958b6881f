/*
 * Contract for sending a playback-time report asynchronously, with a callback, returning a Future.
 */
package jp.solveren.android.boqz.video.playtime;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface PlayTimeApi {

    Future reportPlayTime(long playTime, String watchId, long backgroundTime,
                          boolean hasEnded, String nonmemberId, a_2 callback);
}
