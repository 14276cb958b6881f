/*
 * Immutable description of what to play: an id, video or live, and the query text rebuilt by
 * UriParser.
 */
package jp.solveren.android.boqz.app.playback;

public class PlayTarget {
    private final String id;
    private final ContentType type;

    private final String query;

    /**
     * Defaults the query to an empty string rather than null.
     */
    public PlayTarget(String id, ContentType type) {
        this(id, type, "");
    }

    public PlayTarget(String id, ContentType type, String query) {
        this.id = id;
        this.type = type;
        this.query = query;
    }

    public String getId() {
        return this.id;
    }

    public ContentType getType() {
        return this.type;
    }

    public String getQuery() {
        return this.query;
    }
}
