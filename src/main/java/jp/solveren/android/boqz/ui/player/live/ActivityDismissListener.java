/*
 * Closes the player when a dialog is dismissed. It casts the activity of the owner's own owner to
 * MainActivity, so that activity must be a MainActivity.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.DialogInterface;

import jp.solveren.android.app.MainActivity;

class ActivityDismissListener implements DialogInterface.OnDismissListener {
    final PlaybackEventListener owner;

    ActivityDismissListener(PlaybackEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity)owner.owner.getActivity()).closePlayer();
    }
}
