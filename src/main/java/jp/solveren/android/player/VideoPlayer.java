/*
 * Owns one android MediaPlayer at a time and relays its callbacks. load releases any previous
 * player, creates a new one with this object as its listener for every callback, and starts
 * asynchronous preparation; onPrepared then sets the prepared flag that play, pause and isPlaying
 * require. Listeners set through the setters receive completion, error, prepared, seek and size
 * events, and buffering percentages and info codes become PlaybackEventListener calls. A
 * TransportListener hears start or stop on each play, pause, stop, release, completion and error,
 * even when the player call itself is skipped.
 */
package jp.solveren.android.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * 映像・音声再生
 */
public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener
        , MediaPlayer.OnCompletionListener
        , MediaPlayer.OnErrorListener
        , MediaPlayer.OnInfoListener
        , MediaPlayer.OnPreparedListener
        , MediaPlayer.OnSeekCompleteListener
        , MediaPlayer.OnVideoSizeChangedListener {
    private static final String LOG_TAG = VideoPlayer.class.getSimpleName();

    private MediaPlayer player;
    /**
     * Set only in onPrepared and cleared only in stop, which release runs first, so a newly
     * created player starts unprepared.
     */
    private boolean prepared;
    /**
     * Last volume chosen by mute2 or unmute2. onSeekComplete reapplies it only when no seek
     * listener is set, and resetVolume changes this field but not the player.
     */
    private float volume = 1F;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    /**
     * Last buffer percentage seen. Starting at -1 makes the first update differ, so it always
     * reaches onBufferProgress when a listener is set.
     */
    private int bufferPercent = -1;
    private PlaybackEventListener playbackListener;
    private TransportListener transportListener;

    /**
     * Registers this object for all seven MediaPlayer callbacks it implements. The outside
     * listeners are kept in fields, so they carry over to each recreated player.
     */
    private void createPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
    }

    public void resetVolume() {
        volume = 1F;
    }

    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    /**
     * URLを設定して再生。すぐ再生されるわけではない。
     */
    public void load(Context context, String filePath, Map headers, SurfaceHolder holder) {
        // For the Cookie header, only its presence is logged, never its value.
        Logger.info(LOG_TAG, "setDataSource original URI=" + filePath);
        Logger.info(LOG_TAG, "setDataSource Cookie=" + ((headers != null && headers.get("Cookie") != null) ? "(hidden)" : "null"));

        // Frees any previous player first. release notifies the TransportListener of a stop even
        // when there is no player.
        release();
        createPlayer();
        try {
            player.setDataSource(context, Uri.parse(filePath), headers);
            player.setDisplay(holder);
            player.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous. Playback begins in onPrepared, through the prepared
            // listener or, when none is set, through play().
            player.prepareAsync();
        } catch (IllegalArgumentException e) {
            Logger.error(LOG_TAG, e.toString(), e);
        } catch (SecurityException e) {
            Logger.error(LOG_TAG, e.toString(), e);
        } catch (IllegalStateException e) {
            Logger.error(LOG_TAG, e.toString(), e);
        } catch (IOException e) {
            Logger.error(LOG_TAG, e.toString(), e);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    public void setPlaybackListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    public void setTransportListener(TransportListener listener) {
        transportListener = listener;
    }

    public void play() {
        if (isReady()) {
            player.start();
        }

        // Sent even when start was skipped above because the player was not ready.
        if (transportListener != null)
            transportListener.onStart();
    }

    public void pause() {
        if (isReady()) {
            player.pause();
        }

        if (transportListener != null)
            transportListener.onStop();
    }

    /**
     * prepared is cleared before stopping because MediaPlayer needs a new prepare after stop; play
     * stays a no-op until a new load is prepared.
     */
    public void stop() {
        if (prepared && player != null) {
            prepared = false;
            player.stop();
        }

        if (transportListener != null)
            transportListener.onStop();
    }

    /**
     * stop runs first to clear prepared, then reset and release free the player and the field is
     * nulled. With a player, onStop is sent twice, once from stop and once below.
     */
    public void release() {
        if (player != null) {
            stop();
            player.reset();
            player.release();
            player = null;
        }

        if (transportListener != null)
            transportListener.onStop();
    }

    /**
     * 0 when no player exists.
     */
    public int getDuration() {
        return (player != null) ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return (player != null) ? player.getCurrentPosition() : 0;
    }

    /**
     * The volume field is updated before setVolume, so it keeps the chosen level even when
     * setVolume throws IllegalStateException and the exception is swallowed.
     */
    public void mute2() {
        if (player != null) {
            Logger.info(LOG_TAG, "mute()");
            volume = 0F;

            try {
                player.setVolume(volume, volume);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void unmute2() {
        if (player != null) {
            Logger.info(LOG_TAG, "unmute()");
            volume = 1F;

            try {
                player.setVolume(volume, volume);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Ready means a player exists and onPrepared has run since the last stop.
     */
    public boolean isReady() {
        return player != null && prepared;
    }

    public boolean isPlaying() {
        return isReady() && player.isPlaying();
    }

    public int getVideoWidth() {
        return (player == null) ? 0 : player.getVideoWidth();
    }

    public int getVideoHeight() {
        return (player == null) ? 0 : player.getVideoHeight();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (playbackListener != null) {
            // Progress is sent only when the percentage changes.
            if (bufferPercent != percent)
                playbackListener.onBufferProgress(percent);

            // Full and drained fire only when 100 is crossed: 80 then 100 gives onBufferFull, 100
            // then 95 gives onBufferDrained, and 100 then 100 gives neither.
            if (bufferPercent != 100 && percent == 100)
                playbackListener.onBufferFull();
            else if (bufferPercent == 100 && percent != 100)
                playbackListener.onBufferDrained();

            // Stored only while a listener is set, so updates that arrive without one are not
            // remembered.
            bufferPercent = percent;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The transport stop is reported before the completion listener runs.
        if (transportListener != null)
            transportListener.onStop();

        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.info(LOG_TAG, "onError");
        if (transportListener != null)
            transportListener.onStop();

        if (errorListener != null) {
            // The outside listener's result goes back to MediaPlayer. The false returned without a
            // listener means, for MediaPlayer, that the error is unhandled and
            // OnCompletionListener is called next.
            return errorListener.onError(mp, what, extra);
        }
        return false;
    }

    /**
     * Only the buffering start and end codes are forwarded, and the method returns false in all
     * cases.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (playbackListener != null) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    playbackListener.onBufferingStart();
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    playbackListener.onBufferingEnd();
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.info(LOG_TAG, "onPrepared");
        // Set before any listener runs, so a play() called from the prepared listener takes
        // effect.
        prepared = true;
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        } else {
            play();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(mp);
        } else {
            play();
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(mp, width, height);
        }
    }
}
