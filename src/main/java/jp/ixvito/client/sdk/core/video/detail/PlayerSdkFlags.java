/*
 * Serializable marker type for the player flags that PlayerSdkFlagsParser builds.
 */
package jp.ixvito.client.sdk.core.video.detail;

import java.io.Serializable;

public interface PlayerSdkFlags extends Serializable {

}
