/*
 * Reads a stream sync XML reply with a pull parser, recording tag names by depth so it can
 * recognise a stream element under streams. It takes that element's vpos attribute; a later match
 * overwrites an earlier one, and a reply with none yields 0. XML and I/O errors become
 * ApiException.
 */
package jp.a.a.a.a.e.status;

import java.io.IOException;
import java.io.StringReader;

import jp.solveren.http.ApiException;
import jp.talrolor.client.lib.common.util.Logger;
import jp.talrolor.client.lib.common.util.StringWindow;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 〈録画ステータス〉形式のレスポンスをオブジェクト形式に変換します。
 */
public class StreamSyncParser {

    /**
     * {@code reader} から録画ステータスを read し、オブジェクト形式に変換します。
     *
     * @param reader 録画ステータス
     * @return オブジェクト形式の録画ステータス
     */
    public StreamSync parse(StringReader reader) {
        // Stays 0 when no matching element appears in the reply.
        long vpos = 0L;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(reader);

            StringWindow stringWindow = new StringWindow();

            int eventType;
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // XmlPullParser reports the root start tag at depth 1, so the window holds
                    // each name at its nesting level, e.g. streams at 1 and stream at 2.
                    stringWindow.setAt(parser.getDepth(), parser.getName());
                    // Checked on every start tag, so any matching element, not only the first,
                    // updates vpos.
                    if (stringWindow.matchesSequence(1, "streams", "stream")) {
                        // Long.parseLong throws NumberFormatException for a missing or non-numeric
                        // vpos, and neither catch below handles it.
                        vpos = Long.parseLong(parser.getAttributeValue(null, "vpos"));
                    }
                }
            }

            Logger.info("LiveStreamSyncConverter", "vpos = " + vpos);
            return new StreamSyncImpl(vpos);
        } catch (XmlPullParserException e) {
            // XML and I/O failures both map to ApiException code 2 with the message invalid xml.
            throw new ApiException(2, "", "invalid xml", e);
        } catch (IOException e) {
            throw new ApiException(2, "", "invalid xml", e);
        }
    }

}
