// Stand-in (not part of the app): the service's HTTP servers (API, live API, sign-in, comment, ad, media).
package stubs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the service's HTTP servers on port 18080, one handler per path, every answer
 * computed from the request and the data set in Stubs:
 * account sign-in (/account/api/v1/login), API login and API (/api/...: video details, play info,
 * keep-alive, non-member play, keyword search, live details and play info, channel and community
 * user status, watch-time report), live status API (/api/getplayerstatus, heartbeat, getpostkey on
 * live.solveren.jp and sp.live.solveren.jp), the watch page (/watch/ID, history cookie), the flash
 * API (/flapi/getflv, getthreadkey, getpostkey, video/getAd.php answering VAST), the comment server
 * over HTTP (/msg/), the non-member thumb-watch (/ext/thumb_watch/ID), the picked lists
 * (/liveapi and /nicoapi video.ceselected), HLS heartbeat, stream sync, playlist and segment
 * (/hls/ID/...), media files (/media/...), thumbnails (/thumb/ID) and ad beacons (/track).
 */
class StubHttpServer {

    private static final String WWW = "http://www.solveren.jp:18080/";
    private static final String HLS = "http://hls.live.solveren.jp:18080/hls/";
    private static final String MEDIA = "http://media.solveren.jp:18080/media/";
    private static final String AD = "http://ad.solveren.jp:18080/";
    private static final String MSG = "http://msg.solveren.jp:18080/msg/";
    private static final String COOKIE_DOMAIN = ".solveren.jp";

    private final HttpServer server;

    StubHttpServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(Stubs.address("www.solveren.jp"), port), 50);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    /** One request: its query and form fields, cookies, and the answer being built. */
    private static final class Call {
        final HttpExchange ex;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final String body;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(body, params);
            }
            List<String> cs = ex.getRequestHeaders().get("Cookie");
            for (String line : cs == null ? new ArrayList<String>() : cs) {
                for (String c : line.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) {
                        cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                    }
                }
            }
        }

        String p(String name) throws Exception {
            return params.get(name);
        }

        JSONObject userBySession() throws Exception {
            String s = cookies.get("user_session");
            return s == null ? null : Stubs.userSessions.get(s);
        }

        JSONObject userByApiSession() throws Exception {
            String s = cookies.get("SP_SESSION_KEY");
            return s == null ? null : Stubs.apiSessions.get(s);
        }

        void setCookie(String name, String value, String domain, boolean expires) throws Exception {
            String c = name + "=" + value + "; Path=/" + (domain == null ? "" : "; Domain=" + domain);
            if (expires) {
                SimpleDateFormat f = new SimpleDateFormat("EEE, dd-MMM-yy HH:mm:ss 'GMT'", Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("GMT"));
                c += "; Expires=" + f.format(new Date(System.currentTimeMillis() + 86400000L));
            }
            ex.getResponseHeaders().add("Set-Cookie", c);
        }

        void send(int status, String type, byte[] bytes) throws Exception {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }

        void text(int status, String type, String text) throws Exception {
            send(status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        void json(JSONObject o) throws Exception {
            text(200, "application/json", o.toString());
        }

        /** The API's error answer: HTTP status with a JSON body carrying code and description. */
        void apiError(int status, String code) throws Exception {
            text(status, "application/json", new JSONObject().put("code", code).put("description", code).toString());
        }

        void xml(String xml) throws Exception {
            text(200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml);
        }

        void query(String q) throws Exception {
            text(200, "text/plain", q);
        }
    }

    private void handle(HttpExchange ex) {
        try {
            Call c = new Call(ex);
            if (!route(c)) {
                c.apiError(404, "PATH NOT FOUND");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private boolean route(Call c) throws Exception {
        String p = c.path;
        String[] s = p.substring(1).split("/");
        if (p.equals("/account/api/v1/login")) {
            accountLogin(c);
        } else if (p.equals("/api/login")) {
            apiLogin(c);
        } else if (p.equals("/api/video/videos/by_keyword")) {
            videoSearch(c);
        } else if (p.equals("/api/live/lives/by_keyword")) {
            liveSearch(c);
        } else if (p.startsWith("/api/video/videos/")) {
            video(c, s[3], s.length > 4 ? s[4] : "");
        } else if (p.startsWith("/api/live/lives/")) {
            live(c, s[3], s.length > 4 ? s[4] : "");
        } else if (p.equals("/api/getplayerstatus")) {
            playerStatus(c);
        } else if (p.equals("/api/heartbeat")) {
            heartbeat(c);
        } else if (p.equals("/api/getpostkey") || p.equals("/flapi/getpostkey")) {
            postKey(c);
        } else if (p.matches("/api/(channel|communities)/[^/]+/user_status")) {
            userStatus(c, s[1], s[2]);
        } else if (p.equals("/api/check/videos/play_back_time")) {
            playBackTime(c);
        } else if (p.startsWith("/watch/")) {
            watch(c, s[1]);
        } else if (p.startsWith("/flapi/getflv/")) {
            getflv(c, s[2]);
        } else if (p.equals("/flapi/getthreadkey")) {
            threadKey(c);
        } else if (p.startsWith("/msg/")) {
            commentServer(c);
        } else if (p.startsWith("/ext/thumb_watch/")) {
            thumbWatch(c, s[2]);
        } else if (p.equals("/liveapi/v1/video.ceselected") || p.equals("/nicoapi/v1/video.ceselected")) {
            picked(c, s[0]);
        } else if (p.equals("/flapi/video/getAd.php")) {
            ad(c);
        } else if (p.startsWith("/vast/")) {
            c.xml(vast(s[1], c.p("ad")));
        } else if (p.equals("/track")) {
            Stubs.beacons.merge(c.p("ad") + ":" + c.p("event"), 1, Integer::sum);
            Stubs.received("ad beacon " + c.p("ad") + ":" + c.p("event") + (c.p("code") == null ? "" : " code " + c.p("code")));
            c.send(200, "image/gif", new byte[0]);
        } else if (p.startsWith("/hls/") && s.length == 3) {
            hls(c, s[1], s[2]);
        } else if (p.startsWith("/media/")) {
            media(c, s[1]);
        } else if (p.startsWith("/thumb/")) {
            thumb(c, s[1]);
        } else {
            return false;
        }
        return true;
    }

    // ---- sign-in ----

    private void accountLogin(Call c) throws Exception {
        String mail = c.p("mail_tel");
        String password = c.p("password");
        JSONObject user = mail == null ? null : Stubs.find("users", "mail", mail);
        int code = -1;
        if (mail == null || password == null || c.p("site") == null) {
            code = 1;
        } else if (user == null || !user.getString("password").equals(password)) {
            code = 2;
        } else if (user.optBoolean("locked")) {
            code = 3;
        }
        if (code >= 0) {
            c.xml("<login_response status=\"fail\"><error><code>" + code + "</code><description>login failed</description></error></login_response>");
            return;
        }
        String session = "user_session_" + user.getLong("id") + "_" + UUID.randomUUID().toString().replace("-", "");
        Stubs.userSessions.put(session, user);
        c.setCookie("user_session", session, COOKIE_DOMAIN, true);
        c.xml("<login_response status=\"ok\"><session_key>" + session + "</session_key><user_id>" + user.getLong("id") + "</user_id></login_response>");
    }

    private void apiLogin(Call c) throws Exception {
        String key = c.p("nicoSessionKey");
        JSONObject user = key == null ? null : Stubs.userSessions.get(key);
        if (user == null) {
            c.apiError(401, "NOAUTHORITY");
            return;
        }
        String sp = "sp_" + UUID.randomUUID().toString().replace("-", "");
        Stubs.apiSessions.put(sp, user);
        c.setCookie("SP_SESSION_KEY", sp, COOKIE_DOMAIN, true);
        c.json(new JSONObject().put("user", new JSONObject().put("id", user.getLong("id"))
                .put("nickname", user.getString("nickname")).put("isUserPremium", user.optBoolean("premium"))
                .put("thumbnailUrl", WWW + "thumb/u" + user.getLong("id")).put("isProfileEmpty", false)));
    }

    // ---- videos ----

    private static JSONObject threadJson(JSONObject v, long id) throws Exception {
        return new JSONObject().put("id", id).put("videoId", v.getString("id"))
                .put("permissionType", new JSONObject().put("code", 1).put("type", "S"))
                .put("commentCount", Stubs.threads.get(id).size()).put("title", v.getString("title")).put("summary", "")
                .put("messageServerUrl", MSG).put("serverId", 1).put("hasOwnerThread", false).put("groupType", "default")
                .put("threadType", "normal").put("isDeleted", false).put("updateTime", Stubs.iso(0));
    }

    static JSONObject videoJson(JSONObject v) throws Exception {
        JSONArray tags = new JSONArray();
        JSONArray names = v.getJSONArray("tags");
        for (int i = 0; i < names.length(); i++) {
            tags.put(new JSONObject().put("name", names.getString(i)).put("regularName", names.getString(i))
                    .put("isOwnerLock", i == 0).put("areaType", "jp").put("userId", v.getLong("userId"))
                    .put("isCategory", false).put("isAdultTag", false).put("isMainCategory", false));
        }
        String id = v.getString("id");
        long up = v.getLong("uploaded");
        JSONObject o = new JSONObject().put("id", id).put("isHiddenUserId", false).put("userId", v.getLong("userId"))
                .put("isDeleted", false).put("title", v.getString("title")).put("description", v.getString("description"))
                .put("thumbnailUrl", WWW + "thumb/" + id).put("thumbnailLargeUrl", WWW + "thumb/" + id + ".L")
                .put("lengthInSeconds", v.getLong("length")).put("movieType", "mp4").put("url", WWW + "watch/" + id)
                .put("uploadTime", Stubs.iso(up)).put("updateTime", Stubs.iso(up)).put("firstRetrieve", Stubs.iso(up))
                .put("lastRetrieve", Stubs.iso(0)).put("lastViewed", Stubs.iso(0))
                .put("defaultThreadId", v.getLong("threadId")).put("viewCount", v.getLong("viewCount"))
                .put("myListCount", v.getLong("myListCount")).put("serverId", 1).put("hasOwnerThread", false)
                .put("mainCategoryId", JSONObject.NULL).put("tags", tags).put("thread", threadJson(v, v.getLong("threadId")))
                .put("isPlayable", new JSONObject().put("nicobox_android", true).put("nicoandroid", true).put("nicoaustb", true))
                .put("playable", true).put("isRegulationOfNormalMember", false).put("commentType", 0)
                .put("isVideoAdEnabled", v.optBoolean("adEnabled"))
                .put("advertisementContext", new JSONObject().put("advertisementType", v.optBoolean("adEnabled") ? "Normal" : "No"));
        if (v.has("channelId")) {
            o.put("videoOptions", new JSONObject().put("ppvType", new JSONObject().put("code", 0))
                    .put("permissionType", new JSONObject().put("code", 1).put("type", "S")).put("channelId", v.getLong("channelId")));
        }
        return o;
    }

    private static JSONObject playInfo(String id) throws Exception {
        return new JSONObject().put("videoIdOrThreadId", id).put("playToken", Stubs.sign("play", id))
                .put("videoPlayType", "normal").put("ecoParameter", new JSONObject().put("low", 1).put("mid", 2).put("org", 4));
    }

    /** A video by its id or by its thread id (the app's playlist items carry the thread id). */
    private static JSONObject videoById(String id) throws Exception {
        JSONObject v = Stubs.find("videos", "id", id);
        return v != null ? v : Stubs.find("videos", "threadId", id);
    }

    private void video(Call c, String id, String sub) throws Exception {
        JSONObject v = videoById(id);
        if (v == null) {
            c.apiError(404, "NOT_FOUND");
        } else if (sub.isEmpty()) {
            c.json(videoJson(v));
        } else if (sub.equals("nonmember_play")) {
            if (c.p("nonmemberId") == null || c.p("nonmemberId").isEmpty()) {
                c.apiError(400, "PARAMERROR");
            } else {
                JSONObject o = playInfo(id);
                o.remove("playToken");
                c.json(o);
            }
        } else if (c.userByApiSession() == null) {
            c.apiError(401, "NOAUTHORITY");
        } else if (sub.equals("play") || sub.equals("keep_alive")) {
            c.json(playInfo(id));
        } else {
            c.apiError(404, "PATH NOT FOUND");
        }
    }

    private void videoSearch(Call c) throws Exception {
        List<JSONObject> found = match("videos", c.p("keyword"), null);
        if ("v".equals(c.p("sortKeyTypeCode"))) {
            int sign = "a".equals(c.p("sortOrderTypeCode")) ? 1 : -1;
            found.sort((a, b) -> sign * Long.compare(a.optLong("viewCount"), b.optLong("viewCount")));
        }
        JSONArray items = new JSONArray();
        for (JSONObject v : page(c, found)) {
            items.put(videoJson(v));
        }
        c.json(new JSONObject().put("items", items));
    }

    private void liveSearch(Call c) throws Exception {
        List<JSONObject> found = match("lives", c.p("keyword"), c.p("liveStatusTypeCode"));
        found.sort((a, b) -> Long.compare(b.optLong("viewCount"), a.optLong("viewCount")));
        JSONArray items = new JSONArray();
        for (JSONObject l : page(c, found)) {
            items.put(programJson(l));
        }
        c.json(new JSONObject().put("items", items));
    }

    /** Items whose title or a tag holds the keyword (any case), and of the given status if any. */
    private static List<JSONObject> match(String kind, String keyword, String status) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray items = Stubs.data.getJSONArray(kind);
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            String text = (o.getString("title") + " " + o.getJSONArray("tags").join(" ")).toLowerCase(Locale.ROOT);
            if (text.contains(k) && (status == null || status.equals(o.optString("status")))) {
                found.add(o);
            }
        }
        return found;
    }

    private static List<JSONObject> page(Call c, List<JSONObject> all) throws Exception {
        int size = c.p("pageSize") == null ? 20 : Integer.parseInt(c.p("pageSize"));
        int from = (c.p("page") == null ? 0 : Integer.parseInt(c.p("page"))) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private void watch(Call c, String id) throws Exception {
        JSONObject user = c.userBySession();
        JSONObject v = videoById(id);
        String message = user == null ? "need_login" : v == null ? "no_video"
                : !Stubs.sign("play", id).equals(c.p("playlist_token")) ? "invalid_token" : null;
        if (message != null) {
            c.xml("<watch status=\"fail\"><status_message>" + message + "</status_message><status_code>1</status_code></watch>");
            return;
        }
        c.setCookie("nicohistory", v.getString("id") + "%3A" + Stubs.sign("history", v.getString("id")), COOKIE_DOMAIN, false);
        c.xml("<watch status=\"ok\"><video_id>" + id + "</video_id></watch>");
    }

    /** The getflv-style answer for a video: stream URL, comment thread and its server. */
    private static String flvQuery(JSONObject v, String eco) throws Exception {
        long thread = v.getLong("threadId");
        return "thread_id=" + thread + "&l=" + v.getLong("length")
                + "&url=" + enc(MEDIA + v.getString("media") + "?v=" + v.getString("id") + (eco == null ? "" : "&eco=" + eco))
                + "&ms=" + enc(MSG) + "&needs_key=" + (v.optBoolean("needsKey") ? 1 : 0)
                + (v.optBoolean("commentLocked") ? "&not_available_postkey=1" : "")
                + "&userkey=" + Stubs.sign("userkey", thread);
    }

    private void getflv(Call c, String id) throws Exception {
        JSONObject v = videoById(id);
        if (c.userBySession() == null) {
            c.query("closed=1&done=true");
        } else if (v == null) {
            c.query("error=invalid_v1&done=true");
        } else {
            Stubs.received("getflv " + id + " eco=" + c.p("eco"));
            c.query(flvQuery(v, c.p("eco")));
        }
    }

    private void thumbWatch(Call c, String id) throws Exception {
        JSONObject v = videoById(id);
        String key = Stubs.sign("thumb", id);
        if ("json".equals(c.p("thumb_mode"))) {
            if (v == null) {
                c.json(new JSONObject().put("errno", 4));
            } else {
                c.json(new JSONObject().put("videoId", id).put("videoTitle", v.getString("title")).put("key", key)
                        .put("videoDescription", v.getString("description")).put("videoThumbnail", WWW + "thumb/" + id)
                        .put("language", "ja-jp").put("category", "travel").put("categoryGroup", "g_life").put("movieType", "mp4"));
            }
        } else if (v == null || !key.equals(c.p("k"))) {
            c.query("error=invalid_v1&done=true");
        } else {
            c.setCookie("nicohistory", v.getString("id") + "%3A" + Stubs.sign("history", v.getString("id")), COOKIE_DOMAIN, false);
            c.query(flvQuery(v, c.p("eco")));
        }
    }

    private void threadKey(Call c) throws Exception {
        JSONObject v = c.p("thread") == null ? null : Stubs.find("videos", "threadId", c.p("thread"));
        if (v != null && v.optBoolean("needsKey")) {
            c.query("threadkey=" + Stubs.sign("threadkey", c.p("thread")) + "&force_184=1");
        } else {
            c.query("threadkey=&force_184=0");
        }
    }

    private void postKey(Call c) throws Exception {
        JSONObject user = c.userBySession();
        String thread = c.p("thread");
        if (user == null || thread == null || !Stubs.threads.containsKey(Long.parseLong(thread))) {
            c.query("error=1");
            return;
        }
        int block = c.p("block_no") == null ? 0 : Integer.parseInt(c.p("block_no"));
        c.query("postkey=" + Stubs.postKey(Long.parseLong(thread), block, user.getLong("id")));
    }

    private void playBackTime(Call c) throws Exception {
        if (c.p("playTime") == null || c.p("watchId") == null) {
            c.apiError(400, "PARAMERROR");
            return;
        }
        synchronized (Stubs.class) {
            Stubs.playTimeReports.add(c.ex.getRequestURI().getRawQuery());
            Stubs.received("watch time " + c.ex.getRequestURI().getRawQuery());
        }
        c.json(new JSONObject().put("status", "ok"));
    }

    private void userStatus(Call c, String kind, String id) throws Exception {
        boolean channel = kind.equals("channel");
        JSONObject user = c.userByApiSession();
        if (Stubs.find(channel ? "channels" : "communities", "id", id) == null) {
            c.apiError(404, "NOT_FOUND");
        } else if (user == null) {
            c.apiError(401, "Unauthorized");
        } else {
            JSONArray ids = user.getJSONArray(channel ? "channels" : "communities");
            boolean in = false;
            for (int i = 0; i < ids.length(); i++) {
                in |= String.valueOf(ids.get(i)).equals(id);
            }
            c.json(new JSONObject().put(channel ? "isBookmarked" : "isMember", in));
        }
    }

    // ---- comment server (XML over HTTP) ----

    private void commentServer(Call c) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(c.body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        if (root.getTagName().equals("chat")) {
            c.xml("<packet>" + postChat(c, root) + "</packet>");
            return;
        }
        StringBuilder out = new StringBuilder("<packet>");
        NodeList threads = root.getElementsByTagName("thread");
        for (int i = 0; i < threads.getLength(); i++) {
            Element t = (Element) threads.item(i);
            long id = Long.parseLong(t.getAttribute("thread"));
            List<JSONObject> list = Stubs.threads.get(id);
            JSONObject v = Stubs.find("videos", "threadId", id);
            String code = list == null || v == null ? "1"
                    : v.optBoolean("needsKey") && !Stubs.sign("threadkey", id).equals(t.getAttribute("threadkey")) ? "8" : "0";
            out.append("<thread resultcode=\"").append(code).append("\" thread=\"").append(id).append('"');
            if (!code.equals("0")) {
                out.append("/>");
                continue;
            }
            boolean owner = !t.getAttribute("fork").isEmpty();
            out.append(" last_res=\"").append(owner ? 0 : list.size()).append("\" ticket=\"").append(Stubs.ticket(id))
                    .append("\" revision=\"1\" server_time=\"").append(System.currentTimeMillis() / 1000).append("\"/>");
            if (!owner) {
                synchronized (list) {
                    for (JSONObject m : list) {
                        out.append(chatXml(id, m, false));
                    }
                }
            }
        }
        c.xml(out.append("</packet>").toString());
    }

    /** Stores a posted chat when its ticket, post key and session match; answers chat_result. */
    private static String postChat(Call c, Element chat) throws Exception {
        long thread = Long.parseLong(chat.getAttribute("thread"));
        JSONObject user = c.userBySession();
        int status = 1;
        JSONObject posted = null;
        if (user == null || !Stubs.threads.containsKey(thread) || !Stubs.ticket(thread).equals(chat.getAttribute("ticket"))) {
            status = 1;
        } else if (!Stubs.isPostKey(chat.getAttribute("postkey"), thread, user.getLong("id"))) {
            status = 3;
        } else {
            status = 0;
            posted = Stubs.post(thread, Integer.parseInt(chat.getAttribute("vpos")), chat.getAttribute("mail"),
                    String.valueOf(user.getLong("id")), user.optBoolean("premium") ? 1 : 0, chat.getTextContent());
        }
        return "<chat_result thread=\"" + thread + "\" status=\"" + status + "\""
                + (posted == null ? "" : " no=\"" + posted.getInt("no") + "\"") + "/>";
    }

    static String chatXml(long thread, JSONObject m, boolean yours) throws Exception {
        return "<chat thread=\"" + thread + "\" no=\"" + m.getInt("no") + "\" vpos=\"" + m.getInt("vpos") + "\" date=\""
                + m.getLong("date") + "\" mail=\"" + esc(m.optString("mail")) + "\" user_id=\"" + esc(m.optString("user_id"))
                + "\" premium=\"" + m.getInt("premium") + "\"" + (yours ? " yourpost=\"1\"" : "") + ">"
                + esc(m.getString("text")) + "</chat>";
    }

    // ---- lives ----

    static JSONObject programJson(JSONObject l) throws Exception {
        String id = l.getString("id");
        JSONObject o = new JSONObject().put("id", id).put("title", l.getString("title"))
                .put("description", l.getString("description")).put("endTime", Stubs.iso(l.getLong("end")))
                .put("scheduledEndTime", Stubs.iso(l.getLong("end"))).put("openTime", Stubs.iso(l.getLong("open")))
                .put("startTime", Stubs.iso(l.getLong("start"))).put("providerType", l.getString("providerType"))
                .put("relatedChannelId", String.valueOf(l.optLong("channelId")))
                .put("liveStatusType", l.getString("status")).put("thumbnailUrl", WWW + "thumb/" + id)
                .put("pictureUrl", WWW + "thumb/" + id + ".L").put("isCommunityOnly", l.optBoolean("communityOnly")).put("isChannelOnly", false)
                .put("isPayPerView", false).put("isCruise", false).put("isNewWorld", false)
                .put("isHiddenCommentCount", false).put("isHiddenViewCount", false)
                .put("commentCount", Stubs.threads.get(l.getLong("thread")).size()).put("viewCount", l.getLong("viewCount"))
                .put("liveTags", new JSONObject().put("category", new JSONArray()).put("meta", new JSONArray())
                        .put("locked", new JSONArray()).put("free", l.getJSONArray("tags")))
                .put("playable", true).put("isTimeshiftEnable", false)
                .put("timeshiftPlayButtonStatusType", "Unavailable").put("isChannelIcon", l.has("channelId"))
                .put("isAdvertisingForbidden", false).put("advertisementContext", new JSONObject().put("advertisementType", "No"));
        if (l.has("communityId")) {
            o.put("community", withThumbs(Stubs.find("communities", "id", l.getLong("communityId")), "co"));
        }
        if (l.has("channelId")) {
            o.put("channel", withThumbs(Stubs.find("channels", "id", l.getLong("channelId")), "ch"));
        }
        return o;
    }

    private static JSONObject withThumbs(JSONObject o, String prefix) throws Exception {
        String url = WWW + "thumb/" + prefix + o.getLong("id");
        return new JSONObject(o.toString()).put("thumbnailUrl", url).put("thumbnailSmallUrl", url);
    }

    private void live(Call c, String id, String sub) throws Exception {
        JSONObject l = Stubs.find("lives", "id", id);
        if (l == null) {
            c.apiError(404, "NOT_FOUND");
        } else if (sub.isEmpty()) {
            c.json(programJson(l));
        } else if (!sub.equals("play")) {
            c.apiError(404, "PATH NOT FOUND");
        } else if (c.userByApiSession() == null) {
            c.apiError(401, "Unauthorized");
        } else if ("closed".equals(l.getString("status"))) {
            c.apiError(400, "LIVE_CLOSED");
        } else {
            c.json(new JSONObject().put("id", id).put("isPremiumPromotionDisplayable", !c.userByApiSession().optBoolean("premium"))
                    .put("hls", new JSONObject().put("status", "ok").put("heartBeatUrl", HLS + id + "/heartbeat?stream=" + id + "_main")
                            .put("playListUrl", HLS + id + "/master.m3u8").put("heartBeatKey", Stubs.sign("hb", id))
                            .put("streamSyncUrl", HLS + id + "/sync").put("streamName", id + "_main").put("caseName", JSONObject.NULL)));
        }
    }

    /** The live status API's XML error answer. */
    private static String statusError(String root, String code) throws Exception {
        return "<" + root + " status=\"fail\" time=\"" + System.currentTimeMillis() / 1000 + "\"><error><code>" + code
                + "</code><description>" + code + "</description><reject>false</reject></error></" + root + ">";
    }

    private void playerStatus(Call c) throws Exception {
        JSONObject user = c.userBySession();
        JSONObject l = c.p("v") == null ? null : Stubs.find("lives", "id", c.p("v"));
        if (user == null) {
            c.xml(statusError("getplayerstatus", "notlogin"));
        } else if (l == null) {
            c.xml(statusError("getplayerstatus", "notfound"));
        } else if ("closed".equals(l.getString("status"))) {
            c.xml(statusError("getplayerstatus", "closed"));
        } else if (l.optBoolean("communityOnly") && !("," + user.getJSONArray("communities").join(",") + ",").contains("," + l.getLong("communityId") + ",")) {
            c.xml(statusError("getplayerstatus", "require_community_member"));
        } else {
            String id = l.getString("id");
            long thread = l.getLong("thread");
            String room = l.has("communityId") ? "co" + l.getLong("communityId") : "ch" + l.getLong("channelId");
            // The main content names the stream on an RTMP server, the form the player takes as its main stream; the picture comes from the play info's HLS.
            c.xml("<getplayerstatus status=\"ok\" time=\"" + System.currentTimeMillis() / 1000 + "\"><stream><id>" + id
                    + "</id><title>" + esc(l.getString("title")) + "</title><description>" + esc(l.getString("description"))
                    + "</description><provider_type>" + l.getString("providerType") + "</provider_type><base_time>"
                    + Stubs.epoch(l.getLong("open")) + "</base_time><open_time>" + Stubs.epoch(l.getLong("open"))
                    + "</open_time><start_time>" + Stubs.epoch(l.getLong("start")) + "</start_time><end_time>"
                    + Stubs.epoch(l.getLong("end")) + "</end_time><comment_lock>0</comment_lock><is_product_stream>0</is_product_stream>"
                    + "<product_comment>0</product_comment><product_purchased>0</product_purchased><is_trial>0</is_trial>"
                    + "<is_restrict>0</is_restrict><contents_list><contents id=\"main\" disableAudio=\"0\" disableVideo=\"0\" start_time=\""
                    + Stubs.epoch(l.getLong("start")) + "\">rtmp:rtmp://live.solveren.jp/live," + id + "_main</contents></contents_list>"
                    + "</stream><user><user_id>" + user.getLong("id") + "</user_id><is_premium>" + (user.optBoolean("premium") ? 1 : 0)
                    + "</is_premium><userSex>1</userSex><nickname>" + esc(user.getString("nickname")) + "</nickname><room_label>"
                    + room + "</room_label><room_seetno>1</room_seetno></user><ms><addr>" + Stubs.MESSAGE_HOST + "</addr><port>"
                    + Stubs.MESSAGE_PORT + "</port><thread>" + thread + "</thread></ms></getplayerstatus>");
        }
    }

    private void heartbeat(Call c) throws Exception {
        JSONObject user = c.userBySession();
        JSONObject l = c.p("v") == null ? null : Stubs.find("lives", "id", c.p("v"));
        if (user == null) {
            c.xml(statusError("heartbeat", "NOTLOGIN"));
        } else if (l == null || "closed".equals(l.getString("status"))) {
            c.xml(statusError("heartbeat", "NOTFOUND_STREAM"));
        } else {
            long thread = l.getLong("thread");
            // Viewers: the data set's count before the start plus the clients now in the room.
            c.xml("<heartbeat status=\"ok\" time=\"" + System.currentTimeMillis() / 1000 + "\"><watchCount>"
                    + (l.getLong("viewCount") + StubMessageServer.viewers(thread)) + "</watchCount><commentCount>" + Stubs.threads.get(thread).size() + "</commentCount><freeSlotNum>0</freeSlotNum>"
                    + "<is_restrict>0</is_restrict><ticket>" + Stubs.ticket(thread) + "</ticket><hls_server_ticket>"
                    + Stubs.sign("hls", l.getString("id")) + "</hls_server_ticket></heartbeat>");
        }
    }

    /** HLS heartbeat (sets the HLS session cookie), stream sync, playlist and segment of a live. */
    private void hls(Call c, String id, String file) throws Exception {
        JSONObject l = Stubs.find("lives", "id", id);
        boolean session = Stubs.sign("hlssession", id).equals(c.cookies.get("nicolive_hls_session"));
        if (l == null) {
            c.send(404, "text/plain", new byte[0]);
        } else if (file.equals("heartbeat")) {
            String state = "closed".equals(l.getString("status")) ? "closed"
                    : session || Stubs.sign("hb", id).equals(c.p("key")) ? "ok" : "error";
            if (state.equals("ok")) {
                c.setCookie("nicolive_hls_session", Stubs.sign("hlssession", id), null, false);
            }
            c.xml("<hls status=\"ok\"><streams><stream name=\"" + id + "_main\">" + state + "</stream>"
                    + (state.equals("error") ? "<code>PARAMERROR</code>" : "") + "</streams></hls>");
        } else if (!session) {
            c.send(403, "text/plain", new byte[0]);
        } else if (file.equals("sync")) {
            long vpos = (System.currentTimeMillis() - Stubs.startMillis) / 10 - l.getLong("open") * 100;
            c.xml("<sync status=\"ok\"><streams><stream name=\"" + id + "_main\" vpos=\"" + vpos + "\"/></streams></sync>");
        } else if (file.equals("master.m3u8")) {
            // A live playlist: the segment number follows the time since the start, 3 s a segment.
            long seq = (System.currentTimeMillis() - Stubs.startMillis) / 3000;
            c.text(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n"
                    + "#EXT-X-MEDIA-SEQUENCE:" + seq + "\n#EXTINF:3.0,\nseg" + seq + ".ts\n#EXTINF:3.0,\nseg" + (seq + 1) + ".ts\n");
        } else if (file.matches("seg\\d+\\.ts")) {
            // Every segment number gets the same bytes, media/seg0.ts, so the picture repeats. A
            // live HLS server gives each sequence number its own slice of the broadcast.
            c.send(200, "video/mp2t", Stubs.read("media/seg0.ts"));
        } else {
            c.send(404, "text/plain", new byte[0]);
        }
    }

    // ---- picked lists for recommendations ----

    private void picked(Call c, String api) throws Exception {
        String mode = c.p("mode");
        JSONArray ids = mode == null ? null : Stubs.data.getJSONObject("picked").optJSONArray(mode);
        boolean lives = api.equals("liveapi");
        if (ids == null || lives != mode.equals("tv")) {
            c.xml("<nicovideo_video_response status=\"fail\"><error><code>NOT_FOUND</code></error></nicovideo_video_response>");
            return;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder out = new StringBuilder("<nicovideo_video_response status=\"ok\"><total_count>" + ids.length()
                + "</total_count><list_title>picked " + mode + "</list_title><list_description>picked</list_description>");
        for (int i = 0; i < ids.length(); i++) {
            String id = ids.getString(i);
            out.append("<video_info><video><id>").append(id).append("</id>");
            if (lives) {
                JSONObject l = Stubs.find("lives", "id", id);
                out.append("<title>").append(esc(l.getString("title"))).append("</title><_thumbnail_url>").append(WWW).append("thumb/")
                        .append(id).append("</_thumbnail_url><_picture_url>").append(WWW).append("thumb/").append(id)
                        .append(".L</_picture_url><view_counter>").append(l.getLong("viewCount")).append("</view_counter><comment_count>")
                        .append(Stubs.threads.get(l.getLong("thread")).size()).append("</comment_count><open_time>")
                        .append(f.format(new Date(Stubs.epoch(l.getLong("open")) * 1000))).append("</open_time><start_time>")
                        .append(f.format(new Date(Stubs.epoch(l.getLong("start")) * 1000))).append("</start_time><end_time>")
                        .append(f.format(new Date(Stubs.epoch(l.getLong("end")) * 1000))).append("</end_time><provider_type>")
                        .append(l.getString("providerType")).append("</provider_type></video></video_info>");
            } else {
                JSONObject v = Stubs.find("videos", "id", id);
                out.append("<title>").append(esc(v.getString("title"))).append("</title><thumbnail_url>").append(WWW).append("thumb/")
                        .append(id).append("</thumbnail_url><view_counter>").append(v.getLong("viewCount"))
                        .append("</view_counter><length_in_seconds>").append(v.getLong("length"))
                        .append("</length_in_seconds><options large_thumbnail=\"1\"/><vita_playable>OK</vita_playable>")
                        .append("<height>90</height><width>160</width><deleted>0</deleted></video><thread><id>")
                        .append(v.getLong("threadId")).append("</id><num_res>").append(Stubs.threads.get(v.getLong("threadId")).size())
                        .append("</num_res></thread></video_info>");
            }
        }
        c.xml(out.append("</nicovideo_video_response>").toString());
    }

    // ---- ad server (VAST) ----

    /**
     * One ad a slot: none for premium users or videos without ads; the mid-roll comes wrapped. A
     * video's "preRoll" picks another pre-roll answer: "wrapped" (a wrapper to the inline ad),
     * "empty" (no ad, with the document's error URL) or "broken" (an inline ad without a creative).
     */
    private void ad(Call c) throws Exception {
        JSONObject v = c.p("videoId") == null ? null : Stubs.find("videos", "id", c.p("videoId"));
        JSONArray ads = Stubs.data.getJSONArray("ads");
        JSONObject ad = null;
        for (int i = 0; i < ads.length(); i++) {
            if (ads.getJSONObject(i).getString("linear").equals(c.p("linearType"))) {
                ad = ads.getJSONObject(i);
            }
        }
        String answer = v != null && "pre".equals(c.p("linearType")) ? v.optString("preRoll") : "";
        if (v == null || !v.optBoolean("adEnabled") || "1".equals(c.p("isPremium")) || ad == null) {
            c.xml("<VAST version=\"2.0\"/>");
        } else if (answer.equals("empty")) {
            c.xml("<VAST version=\"3.0\"><Error><![CDATA[" + AD + "track?ad=none&event=error&code=[ERRORCODE]]]></Error></VAST>");
        } else if (answer.equals("broken")) {
            String id = ad.getString("id");
            c.xml("<VAST version=\"2.0\"><Ad id=\"" + id + "\"><InLine><AdSystem>stub</AdSystem><AdTitle>" + esc(ad.getString("title"))
                    + "</AdTitle><Error><![CDATA[" + AD + "track?ad=" + id + "&event=error&code=[ERRORCODE]]]></Error><Impression><![CDATA["
                    + track(id, "impression") + "]]></Impression><Creatives/></InLine></Ad></VAST>");
        } else if (ad.optBoolean("wrapped") || answer.equals("wrapped")) {
            String id = ad.getString("id");
            c.xml("<VAST version=\"2.0\"><Ad id=\"w" + id + "\"><Wrapper><AdSystem>stub</AdSystem><VASTAdTagURI><![CDATA[" + AD
                    + "vast/inline?ad=" + id + "&cb=[CACHEBUSTING]]]></VASTAdTagURI><Impression><![CDATA[" + track(id, "wrapper_impression")
                    + "]]></Impression><Creatives><Creative><Linear><TrackingEvents><Tracking event=\"start\"><![CDATA["
                    + track(id, "wrapper_start") + "]]></Tracking></TrackingEvents></Linear></Creative></Creatives></Wrapper></Ad></VAST>");
        } else {
            c.xml(vast("inline", ad.getString("id")));
        }
    }

    private static String vast(String kind, String id) throws Exception {
        JSONObject ad = Stubs.find("ads", "id", id);
        if (ad == null || !kind.equals("inline")) {
            return "<VAST version=\"2.0\"/>";
        }
        StringBuilder t = new StringBuilder();
        for (String e : new String[] {"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "pause", "resume"}) {
            t.append("<Tracking event=\"").append(e).append("\"><![CDATA[").append(track(id, e)).append("]]></Tracking>");
        }
        return "<VAST version=\"2.0\"><Ad id=\"" + id + "\" sequence=\"1\"><InLine><AdSystem>stub</AdSystem><AdTitle>"
                + esc(ad.getString("title")) + "</AdTitle><Description>stub ad</Description><Error><![CDATA["
                + AD + "track?ad=" + id + "&event=error&code=[ERRORCODE]]]></Error><Impression id=\"imp\"><![CDATA["
                + track(id, "impression") + "]]></Impression><Creatives><Creative AdID=\"" + id + "\" sequence=\"1\"><Linear><Duration>"
                + ad.getString("duration") + "</Duration><TrackingEvents>" + t + "<Tracking event=\"progress\" offset=\"00:00:01\"><![CDATA["
                + track(id, "progress") + "]]></Tracking></TrackingEvents><VideoClicks><ClickThrough><![CDATA[" + WWW
                + "]]></ClickThrough><ClickTracking><![CDATA[" + track(id, "click") + "]]></ClickTracking></VideoClicks><MediaFiles>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"160\" height=\"90\" bitrate=\"100\" scalable=\"true\""
                + " maintainAspectRatio=\"true\"><![CDATA[" + MEDIA + ad.getString("media") + "?ad=" + id + "]]></MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private static String track(String id, String event) throws Exception {
        return AD + "track?ad=" + id + "&event=" + event + "&cb=[CACHEBUSTING]&pos=[CONTENTPLAYHEAD]";
    }

    // ---- media and thumbnails ----

    /** Video files need the history cookie of the video (ads and HLS media do not). Ranges are served. */
    private void media(Call c, String file) throws Exception {
        byte[] bytes = file.contains("..") ? null : Stubs.read("media/" + file);
        String v = c.p("v");
        if (bytes == null) {
            c.send(404, "text/plain", new byte[0]);
            return;
        }
        if (v != null && !(v + "%3A" + Stubs.sign("history", v)).equals(c.cookies.get("nicohistory"))) {
            c.send(403, "text/plain", new byte[0]);
            return;
        }
        String type = file.endsWith(".mp4") ? "video/mp4" : file.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        String range = c.ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        c.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m != null && m.matches()) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
            c.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            byte[] part = new byte[Math.max(0, to - from + 1)];
            System.arraycopy(bytes, from, part, 0, part.length);
            c.send(206, type, part);
        } else {
            c.send(200, type, bytes);
        }
    }

    private void thumb(Call c, String name) throws Exception {
        String id = name.endsWith(".L") ? name.substring(0, name.length() - 2) : name;
        boolean known = Stubs.find("videos", "id", id) != null || Stubs.find("lives", "id", id) != null
                || id.matches("(u|co|ch)\\d+");
        Stubs.received("thumbnail " + name);
        if (known) {
            // Every known item gets the same picture, media/thumb.png, and so does its large ".L"
            // form. A thumbnail server gives each video, live or account its own image.
            c.send(200, "image/png", Stubs.read("media/thumb.png"));
        } else {
            c.send(404, "text/plain", new byte[0]);
        }
    }

    // ---- helpers ----

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    // a malformed pair is left out
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
