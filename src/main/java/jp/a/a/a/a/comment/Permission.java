package jp.a.a.a.a.comment;

/**
 * PERM marks an operator comment that stays until it is replaced (/perm); NONE is every other
 * comment.
 */
public enum Permission {
	NONE,
	PERM
}
