/*
 * Adapts a play-info fetch to LoginTask: when run with a login outcome, it delegates to the
 * fetcher's current playInfoClient for the stored live ID.
 */
package jp.a.a.a.a.e.play;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginTask;

class PlayInfoTask extends LoginTask {

  final PlayInfoFetcher fetcher;
  final String liveId;

  PlayInfoTask(PlayInfoFetcher fetcher, String liveId) {
    this.fetcher = fetcher;
    this.liveId = liveId;
  }

  @Override
  public PlayInfoResponse run(LoginOutcome loginOutcome) {
    return fetcher.playInfoClient.fetch(liveId, loginOutcome);
  }

}
