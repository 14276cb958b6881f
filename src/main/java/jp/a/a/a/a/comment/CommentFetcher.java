package jp.a.a.a.a.comment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import jp.solveren.http.ApiConfig;

import org.b.a.a.a_2;

/**
 * Reads and posts comments as the member logged in to config: each call runs on the work
 * executor against the provider, with config's session. Index reads fork 0, async reads fork 1.
 */
public class CommentFetcher extends AsyncTaskBase implements CommentPoster {
	private final ApiConfig config;
	private final CommentProvider source;

	public CommentFetcher(ApiConfig config, Executor executor, Executor executorOnComplete, CommentProvider source) {
		super(executor, executorOnComplete);
		this.config = config;
		this.source = source;
	}

	@Override
	public Future postCommentByIndex(final CommentThread thread, final int limit, a_2 callback) {
		return submit(new Callable() {
			@Override
			public Object call() {
				return source.getCommentsForUser(config.getSession(), thread, 0, limit);
			}
		}, callback);
	}

	@Override
	public Future postCommentAsync(final CommentThread thread, final int limit, a_2 callback) {
		return submit(new Callable() {
			@Override
			public Object call() {
				return source.getCommentsForUser(config.getSession(), thread, 1, limit);
			}
		}, callback);
	}

	@Override
	public Future postCommentByLayout(final CommentThread thread, final CommentData comment, a_2 callback) {
		return submit(new Callable() {
			@Override
			public Object call() {
				return Boolean.valueOf(source.postComment(config.getSession(), thread, comment));
			}
		}, callback);
	}

	/**
	 * Finishes the provider's pending work (the live connection flushes).
	 */
	public Future fetchAll(a_2 callback) {
		return submit(new Callable() {
			@Override
			public Object call() {
				source.finish();
				return null;
			}
		}, callback);
	}
}
