/*
 * Puts a local origin HTTP server on a free port behind LocalProxyServer. A client then fetches
 * through the proxy URL. The test checks that the bytes arrive intact, the added Cookie header and
 * the query reach the origin, and the proxy's callback reports the body length.
 */
package jp.solveren.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

public class LocalProxyServerTest {

    @Test
    public void relaysVideoFileWithCookieHeader() throws Exception {
        final byte[] video = new byte[100000];
        // The cast wraps every 256 bytes, so any dropped, shifted or reordered byte breaks the
        // equality check.
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        final AtomicReference<String> cookie = new AtomicReference<>();
        final AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the system choose a free port, which is read back when the origin URL is
        // built.
        HttpServer origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin.createContext("/smile.mp4", exchange -> {
            cookie.set(exchange.getRequestHeaders().getFirst("Cookie"));
            query.set(exchange.getRequestURI().getQuery());
            // A fixed content length gives the proxy a known size to report through its callback.
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        origin.start();
        LocalProxyServer proxy = new LocalProxyServer();
        final AtomicInteger length = new AtomicInteger(-1);
        // Records the last length the proxy reports; it stays -1 if the callback never fires.
        proxy.setCallback(length::set);
        proxy.start();
        try {
            proxy.addHeader("Cookie", "nicohistory=abc123");
            // The origin URL carries a query, so the proxy URL must keep it; the test expects
            // origin to see m=1.
            String url = proxy.createProxyUrl("http://127.0.0.1:" + origin.getAddress().getPort() + "/smile.mp4?m=1");
            assertTrue(url.startsWith("http://localhost:"));

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(out);
            }
            assertEquals(200, conn.getResponseCode());
            assertArrayEquals(video, out.toByteArray());
            assertEquals("nicohistory=abc123", cookie.get());
            assertEquals("m=1", query.get());
            assertEquals(video.length, length.get());
        } finally {
            // Both servers stop even when an assertion fails, so their ports and threads are
            // freed.
            proxy.stop();
            origin.stop(0);
        }
    }
}
