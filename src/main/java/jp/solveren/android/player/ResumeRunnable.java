package jp.solveren.android.player;

class ResumeRunnable implements Runnable {
    final PlayerView2 view;

    ResumeRunnable(PlayerView2 playerView) {
        view = playerView;
    }

    /**
     * Posted by showCommentOnly(). It only switches the engine to sound-only display.
     */
    @Override
    public void run() {
        view.engine.showSoundOnly();
    }
}
