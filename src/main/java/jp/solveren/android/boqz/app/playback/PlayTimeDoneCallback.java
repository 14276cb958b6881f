/*
 * Copies the two values read by TrialTimer.loadRecords into the timer's fields.
 */
package jp.solveren.android.boqz.app.playback;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;

class PlayTimeDoneCallback implements DoneCallback {
    final TrialTimer owner;

    PlayTimeDoneCallback(TrialTimer owner) {
        this.owner = owner;
    }

    /**
     * The result order follows the when call: index 0 is the last record time and index 1 the
     * accumulated play time, both Long.
     */
    public void handleResults(MultipleResults results) {
        owner.lastRecordTime = (Long) results.get(0).getResult();
        owner.accumulatedPlayTime = (Long) results.get(1).getResult();
    }

    @Override
    public void onDone(Object result) {
        this.handleResults((MultipleResults) result);
    }
}
