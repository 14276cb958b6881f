/*
 * Plays a menu web page inside a WebView under Robolectric, which runs no JavaScript. Each script
 * the app evaluates is read as one call, name(args), and answered through the object registered as
 * "android". Page loads post client callbacks to the main looper, while bridge calls run on one
 * shared "JavaBridge" thread. The pending counter lets a test wait until that thread is idle.
 * Storage, notifications and answers are kept in static collections that are cleared when a new
 * application appears.
 */
package stubs.page;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the service's menu page, the web app at tv.solveren.jp that BrowserFragment shows,
 * with its script library gnLib.util.cooperation.android. Robolectric's WebView runs no
 * JavaScript, so ShadowPageWebView hands each script the app runs to this class, which answers the
 * call forms the app writes (storage, api.executeJavaScriptApi GADGET_*, property, notify.*,
 * window.android.*) through the "android" JavascriptInterface on its own thread, as the page does.
 * Local storage lasts while the application does, session storage while the WebView does.
 * GADGET_* answers are computed from the data set of the HTTP stand-in (stubs/data/data.json);
 * sign-in state is that stand-in's. What the page stores at its boot is in stubs/data/page.json.
 */
public final class MenuPage {

    static final String MENU_HOST = "tv.solveren.jp";
    private static final String WWW = "http://www.solveren.jp:18080/";
    private static final String HTML = "<html lang=\"ja\" ng-app=\"goronico\"><head><title>menu</title></head>"
            + "<body><div ng-view></div></body></html>";
    /**
     * Unlike a real WebView, which runs any JavaScript, a script here is understood only if the
     * whole text is a single call such as a.b.c(args) with an optional trailing semicolon.
     * Statements, several calls or nested expressions fail this pattern, so run() logs a script
     * error and nothing executes.
     */
    private static final Pattern CALL = Pattern.compile("\\s*([\\w$.]+)\\s*\\((.*)\\)\\s*;?\\s*", Pattern.DOTALL);
    private static final Pattern ARG = Pattern.compile(
            "\\s*('(?:[^'\\\\]|\\\\u[0-9a-fA-F]{4}|\\\\[^u])*'|\"(?:[^\"\\\\]|\\\\u[0-9a-fA-F]{4}|\\\\[^u])*\"|-?[\\d.]+|[A-Za-z_$][\\w$.]*)\\s*(,|$)");
    private static final long START = System.currentTimeMillis();
    private static final Pattern LINK = Pattern.compile("boqz://(video|live)/(.+)");
    /** What a link tells of an item the data set lacks: its id alone. */
    private static final String UNKNOWN = "{\"title\": \"\", \"description\": \"\", \"viewCount\": 0, \"length\": 0, \"myListCount\": 0,"
            + " \"threadId\": 0, \"uploaded\": 0, \"status\": \"closed\", \"open\": 0, \"start\": 0, \"end\": 0,"
            + " \"providerType\": \"official\", \"comments\": [], \"commands\": [], \"tags\": []}";

