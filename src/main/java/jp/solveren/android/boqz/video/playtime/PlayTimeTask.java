/*
 * Carries one report's values from AsyncPlayTimeApi to its PlayTimeClient and sends them when
 * called.
 */
package jp.solveren.android.boqz.video.playtime;

import java.util.concurrent.Callable;

class PlayTimeTask implements Callable {

    final AsyncPlayTimeApi owner;
    final long playTime;
    final String watchId;
    final long backgroundTime;
    final boolean hasEnded;
    final String nonmemberId;

    PlayTimeTask(AsyncPlayTimeApi owner,
                 long playTime,
                 String watchId,
                 long backgroundTime,
                 boolean hasEnded,
                 String nonmemberId)
    {
        this.owner = owner;
        this.playTime = playTime;
        this.watchId = watchId;
        this.backgroundTime = backgroundTime;
        this.hasEnded = hasEnded;
        this.nonmemberId = nonmemberId;
    }

    /**
     * Returns null as a Void, so the task yields no value; errors from sendPlayTime propagate out
     * of call unchanged.
     */
    public Void report() {
        owner.client.sendPlayTime(playTime, watchId, backgroundTime, hasEnded, nonmemberId);
        return null;
    }

    @Override
    public Object call() {
        return report();
    }
}
