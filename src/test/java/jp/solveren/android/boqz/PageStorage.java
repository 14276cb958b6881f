/*
 * A test double that plays both storage factories and can install a scripted JS bridge. Values
 * live in one map keyed by string resource id. Each write stores its value and resolves true, and
 * each read resolves with whatever is stored, or null. session defaults to this object, so session
 * and local storage share one map unless the field is reassigned. initializeMember() seeds a
 * signed-in member and feeds it to DeviceConfig. answerScripts() replaces the executor of
 * ApiConnectionHolder, and the replacement stays in place until set again.
 */
package jp.solveren.android.boqz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.solveren.android.app.R;
import jp.solveren.android.app.api.ApiConnectionHolder;
import jp.solveren.android.app.api.JsExecutor;
import jp.solveren.android.app.api.JsFutureTask;
import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page storage as the JS bridge answers it: reads return the value stored under the key id,
 * writes store it. getFactory is the session storage, getFallbackFactory the local storage.
 */
public class PageStorage implements ApiRequestFactory, FactoryProvider {
    /**
     * No type conversion happens: a read returns the stored object as it is, so an int request for
     * a String key yields the String.
     */
    public final Map<Integer, Object> values = new HashMap<Integer, Object>();
    /**
     * Reassign to a separate PageStorage to give session storage its own values.
     */
    public PageStorage session = this;

    /** The page's answer to a script of the JS bridge. */
    public interface Answer {
        /**
         * The returned value resolves the task; an exception thrown here fails it instead.
         */
        Object to(String script) throws Exception;
    }

    /** DeviceConfig's session read from a page where member Taro (1001) is signed in with user-key and sp-key. */
    public static void initializeMember() throws Exception {
        PageStorage page = new PageStorage();
        // The member's unique id, signed-in flag, user JSON and both session keys are stored under
        // their resource ids.
        page.values.put(R.string.uniqueId, "u1");
        page.values.put(R.string.isLoggedIn, true);
        page.values.put(R.string.user, new JSONObject(
                "{\"id\":1001,\"nickname\":\"Taro\",\"thumbnailUrl\":\"t\",\"isUserPremium\":false}"));
        page.values.put(R.string.nicoSessionKey, "user-key");
        page.values.put(R.string.spSessionKey, "sp-key");
        // DeviceConfig reads its session from this page.
        DeviceConfig.initialize(page);
        // Runs any work DeviceConfig posted to the main looper, so initialization is complete when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page answers each script of the JS bridge, which is added to scripts, as answer gives. */
    public static void answerScripts(final List<String> scripts, final Answer answer) {
        ApiConnectionHolder.setExecutor(new JsExecutor() {
            @Override
            public void execute(JsFutureTask task, String script) {
                // The script is recorded before it is answered, so failing scripts are listed too.
                scripts.add(script);
                try {
                    task.setResult(answer.to(script));
                } catch (Exception e) {
                    // The exception is handed to the task, which fails its future.
                    task.setError(e);
                }
            }

            @Override
            public ApiRequestFactory getFallbackResult() {
                // This executor supplies no storage factories.
                return null;
            }

            @Override
            public ApiRequestFactory getResult() {
                return null;
            }
        });
    }

    private ClearablePromise write(int id, Object value) {
        // A later write under the same id replaces the earlier value.
        values.put(id, value);
        return BoqzDeferredObject.resolvedWith(true);
    }

    private ClearablePromise read(int id) {
        // An id that was never written resolves with null.
        return BoqzDeferredObject.resolvedWith(values.get(id));
    }

    /**
     * Session reads and writes go to whatever session points at.
     */
    public ApiRequestFactory getFactory() { return session; }
    public ApiRequestFactory getFallbackFactory() { return this; }
    public ClearablePromise createIntRequest(int id) { return read(id); }
    public ClearablePromise createIntWriteRequest(int id, int count) { return write(id, count); }
    public ClearablePromise createLongWriteRequest(int id, long t) { return write(id, t); }
    public ClearablePromise createStringWriteRequest(int id, String s) { return write(id, s); }
    public ClearablePromise createJsonWriteRequest(int id, JSONArray body) { return write(id, body); }
    public ClearablePromise createBooleanWriteRequest(int id, boolean flag) { return write(id, flag); }
    public ClearablePromise createLongRequest(int id) { return read(id); }
    public ClearablePromise createBooleanRequest(int id) { return read(id); }
    public ClearablePromise createStringRequest(int id) { return read(id); }
    public ClearablePromise createJsonRequest(int id) { return read(id); }
    public ClearablePromise createStatusRequest(int id) { return read(id); }
}
