/*
 * After the reset write of zero play time succeeds, it continues the chain with the write of the
 * current time, so the two writes complete in that order.
 */
package jp.solveren.android.boqz.app.playback;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

class PlayTimePipe implements DonePipe {
    final TrialTimer owner;

    PlayTimePipe(TrialTimer owner) {
        this.owner = owner;
    }

    public Promise pipePlayTime(Boolean saved) {
        return this.owner.currentPlayTimeResult();
    }

    @Override
    public Promise pipeDone(Object saved) {
        return this.pipePlayTime((Boolean) saved);
    }
}
