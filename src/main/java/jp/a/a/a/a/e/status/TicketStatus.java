/*
 * Maps ticket status strings to constants by exact match. Unlike ServerErrorCode, an unknown
 * string yields null instead of a fallback constant.
 */
package jp.a.a.a.a.e.status;

/**
 * チケットステータスを表します。
 *
 */
public enum TicketStatus {
  WAIT("wait"),
  OK("ok"),
  OUT("out"),
  CLOSED("closed"),
  ERROR("error"),
  TICKET_EXPIRED("ticket_expired");

  private final String code;

  private TicketStatus(String code) {
    if (code == null) {
      throw new IllegalArgumentException("code is null.");
    }
    this.code = code;
  }

  /**
   * 渡されたコードに対応する {@code TicketStatus} を返します。
   *
   * @param code 内部文字列コード
   * @return {@code code} に対応する {@code TicketStatus}
   */
  public static TicketStatus fromCode(String code) {
    if (code == null) {
      throw new IllegalArgumentException("code is null.");
    }
    for (TicketStatus ticketStatus : values()) {
      if (code.equals(ticketStatus.code)) {
        return ticketStatus;
      }
    }
    // Callers must handle null; matching is case-sensitive, so fromCode("OK") returns null.
    return null;
  }

}
