/*
 * Callable that, when an executor calls it, fetches a stream result for a live ID and slot token
 * through the fetcher's shared api; call only delegates to fetch.
 */
package jp.a.a.a.a.e.status;

import java.util.concurrent.Callable;

class PlayerStatusCallable implements Callable<StreamResult> {

  final StreamStatusFetcher fetcher;
  final String liveId;
  final String slotToken;


  PlayerStatusCallable(StreamStatusFetcher fetcher, String liveId, String slotToken) {
    this.fetcher = fetcher;
    this.liveId = liveId;
    this.slotToken = slotToken;
  }

  public StreamResult fetch() {
    // fetcher.api is read when the callable runs, on the executor's thread.
    return fetcher.api.fetchStreamResult(liveId, slotToken);
  }

  @Override
  public StreamResult call() {
    return fetch();
  }

}
