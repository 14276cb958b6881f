/*
 * A login-requiring task: once LoginTask supplies a LoginOutcome, it adds the bookmark for its id
 * through the owner's shared BookmarkApi.
 */
package jp.solveren.android.boqz.api.channel.bookmark;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginTask;

class BookmarkTask extends LoginTask {
    final BookmarkAdderImpl owner;
    final long id;

    BookmarkTask(BookmarkAdderImpl owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public Void run(LoginOutcome outcome) {
        return owner.bookmarkApi.addBookmark(id, outcome);
    }
}
