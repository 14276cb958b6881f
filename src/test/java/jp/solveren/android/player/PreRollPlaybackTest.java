/*
 * Drives VideoPlayerController against the ad server started by Stubs, with a session from
 * LoginRequester and recording proxies for VideoInfo, PlaybackDelegate and VideoView. begin starts
 * a controller whose delegate and view proxies both add each called method name to calls. waitFor
 * alternates main-looper time with real sleeps until a condition holds. The tests check the order
 * of those calls and the per-event beacon counts from Stubs.beaconCount; the third test parses a
 * wrapper answer directly through VastClient and VastAdParser.
 */
package jp.solveren.android.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginRequester;
import jp.a.a.a.login.advert.task.AdFilter;
import jp.a.a.a.login.advert.task.AdPosition;
import jp.a.a.a.login.advert.task.AdRequestFactory;
import jp.a.a.a.login.advert.task.AdSlot;
import jp.a.a.a.login.advert.task.VastClient;
import jp.a.a.a.login.advert.task.VideoAdInfo;
import jp.solveren.android.advertisement.loader.AdContent;
import jp.solveren.android.advertisement.loader.StreamSelector;
import jp.solveren.android.advertisement.loader.VastAdParser;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.http.ApiConfig;
import stubs.Stubs;

/**
 * The video player's ad path (VideoPlayerController -> VastPlayer -> AdvertisementLoader) against
 * the ad server stand-in: the pre-roll plays on the ad view before the video, with its beacons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreRollPlaybackTest {

    /**
     * The ad's media URL; tests register media info for it with ShadowMediaPlayer to set its
     * duration or a playback error.
     */
    private static final String AD_MEDIA = "http://media.solveren.jp:18080/media/video.mp4?ad=ad1";
    /**
     * A copy-on-write list, so the test thread can read it while the proxies add names; delegate
     * and view calls interleave in one sequence.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Every controller begun, so tearDown can stop each one.
     */
    private final List<VideoPlayerController> controllers = new CopyOnWriteArrayList<>();
    private ApiConfig config;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        final DeviceConfig device = new DeviceConfig(RuntimeEnvironment.getApplication());
        final LoginOutcome user = new LoginRequester(device).login("taro@example.jp", "taro-pass").getUser();
        // getSession returns the logged-in user; every other ApiConfig method is called by
        // reflection on DeviceConfig with the same arguments.
        config = (ApiConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ApiConfig.class},
                (p, m, a) -> m.getName().equals("getSession") ? user : invoke(m, device, a));
    }

    @After
    public void tearDown() {
        // Stops every controller before the servers stop, so no playback runs on into the next
        // test.
        controllers.forEach(VideoPlayerController::stop);
        Stubs.stop();
    }

    @Test
    public void preRollPlaysBeforeTheVideoAndSendsItsBeacons() throws Exception {
        // The ad plays for 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AD_MEDIA), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoPlayerController controller = begin("sm9");
        // The ad1:start beacon shows the ad is playing before the pause and resume below.
        waitFor(() -> Stubs.beaconCount("ad1:start") > 0);
        // Pausing and resuming the ad is reported too.
        controller.pause();
        controller.start();
        waitFor(() -> calls.contains("start"));

        // The video pauses, the ad shows on the ad view and is hidden again, then the video starts.
        assertTrue(calls.indexOf("pause") < calls.indexOf("prepareAdvertisementVideoView"));
        assertTrue(calls.indexOf("prepareAdvertisementVideoView") < calls.indexOf("resetAdvertisementTextureView"));
        assertTrue(calls.indexOf("resetAdvertisementTextureView") < calls.indexOf("start"));
        // Each event is first waited for, then required to have been sent exactly once.
        for (String event : new String[] {"impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "pause", "resume"}) {
            waitFor(() -> Stubs.beaconCount("ad1:" + event) > 0);
            assertEquals(event, 1, Stubs.beaconCount("ad1:" + event));
        }
        assertEquals(0, Stubs.beaconCount("ad1:error"));
    }

    @Test
    public void emptyAnswerSkipsTheAdAndBrokenAdSendsTheErrorBeacon() throws Exception {
        // No ad for this video: the empty VAST answer goes straight to the video.
        play("sm10");
        // sm10's ad request gets an empty answer, so no ad starts and play still reaches the
        // video's start.
        assertEquals(0, Stubs.beaconCount("ad1:start"));

        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(3000, 0);
        // The error is scheduled at offset 1 ms, with what 1 and extra 0.
        broken.scheduleErrorAtOffset(1, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AD_MEDIA), broken);
        // Clearing calls makes play wait for this run's "start", not the previous video's.
        calls.clear();
        // play waits for "start", so the video must still begin after the broken ad.
        play("sm9");
        waitFor(() -> Stubs.beaconCount("ad1:error") > 0);
        assertEquals(1, Stubs.beaconCount("ad1:error"));
        // A broken ad never reports complete.
        assertEquals(0, Stubs.beaconCount("ad1:complete"));
    }

    @Test
    public void wrapperAnswerIsFollowedToItsInlineAd() {
        VideoAdInfo video = new VideoAdInfo("sm9", 3, false, "normal");
        // The first error URL is cast to the AdSlot passed to requestAd.
        AdSlot slot = (AdSlot) video.getErrorUrls().get(0);
        // The stand-in wraps its mid-roll: the wrapper's impression comes before the inline one.
        AdContent ad = VastAdParser.parse(new VastClient(config).requestAd(AdRequestFactory.createRequest(video,
                AdPosition.MID_ROLL, AdFilter.AVAILABLE_ALL_ADVERTISEMENT, "1.0", null, false, 0, null), slot));
        // The MP4 stream chosen from the progress URLs belongs to ad2, the inline ad behind the
        // wrapper.
        assertEquals("http://media.solveren.jp:18080/media/video.mp4?ad=ad2",
                StreamSelector.findMp4Stream(ad.getProgressUrls()).getUri());
        // Two start URLs, one from the wrapper and one from the inline ad.
        assertEquals(2, ad.getStartUrls().size());
    }

    /** Starts a video with its ad info as the player does, and runs until the video itself starts. */
    private void play(final String videoId) throws Exception {
        begin(videoId);
        // Returns once the delegate has received "start"; a run that never reaches it fails inside
        // waitFor.
        waitFor(() -> calls.contains("start"));
    }

    private VideoPlayerController begin(final String videoId) {
        final VideoAdInfo adInfo = new VideoAdInfo(videoId, 3, false, "normal");
        // Only getStreamInfo is answered, with the ad info; every other method gets defaultValue
        // of its return type.
        VideoInfo video = (VideoInfo) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {VideoInfo.class},
                (p, m, a) -> m.getName().equals("getStreamInfo") ? adInfo : defaultValue(m.getReturnType()));
        PlaybackDelegate content = (PlaybackDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {PlaybackDelegate.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return defaultValue(m.getReturnType());
                });
        VideoView view = (VideoView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {VideoView.class},
                (p, m, a) -> {
                    calls.add(m.getName());
                    // The view hands out a new SurfaceTexture(0) for the ad surface and records
                    // every call.
                    return m.getName().equals("getAdvertisementSurfaceTexture") ? new SurfaceTexture(0) : defaultValue(m.getReturnType());
                });

        VideoPlayerController controller = new VideoPlayerController(content, config);
        // Registered before start, so tearDown stops it even if a later step fails.
        controllers.add(controller);
        controller.setVideoSize(view);
        controller.setNicohistory(video);
        controller.start();
        return controller;
    }

    /**
     * Up to 200 passes, each moving the main looper 100 ms and sleeping 100 ms, about 20 s of
     * both; then asserts the condition, so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The ad clock moves with the main looper; the progress monitor polls in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Rethrows the cause of an InvocationTargetException, so the proxy's caller sees the target
     * method's own exception.
     */
    private static Object invoke(java.lang.reflect.Method m, Object target, Object[] a) throws Throwable {
        try {
            return m.invoke(target, a);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Only boolean, int and long get a value (false, 0, 0L); every other type, primitives
     * included, gets null.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        }
        return type == long.class ? (Object) 0L : null;
    }
}
