/*
 * Notified by the trial ticker when the trial check reports that the non-member limit has been
 * reached.
 */
package jp.solveren.android.boqz.app.playback;

public interface TrialEndListener {
    void onTrialEnded();
}
