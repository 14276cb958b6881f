/*
 * Measures watch time as start and stop intervals and reports the total in seconds for one content
 * and thread. startTimer opens an interval, accumulateTime closes it into the running total, and
 * sendWatchTime closes any open interval, sends the total with the finished flag and resets it. A
 * startedAt of 0 means no interval is open.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.app.util.Clock;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.video.playtime.AsyncPlayTimeApi;
import jp.solveren.android.boqz.video.playtime.PlayTimeApi;
import jp.solveren.android.executor.ExecutorProvider;

public class WatchTimeReporter {
    protected static final String TAG = WatchTimeReporter.class.getSimpleName();
    private final DeviceConfig session;
    private final String contentId;
    private final String threadId;
    private PlayTimeApi reporter;
    private long accumulatedMs;
    private boolean finished;
    private long startedAt;

    public WatchTimeReporter(DeviceConfig session, String contentId, String threadId) {
        this(session, contentId, threadId, null);
        // The four-argument constructor runs first with a null API, which is then replaced by an
        // asynchronous one built on a serial executor and a main-thread executor.
        reporter = new AsyncPlayTimeApi(session, ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
    }

    public WatchTimeReporter(DeviceConfig session, String contentId, String threadId, PlayTimeApi timeApi) {
        this.session = session;
        this.threadId = threadId;
        this.contentId = contentId;
        this.reporter = timeApi;
        accumulatedMs = 0;
        finished = false;
        startedAt = 0;
    }

    public void markFinished() {
        finished = true;
    }

    public void accumulateTime() {
        // Without an open interval this only logs, so a repeated stop never adds time twice.
        if (startedAt == 0) {
            Logger.info(TAG, "not started");
        } else {
            long stopdAt = Clock.getInstance().now();
            accumulatedMs += stopdAt - startedAt;
            startedAt = 0;
        }
    }

    public void startTimer() {
        // A second start is ignored, so the open interval keeps its first start time.
        if (startedAt != 0) {
            Logger.info(TAG, "already started");
        } else {
            startedAt = Clock.getInstance().now();
        }
    }

    public void sendWatchTime() {
        accumulateTime();
        // Nothing is sent when no time has built up. Seconds are truncated: 2500 ms sends 2, and
        // the leftover 500 ms is dropped by the reset below.
        if (accumulatedMs != 0) {
            long seconds = accumulatedMs / 1000;
            Logger.info(TAG, "send" + seconds + contentId + finished + threadId);
            // Once markFinished has run, finished stays true, so every later report carries it.
            reporter.reportPlayTime(seconds, contentId, 0, finished, threadId, new FutureCompletionHandler(this));
            accumulatedMs = 0;
        }
    }
}
