package jp.solveren.android.advertisement.loader;

import java.util.concurrent.ExecutionException;

import jp.a.a.a.login.advert.task.AdSlot;

/**
 * ビデオ広告リクエストのレスポンスを通知するインターフェース.
 *
 */
public interface LoaderListener {
    /**
     * 広告の配信準備が出来たことを通知する.
     *
     * @param advertisement 広告の動画コンテンツのURL
     */
    void onAdvertisementReady(String advertisement);

    /**
     * 広告のロード時にエラーが発生したことを通知する.
     *
     * @param ex ExecutionException
     */
    void onLoadError(ExecutionException ex);

    /**
     * 対象の広告情報の配信準備を通知する.
     */
    void onAdvertisementSelected(AdSlot request);

    /**
     * コンテンツの再生を停止するように通知する.
     */
    void onContentPause();

    /**
     * すべての広告の配信が完了したことを通知する.
     */
    void onAllAdvertisementsCompleted();

    /**
     * 再生可能な広告がなかったことを通知する.
     */
    void onNoAdvertisement();

    /**
     * 広告配信準備をしていることを通知する.
     */
    void onAdvertisementPrepare();
}
