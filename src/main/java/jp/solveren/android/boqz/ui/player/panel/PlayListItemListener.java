package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.playlist.PlayListItem;

/**
 * プレイリストアイテムのコールバック。
 */
public interface PlayListItemListener {

    /**
     * アイテムクリック時に呼び出される。
     * @param position クリックされたアイテムの位置。
     */
    void onItemClick(int position);

    /**
     * アイテムロングクリック時に呼び出される。
     * @param position ロングクリックされたアイテムの位置。
     */
    void onItemLongClick(int position);

    /**
     * アイテムの情報を受け取る。
     * @param item アイテムの情報。
     */
    void onItemInfoChanged(PlayListItem item);

}
