/*
 * A Callable that, when run on the loader's executor, fetches comments for one thread from the
 * owner's shared source. It passes position 0 and the stored limit, and call returns the list
 * unchanged.
 */
package jp.solveren.android.boqz.comment;

import java.util.List;
import java.util.concurrent.Callable;

import jp.a.a.a.a.comment.CommentThread;

class FirstPageTask implements Callable {
    final CommentListLoader owner;
    final CommentThread query;
    final int limit;

    FirstPageTask(CommentListLoader owner, CommentThread query, int limit) {
        this.owner = owner;
        this.query = query;
        this.limit = limit;
    }

    public List loadPage() {
        return owner.source.getComments(query, 0, limit);
    }

    @Override
    public Object call() { return this.loadPage(); }
}
