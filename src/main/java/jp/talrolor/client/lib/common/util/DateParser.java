/*
 * Parses timestamps of the form yyyy-MM-dd'T'HH:mm:ssZ, with a numeric zone offset, using the
 * default time zone.
 */
package jp.talrolor.client.lib.common.util;

import java.text.ParseException;
import java.util.TimeZone;

import jp.solveren.error.TimeoutException2;
import jp.b.a.time.Timestamp;

public class DateParser {
    public static Timestamp parseDate(String date) {
      // Null or empty input fails Validate with IllegalArgumentException before any parsing.
      org.apache.commons.lang.Validate.notNull((Object) date);
      org.apache.commons.lang.Validate.notEmpty(date);
    	try {
      		return Timestamp.parse(date, "yyyy-MM-dd'T'HH:mm:ssZ", TimeZone.getDefault());
          } catch (ParseException e) {
        	  // A malformed date is rethrown as the unchecked TimeoutException2.
        	  throw new TimeoutException2(e);
    	}
    }
}
