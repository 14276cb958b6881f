/*
 * Front for four status requests, each run asynchronously through the inherited submit with the
 * caller's callback. Stream sync and ticket requests are built as tasks converted with
 * toCallable(connection). Player and slot status requests are submitted as plain callables.
 * PlayerStatusCallable and TicketTask reach the shared api through this fetcher.
 */
package jp.a.a.a.a.e.status;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import jp.a.a.a.a.chat.CommunityType;
import jp.solveren.http.ApiConfig;

import org.b.a.a.a_2;

public class StreamStatusFetcher extends AsyncTaskBase implements PlayerStatusLoader {

  private final ApiConfig connection;

  /**
   * Created once from the connection and package-visible so that tasks holding this fetcher can
   * call it.
   */
  final LiveApi api;

  public StreamStatusFetcher(ApiConfig connection, Executor executor, Executor callbackExecutor) {
    super(executor, callbackExecutor);
    this.connection = connection;
    this.api = new LiveApiClient(connection);
  }

  @Override
  public Future fetchStreamSync(String liveId,
                                Long vpos,
                                CommunityType communityType,
                                a_2 callback
  ) {
    return submit(new PublicHeartbeatTask(this, liveId, vpos, communityType).toCallable(connection),
        callback);
  }

  @Override
  public Future fetchPlayerStatus(String liveId, String slotToken, a_2 callback) {
    // Submitted directly, without the toCallable(connection) step that fetchStreamSync and
    // fetchTicket use.
    return submit(new PlayerStatusCallable(this, liveId, slotToken), callback);
  }

  @Override
  public Future fetchTicket(String liveId, CommunityType communityType, a_2 callback) {
    return submit(new TicketTask(this, liveId, communityType).toCallable(connection), callback);
  }

  @Override
  public Future fetchSlotStatus(String liveId, String slotToken, a_2 callback) {
    // Slot status is served by StreamSyncCallable, not by the task that fetchStreamSync uses.
    return submit(new StreamSyncCallable(this, liveId, slotToken), callback);
  }

}
