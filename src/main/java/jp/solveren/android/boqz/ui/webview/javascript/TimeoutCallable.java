/*
 * Waits on a JsFutureTask by polling and returns its value once the task is done, or fails the
 * task with a TimeoutException after a fixed number of milliseconds. setFuture must be called
 * before the wait ends, or the loop just runs out the timeout.
 */
package jp.solveren.android.boqz.ui.webview.javascript;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.api.JsFutureTask;

/**
 * 自身に設定された時間の間、処理が終了しなかった
 * <code>JsFutureTask</code> タスクの例外を投げる Callable.
 *
 *
 */
public class TimeoutCallable implements Callable {
    private static final String TAG = TimeoutCallable.class.getSimpleName();

    /** [ミリ秒] */
    private final int timeoutMillis;

    /** 監視するタスク */
    private JsFutureTask future;

    /**
     * タイムアウトまでの時間[ミリ秒]を指定するコンストラクタ.
     *
     * @param timeoutMillis タイムアウトまでの時間[ミリ秒]
     */
    public TimeoutCallable(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 監視するタスクを設定する.
     *
     */
    public void setFuture(JsFutureTask future) {
        this.future = future;
    }

    /**
     * タスクの終了を待ち、その結果を返す. <br>
     * 
     * @return 値
     */
    @Override
    public Object call() throws Exception {
        long currentMillis = System.currentTimeMillis();

        // Polls once a millisecond, and a null future counts as not done, so the future may be set
        // after call has started.
        while (future == null || !future.isDone()) {
            // 待ち時間がすぎた場合はタスクにタイムアウトを通知して例外を投げる
            // @see timeoutMillis
            if (System.currentTimeMillis() - currentMillis >= timeoutMillis) {
                TimeoutException toe = new TimeoutException();
                // When no future was ever set, only the caller of call sees the exception.
                if (future != null) {
                    future.setError(toe);
                }
                throw toe;
            }

            // stand by.
            Thread.sleep(1);
        } // while (!future.isDone())

        // 戻り値を得る
        Object returnValue = future.get();
        Logger.info(TAG, "done: " + returnValue);

        return returnValue;
    }

    /**
     * Constructor.
     */
    public TimeoutCallable() {
        // The default timeout is 4000 ms, so with no reply the wait ends after at least four
        // seconds.
        this(4000);
    }

}
