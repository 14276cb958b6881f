/*
 * Calls ChatCallback.onReconnect on the executor after a socket error stopped reading.
 */
package jp.a.a.a.a.chat;

class ReconnectTask implements Runnable {
    final ChatConnection chat;

    ReconnectTask(ChatConnection connection) {
        chat = connection;
    }

    @Override
    public void run() {
        chat.callback.onReconnect();
    }
}
