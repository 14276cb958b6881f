/*
 * Tracks how long a non-member has played, stores the total and the last record time through the
 * request factory, and decides when the free trial is over. startTrial must finish before
 * startPlayTimer or checkTrialOver: it loads the stored values and the free-time ranges in
 * parallel, then, once per process, resets the total if a daily reset point has passed and records
 * the current time. While playing, a ticker calls isTrialOver and notifies the listener, and
 * stopPlayTimer adds the running span to the total and saves it. The package-private callbacks
 * share state by writing fields directly.
 */
package jp.solveren.android.boqz.app.playback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.boqz.app.util.Clock;
import jp.solveren.android.boqz.api.playtime.NonmemberPlayTimeInfo;
import jp.solveren.android.boqz.api.playtime.TimeRange;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

public class TrialTimer {
    static final String TAG = TrialTimer.class.getSimpleName();

    private final ApiRequestFactory repository;
    private final NonmemberPlayTimeInfo playTimeInfo;
    final DeviceConfig settings;

    /**
     * Replaced by the free-time fetch; it stays empty until then, so no moment counts as free.
     */
    List freeTimeRanges;
    /**
     * Default limit of three minutes expressed in milliseconds (180000); it is kept when the
     * free-time fetch fails.
     */
    long trialLimit = 60 * 3 * 1000;

    /**
     * Set only by SetupAlwaysCallback; the public timer methods throw until it is true.
     */
    boolean setup;
    /**
     * Clock time at which the current play span began, or 0 while stopped; getPlayTime,
     * startPlayTimer and stopPlayTimer all treat 0 as stopped.
     */
    private long startTime;
    /**
     * Loaded last record time; nextResetDate derives the reset point from it.
     */
    long lastRecordTime;
    /**
     * Play time saved from earlier spans, not including the running span.
     */
    long accumulatedPlayTime;
    private final RepeatTimer ticker = new RepeatTimer(10000);

    TrialEndListener listener;

    /**
     * Static, so it is shared by every TrialTimer in the process; BoqzApplication.initialize
     * clears it.
     */
    public static boolean sessionActive = false;

    public TrialTimer(FactoryProvider provider, DeviceConfig settings) {
        this.ticker.setListener(new TrialTickListener(this));
        this.repository = provider.getFallbackFactory();
        this.playTimeInfo = new NonmemberPlayTimeInfo(provider);
        this.settings = settings;
        this.freeTimeRanges = new ArrayList();
    }

    private ClearablePromise savePlayTime(long accumulatedPlayTime) {
        Logger.info(TAG, "save " + accumulatedPlayTime);
        return this.repository.createLongWriteRequest(R.string.nonmemberPlayTime, accumulatedPlayTime);
    }

    /**
     * Starts both reads at once and settles when both have; the done callback copies the two
     * values into the timer fields.
     */
    private Promise loadRecords() {
        AndroidDeferredManager manager = new AndroidDeferredManager();

        Promise lastRecordTimePromise = this.repository.createLongRequest(R.string.nonmemberPlayTimeLastRecordTime);
        Promise accumulatedPlayTimePromise = this.repository.createLongRequest(R.string.nonmemberPlayTime);

        return manager.when(lastRecordTimePromise, accumulatedPlayTimePromise)
                .done(new PlayTimeDoneCallback(this));
    }

    /**
     * Milliseconds are not cleared, so the result keeps the record time's millisecond part.
     * Example: a record at 3:59:59 gives 4:00 the same day, and a record at 4:00:00 gives 4:00 the
     * next day.
     */
    private Date nextResetDate() {
        Date currentTime = new Date(lastRecordTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);

        // 現在時刻が4時以降の場合は次の日の4:00をリセット時間とする
        // 1時2分の場合もリセット時間は1日の4:00
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 4) {
            calendar.add(Calendar.DATE, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, 4);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTime();
    }

    /**
     * True only when now is strictly later than the reset point; an exactly equal time counts as
     * before the reset.
     */
    private boolean isAfterReset() {
        Date currentTime = new Date(Clock.getInstance().now());
        Date resetTime = nextResetDate();

        return currentTime.compareTo(resetTime) > 0;
    }

