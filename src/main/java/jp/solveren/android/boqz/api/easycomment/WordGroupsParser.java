/*
 * Parses the top-level JSON array, whose elements are themselves arrays of word groups, into a
 * list of filtered group lists, one per element in the same order.
 */
package jp.solveren.android.boqz.api.easycomment;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.error.ResponseException;

import org.json.JSONArray;
import org.json.JSONException;

public class WordGroupsParser {
    private final WordGroupListParser listParser;

    public WordGroupsParser(ContentType contentType) {
        listParser = new WordGroupListParser(contentType);
    }

    public List parseLists(JSONArray jsonArray) {
        List groups = new ArrayList(jsonArray.length());
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            try {
                JSONArray listJson = jsonArray.getJSONArray(i);
                // Adding at index i matches appending because elements are added in order; a
                // non-array element throws ResponseException.
                groups.add(i, listParser.parseList(listJson));
            } catch (JSONException e) {
                throw new ResponseException(e);
            }
        }
        return groups;
    }
}
