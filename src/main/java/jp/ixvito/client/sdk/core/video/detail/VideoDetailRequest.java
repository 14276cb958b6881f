/*
 * Request interface implemented by VideoDetailApi; it declares no members of its own.
 */
package jp.ixvito.client.sdk.core.video.detail;

public interface VideoDetailRequest extends org.b.a.a.b_2 {
}
