/*
 * Turns a server error reply, read from an XML pull parser, into an exception that carries a
 * ServerErrorCode and a play ErrorType. parse reads events from the parser's current position
 * until the closing "error" tag or the end of the document, and keeps the text of the "code"
 * element. The constructor turns that string into a ServerErrorCode with fromCode, then maps it to
 * an ErrorType through toPlayErrorType. Pull-parser and IO failures during parse are both rethrown
 * as ApiException with code 2.
 */
package jp.a.a.a.a.e.status;

import java.io.IOException;

import jp.ixvito.client.sdk.common.AppException;
import jp.ixvito.client.sdk.common.ErrorType;
import jp.solveren.http.ApiException;
import jp.talrolor.client.lib.common.util.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 番組情報取得時のサーバーエラー応答
 */
public class ErrorResponse2 extends AppException {
  private static final String TAG = ErrorResponse2.class.getSimpleName();

  private final ServerErrorCode errorCode;
  private final ErrorType playErrorType;

  /**
   * The raw code string goes to AppException, while the derived fields are worked out from it in
   * order: the parsed enum first, because toPlayErrorType needs it.
   */
  public ErrorResponse2(String errorCode) {
    super(errorCode);
    this.errorCode = ServerErrorCode.fromCode(errorCode);
    this.playErrorType = toPlayErrorType(this.errorCode);
  }

  public static ErrorResponse2 parse(XmlPullParser parser) {
    try {
      // If no "code" element with text appears before the loop ends, the constructor receives this
      // initial value.
      String code = "";

      while (true) {
        int type = parser.next();
        if (type == XmlPullParser.END_DOCUMENT) {
          break;
        }

        // Stopping at the closing "error" tag leaves the caller's parser just past the error
        // element instead of reading the rest of the document.
        if (type == XmlPullParser.END_TAG && "error".equals(parser.getName())) {
          break;
        }

        if (type == XmlPullParser.START_TAG && "code".equals(parser.getName())) {
          // Only the event directly after the start tag is checked, so an empty code element
          // leaves the value unchanged, and a later code element overwrites an earlier one.
          if (parser.next() == XmlPullParser.TEXT) {
            code = parser.getText();
          }
        }
      }

      return new ErrorResponse2(code);
    } catch (XmlPullParserException e) {
      throw new ApiException(2, "", "invalid xml", e);
    } catch (IOException e) {
      throw new ApiException(2, "", "invalid xml", e);
    }
  }

  /**
   * エラーコードに対応する再生エラー種別を取得します。
   *
   * @param code エラーコード
   * @return エラー種別
   */
  private ErrorType toPlayErrorType(ServerErrorCode code) {
    // A null code is rejected here with the commons-lang IllegalArgumentException, which then
    // escapes from the constructor.
    org.apache.commons.lang.Validate.notNull(code);

    // This default is what every code not matched by a case below ends up with, and several cases
    // also set it explicitly.
    ErrorType errorType = ErrorType.LIVE_UNAVAILABLE;

    
    switch (code) {
      case FULL:
      case TIMESHIFTFULL:
      case USERLIVESLOTFULL:
      case BUSY:
      case BLOCK_NEWCOMER:
        errorType = ErrorType.LIVE_BUSY;
        break;
        
      case NOTLOGIN:
        errorType = ErrorType.SERVER_NO_LOGIN;
        break;

      case NOAUTH:
        errorType = ErrorType.LIVE_NEED_CHARGE;
        break;

      case CLOSED:
        errorType = ErrorType.LIVE_OFF_AIR;
        break;
        
      case COMINGSOON:
        errorType = ErrorType.LIVE_COMINGSOON;
        break;
        
      case INVALID_LV:
        errorType = ErrorType.LIVE_PLAY_FAILED;
        break;

      case PREMIUM_ONLY:
        errorType = ErrorType.LIVE_PREMIUM_ONLY;
        break;
        
      case REQUIRE_COMMUNITY_MEMBER:
      case USERTIMESHIFT:
        errorType = ErrorType.LIVE_MEMBER_ONLY;
        break;
        
      case NOTFOUND:
        errorType = ErrorType.LIVE_NOT_FOUND;
        break;
  
      case DELETEDBYVISOR:
      case DELETEDBYUSER:
      case VIOLATED:
        errorType = ErrorType.LIVE_UNAVAILABLE;
        break;
        
      case TIMESHIFT_TICKET_EXHAUST:
      case TIMESHIFT_TICKET_EXPIRE:
      case TSARCHIVE:
      case TSARCHIVE_EXPIRE:
        errorType = ErrorType.LIVE_UNAVAILABLE;
        break;
        
      case SELECTED_COUNTRY_ONLY:
      case FOREIGN_ONLY:
        errorType = ErrorType.LIVE_UNAVAILABLE;
        break;

      case REQUIRE_ACCEPT_PRINT_TIMESHIFT_TICKET:
      case WATCH_BLOCKING:
      case WATCH_SLOT_SEGMENT_LIMITED:
        errorType = ErrorType.LIVE_UNAVAILABLE;
        break;
  
      case REQUIRER18ACCEPT:
        errorType = ErrorType.LIVE_UNAVAILABLE;
        break;

      case UNKNOWN:
      case UNKNOWN_ERROR:
      case PLAYER_STATUS_INDECRYPTABLE:
        errorType = ErrorType.LIVE_UNAVAILABLE;
        break;

      // An enum value with no case only logs a warning and keeps LIVE_UNAVAILABLE; for example, a
      // newly added code would map there until it gets its own case.
      default:
        Logger.warn(TAG, String.format("no supported errorCode=%s", code.getCode()));
        break;
    }

    Logger.info(TAG, String.format("ErroType=%s", errorType.toString()));
    return errorType;
  }

  /**
   * エラーコードを取得します。
   *
   * @return エラーコード
   */
  public ServerErrorCode getErrorCode() {
    return errorCode;
  }

}
