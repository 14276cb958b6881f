/*
 * Represents a live-viewing error read from an XML error element. parse pulls code, description
 * and reject out of the stream. The constructor converts the code to a StreamErrorCode2 and then
 * to an ErrorType. Parsing stops at the closing error tag or at the end of the document, so the
 * parser should be positioned inside the error element or just before it.
 */
package jp.a.a.a.a.e.status;

import java.io.IOException;

import jp.ixvito.client.sdk.common.AppException;
import jp.ixvito.client.sdk.common.ErrorType;
import jp.solveren.http.ApiException;
import jp.talrolor.client.lib.common.util.Logger;

import org.apache.commons.lang.Validate;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * ライブ視聴で発生する可能性のあるエラーです。
 */
public class ErrorResponse extends AppException {

  private static final String TAG = ErrorResponse.class.getSimpleName();

  private final ErrorType errorType;
  private final StreamErrorCode2 errorCode;
  private final String description;
  private final boolean reject;

  public ErrorResponse(String errorCode, String description, boolean reject) {
    super(errorCode);
    // The order matters: toErrorType receives the converted code, so errorType is assigned last.
    this.errorCode = StreamErrorCode2.fromCode(errorCode);
    this.description = description;
    this.reject = reject;
    this.errorType = toErrorType(this.errorCode);
  }

  public static ErrorResponse parse(XmlPullParser parser) {
    try {
      // These defaults hold for any child that is absent or has no text: an empty code, an empty
      // description and reject false.
      String code = "";
      String description = "";
      boolean reject = false;

      while (true) {
        int event = parser.next();
        // Also stopping at END_DOCUMENT means an unterminated error element still yields a
        // response built from whatever was read.
        if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && "error".equals(parser.getName()))) {
          // An empty code is passed through the same conversion as any other code.
          return new ErrorResponse(code, description, reject);
        }
        // Only start tags matter; text, end tags of children and other events are skipped.
        if (event != XmlPullParser.START_TAG) {
          continue;
        }
        if ("code".equals(parser.getName())) {
          // next() moves to the child's content; an empty element such as <code/> gives END_TAG
          // instead of TEXT, so the default is kept.
          if (parser.next() == XmlPullParser.TEXT) {
            code = parser.getText();
          }
        } else if ("description".equals(parser.getName())) {
          if (parser.next() == XmlPullParser.TEXT) {
            description = parser.getText();
          }
        } else if ("reject".equals(parser.getName())) {
          if (parser.next() == XmlPullParser.TEXT) {
            // Only the exact text true sets reject; values such as True or " true" leave it false.
            reject = "true".equals(parser.getText());
          }
        }
      }
    } catch (XmlPullParserException e) {
      // XML and I/O failures both become an ApiException with code 2 and the message invalid xml.
      throw new ApiException(2, "", "invalid xml", e);
    } catch (IOException e) {
      throw new ApiException(2, "", "invalid xml", e);
    }
  }

  /**
   * エラーコード→ライブエラータイプへと変換します。
   *
   * @param errorCode 内部エラーコード
   * @return ライブエラータイプ
   */
  private ErrorType toErrorType(StreamErrorCode2 errorCode) {
    // A null code makes Validate throw IllegalArgumentException, which would fail the constructor.
    Validate.notNull(errorCode);
    ErrorType result;
    switch (errorCode) {
      case NOTFOUND_STREAM:
        // 放送ID が実在しない
        result = ErrorType.LIVE_UNAVAILABLE;
        break;
      case NOTFOUND_USERLIVESLOT:
      case NOTFOUND_TIMESHIFTSLOT:
        // 生放送/タイムシフトの予約枠が空いてない
        result = ErrorType.LIVE_BUSY;
        break;
      case NOTFOUND_SLOT:
        // 生放送の予約枠が空いてない
        result = ErrorType.LIVE_BUSY_BY_REJECT;
        break;
      case NOTLOGIN:
        // 未ログイン
        result = ErrorType.SERVER_NO_LOGIN;
        break;
      case NOTFOUND_THREAD:
        result = ErrorType.SERVER_INFO_GET_ERROR;
        break;
      case WATCH_BLOCKING:
        result = ErrorType.LIVE_MEMBER_ONLY;
        break;
      case UNKNOWN:
        result = ErrorType.LIVE_UNAVAILABLE;
        break;
      case NOTEXIST_SLOT:
        result = ErrorType.LIVE_OFF_AIR;
        break;
      // Any code not listed above is logged as a warning and treated as LIVE_UNAVAILABLE, the same
      // result as UNKNOWN and NOTFOUND_STREAM.
      default:
        Logger.warn(TAG, String.format("no supported errorCode=%s", errorCode.getCode()));
        result = ErrorType.LIVE_UNAVAILABLE;
        break;
    }
    Logger.info(TAG, String.format("ErroType=%s", result.toString()));
    return result;
  }

  public StreamErrorCode2 getErrorCode() {
    return errorCode;
  }

  /**
   * @return true if reject, otherwise false
   */
  public boolean isReject() {
    return reject;
  }

}
