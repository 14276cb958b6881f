/*
 * Schedules, loads and hands out video ads around content playback. start() passes the VideoInfo's
 * trackers to an AdScheduler. After that, position updates, VAST load results from
 * VastLoadCallback, and ad or content completion all lead to advance(). advance() first tries to
 * prepare a due ad, then starts VAST loads for the current roll position, at most five at once.
 * The paths share the status, the roll position (PRE_ROLL, then MID_ROLL on the first position
 * update, then POST_ROLL on content completion), the running task count and the current ad.
 * Mid-roll work is posted to a Handler instead of running inline.
 */
package jp.solveren.android.advertisement.loader;

import android.os.Handler;

import jp.solveren.android.executor.ExecutorProvider;
import jp.solveren.http.ApiConfig;
import jp.talrolor.client.lib.common.util.FutureTracker;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.TrackedCallback;
import jp.calnono.model.MediaSource;
import jp.a.a.a.login.advert.task.AdPosition;
import jp.a.a.a.login.advert.task.AdRequest;
import jp.a.a.a.login.advert.task.AdRequestFactory;
import jp.a.a.a.login.advert.task.AdSlot;
import jp.a.a.a.login.advert.task.AsyncAdvertisementLoader;
import jp.a.a.a.login.advert.task.AsyncLoader;
import jp.a.a.a.login.advert.task.VastClient;
import jp.a.a.a.login.advert.task.VideoInfo;

/**
 * Most entry points return early unless status is RUNNING or COMPLETED. Nothing in this class sets
 * status back to IDLE, so start() can succeed only once per instance. The Handler is built without
 * a Looper argument, so it is bound to the thread that constructs the loader, and mid-roll tasks
 * run on that thread.
 */
public class AdvertisementLoader {
    /**
     * Logger tag.
     */
    static final String TAG = AdvertisementLoader.class.getSimpleName();

    /**
     * コンテンツ情報取得クラス.
     */
    private ApiConfig contentInfo;

    /**
     * 広告の再生位置制御クラス.
     */
    AdScheduler adSchedule;

    /**
     * 非同期処理実行キュー.
     */
    private final FutureTracker loaderQueue = new FutureTracker();

    /**
     * タスク投稿用ハンドラ.
     */
    private final Handler handler = new Handler();

    /**
     * 広告が配信された時に通知されるリスナー.
     */
    LoaderListener listener;
    /**
     * 実行中非同期処理数.
     */
    private int runningTaskCount = 0;

    /**
     * ロード状態.
     */
    private LoaderStatus status = LoaderStatus.IDLE;

    /**
     * 現在の広告ロールポジション.
     */
    AdPosition rollType = AdPosition.PRE_ROLL;
    /**
     * 現在広告の再生情報.
     */
    private AdContent currentAd;

    /**
     * ビデオ情報.
     */
    private VideoInfo request;

    /**
     * 広告設定情報.
     */
    private AdInfo config;

    /**
     * 現在の再生位置.
     */
    private int playbackPosition = 0;

    /**
     * 最大同時実行数.
     */
    private static final int MAX_TASK_COUNT = 5;

    /**
     * Constructor.
     *
     * @param contentInfo コンテンツ情報
     */
    public AdvertisementLoader(ApiConfig contentInfo) {
        this.contentInfo = contentInfo;
        // Settings and scheduler are created here, so config and adSchedule are non-null before
        // start() uses them.
        config = new AdSettings(contentInfo);
        adSchedule = new AdScheduler();
    }

