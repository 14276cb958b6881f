/*
 * Lists server error codes with their exact wire strings. fromCode maps a string back by exact,
 * case-sensitive match and falls back to UNKNOWN with a warning, and isBusy picks out BUSY.
 */
package jp.a.a.a.a.e.status;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * サーバーが返す可能性のあるエラーコードです。
 */
public enum ServerErrorCode {

  BLOCK_NEWCOMER("block_newcomer"),
  BUSY("busy"),
  CLOSED("closed"),
  COMINGSOON("comingsoon"),
  DELETEDBYUSER("deletedbyuser"),
  DELETEDBYVISOR("deletedbyvisor"),
  /**
   * Some wire strings use hyphens, so the text must match exactly; foreign_only would not map here
   * and would come back as UNKNOWN.
   */
  FOREIGN_ONLY("foreign-only"),
  FULL("full"),
  INVALID_LV("invalid_lv"),
  NOAUTH("noauth"),
  NOTFOUND("notfound"),
  NOTLOGIN("notlogin"),
  PREMIUM_ONLY("premium_only"),
  REQUIRER18ACCEPT("requirer18accept"),
  REQUIRE_ACCEPT_PRINT_TIMESHIFT_TICKET("require_accept_print_timeshift_ticket"),
  REQUIRE_COMMUNITY_MEMBER("require_community_member"),
  SELECTED_COUNTRY_ONLY("selected-country-only"),
  TIMESHIFTFULL("timeshiftfull"),
  TIMESHIFT_TICKET_EXHAUST("timeshift_ticket_exhaust"),
  TIMESHIFT_TICKET_EXPIRE("timeshift_ticket_expire"),
  TSARCHIVE("tsarchive"),
  TSARCHIVE_EXPIRE("tsarchive_expire"),
  /**
   * Also the fallback of fromCode, so an unrecognized string and the literal unknown give the same
   * constant.
   */
  UNKNOWN("unknown"),
  UNKNOWN_ERROR("unknown_error"),
  PLAYER_STATUS_INDECRYPTABLE("player_status_indecryptable"),
  USERLIVESLOTFULL("userliveslotfull"),
  USERTIMESHIFT("usertimeshift"),
  VIOLATED("violated"),
  WATCH_BLOCKING("watch-blocking"),
  WATCH_SLOT_SEGMENT_LIMITED("watch-slot-segment-limited");

  private static final String TAG = ServerErrorCode.class.getSimpleName();

  private final String code;

  ServerErrorCode(String code) {
    if (code == null) {
      throw new IllegalArgumentException("code is null.");
    }
    this.code = code;
  }

  /**
   * 渡されたコードに対応する {@code ServerErrorCode} を返します。
   *
   * @param code 内部文字列コード
   * @return {@code code} に対応する {@code ServerErrorCode}
   */
  public static ServerErrorCode fromCode(String code) {
    // Null is rejected with IllegalArgumentException instead of being treated as unknown.
    if (code == null) {
      throw new IllegalArgumentException("code is null.");
    }
    // Linear scan in declaration order; every wire string here is distinct, so at most one
    // constant matches.
    for (ServerErrorCode errorCode : values()) {
      if (code.equals(errorCode.code)) {
        return errorCode;
      }
    }

    Logger.warn(TAG, String.format("unknown code=%s", code));

    return UNKNOWN;
  }

  /**
   * True only for BUSY; FULL, USERLIVESLOTFULL and TIMESHIFTFULL all give false.
   */
  public boolean isBusy() {
    boolean result;
    switch (this) {
      case BUSY:
        result = true;
        break;
      default:
        result = false;
        break;
    }
    return result;
  }

  public String getCode() {
    return code;
  }
}
