/*
 * LoginTask whose run ignores the login outcome and fetches synchronously through the owning
 * LiveFetcherImpl's shared LiveListFetcher, returning the resulting List as the task result.
 */
package jp.solveren.android.boqz.live;

import java.util.List;

import jp.solveren.android.boqz.playlist.ApiRequest;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginTask;

class LiveListTask extends LoginTask {

	final LiveFetcherImpl owner;
	final ApiRequest request;

	LiveListTask(LiveFetcherImpl owner, ApiRequest request) {
		super();
		this.owner = owner;
		this.request = request;
	}

	@Override
	public Object run(LoginOutcome outcome) {
		return loadList(outcome);
	}
	
	public List loadList(LoginOutcome outcome) {
		return owner.listFetcher.fetchLiveList(request);
	}

}
