/*
 * Stacks toasts vertically, oldest at the top, with at most two open at once. addToast closes the
 * oldest open toast when that limit is reached, then places the new one below the remaining open
 * ones. When a toast starts closing, ShowNextOnClosing slides the toasts after it up through
 * relayoutFrom. When its fade ends, RemoveToastOnClosed drops it from both the view tree and the
 * list.
 */
package jp.solveren.android.boqz.ui.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

import jp.talrolor.client.lib.common.util.Logger;

public class ToastContainer extends FrameLayout {
    protected static final String tag = ToastContainer.class.getSimpleName();
    private final int maxToasts = 2;
    /**
     * Each constructor call overwrites this, so getInstance returns the most recently constructed
     * container, or null before any exists.
     */
    private static ToastContainer instance;

    ArrayList toasts = new ArrayList<BoqzToast>();

    public ToastContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        instance = this;
    }

    // moves the toasts from the given index up so they stack below the still visible ones
    void relayoutFrom(int index) {
        Logger.info(tag, "startfrom: " + index);
        int py = 0;
        // Stops before index - 1, which is the closing toast itself. Example: with A, B, C listed
        // and B closing, index is 2, so only A's height is summed and C moves up to that position.
        for (int i = 0; i < index - 1; i++) {
            if (!((BoqzToast)toasts.get(i)).isClosing()) {
                py += ((BoqzToast)toasts.get(i)).getHeight();
            }
        }

        for (int i = index; i < toasts.size(); i++) {
            ((BoqzToast)toasts.get(i)).slideUp(py);
            if (!((BoqzToast)toasts.get(i)).isClosing()) {
                py += ((BoqzToast)toasts.get(i)).getHeight();
            }
        }

    }

    final synchronized void removeToast(BoqzToast toast) {
        // A second remove of the same toast is ignored.
        if (toasts.contains(toast)) {
            removeView(toast);
            toasts.remove(toast);
        }
    }

    protected static ToastContainer getInstance() {
        return instance;
    }

    private int getShowingToastcount() {
        int count = 0;
        for (BoqzToast toast : (ArrayList<BoqzToast>)toasts) {
            if (!toast.isClosing()) {
                count++;
            }
        }
        return count;
    }

    private int getToastShowingPosition() {
        int pos = 0;
        for (BoqzToast toast : (ArrayList<BoqzToast>)toasts) {
            if (!toast.isClosing()) {
                pos += toast.getHeight();
            }
        }
        return pos;
    }

    private BoqzToast getTopToast() {
        for (BoqzToast toast : (ArrayList<BoqzToast>)toasts) {
            if (!toast.isClosing()) {
                return toast;
            }
        }
        return null;
    }

    protected synchronized void addToast(final BoqzToast toast) {

        toast.setOnClosedEventListener(new RemoveToastOnClosed(this, toast));

        this.addView(toast, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // too many toasts visible: close the oldest one
        BoqzToast top = getTopToast();
        // A count of at least two guarantees top is non-null. The new toast is not listed yet, so
        // the relayout this close triggers leaves it alone.
        if (getShowingToastcount() >= maxToasts) {
            top.close();
        }

        toasts.add(toast);
        // Sums the heights of the open toasts in the list, including the new one that was just
        // added, and skips the one just closed.
        toast.setY(getToastShowingPosition());

        toast.setOnClosingEventListener(new ShowNextOnClosing(this, toast));
    }
}
