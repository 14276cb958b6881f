/*
 * A login-requiring task: given the LoginOutcome, it returns whether its channel is bookmarked by
 * delegating to the owner's UserStatusApi.
 */
package jp.solveren.android.boqz.api.channel.status;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginTask;

class UserStatusTask extends LoginTask {
    final UserStatusCheckerImpl owner;
    final String channelId;

    UserStatusTask(UserStatusCheckerImpl owner, String channelId) {
        this.owner = owner;
        this.channelId = channelId;
    }

    @Override
    public Boolean run(LoginOutcome outcome) {
        return owner.api.isBookmarked(channelId, outcome);
    }
}
