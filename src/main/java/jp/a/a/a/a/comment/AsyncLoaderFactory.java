/*
 * Creates a CommentPoster from a layout executor and a thread-entry executor.
 */
package jp.a.a.a.a.comment;

import java.util.concurrent.Executor;

public interface AsyncLoaderFactory {
	public abstract CommentPoster createLoader(Executor layoutExecutor, Executor threadEntryExecutor);
}
