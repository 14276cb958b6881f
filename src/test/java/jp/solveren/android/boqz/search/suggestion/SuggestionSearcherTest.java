/*
 * Tests SuggestionSearcher against a local HTTP server that records each request's query by path
 * and answers every request with an empty item list. The searcher's DeviceConfig prefixes the
 * server's base URL to each path, so both keyword searches reach this server. By changing the live
 * status, a test makes one of the two searches fail.
 */
package jp.solveren.android.boqz.search.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.boqz.config.DeviceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuggestionSearcherTest {

    private HttpServer server;
    private String base;
    /**
     * Holds the last query string seen for each request path and is filled on the server's handler
     * thread. A repeated path keeps only its latest query.
     */
    private final Map<String, String> queries = new HashMap<String, String>();
    /**
     * Sent only for paths under /live/; every other path gets 200.
     */
    private int liveStatus = 200;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            queries.put(path, exchange.getRequestURI().getQuery());
            byte[] body = "{\"items\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.startsWith("/live/") ? liveStatus : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ShadowBuild.setModel("AFTM");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private SuggestionSearcher searcher() {
        return new SuggestionSearcher(new DeviceConfig(RuntimeEnvironment.getApplication()) {
            @Override
            public String getHeader(String path) {
                return base + path;
            }
        });
    }

    @Test
    public void bothKeywordSearchesAreAskedAndMerged() {
        assertTrue(searcher().suggest("cat").isEmpty());

        assertTrue(queries.get("/video/videos/by_keyword").contains("keyword=cat"));
        assertTrue(queries.get("/video/videos/by_keyword").contains("pageSize=70"));
        assertTrue(queries.get("/live/lives/by_keyword").contains("pageSize=30"));
    }

    @Test
    public void aFailedSearchGivesNoSuggestions() {
        liveStatus = 500;
        // The live search's 500 makes the whole result null, although both paths were still
        // requested.
        assertNull(searcher().suggest("cat"));
        assertEquals(2, queries.size());
    }
}
