/*
 * Parses a JSON object whose keys name video kinds into a PlayTimeTable. Each value is read as an
 * entry with an optional sec limit and an optional free list of date ranges; the entry under
 * "default" is kept apart as the fallback and must be present. Any JSON or date error is rethrown
 * as ResponseException, so callers handle one exception type.
 */
package jp.solveren.android.boqz.api.playtime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 動画再生可能時間のパーサ。
 */
public class PlayTimeParser implements JsonConverter {

    /** 日付の表記方式。 */
    private static final SimpleDateFormat DATE_FORMAT;

    /** 日付関連の処理定数。 */
    static {

        // The single pattern lives in a static field shared by every parser instance; a start or
        // end string it cannot parse makes ParseException, which parse later wraps.
        DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
    }

    /**
     * エントリーをパースする。
     *
     * @param root ルート。
     * @param key  エントリを表すキー。
     * @return パースした結果として得られたオブジェクト。
     */
    private PlayTimeInfo parseEntry(JSONObject root, String key) throws ParseException, JSONException {
        PlayTimeInfo result;
        Integer seconds = null;
        ArrayList<TimeRange> freeRanges = null;
        JSONObject entry = root.getJSONObject(key);

        // 再生時間制限
        if (entry.has("sec")) {
            int second = entry.getInt("sec");
            // The value is stored multiplied by 1000, so sec 30 becomes 30000, matching the
            // millisecond unit PlayTimeSource documents; without sec the limit stays null.
            seconds = second * 1000;
        }

        // 無料範囲
        if (entry.has("free")) {
            freeRanges = parseFreeRanges(entry);
        }

        // A missing free key leaves freeRanges null, not an empty list, which PlayTimeTable treats
        // as a reason to fall back to the default entry.
        result = new PlayTimeInfo(key, seconds, freeRanges);

        return result;
    }

    /**
     * freeエントリ群のパース。
     *
     * @param entry エントリー。
     * @return 結果として得られたTimeRangeの配列。
     * @throws ParseException 日付のフォーマットが正しくない場合。
     * @throws JSONException  JSONとしての構造が正しくない場合。
     */
    private ArrayList<TimeRange> parseFreeRanges(final JSONObject entry)
            throws ParseException, JSONException {
        ArrayList<TimeRange> result = new ArrayList<TimeRange>();

        final JSONArray freeEntries = entry.getJSONArray("free");
        // Array order is kept; each element needs both start and end strings or getString throws
        // JSONException.
        for (int ranges = 0; ranges < freeEntries.length(); ranges++) {
            JSONObject rangeEntry = freeEntries.getJSONObject(ranges);

            Date start = DATE_FORMAT.parse(rangeEntry.getString("start"));
            Date end = DATE_FORMAT.parse(rangeEntry.getString("end"));
            result.add(new TimeRange(start, end));
        }

        return result;
    }

    /**
     * 再生可能時間のパースを行う。
     *
     * @param root JSONレスポンスのルートオブジェクト。
     * @return PlayTimeTableオブジェクト。
     */
    public PlayTimeSource parse(JSONObject root) {
        PlayTimeSource result;
        try {
            ArrayList<PlayTimeInfo> items = new ArrayList<PlayTimeInfo>();
            PlayTimeInfo defaultInfo = null;

            Iterator<String> iter = root.keys();
            while (iter.hasNext()) {
                String key = iter.next();

                // Every top-level value must be an object, since parseEntry calls getJSONObject on
                // it.
                PlayTimeInfo item = parseEntry(root, key);
                if (item.getKey().equals("default")) {
                    defaultInfo = item;
                } else {
                    items.add(item);
                }
            }

            if (defaultInfo == null) {
                throw new ResponseException("default info not found.");
            }

            result = new PlayTimeTable(items, defaultInfo);
        } catch (JSONException e) {
            throw new ResponseException(e);
        } catch (ParseException e) {
            throw new ResponseException(e);
        }

        return result;
    }

    public Object parse2(JSONObject data) {
        return parse(data);
    }
}
