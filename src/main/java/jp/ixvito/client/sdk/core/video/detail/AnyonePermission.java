/*
 * Maps integer permission codes 1 to 5 to enum constants, each carrying a description string;
 * fromCode turns a code back into its constant.
 */
package jp.ixvito.client.sdk.core.video.detail;

public enum AnyonePermission implements PermissionType {

	ANYONE_READ_WRITE(1, "誰でも読み書き可能"),
	ANYONE_READ_AND_MEMBER_ONLY_WRITE(2, "誰でも読み込み可能。ただし、書き込みはメンバーのみ"),
	ANYONE_READ_AND_FORBIDDEN_WRITE(3, "誰でも読み込み可能。ただし、書き込みは一切禁止"),
	MEMBER_ONLY_READ_WRITE(4, "メンバーのみ読み書き可能"),
	MEMBER_ONLY_FORBIDDEN_WRITE(5, "メンバーのみ読み込み可能。ただし、書き込みは一切禁止");

	private final int code;

	private final String description;

	/**
	 * Rejects a negative code or a null description while the constants load, so a bad entry fails
	 * class initialisation.
	 */
	private AnyonePermission(final int code, final String description) {
		if (code < 0) {
			throw new IllegalArgumentException("code is invalid.");
		}
		if (description == null) {
			throw new IllegalArgumentException("description is null.");
		}
		this.code = code;
		this.description = description;
	}

	/**
	 * Scans values() linearly; a negative code throws, while an unmatched non-negative code such
	 * as 0 or 6 returns null, so callers must check for null.
	 */
	public static AnyonePermission fromCode(final int code) {
		if (code < 0) {
			throw new IllegalArgumentException("code is invalid.");
		}
		final AnyonePermission[] values = AnyonePermission.values();
		for (final AnyonePermission type : values) {
			if (code == type.code) {
				return type;
			}
		}
		return null;
	}
}
