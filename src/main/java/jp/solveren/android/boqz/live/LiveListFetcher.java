/*
 * Loads a playlist synchronously by calling a JavaScript API through JsApiRequest, blocking on the
 * returned Future, and turns the items array into a list via PlayListItemListConverter.
 */
package jp.solveren.android.boqz.live;

import java.util.List;
import java.util.concurrent.ExecutionException;

import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;
import jp.solveren.android.boqz.playlist.ApiRequest;
import jp.solveren.android.boqz.playlist.PlayListItemListConverter;
import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginRequiredException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveListFetcher extends JsApiRequest {

	public List fetchLiveList(ApiRequest request) {
		try {
			// get() blocks the calling thread until the call completes; the result must be a
			// JSONObject holding an items array.
			JSONObject result = (JSONObject) callJavaScript(request.getId(), request.getParams().toString(), null).get();
			JSONArray jsonArray = result.getJSONArray("items");
			PlayListItemListConverter converter = new PlayListItemListConverter();
			return converter.fromJsonArray(jsonArray);
		} catch (InterruptedException e) {
			throw new ApiException("interrupted", e);
		} catch (ExecutionException e) {
			// An unauthorized failure becomes LoginRequiredException with NO_LOGIN instead of a
			// generic ApiException.
			if (isUnauthorized(e)) {
				throw new LoginRequiredException(ErrorCode.NO_LOGIN);
			}
			throw new ApiException("execution exception", e);
		} catch (JSONException e) {
			throw new ApiException("json exception", e);
		}
	}
	
}
