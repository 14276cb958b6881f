/*
 * Base for a view that holds a playlist item and a public thumbnail image, leaving how the
 * thumbnail is drawn to subclasses.
 */
package jp.solveren.android.boqz.ui.player;

import android.content.Context;
import android.widget.ImageView;

import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;

public abstract class AbstractThumbnailView extends AbstractAdjustableLayout {

    /** 動画アイテム */
    private PlayListItem playListItem;

    /** サムネイル */
    public ImageView thumbnail;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public AbstractThumbnailView(Context context) {
        super(context);
    }

    /**
     * Subclasses redraw the thumbnail here; setPlayListItem only stores the item and does not call
     * this.
     */
    public abstract void updateThumbnail();

    /**
     * 動画アイテムを取得する。
     *
     * @return 動画アイテム
     */
    public PlayListItem getPlayListItem() {
        return playListItem;
    }

    /**
     * 動画アイテムを設定する。
     *
     * @param playListItem 動画アイテム
     */
    public void setPlayListItem(PlayListItem playListItem) {
        this.playListItem = playListItem;
    }
}
