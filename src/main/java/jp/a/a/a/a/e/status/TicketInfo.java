/*
 * Mutable holder for a stream's ticket data: the ticket, the HLS ticket, the HLS server ticket, a
 * restriction flag, a watch count and a time. No setter validates its input, and each field keeps
 * its Java default (null, false or 0) until its setter is called.
 */
package jp.a.a.a.a.e.status;

/**
 * 番組のチケット管理情報
 */
public class TicketInfo {

  private String ticket;

  private String hlsTicket;

  /**
   * Stays false unless setRestricted is called, so a missing source value reads as not restricted.
   */
  private boolean restricted;

  //watchCountの取得用項目
  private int watchCount;

  /**
   * Stored as given by setTime, with no conversion or unit applied here.
   */
  private long time;

  private String hlsServerTicket;


  public void setWatchCount(int watchCount) {
    this.watchCount = watchCount;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setTicket(String ticket) {
    this.ticket = ticket;
  }


  /**
   * @return restricted
   */
  public boolean isRestricted() {
    return this.restricted;
  }

  public void setRestricted(boolean restricted) {
    this.restricted = restricted;
  }

  public void setHlsServerTicket(String hlsServerTicket) {
    this.hlsServerTicket = hlsServerTicket;
  }

  /**
   * @return the room_seetno given to setHlsServerTicket
   */
  public String getHlsServerTicket() {
    return hlsServerTicket;
  }

  public String getHlsTicket() {
    return hlsTicket;
  }

  public void setHlsTicket(String hlsTicket) {
    this.hlsTicket = hlsTicket;
  }



}
