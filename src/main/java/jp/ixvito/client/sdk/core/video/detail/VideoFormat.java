/*
 * Maps the lowercase container strings flv, mp4 and swf to enum constants.
 */
package jp.ixvito.client.sdk.core.video.detail;

public enum VideoFormat {

	FLV("flv"),
	MP4("mp4"),
	SWF("swf");

	private final String code;

	private VideoFormat(final String code) {
		if (code == null) {
			throw new IllegalArgumentException("code is null.");
		}
		this.code = code;
	}

	/**
	 * Exact, case-sensitive match: "mp4" gives MP4, but "MP4" returns null; null input throws.
	 */
	public static VideoFormat fromCode(final String code) {
		if (code == null) {
			throw new IllegalArgumentException("code is null.");
		}
		final VideoFormat[] values = VideoFormat.values();
		for (final VideoFormat type : values) {
			if (code.equals(type.code)) {
				return type;
			}
		}
		return null;
	}
}
