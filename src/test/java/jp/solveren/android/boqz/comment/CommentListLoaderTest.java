/*
 * Loads a video's comment thread as a non-member against a local HttpServer. The server keeps the
 * request body and replies with a fixed XML packet holding one thread element and two chat
 * entries. The device and URL factory are dynamic proxies that answer only the calls listed and
 * return null for any other. Both executors run work inline, so get() returns only after the
 * request has finished.
 */
package jp.solveren.android.boqz.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentThreadInfo;
import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.boqz.config.RemoteDevice;
import jp.solveren.http.RequestFactory;

import org.b.a.identity.impl.LongValue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A non-member reads a video comment thread from a message server standing in for the real one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentListLoaderTest {

    /**
     * Started fresh before each test and stopped after it.
     */
    private HttpServer server;
    /**
     * Scheme, loopback host and the port picked for the server.
     */
    private String base;
    /**
     * Holds the last request body; it is written on the server thread and read on the test thread,
     * and AtomicReference makes the write visible.
     */
    private final AtomicReference<String> packet = new AtomicReference<String>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ms/api/", exchange -> {
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // Reads the whole request body to end of stream before replying.
            for (int b; (b = in.read()) != -1; ) {
                sent.write(b);
            }
            packet.set(sent.toString("UTF-8"));
            byte[] body = ("<packet><thread resultcode=\"0\" thread=\"100\" last_res=\"2\"/>"
                    + "<chat thread=\"100\" no=\"1\" vpos=\"100\" date=\"1700000000\" mail=\"\" user_id=\"u1\">hello</chat>"
                    + "<chat thread=\"100\" no=\"2\" vpos=\"250\" date=\"1700000001\" mail=\"\" user_id=\"u2\">spam</chat>"
                    + "</packet>").getBytes(StandardCharsets.UTF_8);
            // The length passed is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aNonMemberReadsTheThread() throws Exception {
        // Every RequestFactory method returns base plus /flapi/, so any URL the loader asks for
        // points at the local server.
        final RequestFactory urls = (RequestFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {RequestFactory.class}, (proxy, method, args) -> base + "/flapi/");
        RemoteDevice device = (RemoteDevice) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {RemoteDevice.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        // An ErrorInfo session makes the caller a non-member, carrying the id nm1.
                        case "getSession": return new ErrorInfo("nm1");
                        case "getRequestFactory": return urls;
                        case "getEndpoint": return "TestAgent/1.0";
                        case "getTimeout": return 5000;
                        case "isEnabled": case "isConnected": return false;
                        default: return null;
                    }
                });

        // Runnable::run for both executors keeps all work on the test thread. The thread info
        // carries thread id 100 and the local message server URL, and 25 is passed as the index.
        List comments = (List) new CommentServiceFactory(device, StreamQuality.LOW)
                .createLoader(Runnable::run, Runnable::run)
                .postCommentByIndex(new CommentThreadInfo(LongValue.of(100L), false, base + "/ms/api/"), 25, f -> { })
                .get();

        // Both chat entries come back in packet order: hello first, then the entry with vpos 250.
        assertEquals(2, comments.size());
        assertEquals("hello", ((CommentData) comments.get(0)).getText());
        assertEquals(250, ((CommentData) comments.get(1)).getVpos());
        // The request packet sent to the server must name thread 100.
        assertTrue(packet.get().contains("thread=\"100\""));
    }
}
