/*
 * Selects which deleted comments a read keeps, as applied by CommentService.matchesFilter.
 */
package jp.a.a.a.a.comment;

public enum CommentFilter {
	NORMAL,
	WITH_DELETED_BY_OWNER,
	WITH_DELETED_BY_ADMINISTRATOR,
	ALL;
}
