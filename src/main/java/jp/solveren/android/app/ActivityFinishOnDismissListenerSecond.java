/*
 * Dismiss listener with the same behaviour as ActivityFinishOnDismissListener: dismissing the
 * dialog it is registered on finishes the held MainActivity.
 */
package jp.solveren.android.app;

import android.content.DialogInterface;

class ActivityFinishOnDismissListenerSecond implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    ActivityFinishOnDismissListenerSecond(MainActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
