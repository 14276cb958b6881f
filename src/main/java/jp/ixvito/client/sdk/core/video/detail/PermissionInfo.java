/*
 * Gives a permission type and a channel id for an identified entity.
 */
package jp.ixvito.client.sdk.core.video.detail;

public interface PermissionInfo extends org.b.a.identity.Identifier {

    PermissionType getPermission();

    Long getChannelId();
}
