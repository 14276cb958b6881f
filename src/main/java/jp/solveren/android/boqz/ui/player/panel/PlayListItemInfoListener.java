package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.playlist.PlayListItem;

/**
 * プレイリスト項目の情報を受け取るリスナー。
 */
public interface PlayListItemInfoListener {

    /**
     * プレイリスト項目の情報を受け取る。
     * @param item 再生アイテムの情報。
     */
    void onPlayListItemInfo(PlayListItem item);

}
