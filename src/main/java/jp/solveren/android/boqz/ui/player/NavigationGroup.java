/*
 * Names the two navigation slots, back and function. Each slot holds three Android view IDs: its
 * button, its icon image and its text image. CommentMenuItem refers to these groups to pick which
 * set of views an item uses.
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.app.R;

enum NavigationGroup {
    /** 戻るのグループ */
    Back(R.id.navigation_button_back, R.id.navigation_image_icon_back, R.id.navigation_image_text_back),
    /** 機能のグループ */
    Function(R.id.navigation_button_asterisk, R.id.navigation_image_icon_asterisk, R.id.navigation_image_text_asterisk),

    ;

    /**
     * These are set only in the constructor and are read only through the getters below.
     */
    private int buttonId;
    private int iconId;
    private int textId;

    NavigationGroup(int buttonId, int iconId, int textId) {
        this.buttonId = buttonId;
        this.iconId = iconId;
        this.textId = textId;
    }

    /**
     * ボタンのID
     */
    final int getButtonId() {
        return buttonId;
    }

    /**
     * アイコンのID
     */
    final int getIconId() {
        return iconId;
    }

    /**
     * テキストのID
     */
    final int getTextId() {
        return textId;
    }
}
