package jp.solveren.android.advertisement.loader;

import jp.a.a.a.login.advert.task.AdSlot;

/**
 * 広告配信準備完了時に通知されるリスナー
 */
public interface PlayerAdvertisementListener {
    /**
     * 広告運用開始時に呼び出される.
     */
    public void onStart();

    /**
     * 広告の配信準備が出来たことを通知する.
     *
     * @param advertisement  広告の動画コンテンツのURL
     * @param skippable      スキップ可能広告
     * @param taskInfo       広告のロード情報
     */
    public void onAdvertisementAvailable(String advertisement, boolean skippable, AdSlot taskInfo);

    /**
     * 広告用ロード処理を開始する際に通知される.
     *
     * @param request  広告用ロード情報
     */
    public void onAdvertisementSelected(AdSlot request);

    /**
     * コンテンツの再生を停止するように通知する.
     */
    public void onPause();

    /**
     * 広告運用完了時に呼び出される.
     */
    public void onEnd();

}
