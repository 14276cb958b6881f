/*
 * Exposes a request's id and parameter object, as ApiRequestConverter writes them to JSON.
 */
package jp.solveren.android.boqz.playlist;

import org.json.JSONObject;

/**
 * APIリクエストを表す
 */
public interface ApiRequest {

    String getId();

    JSONObject getParams();

}
