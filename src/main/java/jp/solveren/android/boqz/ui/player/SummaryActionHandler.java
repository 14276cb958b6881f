/*
 * Register listener that the fragment gives to PlayerLoginManager. On confirm it saves the current
 * playlist and items through a new PlayListStoreImpl, and once the save settles either way
 * PrepareAlwaysCallback calls requestClose. A toggle goes straight to the fragment's
 * closeInActivity.
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;
import jp.solveren.android.boqz.playlist.PlayListStoreImpl;

class SummaryActionHandler implements SummaryActionListener {
        final AbstractPlayerFragment parent;

        SummaryActionHandler(AbstractPlayerFragment parent) {
            this.parent = parent;
        }

        @Override
        public void onSummaryConfirm() {
            PlayListStoreImpl store = new PlayListStoreImpl(new StorageExecutorProxy());
            store.saveWithReserved(parent.playlist, parent.playItems)
                    .always(new PrepareAlwaysCallback(this));
        }

        @Override
        public void onSummaryToggle(boolean open) {
            parent.closeInActivity(open);
        }
    }