    /**
     * 広告VASTのリクエストを行う.
     *
     * @param request 広告のリクエスト
     */
    private void loadVast(AdSlot request) {
        // The request combines the VideoInfo stored by start() with this slot's position, macros
        // and index and with values from config. loadVast therefore only makes sense after
        // start().
        AdRequest advertisementRequest = AdRequestFactory.createRequest(this.request,
                request.getPosition(), request.getMacros(), config.getTitle(),
                contentInfo.getUserAgent(), config.isClickable(), request.getIndex(),
                config.getUrl());
        // The task is counted before the asynchronous load begins, so the canStartTask() check in
        // loadPendingVasts already sees it. VastLoadCallback decrements the count on both success
        // and failure.
        incrementTaskCount();
        AsyncLoader asyncService = new AsyncAdvertisementLoader(new VastClient(contentInfo),
                ExecutorProvider.getParallelExecutor(), ExecutorProvider.getMainThreadExecutor());
        // The slot's start time serves as its id here. It is also the key later passed to
        // markCompleted and markLoadingFailed.
        Logger.info(TAG, "Start loading vast: id=" + request.getStartTime());
        // The callback is wrapped with loaderQueue, the tracker that start() resets and stop()
        // shuts down.
        asyncService.load(advertisementRequest, request,
                new TrackedCallback(new VastLoadCallback(this, request), loaderQueue));
    }

    /**
     * ステータスの変更を記録する.
     *
     * @param newStatus 変更後のステータス
     */
    private void setStatus(LoaderStatus newStatus) {
        Logger.info(TAG, "Status changed: from " + status.toString() + " to " +
                newStatus.toString());
        status = newStatus;
    }

    /**
     * 広告を配信する.
     */
    synchronized final void prepareAdvertisement(int position) {
        // onAdvertisementPrepare fires even when no loaded ad is found. For a pending slot whose
        // VAST is still loading, nothing more happens until VastLoadCallback calls advance() after
        // the load.
        if (listener != null) {
           listener.onAdvertisementPrepare();
        }
        if (adSchedule.hasLoadedAd(rollType, position)) {
            // playAd returns the loaded ad for this roll and position. It stays in currentAd until
            // onAdvertisementCompleted clears it.
            currentAd = adSchedule.playAd(rollType, position);

            // 再生するストリームを選択
            MediaSource streamInfo = StreamSelector.findMp4Stream(currentAd.getProgressUrls());
            if (streamInfo == null) {
                // 再生する広告がなかったら次の広告再生
                listener.onNoAdvertisement();
                // An ad with no MP4 stream is marked completed by its start time, and advance()
                // moves on to the next due ad, possibly re-entering this method. Java monitors are
                // reentrant, so the nested synchronized calls do not block.
                adSchedule.markCompleted(currentAd.getAdInfo().getStartTime());
                advance();
                return;
            }

            Logger.info(TAG, String.format("Prepare advertisement: id=%d",
                    currentAd.getAdInfo().getStartTime()));

            if (listener != null) {
               // The chosen stream's URI goes to the listener. onAdvertisementCompleted must be
               // called when this ad ends so that it is marked completed and the next one is
               // dispatched.
               listener.onAdvertisementReady(streamInfo.getUri());
            }
        }
    }

    /**
     * 広告のロード処理.
     */
    synchronized final void loadPendingVasts(int position) {
        // Loads start until five are in flight or the scheduler returns no further slot for this
        // roll and position. For example, with three tasks running at most two new requests start.
        // Each loadVast call increments the count, which is what ends the loop at the cap.
        while(canStartTask()) {
            AdSlot taskInfo = adSchedule.requestLoad(rollType, position);
            if (taskInfo == null) {
                break;
            }
            if (listener != null) {
                listener.onAdvertisementSelected(taskInfo);
            }
            loadVast(taskInfo);
        }
    }

    /**
     * 次の実行可能処理を行う.
     */
    synchronized final void advance() {
        // A loader that was stopped or never started does nothing here.
        if (!isRunning()) {
            return;
        }

        // dispatchNext can re-enter advance() through prepareAdvertisement when an ad has no MP4
        // stream. In that case scheduleLoads may run more than once per outer call.
        dispatchNext();
        scheduleLoads();
    }

