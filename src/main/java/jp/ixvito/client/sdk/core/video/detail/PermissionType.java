/*
 * Member-less marker type implemented by both permission enums.
 */
package jp.ixvito.client.sdk.core.video.detail;

public interface PermissionType {
}
