/*
 * Serializable marker type implemented by PpvViewingRight; it declares no methods.
 */
package jp.ixvito.client.sdk.core.video.detail;

import java.io.Serializable;

public interface ViewingPermission extends Serializable {

}
