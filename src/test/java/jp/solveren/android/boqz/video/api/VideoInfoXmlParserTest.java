/*
 * Parses an XML video response with VideoInfoXmlParser into a VideoSearchResult, then filters it
 * with VideoListUtil.removeUnavailable. Of three items, sm2 is marked deleted and sm3 has a
 * playable value of "Error", so only sm1 should remain, keeping its 640 by 360 size.
 */
package jp.solveren.android.boqz.video.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.List;

import jp.solveren.android.boqz.video2.ImageCard;
import jp.solveren.android.boqz.video2.VideoListUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoInfoXmlParserTest {

    /**
     * One video_info block: id, deleted flag and playable value vary, and every other field is
     * fixed, including width 640 and height 360.
     */
    private static String item(String id, int deleted, String playable) {
        return "<video_info><video><id>" + id + "</id><title>t " + id + "</title>"
                + "<thumbnail_url>http://img/" + id + "</thumbnail_url><view_counter>12</view_counter>"
                + "<length_in_seconds>90</length_in_seconds><options large_thumbnail=\"1\"/>"
                + "<vita_playable>" + playable + "</vita_playable><height>360</height><width>640</width>"
                + "<deleted>" + deleted + "</deleted></video>"
                + "<thread><id>100</id><num_res>5</num_res></thread></video_info>";
    }

    @Test
    public void selectedVideosAreParsedAndUnplayableOnesDropped() {
        VideoSearchResult result = (VideoSearchResult) new VideoInfoXmlParser().parse(
                "<nicovideo_video_response status=\"ok\"><total_count>3</total_count>"
                + "<list_title>pick</list_title>" + item("sm1", 0, "OK") + item("sm2", 1, "OK") + item("sm3", 0, "Error")
                + "</nicovideo_video_response>");

        List items = VideoListUtil.removeUnavailable(result.getItems());

        // The total count comes from total_count (3), not from how many items survive the filter.
        assertEquals(3, result.getTotalCount());
        assertEquals("pick", result.getTitle());
        // Both sm2 (deleted 1) and sm3 (playable "Error") are removed.
        assertEquals(1, items.size());
        ImageCard card = (ImageCard) items.get(0);
        assertEquals("sm1", card.value().getValue());
        // The card takes its image size from the item's width and height elements.
        assertEquals(640, card.getImageWidth());
        assertEquals(360, card.getImageHeight());
    }
}
