/*
 * Delivers one received chat to the ChatCallback on the executor, either queued as a Command or
 * reported as skipped.
 */
package jp.a.a.a.a.chat;

import jp.a.a.a.a.e.command.Command;
import jp.a.a.a.a.e.command.CommandKind;
import jp.a.a.a.a.comment.CommentData;

class CommentDispatchTask implements Runnable {
    final CommentData comment;
    final Integer premium;
    final ChatMessageHandler handler;
    final String text;

    CommentDispatchTask(ChatMessageHandler handler, CommentData comment, String text, Integer premium) {
        this.handler = handler;
        this.comment = comment;
        this.text = text;
        this.premium = premium;
    }

    @Override
    public void run() {
        // Only comments whose isDeleted is true are wrapped in a Command; text beginning with "/"
        // picks the command kind.
        if (comment.isDeleted()) {
            if (text.startsWith("/")) {
                // コマンドコメント
                Command cmd = new Command(CommandKind.OPERATION_COMMAND, comment, premium * 1000L);
                handler.chat.callback.onCommentQueued(cmd);
            }
            else {
                // 普通のコメント
                Command command = new Command(CommandKind.OPERATION_COMMENT, comment, premium * 1000L);
                handler.chat.callback.onCommentQueued(command);
            }
        }
        else {
            handler.chat.callback.onCommentSkipped(comment);
        }
    }
}
