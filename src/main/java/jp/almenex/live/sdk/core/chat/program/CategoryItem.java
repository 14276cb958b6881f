/*
 * Marker type that ties tag entries such as CategoryEntry to BaseItem and adds no members of its
 * own.
 */
package jp.almenex.live.sdk.core.chat.program;

import jp.a.a.a.login.BaseItem;

public interface CategoryItem extends BaseItem {
}
