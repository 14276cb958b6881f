package jp.ixvito.client.sdk.core.video.detail;

/**
 * Permission and channel id of one thread, as built by ThreadInfoParser.
 */
public interface PermissionInfo extends org.b.a.b.a_2 {

    PermissionType getPermission();

    Long getChannelId();
}
