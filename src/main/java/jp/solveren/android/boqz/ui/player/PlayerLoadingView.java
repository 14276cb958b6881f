/*
 * Inflates the player loading layout, shows its LoadingView immediately, and fades the whole view
 * in or out over 200 ms.
 */
package jp.solveren.android.boqz.ui.player;

import android.content.Context;
import android.util.AttributeSet;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;
import jp.solveren.android.boqz.ui.loading.LoadingView;

public class PlayerLoadingView extends AbstractAdjustableLayout {

    private LoadingView loadingView;

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.player_loading, this);
        loadingView = (LoadingView) findViewById(R.id.player_loading);
        loadingView.show();
    }

    /**
     * Changes alpha only; visibility is untouched, so a faded-out view still takes part in layout.
     */
    public void fadeOut() {
        animate()
                .alpha(0f)
                .setDuration(200);
    }

    public void fadeIn() {
        animate()
                .alpha(1f)
                .setDuration(200);
    }
}
