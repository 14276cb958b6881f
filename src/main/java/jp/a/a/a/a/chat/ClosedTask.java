/*
 * Relays the connection's close to ChatCallback.onClosed on the executor.
 */
package jp.a.a.a.a.chat;

class ClosedTask implements Runnable {
    final ChatConnection chat;

    ClosedTask(ChatConnection client) {
        chat = client;
    }

    @Override
    public void run() {
        chat.callback.onClosed();
    }
}
