/*
 * Checks which deep-link URIs UriParser turns into a PlayTarget: web watch pages, short links and
 * the custom nico scheme give a Video or Live target with its id, and other hosts, paths or
 * schemes give null. In these cases ids starting with lv come back as Live and ids starting with
 * sm as Video.
 */
package jp.solveren.android.boqz.app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriParserTest {

    /**
     * android.net.Uri needs Robolectric's Android classes, which is why this parser test uses the
     * Robolectric runner.
     */
    private PlayTarget parse(String uri) {
        return new UriParser().parse(Uri.parse(uri));
    }

    @Test
    public void deepLinkFormsGiveVideoOrLiveTargets() {
        PlayTarget video = parse("http://www.solveren.jp/watch/sm9?from=30");
        assertEquals("sm9", video.getId());
        assertEquals(ContentType.Video, video.getType());
        // The from=30 parameter comes back with a leading ampersand, ready to be appended to
        // another query string.
        assertEquals("&from=30", video.getQuery());

        assertEquals(ContentType.Live, parse("http://live.solveren.jp/watch/lv100").getType());
        assertEquals(ContentType.Live, parse("http://nico.ms/lv100").getType());
        assertEquals(ContentType.Video, parse("http://nico.ms/sm9").getType());
        assertEquals(ContentType.Live, parse("nico://watch/lv100").getType());
        assertEquals("co1", parse("nico://live/co1").getId());
    }

    @Test
    public void unknownHostsAndSchemesGiveNoTarget() {
        assertNull(parse("http://example.com/top"));
        assertNull(parse("nico://mylist/1"));
        // The same host and path over https gives null, so the parser matches the scheme as well
        // as the host.
        assertNull(parse("https://www.solveren.jp/watch/sm9"));
    }
}
