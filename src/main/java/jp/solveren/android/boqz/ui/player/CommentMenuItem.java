/*
 * Lists the entries of the comment-input menu. Each entry ties together a NavigationGroup, which
 * supplies the button, icon and text view IDs it uses, a drawable resource for its icon, and a
 * vertical offset.
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.app.R;

public enum CommentMenuItem {
    /** 戻る */
    Back(NavigationGroup.Back, R.drawable.parts_text_06, -25),
    /** 戻る */
    BackToMenu(NavigationGroup.Back, R.drawable.parts_text_08, -5),
    /** かんたんコメント */
    EasyComment(NavigationGroup.Function, R.drawable.parts_text_09, 0),
    /** 文字クリア */
    ClearText(NavigationGroup.Function, R.drawable.parts_text_10, 0),

    /**
     * The lone semicolon ends the constant list, so new entries go above it.
     */
    ;

    /**
     * Two items share each group: Back and BackToMenu are in Back, and EasyComment and ClearText
     * are in Function.
     */
    private NavigationGroup menuGroup;

    /** アイコンのイメージリソースID */
    private int iconResId;

    /**
     * getOffsetY returns this value; the constants give -25 for Back, -5 for BackToMenu and 0 for
     * both function items.
     */
    private int offsetY;

    private CommentMenuItem(NavigationGroup menuGroup, int iconResId, int offsetY) {
        this.menuGroup = menuGroup;
        this.iconResId = iconResId;
        this.offsetY = offsetY;
    }

    final NavigationGroup getMenuGroup() {
        return menuGroup;
    }

    /**
     * アイコンのイメージリソースIDを取得する。
     *
     * @return アイコンのイメージリソースID
     */
    final int getIconResId() {
        return iconResId;
    }

    final int getOffsetY() {
        return offsetY;
    }
}
