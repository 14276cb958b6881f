package jp.solveren.android.boqz;

import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;

import org.json.JSONArray;

/**
 * Page storage as the JS bridge answers it: reads return the value stored under the key id,
 * writes store it. getFactory is the session storage, getFallbackFactory the local storage.
 */
public class PageStorage implements ApiRequestFactory, FactoryProvider {
    public final Map<Integer, Object> values = new HashMap<Integer, Object>();
    public PageStorage session = this;

    private ClearablePromise write(int id, Object value) {
        values.put(id, value);
        return BoqzDeferredObject.resolvedWith(true);
    }

    private ClearablePromise read(int id) {
        return BoqzDeferredObject.resolvedWith(values.get(id));
    }

    public ApiRequestFactory getFactory() { return session; }
    public ApiRequestFactory getFallbackFactory() { return this; }
    public ClearablePromise createRequest(int id) { return read(id); }
    public ClearablePromise createRequestWithCount(int id, int count) { return write(id, count); }
    public ClearablePromise createRequestWithTimestamp(int id, long t) { return write(id, t); }
    public ClearablePromise createRequestWithId(int id, String s) { return write(id, s); }
    public ClearablePromise createRequestWithBody(int id, JSONArray body) { return write(id, body); }
    public ClearablePromise createRequestWithFlag(int id, boolean flag) { return write(id, flag); }
    public ClearablePromise createUpdateRequest(int id) { return read(id); }
    public ClearablePromise createListRequest(int id) { return read(id); }
    public ClearablePromise createDetailRequest(int id) { return read(id); }
    public ClearablePromise createSearchRequest(int id) { return read(id); }
    public ClearablePromise createStatusRequest(int id) { return read(id); }
}
