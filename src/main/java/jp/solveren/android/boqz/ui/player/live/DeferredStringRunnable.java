/*
 * Runnable that keeps a string captured at construction and later passes it to playLive on the
 * owner's own owner.
 */
package jp.solveren.android.boqz.ui.player.live;

class DeferredStringRunnable implements Runnable {
    final PlaybackEventListener owner;
    final String text;

    DeferredStringRunnable(PlaybackEventListener owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        this.owner.owner.playLive(this.text);
    }
}
