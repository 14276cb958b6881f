package jp.solveren.android.boqz.ui.player.video;

import jp.almenex.sdk.core.login.video.thread.FilterTarget;
import jp.solveren.android.advertisement.filter.QualityFilter;

/**
 * Rejects every target, because accepts always returns false.
 */
public class NullFilter implements QualityFilter {

    @Override
    public boolean accepts(FilterTarget target) {
        return false;
    }

}
