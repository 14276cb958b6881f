/*
 * Adapts a plain record to the LoginOutcome interface. getUserId returns the time in milliseconds,
 * the two session getters return the title and the description, isLoggedIn returns the enabled
 * flag, and getStatus always returns NONE.
 */
package jp.solveren.android.app.api;

import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginOutcome;

public class SimpleResponseInfo implements LoginOutcome {
    private final long timeMillis;
    private final String title;
    private final String description;
    private final boolean enabled;

    public SimpleResponseInfo(long timeMillis, String title, String description, boolean enabled) {
        this.timeMillis = timeMillis;
        this.title = title;
        this.description = description;
        this.enabled = enabled;
    }

    @Override
    @Deprecated
    public ErrorCode getStatus() {
        return ErrorCode.NONE;
    }

    @Override
    public long getUserId() {
        return timeMillis;
    }

    @Override
    public String getUserSession() {
        return title;
    }

    @Override
    public String getApiSession() {
        return description;
    }

    @Override
    public boolean isLoggedIn() {
        return enabled;
    }
}
