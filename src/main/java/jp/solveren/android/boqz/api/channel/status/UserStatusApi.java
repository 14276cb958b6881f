/*
 * Contract for asking whether the logged-in user has bookmarked a channel.
 */
package jp.solveren.android.boqz.api.channel.status;

import jp.a.a.a.login.LoginOutcome;

public interface UserStatusApi {
    boolean isBookmarked(String channelId, LoginOutcome outcome);
}
