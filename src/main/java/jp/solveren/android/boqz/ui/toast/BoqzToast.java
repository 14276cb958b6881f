/*
 * Shows one message as a view that slides in from the right while fading in, and closes itself
 * when its timer fires. The timer calls ToastDismissCallback, which stops it and calls close.
 * close fades the view out, and at the end of the fade CloseAnimationListener calls the closed
 * listener. ToastContainer sets both listeners when show adds the toast.
 */
package jp.solveren.android.boqz.ui.toast;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;
import jp.solveren.android.boqz.ui.cursor.ViewScaler;

public class BoqzToast extends LinearLayout {
    private final static String tag = BoqzToast.class.getSimpleName();

    /**
     * Animation durations are in milliseconds; offsetX is unscaled and goes through scaler.scaleX
     * before use.
     */
    private final int showDuration = 350, slideDuration = 350, fadeDuration = 700,
            offsetX = 300;
    /**
     * Package-visible so ToastDismissCallback can stop it; closedListener below is likewise read
     * by CloseAnimationListener.
     */
    final RepeatTimer controller;
    private OnClosingListener closingListener;
    OnClosedListener closedListener;
    private final ViewScaler scaler;
    private final String message;
    private TextView textView;
    private boolean closing = false;

    private BoqzToast(Context context, String message, int hideDelay) {
        super(context);
        inflate(getContext(), R.layout.toast, this);
        this.message = message;
        // The timer starts here, so hideDelay counts from construction rather than from show.
        controller = new RepeatTimer(hideDelay);
        bindController();
        controller.start();
        initText();
        scaler = new ViewScaler(context);
        scaler.scaleView(this.getChildAt(0));

        // start off to the right and transparent, then slide in while fading in
        this.setX(scaler.scaleX(offsetX));
        this.setAlpha(0);

        this.animate().alpha(1)
                .xBy(scaler.scaleX(-offsetX))
                .setDuration(showDuration);
    }

    public static BoqzToast create(Context context, String message, int hideDelay) {
        return new BoqzToast(context, message, hideDelay);
    }

    private void initText() {
        textView = (TextView) findViewById(R.id.toast_text);
        textView.setText(message);
    }

    private void bindController() {
        controller.setListener(new ToastDismissCallback(this));
    }

    /**
     * newY is an absolute position, not an offset from the current one.
     */
    protected void slideUp(int newY) {
        Logger.info(tag, "slideUp");
        this.animate().y(newY).setDuration(slideDuration);
    }

    public boolean isClosing() {
        return this.closing;
    }

    public void show() {
        ToastContainer.getInstance().addToast(this);
    }

    protected synchronized void close() {
        // Only the first call takes effect, so a timer tick and the container closing the oldest
        // toast cannot start two fades or notify twice.
        if (!closing) {
            // Set before the listener runs so the container's relayout already skips this toast's
            // height.
            closing = true;
            if (closingListener != null) {
                closingListener.onClosing();
            }

            Logger.info(tag, "close");
            this.animate().alpha(0)
                    .setDuration(fadeDuration)
                    .setListener(new CloseAnimationListener(this));
        }
    }

    protected void setOnClosedEventListener(OnClosedListener listener) {
        this.closedListener = listener;
    }

    protected void setOnClosingEventListener(OnClosingListener listener) {
        this.closingListener = listener;
    }
}
