/*
 * LoginTask that, when run with a login outcome, asks the fetcher's shared api for the player
 * status of the given live ID and community type and returns a StreamInfo2.
 */
package jp.a.a.a.a.e.status;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginTask;
import jp.a.a.a.a.chat.CommunityType;

class TicketTask extends LoginTask {

  final StreamStatusFetcher fetcher;
  final String liveId;
  final CommunityType ticket;

  TicketTask(StreamStatusFetcher fetcher, String liveId, CommunityType ticket) {
    this.fetcher = fetcher;
    this.liveId = liveId;
    this.ticket = ticket;
  }

  @Override
  public StreamInfo2 run(LoginOutcome loginOutcome) {
    return fetcher.api.fetchPlayerStatus(loginOutcome, liveId, ticket);
  }

}
