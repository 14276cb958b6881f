package jp.solveren.android.boqz.comment;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.sdk.client.core.api.AsyncBase;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentPoster;
import jp.a.a.a.a.comment.CommentProvider;
import jp.a.a.a.a.comment.CommentThread;
import jp.solveren.http.ApiConfig;

import org.lib.concurrent.callback.FutureCallback;

/**
 * Each post method wraps a task for the executor given to AsyncBase. The tasks read comments from
 * the shared source.
 */
public class CommentListLoader extends AsyncBase implements CommentPoster {
    final CommentProvider source;
    public CommentListLoader(ApiConfig config, Executor executor, Executor executorOnComplete, CommentProvider source) {
        super(executor, executorOnComplete);
        this.source = source;
    }

    @Override
    public Future postCommentByIndex(CommentThread query, int limit, FutureCallback callback) {
        // Always requests from index 0 of the source.
        return submit(new FirstPageTask(this, query, limit), callback);
    }

    @Override
    public Future postCommentByLayout(CommentThread query, CommentData comment, FutureCallback callback) {
        // The submitted task always throws UnsupportedOperationException when it runs.
        return submit(new UnsupportedTask(this), callback);
    }

    @Override
    public Future postCommentAsync(CommentThread query, int limit, FutureCallback callback) {
        // Takes the same arguments as postCommentByIndex, but its task requests from index 1
        // instead of 0.
        return submit(new NextPageTask(this, query, limit), callback);
    }
}
