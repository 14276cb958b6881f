/*
 * Reasons a comment post fails, carried by PostException.
 */
package jp.a.a.a.a.comment;

public enum PostError {
	INVALID_POSTKEY,
	MUTED,
	HITORIZUMO,
	EMPTY_TICKET,
	INVALID_PARAMS,
	SERVER_ERROR;

	public boolean isHitorizumo() {
		return this == HITORIZUMO;
	}
}
