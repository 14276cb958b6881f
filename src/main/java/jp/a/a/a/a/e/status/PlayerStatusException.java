/*
 * Wraps any failure from decrypting a player status, keeping the cause and its message.
 */
package jp.a.a.a.a.e.status;

import jp.ixvito.client.sdk.common.AppException;
import jp.ixvito.client.sdk.common.ErrorType;

/**
 * プレイヤーステータスを復号する過程で発生するエラーです。
 */
public class PlayerStatusException extends AppException {

  private final ErrorType errorType = ErrorType.LIVE_UNAVAILABLE;

  public PlayerStatusException(Throwable e) {
    // e must not be null, because getMessage is called on it.
    super(e.getMessage(), e);
  }

}
