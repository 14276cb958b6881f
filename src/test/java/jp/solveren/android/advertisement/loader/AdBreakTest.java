/*
 * Exercises AdScheduler, VastAdParser, StreamSelector and VastPlayer together for pre-roll and
 * mid-roll slots. Slots are built inline. A pre-roll slot is reported as due, is handed out by
 * requestLoad, is loaded once VastAdParser content for it arrives, plays once and is cleared by
 * markCompleted with its id. Mid-roll slots are due by their timing. The third argument and the
 * boolean flag of setAds decide which slots remain.
 */
package jp.solveren.android.advertisement.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.a.a.a.login.advert.task.AdFilter;
import jp.a.a.a.login.advert.task.AdPosition;
import jp.a.a.a.login.advert.task.AdResult;
import jp.a.a.a.login.advert.task.AdSlot;
import jp.a.a.a.login.advert.task.AdTrackers;
import jp.calnono.model.VastDocument;
import jp.calnono.model.VastParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdBreakTest {

    private static final String INLINE = "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine>"
            + "<AdSystem>sys</AdSystem><AdTitle>title</AdTitle>"
            + "<Impression>http://ads.example/imp</Impression>"
            + "<Creatives><Creative><Linear><Duration>00:00:15</Duration><TrackingEvents>"
            + "<Tracking event=\"firstQuartile\">http://ads.example/q1</Tracking>"
            + "<Tracking event=\"progress\" offset=\"00:00:05\">http://ads.example/p5</Tracking>"
            + "<Tracking event=\"progress\" offset=\"50%\">http://ads.example/p50</Tracking>"
            + "</TrackingEvents><VideoClicks><ClickThrough>http://ads.example/lp</ClickThrough></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/x-flv\" width=\"640\" height=\"360\">http://cdn.example/ad.flv</MediaFile>"
            + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">http://cdn.example/ad.mp4</MediaFile>"
            + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

    /**
     * The id comes back from getStartTime and the timing from getTimeout, so tests pass the id to
     * markCompleted and compare it against requestLoad.
     */
    private static AdSlot slot(final long id, final AdPosition position, final long timing, final int index) {
        return new AdSlot() {
            public long getStartTime() { return id; }
            public int getIndex() { return index; }
            public AdPosition getPosition() { return position; }
            public AdFilter getMacros() { return null; }
            public long getTimeout() { return timing; }
        };
    }

    /**
     * The three lists come back through getErrorUrls, getImpressionUrls and getTrackingUrls, in
     * the order pre, mid and post.
     */
    private static AdTrackers trackers(final List pre, final List mid, final List post) {
        return new AdTrackers() {
            public List getErrorUrls() { return pre; }
            public List getImpressionUrls() { return mid; }
            public List getTrackingUrls() { return post; }
        };
    }

    @Test
    public void preRollSlotPlaysTheMp4OfItsVastAnswer() throws Exception {
        final AdSlot pre = slot(1, AdPosition.PRE_ROLL, 0, 0);
        AdScheduler scheduler = new AdScheduler();
        // The flag is false and no extra slot is given, so only the pre-roll slot is scheduled.
        scheduler.setAds(trackers(Arrays.asList(pre), Collections.emptyList(), Collections.emptyList()), false, null);

        assertTrue(scheduler.hasAd(AdPosition.PRE_ROLL, 0));
        assertSame(pre, scheduler.requestLoad(AdPosition.PRE_ROLL, 0));
        // requestLoad hands out the same slot object, but nothing counts as loaded until
        // onContentLoaded.
        assertFalse(scheduler.hasLoadedAd(AdPosition.PRE_ROLL, 0));

        final VastDocument doc = new VastParser().parse(INLINE);
        // The VAST document is paired with the slot that requested it, so the scheduler can match
        // the content to slot 1.
        AdContent content = VastAdParser.parse(new AdResult() {
            public AdSlot getRequest() { return pre; }
            public VastDocument getDocument() { return doc; }
        });
        scheduler.onContentLoaded(content);

        AdContent playing = scheduler.playAd(AdPosition.PRE_ROLL, 0);
        assertSame(content, playing);
        // From the progress URLs, findMp4Stream picks the mp4 media file rather than the flv one.
        assertEquals("http://cdn.example/ad.mp4", StreamSelector.findMp4Stream(playing.getProgressUrls()).getUri());
        // A second playAd returns null, so loaded content plays only once.
        assertNull(scheduler.playAd(AdPosition.PRE_ROLL, 0));

        // 1 is the id given to slot() for the pre-roll, and after it the slot is no longer
        // pending.
        scheduler.markCompleted(1);
        assertFalse(scheduler.hasPendingAd(AdPosition.PRE_ROLL, 0));

        // Progress beacons fire once, when the playback window crosses their offset.
        VastPlayer player = new VastPlayer(null, null);
        // Arguments are content, a duration of 15000 and a window start and end. The window 4000
        // to 5000 reaches the 5 s offset, giving one event. The window 5000 to 6000 starts on that
        // offset and gives none, so a window counts its end but not its start. The window 7000 to
        // 8000 crosses 7500, which is 50% of 15000, giving one event.
        assertEquals(1, player.filterProgressEvents(content, 15000, 4000, 5000).size());
        assertEquals(0, player.filterProgressEvents(content, 15000, 5000, 6000).size());
        assertEquals(1, player.filterProgressEvents(content, 15000, 7000, 8000).size());
    }

    @Test
    public void midRollsAreDueByTimingAndThresholdCancelsEarlierSlots() {
        AdScheduler scheduler = new AdScheduler();
        List mid = Arrays.asList(slot(2, AdPosition.MID_ROLL, 30000, 0), slot(3, AdPosition.MID_ROLL, 60000, 1));
        scheduler.setAds(trackers(Collections.emptyList(), mid, Collections.emptyList()), false,
                slot(9, AdPosition.MID_ROLL, 30000, 0));

        // At 40000 nothing is due, although slot 2's timing of 30000 has passed and the extra slot
        // also has timing 30000. At 60000, slot 3 with timing 60000 is due.
        assertFalse(scheduler.hasAd(AdPosition.MID_ROLL, 40000));
        assertTrue(scheduler.hasAd(AdPosition.MID_ROLL, 60000));
        // The id passed to slot() comes back as getStartTime, so 3 names the 60000 slot.
        assertEquals(3, scheduler.requestLoad(AdPosition.MID_ROLL, 60000).getStartTime());

        // With the flag true and no extra slot, nothing is due even at 60000.
        scheduler.setAds(trackers(Collections.emptyList(), mid, Collections.emptyList()), true, null);
        assertFalse(scheduler.hasAd(AdPosition.MID_ROLL, 60000));
    }
}
