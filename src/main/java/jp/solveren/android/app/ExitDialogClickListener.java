/*
 * Click handler for the exit confirmation: only the positive button finishes MainActivity, and any
 * other button leaves it running.
 */
package jp.solveren.android.app;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogClickListener(MainActivity a) {
        this.activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
