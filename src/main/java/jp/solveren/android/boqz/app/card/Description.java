/*
 * Read-only view of a suggestion card: texts, thumbnail URL, id, color and the content type used
 * to play it.
 */
package jp.solveren.android.boqz.app.card;

import jp.solveren.android.boqz.app.playback.ContentType;

public interface Description {
    String getTitle();

    String getThumbnailUrl();

    String getId();

    int getColor();

    String getDescription();

    ContentType getContentType();
}
