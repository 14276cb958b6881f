/*
 * Immutable value that holds a pay-per-view type, a permission type and a channel id. Equality and
 * hashing use all three fields.
 */
package jp.ixvito.client.sdk.core.video.detail;

import org.apache.commons.lang.Validate;

public final class PpvViewingRight implements ViewingPermission {

    private final PpvType ppvType;
    private final PermissionType permissionType;
    private final Long channelId;

    /**
     * Every argument must be non-null; Validate.notNull throws IllegalArgumentException for a null
     * one.
     */
    public PpvViewingRight(PpvType ppvType, PermissionType permissionType, Long channelId) {
        Validate.notNull(ppvType);
        Validate.notNull(permissionType);
        Validate.notNull(channelId);
        this.ppvType = ppvType;
        this.permissionType = permissionType;
        this.channelId = channelId;
    }

    @Override
    public boolean equals(Object obj) {
        // result starts as true and is cleared only by the class check or the ppvType check. A
        // channel or permission mismatch returns false at once.
        boolean result = true;
        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (getClass() != obj.getClass()) {
            result = false;
        } else {
            final PpvViewingRight other = (PpvViewingRight) obj;
            if (channelId == null) {
                if (other.channelId != null) {
                    return false;
                }
            } else if (!channelId.equals(other.channelId)) {
                return false;
            }
            if (permissionType == null) {
                if (other.permissionType != null) {
                    return false;
                }
            } else if (!permissionType.equals(other.permissionType)) {
                return false;
            }
            // PpvType is an enum, so comparing by identity gives the same answer as equals.
            if (ppvType != other.ppvType) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects always produce equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + (channelId == null ? 0 : channelId.hashCode());
        result = prime * result + (permissionType == null ? 0 : permissionType.hashCode());
        result = prime * result + (ppvType == null ? 0 : ppvType.hashCode());
        return result;
    }

}
