/*
 * Turns a JSON array into a List of ApiRequest and back by applying ApiRequestConverter to each
 * element, keeping element order.
 */
package jp.solveren.android.boqz.playlist;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.error.ResponseException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Json配列をApiRequestに変換する
 */
public class ApiRequestListConverter {

    /**
     * Json配列からApiRequestの配列に変換
     */
    public List fromJsonArray(JSONArray array){
        List result = new ArrayList();
        ApiRequestConverter converter = new ApiRequestConverter();
        for(int i=0; i<array.length(); i++){
            try {
                // A bad element aborts the whole conversion with ResponseException, so no partial
                // list is returned; the converter's fromJson may also throw ResponseException.
                result.add(converter.fromJson(array.getJSONObject(i)));
            } catch (JSONException e) {
                throw new ResponseException(e);
            }
        }
        return result;
    }

    /**
     * ApiRequestの配列からJson配列への変換
     */
    public JSONArray toJsonArray(List apiRequestList){
        JSONArray array = new JSONArray();
        ApiRequestConverter converter = new ApiRequestConverter();
        for(int i=0; i<apiRequestList.size();i++){
            // Each list element is cast to ApiRequest before it is converted.
            array.put(converter.toJson((ApiRequest)apiRequestList.get(i)));
        }
        return array;
    }

}
