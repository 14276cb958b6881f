package jp.solveren.android.advertisement.filter;

import jp.ixvito.client.sdk.core.video.detail.ThumbnailType;

/**
 * 品質によるフィルタリング条件.
 */
public interface QualityFilter {

    /**
     * 指定されたサムネイル品質を受け入れるか判定する.
     *
     * @param type サムネイル品質
     * @return 指定された品質がフィルタの通過条件を満たすなら true
     */
    boolean accepts(ThumbnailType type);

}
