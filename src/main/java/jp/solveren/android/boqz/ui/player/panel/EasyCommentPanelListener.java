package jp.solveren.android.boqz.ui.player.panel;

import java.util.List;

import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.ui.player.panel.easycomment.PostRequestListener;

/**
 * コメント関連リスナー。
 */
public interface EasyCommentPanelListener extends PostRequestListener, TextSubmitListener {

    /**
     * プレイリストが変更された場合に呼び出される。
     * @param item プレイリスト。
     */
    void onItemChanged(PlayList item);

    /**
     * プレイリストと項目群を設定する。
     * @param playList プレイリスト。
     * @param playListApiInfos プレイリスト項目群。
     */
    void setItemList(PlayList playList, List playListApiInfos);

    /**
     * 項目をリセットする。
     */
    void resetItems();

}
