/*
 * Forwards a failed content load to the fragment: the execution exception is logged at debug level
 * and then handed to onPrepareError, which decides how the player reacts.
 */
package jp.solveren.android.boqz.ui.player.video;

import java.util.concurrent.ExecutionException;

import jp.ixvito.client.sdk.common.ExecutionErrorHandler;
import jp.talrolor.client.lib.common.util.Logger;

class ContentLoadErrorHandler implements ExecutionErrorHandler {
    final VideoPlayerFragment player;

    ContentLoadErrorHandler(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onExecutionError(ExecutionException exception) {
        Logger.debug(VideoPlayerFragment.TAG, "onExecutionException(loadContent): " + exception);
        player.onPrepareError(exception);
    }
}
