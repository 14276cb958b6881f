/*
 * Creates XmlPull parsers and serializers from a new XmlPullParserFactory on each call, rethrowing
 * factory failures as unchecked WrappedException so callers need no checked exception handling.
 */
package jp.talrolor.client.lib.common.util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XmlFactory {
	public static XmlPullParser createPullParser()	{
		try {
			return XmlPullParserFactory.newInstance().newPullParser();
		} catch (XmlPullParserException e) {
			throw new WrappedException(e);
		}
	}
	
	public static XmlSerializer createSerializer() {
		try {
			return XmlPullParserFactory.newInstance().newSerializer();
		} catch (XmlPullParserException e) {
			throw new WrappedException(e);
		}
	}
}
