/*
 * Blocks its thread in a loop that runs while the player's HTTP proxy is running. Each round waits
 * five minutes, then submits a fresh video load on the serial executor, with its callback on the
 * main-thread executor. Each submitted future is tracked by the player and handled by
 * NicohistoryUpdateCallback.
 */
package jp.solveren.android.player;

import jp.a.a.a.a.l.b.async.FetchMode;
import jp.a.a.a.a.l.b.async.AsyncService;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.executor.ExecutorProvider;

/**
 * HTTP プロキシが動作している間、nicohistory を定期的に更新します。
 */
class NicohistoryUpdater implements Runnable {
    final VideoPlayer2 player;
    final String url;
    final FetchMode request;
    final int eco;
    final LoadErrorCallback callback;

    NicohistoryUpdater(
            VideoPlayer2 player,
            String url,
            FetchMode request,
            int eco,
            LoadErrorCallback callback) {
        this.player = player;
        this.url = url;
        this.request = request;
        this.eco = eco;
        this.callback = callback;
    }

    @Override
    public void run() {
        while (player.isProxyRunning()) {
            Logger.info(VideoPlayer2.TAG, "updateNicohistoryRepeatedlyOnHttpProxy: sleeping...");
            try {
                // 300000 ms is five minutes. The proxy check happens only before each sleep, so
                // one more load can still be submitted after the proxy stops during the wait.
                Thread.sleep(300000);
            } catch (InterruptedException e) {
                Logger.warn(VideoPlayer2.TAG, "updateNicohistoryRepeatedlyOnHttpProxy: interrupted");
                // An interrupt skips this round's load and returns to the proxy check, so an
                // interrupt alone does not end the loop.
                continue;
            }
            final AsyncService loadVideo = player.videoLoader.create(
                    ExecutorProvider.getSerialExecutor(),
                    ExecutorProvider.getMainThreadExecutor());
            player.futureTracker.track(
                    loadVideo.submit(url, request, eco,
                            new NicohistoryUpdateCallback(this)));
        }
    }
}
