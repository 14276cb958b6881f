/*
 * Serves search suggestions through a ContentProvider whose only supported operation is query. A
 * query on the suggestion path takes the typed keyword from selectionArgs and runs
 * SuggestionSearcher on it. It then rewrites the one shared SuggestionStore table with one row per
 * usable result and returns a cursor over that whole table. Because every query clears and refills
 * the same table, each keyword's clear, insert, close and read run under a lock on the provider
 * instance. Delete, getType, insert and update all throw UnsupportedOperationException.
 */
package jp.solveren.android.boqz.app.suggestion;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.a.a.a.login.SessionInfo;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.search.suggestion.SuggestionSearcher;

public class BoqzSuggestionProvider extends ContentProvider {
    private static final String TAG = BoqzSuggestionProvider.class.getSimpleName();
    public static String AUTHORITY = BoqzSuggestionProvider.class.getName();

    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        String suggest_uri_path_query = SearchManager.SUGGEST_URI_PATH_QUERY;

        Logger.info(TAG, "suggest_uri_path_query: " + suggest_uri_path_query);

        // The bare suggest path and the path with one extra segment both map to match code 2. So a
        // URI with or without the typed text appended, such as search_suggest_query/abc, reaches
        // the same branch of query.
        matcher.addURI(AUTHORITY, suggest_uri_path_query, 2);
        matcher.addURI(AUTHORITY, suggest_uri_path_query + "/*", 2);
        return matcher;
    }

    private SuggestionStore suggestionStore;

    @Override
    public boolean onCreate() {
        Logger.info(TAG, "onCreate");
        // One store is created per provider instance, and every query reuses it.
        suggestionStore = new SuggestionStore(getContext());
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        // For a URI that matches neither pattern the switch has no case, so the caller receives
        // null.
        Cursor cursor = null;

        switch (URI_MATCHER.match(uri)) {

            case 2:
                // The keyword is read from selectionArgs[0], not from the URI path. A null array
                // is rejected here, and an empty array fails with ArrayIndexOutOfBoundsException
                // on the next read.
                if (selectionArgs == null) {
                    throw new IllegalArgumentException(
                            "selectionArgs must be provided for the Uri: " + uri);
                }
                String keyword = selectionArgs[0];
                Logger.info(TAG, "search suggest: " + selectionArgs[0] + " URI: " + uri);
                // The table is shared, so without this lock two concurrent queries could clear or
                // mix each other's rows between filling and reading.
                synchronized (this) {
                    loadSearchResults(keyword);
                    cursor = queryCursor();
                    // The call makes the cursor run its query and load rows while the lock is
                    // still held, before a later query can clear the table under it.
                    cursor.getCount();
                }
                break;
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    private void loadSearchResults(String keyword) {
        try {
            // Old rows are deleted first, so the table holds only this keyword's results.
            suggestionStore.clearSuggestions();
            DeviceConfig config = new DeviceConfig(getContext());
            SuggestionSearcher searcher = new SuggestionSearcher(config);
            List<SessionInfo> searchResults = searcher.suggest(keyword);
            // A null result list leaves the table empty, and the caller then gets an empty cursor.
            if (searchResults != null) {
                for (SessionInfo sessionInfo: searchResults) {
                    Logger.info(TAG, "add search result: " + sessionInfo.getApiKey());
                    // The two type checks are independent. A result of neither type is logged but
                    // stored nowhere.
                    if (sessionInfo instanceof ThreadData) {
                        suggestionStore.insert(new VideoSuggestionItem(
                                (ThreadData) sessionInfo, getContext()));
                    }
                    if (sessionInfo instanceof ProgramInfo) {
                        suggestionStore.insert(new LiveSuggestionItem(
                                (ProgramInfo) sessionInfo, getContext()));
                    }
                }
            }
        } finally {
            // The close runs even if the search throws, in which case the exception still leaves
            // query. queryCursor can read afterwards because the helper reopens the database on
            // its next getReadableDatabase call.
            suggestionStore.close();
        }
    }

    private Cursor queryCursor() {
        return suggestionStore.queryAll();
    }
}
