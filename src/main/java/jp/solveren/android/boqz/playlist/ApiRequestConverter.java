/*
 * Converts between ApiRequest objects and JSON objects made of an "id" string plus a "params"
 * object, and serves as a JsonConverter through parse. Writing escapes every parameter value with
 * TextFormatter.escapeForJs, while reading builds a LiveListRequest from the stored fields. JSON
 * errors on either path are rethrown as ResponseException.
 */
package jp.solveren.android.boqz.playlist;

import jp.solveren.android.boqz.live.LiveListRequest;
import jp.solveren.android.boqz.text.TextFormatter;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestConverter implements JsonConverter {

    /**
     * Builds a new object that holds each key of params with its string value escaped, and leaves
     * params itself untouched.
     */
    private JSONObject encryptParams(JSONObject params) throws JSONException {
        JSONObject result = new JSONObject();
        JSONArray keys = params.names();
        // パラメータが空の場合 names() は null を返す
        if (keys == null) {
            return result;
        }
        for(int i = 0; i<keys.length(); i++){
            result.put(keys.getString(i), TextFormatter.getInstance().escapeForJs(params.getString(keys.getString(i))));
        }
        return result;
    }

    /**
     * ApiRequestを読み込む
     * JSONObjectからの変換
     */
    public ApiRequest fromJson(JSONObject jsonObject) {
        org.apache.commons.lang.Validate.notNull(jsonObject);
        try{
            String type = jsonObject.getString("id");
            JSONObject params = jsonObject.getJSONObject("params");
            // Every request read back becomes a LiveListRequest whatever its id, and its params
            // are handed over as stored.
            return new LiveListRequest(type,params);
        }catch (JSONException ex){
            throw new ResponseException(ex);
        }
    }

    /**
     * ApiRequestをJSONObjectに変換
     */
    public JSONObject toJson(ApiRequest request) {
        org.apache.commons.lang.Validate.notNull(request);
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", request.getId());
            obj.put("params", this.encryptParams(request.getParams()));
            return obj;
        } catch (JSONException ex) {
            throw new ResponseException(ex);
        }
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return this.fromJson(jsonObject);
    }
}
