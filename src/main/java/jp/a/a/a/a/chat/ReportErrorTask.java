/*
 * Relays an error message plus its fallbackConsump flag to the two-argument ChatCallback.onError
 * on the executor; ChatConnection uses it for post, ping and read failures.
 */
package jp.a.a.a.a.chat;

class ReportErrorTask implements Runnable {
    final ChatConnection chat;
    final String msg;
    final boolean fallbackConsump;

    ReportErrorTask(ChatConnection connection, String text, boolean fallback) {
        chat = connection;
        msg = text;
        fallbackConsump = fallback;
    }

    @Override
    public void run() {
        chat.callback.onError(msg, fallbackConsump);
    }
}
