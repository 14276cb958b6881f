/*
 * Turns ticket XML into a StreamResult. It checks the root status and reads the text of the
 * streams/stream element as a ticket status. When that status is ERROR, it also reads the
 * following code element. Finally it builds a header map from one session cookie in the given
 * list.
 */
package jp.a.a.a.a.e.status;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.ixvito.client.sdk.common.ErrorType;
import jp.solveren.http.ApiException;
import jp.talrolor.client.lib.common.util.StringWindow;

import org.apache.http.cookie.Cookie;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <p><code>StreamResultParser</code> はXML形式のテキストから{@link StreamResult}への変換を担当します。</p>
 * 
 */
public class StreamResultParser {

	/**
	 * Reads forward from the current position to the first code start tag and returns its text.
	 * Returns null if the streams end tag or the end of the document comes first.
	 */
	private String readErrorCode(final XmlPullParser xpp) {
		try {
			int eventType;
			while (true) {
				eventType = xpp.next();
				if (eventType == XmlPullParser.END_DOCUMENT || eventType == XmlPullParser.END_TAG && "streams".equals(xpp.getName())) {
					return null;
				} else if (eventType == XmlPullParser.START_TAG && "code".equals(xpp.getName())) {
					if (xpp.next() == XmlPullParser.TEXT) {
						return xpp.getText();
					}
				}
			}
		} catch (final XmlPullParserException ex) {
			throw new ApiException(2, "", "invalid xml", ex);
		} catch (final IOException ex) {
			throw new ApiException(2, "", "invalid xml", ex);
		}
	}
	
	public StreamResult parse(Reader reader, List cookies) {
		try {
            final XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(reader);
			final StringWindow window = new StringWindow();

			StreamErrorCode code = null;
			TicketStatus status = null;
			while (true) {
				final int eventType = xpp.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getDepth() == 1) {
						if (!"ok".equals(xpp.getAttributeValue(null, "status"))) {
							throw new StreamException(ErrorType.LIVE_PLAY_FAILED);
						}
					}
					window.setAt(xpp.getDepth(), xpp.getName());
					if (window.matchesSequence(1, "streams", "stream")) {
						xpp.getAttributeValue(null, "name");
						if (xpp.next() == XmlPullParser.TEXT) {
							status = TicketStatus.fromCode(xpp.getText());
							if (status == TicketStatus.ERROR) {
								// The events read by readErrorCode are consumed, so the main loop
								// resumes after the code text.
								code = StreamErrorCode.fromCode(readErrorCode(xpp));
                                if (code == null) code = StreamErrorCode.UNKNOWN;
							}
						}
					}
				}            
			}
			// A document with no text in streams/stream is treated as a play failure.
			if (status == null) {
				throw new StreamException(ErrorType.LIVE_PLAY_FAILED);
			}
			Map headers = new HashMap();
			// Only the cookie with this name, compared ignoring case, is copied into a Cookie
			// header as name=value, and if several match the last one wins. With no match the map
			// is empty.
			for (Iterator it = cookies.iterator(); it.hasNext();) {
				final Cookie cookie = (Cookie) it.next();
				if (cookie.getName().equalsIgnoreCase("nicolive_hls_session")) {
                    headers.put("Cookie", cookie.getName() + "=" + cookie.getValue());
				}
			}
            // code stays null unless the status was ERROR.
            return new StreamResultImpl(headers, status, code);
		} catch (final XmlPullParserException ex) {
			throw new ApiException(2, "", "invalid xml", ex);
		} catch (final IOException ex) {
			throw new ApiException(2, "", "invalid xml", ex);
		}
	}
}
