/*
 * Thread view combining ThreadRef and Identifier, redeclaring getApiKey and getStartTime from a
 * supertype and adding id, server, visibility and status accessors.
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.b.a.time.Timestamp;

import org.b.a.identity.Identifier;

public interface ThreadData extends ThreadRef, Identifier {

	Long getId();

	@Override
	String getApiKey();

	@Override
	Long getStartTime();

	ThumbnailType getServer();

	Timestamp getVisibility();

	String getGroupType();

	boolean isHasOwnerThread();

	boolean isPublic();

	boolean isDeleted();
}
