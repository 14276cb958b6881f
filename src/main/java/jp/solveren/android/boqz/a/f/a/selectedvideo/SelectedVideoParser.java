/*
 * Turns selected-video XML into a SelectedVideoList by filling the hooks it overrides from
 * VideoListParser. parseItem reads one video_info element through parseVideoInfo, which finds its
 * video child and hands it to parseVideo to build a ProgramModel. createResult wraps the header
 * fields and parsed items in a SelectedVideoList through createVideoList.
 */
package jp.solveren.android.boqz.a.f.a.selectedvideo;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.b.a.time.Timestamp;
import jp.solveren.android.app.api.xml.VideoInfoBase;
import jp.solveren.android.app.api.xml.VideoListParser;
import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.a.chat.CommunityType;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.almenex.live.sdk.core.chat.program.ProgramModel;
import jp.a.a.a.login.advert.Advertisement;

import org.b.a.identity.impl.StringValue;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SelectedVideoParser extends VideoListParser {
    /**
     * Expects the parser to sit on a video start tag. It reads children until the matching end
     * tag, and any element not named here is stepped over. Fields that never appear keep their
     * defaults: empty strings, zero counts, false flags, null times and provider type CHANNEL.
     */
    private ProgramModel parseVideo(XmlPullParser parser) throws IOException, ParseException, XmlPullParserException {
        String title = "";
        String id = "";
        CommunityType providerType = CommunityType.CHANNEL;
        // No time zone is set, so times are read in the device's default zone. Text in any other
        // layout throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String thumbnailUrl = "";
        String pictureUrl = "";
        int viewCounter = 0;
        int commentCount = 0;
        boolean hideScoreComment = false;
        boolean hideScoreOnline = false;
        Timestamp openTime = null;
        Timestamp startTime = null;
        Timestamp endTime = null;

        // The end-tag check runs before each advance, so the loop stops on the closing video tag
        // itself. Each recognised start tag is consumed with readText.
        while (!isEndTag(parser, "video")) {
            parser.next();
            if (isStartTag(parser, "id")) {
                id = readText(parser);
            } else if (isStartTag(parser, "title")) {
                title = readText(parser);
            } else if (isStartTag(parser, "_thumbnail_url")) {
                thumbnailUrl = readText(parser);

            } else if (isStartTag(parser, "_picture_url")) {
                pictureUrl = readText(parser);

            } else if (isStartTag(parser, "view_counter")) {
                // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
                // that exception is not caught here.
                viewCounter = Integer.parseInt(readText(parser));
            } else if (isStartTag(parser, "comment_count")) {
                commentCount = Integer.parseInt(readText(parser));
            } else if (isStartTag(parser, "hidescore_comment")) {
                // Only the exact text "1" gives true; "0", "true" or an empty element all give
                // false.
                hideScoreComment = readText(parser).equals("1");
            } else if (isStartTag(parser, "hidescore_online")) {
                hideScoreOnline = readText(parser).equals("1");
            } else if (isStartTag(parser, "open_time")) {
                openTime = Timestamp.ofDate(format.parse(readText(parser)));
            } else if (isStartTag(parser, "start_time")) {
                startTime = Timestamp.ofDate(format.parse(readText(parser)));
            } else if (isStartTag(parser, "end_time")) {
                endTime = Timestamp.ofDate(format.parse(readText(parser)));
            } else if (isStartTag(parser, "provider_type")) {
                providerType = CommunityType.fromCode(readText(parser));
            }
        }

        // id is still "" here if no id element appeared.
        ProgramModel model = new ProgramModel(StringValue.of(id));
        model.setTitle(title);
        model.setHiddenCommentCount(hideScoreComment);
        model.setHiddenViewCount(hideScoreOnline);
        // the picture URL takes precedence over the thumbnail URL when present
        if (!pictureUrl.equals("")) {
            model.setThumbnailUrl(pictureUrl);
        } else {
            model.setThumbnailUrl(thumbnailUrl);
        }
        model.setViewCount(viewCounter);
        model.setCommentCount(commentCount);
        model.setOpenTime(openTime);
        model.setProviderType(providerType);
        model.setStartTime(startTime);
        model.setEndTime(endTime);
        return model;
    }
    
    @Override
    protected SessionInfo parseItem(XmlPullParser parser) throws IOException, ParseException, XmlPullParserException {
        return parseVideoInfo(parser);
    }

    @Override
    protected VideoInfoBase createResult(Date searchDate, Date publishDate, String title, String shortTitle, int availableHour, List items) {
        return createVideoList(searchDate, publishDate, title, shortTitle, availableHour, items);
    }

    /**
     * Scans up to the closing video_info tag. If there are several video children, the last one
     * wins. With no video child, model stays null and the call below throws NullPointerException.
     */
    protected ProgramInfo parseVideoInfo(XmlPullParser parser) throws IOException, ParseException, XmlPullParserException {
        ProgramModel model = null;
        while (!isEndTag(parser, "video_info")) {
            parser.next();
            if (isStartTag(parser, "video")) {
                model = parseVideo(parser);
            }
        }
        model.setAdvertisementContext((Advertisement) null);
        return model;
    }

    protected SelectedVideoList createVideoList(Date searchDate, Date publishDate, String title, String shortTitle, int availableHour, List items) {
        return new SelectedVideoList(searchDate, publishDate, title, shortTitle, availableHour, items);
    }
}
