/*
 * Tests of the play-time table parser. It reads entries keyed by category. A field an entry lacks
 * is taken from the default entry, and a table with no default entry is rejected.
 */
package jp.solveren.android.boqz.api.playtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.solveren.error.ResponseException;

import org.json.JSONObject;
import org.junit.Test;

public class PlayTimeParserTest {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);

    @Test
    public void eachFieldFallsBackToTheDefaultEntry() throws Exception {
        PlayTimeSource table = new PlayTimeParser().parse(new JSONObject("{"
                + "\"default\":{\"sec\":30,\"free\":[{\"start\":\"2026-01-01 00:00:00\",\"end\":\"2026-01-02 00:00:00\"}]},"
                + "\"channel\":{\"sec\":60},\"official\":{\"free\":[]}}"));

        // Seconds come back in milliseconds: channel's 60 gives 60000, while official and unknown
        // fall back to the default's 30, giving 30000.
        assertEquals(60000, table.getSeconds("channel"));
        assertEquals(30000, table.getSeconds("official"));
        assertEquals(30000, table.getSeconds("unknown"));
        // Official's explicit empty free list is kept rather than replaced by the default's list.
        assertTrue(table.getFreeRanges("official").isEmpty());

        // Channel has no free list, so it gets the default's range.
        TimeRange range = (TimeRange) table.getFreeRanges("channel").get(0);
        assertTrue(range.contains(format.parse("2026-01-01 12:00:00")));
        // The end of a range is excluded: noon inside it matches, the end instant does not.
        assertFalse(range.contains(format.parse("2026-01-02 00:00:00")));
    }

    @Test(expected = ResponseException.class)
    public void aTableWithoutDefaultIsRejected() throws Exception {
        new PlayTimeParser().parse(new JSONObject("{\"channel\":{\"sec\":60}}"));
    }
}
