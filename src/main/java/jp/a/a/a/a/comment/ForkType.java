/*
 * Comment fork kinds with fixed indexes 0 to 2, used by CommentPanel to group comments.
 */
package jp.a.a.a.a.comment;

public enum ForkType {
	OWNER   (0),
	NORMAL  (1),
	OPTIONAL(2);

	private final int index;

	private ForkType(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public boolean isNormal() {
		return this == NORMAL;
	}
	
	public boolean isOptional() {
		return this == OPTIONAL;
	}
}
