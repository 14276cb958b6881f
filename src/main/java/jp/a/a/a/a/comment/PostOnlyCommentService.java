/*
 * Comment provider that can only post, and does so through a ChatConnection rather than HTTP
 * packets. postComment gets a live post key, using the connection's time as the thread id, and
 * rejects invalid, muted or hitorizumo results. It then hands the key to the connection. Both read
 * methods throw NotImplementedException, and finish flushes the connection.
 */
package jp.a.a.a.a.comment;

import java.util.List;

import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.a.chat.ChatConnection;
import jp.a.a.a.a.chat.ConnectionInfo;

import org.b.a.identity.Identifier;
import org.b.a.identity.ValueHolder;
import org.b.a.identity.impl.LongValue;

public class PostOnlyCommentService extends BaseAdClient implements CommentProvider {
	private final ChatConnection source;
	private final PostKeyProviderFactory postKeyFactory;
	
	public PostOnlyCommentService(ApiConfig config, ChatConnection source) {
		this(config, source, new PostKeyFetcherFactory(config));
	}

	public PostOnlyCommentService(ApiConfig config, ChatConnection source, PostKeyProviderFactory postKeyFactory) {
		super(config);
		this.source = source;
		this.postKeyFactory = postKeyFactory;
	}

	@Override
	public void finish() {
		source.flush();
	}

	@Override
	public List getComments(CommentThread thread, int fork, int forLeaves) {
		throw new org.apache.commons.lang.NotImplementedException();
	}

	@Override
	public List getCommentsForUser(LoginOutcome user, CommentThread thread, int fork, int forLeaves) {
		throw new org.apache.commons.lang.NotImplementedException();
	}

	@Override
	public boolean postComment(LoginOutcome user, CommentThread thread, CommentData comment) {
		// The thread argument is not used. The key request is keyed by the connection's time
		// value, wrapped as a LongValue.
		ConnectionInfo info = source.getTimeSource();
		// Integer division of the last post number by 100, so 250 gives 2; the result is cast to
		// int for the request.
		long timeDiff = source.getLastPostNo() / 100;
		PostKeyProvider pkp = postKeyFactory.createPostKeyProvider(true);
		PostKeyResult2 pkr;
		try {
			pkr = pkp.requestPostKey(user, LongValue.of(Long.valueOf(info.getTime())), (int)timeDiff, false);
		} catch(ApiException ex) {
			PostError error = PostError.INVALID_POSTKEY;
			throw new PostException(error);
		}
		
		// Checks run in the same order as in CommentService, but there is no ticket check here.
		if(pkr.isInvalid()) {
			PostError error = PostError.INVALID_POSTKEY;
			throw new PostException(error);
		}
		if(pkr.isMuted()) {
			PostError error = PostError.MUTED;
			throw new PostException(error);
		}
		if(pkr.isHitorizumo()) {
			PostError error = PostError.HITORIZUMO;
			throw new PostException(error);
		}

		// The connection performs the actual post, using the key and the locale from config; its
		// result is returned as is.
		return source.postComment(comment, pkr.getPostKey(), config.getHttpParams());
	}

	@Override
	public Identifier b(ValueHolder value) {
		return this.toThread(value);
	}

	public CommentThread toThread(ValueHolder value) {
		throw new org.apache.commons.lang.NotImplementedException();
	}
}
