/*
 * Relays a single error message to the one-argument ChatCallback.onError on the executor.
 */
package jp.a.a.a.a.chat;

class ErrorTask implements Runnable {
    final ChatConnection chat;
    final String msg;

    ErrorTask(ChatConnection connection, String text) {
        chat = connection;
        msg = text;
    }

    @Override
    public void run() {
        chat.callback.onError(msg);
    }
}
