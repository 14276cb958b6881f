/*
 * Resolves a video stream through VideoFileSourceFactory for members and
 * ThumbVideoFileSourceFactory for non-members, against one local HttpServer that answers every
 * path. play, keep_alive and nonmember_play reply with a play token and eco values per tier. The
 * watch page sets a history cookie, and thumb_mode=json gives the video's key. Anything else gets
 * a form-encoded stream URL and thread info, plus a different history cookie under /ext/. Each
 * request's query and Cookie header are kept by path in seen, so tests can check which token and
 * cookie reach later requests.
 */
package jp.solveren.android.boqz.player.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import jp.a.a.a.a.l.b.async.FetchMode;
import jp.a.a.a.a.l.b.async.FetchParam;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginOutcomeImpl;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;
import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.boqz.config.RemoteDevice;
import jp.solveren.http.RequestFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Resolves a video stream through the member and the non-member (trial) path against a small
 * in-test server standing in for the API, watch, getflv and thumb-watch hosts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoStreamTest {

    /**
     * Started fresh before each test and stopped after it.
     */
    private HttpServer server;
    /**
     * Scheme, loopback host and the port picked for the server.
     */
    private String base;
    /** Request line (path?query) and Cookie header of each request, by path. */
    private final Map<String, String> seen = new HashMap<String, String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            // A later request to the same path overwrites the earlier entry. Each entry is the
            // query, a space, then the first Cookie header, with null in either part when it is
            // absent.
            seen.put(path, query + " " + exchange.getRequestHeaders().getFirst("Cookie"));
            String body;
            // All three paths get the same body: token tok and eco values 1, 2 and 3 for the low,
            // mid and org tiers.
            if (path.endsWith("/play") || path.endsWith("/keep_alive") || path.endsWith("/nonmember_play")) {
                body = "{\"videoIdOrThreadId\":\"sm9\",\"playToken\":\"tok\",\"videoPlayType\":\"normal\","
                        + "\"ecoParameter\":{\"low\":1,\"mid\":2,\"org\":3}}";
            } else if (path.equals("/watch/sm9")) {
                // Path=/ lets the client send the cookie with later requests to any path on this
                // host.
                exchange.getResponseHeaders().add("Set-Cookie", "nicohistory=h123; Path=/");
                body = "<nicovideo_watch_response status=\"ok\"></nicovideo_watch_response>";
            } else if (query != null && query.contains("thumb_mode=json")) {
                body = "{\"videoId\":\"sm9\",\"videoTitle\":\"t\",\"key\":\"k9\",\"videoDescription\":\"d\","
                        + "\"videoThumbnail\":\"http://img/9\",\"language\":\"ja\",\"category\":\"c\","
                        + "\"categoryGroup\":\"g\",\"movieType\":\"mp4\"}";
            } else {
                // Only the /ext/ route sets t456, which lets the non-member test tell its cookie
                // from the member's h123.
                if (path.startsWith("/ext/")) {
                    exchange.getResponseHeaders().add("Set-Cookie", "nicohistory=t456; Path=/");
                }
                body = "thread_id=100&l=90&url=http%3A%2F%2Fmedia%2Fsm9.mp4&ms=http%3A%2F%2Fms%2Fapi%2F";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Port 0 was given at creation, so the real port is read back here.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private RemoteDevice device(final LoginOutcome session) {
        final RequestFactory urls = (RequestFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {RequestFactory.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        // The trailing slash makes watch/sm9 land on /watch/sm9.
                        case "getWebUrl": return base + "/";
                        case "getFlapiUrl": case "getBaseUrl": return base + "/flapi/";
                        case "getDeviceName": return "androidtv";
                        default: return null;
                    }
                });
        return (RemoteDevice) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {RemoteDevice.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSession": return session;
                        case "getRequestFactory": return urls;
                        // getHeader puts /api in front of its argument, giving paths such as
                        // /api/video/videos/sm9/keep_alive.
                        case "getHeader": return base + "/api" + args[0];
                        // getProperty maps its argument under /ext/, giving paths such as
                        // /ext/thumb_watch/sm9.
                        case "getProperty": return base + "/ext/" + args[0];
                        case "getEndpoint": return "TestAgent/1.0";
                        case "getConnectionType": return "device-1";
                        case "getTimeout": return 5000;
                        case "isConnected": case "isEnabled": return false;
                        default: return null;
                    }
                });
    }

    @Test
    public void memberStreamTakesTheBestTierAndTheWatchCookie() throws Exception {
        // A logged-in member session with user id 1.
        RemoteDevice config = device(LoginOutcomeImpl.forSession(1L, "user-sess", "api-sess", null, true));
        // The third argument is false here; the next test passes true and expects the keep_alive
        // request.
        VideoInfo video = (VideoInfo) new VideoFileSourceFactory(config, null, false, VideoQuality.ORIGINAL)
                .create(Runnable::run, Runnable::run).submit("sm9", FetchMode.NORMAL, f -> { }).get();

        assertEquals("http://media/sm9.mp4", video.getContentUrl());
        // The history cookie is taken from the watch page's Set-Cookie header.
        assertEquals("h123", video.getNicohistory());
        // A member asking for ORIGINAL gets 3, the org value.
        assertEquals(3, video.getEco());
        // The play token tok is passed to the watch page as playlist_token.
        assertTrue(seen.get("/watch/sm9").contains("playlist_token=tok"));
        // The getflv request carries the cookie captured from the watch page.
        assertTrue(seen.get("/flapi/getflv/sm9").contains("nicohistory=h123"));
    }

    @Test
    public void aGivenHistoryCookieGoesWithTheKeepAliveLoad() throws Exception {
        RemoteDevice config = device(LoginOutcomeImpl.forSession(1L, "user-sess", "api-sess", null, true));
        new VideoFileSourceFactory(config, null, true, VideoQuality.ORIGINAL)
                .create(Runnable::run, Runnable::run)
                .submit("sm9", FetchMode.NORMAL, new FetchParam("h0"), f -> { }).get();

        assertTrue(seen.containsKey("/api/video/videos/sm9/keep_alive"));
        assertTrue(seen.get("/flapi/getflv/sm9").contains("nicohistory=h0"));
    }

    @Test
    public void nonMemberStreamTakesTheLowTierThroughThumbWatch() throws Exception {
        // An ErrorInfo session marks a non-member with id nm1.
        ThumbVideoFileSourceFactory source = new ThumbVideoFileSourceFactory(device(new ErrorInfo("nm1")),
                VideoQuality.ORIGINAL);
        VideoInfo video = (VideoInfo) source.create(Runnable::run, Runnable::run)
                .submit("sm9", FetchMode.NORMAL, f -> { }).get();

        assertEquals("http://media/sm9.mp4", video.getContentUrl());
        // The cookie comes from the /ext/ route, not from the watch page.
        assertEquals("t456", video.getNicohistory());
        // The non-member gets 1, the low value, even though ORIGINAL was asked for.
        assertEquals(1, video.getEco());
        assertTrue(seen.get("/api/video/videos/sm9/nonmember_play").contains("nonmemberId=nm1"));
        // The key k9 from the thumb JSON is passed to thumb_watch as k.
        assertTrue(seen.get("/ext/thumb_watch/sm9").contains("k=k9"));
    }
}
