/*
 * Owns the SQLite database behind the suggestion table, whose columns are named after
 * SearchManager suggestion columns so rows read back can be given to the search framework as they
 * are. insertSuggestion turns one Description into one row, clearSuggestions empties the table,
 * and onCreate and onUpgrade define the schema. Each write fetches the writable database again, so
 * it works after a close.
 */
package jp.solveren.android.boqz.app.suggestion;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.app.card.Description;
import jp.solveren.android.boqz.app.playback.ContentType;

class SuggestionDbHelper extends SQLiteOpenHelper {
    static final String WORD_LIST_TABLE = "suggestion_table";
    private SQLiteDatabase database;

    SuggestionDbHelper(Context context) {
        // The database file is opened at version 1. Raising the version makes onUpgrade drop the
        // table and every row in it.
        super(context, "boqz_suggestion_database", null, 1);
    }

    public long insertSuggestion(Description desc) {
        // getWritableDatabase opens the database, creating it through onCreate on first use. It
        // also reopens it after SuggestionStore.close has closed it.
        database = getWritableDatabase();
        ContentValues initialValues = new ContentValues();

        initialValues.put(SearchManager.EXTRA_DATA_KEY,
                desc.getId());
        initialValues.put(SearchManager.SUGGEST_COLUMN_TEXT_1,
                desc.getTitle());
        initialValues.put(SearchManager.SUGGEST_COLUMN_TEXT_2,
                desc.getDescription());
        initialValues.put(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                desc.getThumbnailUrl());
        // Live content is stored with IS_LIVE true and the HLS MIME type. Every other content type
        // becomes a non-live row typed video/mp4.
        if (desc.getContentType() == ContentType.Live) {
            initialValues.put(SearchManager.SUGGEST_COLUMN_IS_LIVE,
                    true);
            initialValues.put(SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
                    "application/x-mpegURL");
        } else {
            initialValues.put(SearchManager.SUGGEST_COLUMN_IS_LIVE,
                    false);
            initialValues.put(SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
                    "video/mp4");
        }
        // Width and height are the same fixed values for every row and do not come from the
        // description.
        initialValues.put(SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
                313);
        initialValues.put(SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT,
                176);
        initialValues.put(SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                "GLOBAL_SEARCH");
        // Returns the new rowid, or -1 if SQLite reports an error.
        return database.insert(WORD_LIST_TABLE, null, initialValues);
    }

    public void clearSuggestions() {
        database = getWritableDatabase();
        database.delete(WORD_LIST_TABLE, null, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info(SuggestionStore.TAG, "onCreate");
        database = db;
        // The columns are declared without types, which SQLite accepts. The ids that
        // SuggestionStore exposes come from the implicit rowid, not from a declared column.
        database.execSQL("CREATE TABLE " + WORD_LIST_TABLE + " ("
                + SearchManager.EXTRA_DATA_KEY + ", "
                + SearchManager.SUGGEST_COLUMN_TEXT_1 + ", "
                + SearchManager.SUGGEST_COLUMN_TEXT_2 + ","
                + SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE +","
                + SearchManager.SUGGEST_COLUMN_CONTENT_TYPE + ","
                + SearchManager.SUGGEST_COLUMN_IS_LIVE + ","
                + SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH + ","
                + SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT + ","
                + SearchManager.SUGGEST_COLUMN_INTENT_ACTION
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.warn(SuggestionStore.TAG,
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + WORD_LIST_TABLE);
        // Upgrading discards every stored suggestion. The provider refills the table on each
        // suggestion query anyway.
        onCreate(db);
    }
}
