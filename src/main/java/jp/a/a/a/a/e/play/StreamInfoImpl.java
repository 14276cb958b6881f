/*
 * Immutable holder of one stream's details parsed from an hls object. Five of the seven fields are
 * required and are checked for null at construction. streamName and caseName may be null, so
 * callers of their getters must allow for that.
 */
package jp.a.a.a.a.e.play;

import org.apache.commons.lang.Validate;

public class StreamInfoImpl implements StreamInfo {

  private final String status;
  private final String heartBeatUrl;
  private final String playListUrl;
  private final String heartBeatKey;
  private final String streamSyncUrl;
  private final String streamName;
  private final String caseName;


  public StreamInfoImpl(String status,
                        String heartBeatUrl,
                        String playListUrl,
                        String heartBeatKey,
                        String streamSyncUrl,
                        String streamName,
                        String caseName
  ) {
    // Validate.notNull throws IllegalArgumentException for a null argument, so no instance can
    // exist with any of these five fields null.
    Validate.notNull((Object) status);
    Validate.notNull((Object) heartBeatUrl);
    Validate.notNull((Object) playListUrl);
    Validate.notNull((Object) heartBeatKey);
    Validate.notNull((Object) streamSyncUrl);

    this.status = status;
    this.heartBeatUrl = heartBeatUrl;
    this.playListUrl = playListUrl;
    this.heartBeatKey = heartBeatKey;
    this.streamSyncUrl = streamSyncUrl;
    // streamName and caseName are stored without checks; caseName is null whenever the parser
    // finds a missing or JSON-null value.
    this.streamName = streamName;
    this.caseName = caseName;
  }

  @Override
  public String getHeartBeatKey() {
    return heartBeatKey;
  }

  @Override
  public String getHeartBeatUrl() {
    return heartBeatUrl;
  }

  @Override
  public String getPlayListUrl() {
    return playListUrl;
  }

  @Override
  public String getStreamName() {
    return streamName;
  }

  @Override
  public String getStreamSyncUrl() {
    return streamSyncUrl;
  }

  @Override
  public String getCaseName() {
    // May return null, following StreamInfoParser's caseName handling.
    return caseName;
  }

}
