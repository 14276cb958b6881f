/*
 * Runs comment page loads away from the caller's thread. Each CommentPoster call builds a Callable
 * bound to this loader. It passes that Callable and the callback to the inherited submit and
 * returns the resulting Future.
 */
package jp.solveren.android.boqz.comment;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentPoster;
import jp.a.a.a.a.comment.CommentProvider;
import jp.a.a.a.a.comment.CommentThread;
import jp.solveren.http.ApiConfig;

import org.b.a.a.a_2;

/**
 * Each post method wraps a task for the executor given to AsyncTaskBase. The tasks read comments from
 * the shared source.
 */
public class CommentListLoader extends AsyncTaskBase implements CommentPoster {
    /**
     * Package-private so the task classes can reach it through their owner field. All requests
     * from this loader read from this one provider.
     */
    final CommentProvider source;
    public CommentListLoader(ApiConfig config, Executor executor, Executor executorOnComplete, CommentProvider source) {
        super(executor, executorOnComplete);
        this.source = source;
    }

    @Override
    public Future postCommentByIndex(CommentThread query, int limit, a_2 callback) {
        // First page: FirstPageTask passes 0 as the position argument of getComments, along with
        // the given limit.
        return submit(new FirstPageTask(this, query, limit), callback);
    }

    @Override
    public Future postCommentByLayout(CommentThread query, CommentData comment, a_2 callback) {
        // Neither query nor comment is used. The submitted task throws
        // UnsupportedOperationException only when it runs, so this call itself returns normally.
        return submit(new UnsupportedTask(this), callback);
    }

    @Override
    public Future postCommentAsync(CommentThread query, int limit, a_2 callback) {
        // Same as the index call, except that NextPageTask passes 1 instead of 0 as the second
        // argument to getComments.
        return submit(new NextPageTask(this, query, limit), callback);
    }
}
