/*
 * Exercises PlayerView2 through the PlayerHost interface on Robolectric's ShadowMediaPlayer, where
 * every data source reports a 60000 ms duration and no preparation delay. One test loads a stream,
 * lets it prepare, and drives start, pause and seek through the MediaController control. The other
 * checks that release and releaseSurface mark the host released until initialize runs again.
 */
package jp.solveren.android.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.MediaController;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerView2Test {

    @Before
    public void setUp() {
        // MediaInfo(60000, 0) sets the duration to 60000 ms and the preparation delay to 0.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void streamPreparesThenPlaysPausesAndSeeks() {
        PlayerHost host = new PlayerView2(RuntimeEnvironment.getApplication());
        host.initialize();
        final boolean[] prepared = new boolean[1];
        host.setPreparedListener(mp -> prepared[0] = true);
        final int[] seeks = new int[1];
        host.setSeekCompleteListener(mp -> seeks[0]++);

        host.loadStream("http://localhost/stream/video.mp4", new HashMap());
        // Right after loadStream, and before preparation, the host does not report released.
        assertFalse(host.isReleased());
        // Preparation completes on the looper, so the prepared listener has only run after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prepared[0]);

        MediaController.MediaPlayerControl control = host.getMediaController();
        assertEquals(60000, control.getDuration());
        control.start();
        assertTrue(control.isPlaying());
        control.pause();
        assertFalse(control.isPlaying());

        // The seek finishes on the next idle: exactly one seek-complete callback, at position
        // 15000.
        control.seekTo(15000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seeks[0]);
        assertEquals(15000, control.getCurrentPosition());
    }

    @Test
    public void releaseMarksReleasedUntilInitialize() {
        PlayerHost host = new PlayerView2(RuntimeEnvironment.getApplication());
        // This host loads a stream without calling initialize first.
        host.loadStream("http://localhost/stream/video.mp4", new HashMap());
        shadowOf(Looper.getMainLooper()).idle();

        host.release(false);
        // After release(false) the control reports duration 0.
        assertEquals(0, host.getMediaController().getDuration());
        host.releaseSurface();
        // isReleased is checked only after releaseSurface has also run.
        assertTrue(host.isReleased());
        // initialize clears the released state.
        host.initialize();
        assertFalse(host.isReleased());
    }
}
