package jp.solveren.android.boqz.video.related;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

/**
 * Loads related videos in the background. The result or failure goes to the given callback.
 */
public interface RelatedApi {

    /**
     * 動画関連情報のリストを取得する。
     *
     * @param videoId   動画ID
     * @param pageIndex ページ番号
     * @param pageSize  ページ毎のサイズ
     * @param variant    コンテキスト
     * @param callback  結果受取るコールバック
     * @return Future
     */
    Future loadRelated(String videoId, Integer pageIndex, Integer pageSize,
                       String variant, a_2 callback);
}
