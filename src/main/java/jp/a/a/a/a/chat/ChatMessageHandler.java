/*
 * Receives parsed messages from MessageServerClient for one ChatConnection and turns the few that
 * matter into tasks on the connection's executor. Thread info becomes ThreadResultTask, chats
 * become CommentDispatchTask and failed post results become PostErrorTask. Chats also update the
 * connection's post counters directly on the receiving thread, and the remaining listener methods
 * only log or do nothing.
 */
package jp.a.a.a.a.chat;

import jp.a.a.a.a.comment.Comment;
import jp.talrolor.client.lib.common.util.Logger;
import jp.quanenix.app.lib.core.messageserver.MessageListener;

class ChatMessageHandler implements MessageListener {
    final ChatConnection chat;

    ChatMessageHandler(ChatConnection chatConnection) {
        chat = chatConnection;
    }

    @Override
    public void onClick(Integer flags) {
    }

    @Override
    public void onLeaveThread(Integer resultCode, Integer threadId) {
        Logger.info(ChatConnection.LOG_TAG, "onCMsgLeaveThread");
    }

    @Override
    public void onNumClick(Integer vpos1, Integer vpos2, Integer vpos3) {
    }

    @Override
    public void onDeleteComments(Integer vpos1, Integer vpos2, Integer vpos3, Integer vpos4) {
    }

    @Override
    public void onThreadInfo(Integer resultCode, Integer lastResno, Integer serverTime, String rawToken, String last, Integer threadId, Integer status, Integer adult,
            Integer disabled, Integer completed, Integer videoHistory, Integer viewCount, Integer orgThreadId) {
        Logger.info(ChatConnection.LOG_TAG, "onCMsgGetThreadResult");
        // Passes lastResno, rawToken and serverTime in that order; ThreadResultTask stores them in
        // fields named resultCode, rawToken and lastResno.
        chat.executor.execute(new ThreadResultTask(this, lastResno, rawToken, serverTime));
    }

    @Override
    public void onUpdateThread(Integer resultCode, String rawToken) {
        Logger.info(ChatConnection.LOG_TAG, "onCMsgUpdateThreadResult");
    }

    @Override
    public void onViewCounter(Integer viewCount1, String viewCount2, Integer threadId) {
    }

    @Override
    public void onThreadMoved(Integer movedThreadId, String newCommunityUrl, String rawToken) {
    }

    @Override
    public void onMessageError(String detailCode) {
        Logger.debug(ChatConnection.LOG_TAG, "onCMsgError " + detailCode);
    }

    @Override
    public void onChat(String value, Integer no, Integer date, Integer mail, Integer userId, Integer premium, String anonymity, String locale, Integer score, String liveId,
            String text, Integer restricted, Integer command, Integer localTimeMillis, Integer threadId, String avatarType, String avatarData, Integer chatHash, String adUserId) {
        // date is used as the post number: after a chat numbered 57, startPostNo becomes 58 and
        // lastPostNo 57, so the next onConnected resumes at 58; a null date leaves both unchanged.
        if (date != null) {
            chat.startPostNo = date + 1;
        }
        if (date != null) {
            chat.lastPostNo = date;
        }

        // Only chats with restricted null or 0 are dispatched; null numbers default to 0, except
        // date, which becomes -1, and score counts as true only when it equals 1.
        if (restricted == null || restricted == 0) {
            Comment data = new Comment(value, command != null ? command : 0, date != null ? date : -1, mail != null ? mail : 0, anonymity, liveId, userId != null ? userId : 0,
                    score != null && score == 1);
            chat.executor.execute(new CommentDispatchTask(this, data, value, premium));
        }
    }

    @Override
    public void onUnloadThread(Integer vpos1, Integer vpos2) {
    }

    @Override
    public void onLeaf(Integer vpos1, Integer vpos2, Integer vpos3) {
        Logger.info(ChatConnection.LOG_TAG, "onCMsgThreadLeaf");
    }

    @Override
    public void onChatResult(Integer resultCode, Integer vpos, Integer threadId, Integer threadForce) {
        // A null or 0 status sends nothing; any other status reports "post error", with consumed
        // true only for status 4.
        if (vpos != null && vpos != 0) {
            Logger.info(ChatConnection.LOG_TAG, "onCMsgPostChatResult status:" + vpos);
            boolean consumed = vpos == 4;
            chat.executor.execute(new PostErrorTask(this, consumed));
        }
    }

    @Override
    public void onPing(String str) {
        Logger.info(ChatConnection.LOG_TAG, "onCMsgPing");
    }
}
