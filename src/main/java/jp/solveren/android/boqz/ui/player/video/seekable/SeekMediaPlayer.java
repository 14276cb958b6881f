/*
 * VideoPlayer2 that tracks whether a seek is in progress: seekTo raises a flag, the relay's
 * completion event lowers it, and isPlaying answers false while the flag is raised. The superclass
 * callback is fixed to a PlayerEventRelay at construction. setCallback stores the caller's
 * listener as the relay's forwarding target rather than replacing the relay.
 */
package jp.solveren.android.boqz.ui.player.video.seekable;

import android.content.Context;

import jp.a.a.a.a.comment.AsyncLoaderFactory;
import jp.a.a.a.a.l.b.async.ServiceFactory;
import jp.solveren.http.ApiConfig;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.player.PlayerCallback;
import jp.solveren.android.player.VideoPlayer2;

public class SeekMediaPlayer extends VideoPlayer2 implements SeekablePlayer {
    static final String TAG = SeekMediaPlayer.class.getSimpleName();
    /**
     * Listener that PlayerEventRelay forwards to; it is null until setCallback is called.
     */
    PlayerCallback eventListener2;
    private boolean seeking = false;

    public SeekMediaPlayer(ApiConfig config,
                           ServiceFactory serviceFactory,
                           AsyncLoaderFactory asyncLoaderFactory,
                           Context context) {
        super(config, serviceFactory, asyncLoaderFactory, context);
        // Calls super.setCallback directly because this class's own override would only store the
        // relay as the forwarding target.
        super.setCallback(new PlayerEventRelay(this));
    }

    @Override
    public void seekAndMaybeStart(int msec, boolean start) {
        seekTo(msec);
        if (start) {
            start();
        }
    }

    @Override
    public void setCallback(PlayerCallback listener) {
        Logger.info(TAG, "EventListener Set");
        eventListener2 = listener;
    }

    @Override
    public boolean isSeeking() {
        return seeking;
    }

    protected void stopHttpProxy() {
        seeking = false;
    }

    @Override
    public int getAudioSessionId() {
        return getMediaPlayerControl().getAudioSessionId();
    }

    @Override
    public boolean isPlaying() {
        // シーク中はfalseを返す
        return seeking ? false : super.isPlaying();
    }

    @Override
    public void seekTo(int msec) {
        seeking = true;
        super.seekTo(msec);
    }
}
