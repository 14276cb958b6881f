/*
 * Plain ApiRequest that returns its constructor path as getId and its JSON params unchanged;
 * LiveListFetcher passes both to the script call.
 */
package jp.solveren.android.boqz.live;

import jp.solveren.android.boqz.playlist.ApiRequest;

import org.json.JSONObject;

public class LiveListRequest implements ApiRequest {
	
	private String path;

	private JSONObject params;

	public LiveListRequest(String path, JSONObject params) {
		this.path = path;
		this.params = params;
	}

	@Override
	public String getId() {
		return path;
	}

	@Override
	public JSONObject getParams() {
		return params;
	}
}
