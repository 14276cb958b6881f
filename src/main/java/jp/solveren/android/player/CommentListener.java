/*
 * Callback that is handed a TicketStatus through onCommentReceived.
 */
package jp.solveren.android.player;

import jp.a.a.a.a.e.status.TicketStatus;

public interface CommentListener {
    void onCommentReceived(TicketStatus status);
}
