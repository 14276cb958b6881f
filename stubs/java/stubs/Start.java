package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Paint;
import android.hardware.input.InputManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.SearchHandleActivity;
import jp.solveren.android.app.URLHandlerActivity;
import jp.solveren.android.boqz.app.suggestion.BoqzSuggestionProvider;
import jp.solveren.android.boqz.ui.loading.LoadingView;
import jp.solveren.android.boqz.ui.webview.BrowserFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import stubs.page.MenuPage;
import stubs.page.ShadowPageWebView;

/**
 * The host's part of the app's start (Robolectric stands in for the Android TV device): starts the
 * stand-in servers, sets a supported device model (-Dstart.model, default a Fire TV stick), launches
 * MainActivity on a 1920x1080 landscape TV screen, then reads commands from standard input until its
 * end and prints the screen as text after each: a remote key by name (DPAD_UP, BACK, MEDIA_PLAY_PAUSE,
 * ...), open URL (the menu page navigates), view URI (a VIEW intent), search WORDS (the system search
 * asks the suggestion provider), pick N (the system search starts the N-th suggestion), type TEXT (the
 * keyboard fills the focused field), network off|on, restart (MainActivity is started again), boot (the
 * boot broadcast; alarms go off and started services run as time passes), stick left|right|up|down|center
 * (the game controller's stick), wait SECONDS (the display draws the window every 100 ms), shot
 * FILE.png. Started activities are handled as Android would (MainActivity is singleTask); other apps'
 * intents and the app's notifications are printed. The device's SoundPool reports each load complete
 * (ShadowDeviceSoundPool).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi",
        shadows = {ShadowTvResources.class, ShadowHostInputManager.class, Start.ShadowDeviceSoundPool.class})
public class Start {

    /** The attached game controller's input device id. */
    private static final int GAMEPAD = 7;
    private final PrintStream out;
    private ActivityController<? extends Activity> main;
    private final List<ActivityController<? extends Activity>> others = new ArrayList<>();
    private int toastsSeen;
    private int commandsSeen;
    private int receivedSeen;
    private int storedSeen;
    private int answersSeen;
    private int startIds;
    private final Set<Notification> notified = new HashSet<>();
    /** The last search's suggestions: intent action and data id of each row. */
    private final List<String[]> suggestions = new ArrayList<>();
    private NetworkInfo network;
    private Bitmap frame;
    private final List<String> drawn = new ArrayList<>();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        session(new BufferedReader(new InputStreamReader(System.in, "UTF-8")), System.out);
    }

    /** Runs the app with the stand-in servers for the commands of in. */
    public static void session(BufferedReader in, PrintStream out) throws Exception {
        Stubs.start();
        try {
            new Start(out).loop(in);
        } finally {
            Stubs.stop();
        }
    }

    public Start() {
        this(System.out);
    }

    Start(PrintStream out) {
        this.out = out;
    }

    private void loop(BufferedReader in) throws Exception {
        ShadowBuild.setModel(System.getProperty("start.model", "AFTM"));
        // -Dstart.product, -Dstart.brand: the build and brand an Android TV ("AT") model is checked with.
        ShadowBuild.setProduct(System.getProperty("start.product", android.os.Build.PRODUCT));
        ShadowBuild.setBrand(System.getProperty("start.brand", android.os.Build.BRAND));
        // The device's alarms go off when their time comes (as wait lets it pass).
        ShadowAlarmManager.setAutoSchedule(true);
        // A game controller is attached: stick and hat from -1 to 1, the stick with a dead zone (flat).
        shadowOf(app().getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder()
                .setId(GAMEPAD).setName("Gamepad").setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
                .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.15f, 0.01f, 0)
                .addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.15f, 0.01f, 0)
                .addMotionRange(MotionEvent.AXIS_HAT_X, InputDevice.SOURCE_JOYSTICK, -1, 1, 0, 0, 0)
                .addMotionRange(MotionEvent.AXIS_HAT_Y, InputDevice.SOURCE_JOYSTICK, -1, 1, 0, 0, 0).build());
        // The TV's storage is mounted (the thumbnails' file cache needs it).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The device's media decoder: every stream opens as ten minutes long (an ad's media, named by
        // its ad= parameter, as its VAST duration of 3 s) and is ready at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(
                String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(source, "dataSource")).contains("ad=") ? 3000 : 600000, 0));
        // -Dstart.alreadyActivated=true: the flag an earlier installation left, read by the upgrade check.
        if (Boolean.getBoolean("start.alreadyActivated")) {
            android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putBoolean("already_activated", true).commit();
        }
        // A TV has no touch screen: focus shows on the views, as the remote moves it.
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        out.println("> start");
        print();
        for (String line; main != null && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                command(line);
            } catch (Exception e) {
                out.println("failed: " + e);
            }
            settle();
            print();
        }
        if (main == null) {
            out.println("(the app has ended)");
        }
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "open":
                // The user picks a link on the menu page, which is only possible while it is in front.
                if (front().equals(BrowserFragment.class.getSimpleName()) && showingDialogs().isEmpty() && others.isEmpty()) {
                    ShadowPageWebView.page(webView()).navigate(arg);
                } else {
                    out.println("the menu page is not in front");
                }
                break;
            case "view":
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setClass(app(), URLHandlerActivity.class));
                break;
            case "search":
                search(arg);
                break;
            case "pick":
                String[] row = suggestions.get(Integer.parseInt(arg) - 1);
                startActivity(new Intent(row[0] != null ? row[0] : "GLOBAL_SEARCH", Uri.parse("content://"
                        + BoqzSuggestionProvider.AUTHORITY + "/suggestion/" + Uri.encode(row[1])))
                        .setClass(app(), SearchHandleActivity.class));
                break;
            case "type":
                View focus = frontWindow().getDecorView().findFocus();
                if (focus instanceof EditText) {
                    ((EditText) focus).setText(arg);
                    ((EditText) focus).setSelection(arg.length());
                } else {
                    out.println("no text field has focus");
                }
                break;
            case "network":
                ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
                if (network == null) {
                    network = cm.getActiveNetworkInfo();
                }
                shadowOf(cm).setActiveNetworkInfo(arg.equals("off") ? null : network);
                app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            case "restart":
                main.get().finish();
                finishIfDone(main);
                main = Robolectric.buildActivity(MainActivity.class).setup();
                break;
            case "wait":
                pass(arg);
                break;
            case "stick":
                stick(arg);
                break;
            case "boot":
                // The device has booted: the broadcast reaches the receivers the manifest registers.
                app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
                break;
            case "hold":
                String[] held = arg.split("\\s+");
                int heldCode = keyCode(held[0]);
                key(new KeyEvent(KeyEvent.ACTION_DOWN, heldCode));
                settle();
                pass(held[1]);
                key(new KeyEvent(KeyEvent.ACTION_UP, heldCode));
                break;
            case "shot":
                View decor = main.get().getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas screen = new Canvas(bitmap);
                decor.draw(screen);
                // The dialogs' windows, centred over the activity's.
                for (Dialog d : showingDialogs()) {
                    View window = d.getWindow().getDecorView();
                    screen.save();
                    screen.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                    window.draw(screen);
                    screen.restore();
                }
                try (FileOutputStream f = new FileOutputStream(arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
                }
                break;
            default:
                int code = keyCode(w[0]);
                if (code == KeyEvent.KEYCODE_UNKNOWN) {
                    out.println("unknown command: " + line);
                } else {
                    key(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    settle();
                    // A key-down that ended the app leaves no window for the key-up.
                    if (main != null) {
                        key(new KeyEvent(KeyEvent.ACTION_UP, code));
                    }
                }
        }
    }

    private static int keyCode(String name) {
        return KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
    }

    /** Time passes (seconds) while the display draws the window every 100 ms. */
    private void pass(String seconds) throws InterruptedException, ClassNotFoundException {
        for (long ms = (long) (Double.parseDouble(seconds) * 1000); ms > 0; ms -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            startServices();
            Thread.sleep(100);
            draw();
        }
    }

    /** A started service is created and gets its start command (an IntentService's work then runs on its own thread). */
    private void startServices() throws ClassNotFoundException {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                    .create().startCommand(0, ++startIds);
        }
    }

    /**
     * The key (or the game controller's motion) goes to the window in front (the last dialog shown, else
     * the activity), which has the input focus, through its input stages as on the device (they move the
     * focus on arrow keys).
     */
    private void key(InputEvent event) {
        View decor = frontWindow().getDecorView();
        if (!decor.hasWindowFocus()) {
            ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(decor.getViewRootImpl()))
                    .callWindowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity activity = frontActivity();
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        decor.getViewRootImpl().dispatchInputEvent(event);
    }

    /**
     * The game controller's stick moves (left, right, up, down or center, with an optional deflection
     * from 0 to 1, full by default): a joystick ACTION_MOVE from the attached controller.
     */
    private void stick(String arg) {
        String[] a = arg.split("\\s+");
        float amount = a.length > 1 ? Float.parseFloat(a[1]) : 1f;
        float x = a[0].equals("left") ? -amount : a[0].equals("right") ? amount : 0;
        float y = a[0].equals("up") ? -amount : a[0].equals("down") ? amount : 0;
        MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(MotionEvent.AXIS_X, x);
        coords.setAxisValue(MotionEvent.AXIS_Y, y);
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {pointer},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, GAMEPAD, 0, InputDevice.SOURCE_JOYSTICK, 0);
        // Robolectric gives an event the device it is set, not the one its id names.
        shadowOf(event).setDevice(InputDevice.getDevice(GAMEPAD));
        key(event);
    }

    private Window frontWindow() {
        List<Dialog> dialogs = showingDialogs();
        if (!dialogs.isEmpty()) {
            return dialogs.get(dialogs.size() - 1).getWindow();
        }
        return frontActivity().getWindow();
    }

    private Activity frontActivity() {
        return (others.isEmpty() ? main : others.get(others.size() - 1)).get();
    }

    /** The display draws the activity's window (at a quarter size), noting the texts drawn on canvases. */
    private void draw() {
        if (main == null) {
            return;
        }
        View decor = main.get().getWindow().getDecorView();
        if (frame == null) {
            frame = Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888);
        }
        drawn.clear();
        Canvas canvas = new Canvas(frame) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (!text.trim().isEmpty() && !drawn.contains(text.trim())) {
                    drawn.add(text.trim());
                }
                super.drawText(text, x, y, paint);
            }
        };
        canvas.scale(frame.getWidth() / (float) Math.max(1, decor.getWidth()),
                frame.getHeight() / (float) Math.max(1, decor.getHeight()));
        decor.draw(canvas);
    }

    private void search(String words) {
        Uri uri = Uri.parse("content://" + BoqzSuggestionProvider.AUTHORITY + "/search_suggest_query/" + Uri.encode(words));
        suggestions.clear();
        try (Cursor c = app().getContentResolver().query(uri, null, null, new String[] {words}, null)) {
            StringBuilder sb = new StringBuilder("suggestions:");
            int rows = c == null ? 0 : c.getCount();
            while (c != null && c.moveToNext()) {
                sb.append(" ").append(suggestions.size() + 1).append(" [")
                        .append(c.getString(c.getColumnIndexOrThrow("suggest_text_1"))).append(']');
                suggestions.add(new String[] {c.getString(c.getColumnIndexOrThrow("suggest_intent_action")),
                        c.getString(c.getColumnIndexOrThrow("suggest_intent_data_id"))});
            }
            out.println(rows == 0 ? "suggestions: none" : sb);
        }
    }

    private WebView webView() {
        for (Fragment f : main.get().getFragmentManager().getFragments()) {
            if (f instanceof BrowserFragment) {
                return ((BrowserFragment) f).getWebView();
            }
        }
        throw new IllegalStateException("no menu page");
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper while background threads answer, then handles the started activities and services. */
    private void settle() throws InterruptedException, ClassNotFoundException {
        for (int quiet = 0; quiet < 20; quiet = MenuPage.busy() ? 0 : quiet + 1) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
                startActivity(intent);
            }
            startServices();
            // The device focuses a dialog's first button once it is laid out (here focus came before
            // the layout, and stayed on the buttons' scroll view).
            for (Dialog d : showingDialogs()) {
                View f = d.getWindow().getDecorView().findFocus();
                if (f instanceof ViewGroup && ((ViewGroup) f).getDescendantFocusability() == ViewGroup.FOCUS_AFTER_DESCENDANTS) {
                    f.requestFocus(View.FOCUS_DOWN);
                }
            }
            others.removeIf(c -> finishIfDone(c));
            if (main != null && main.get().isFinishing()) {
                finishIfDone(main);
                main = null;
            }
        }
    }

    private boolean finishIfDone(ActivityController<? extends Activity> c) {
        if (c.get().isFinishing()) {
            c.pause().stop().destroy();
            return true;
        }
        return false;
    }

    private void startActivity(Intent intent) {
        String target = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        if (target.equals(MainActivity.class.getName())) {
            if (main != null && !main.get().isFinishing()) {
                main.pause().newIntent(intent).resume();
            } else {
                if (main != null) {
                    finishIfDone(main);
                }
                main = Robolectric.buildActivity(MainActivity.class, intent).setup();
            }
        } else if (target.equals(URLHandlerActivity.class.getName())) {
            others.add(Robolectric.buildActivity(URLHandlerActivity.class, intent).setup());
        } else if (target.equals(SearchHandleActivity.class.getName())) {
            others.add(Robolectric.buildActivity(SearchHandleActivity.class, intent).setup());
        } else {
            // Another app comes to the front: the app's activities stop.
            out.println("to another app: " + intent.toUri(0));
            if (main != null) {
                main.pause().stop();
            }
        }
    }

    private static List<Dialog> showingDialogs() {
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                list.add(d);
            }
        }
        return list;
    }

    /** The screen as text: the fragment in front, visible texts, dialogs, new toasts, page commands. */
    private void print() {
        if (main == null) {
            return;
        }
        Activity activity = main.get();
        out.println("  front: " + front() + (others.isEmpty() ? "" : " under "
                + others.get(others.size() - 1).get().getClass().getSimpleName()));
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        if (!texts.isEmpty()) {
            out.println("  texts: " + String.join(" | ", texts));
        }
        draw();
        if (!drawn.isEmpty()) {
            out.println("  drawn: " + String.join(" | ", drawn));
        }
        View focus = frontWindow().getDecorView().findFocus();
        if (focus != null && focus.isShown()) {
            out.println("  focus: " + describe(focus));
        }
        for (Dialog d : showingDialogs()) {
            texts.clear();
            texts(d.getWindow().getDecorView(), texts);
            out.println("  dialog: " + String.join(" | ", texts));
        }
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            texts.clear();
            View v = toasts.get(toastsSeen).getView();
            if (v != null) {
                texts(v, texts);
            }
            out.println("  toast: " + (v != null ? String.join(" | ", texts) : ShadowToast.getTextOfLatestToast()));
        }
        List<String> commands = MenuPage.notifications();
        for (; commandsSeen < commands.size(); commandsSeen++) {
            out.println("  page got: notify." + commands.get(commandsSeen));
        }
        List<String> stored = MenuPage.stored();
        for (; storedSeen < stored.size(); storedSeen++) {
            String s = stored.get(storedSeen);
            out.println("  page stored: " + (s.length() > 100 ? s.substring(0, 100) + "..." : s));
        }
        List<String> answers = MenuPage.answers();
        for (; answersSeen < answers.size(); answersSeen++) {
            out.println("  page call answered: " + answers.get(answersSeen));
        }
        for (Notification n : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (notified.add(n)) {
                out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " | background "
                        + background(n.extras.getString(Notification.EXTRA_BACKGROUND_IMAGE_URI)));
            }
        }
        List<String> received = Stubs.received();
        for (; receivedSeen < received.size(); receivedSeen++) {
            out.println("  server got: " + received.get(receivedSeen));
        }
    }

    /** A background image URI with the size of the picture read through its content provider. */
    private static String background(String uri) {
        if (uri == null) {
            return "none";
        }
        try (InputStream in = app().getContentResolver().openInputStream(Uri.parse(uri))) {
            Bitmap b = BitmapFactory.decodeStream(in);
            return uri + " (" + b.getWidth() + "x" + b.getHeight() + ")";
        } catch (Exception e) {
            return uri + " (" + e + ")";
        }
    }

    /** A view by its id's name and its text. */
    private static String describe(View v) {
        String name = v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // an id made in code
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        return text != null && text.length() > 0 ? name + " \"" + text + "\"" : name;
    }

    /** The fragment in front: the last added one that isn't hidden. */
    private String front() {
        String front = "";
        for (Fragment f : main.get().getFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                front = f.getClass().getSimpleName();
            }
        }
        return front;
    }

    private static void texts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) {
            return;
        }
        if (v instanceof LoadingView) {
            texts.add("(loading)");
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().isMutable()) {
            // A picture the app made (a QR code): resources' pictures are immutable.
            Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
            texts.add("(picture " + b.getWidth() + "x" + b.getHeight() + ")");
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim().replace('\n', ' '));
            }
        } else if (v instanceof WebView) {
            // A view filled with HTML data shows its text; the menu page its URL.
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            texts.add(d != null && d.data != null ? d.data.replaceAll("(?s)<script.*?</script>|<style.*?</style>|<[^>]+>", " ")
                    .replaceAll("\\s+", " ").trim() : "page " + ((WebView) v).getUrl());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /**
     * The device's SoundPool: each sound loads and reports it complete to the load-complete listener,
     * on the main looper once the thread that asked for the loads is done with them.
     */
    @Implements(SoundPool.class)
    public static class ShadowDeviceSoundPool extends ShadowSoundPool {
        @Implementation
        @Override
        protected int load(Context context, int resId, int priority) {
            Thread loader = Thread.currentThread();
            Thread decoder = new Thread(() -> {
                try {
                    loader.join();
                } catch (InterruptedException e) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(resId, true));
            });
            decoder.setDaemon(true);
            decoder.start();
            return super.load(context, resId, priority);
        }
    }
}
