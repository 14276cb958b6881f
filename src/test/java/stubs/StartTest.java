/*
 * Feeds three command lines to Start.session and captures what it prints in UTF-8. The output is
 * split at each prompt, so steps[0] holds the output before the first command and steps[n] the
 * output after command n. The test checks which fragment is in front after each step, and that
 * returning with BACK calls notify.returnFromPlayer().
 */
package stubs;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's start as the README command runs it: MainActivity with the stand-ins, driven by commands. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StartTest {

    @Test
    public void menuLinksOpenThePlayerAndTheUnavailablePage() throws Exception {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        Start.session(new BufferedReader(new StringReader(
                "open boqz://video/sm9\nBACK\nopen http://tv.solveren.jp/unavailable.html\n")),
                new PrintStream(screen, true, "UTF-8"));
        // For example, steps[2] is the output after BACK, which must show BrowserFragment in front
        // again.
        String[] steps = screen.toString("UTF-8").split("\n> ");

        assertTrue(steps[0], steps[0].contains("front: BrowserFragment"));
        assertTrue(steps[1], steps[1].contains("front: VideoPlayerFragment"));
        assertTrue(steps[2], steps[2].contains("front: BrowserFragment") && steps[2].contains("notify.returnFromPlayer()"));
        assertTrue(steps[3], steps[3].contains("page http://tv.solveren.jp/unavailable.html"));
    }
}
