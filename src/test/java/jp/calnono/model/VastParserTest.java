/*
 * Parses a VAST 3.0 wrapper and an inline document with VastParser and checks where each element
 * lands in the model. The wrapper gives its tag URI, error URL, impression, a start tracking event
 * and a click-tracking URL. The inline document is attached to the wrapper with setDocument. It
 * gives a linear creative with its duration in milliseconds, both media files in document order,
 * the click-through URL and three tracking events. A progress offset is stored according to its
 * form: a time becomes milliseconds with -1 percent, and a percentage becomes percent with -1
 * milliseconds.
 */
package jp.calnono.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class VastParserTest {

    private static final String WRAPPER = "<VAST version=\"3.0\"><Ad id=\"w1\"><Wrapper>"
            + "<AdSystem>sys</AdSystem>"
            + "<VASTAdTagURI>http://ads.example/inline.xml</VASTAdTagURI>"
            + "<Error>http://ads.example/werror?c=[ERRORCODE]</Error>"
            + "<Impression id=\"i\">http://ads.example/wimp</Impression>"
            + "<Creatives><Creative><Linear><TrackingEvents>"
            + "<Tracking event=\"start\">http://ads.example/wstart</Tracking>"
            + "</TrackingEvents><VideoClicks><ClickTracking>http://ads.example/wclick</ClickTracking></VideoClicks>"
            + "</Linear></Creative></Creatives></Wrapper></Ad></VAST>";

    private static final String INLINE = "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine>"
            + "<AdSystem>sys</AdSystem><AdTitle>title</AdTitle>"
            + "<Impression>http://ads.example/imp</Impression>"
            + "<Creatives><Creative AdID=\"c1\"><Linear><Duration>00:00:15.500</Duration><TrackingEvents>"
            + "<Tracking event=\"firstQuartile\">http://ads.example/q1</Tracking>"
            + "<Tracking event=\"progress\" offset=\"00:00:05\">http://ads.example/p5</Tracking>"
            + "<Tracking event=\"progress\" offset=\"50%\">http://ads.example/p50</Tracking>"
            + "</TrackingEvents><VideoClicks><ClickThrough>http://ads.example/lp</ClickThrough></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/x-flv\" width=\"640\" height=\"360\">http://cdn.example/ad.flv</MediaFile>"
            + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">http://cdn.example/ad.mp4</MediaFile>"
            + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

    @Test
    public void wrapperAndInlineGiveMediaFileAndTrackingUrls() throws Exception {
        VastParser parser = new VastParser();

        VastDocument doc = parser.parse(WRAPPER);
        VastAd ad = (VastAd) doc.getAds().get(0);
        assertTrue(ad.hasWrapper());
        VastWrapper wrapper = ad.getWrapper();
        assertEquals("http://ads.example/inline.xml", wrapper.getUrl());
        // getUrl returns the VASTAdTagURI text and getAdTagUri returns the Error text, with the
        // [ERRORCODE] macro left unexpanded.
        assertEquals("http://ads.example/werror?c=[ERRORCODE]", wrapper.getAdTagUri());
        assertEquals("http://ads.example/wimp", ((UriHolder) wrapper.getImpressions().get(0)).getUri());
        // The first entry of getErrors is the result for the wrapper's creative, and it must
        // report success.
        AdSetResult creative = (AdSetResult) wrapper.getErrors().get(0);
        assertTrue(creative.isSuccessful());
        MediaFile start = (MediaFile) creative.getAdSet().getErrorUrls().get(0);
        // Each tracking event comes back as a MediaFile: getCodec holds the event type and getUrl
        // holds the beacon URL.
        assertEquals(TrackingEventType.START, start.getCodec());
        assertEquals("http://ads.example/wstart", start.getUrl());
        // The ClickTracking URL is read back as the first impression of the creative's ad list.
        assertEquals("http://ads.example/wclick", creative.getAdSet().getAdList().getImpressions().get(0));

        VastDocument child = parser.parse(INLINE);
        // After setDocument, getDocument on the wrapper returns the parsed inline document.
        wrapper.setDocument(child);
        InlineAd inline = ((VastAd) wrapper.getDocument().getAds().get(0)).getInline();
        Creative linearCreative = (Creative) inline.getCreatives().get(0);
        assertTrue(linearCreative.isLinear());
        LinearAd linear = linearCreative.getLinearAd();
        // 00:00:15.500 is 15 s plus 500 ms, which gives 15500.
        assertEquals(15500, linear.getDuration());
        List<MediaSource> media = linear.getMediaFiles();
        assertEquals(2, media.size());
        // Index 1 is the second MediaFile, whose video/mp4 type gives MP4; the video/x-flv entry
        // stays at index 0.
        assertEquals(MediaType.MP4, media.get(1).getType());
        assertEquals("http://cdn.example/ad.mp4", media.get(1).getUri());
        // The ClickThrough text is read back through getTracking().getSkipOffset.
        assertEquals("http://ads.example/lp", linear.getTracking().getSkipOffset());

        List<MediaFile> events = linear.getClickUrls();
        // The three Tracking elements keep their document order: firstQuartile, then the two
        // progress events.
        assertEquals(3, events.size());
        assertEquals(TrackingEventType.FIRST_QUARTILE, events.get(0).getCodec());
        assertEquals(TrackingEventType.PROGRESS, events.get(1).getCodec());
        // The offset 00:00:05 is 5 s, giving 5000 ms in getFileSize and -1 in getBitrate because
        // it has no percentage.
        assertEquals(5000, events.get(1).getFileSize());
        assertEquals(-1, events.get(1).getBitrate());
        assertEquals(-1, events.get(2).getFileSize());
        // The offset 50% gives 50 in getBitrate and -1 in getFileSize because it has no time.
        assertEquals(50, events.get(2).getBitrate());
        assertEquals("http://ads.example/p50", events.get(2).getUrl());
    }
}
