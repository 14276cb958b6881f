/*
 * Runs play-info fetches off the caller's thread. Each fetch wraps a PlayInfoTask into a callable
 * built with the connection and submits it, with the caller's callback, through the inherited
 * async base.
 */
package jp.a.a.a.a.e.play;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import jp.solveren.http.ApiConfig;

import org.b.a.a.a_2;

public class PlayInfoFetcher extends AsyncTaskBase implements PlayInfoLoader {

  private final ApiConfig connection;

  /**
   * Package-visible so PlayInfoTask can reach it when it runs; replacing it changes what tasks
   * that have not yet run will call.
   */
  PlayInfoClient playInfoClient;

  public PlayInfoFetcher(ApiConfig connection, Executor executor, Executor callbackExecutor) {
    super(executor, callbackExecutor);
    this.connection = connection;
    this.playInfoClient = new PlayInfoClientImpl(connection);
  }

  @Override
  public Future fetch(String liveId, a_2 callback) {
    return submit(new PlayInfoTask(this, liveId).toCallable(connection), callback);
  }

}
