/*
 * Holds a parsed play response. The live ID and promotion flag are fixed at construction, while
 * the stream info stays null until setStreamInfo is called.
 */
package jp.a.a.a.a.e.play;

public class PlayInfoResponseImpl implements PlayInfoResponse {

  private final String liveId;
  private final boolean premiumPromotionDisplayable;
  private StreamInfo streamInfo;

  public PlayInfoResponseImpl(String liveId, boolean premiumPromotionDisplayable) {
    this.liveId = liveId;
    this.premiumPromotionDisplayable = premiumPromotionDisplayable;
  }

  @Override
  public StreamInfo getStreamInfo() {
    return streamInfo;
  }

  public void setStreamInfo(StreamInfo streamInfo) {
    this.streamInfo = streamInfo;
  }

}
