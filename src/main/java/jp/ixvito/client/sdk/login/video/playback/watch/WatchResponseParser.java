/*
 * Pull-parses watch-page XML into a WatchResponse in one pass, starting from status UNCLASSIFIED,
 * status code 0 and video error NONE. A depth-1 start tag with status="ok" switches status to
 * NONE. The status_message, status_code and video_error elements then set their fields from their
 * text, and a later element of the same name overwrites an earlier one. XML errors become
 * WrappedException and I/O errors ConnectionException.
 */
package jp.ixvito.client.sdk.login.video.playback.watch;

import java.io.IOException;
import java.io.StringReader;

import jp.solveren.error.ConnectionException;
import jp.talrolor.client.lib.common.util.WrappedException;

import org.apache.commons.lang.Validate;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WatchResponseParser {

    public WatchResponse parse(final String text) {
        Validate.notNull((Object) text);

        int statusCode = 0;
        ServerErrorCode status = ServerErrorCode.UNCLASSIFIED;
        VideoErrorCode videoErrorCode = VideoErrorCode.NONE;

        try {
            final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(text));

            do {
                final int event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    break;
                } else if (event == XmlPullParser.START_TAG &&
                        parser.getDepth() == 1 &&
                        "ok".equals(
                                parser.getAttributeValue(null, "status"))) {
                    // A later status_message can still replace NONE: a root with status="ok" plus
                    // status_message "busy" ends as BUSY.
                    status = ServerErrorCode.NONE;
                }

                if (event == XmlPullParser.START_TAG &&
                        "status_message".equals(parser.getName())) {
                    // next() consumes the text event itself; an empty element returns END_TAG
                    // instead and leaves the field unchanged.
                    if (parser.next() == XmlPullParser.TEXT) {
                        status = ServerErrorCode.fromValue(parser.getText());
                    }
                }

                if (event == XmlPullParser.START_TAG &&
                        "status_code".equals(parser.getName())) {
                    if (parser.next() == XmlPullParser.TEXT) {
                        // Non-numeric text raises NumberFormatException, which is not caught here.
                        statusCode = Integer.parseInt(parser.getText());
                    }
                }

                if (event == XmlPullParser.START_TAG &&
                        "video_error".equals(parser.getName())) {
                    if (parser.next() == XmlPullParser.TEXT) {
                        videoErrorCode = VideoErrorCode.fromValue(parser.getText());
                    }
                }
            } while (true);

        } catch (final XmlPullParserException e) {
            throw new WrappedException(e);
        } catch (final IOException e) {
            throw new ConnectionException(e);
        }

        return new WatchResponse(status, statusCode, videoErrorCode);
    }

}
