/*
 * Receives what VoteGraphView's events produce: a list selection, a selected comment, text or
 * detail results, a reset, and notice that updateLayout finished a relayout.
 */
package jp.solveren.android.ui.widget;

import jp.a.a.a.a.e.command.CommentRecord;

public interface VoteGraphCallback {
    /**
     * 列表示
     */
    void onListSelected(int selected, int pickup);

    /**
     * 項目選択
     */
    void onItemSelected(CommentRecord record, int selected);

    /**
     * テキスト表示
     */
    void onTextResult(String text, int pickup);

    /**
     * 詳細テキスト表示
     */
    void onDetailResult(String detail, int pickup);

    /**
     * リセット
     */
    void onReset();

    void onLayoutComplete();
}
