/*
 * Converts the tag JSON object into a CategoryGroups by reading four string arrays and copying
 * each into a plain list. parseCategories is the typed entry point, and parse delegates to it to
 * meet the JsonConverter contract. A JSONException from a missing key or an unreadable element is
 * rethrown as ResponseException, so one bad array rejects the whole tag object.
 */
package jp.almenex.live.sdk.core.chat.program;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser implements JsonConverter {

    private List toStringList(JSONArray jsonArray) {
        Validate.notNull(jsonArray);

        try {
            List list = new ArrayList();

            // The elements are copied in array order, and an empty array yields an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }

            return list;

        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    public ProgramCategories parseCategories(JSONObject json) {
        Validate.notNull(json);

        try {
            // All four keys are required, and each must hold an array. A missing or wrong value
            // throws before any list is built, so no partial CategoryGroups is ever returned.
            JSONArray categories = json.getJSONArray("category");
            JSONArray meta = json.getJSONArray("meta");
            JSONArray locked = json.getJSONArray("locked");
            JSONArray free = json.getJSONArray("free");

            return new CategoryGroups(toStringList(categories),
                    toStringList(meta), toStringList(locked), toStringList(free));

        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public Object parse(JSONObject response) {
        return parseCategories(response);
    }

}
