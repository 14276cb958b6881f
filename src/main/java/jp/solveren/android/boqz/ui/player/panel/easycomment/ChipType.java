/*
 * Role of a chip and its text color state list. NORMAL chips select words,
 * CHANGE_COMMENT_PALETTE_BUTTON requests the next palette, and BENCH shares NORMAL's color but is
 * ignored when tapped.
 */
package jp.solveren.android.boqz.ui.player.panel.easycomment;

import jp.solveren.android.app.R;

public enum ChipType {
    NORMAL(R.drawable.easy_comment_word_color_normal),
    CHANGE_COMMENT_PALETTE_BUTTON(R.drawable.easy_comment_word_color_change),
    BENCH(R.drawable.easy_comment_word_color_normal);

    private int colorResId;


    ChipType(int resId) {
        this.colorResId = resId;
    }


    public int getColorResId() {
        return colorResId;
    }
}
