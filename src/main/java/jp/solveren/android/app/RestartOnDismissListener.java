/*
 * Dismiss handler for the reboot dialog: however the dialog closes, MainActivity restarts and
 * carries any pending auto-play target.
 */
package jp.solveren.android.app;

import android.content.DialogInterface;

class RestartOnDismissListener
          implements DialogInterface.OnDismissListener {
    final MainActivity activity;
    RestartOnDismissListener(MainActivity a) {
        this.activity = a;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.restartActivity();
    }
}
