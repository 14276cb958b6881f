/*
 * Applies a thread result on the executor: when resultCode equals timeSource.getTime(), it records
 * rawToken as the connection's thread name and reports lastResno through onPosted.
 */
package jp.a.a.a.a.chat;

class ThreadResultTask implements Runnable {
    final Integer resultCode;
    final ChatMessageHandler handler;
    final String rawToken;
    final Integer lastResno;

    ThreadResultTask(ChatMessageHandler handler, Integer resultCode, String rawToken, Integer lastResno) {
        this.handler = handler;
        this.resultCode = resultCode;
        this.rawToken = rawToken;
        this.lastResno = lastResno;
    }

    @Override
    public void run() {
        // The Integer unboxes and widens to long for the comparison, so a null value throws
        // NullPointerException.
        if (resultCode == handler.chat.timeSource.getTime()) {
            handler.chat.threadName = rawToken;
            handler.chat.callback.onPosted(lastResno);
        }
    }
}
