/*
 * Wraps SuggestionDbHelper so the provider sees one object. Writes pass straight through to the
 * helper. Reads go through SQLiteQueryBuilder with a fixed column list and a projection map that
 * derives id columns from the table's rowid, and they are always ordered by that id. The provider
 * calls clearSuggestions, insert, close and queryAll in that order for each keyword.
 */
package jp.solveren.android.boqz.app.suggestion;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import java.util.HashMap;

import jp.solveren.android.boqz.app.card.Description;

public class SuggestionStore {
    static final String TAG = SuggestionStore.class.getSimpleName();

    private final SuggestionDbHelper dbHelper;
    /**
     * The map turns each requested column into SQL. The id columns become "rowid AS name" because
     * the table has no such columns. SHORTCUT_ID is mapped but is not in PROJECTION, so these
     * queries never select it.
     */
    private static final HashMap PROJECTION_MAP = buildProjectionMap();
    /**
     * The order here fixes cursor indexes: _ID is index 0 and EXTRA_DATA_KEY is index 1, which
     * getContentId relies on.
     */
    private static final String[] PROJECTION = new String[] {
            BaseColumns._ID,
            SearchManager.EXTRA_DATA_KEY,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
            SearchManager.SUGGEST_COLUMN_IS_LIVE,
            SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
            SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT,
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
    };

    public SuggestionStore(Context context) {
        dbHelper = new SuggestionDbHelper(context);
    }

    private Cursor queryRows(String limit) {

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(SuggestionDbHelper.WORD_LIST_TABLE);
        builder.setProjectionMap(PROJECTION_MAP);

        // Rows are sorted by the rowid alias _ID. A null limit returns every row.
        Cursor cursor = builder.query(dbHelper.getReadableDatabase(),
                PROJECTION, null, null, null, null, BaseColumns._ID, limit);

        return cursor;
    }

    // Rows are numbered from 1; the limit clause selects exactly that row.
    private Cursor queryRowAt(int i) {
        // For example, i = 3 gives "2, 1": skip two rows and return one.
        return queryRows(String.valueOf(i - 1) + ", 1");
    }

    private static HashMap buildProjectionMap() {
        HashMap map = new HashMap();

        map.put(SearchManager.EXTRA_DATA_KEY,
                SearchManager.EXTRA_DATA_KEY);
        map.put(SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_TEXT_1);
        map.put(SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_TEXT_2);
        map.put(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE);
        map.put(SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
                SearchManager.SUGGEST_COLUMN_CONTENT_TYPE);
        map.put(SearchManager.SUGGEST_COLUMN_IS_LIVE,
                SearchManager.SUGGEST_COLUMN_IS_LIVE);
        map.put(SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
                SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH);
        map.put(SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT,
                SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT);
        map.put(SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                SearchManager.SUGGEST_COLUMN_INTENT_ACTION);
        map.put(BaseColumns._ID,
                "rowid AS "
                        + BaseColumns._ID);
        map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                "rowid AS "
                + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        map.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID,
                "rowid AS "
                + SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);

        return map;
    }

    public Cursor queryAll() {
        return queryRows(null);
    }

    /**
     * Index 1 is EXTRA_DATA_KEY, the description id stored by insertSuggestion. i must lie between
     * 1 and the row count, otherwise moveToFirst returns false and getString throws. The cursor is
     * closed before the value is returned.
     */
    public String getContentId(int i) {
        Cursor cursor = queryRowAt(i);
        cursor.moveToFirst();
        int index = 1;
        String contentId = cursor.getString(index);
        cursor.close();
        return contentId;
    }

    public void insert(Description desc) {
        dbHelper.insertSuggestion(desc);
    }

    public void clearSuggestions() {
        dbHelper.clearSuggestions();
    }

    /**
     * Closes the helper's database. Later reads and writes reopen it through getReadableDatabase
     * or getWritableDatabase.
     */
    public void close() {
        dbHelper.close();
    }
}
