/*
 * Checks SuggestionStore, the table behind search suggestions. Inserted items come back from
 * queryAll in insert order, with their title, a content type chosen from the item's ContentType
 * and a data id equal to the row number. getContentId maps that data id back to the item id, and
 * clearSuggestions restarts the numbering.
 */
package jp.solveren.android.boqz.app.suggestion;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.SearchManager;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import jp.solveren.android.boqz.app.card.Description;
import jp.solveren.android.boqz.app.playback.ContentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuggestionStoreTest {

    /**
     * Builds a minimal Description whose title and thumbnail are derived from the id, so rows can
     * be told apart.
     */
    private static Description item(final String id, final ContentType type) {
        return new Description() {
            public String getTitle() { return "title " + id; }
            public String getThumbnailUrl() { return "http://localhost/" + id + ".jpg"; }
            public String getId() { return id; }
            public int getColor() { return 0; }
            public String getDescription() { return "desc"; }
            public ContentType getContentType() { return type; }
        };
    }

    @Test
    public void storedRowsAnswerTheSearchAndSelectionById() {
        SuggestionStore store = new SuggestionStore(RuntimeEnvironment.getApplication());
        store.insert(item("sm9", ContentType.Video));
        store.insert(item("lv100", ContentType.Live));

        Cursor cursor = store.queryAll();
        assertEquals(2, cursor.getCount());
        // Position 1 is the second insert, the Live item.
        cursor.moveToPosition(1);
        assertEquals("title lv100", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // The Live item is stored with the HLS MIME type.
        assertEquals("application/x-mpegURL", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_CONTENT_TYPE)));
        // The data id is the row number as a string: sm9 is row 1 and lv100 is row 2.
        assertEquals("2", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));
        cursor.close();
        // SearchHandleActivity reads the id of the picked row by its data id.
        assertEquals("lv100", store.getContentId(2));

        // A new keyword starts from an empty table, so row numbers start at 1 again.
        store.clearSuggestions();
        store.insert(item("sm10", ContentType.Video));
        // After clearing, the next insert sm10 gets row 1.
        assertEquals("sm10", store.getContentId(1));
        store.close();
    }
}
