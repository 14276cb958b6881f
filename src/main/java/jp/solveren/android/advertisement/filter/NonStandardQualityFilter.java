/*
 * Accepts every thumbnail type except STANDARD. The check is an identity comparison, so a null
 * type is accepted.
 */
package jp.solveren.android.advertisement.filter;

import jp.ixvito.client.sdk.core.video.detail.ThumbnailType;

/**
 * 標準品質（STANDARD）以外のみ受け入れる.
 */
public class NonStandardQualityFilter implements QualityFilter {

    @Override
    public boolean accepts(ThumbnailType type) {
        return ThumbnailType.STANDARD != type;
    }

}
