/*
 * Error handler that LivePlayerFragment.loadProgram passes to startStream. A failed content load
 * is logged at debug level and handed to the fragment's onPrepareError, which maps it to an error
 * code and runs the common error flow.
 */
package jp.solveren.android.boqz.ui.player.live;

import java.util.concurrent.ExecutionException;

import jp.ixvito.client.sdk.common.ExecutionErrorHandler;
import jp.talrolor.client.lib.common.util.Logger;

class ContentLoadCallback implements ExecutionErrorHandler {
    /**
     * LivePlayerFragment
     */
    final LivePlayerFragment owner;

    ContentLoadCallback(LivePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onExecutionError(ExecutionException e) {
        Logger.debug(LivePlayerFragment.TAG, "onExecutionException(loadContent): " + e);
        this.owner.onPrepareError(e);
    }
}
