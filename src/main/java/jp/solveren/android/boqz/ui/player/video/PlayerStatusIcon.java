/*
 * Pairs the play and pause states with the drawables that VideoPlayerStatusView.showState sets as
 * its status image.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.app.R;

public enum PlayerStatusIcon {
    PLAY(R.drawable.toast01),
    PAUSE(R.drawable.toast02);

    private int iconResId;

    PlayerStatusIcon(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