    /** The page's JavaScript thread: bridge calls reach the app from here, never from the UI thread. */
    private static final ExecutorService JS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "JavaBridge");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger pending = new AtomicInteger();
    static final Map<String, String> localStorage = new ConcurrentHashMap<>();
    private static final List<String> notifications = Collections.synchronizedList(new ArrayList<>());
    /** The storage writes the app made, as "key = value". */
    private static final List<String> stored = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> mylists = Collections.synchronizedSet(new HashSet<>());
    /** What the page's non-void window.android calls answered, as "window.android.name(args) = answer". */
    private static final List<String> answers = Collections.synchronizedList(new ArrayList<>());
    private static Object app;
    private static JSONObject data;
    private static JSONObject seeds;

    private final WebView view;
    private final ShadowPageWebView shadow;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> sessionStorage = new ConcurrentHashMap<>();
    private volatile String url;
    private volatile boolean menu;
    private volatile boolean booted;

    MenuPage(WebView view, ShadowPageWebView shadow) {
        this.view = view;
        this.shadow = shadow;
        scope();
    }

    /** Local storage is the app's data: it lasts while the application does (a test starts a new one). */
    private static synchronized void scope() {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            localStorage.clear();
            notifications.clear();
            stored.clear();
            mylists.clear();
            answers.clear();
        }
    }

    /** The notify.* commands the app sent so far in this run, e.g. "search('train', 'menu')". */
    public static List<String> stored() {
        synchronized (stored) {
            return new ArrayList<>(stored);
        }
    }

    public static List<String> notifications() {
        synchronized (notifications) {
            return new ArrayList<>(notifications);
        }
    }

    public static List<String> answers() {
        synchronized (answers) {
            return new ArrayList<>(answers);
        }
    }

    /** True once the menu page has booted (bootCompleted sent). */
    public boolean booted() {
        return booted;
    }

    /** True while the page still has work queued on its thread. */
    public static boolean busy() {
        return pending.get() > 0;
    }

    /** The user follows a link on the page: the WebView asks the app's WebViewClient first. */
    public void navigate(final String target) {
        // A javascript: link never reaches the WebViewClient: it runs in the page.
        if (target.startsWith("javascript:")) {
            evaluate(target.substring("javascript:".length()));
            return;
        }
        // A video or live link: the picked item of the playlist, else a playlist of that item alone, known or
        // not. A live is picked from the list of its tag, whose api info the page keeps for the player.
        Matcher link = LINK.matcher(target);
        try {
            if (link.matches()) {
                boolean isLive = link.group(1).equals("live");
                JSONObject o = find(isLive ? "lives" : "videos", "id", link.group(2));
                o = o != null ? o : new JSONObject(UNKNOWN).put("id", link.group(2));
                JSONArray items = new JSONArray(sessionStorage.getOrDefault("playList", "[]"));
                int index = -1;
                for (int i = 0; i < items.length() && index < 0; i++) {
                    JSONObject item = items.getJSONObject(i);
                    index = (link.group(1) + o.getString("id")).equals(item.optString("type") + item.optString("id")) ? i : -1;
                }
                if (index < 0) {
                    sessionStorage.put("playList", (isLive ? new JSONArray().put(live(o)) : videos(Collections.singletonList(o), "")).toString());
                    if (isLive) {
                        JSONObject list = new JSONObject().put("tag", o.getJSONArray("tags").optString(0));
                        sessionStorage.put("playListTitle", list.getString("tag"));
                        sessionStorage.put("liveListApiInfos", new JSONArray().put(new JSONObject().put("id", "GADGET_LIVE_BY_TAG")
                                .put("params", list)).toString());
                    }
                }
                sessionStorage.put("playIndex", String.valueOf(Math.max(0, index)));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> {
            WebViewClient client = shadow.getWebViewClient();
            if (client == null || !client.shouldOverrideUrlLoading(view, request(target))) {
                view.loadUrl(target);
            }
        });
    }

    /**
     * A page load: client callbacks on the UI thread, the page's own bridge calls on its thread.
     * With no network (the device's active network), the load fails with onReceivedError and no page runs.
     */
    void load(final String target) {
        url = target;
        booted = false;
        Uri uri = Uri.parse(target);
        NetworkInfo network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean offline = network == null || !network.isConnected();
        menu = MENU_HOST.equals(uri.getHost()) && !offline;
        main.post(() -> {
            WebViewClient client = shadow.getWebViewClient();
            if (client != null) {
                client.onPageStarted(view, target, null);
            }
            js(() -> {
                if (menu) {
                    boot();
                    call("beginPageLoading");
                }
                main.post(() -> {
                    WebViewClient c = shadow.getWebViewClient();
                    if (c != null && offline) {
                        c.onReceivedError(view, request(target), new WebResourceError() {
                            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                            public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
                        });
                    }
                    if (c != null) {
                        c.onPageFinished(view, target);
                    }
                    js(() -> {
                        if (menu && target.equals(url)) {
                            call("finishPageLoading");
                            call("bootCompleted");
                            booted = true;
                            autoPlay(uri);
                        }
                    });
                });
            });
        });
    }

    /** A script the app runs; the page answers on its own thread. */
    void evaluate(final String script) {
        if (url != null) {
            js(() -> run(script));
        }
    }

    private void js(Runnable r) {
        pending.incrementAndGet();
        JS.execute(() -> {
            try {
                r.run();
            } finally {
                pending.decrementAndGet();
            }
        });
    }

    private void boot() {
        JSONObject s = seeds();
        copy(s.optJSONObject("localStorage"), localStorage);
        copy(s.optJSONObject("sessionStorage"), sessionStorage);
        localStorage.putIfAbsent("uniqueId", UUID.randomUUID().toString());
    }

    private static void copy(JSONObject from, Map<String, String> to) {
        JSONArray names = from == null ? null : from.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            to.putIfAbsent(names.optString(i), String.valueOf(from.opt(names.optString(i))));
        }
    }

    /** The page plays the auto-play target of its URL (autoPlayId, autoPlayType) by opening its link. */
    private void autoPlay(Uri uri) {
        String id = uri.getQueryParameter("autoPlayId");
        String type = uri.getQueryParameter("autoPlayType");
        if (id != null && type != null) {
            navigate("boqz://" + type + "/" + id);
        }
    }

    private void run(String script) {
        Matcher m = CALL.matcher(script);
        List<Object> args = m.matches() ? args(m.group(2)) : null;
        if (args == null) {
            System.err.println("[menu page] script error: " + script);
            return;
        }
        String fn = m.group(1);
        String name = fn.substring(fn.lastIndexOf('.') + 1);
        // Any window.android.* call goes straight to the bridge, whether or not the menu is
        // loaded, whereas the gnLib calls below are defined only on the menu page. Their first
        // argument must be a numeric callback id.
        if (fn.startsWith("window.android.")) {
            Object answer = call(name, args.toArray());
            if (answer != null) {
                answers.add(script.trim() + " = " + answer);
            }
            return;
        }
        if (!menu || !fn.startsWith("gnLib.util.cooperation.android.") || args.isEmpty()) {
            System.err.println("[menu page] not defined: " + fn);
            return;
        }
        int cid = ((Number) args.get(0)).intValue();
        try {
            if (fn.contains(".storage.")) {
                storage(cid, name, args);
            } else if (fn.contains(".api.")) {
                String control = (String) args.get(1);
                JSONObject params = new JSONObject((String) args.get(2));
                JSONObject result = gadget(control, params);
                if (control.equals("GADGET_MYLIST_ADD") || control.startsWith("GADGET_COMMUNITY_REGISTER")
                        || control.equals("GADGET_CHANNEL_BOOKMARK")) {
                    received("page call " + control + " " + params.optString("threadId", params.optString("id")));
                }
                call("returnJSON", cid, result.toString());
            } else if (fn.contains(".property.")) {
                String link = WWW + "account/register?sec=" + args.get(1) + (name.contains("Qr") ? "&via=qr" : "&via=mail")
                        + (Boolean.TRUE.equals(args.size() > 2 ? args.get(2) : null) ? "&navigation=hide" : "");
                call("returnString", cid, link);
            } else if (fn.contains(".notify.")) {
                command(name, args.subList(1, args.size()));
                call("returnBoolean", cid, true);
            } else {
                System.err.println("[menu page] not defined: " + fn);
            }
        } catch (PageError e) {
            call("returnException", cid, error(e.type, e.getMessage()));
        } catch (Exception e) {
            call("returnException", cid, error(e.getClass().getSimpleName(), String.valueOf(e.getMessage())));
        }
    }

    private void storage(int cid, String name, List<Object> args) throws Exception {
        Map<String, String> store = name.endsWith("LocalStorage") ? localStorage : sessionStorage;
        String key = (String) args.get(1);
        if (name.startsWith("set")) {
            store.put(key, String.valueOf(args.get(2)));
            stored.add(key + " = " + args.get(2));
            call("returnBoolean", cid, true);
            return;
        }
        String value = store.get(key);
        if (value == null) {
            throw new PageError("NOT_FOUND", key + " is not stored");
        }
        switch ((String) args.get(2)) {
            case "int": call("returnInt", cid, Integer.parseInt(value)); break;
            case "long": call("returnLong", cid, Long.parseLong(value)); break;
            case "boolean": call("returnBoolean", cid, Boolean.parseBoolean(value)); break;
            case "json": call("returnJSON", cid, value); break;
            default: call("returnString", cid, value);
        }
    }

    /**
     * The commands the page takes from the app; loggedIn and returnFromPlayer make the page load the
     * signed-in user.
     */
    private void command(String name, List<Object> args) throws Exception {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.size(); i++) {
            Object a = args.get(i);
            sb.append(i > 0 ? ", " : "").append(a instanceof String ? "'" + a + "'" : a);
        }
        notifications.add(sb.append(')').toString());
        if (name.equals("keyUpBack")) {
            // The menu's top has no route to go back to: the page hands Back to the app.
            call("webViewBack");
        }
        // Back from the player, whose own sign-in stores the session keys, the page takes them as well.
        JSONObject user = name.equals("loggedIn") || name.equals("returnFromPlayer")
                ? sessionUser(sessionStorage.get("spSessionKey")) : null;
        if (user != null) {
            sessionStorage.put("user", profile(user).toString());
            sessionStorage.put("isLoggedIn", "true");
        }
        // A playlist the player reserved (PlayListStore.saveWithReserved) is played again.
        if (name.equals("returnFromPlayer") && "true".equals(sessionStorage.remove("playListReserved"))) {
            JSONObject item = new JSONArray(sessionStorage.get("playList")).getJSONObject(Integer.parseInt(sessionStorage.get("playIndex")));
            navigate("boqz://" + item.getString("type") + "/" + item.getString("id"));
        }
    }

    // ---- GADGET_* API calls ----

    private JSONObject gadget(String control, JSONObject p) throws Exception {
        JSONObject items = new JSONObject();
        switch (control) {
            case "GADGET_VIDEO_BY_IDS": {
                JSONArray ids = p.getJSONArray("ids");
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject v = find("videos", "id", ids.getString(i));
                    if (v != null) {
                        list.add(v);
                    }
                }
                return items.put("items", videos(list, ""));
            }
            case "GADGET_VIDEO_BY_TAG": {
                String tag = p.getString("tag");
                List<JSONObject> list = select("videos", tag);
                String key = p.optString("sortKeyTypeCode", "f");
                list.sort((a, b) -> Long.compare(videoKey(a, key), videoKey(b, key)));
                if (!"a".equals(p.optString("sortOrderTypeCode", "d"))) {
                    Collections.reverse(list);
                }
                return items.put("items", videos(page(list, p), tag));
            }
            case "GADGET_VIDEO_BY_RELATED_V2": {
                JSONObject v = need("videos", "id", p.getString("id"));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject o : all("videos")) {
                    if (o != v && shared(o, v) > 0) {
                        list.add(o);
                    }
                }
                list.sort((a, b) -> shared(b, v) - shared(a, v));
                return items.put("items", videos(page(list, p), ""));
            }
            case "GADGET_LIVE_BY_ID":
                return items.put("items", new JSONArray().put(live(need("lives", "id", p.getString("id")))));
            case "GADGET_LIVE_BY_TAG": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject l : select("lives", p.getString("tag"))) {
                    if (l.getString("status").equals(p.optString("liveStatusTypeCode", l.getString("status")))
                            && l.getString("providerType").equals(p.optString("providerTypeCode", l.getString("providerType")))) {
                        list.add(l);
                    }
                }
                String order = p.optString("sortOrderTypeCode", "recent");
                String field = order.startsWith("comment") ? "commentCount" : order.startsWith("user") ? "viewCount" : "start";
                list.sort((a, b) -> Long.compare(b.optLong(field), a.optLong(field)));
                if (order.endsWith("_r")) {
                    Collections.reverse(list);
                }
                JSONArray out = new JSONArray();
                for (JSONObject l : page(list, p)) {
                    out.put(live(l));
                }
                return items.put("items", out).put("apiInfo", new JSONObject().put("id", control).put("params", p));
            }
            case "GADGET_LIVE_BY_RESERVED": {
                // The signed-in user's coming programmes: those of the communities and channels they belong to.
                JSONObject user = signedIn(p.has("spSessionKey") ? p : p.put("spSessionKey", sessionStorage.get("spSessionKey")));
                JSONArray out = new JSONArray();
                for (JSONObject l : all("lives")) {
                    if (!l.getString("status").equals("closed")
                            && (has(user.getJSONArray("communities"), l.optString("communityId", "-"))
                            || has(user.getJSONArray("channels"), l.optString("channelId", "-")))) {
                        out.put(live(l));
                    }
                }
                return items.put("items", out);
            }
            case "GADGET_COMMUNITY_INFO":
                return withThumbs(need("communities", "id", p.getLong("id")), "co");
            case "GADGET_CHANNEL_INFO":
                return withThumbs(need("channels", "id", p.getLong("id")), "ch");
            case "GADGET_USER_PROFILES":
                return profile(need("users", "id", p.getLong("id")));
            case "GADGET_COMMUNITY_REGISTER_AUTOMATICALLY":
                join(signedIn(p), "communities", p.getLong("id"), "INVALID_COMMUNITY_ID", "ALREADY_MEMBER");
                return items;
            case "GADGET_CHANNEL_BOOKMARK":
                join(signedIn(p), "channels", p.getLong("id"), "NOT_FOUND", "ALREADY_BOOKMARKED");
                return items;
            case "GADGET_MYLIST_ADD": {
                JSONObject user = signedIn(p);
                need("videos", "threadId", p.getString("threadId"));
                if (!mylists.add(user.getLong("id") + "/" + p.getString("mylistId") + "/" + p.getString("threadId"))) {
                    throw new PageError("Conflict", "already in the mylist");
                }
                return items;
            }
            default:
                if (control.startsWith("GADGET_CHECK_")) {
                    return items;
                }
                throw new PageError("UNKNOWN_API", control);
        }
    }

    private void join(JSONObject user, String kind, long id, String unknown, String already) throws Exception {
        if (find(kind, "id", id) == null) {
            throw new PageError(unknown, kind + " " + id);
        }
        JSONArray mine = user.getJSONArray(kind);
        synchronized (mine) {
            for (int i = 0; i < mine.length(); i++) {
                if (mine.getLong(i) == id) {
                    throw new PageError(already, kind + " " + id);
                }
            }
            mine.put(id);
        }
    }

    private static JSONObject signedIn(JSONObject p) throws PageError {
        JSONObject user = sessionUser(p.optString("spSessionKey", null));
        if (user == null) {
            throw new PageError("Unauthorized", "no session");
        }
        return user;
    }

    /** Notes a call that changes the user's data among what the stand-ins were sent (stubs.Stubs), if they run. */
    private static void received(String what) {
        try {
            Method m = Class.forName("stubs.Stubs").getDeclaredMethod("received", String.class);
            m.setAccessible(true);
            m.invoke(null, what);
        } catch (ReflectiveOperationException e) {
            System.err.println("[menu page] " + what);
        }
    }

    /** The user of an API or account session of the HTTP stand-in (stubs.Stubs), if it runs. */
    @SuppressWarnings("unchecked")
    private static JSONObject sessionUser(String key) {
        for (String field : new String[] {"apiSessions", "userSessions"}) {
            try {
                java.lang.reflect.Field f = Class.forName("stubs.Stubs").getDeclaredField(field);
                f.setAccessible(true);
                JSONObject user = key == null ? null : ((Map<String, JSONObject>) f.get(null)).get(key);
                if (user != null) {
                    return user;
                }
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }

    private static JSONObject profile(JSONObject user) throws Exception {
        return new JSONObject().put("id", user.getLong("id")).put("nickname", user.getString("nickname"))
                .put("isUserPremium", user.optBoolean("premium")).put("thumbnailUrl", WWW + "thumb/u" + user.getLong("id"))
                .put("isProfileEmpty", false);
    }

    private static JSONArray videos(List<JSONObject> list, String tag) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject v : list) {
            String id = v.getString("id");
            out.put(new JSONObject().put("type", "video").put("id", id).put("title", v.getString("title"))
                    .put("description", v.getString("description")).put("thumbnailUrl", WWW + "thumb/" + id)
                    .put("thumbnailLargeUrl", WWW + "thumb/" + id + ".L").put("viewCount", v.getLong("viewCount"))
                    .put("isDeleted", false).put("lengthInSeconds", v.getLong("length")).put("myListCount", v.getLong("myListCount"))
                    .put("recommendTag", tag).put("thread", new JSONObject().put("id", v.getLong("threadId")))
                    .put("firstRetrieve", iso(v.getLong("uploaded"))).put("uploadTime", iso(v.getLong("uploaded"))));
        }
        return out;
    }

    private static JSONObject live(JSONObject l) throws Exception {
        String id = l.getString("id");
        String status = l.getString("status");
        JSONObject o = new JSONObject().put("type", "live").put("id", id).put("title", l.getString("title"))
                .put("description", l.getString("description")).put("thumbnailUrl", WWW + "thumb/" + id)
                .put("pictureUrl", WWW + "thumb/" + id + ".L").put("viewCount", l.getLong("viewCount"))
                .put("commentCount", l.getJSONArray("comments").length() + l.getJSONArray("commands").length())
                .put("isOnair", status.equals("onair")).put("isComingSoon", status.equals("comingsoon"))
                .put("isClosed", status.equals("closed"))
                .put("secondsToOpen", Math.max(0, l.getLong("open") - (System.currentTimeMillis() - START) / 1000))
                .put("providerType", l.getString("providerType")).put("isCommunityOnly", false).put("isTimeshiftEnable", false)
                .put("userId", "")
                .put("isHiddenViewCount", false).put("isHiddenCommentCount", false).put("isHighQuality", false)
                .put("openTime", iso(l.getLong("open"))).put("startTime", iso(l.getLong("start"))).put("endTime", iso(l.getLong("end")));
        if (l.has("communityId")) {
            JSONObject c = find("communities", "id", l.getLong("communityId"));
            o.put("community", withThumbs(c, "co")).put("userId", String.valueOf(c.getLong("ownerId")));
        }
        if (l.has("channelId")) {
            o.put("channel", withThumbs(find("channels", "id", l.getLong("channelId")), "ch"))
                    .put("userId", String.valueOf(l.getLong("channelId")));
        }
        return o;
    }

    private static JSONObject withThumbs(JSONObject o, String prefix) throws Exception {
        String thumb = WWW + "thumb/" + prefix + o.getLong("id");
        return new JSONObject(o.toString()).put("thumbnailUrl", thumb).put("thumbnailSmallUrl", thumb);
    }

    private static long videoKey(JSONObject v, String key) {
        switch (key) {
            case "v": return v.optLong("viewCount");
            case "m": return v.optLong("myListCount");
            case "l": return v.optLong("length");
            case "r": return v.optJSONArray("comments").length();
            case "n": {
                long last = v.optLong("uploaded");
                JSONArray c = v.optJSONArray("comments");
                for (int i = 0; i < c.length(); i++) {
                    last = Math.max(last, c.optJSONObject(i).optLong("date", last));
                }
                return last;
            }
            default: return v.optLong("uploaded");
        }
    }

    private static int shared(JSONObject a, JSONObject b) {
        int n = 0;
        JSONArray ta = a.optJSONArray("tags");
        for (int i = 0; i < ta.length(); i++) {
            n += has(b.optJSONArray("tags"), ta.optString(i)) ? 1 : 0;
        }
        return n;
    }

    private static boolean has(JSONArray a, String s) {
        for (int i = 0; i < a.length(); i++) {
            if (a.optString(i).equals(s)) {
                return true;
            }
        }
        return false;
    }

    /** The page of a list: page numbers count from 0. */
    private static List<JSONObject> page(List<JSONObject> list, JSONObject p) {
        int size = p.optInt("pageSize", 20);
        int from = Math.min(list.size(), p.optInt("page", 0) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static List<JSONObject> select(String kind, String tag) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : all(kind)) {
            if (has(o.getJSONArray("tags"), tag)) {
                list.add(o);
            }
        }
        return list;
    }

    private static List<JSONObject> all(String kind) throws Exception {
        JSONArray a = data().getJSONArray(kind);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            list.add(a.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject find(String kind, String key, Object id) throws Exception {
        for (JSONObject o : all(kind)) {
            if (String.valueOf(o.opt(key)).equals(String.valueOf(id))) {
                return o;
            }
        }
        // The app's playlist items name a video by its thread id as well.
        return kind.equals("videos") && key.equals("id") ? find(kind, "threadId", id) : null;
    }

    private static JSONObject need(String kind, String key, Object id) throws Exception {
        JSONObject o = find(kind, key, id);
        if (o == null) {
            throw new PageError("OBJECT NOT FOUND", kind + " " + id);
        }
        return o;
    }

    private static String iso(long offsetSeconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return f.format(new Date(START + offsetSeconds * 1000));
    }

    private static String error(String type, String message) {
        try {
            return new JSONObject().put("type", type).put("message", message).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized JSONObject data() throws Exception {
        if (data == null) {
            data = new JSONObject(read("data.json"));
        }
        return data;
    }

    private static synchronized JSONObject seeds() {
        try {
            if (seeds == null) {
                seeds = new JSONObject(read("page.json"));
            }
            return seeds;
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data/page.json", e);
        }
    }

    private static String read(String name) throws Exception {
        InputStream in = MenuPage.class.getResourceAsStream("/stubs/" + name);
        try (InputStream s = in != null ? in : new FileInputStream(new File("stubs/data", name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // ---- the bridge: calls on the object added as "android", by name, as the WebView does ----

    private Object call(String name, Object... args) {
        Object target = shadow.getJavascriptInterface("android");
        for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                Object[] a = new Object[args.length];
                for (int i = 0; i < a.length; i++) {
                    a[i] = convert(args[i], m.getParameterTypes()[i]);
                }
                try {
                    return m.invoke(target, a);
                } catch (InvocationTargetException e) {
                    System.err.println("[menu page] android." + name + " threw " + e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return null;
            }
        }
        System.err.println("[menu page] android." + name + " is not a function");
        return null;
    }

    private Object convert(Object v, Class<?> type) {
        // A real page would evaluate these expressions. Here only these two exact texts are
        // swapped for fixed markup: the menu HTML when the menu is loaded, and an empty document
        // otherwise. A bare name in any other argument reaches the bridge as its own text, for
        // example foo.bar arrives as "foo.bar".
        if ("window.document.documentElement.outerHTML".equals(v) || "document.documentElement.outerHTML".equals(v)) {
            v = menu ? HTML : "<html><head></head><body></body></html>";
        }
        if (type == int.class) {
            return ((Number) v).intValue();
        } else if (type == long.class) {
            return ((Number) v).longValue();
        } else if (type == double.class) {
            return ((Number) v).doubleValue();
        } else if (type == boolean.class) {
            return Boolean.TRUE.equals(v);
        }
        return v == null ? null : String.valueOf(v);
    }

    /** Arguments of a call: quoted strings, numbers, true/false/null or names; null if malformed. */
    private static List<Object> args(String s) {
        List<Object> out = new ArrayList<>();
        Matcher m = ARG.matcher(s);
        for (int i = 0; i < s.length(); i = m.end()) {
            if (!m.find(i) || m.start() != i) {
                return null;
            }
            String t = m.group(1);
            if (t.startsWith("'") || t.startsWith("\"")) {
                StringBuilder sb = new StringBuilder();
                for (int k = 1; k < t.length() - 1; k++) {
                    char e = t.charAt(k);
                    if (e == '\\') {
                        e = t.charAt(++k);
                        if (e == 'u') {
                            e = (char) Integer.parseInt(t.substring(k + 1, k + 5), 16);
                            k += 4;
                        } else if ("bfnrt".indexOf(e) >= 0) {
                            e = "\b\f\n\r\t".charAt("bfnrt".indexOf(e));
                        }
                    }
                    sb.append(e);
                }
                out.add(sb.toString());
            } else {
                // Unquoted tokens are not evaluated as JavaScript would evaluate them. true, false
                // and null become their values, and a number becomes a Long if it has only digits,
                // else a Double. Any other name stays a plain string, so a variable reference
                // passes its name, not its value.
                out.add(t.equals("true") || t.equals("false") ? (Object) Boolean.valueOf(t) : t.equals("null") ? null
                        : t.matches("-?\\d+") ? (Object) Long.valueOf(t) : t.matches("-?[\\d.]+") ? Double.valueOf(t) : t);
            }
        }
        return out;
    }

    private static WebResourceRequest request(final String target) {
        // The request is built with fixed answers, whereas a real WebView reports the actual
        // request. It always claims a main-frame GET with a user gesture, no redirect, and no
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(target); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** An error the page reports through returnException as {"type": ..., "message": ...}. */
    private static final class PageError extends Exception {
        final String type;

        PageError(String type, String message) {
            super(message);
            this.type = type;
        }
    }
}
