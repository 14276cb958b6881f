/*
 * On a tick, stops the fragment's inactivity timer so no further ticks arrive until it is started
 * again, then asks the fragment to reset its comment list.
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.ui.cursor.TickListener;

class ScreenTimeoutListener implements TickListener {
        final AbstractPlayerFragment parent;

        ScreenTimeoutListener(AbstractPlayerFragment parent) {
            this.parent = parent;
        }

        @Override
        public void onTick() {
            parent.inactivityTimer.stop();
            parent.resetCommentList();
        }
    }
