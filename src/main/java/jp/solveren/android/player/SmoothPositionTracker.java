/*
 * Estimates the playback position for smooth display. Each getPosition advances a stored estimate
 * by the wall-clock time since the last call. It then snaps the estimate to the player's real
 * position, or slows it, depending on how far ahead it runs. reset re-anchors both the estimate
 * and the clock to the real position and now.
 */
package jp.solveren.android.player;

/**
 * 再生位置を取得するオブジェクトです。
 * 滑らかな表示を優先してみます。
 */
class SmoothPositionTracker implements PositionTracker {
    final VideoPlayer2 player;
    private long lastTime;
    private long lastPosition;
    private int duration;

    SmoothPositionTracker(VideoPlayer2 player) {
        this.player = player;
        this.lastTime = System.currentTimeMillis();
        this.duration = -1;
    }

    private void updatePosition() {
        final long now = System.currentTimeMillis();
        final long elapsed = now - lastTime;
        if (player.playerBackend.isReleased() || player.getMediaPlayerControl() == null
                || !player.isPlaying()) {
            // While not playing, only the clock moves, so a pause is not counted as elapsed time
            // on the next update.
            lastTime = now;
            return;
        }

        if (duration == -1) {
            // 再生時間を取得する。
            duration = player.getDuration();
        }
        // 再生位置を取得する。
        int position = player.playerBackend.getMediaController().getCurrentPosition();
        if (position < 1000) {
            // 再生開始直後は実際の位置をそのまま使う。
            lastPosition = position;
        } else if (lastPosition + elapsed < position
                || lastPosition + elapsed > duration
                || (lastPosition + elapsed - position) > 2000) {
            // 推定位置が実際の位置より遅れている、再生時間を超えている、または 2 秒以上進んでいる場合は
            // 実際の再生位置に合わせる。
            lastPosition = position;
        } else if (lastPosition + elapsed - position < 500) {
            // Example: estimate 10000, elapsed 300 and real 9900 give a lead of 400, under 500, so
            // the estimate becomes 10300. A lead of 600 adds two thirds of elapsed, and a lead of
            // 800 adds half. A lead from 1000 to 2000 leaves the estimate unchanged, so the real
            // position catches up.
            lastPosition += elapsed;
        } else if (lastPosition + elapsed - position < 750) {
            lastPosition += elapsed * 2 / 3;
        } else if (lastPosition + elapsed - position < 1000) {
            lastPosition += elapsed / 2;
        }
        lastTime = now;
    }

    @Override
    public int getPosition() {
        updatePosition();
        return (int) lastPosition;
    }

    /**
     * 基準点を再設定します。
     */
    @Override
    public void reset() {
        if (player.playerBackend.isReleased() || player.getMediaPlayerControl() == null) {
            return;
        }
        lastPosition = player.playerBackend.getMediaController().getCurrentPosition();
        lastTime = System.currentTimeMillis();
    }
}
