/*
 * Turns a JSON array into a List of PlayListItem and back by applying PlayListItemConverter to
 * each element, in the same order.
 */
package jp.solveren.android.boqz.playlist;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.error.ResponseException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Json配列とPlayListItemの配列を変換する
 *
 */
public class PlayListItemListConverter {

    /**
     * Json配列からPlayListItemの配列に変換
     */
    public List fromJsonArray(JSONArray array){
        List result = new ArrayList();
        PlayListItemConverter converter = new PlayListItemConverter();
        for(int i=0; i<array.length(); i++){
            try {
                // Any unreadable element or unknown type stops the loop with ResponseException, so
                // callers get either the full list or nothing.
                result.add(converter.fromJson(array.getJSONObject(i)));
            } catch (JSONException e) {
                throw new ResponseException(e);
            }
        }
        return result;
    }

    /**
     * PlayListItemの配列からJson配列への変換
     */
    public JSONArray toJsonArray(List playListItem){
        JSONArray array = new JSONArray();
        PlayListItemConverter converter = new PlayListItemConverter();
        for(int i=0; i<playListItem.size();i++){
            // Items must be VideoInfoImpl or LiveInfoImpl instances, or toJson throws
            // ResponseException.
            array.put(converter.toJson((PlayListItem)playListItem.get(i)));
        }
        return array;
    }

}
