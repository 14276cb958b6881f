/*
 * Declares a fetch of play information for one live ID, made with the caller's login outcome.
 */
package jp.a.a.a.a.e.play;

import jp.a.a.a.login.LoginOutcome;

public interface PlayInfoClient {

  PlayInfoResponse fetch(String liveId, LoginOutcome loginOutcome);

}
