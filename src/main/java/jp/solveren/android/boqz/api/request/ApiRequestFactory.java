package jp.solveren.android.boqz.api.request;

import org.json.JSONArray;

import jp.solveren.android.boqz.promise.ClearablePromise;

/**
 * Each method reads, or with a value writes, the stored value of the type in its name under an int
 * id, and returns a ClearablePromise.
 */
public interface ApiRequestFactory {
    ClearablePromise createIntRequest(int id);

    ClearablePromise createIntWriteRequest(int id, int value);

    ClearablePromise createLongWriteRequest(int id, long value);

    ClearablePromise createStringWriteRequest(int id, String value);

    ClearablePromise createJsonWriteRequest(int id, JSONArray value);

    ClearablePromise createBooleanWriteRequest(int id, boolean value);

    ClearablePromise createLongRequest(int id);

    ClearablePromise createBooleanRequest(int id);

    ClearablePromise createStringRequest(int id);

    ClearablePromise createJsonRequest(int id);

    ClearablePromise createStatusRequest(int id);
}
