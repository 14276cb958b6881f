/*
 * Checks that LiveApiClient picks its heartbeat URL by community type and parses the XML reply
 * into a StreamStatus. An in-process HTTP server on a free loopback port answers every path and
 * records the last query string. It returns a watch count of 1 for paths under community/ and 2
 * for any other path, so the watch count shows which base URL the client used. Dynamic proxies
 * supply ApiConfig and RequestFactory: they answer by method name and return null for any other
 * method.
 */
package jp.a.a.a.a.e.status;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TreeSet;

import com.sun.net.httpserver.HttpServer;

import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.login.LoginOutcomeImpl;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.RequestFactory;

import org.junit.Test;

public class LiveApiClientTest {

    @Test
    public void heartbeatGoesToTheBaseOfTheCommunityType() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the base URL is built.
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array lets the handler lambda write the query that the test reads after
        // the call returns.
        final String[] query = new String[1];
        server.createContext("/", exchange -> {
            query[0] = exchange.getRequestURI().getQuery();
            String count = exchange.getRequestURI().getPath().startsWith("/community/") ? "1" : "2";
            byte[] body = ("<hb status=\"ok\" time=\"1\"><watchCount>" + count + "</watchCount>"
                    + "<commentCount>9</commentCount><ticket>t</ticket></hb>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // Only the two live-API base methods return URLs here, one under community/ and one
            // under channel/, so the path the server sees depends on which method the client
            // called.
            final RequestFactory urls = (RequestFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[] {RequestFactory.class}, (p, m, a) -> m.getName().equals("getLiveApiForCommunity")
                            ? base + "community/" : m.getName().equals("getLiveApiForOfficialAndChannel") ? base + "channel/" : null);
            ApiConfig config = (ApiConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[] {ApiConfig.class}, (p, m, a) -> m.getName().equals("getRequestFactory") ? urls
                            : m.getName().equals("getEndpoint") ? "test-agent" : null);
            LiveApiClient client = new LiveApiClient(config);
            LoginOutcomeImpl login = LoginOutcomeImpl.forSession(42L, "us1", "sp1", 0L, false);

            StreamStatus status = client.fetchPublicHeartbeat(login, "lv1", 5L, CommunityType.COMMUNITY);
            assertEquals(1, status.getWatchCount());
            assertEquals(9, status.getCommentCount());
            // The parameters are compared as sets, so their order in the query does not matter;
            // the thread argument 5 appears as thread=5, next to block_no and datarate, both 0.
            assertEquals(new TreeSet<String>(Arrays.asList("v=lv1", "thread=5", "block_no=0", "datarate=0")),
                    new TreeSet<String>(Arrays.asList(query[0].split("&"))));
            // A null thread with the CHANNEL type still gets a reply, and its count of 2 shows
            // that the channel base was used.
            assertEquals(2, client.fetchPublicHeartbeat(login, "lv1", null, CommunityType.CHANNEL).getWatchCount());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }
}
