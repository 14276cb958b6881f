/*
 * On the timer's first tick, stops the toast's display timer and then starts closing the toast.
 */
package jp.solveren.android.boqz.ui.toast;

import jp.solveren.android.boqz.ui.cursor.TickListener;

class ToastDismissCallback implements TickListener {
    final BoqzToast toast;
    ToastDismissCallback(BoqzToast toast) {
        this.toast = toast;
    }

    @Override
    public void onTick() {
        toast.controller.stop();
        toast.close();
    }
}