    /**
     * 再生位置がmid rollの実行タイミングかを判断するコントローラ.
     */
    private synchronized void checkMidRoll() {
        if (!isRunning()) {
            return;
        }

        // Both mid-roll steps are posted to the Handler rather than run inline. Each task
        // re-checks the loader state when it actually runs.
        if(rollType == AdPosition.MID_ROLL) {
            postMidRollPrepare();
            postMidRollLoad();
        }
    }

    /**
     * prepare処理のdispatchを行う.
     */
    private void dispatchNext() {
        if (!isRunning()) {
            return;
        }

        int position = getPlaybackPosition();

        // A pending slot at this position takes priority. prepareAdvertisement then delivers it
        // only if its VAST has already loaded.
        if (adSchedule.hasPendingAd(rollType, position)) {
            prepareAdvertisement(position);
            return;
        }
        // With nothing pending and no ad playing, the content end is handled. At POST_ROLL the
        // loader completes; at any other roll the listener is told to pause the content.
        if (!adSchedule.isPlaying()) {
            handleContentEnd();
        }
    }

    /**
     * mid rollのprepare処理のdispatchを行う.
     */
    private void postMidRollPrepare() {
        if (!isRunning()) {
            return;
        }

        int position = getPlaybackPosition();

        // The position is captured now and stored in the task, so the task works on the position
        // current at posting time, not at running time.
        if (adSchedule.hasPendingAd(AdPosition.MID_ROLL, position)) {
            handler.post(new MidRollPrepareTask(this, position));
        }
    }

    /**
     * load処理のdispatchを行う.
     */
    private void scheduleLoads() {
        if (!isRunning()) {
            return;
        }

        int playbackPosition = getPlaybackPosition();

        // Loads start only when the scheduler still has ads for this roll and position and a task
        // slot is free.
        if (adSchedule.hasAd(rollType, playbackPosition) && canStartTask()) {
            loadPendingVasts(playbackPosition);
        }
    }

    /**
     * mid rollのload処理のdispatchを行う.
     */
    private void postMidRollLoad() {
        if (!isRunning()) {
            return;
        }

        int position = getPlaybackPosition();

        // Uses the same test as scheduleLoads, but for MID_ROLL, and posts the load instead of
        // running it.
        if (adSchedule.hasAd(AdPosition.MID_ROLL, position) && canStartTask()) {
            handler.post(new MidRollLoadTask(this, position));
        }
    }

    /**
     * 終了状態をチェックする.
     */
    private synchronized void handleContentEnd() {
        // isCompleted() guards the transition so onAllAdvertisementsCompleted fires once, even if
        // advance() runs again at POST_ROLL. COMPLETED still counts as running, so later calls
        // keep reaching this point.
        if (rollType == AdPosition.POST_ROLL) {
            if (!isCompleted()) {
                setStatus(LoaderStatus.COMPLETED);
                listener.onAllAdvertisementsCompleted();
            }
        } else {
            listener.onContentPause();
        }
    }

    /**
     * 実行中タスク数をインクリメントする.
     */
    private void incrementTaskCount() {
        // The count is capped at MAX_TASK_COUNT here, and decrementTaskCount floors it at zero, so
        // it stays within 0 to 5.
        if (runningTaskCount < MAX_TASK_COUNT) {
            runningTaskCount += 1;
        }
        Logger.info(TAG, "Current running task counts: " + runningTaskCount);
    }

    /**
     * 実行中タスク数をデクリメント.
     */
    final void decrementTaskCount() {
        if (runningTaskCount > 0) {
            // VastLoadCallback calls this before advance(), so the freed slot is already usable by
            // scheduleLoads.
            runningTaskCount -= 1;
        }
        Logger.info(TAG, "Current running task counts: " + runningTaskCount);
    }

    /**
     * 実行中のタスク数が指定数未満かを確認する.
     *
     * @return 実行中のタスク数が指定数未満(true)、指定数以上(false)
     */
    private boolean canStartTask() {
        return runningTaskCount < MAX_TASK_COUNT;
    }

