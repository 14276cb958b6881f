/*
 * Deletion state of a comment, as coded in a chat element's deleted attribute.
 */
package jp.a.a.a.a.comment;

public enum DeletedBy {
	NONE	   (0),
	OWNER	   (1),
	ADMINISTRATOR(2);

	private final int code;

	private DeletedBy(int code) {
		this.code = code;
	}

	/**
	 * Returns null for any code other than 0, 1 or 2.
	 */
	public static DeletedBy fromCode(int code) {
		DeletedBy[] values = values();
		int length = values.length;
		for(int i = 0; i < length; ++i) {
			DeletedBy d = values[i];
			if(code == d.code) {
				return d;
			}
		}
		return null;
	}
}
