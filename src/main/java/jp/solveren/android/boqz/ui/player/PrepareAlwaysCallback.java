/*
 * Always-callback for the playlist save started by SummaryActionHandler.onSummaryConfirm; whatever
 * the final state, it calls requestClose on the fragment held by that handler.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

class PrepareAlwaysCallback implements AlwaysCallback {
        final SummaryActionHandler parent;

        PrepareAlwaysCallback(SummaryActionHandler parent) {
            this.parent = parent;
        }

        public void onPrepareFinished(Promise.State state, Void result, Throwable reason) {
            parent.parent.requestClose();
        }

        @Override
        public void onAlways(Promise.State state, Object result, Object reason) {
            onPrepareFinished(state, (Void) result, (Throwable) reason);
        }
    }
