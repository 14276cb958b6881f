package jp.solveren.android.boqz.comment.ngword;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.error.ResponseException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Turns the stored NG word array (one string per word, "/regex/" for a pattern) into patterns.
 */
public class NgWordJsonParser {

    public List<NgWordPattern> parse(JSONArray json) {
        List<NgWordPattern> result = new ArrayList<NgWordPattern>();
        try {
            for (int i = 0; i < json.length(); i++) {
                result.add(new NgWordPattern(json.getString(i)));
            }
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
        return result;
    }
}
