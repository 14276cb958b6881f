/*
 * Middle step of startTrial, run once the records and the free-time info have both settled
 * successfully.
 */
package jp.solveren.android.boqz.app.playback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.multiple.MultipleResults;

class SetupDonePipe implements DonePipe {
    final TrialTimer owner;

    SetupDonePipe(TrialTimer owner) {
        this.owner = owner;
    }

    /**
     * The static flag makes the reset check and last-record write happen once per process: the
     * first setup runs checkPlayTimeFlow, which sets the flag, and later setups get an already
     * resolved true promise.
     */
    public Promise pipeSetup(MultipleResults results) {
        Promise promise;
        if (!TrialTimer.sessionActive) {
            promise = this.owner.checkPlayTimeFlow();
        } else {
            promise = (new BoqzDeferredObject()).resolve(true);
        }

        return promise;
    }

    @Override
    public Promise pipeDone(Object results) {
        return this.pipeSetup((MultipleResults) results);
    }
}
