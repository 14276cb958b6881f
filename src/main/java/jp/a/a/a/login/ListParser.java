/*
 * Converts a JSON array into a list by passing each element, in order, to the JsonConverter given
 * at construction.
 */
package jp.a.a.a.login;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListParser {

    private final JsonConverter parser;

    public ListParser(final JsonConverter parser) {
        Validate.notNull(parser);
        this.parser = parser;
    }

    /**
     * An empty array gives an empty list. A non-object element makes getJSONObject throw, which
     * surfaces as ResponseException and discards the partial list.
     */
    public List parseAll(final JSONArray objects) {
        Validate.notNull(objects);
        final List result = new ArrayList();
        try {
            for (int i = 0; i < objects.length(); i++) {
                final JSONObject obj = objects.getJSONObject(i);
                result.add(parser.parse(obj));
            }
            return result;
        } catch (final JSONException e) {
            throw new ResponseException(e);
        }
    }
}
