/*
 * A quality filter that rejects every thumbnail type, because accepts returns false for any input.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.ixvito.client.sdk.core.video.detail.ThumbnailType;
import jp.solveren.android.advertisement.filter.QualityFilter;

public class NullFilter implements QualityFilter {

    @Override
    public boolean accepts(ThumbnailType target) {
        return false;
    }

}
