package jp.solveren.android.boqz.api.request;

import org.json.JSONArray;

import jp.solveren.android.boqz.promise.ClearablePromise;

/**
 * Each method builds a request selected by an int id and returns a ClearablePromise. The With
 * variants add one extra parameter to that request.
 */
public interface ApiRequestFactory {
    ClearablePromise createRequest(int id);

    ClearablePromise createRequestWithCount(int id, int count);

    ClearablePromise createRequestWithTimestamp(int id, long timestamp);

    ClearablePromise createRequestWithId(int id, String identifier);

    ClearablePromise createRequestWithBody(int id, JSONArray body);

    ClearablePromise createRequestWithFlag(int id, boolean flag);

    ClearablePromise createUpdateRequest(int baseId);

    ClearablePromise createListRequest(int baseId);

    ClearablePromise createDetailRequest(int baseId);

    ClearablePromise createSearchRequest(int baseId);

    ClearablePromise createStatusRequest(int baseId);
}
