/*
 * Layout that starts hidden and fades in and out, with a RepeatTimer driving automatic hiding.
 * show makes it visible, and pauseFading starts the timer. Each tick goes through
 * FadableHideCallback to hide(true). The animated hide ends in FadeOutListener, which sets GONE
 * and reports onHide(true), while the instant hide reports onHide(false) directly. show and hide
 * both stop the timer first, which cancels a pending auto-hide.
 */
package jp.solveren.android.boqz.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import jp.solveren.android.boqz.ui.cursor.RepeatTimer;

public abstract class AbstractFadableLayout extends AbstractAdjustableLayout {

    RepeatTimer fadeController;
    private int showDuration;
    private int fadeDuration;
    OnHideListener onHideListener;

    private void initFadeController(int fadeInterval) {
        fadeController = new RepeatTimer(fadeInterval);
        fadeController.setListener(new FadableHideCallback(AbstractFadableLayout.this));
    }

    private void initFadable(int fadeInterval, int fadeDuration, int showDuration) {
        // The timer period covers the fade-in plus the visible interval, e.g. fadeInterval 3000
        // and showDuration 500 give 3500.
        initFadeController(fadeInterval + showDuration);
        this.fadeDuration = fadeDuration;
        this.showDuration = showDuration;
        setVisibility(GONE);
    }

    public void hide(boolean runAnimation) {
        fadeController.stop();
        if (runAnimation) {
            animate()
                    .alpha(0.0f)
                    .setDuration(fadeDuration)
                    .setListener(new FadeOutListener(AbstractFadableLayout.this));
        } else {
            // Clearing the listener keeps FadeOutListener off this zero-length animation, so only
            // the onHide(false) call below reports the hide.
            animate()
                    .alpha(0.0f)
                    .setDuration(0)
                    .setListener(null);
            setVisibility(GONE);
            if (onHideListener != null) {
                onHideListener.onHide(false);
            }
        }
    }

    public void show(boolean runAnimation) {
        fadeController.stop();
        int duration = 0;
        if (runAnimation) {
            duration = showDuration;
        }
        // The listener is cleared so that a fade-out listener set by hide does not run at the end
        // of the fade-in.
        animate()
                .alpha(1.0f)
                .setDuration(duration)
                .setListener(null);
        setVisibility(VISIBLE);
    }

    public void pauseFading() {
        fadeController.start();
    }

    public void cancelFading() {
        fadeController.stop();
    }

    public void setOnHideListener(OnHideListener l) {
        this.onHideListener = l;
    }

    public AbstractFadableLayout(Context context, int fadeInterval, int fadeDuration,
                                 int showDuration) {
        super(context);
        initFadable(fadeInterval, fadeDuration, showDuration);
    }

    public AbstractFadableLayout(Context context, AttributeSet attrs, int fadeInterval,
                                 int fadeDuration, int showDuration) {
        super(context, attrs);
        initFadable(fadeInterval, fadeDuration, showDuration);
    }

}
