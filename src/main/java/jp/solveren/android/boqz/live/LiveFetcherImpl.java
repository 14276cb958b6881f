/*
 * Submits live-list fetches through AsyncTaskBase: each fetch wraps the request in a new
 * LiveListTask bound to this instance, makes it callable with the stored ApiConfig, and returns
 * the submitted Future.
 */
package jp.solveren.android.boqz.live;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.solveren.android.boqz.playlist.ApiRequest;
import jp.a.a.a.login.AsyncTaskBase;
import jp.solveren.http.ApiConfig;

import org.b.a.a.a_2;

public class LiveFetcherImpl extends AsyncTaskBase implements LiveFetcher {
	
	private final ApiConfig converter;
	/**
	 * Created once here; every LiveListTask this instance makes reads it through its owner
	 * reference.
	 */
	LiveListFetcher listFetcher;

	public LiveFetcherImpl(Executor executor, Executor callbackExecutor, ApiConfig converter) {
		super(executor, callbackExecutor);
		this.converter = converter;
		this.listFetcher = new LiveListFetcher();
	}
	
	@Override
	public Future fetch(ApiRequest request, a_2 callback) {
		return submit(new LiveListTask(this, request).toCallable(converter), callback);
	}
	
}
