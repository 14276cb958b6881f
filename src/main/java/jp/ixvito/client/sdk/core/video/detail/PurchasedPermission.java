/*
 * Maps integer codes 1 to 3 to permission constants with descriptions; the same numbers also name
 * AnyonePermission constants, so the caller must know which enum a code belongs to.
 */
package jp.ixvito.client.sdk.core.video.detail;

public enum PurchasedPermission implements PermissionType {

	PURCHASED_READ_WRITE(1, "購入者のみ読み書き可能"),
	PURCHASED_READ_AND_MEMBER_ONLY_WRITE(2, "購入者のみ読込み可能。ただし、書き込みはメンバーのみ"),
	PURCHASED_READ_AND_FORBIDDEN_WRITE(3, "購入者のみ読込み可能。ただし、書き込みは一切禁止");

	private final int code;

	private final String description;

	private PurchasedPermission(final int mask, final String description) {
		if (mask < 0) {
			throw new IllegalArgumentException("code is invalid.");
		}
		if (description == null) {
			throw new IllegalArgumentException("description is null.");
		}
		code = mask;
		this.description = description;
	}

	/**
	 * Returns null for unmatched codes such as 0 or 4, and throws on negatives.
	 */
	public static PurchasedPermission fromCode(final int code) {
		if (code < 0) {
			throw new IllegalArgumentException("code is invalid.");
		}
		final PurchasedPermission[] values = PurchasedPermission.values();
		for (final PurchasedPermission type : values) {
			if (code == type.code) {
				return type;
			}
		}
		return null;
	}
}
