/*
 * Player-facing comment post errors, with a switch that maps a PostError to the constant of the
 * same name.
 */
package jp.solveren.android.player;

import jp.a.a.a.a.comment.PostError;

public enum CommentPostError {
    INVALID_POSTKEY,
    MUTED,
    HITORIZUMO,
    EMPTY_TICKET,
    INVALID_PARAMS,
    SERVER_ERROR,
    NOT_COMMENTABLE,
    NICOSCRIPT_FAILED,
    UNKNOWN;

    /**
     * Six statuses map by name and all others fall to UNKNOWN; a null status throws
     * NullPointerException, as any enum switch on null does.
     */
    public static CommentPostError fromStatus(final PostError status) {
        switch (status) {
            case INVALID_POSTKEY:
                return INVALID_POSTKEY;
            case MUTED:
                return MUTED;
            case HITORIZUMO:
                return HITORIZUMO;
            case EMPTY_TICKET:
                return EMPTY_TICKET;
            case INVALID_PARAMS:
                return INVALID_PARAMS;
            case SERVER_ERROR:
                return SERVER_ERROR;
            default:
                return UNKNOWN;
        }
    }

}
