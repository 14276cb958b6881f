/*
 * Callback that receives a loaded VideoInfo.
 */
package jp.solveren.android.player;

import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

/**
 * 動画情報の取得を通知するリスナーです。
 */
public interface NicohistoryListener {
    void onNicohistory(VideoInfo videoInfo);
}
