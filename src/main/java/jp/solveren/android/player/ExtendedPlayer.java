package jp.solveren.android.player;

import jp.solveren.android.advertisement.filter.QualityFilter;

/**
 * On-demand video player: a PlayerController that also takes a start listener and a comment
 * filter.
 */
public interface ExtendedPlayer extends PlayerController {
    /**
     * The listener hears the first start after each preparation.
     */
    void registerPlayerListeners(EventListener listener);

    void setCommentFilter(QualityFilter filter);
}
