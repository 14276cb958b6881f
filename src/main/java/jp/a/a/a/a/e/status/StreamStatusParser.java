/*
 * Parses a stream status XML document into a StreamInfo, returned as a StreamStatus. Each call
 * creates a new pull parser and reads the whole reader. The root element's status attribute
 * decides between an error and a normal result, and its time attribute supplies the timestamp.
 * Known child elements fill in the counts, restriction flag and tickets from the text right after
 * their start tags. XML and IO failures become ApiException code 2.
 */
package jp.a.a.a.a.e.status;

import java.io.IOException;
import java.io.Reader;
import java.sql.Date;

import jp.solveren.http.ApiException;
import jp.b.a.time.Timestamp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StreamStatusParser {
  
  public StreamStatus parse(Reader reader) {
    try {
      XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(reader);

      StreamInfo streamInfo = new StreamInfo();
      
      while (true) {
        int type = parser.next();
        if (type == XmlPullParser.END_DOCUMENT) {
          break;
        }

        switch (type) {
        case XmlPullParser.START_TAG:

          // Depth 1 is the root element, the only place where status and time are read.
          if (parser.getDepth() == 1) {
            // Any status other than "ok", including a missing attribute, hands the parser to
            // ErrorResponse.parse, and the result is thrown, so no StreamInfo is returned.
            if (!"ok".equals(parser.getAttributeValue(null, "status"))) {
              ErrorResponse errorResult = ErrorResponse.parse(parser);
              throw errorResult;
            }
            String timestampPosition = parser.getAttributeValue(null, "time");
            // The attribute is in seconds and is scaled to milliseconds, e.g. "1000" becomes
            // 1000000 ms; a missing or non-numeric value throws NumberFormatException, which the
            // catches below do not convert.
            streamInfo.setTimestamp(Timestamp.ofDate(new Date(Long.parseLong(timestampPosition) * 1000L)));
          }

          // Each field is set only when the very next event is text, so an empty element leaves
          // that field unset, and non-numeric counts throw NumberFormatException.
          if ("watchCount".equals(parser.getName())) {
            if (parser.next() == XmlPullParser.TEXT) {
              streamInfo.setWatchCount(Integer.parseInt(parser.getText()));
            }
          } else if ("commentCount".equals(parser.getName())) {
            if (parser.next() == XmlPullParser.TEXT) {
              streamInfo.setCommentCount(Integer.parseInt(parser.getText()));
            }
            
          } else if ("freeSlotNum".equals(parser.getName())) {
            if (parser.next() == XmlPullParser.TEXT) {
              streamInfo.setFreeSlotNum(Integer.parseInt(parser.getText()));
            }
            
          } else if ("is_restrict".equals(parser.getName())) {
            if (parser.next() == XmlPullParser.TEXT) {
              // Only the exact text "1" counts as restricted; "true" or "0" give false.
              streamInfo.setRestricted("1".equals(parser.getText()));
            }
            
          } else if ("ticket".equals(parser.getName())) {
            if (parser.next() == XmlPullParser.TEXT) {
              streamInfo.setTicket(parser.getText());
            }
            
          } else if ("hls_server_ticket".equals(parser.getName())){
            if(parser.next() == XmlPullParser.TEXT){
              streamInfo.setHlsServerTicket(parser.getText());
            }
          }
          // Events other than start tags pass through without effect.
          break;
        }
      }
      
      return streamInfo ;

    } catch (XmlPullParserException e) {
      throw new ApiException(2, "", "invalid xml", e);
    } catch (IOException e) {
      throw new ApiException(2, "", "invalid xml", e);
    }
  }

}
