/*
 * Drives LoginRequester.login against a local HTTP server with two contexts. The account login
 * context records the posted form and replies with whatever XML accountReply holds at request
 * time, so each test sets accountReply before calling login. The api login context sets an
 * SP_SESSION_KEY cookie and returns a JSON profile. On success the UserContext joins the user
 * session from the XML, the api session from the cookie and the nickname from the JSON. A fail
 * reply with code 2 gives INVALID_CREDENTIAL and no api session.
 */
package jp.a.a.a.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import jp.solveren.http.ApiConfig;
import jp.solveren.http.RequestFactory;
import jp.zalrenix.user.UserContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoginRequesterTest {

    private HttpServer server;
    /**
     * XML body the account endpoint sends back; each test sets it before login.
     */
    private String accountReply;
    /**
     * Body of the last request posted to the account endpoint; the success test checks it for the
     * site parameter.
     */
    private String loginForm;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/account/api/v1/login", exchange -> {
            loginForm = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(exchange, accountReply);
        });
        server.createContext("/api/login", exchange -> {
            // The cookie value sp1 is what getApiSession returns after a successful sign-in.
            exchange.getResponseHeaders().add("Set-Cookie",
                    "SP_SESSION_KEY=sp1; Expires=Wed, 01-Jan-2098 00:00:00 GMT; Path=/");
            reply(exchange, "{\"user\":{\"id\":42,\"nickname\":\"n\",\"isUserPremium\":true,"
                    + "\"thumbnailUrl\":\"t\",\"isProfileEmpty\":false}}");
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Sends the body as UTF-8 with status 200 and its exact byte length; closing the stream ends
     * the exchange.
     */
    private static void reply(HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private LoginRequester requester() {
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The bases point at the two server contexts, and the site id tv is what the posted form
        // is expected to carry.
        final RequestFactory urls = (RequestFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {RequestFactory.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getAccountUrl": return base + "account/";
                        case "getApiUrl": return base + "api/";
                        case "getSiteId": return "tv";
                        default: return null;
                    }
                });
        ApiConfig config = (ApiConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ApiConfig.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getRequestFactory": return urls;
                        case "getEndpoint": return "test-agent";
                        // getTimeout is answered as an Integer of 5000.
                        case "getTimeout": return 5000;
                        default: return null;
                    }
                });
        return new LoginRequester(config);
    }

    @Test
    public void signInIsAnsweredWithSessions() {
        accountReply = "<response status=\"ok\"><session_key>us1</session_key><user_id>42</user_id></response>";
        UserContext context = requester().login("a@example.com", "pw");
        LoginOutcome outcome = context.getUser();
        assertEquals(ErrorCode.NONE, outcome.getStatus());
        // The user id 42 matches both the XML user_id and the JSON id.
        assertEquals(42L, outcome.getUserId());
        assertEquals("us1", outcome.getUserSession());
        assertEquals("sp1", outcome.getApiSession());
        assertTrue(outcome.isLoggedIn());
        assertEquals("n", context.getProfile().getNickname());
        // site=tv comes from getSiteId in the RequestFactory proxy.
        assertTrue(loginForm.contains("site=tv"));
    }

    @Test
    public void refusedSignInMapsTheServerCode() {
        accountReply = "<response status=\"fail\"><code>2</code></response>";
        UserContext context = requester().login("a@example.com", "bad");
        // The fail reply with code 2 maps to INVALID_CREDENTIAL.
        assertEquals(ErrorCode.INVALID_CREDENTIAL, context.getUser().getStatus());
        // After a refused sign-in, the outcome holds no api session.
        assertNull(context.getUser().getApiSession());
    }
}
