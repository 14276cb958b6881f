/*
 * Dialog cancel handler that advances playback by calling moveToNextItem on the owner's own owner.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final PlaybackEventListener owner;

    CancelListener(PlaybackEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.owner.moveToNextItem();
    }
}
