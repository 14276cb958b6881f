/*
 * Parses a JSON array of word groups, keeping only those meant for the parser's content type; each
 * kept group goes through WordGroupParser, which calls back here for its next list, so filtering
 * applies at every depth.
 */
package jp.solveren.android.boqz.api.easycomment;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.error.ResponseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordGroupListParser {
    private final ContentType type;

    public WordGroupListParser(ContentType type) {
        this.type = type;
    }

    public List parseList(JSONArray jsonArray) {
        List result = new ArrayList();
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            try {
                JSONObject groupJson = jsonArray.getJSONObject(i);
                // A missing or null only keeps the group; with type LIVE, only set to live is kept
                // and only set to video is dropped.
                if (groupJson.isNull("only") || groupJson.getString("only").equals(type.toString())) {
                    WordGroupInfo wordGroup = new WordGroupParser(this).parse(groupJson);
                    result.add(wordGroup);
                }

            } catch (JSONException e) {
                throw new ResponseException(e);
            }
        }
        return result;
    }
}
