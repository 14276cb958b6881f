/*
 * Reports a failed post to ChatCallback.onError as "post error" with the consumed flag computed in
 * onChatResult.
 */
package jp.a.a.a.a.chat;

class PostErrorTask implements Runnable {
    final ChatMessageHandler handler;
    final boolean consumed;

    PostErrorTask(ChatMessageHandler handler, boolean consumed) {
        this.handler = handler;
        this.consumed = consumed;
    }

    @Override
    public void run() {
        handler.chat.callback.onError("post error", consumed);
    }
}