    /**
     * Any single range containing now, by TimeRange.contains, makes the current moment free.
     */
    private boolean isFreeTimeNow() {
        Date currentTime = new Date(Clock.getInstance().now());

        boolean result = false;
        Iterator i = freeTimeRanges.iterator();
        while (i.hasNext()) {
            TimeRange range = (TimeRange) i.next();
            if (range.contains(currentTime)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns its own deferred, so a failed fetch never rejects the startTrial chain; the done and
     * fail handlers both resolve it.
     */
    private ClearablePromise createFreeTimeResult() {
        BoqzDeferredObject deferred = new BoqzDeferredObject();

        playTimeInfo.fetchPlayTimeInfo()
                .done(new FreeTimeDoneCallback(this, deferred))
                .fail(new PlayTimeFailCallback(this, deferred));

        return deferred;
    }

    /**
     * Inside a free range the trial is never over, whatever the play time; otherwise it is over
     * once play time reaches the limit, equality included. Example: 175000 ms saved plus a 6000 ms
     * running span gives 181000, which is at least 180000, so it is over.
     */
    final boolean isTrialOver() {
        boolean over;
        if (isFreeTimeNow()) {
            Logger.info(TAG, "freeTime now");
            over = false;
        } else {
            Logger.info(TAG, "playTime " + getPlayTime());
            over = getPlayTime() >= trialLimit;
        }

        return over;
    }

    /**
     * Sets the once-per-process flag before any write. After a reset it zeroes the total in
     * memory, saves 0 and then writes the current time; otherwise it only writes the current time.
     * In both cases the returned promise is built from that chain.
     */
    final ClearablePromise checkPlayTimeFlow() {
        sessionActive = true;

        ClearablePromise result;
        if (isAfterReset()) {
            accumulatedPlayTime = 0;
            result = new BoqzDeferredObject(savePlayTime(0)
                    .then(new PlayTimePipe(this)));
        } else {
            result = currentPlayTimeResult();
        }

        return result;
    }

    /**
     * Records now as the last record time, so the next reset point is derived from this session.
     */
    final ClearablePromise currentPlayTimeResult() {
        long nowTime = Clock.getInstance().now();
        return repository.createLongWriteRequest(R.string.nonmemberPlayTimeLastRecordTime, nowTime);
    }

    /**
     * A zero startTime means stopped, so only the saved total counts; while running, the live span
     * is added. Example: started at 100000, now 130000, saved 50000 gives 80000.
     */
    private long getPlayTime() {
        return startTime == 0 ? accumulatedPlayTime : (Clock.getInstance().now() - startTime + accumulatedPlayTime);
    }

    /**
     * Returns at once; the deferred resolves with true after loading and the once-per-process
     * check, even when those steps fail.
     */
    public ClearablePromise startTrial() {
        BoqzDeferredObject deferred = new BoqzDeferredObject();
        new AndroidDeferredManager()
                .when(loadRecords(), createFreeTimeResult())
                .then(new SetupDonePipe(this))
                .always(new SetupAlwaysCallback(this, deferred));

        return deferred;
    }

    public void setListener(TrialEndListener endListener) {
        this.listener = endListener;
    }

    /**
     * Throws until the startTrial chain has finished.
     */
    public boolean checkTrialOver() {
        if (!setup) {
            throw new IllegalStateException("not setuped");
        }

        return isTrialOver();
    }

    /**
     * A second call while running only logs, so neither the start time nor the ticker is
     * restarted.
     */
    public void startPlayTimer() {
        if (!setup) {
            throw new IllegalStateException("not setuped");
        }

        if (startTime != 0) {
            Logger.info(TAG, "already started");
        } else {
            startTime = Clock.getInstance().now();
            ticker.start();
        }
    }

    /**
     * Stopping while not started resolves true without saving; otherwise the ticker stops, the
     * running span is added to the total, startTime returns to 0 and the new total is saved.
     */
    public ClearablePromise stopPlayTimer() {
        ClearablePromise result;
        if (startTime == 0) {
            Logger.info(TAG, "not started");
            result = BoqzDeferredObject.resolvedWith(true);
        } else {
            ticker.stop();

            // Must be read before startTime is cleared, because getPlayTime includes the running
            // span only while startTime is non-zero.
            long playTime = getPlayTime();
            startTime = 0;
            accumulatedPlayTime = playTime;
            result = savePlayTime(playTime);
        }

        return result;
    }
}