    /**
     * 再生位置を取得する.
     *
     * @return 再生位置
     */
    private int getPlaybackPosition() {
        return playbackPosition;
    }

    /**
     * 広告の再生が終わったことを通知する.
     */
    public void onAdvertisementCompleted() {
        Logger.info(TAG, "notifyAdvertisementCompleted() called");
        // Requires a current ad delivered by prepareAdvertisement. The ad is marked completed by
        // its start time and cleared before advance() looks for the next one.
        adSchedule.markCompleted(currentAd.getAdInfo().getStartTime());
        currentAd = null;
        advance();
    }

    /**
     * 再生位置を設定する.
     *
     * @param playbackPosition 再生位置
     */
    public synchronized void setPlaybackPosition(int playbackPosition) {
        this.playbackPosition = playbackPosition;
        // The first position update after pre-roll switches to mid-roll. For example, start()
        // dispatches pre-roll at position 0, and setPlaybackPosition(30) then moves to MID_ROLL
        // and posts checks for 30. After onContentCompleted the roll stays POST_ROLL and no
        // mid-roll check runs.
        if(rollType == AdPosition.PRE_ROLL) {
            rollType = AdPosition.MID_ROLL;
        }
        if(rollType == AdPosition.MID_ROLL) {
            checkMidRoll();
        }
    }

    /**
     * 広告のロードを開始する.
     */
    public void start(VideoInfo request) {
        Logger.info(TAG, "start() called");
        // start() works only from IDLE. A second call, or a call after stop(), is logged and
        // ignored.
        if (status != LoaderStatus.IDLE) {
            Logger.info(TAG, "Cannot start loader in current status");
            return;
        }
        // Status must be RUNNING before advance() is called, because advance() returns early
        // otherwise.
        setStatus(LoaderStatus.RUNNING);
        this.request = request;
        loaderQueue.reset();
        // The scheduler is filled from the video's trackers, the configured skippable flag and the
        // ad info before the first dispatch.
        adSchedule.setAds(request.getTrackers(),config.isSkippable(),config.getAdInfo());
        advance();
    }

    /**
     * 広告のロード(Async)の結果を渡すリスナーを設定する.
     *
     * @param listener ロード(Async)の結果を渡すリスナー
     */
    public void setListener(LoaderListener listener) {
        this.listener = listener;
    }

    /**
     * コンテンツの再生終了を通知する.
     */
    public void onContentCompleted() {
        Logger.info(TAG, "notifyContentCompleted() called");
        // Switching to POST_ROLL makes the next dispatch look for post-roll ads. Once none is
        // pending and nothing is playing, the loader completes.
        rollType = AdPosition.POST_ROLL;
        advance();
    }

    /**
     * 広告のロードを中止する.
     */
    public void stop() {
        Logger.info(TAG, "stop() called");
        // STOP makes isRunning() false, so advance(), the dispatch methods and any already-posted
        // mid-roll tasks return without effect. loaderQueue, which wraps each load callback, is
        // then shut down.
        setStatus(LoaderStatus.STOP);
        loaderQueue.shutdown();
    }

    /**
     * 現在再生中の広告を取得する.
     *
     * @return 広告再生情報
     */
    public AdContent getCurrentAd() {
        return currentAd;
    }

    /**
     * 実行しているかを問い合わせる.
     *
     * @return 実行中または完了状態の場合はtrue、それ以外はfalse
     */
    public boolean isRunning() {
        // COMPLETED counts as running, so dispatch still proceeds after the post-roll completion.
        if (status == LoaderStatus.RUNNING || status == LoaderStatus.COMPLETED) {
            return true;
        }
        return false;
    }

    /**
     * 広告のロードが完了しているかを問い合わせる.
     *
     * @return 広告のロードが完了している場合はtrue、していない場合はfalse
     */
    public boolean isCompleted() {
        if (status == LoaderStatus.COMPLETED) {
            return true;
        }
        return false;
    }
}
