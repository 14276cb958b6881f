/*
 * Session info that also exposes the site id as a ValueHolder.
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.a.a.a.login.SessionInfo;

import org.b.a.identity.ValueHolder;

public interface ThreadRef extends SessionInfo {

	ValueHolder getSiteId();
}
