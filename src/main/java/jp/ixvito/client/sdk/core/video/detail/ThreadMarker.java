package jp.ixvito.client.sdk.core.video.detail;

import org.b.a.a.h;

/**
 * Declares no members. Implementing it only makes a type an h.
 */
public interface ThreadMarker extends h {
}
