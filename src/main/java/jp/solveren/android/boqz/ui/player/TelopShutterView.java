/*
 * Shutter strip, inflated from its own layout in both constructors, that fades fully in or out
 * over 200 ms and logs each call; BoqzPlayerView adds it at alpha 0 and sets its height.
 */
package jp.solveren.android.boqz.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import jp.solveren.android.app.R;
import jp.talrolor.client.lib.common.util.Logger;

public class TelopShutterView extends LinearLayout {

    private static final String TAG = TelopShutterView.class.getSimpleName();

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public TelopShutterView(Context context) {
        super(context);
        inflate(getContext(), R.layout.player_shutter, this);
    }

    public TelopShutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.player_shutter, this);
    }

    public void show() {
        Logger.info(TAG, "show");
        animate()
                .alpha(1f)
                .setDuration(200);
    }

    /**
     * Alpha only: a hidden shutter stays VISIBLE and keeps its layout space.
     */
    public void hide() {
        Logger.info(TAG, "hide");
        animate()
                .alpha(0f)
                .setDuration(200);
    }

}
