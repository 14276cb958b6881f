/*
 * Dialog click handler that starts the main activity with no play target.
 */
package jp.solveren.android.app;

import android.content.DialogInterface;

/**
 * Handler画面をクリックしたときのリスナー
 */
class HandlerClickListener implements DialogInterface.OnClickListener {

    private final AbstractAutoPlayHandlerActivity activity;

    HandlerClickListener(AbstractAutoPlayHandlerActivity a) {
        this.activity = a;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button leads to the same start with null instead
        // of a target.
        activity.startMainActivity(null);
    }
}
