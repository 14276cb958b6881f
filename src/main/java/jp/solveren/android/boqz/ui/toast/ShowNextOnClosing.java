/*
 * When a toast starts closing, slides every toast listed after it in the container upward to close
 * the gap it leaves.
 */
package jp.solveren.android.boqz.ui.toast;

class ShowNextOnClosing implements OnClosingListener {
    final ToastContainer container;
    final BoqzToast toast;

    ShowNextOnClosing(ToastContainer container, BoqzToast toast) {
        this.container = container;
        this.toast = toast;
    }

    @Override
    public void onClosing() {
        int index = container.toasts.indexOf(toast);
        container.relayoutFrom(index + 1);
    }
}
