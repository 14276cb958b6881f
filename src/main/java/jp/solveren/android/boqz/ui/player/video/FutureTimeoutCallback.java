/*
 * Waits on a Future handed in through the a_2 callback method and logs its outcome under the
 * owning fragment's tag; success logs the nonmember play timeout message.
 */
package jp.solveren.android.boqz.ui.player.video;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;

import org.b.a.a.a_2;

class FutureTimeoutCallback implements a_2 {
    final VideoPlayerFragment owner;

    FutureTimeoutCallback(VideoPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Future future) {
        try {
            // Blocks until the task ends; interruption and task failure are caught and only logged
            // at debug level, so neither reaches the caller.
            future.get();
            Logger.info(VideoPlayerFragment.TAG, "send nonmember play timeout");
        } catch (InterruptedException e) {
            Logger.debug(VideoPlayerFragment.TAG, "interrupted");
        } catch (ExecutionException e) {
            Logger.debug(VideoPlayerFragment.TAG, "execution exception");
        }
    }
}
