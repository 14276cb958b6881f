/*
 * Runs a local HttpServer that answers every path with 403 and a JSON error code, recording the
 * headers and path of the last request. The first test routes a ProgramFetcher through it and
 * checks the session headers and the mapping of the server's code to an ErrorType. The second
 * stops the server to show how a refused connection is reported.
 */
package jp.solveren.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginOutcomeImpl;
import jp.almenex.live.sdk.core.chat.program.ProgramFetcher;
import jp.ixvito.client.sdk.common.ErrorType;
import jp.zalrenix.locale.NicoLocale;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.b.a.identity.impl.StringValue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SessionHttpClientTest {

    private HttpServer server;
    /**
     * The handler runs on the server's own thread, so the results are passed back through atomic
     * references; a later request overwrites an earlier one.
     */
    private final AtomicReference<Headers> seen = new AtomicReference<>();
    private final AtomicReference<String> seenPath = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.set(exchange.getRequestHeaders());
            seenPath.set(exchange.getRequestURI().getPath());
            // The test expects this code to map to ErrorType.LIVE_PREMIUM_ONLY, together with
            // status 403.
            byte[] body = "{\"code\":\"ONLY_PREMIUM\",\"description\":\"premium only\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The API host is reached through the local server as an HTTP proxy, so the cookie domain matches. */
    private SessionHttpClient proxied(ApiConfig config) {
        SessionHttpClient client = new SessionHttpClient(config);
        // With a default proxy set, each request goes to the local server carrying the absolute
        // API URL, and seenPath keeps only its path part.
        client.httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost("127.0.0.1", server.getAddress().getPort()));
        return client;
    }

    @Test
    public void programFetchSendsSessionAndMapsServerCode() {
        // The "api-sess" value is the one the test expects in the SP_SESSION_KEY cookie.
        final ApiConfig config = new TestConfig(LoginOutcomeImpl.forSession(1L, "user-sess", "api-sess", null, true));
        // Overriding createHttpClient is what makes the fetcher use the proxied client instead of
        // connecting directly.
        ProgramFetcher fetcher = new ProgramFetcher(config) {
            @Override
            protected ApiClient createHttpClient(ApiConfig c) {
                return proxied(c);
            }
        };
        try {
            fetcher.fetch(StringValue.of("lv1"));
            // Reached only if fetch returned normally, which the test treats as failure.
            fail();
        } catch (ApiException e) {
            assertEquals(403, e.getStatusCode());
            assertEquals(ErrorType.LIVE_PREMIUM_ONLY, e.getType());
        }
        assertEquals("/live/lives/lv1", seenPath.get());
        // TestConfig returns this string from getEndpoint and null from getUserAgent, so this
        // checks where the sent User-Agent is taken from.
        assertEquals("TestAgent/1.0", seen.get().getFirst("User-Agent"));
        // Expected to match TestConfig.getConnectionType.
        assertEquals("device-1", seen.get().getFirst("X-Solveren-Connection-Type"));
        assertTrue(seen.get().getFirst("Cookie").contains("SP_SESSION_KEY=api-sess"));
    }

    @Test
    public void unreachableServerIsNetworkError() throws Exception {
        int port = server.getAddress().getPort();
        // Stopping the server first frees the port, so the connection is refused.
        server.stop(0);
        WrappingApiClient client = new WrappingApiClient("TestAgent/1.0", 2000);
        try {
            client.get("http://127.0.0.1:" + port + "/x");
            fail();
        } catch (ApiException e) {
            // No HTTP response exists here, so the asserted code 3 is not an HTTP status.
            assertEquals(3, e.getStatusCode());
            assertEquals(ErrorType.NETWORK_ERROR, e.getType());
        }
    }

    /**
     * Returns fixed values for every setting. getHeader makes the absolute request URL by
     * prefixing the path, and setSession lets a client replace the session.
     */
    static class TestConfig implements ApiConfig {
        private LoginOutcome session;

        TestConfig(LoginOutcome session) {
            this.session = session;
        }

        public LoginOutcome getSession() { return session; }
        public NicoLocale getHttpParams() { return null; }
        public String getEndpoint() { return "TestAgent/1.0"; }
        public String getConnectionType() { return "device-1"; }
        public RequestFactory getRequestFactory() { return null; }
        public RetryPolicy getRetryPolicy() { return null; }
        public ClientConfig getClientConfig() { return null; }
        public String getUserAgent() { return null; }
        public String getHeader(String path) { return "http://api.solveren.jp" + path; }
        public int getTimeout() { return 5000; }
        public void setSession(LoginOutcome s) { session = s; }
    }
}
