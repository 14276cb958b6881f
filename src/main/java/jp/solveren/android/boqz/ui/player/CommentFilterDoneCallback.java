/*
 * Passes a loaded NG word filter on to a player-side deferred. When the filter load completes, it
 * logs the event and resolves the supplied BoqzDeferredObject with the filter itself.
 */
package jp.solveren.android.boqz.ui.player;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.comment.ngword.NgWordFilter;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.DoneCallback;

class CommentFilterDoneCallback implements DoneCallback<NgWordFilter> {

    private final AbstractPlayerFragment player;
    private final BoqzDeferredObject deferred;

    CommentFilterDoneCallback(AbstractPlayerFragment player, BoqzDeferredObject deferred) {
        this.player = player;
        this.deferred = deferred;
    }

    @Override
    public void onDone(NgWordFilter ngWordFilter) {
        Logger.info(AbstractPlayerFragment.logTag, "comment Filter loaded");
        // NgFilterFailCallback resolves the same kind of deferred with null instead of rejecting
        // it, so whatever is chained here must accept a null filter.
        deferred.resolve(ngWordFilter);
    }
}
