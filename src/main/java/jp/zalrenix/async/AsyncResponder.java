/*
 * Combines ThreadRef and Identifier into one type, adding no members.
 */
package jp.zalrenix.async;

import jp.ixvito.client.sdk.core.video.detail.ThreadRef;

import org.b.a.identity.Identifier;

public interface AsyncResponder extends ThreadRef, Identifier { }
