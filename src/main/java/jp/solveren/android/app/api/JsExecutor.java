/*
 * Runs a script on behalf of a JsFutureTask and exposes two ApiRequestFactory accessors, a result
 * and a fallback.
 */
package jp.solveren.android.app.api;

import jp.solveren.android.boqz.api.request.ApiRequestFactory;

public interface JsExecutor {
    ApiRequestFactory getFallbackResult();

    void execute(JsFutureTask futureTask, String script);

    ApiRequestFactory getResult();
}
