/*
 * Pull-parses a video list XML string into a result built by the subclass's createResult. It walks
 * the document from start to end and checks the root element's status attribute. Along the way it
 * collects each video_info element through the subclass's parseItem and picks up the count, title,
 * description and two timestamps. Checked parser, I/O and date errors become unchecked exceptions,
 * with I/O errors reported as connection failures.
 */
package jp.solveren.android.app.api.xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.solveren.http.ApiException;
import jp.solveren.error.ConnectionException;
import jp.talrolor.client.lib.common.util.WrappedException;
import jp.a.a.a.login.SessionInfo;
import jp.solveren.android.boqz.config.XmlParserBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class VideoListParser extends XmlParserBase {
    /**
     * Receives whatever was found. Elements absent from the XML arrive as null dates, empty
     * strings, a count of 0 or an empty list.
     */
    protected abstract VideoInfoBase createResult(Date startTime, Date updateTime, String listDescription, String listTitle, int totalVideoCount, List videoList);

    protected abstract SessionInfo parseItem(XmlPullParser parser) throws IOException, ParseException, XmlPullParserException;

    public VideoInfoBase parse(String data) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(data));
            Date startTime = null;
            Date updateTime = null;
            String description = "";
            String title = "";
            int totalCount = 0;
            ArrayList list = new ArrayList();
            // Timestamps are read in year-month-day hour:minute:second form. One that cannot be
            // parsed throws ParseException and fails the whole parse as a WrappedException.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    // The result is built only when the document ends, so every element has been
                    // seen before createResult runs.
                    return createResult(startTime, updateTime, description, title, totalCount, list);
                } else if (event == XmlPullParser.START_TAG && parser.getDepth() == 1) {
                    // Only the root element, at depth 1, is checked. Any status other than ok
                    // aborts parsing with an ApiException carrying code 200 and that status.
                    String status = parser.getAttributeValue(null, "status");
                    if (!status.equals("ok")) {
                        throw new ApiException(200, status, "");
                    }
                }
                if (isStartTag(parser, "video_info")) {
                    // Items are appended in document order, so the list keeps the order of the
                    // video_info elements.
                    list.add(parseItem(parser));
                } else if (isStartTag(parser, "total_count")) {
                    // A non-numeric total_count throws NumberFormatException, which none of the
                    // catch clauses handle, so it leaves this method unwrapped.
                    totalCount = Integer.parseInt(readText(parser));
                } else if (isStartTag(parser, "list_title")) {
                    title = readText(parser);
                } else if (isStartTag(parser, "list_description")) {
                    description = readText(parser);
                } else if (isStartTag(parser, "start_time")) {
                    startTime = format.parse(readText(parser));
                } else if (isStartTag(parser, "update_time")) {
                    updateTime = format.parse(readText(parser));
                }
            }
        } catch (XmlPullParserException e) {
            throw new WrappedException(e);
        } catch (IOException e) {
            // I/O failures become ConnectionException rather than WrappedException, so callers can
            // tell connection trouble apart from malformed content.
            throw new ConnectionException(e);
        } catch (ParseException e) {
            throw new WrappedException(e);
        }
    }
}
