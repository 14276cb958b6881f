/*
 * Lists the server error codes reported while reading stream information, each holding the wire
 * string, which here matches the constant's name. fromCode scans values() in declaration order and
 * compares the strings exactly and case-sensitively. A string that matches nothing logs a warning
 * and gives UNKNOWN instead of failing.
 */
package jp.a.a.a.a.e.status;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * 番組情報解析時に発生するサーバーエラーコード
 */
public enum StreamErrorCode2 {

  /** ログインしてない */
  NOTLOGIN("NOTLOGIN"),
  /** 番組がない */
  NOTFOUND_STREAM("NOTFOUND_STREAM"),
  /** スレッドがない */
  NOTFOUND_THREAD("NOTFOUND_THREAD"),
  /** スロットが空いてない */
  NOTEXIST_SLOT("NOTEXIST_SLOT"),
  /** スロットがない */
  NOTFOUND_SLOT("NOTFOUND_SLOT"),
  /** ユーザー生放送スロットが無い */
  NOTFOUND_USERLIVESLOT("NOTFOUND_USERLIVESLOT"),
  /** タイムシフトスロットが無い */
  NOTFOUND_TIMESHIFTSLOT("NOTFOUND_TIMESHIFTSLOT"),
  /** 視聴をブロック */
  WATCH_BLOCKING("WATCH_BLOCKING"),

  // その他
  /** 不明なエラー */
  UNKNOWN("UNKNOWN");
  private static final String TAG = StreamErrorCode2.class.getSimpleName();

  /**
   * エラーコード文字列からエラーコード列挙型を取得します。
   *
   * @param code エラーコード文字列
   * @return エラーコード列挙型
   */
  public static StreamErrorCode2 fromCode(String code) {
    // Null is an error here, unlike an unrecognised string, which falls back to UNKNOWN.
    if (code == null) {
      throw new IllegalArgumentException("code is null.");
    }

    for (StreamErrorCode2 errorCode : StreamErrorCode2.values()) {
      // The match is case-sensitive, so "notlogin" does not find NOTLOGIN and yields UNKNOWN.
      if (code.equals(errorCode.code)) {
        return errorCode;
      }
    }

    Logger.warn(TAG, String.format("unknown code=%s", code));
    return UNKNOWN;
  }

  /** エラーコード文字列 */
  private final String code;

  /**
   * エラーコード列挙型を構築します。
   *
   * @param code エラーコード文字列
   */
  private StreamErrorCode2(String code) {
    if (code == null) {
      throw new IllegalArgumentException("code is null.");
    }

    this.code = code;
  }

  /**
   * エラーコード文字列を取得します。
   *
   * @return エラーコードの文字列
   */
  public String getCode() {
    return code;
  }
}
