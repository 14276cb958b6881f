/*
 * Gives XmlPullParser subclasses small helpers: the tag checks test the current event without
 * moving the parser, while readText advances it by one event.
 */
package jp.solveren.android.boqz.config;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlParserBase {
    protected boolean isStartTag(final XmlPullParser xmlPullParser, final String tagName) throws XmlPullParserException {
        return xmlPullParser.getEventType() == XmlPullParser.START_TAG && tagName.equals(xmlPullParser.getName());
    }

    protected boolean isEndTag(final XmlPullParser xmlPullParser, final String tagName) throws XmlPullParserException {
        return xmlPullParser.getEventType() == XmlPullParser.END_TAG && tagName.equals(xmlPullParser.getName());
    }

    /**
     * Consumes one event even when it is not TEXT, so on an empty element it consumes the end tag
     * and returns "".
     */
    protected String readText(final XmlPullParser pullParser) throws IOException, XmlPullParserException {
        final int type = pullParser.next();
        return type == XmlPullParser.TEXT ? pullParser.getText() : "";
    }
}
