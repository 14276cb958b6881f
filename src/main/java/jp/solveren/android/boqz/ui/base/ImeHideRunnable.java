/*
 * Delayed task posted by ImeActionListener that hides the edit text's keyboard and then notifies
 * its imeCloseListener, if one is set.
 */
package jp.solveren.android.boqz.ui.base;

class ImeHideRunnable implements Runnable {
    final ImeActionListener actionListener;

    @Override
    public void run() {
        actionListener.editText.hideSoftInput();
        if (actionListener.editText.imeCloseListener != null) {
            actionListener.editText.imeCloseListener.onImeClose();
        }
    }

    ImeHideRunnable(ImeActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
