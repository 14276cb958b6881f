/*
 * Dialog dismiss handler that calls removeCurrentItem on the owner's own owner, however the dialog
 * was closed.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final PlaybackEventListener owner;

    DialogDismissListener(PlaybackEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.owner.removeCurrentItem();
    }
}
