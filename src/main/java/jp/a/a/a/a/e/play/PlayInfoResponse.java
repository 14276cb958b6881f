/*
 * Exposes the stream info of a play response, which may be null.
 */
package jp.a.a.a.a.e.play;

public interface PlayInfoResponse {

  StreamInfo getStreamInfo();
}
