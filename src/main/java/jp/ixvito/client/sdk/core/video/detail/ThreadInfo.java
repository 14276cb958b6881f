/*
 * Mutable holder for one comment thread's data, created with its id and then filled field by field
 * through setters, as ThreadInfoParser does. Of the stored values, only two have getters here:
 * getPermission returns the permission type and getChannelId returns the comment count.
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.b.a.time.Timestamp;

import org.b.a.identity.impl.LongValue;
import org.b.a.identity.impl.StringValue;
import org.b.a.identity.impl.WrappedIdentifier;

public class ThreadInfo extends WrappedIdentifier implements PermissionInfo {

	private Long commentCount;

	private String threadType;

	private LongValue serverId;

	private boolean hasOwnerThread;

	private String messageServerUrl;

	private Timestamp visibility;

	/**
	 * Holds either enum that implements PermissionType; null until setPermissionType is called.
	 */
	private PermissionType permissionType;

	private String groupType;

	private StringValue videoId;

	private String summary;

	private String title;

	private Boolean deleted;

	/**
	 * The id goes to WrappedIdentifier; every other field stays null or false until its setter
	 * runs.
	 */
	public ThreadInfo(final LongValue id) {
		super(id);
	}

	@Override
	public Long getChannelId() {
		// Returns the value passed to setCommentCount, or null before it is set.
		return commentCount;
	}

	public void setDeleted(final Boolean deleted) {
		this.deleted = deleted;
	}

	public void setCommentCount(final Long commentCount) {
		this.commentCount = commentCount;
	}

	public void setGroupType(final String groupType) {
		this.groupType = groupType;
	}

	public void setPermissionType(final PermissionType permissionType) {
		this.permissionType = permissionType;
	}

	public void setVisibility(final Timestamp visibility) {
		this.visibility = visibility;
	}

	public void setServerId(final LongValue serverId) {
		this.serverId = serverId;
	}

	public void setVideoId(final StringValue videoId) {
		this.videoId = videoId;
	}

	public void setHasOwnerThread(final boolean hasOwnerThread) {
		this.hasOwnerThread = hasOwnerThread;
	}

	@Override
	public PermissionType getPermission() {
		return permissionType;
	}

	public void setMessageServerUrl(final String messageServerUrl) {
		this.messageServerUrl = messageServerUrl;
	}

	public void setSummary(final String summary) {
		this.summary = summary;
	}

	public void setThreadType(final String threadType) {
		this.threadType = threadType;
	}

	public void setTitle(final String title) {
		this.title = title;
	}
}
