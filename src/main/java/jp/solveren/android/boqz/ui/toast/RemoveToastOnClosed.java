/*
 * Removes the given toast from its container once its fade-out ends, dropping both the child view
 * and the list entry.
 */
package jp.solveren.android.boqz.ui.toast;

class RemoveToastOnClosed implements OnClosedListener {
    final ToastContainer container;
    final BoqzToast toast;

    RemoveToastOnClosed(ToastContainer container, BoqzToast toast) {
        this.container = container;
        this.toast = toast;
    }

    @Override
    public void onClosed() {
        container.removeToast(toast);
    }
}
