/*
 * Keeps one current notice: showing another asks the old one to close, makes the new one current
 * and adds it at full width. Removal waits for each view's close animation, so the old and new
 * views can overlap briefly.
 */
package jp.solveren.android.boqz.ui.player.notify;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NotifyContainerView extends FrameLayout {

    static final String TAG = NotifyContainerView.class.getSimpleName();
    private AbstractNotifyView currentView;

    public NotifyContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final synchronized void removeNotifyView(AbstractNotifyView view) {
        removeView(view);
        // A replaced view that finishes closing must not clear the newer current view.
        if (currentView == view) {
            currentView = null;
        }
    }

    public synchronized void closeCurrent() {
        if (currentView != null) {
            currentView.close();
        }
    }

    public synchronized void showNotifyView(final AbstractNotifyView view) {
        // 現在の通知をクローズ
        if (currentView != null) {
            currentView.close();
        }

        currentView = view;
        // 通知がクローズされた後の処理
        view.setOnClosedEventListener(new ContainerCloseListener(this, view));

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.show();
    }

}
