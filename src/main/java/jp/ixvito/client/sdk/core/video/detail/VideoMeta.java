/*
 * Serializable item type that adds no members beyond its two parent interfaces.
 */
package jp.ixvito.client.sdk.core.video.detail;

import java.io.Serializable;

import jp.a.a.a.login.BaseItem;

public interface VideoMeta extends Serializable, BaseItem {


}
