/*
 * Turns one JSON object into a WordGroup with a required word and an optional next list parsed by
 * the shared WordGroupListParser, so nesting recurses through both classes.
 */
package jp.solveren.android.boqz.api.easycomment;

import java.util.List;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordGroupParser implements JsonConverter {
    private final WordGroupListParser listParser;

    public WordGroupParser(WordGroupListParser listParser) {
        this.listParser = listParser;
    }

    public Object convert(JSONObject json) {
        return parse(json);
    }

    public WordGroupInfo parse(JSONObject json) {
        try {
            String word = json.getString("word");
            List next = null;
            // A missing or null next leaves next as null rather than an empty list; any
            // JSONException becomes ResponseException.
            if (!json.isNull("next")) {
                JSONArray nextArray = json.getJSONArray("next");
                next = listParser.parseList(nextArray);
            }
            return new WordGroup(word, next);
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }
}
