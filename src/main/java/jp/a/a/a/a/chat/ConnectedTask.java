package jp.a.a.a.a.chat;

/**
 * Delivers onConnected on the executor after both thread requests were sent.
 */
class ConnectedTask implements Runnable {
    final ChatConnection chat;

    ConnectedTask(ChatConnection connection) {
        chat = connection;
    }

    @Override
    public void run() {
        chat.callback.onConnected();
    }
}
