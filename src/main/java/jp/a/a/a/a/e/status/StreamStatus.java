package jp.a.a.a.a.e.status;

/**
 * Read-only view of a stream's watch count, comment count and ticket, which StreamStatusParser
 * returns.
 */
public interface StreamStatus {
  int getWatchCount();
  int getCommentCount();
  String getTicket();
}
