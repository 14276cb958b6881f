/*
 * Lists the four origins of played comments: user or owner, each plain or optional.
 */
package jp.solveren.android.player;

/**
 * 再生中のコメントの発信元を示します。
 */
public enum CommentSource {
    USER_COMMENT,
    OWNER_COMMENT,
    OPTIONAL_USER_COMMENT,
    OPTIONAL_OWNER_COMMENT,
}
