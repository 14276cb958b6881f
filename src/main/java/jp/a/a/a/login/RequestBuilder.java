package jp.a.a.a.login;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a list response, an object whose "items" array holds the entries, each converted with
 * the item converter.
 */
public class RequestBuilder {

    private final ListParser items;

    public RequestBuilder(JsonConverter item) {
        this.items = new ListParser(item);
    }

    public ProgramList parse(JSONObject json) {
        try {
            return new ProgramList(items.parseAll(json.getJSONArray("items")));
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }
}
