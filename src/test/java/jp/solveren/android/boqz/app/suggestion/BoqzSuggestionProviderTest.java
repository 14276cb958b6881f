/*
 * Drives system search through the content resolver: a suggestion query for a keyword must return
 * one row per matching video and live. Handing a picked row's data id to SearchHandleActivity must
 * start MainActivity with autoplay extras for that item. The Stubs server answers the keyword
 * lookups and runs around each test. The provider is reached only through its AUTHORITY, so the
 * test depends on its manifest registration.
 */
package jp.solveren.android.boqz.app.suggestion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.app.SearchHandleActivity;
import jp.solveren.android.boqz.app.BoqzApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.Stubs;

/**
 * System search against the stand-in API: the suggestion provider found through the manifest
 * answers a keyword with the matching videos and lives, and picking a row opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoqzApplication.class)
public class BoqzSuggestionProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Starts the local server that answers keyword lookups; tearDown stops it again.
        Stubs.start();
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    /** Queries as the search app does with the searchable's " ?" selection. */
    private Cursor search(String words) {
        Uri uri = Uri.parse("content://" + BoqzSuggestionProvider.AUTHORITY + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY + "/" + Uri.encode(words));
        // The raw, unencoded keyword goes in as the single selection argument.
        return app.getContentResolver().query(uri, null, " ?", new String[] {words}, null);
    }

    @Test
    public void keywordListsMatchingVideosAndLivesAndPickedRowOpensIt() {
        Cursor cursor = search("train");
        List<String> titles = new ArrayList<>();
        String liveRow = null;
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            // EXTRA_DATA_KEY holds the content id, while SUGGEST_COLUMN_INTENT_DATA_ID holds the
            // row's data id that the activity needs later.
            if ("lv502".equals(cursor.getString(cursor.getColumnIndex(SearchManager.EXTRA_DATA_KEY)))) {
                liveRow = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
            }
        }
        cursor.close();
        // The keyword train matches two videos and one live, giving three rows.
        assertEquals(3, titles.size());
        assertEquals(true, titles.containsAll(List.of("Morning train ride", "Station sounds", "Night train live")));

        // The search app hands the picked row as the searchable's intent data plus its data id.
        Intent picked = new Intent("GLOBAL_SEARCH", Uri.parse("content://"
                + BoqzSuggestionProvider.AUTHORITY + "/suggestion/" + liveRow));
        // setup takes the activity through create, start and resume, so it reads the intent and
        // forwards to MainActivity.
        Robolectric.buildActivity(SearchHandleActivity.class, picked).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("lv502", started.getStringExtra(app.getString(R.string.autoPlayId)));
        assertEquals("live", started.getStringExtra(app.getString(R.string.autoPlayType)));
    }

    @Test
    public void keywordWithoutMatchGivesNoSuggestions() {
        // Runs a matching search first, so the empty result below shows earlier rows are not left
        // over for a keyword that matches nothing.
        search("train").close();
        Cursor cursor = search("zzz-no-such-word");
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
