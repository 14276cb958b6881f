/*
 * Dialog dismiss listener that finishes the held MainActivity whenever the dialog it is registered
 * on is dismissed.
 */
package jp.solveren.android.app;

import android.content.DialogInterface;

class ActivityFinishOnDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    ActivityFinishOnDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
