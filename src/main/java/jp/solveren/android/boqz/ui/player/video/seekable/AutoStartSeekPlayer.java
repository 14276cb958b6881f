/*
 * Seek player that reverses the parent's order of steps: when asked to start, it calls start()
 * before seekTo(), whereas SeekMediaPlayer seeks first and starts afterwards.
 */
package jp.solveren.android.boqz.ui.player.video.seekable;

import android.content.Context;

import jp.a.a.a.a.comment.AsyncLoaderFactory;
import jp.a.a.a.a.l.b.async.ServiceFactory;
import jp.solveren.http.ApiConfig;
import jp.talrolor.client.lib.common.util.Logger;

/**
 * 再生を先に開始してからシークする
 */
public class AutoStartSeekPlayer extends SeekMediaPlayer {

    private static final String TAG = AutoStartSeekPlayer.class.getSimpleName();
    private boolean autoStart;

    public AutoStartSeekPlayer(ApiConfig config, ServiceFactory serviceFactory, AsyncLoaderFactory asyncLoaderFactory, Context context) {
        super(config, serviceFactory, asyncLoaderFactory, context);
    }

    @Override
    public void seekAndMaybeStart(int msec, boolean start) {
        Logger.info(TAG, "seekTo " + start);
        // The flag is private and is read only within this method.
        this.autoStart = start;
        if (autoStart) {
            start();
        }
        seekTo(msec);
    }
}
