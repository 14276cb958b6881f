/*
 * Dialog button handler that sends any click, whichever button was pressed, to onConfirm on the
 * owner's own owner.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PlaybackEventListener owner;

    ConfirmClickListener(PlaybackEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.onConfirm();
    }
}
