/*
 * Reads a cookie value and a stream's fields once at construction and answers every VideoInfo
 * getter from those final fields. getThreadId and getOptionalThreadId return the stream's main and
 * sub threads, getDuration its level, getContentUrl its URL, isEnabled its availability,
 * getThreadType its post-key reason and getNicohistory the cookie value.
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.a.a.a.a.comment.CommentThread;
import jp.ixvito.client.sdk.login.video.playback.watch.CookieProvider;
import jp.a.a.a.a.l.b.watchinfo.StreamInfo;
import jp.a.a.a.a.l.b.watchinfo.ThreadType;

import org.b.a.identity.ValueHolder;
import org.b.a.identity.impl.WrappedIdentifier;

public class ThreadBoard extends WrappedIdentifier implements VideoInfo {

	private final String key;

	private final String label;

	private final String name;

	private final boolean enabled;

	private final ThreadType filter;

	private final CommentThread readPermission;

	private final CommentThread writePermission;

	private final int limit;

	private final int eco;

	private final jp.a.a.a.login.advert.task.VideoInfo sort;

	/**
	 * Passes a null watchInfo, so getStreamInfo returns null for boards built this way.
	 */
	public ThreadBoard(final ValueHolder id, final CookieProvider provider, final StreamInfo stream, final int eco) {
		this(id, provider, stream, eco, null);
	}

	/**
	 * The cookie is read once here, so a different cookie later returned by the provider is not
	 * seen; a null provider or stream throws NullPointerException.
	 */
	public ThreadBoard(final ValueHolder id, final CookieProvider provider, final StreamInfo stream, final int eco,
			final jp.a.a.a.login.advert.task.VideoInfo watchInfo) {
		super(id);

		key = provider.getCookie().getValue();
		name = stream.getUrl();
		readPermission = stream.getMainThread();
		writePermission = stream.getSubThread();
		limit = stream.getLevel();
		enabled = stream.isAvailable();
		filter = stream.getPostKeyReason();
		this.eco = eco;
		sort = watchInfo;
		label = stream.getUserKey();
	}

	@Override
	public String getContentUrl() {
		return name;
	}

	@Override
	public CommentThread getThreadId() {
		return readPermission;
	}

	@Override
	public CommentThread getOptionalThreadId() {
		return writePermission;
	}

	@Override
	public int getDuration() {
		return limit;
	}

	@Override
	public String getNicohistory() {
		return key;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public ThreadType getThreadType() {
		return filter;
	}

	@Override
	public int getEco() {
		// Returns the eco value exactly as passed to the constructor; the stream does not affect
		// it.
		return eco;
	}

	@Override
	public jp.a.a.a.login.advert.task.VideoInfo getStreamInfo() {
		return sort;
	}
}
