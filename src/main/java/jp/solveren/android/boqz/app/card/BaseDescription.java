/*
 * Common base for suggestion cards that reads the title, thumbnail URL and id from a SessionInfo
 * and returns one fixed color; subclasses supply the description text and the content type.
 */
package jp.solveren.android.boqz.app.card;

import jp.a.a.a.login.SessionInfo;

public abstract class BaseDescription implements Description {
    protected final SessionInfo content;

    public BaseDescription(SessionInfo content) {
        this.content = content;
    }

    @Override
    public String getTitle() {
        return content.getApiKey();
    }

    @Override
    public String getThumbnailUrl() {
        return content.getSessionKey();
    }

    @Override
    public String getId() {
        // The user value is cast to String, so a value of any other type throws
        // ClassCastException.
        return (String) content.getUser().getValue();
    }

    @Override
    public int getColor() {
        // orange (0xFF9900)
        return 16750848;
    }
}
