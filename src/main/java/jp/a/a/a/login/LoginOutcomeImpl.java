/*
 * Immutable result of a sign-in attempt, built only through the two factories because the
 * constructor is private. forSession stores status NONE with both session strings, the start time
 * and the premium flag. forError keeps the user id and error status but leaves the sessions and
 * start time null and premium false, so read getStatus before the session fields.
 */
package jp.a.a.a.login;

/**
 * LoginOutcome value: a session (status NONE) or a failure with its error code.
 */
public class LoginOutcomeImpl implements LoginOutcome {

    private final ErrorCode status;
    private final long userId;
    private final String userSession;
    private final String apiSession;
    /**
     * Boxed so that a failure can hold null instead of a 0 epoch value.
     */
    private final Long startTime;
    private final boolean premium;

    private LoginOutcomeImpl(ErrorCode status, long userId, String userSession, String apiSession,
            Long startTime, boolean premium) {
        this.status = status;
        this.userId = userId;
        this.userSession = userSession;
        this.apiSession = apiSession;
        this.startTime = startTime;
        this.premium = premium;
    }

    public static LoginOutcomeImpl forSession(long userId, String userSession, String apiSession,
            Long startTime, boolean premium) {
        return new LoginOutcomeImpl(ErrorCode.NONE, userId, userSession, apiSession, startTime, premium);
    }

    public static LoginOutcomeImpl forError(long userId, ErrorCode status) {
        // Premium is forced false here, so a failed outcome reports false from isLoggedIn whatever
        // the member's plan.
        return new LoginOutcomeImpl(status, userId, null, null, null, false);
    }

    @Override
    public ErrorCode getStatus() {
        return status;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public String getUserSession() {
        return userSession;
    }

    @Override
    public String getApiSession() {
        return apiSession;
    }

    /**
     * Start of the session in epoch ms, or null for a failure.
     */
    public Long getStartTime() {
        return startTime;
    }

    /**
     * True for a premium member's session.
     */
    @Override
    public boolean isLoggedIn() {
        return premium;
    }
}
