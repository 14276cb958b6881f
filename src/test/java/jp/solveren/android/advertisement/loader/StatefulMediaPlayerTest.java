/*
 * Checks that StatefulMediaPlayer, a MediaPlayer that records its lifecycle in the state field,
 * follows Android's MediaPlayer states and ignores calls that the current state does not allow.
 * Robolectric's ShadowMediaPlayer gives every data source 30 s of media. prepareAsync completes
 * only when the main looper is idled, and the prepared listener then sees PREPARED. After release
 * the player is in END. After an error it stays in ERROR, even though the completion listener
 * still runs, and start has no effect.
 */
package jp.solveren.android.advertisement.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatefulMediaPlayerTest {

    @Before
    public void setUp() {
        // Every data source reports a 30000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @Test
    public void followsMediaPlayerStatesAndRefusesOthers() throws Exception {
        StatefulMediaPlayer mp = new StatefulMediaPlayer();
        final boolean[] prepared = new boolean[1];
        // The listener records whether the state was already PREPARED when the callback ran.
        mp.setOnPreparedListener(p -> prepared[0] = ((StatefulMediaPlayer) p).state == PlayerState.PREPARED);

        // start before setDataSource is refused, so the player stays IDLE.
        mp.start();
        assertEquals(PlayerState.IDLE, mp.state);

        mp.setDataSource("http://localhost/ad.mp4");
        assertEquals(PlayerState.INITIALIZED, mp.state);
        mp.prepareAsync();
        assertEquals(PlayerState.PREPARING, mp.state);
        // Idling the main looper runs the queued prepare completion, so the prepared listener
        // fires.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prepared[0]);
        assertTrue(mp.isActive());

        mp.start();
        assertEquals(PlayerState.STARTED, mp.state);
        assertTrue(mp.isPlaying());
        mp.pause();
        assertEquals(PlayerState.PAUSED, mp.state);
        mp.stop();
        assertEquals(PlayerState.STOPPED, mp.state);
        mp.start();
        // start after stop is refused, so the state stays STOPPED.
        assertEquals(PlayerState.STOPPED, mp.state);

        mp.release();
        assertEquals(PlayerState.END, mp.state);
        assertFalse(mp.isPlaying());
        // After release, isPlaying is false and the position reads 0.
        assertEquals(0, mp.getCurrentPosition());
    }

    @Test
    public void errorKeepsErrorStateThroughCompletion() throws Exception {
        StatefulMediaPlayer mp = new StatefulMediaPlayer();
        final int[] calls = new int[2];
        // Returning false from onError makes MediaPlayer go on to call onCompletion, which is why
        // both counts reach 1 below.
        mp.setOnErrorListener((p, what, extra) -> { calls[0]++; return false; });
        mp.setOnCompletionListener(p -> calls[1]++);
        mp.setDataSource("http://localhost/ad.mp4");
        mp.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        mp.start();

        shadowOf((MediaPlayer) mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // The error leaves the state at ERROR even after the completion callback has run.
        assertEquals(PlayerState.ERROR, mp.state);
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        assertFalse(mp.isActive());
        mp.start();
        assertEquals(PlayerState.ERROR, mp.state);
    }
}
