/*
 * Parses the XML video-list reply. parseItem, the hook this class overrides from VideoListParser,
 * reads one video_info element into an ImageCard using parseVideo and parseThread. createResult
 * wraps the items in a VideoSearchResult. Each reader calls parser.next until it reaches its own
 * end tag, handles the child elements it knows and skips the rest, so an absent child leaves its
 * default: empty text, zero or false.
 */
package jp.solveren.android.boqz.video.api;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import jp.a.a.a.login.SessionInfo;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.ixvito.client.sdk.core.video.detail.ThreadInfo;
import jp.ixvito.client.sdk.core.video.detail.VideoDetail;
import jp.solveren.android.boqz.video2.ImageCard;
import jp.solveren.android.app.api.xml.VideoInfoBase;
import jp.solveren.android.app.api.xml.VideoListParser;
import jp.b.a.time.Timestamp;

import org.b.a.identity.impl.StringValue;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoInfoXmlParser extends VideoListParser {
    /**
     * Reads one video element into an ImageCard. Every local starts at a default so that a missing
     * child element is harmless.
     */
    private VideoDetail parseVideo(XmlPullParser parser) throws IOException, XmlPullParserException {
        String id = "";
        String title = "";
        long viewCount = 0L;
        long length = 0L;
        String thumbnailUrl = "";
        boolean useLargeThumbnail = false;
		boolean vitaPlayable = false;
		boolean deleted = false;
		int height = 0;
		int width = 0;
        // The end-tag test runs before next, so the loop starts on the video start tag and stops
        // at the first video end tag.
        while (!this.isEndTag(parser, "video")) {
            parser.next();

            if (this.isStartTag(parser, "id")) {
                id = this.readText(parser);
            } else if (this.isStartTag(parser, "title")) {
                title = this.readText(parser);
            } else if (this.isStartTag(parser, "thumbnail_url")) {
                thumbnailUrl = this.readText(parser);
            } else if (this.isStartTag(parser, "view_counter")) {
                // Counters go through Long.parseLong, so empty or non-numeric text throws
                // NumberFormatException out of the whole parse.
                viewCount = Long.parseLong(this.readText(parser));
            } else if (this.isStartTag(parser, "length_in_seconds")) {
                length = Long.parseLong(this.readText(parser));
            } else if (this.isStartTag(parser, "options")) {
                // The large-thumbnail choice comes from an attribute of options, not from its
                // text. large_thumbnail="1" sets the flag; any other value, or no attribute,
                // leaves it false.
                String largeThumbnailText = parser.getAttributeValue((String)null, "large_thumbnail");
                useLargeThumbnail = "1".equals(largeThumbnailText);
            }
            else if (this.isStartTag(parser, "vita_playable")) {
            	// vitaPlayable要素がエラーを表す場合はvitaPlayableを無効にする
            	String vitaPlayableText = this.readText(parser);
            	// Any text other than exactly Error counts as playable, including empty text.
            	vitaPlayable = !(vitaPlayableText.equals("Error"));
            }
            else if(this.isStartTag(parser, "height")) {
            	// heightが空の場合はデフォルト値のままにする
            	String heightText = this.readText(parser);
            	if (!heightText.isEmpty()) {
            		// Non-empty text that is not numeric still throws NumberFormatException.
            		height = Integer.parseInt(heightText);
            	}
            }
            else if(this.isStartTag(parser, "width")) {
            	// widthが空の場合はデフォルト値のままにする
            	String widthText = this.readText(parser);
            	if (!widthText.isEmpty()) {
            		width = Integer.parseInt(widthText);
            	}
            }
            else if(this.isStartTag(parser, "deleted")) {
            	String deletedText = this.readText(parser);
            	// Only the exact text 0 means not deleted. Text such as 1, empty text or anything
            	// else sets deleted.
            	deleted = !(deletedText.equals("0"));
            }
        }

        ImageCard video = new ImageCard(StringValue.of(id));
        // The card reads the title through getApiKey, the field VideoDetailParser fills with title.
        video.setTitle(title);
        video.setViewCount(viewCount);
        video.setLength(length);
        if (useLargeThumbnail) {
            // With the flag set, .L is appended to the URL, so thumb/123 becomes thumb/123.L.
            video.setThumbnailUrl(thumbnailUrl + ".L");
        } else {
            video.setThumbnailUrl(thumbnailUrl);
        }

        //ダミー
        video.setRegisteredAt((Timestamp) null);
        // The XML supplies no registration or first-retrieve time, so both are left null.
        video.setFirstRetrieve((Timestamp) null);
        video.setVitaPlayable(vitaPlayable);
        video.setDeleted(deleted);
        video.setHeight(height);
        video.setWidth(width);
        
        return video;
    }

    /**
     * Reads one thread element into a ThreadInfo that holds the thread id and its comment count.
     * Absent values stay zero.
     */
    private ThreadInfo parseThread(XmlPullParser parser) throws IOException, XmlPullParserException {
        long id = 0L;
        long commentCount = 0L;

        while (!this.isEndTag(parser, "thread")) {
            parser.next();

            if (this.isStartTag(parser, "id")) {
                // This id cannot be confused with the video id, because parseVideo has already
                // consumed everything up to the video end tag.
                id = Long.parseLong(this.readText(parser));
            } else if (this.isStartTag(parser, "num_res")) {
                commentCount = Long.parseLong(this.readText(parser));
            }
        }

        ThreadInfo thread = new ThreadInfo(org.b.a.identity.impl.LongValue.of(Long.valueOf(id)));

        thread.setCommentCount(Long.valueOf(commentCount));
        return thread;
    }

    @Override
    protected SessionInfo parseItem(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Each list item is the ImageCard that parseVideoInfo builds.
        return this.parseVideoInfo(parser);
    }

    @Override
    protected VideoInfoBase createResult(Date publishedKey, Date expiredKey, String queryName, String sortName, int matchesKey, List videos) {
        return this.createVideoInfo(publishedKey, expiredKey, queryName, sortName, matchesKey, videos);
    }

    /**
     * Collects the video and thread children of one video_info element and attaches the thread to
     * the video card. A missing thread attaches null. With no video child, video stays null and
     * the setThread call throws NullPointerException.
     */
    protected ThreadData parseVideoInfo(XmlPullParser parser) throws IOException, XmlPullParserException {
        VideoDetail video = null;
        ThreadInfo thread = null;

        while (!this.isEndTag(parser, "video_info")) {
            parser.next();

            if (this.isStartTag(parser, "video")) {
                video = this.parseVideo(parser);
            } else if (this.isStartTag(parser, "thread")) {
                thread = this.parseThread(parser);
            }
        }

        ((ImageCard) video).setThread(thread);
        return video;
    }

    /**
     * Every list is created here, so callers receive a VideoSearchResult; SelectedVideoApi casts
     * to that type.
     */
    protected VideoSearchResult createVideoInfo(Date publishedKey, Date expiredKey, String queryName, String sortName, int matchesKey, List videos) {
        return new VideoSearchResult(publishedKey, expiredKey, queryName, sortName, matchesKey, videos);
    }
}
