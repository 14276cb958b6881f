package jp.a.a.a.a.e.play;

/**
 * <p><code>StreamInfo</code> は HLS 再生情報(play API の hls 要素)です。</p>
 */
public interface StreamInfo {
  String getHeartBeatKey();

  String getHeartBeatUrl();

  String getPlayListUrl();

  String getStreamName();

  String getStreamSyncUrl();

  /** null のことがあります。 */
  String getCaseName();
}
