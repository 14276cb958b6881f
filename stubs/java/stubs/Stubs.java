// Stand-in (not part of the app): entry point and shared state of the stand-in servers for the service.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the service's servers: starts the HTTP stand-in (StubHttpServer, port 18080: API,
 * live API, account, comment server, ad server, media) and the live message server stand-in
 * (StubMessageServer, port 18081), and holds their shared state: the data set of stubs/data,
 * sessions, stored comments and received ad beacons. Host names reach them through the hosts
 * file stubs/hosts (-Djdk.net.hosts.file).
 */
public final class Stubs {

    public static final int HTTP_PORT = 18080;
    public static final int MESSAGE_PORT = 18081;
    public static final String MESSAGE_HOST = "msg.live.solveren.jp";

    static JSONObject data;
    static long startMillis;
    private static String secret;
    private static StubHttpServer http;
    private static StubMessageServer messages;

    /** user session (account sign-in) and API session (SP_SESSION_KEY) to user. */
    static final Map<String, JSONObject> userSessions = new ConcurrentHashMap<>();
    static final Map<String, JSONObject> apiSessions = new ConcurrentHashMap<>();
    /** thread id to its comments (no, vpos, mail, user_id, premium, date, text), in number order. */
    static final Map<Long, List<JSONObject>> threads = new ConcurrentHashMap<>();
    static final Map<String, Integer> beacons = new ConcurrentHashMap<>();
    static final List<String> playTimeReports = new ArrayList<>();
    /** What the stand-ins were sent (posted comments, ad beacons, watch-time reports), in order. */
    private static final List<String> received = new ArrayList<>();

    private Stubs() throws Exception {
    }

    /** Starts both stand-ins (once); later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        startMillis = System.currentTimeMillis();
        byte[] b = new byte[16];
        new SecureRandom().nextBytes(b);
        secret = hex(b);
        try {
            data = new JSONObject(new String(read("data.json"), StandardCharsets.UTF_8));
            loadComments();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("stubs/data/data.json: " + e.getMessage(), e);
        }
        http = new StubHttpServer(HTTP_PORT);
        messages = new StubMessageServer(MESSAGE_PORT);
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop();
            messages.stop();
            http = null;
            messages = null;
            userSessions.clear();
            apiSessions.clear();
            threads.clear();
            beacons.clear();
            playTimeReports.clear();
            synchronized (received) {
                received.clear();
            }
        }
    }

    /** The address the hosts file gives a host name (so a run may use another loopback address), else loopback. */
    static InetAddress address(String host) {
        try {
            InetAddress a = InetAddress.getByName(host);
            return a.isLoopbackAddress() ? a : InetAddress.getLoopbackAddress();
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    /** Ad beacons received so far, by "adId:event". */
    public static int beaconCount(String adIdAndEvent) {
        Integer n = beacons.get(adIdAndEvent);
        return n == null ? 0 : n;
    }

    /** Watch-time reports received so far, as their query strings. */
    public static synchronized List<String> playTimeReports() {
        return new ArrayList<>(playTimeReports);
    }

    static void received(String what) {
        synchronized (received) {
            received.add(what);
        }
    }

    /** What the stand-ins were sent so far, as lines ("comment 1300000001 #5: text", "ad beacon ad1:start", ...). */
    public static List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Reads a file of the data set from the class path (stubs/...) or from stubs/data. */
    static byte[] read(String name) throws Exception {
        InputStream in = Stubs.class.getResourceAsStream("/stubs/" + name);
        if (in == null) {
            File f = new File(System.getProperty("stubs.data", "stubs/data"), name);
            if (!f.isFile()) {
                return null;
            }
            in = new FileInputStream(f);
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Video and live comments, and live operator commands (premium 3), numbered in vpos order. */
    private static void loadComments() throws Exception {
        for (String kind : new String[] {"videos", "lives"}) {
            JSONArray items = data.getJSONArray(kind);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                long thread = item.has("threadId") ? item.getLong("threadId") : item.getLong("thread");
                List<JSONObject> list = new ArrayList<>();
                addAll(list, item.optJSONArray("comments"), 0);
                addAll(list, item.optJSONArray("commands"), 3);
                list.sort((a, b) -> Integer.compare(a.optInt("vpos"), b.optInt("vpos")));
                for (int n = 0; n < list.size(); n++) {
                    list.get(n).put("no", n + 1);
                }
                threads.put(thread, list);
            }
        }
    }

    private static void addAll(List<JSONObject> list, JSONArray src, int premium) throws Exception {
        for (int i = 0; src != null && i < src.length(); i++) {
            JSONObject c = src.getJSONObject(i);
            list.add(new JSONObject().put("vpos", c.getInt("vpos")).put("mail", c.optString("mail"))
                    .put("user_id", c.optString("user", "operator")).put("premium", premium)
                    .put("date", startMillis / 1000 + c.optLong("date", -60)).put("text", c.getString("text")));
        }
    }

    /** Appends a posted comment to its thread and returns it with its number. */
    static JSONObject post(long thread, int vpos, String mail, String userId, int premium, String text) throws Exception {
        List<JSONObject> list = threads.get(thread);
        synchronized (list) {
            JSONObject c = new JSONObject().put("no", list.size() + 1).put("vpos", vpos).put("mail", mail)
                    .put("user_id", userId).put("premium", premium).put("date", System.currentTimeMillis() / 1000)
                    .put("text", text);
            list.add(c);
            received("comment " + thread + " #" + c.getInt("no") + ": " + text);
            return c;
        }
    }

    static JSONObject find(String kind, String key, Object id) throws Exception {
        JSONArray items = data.getJSONArray(kind);
        for (int i = 0; i < items.length(); i++) {
            if (String.valueOf(items.getJSONObject(i).get(key)).equals(String.valueOf(id))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject liveByThread(long thread) throws Exception {
        return find("lives", "thread", thread);
    }

    /** Keys the servers hand out and check later (post keys, thread keys, tickets, play tokens). */
    static String sign(Object... parts) {
        StringBuilder sb = new StringBuilder(secret);
        for (Object p : parts) {
            sb.append(':').append(p);
        }
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(StandardCharsets.UTF_8))).substring(0, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String postKey(long thread, int block, long userId) {
        return block + "." + sign("postkey", thread, block, userId);
    }

    static boolean isPostKey(String key, long thread, long userId) throws Exception {
        int dot = key == null ? -1 : key.indexOf('.');
        return dot > 0 && key.equals(postKey(thread, Integer.parseInt(key.substring(0, dot)), userId));
    }

    static String ticket(long thread) {
        return "0x" + sign("ticket", thread).substring(0, 8);
    }

    /** Data-set time (seconds from the start) as the API's date text, e.g. 2026-12-16T15:00:00+0900. */
    static String iso(long offsetSeconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return f.format(new Date(startMillis + offsetSeconds * 1000));
    }

    static long epoch(long offsetSeconds) {
        return startMillis / 1000 + offsetSeconds;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
