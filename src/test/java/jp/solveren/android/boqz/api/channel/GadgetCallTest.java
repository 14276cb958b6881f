/*
 * Tests of GADGET_* calls, answered by a scripted bridge installed through
 * PageStorage.answerScripts. Each test sets one fixed answer, then calls either the channel info
 * fetcher or the bookmark API. The scripts list records what was sent, so a test can check which
 * call was made.
 */
package jp.solveren.android.boqz.api.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginRequiredException;
import jp.oblenex.api.client.model.channel.Channel;
import jp.solveren.android.boqz.PageStorage;
import jp.solveren.android.boqz.api.channel.bookmark.BookmarkApi;
import jp.solveren.android.boqz.api.channel.info.AdFetcherImpl;
import jp.solveren.android.boqz.ui.webview.javascript.JsException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * GADGET_* calls answered through a page bridge that stands in for the WebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GadgetCallTest {

    /**
     * Every script sent through the bridge, in order.
     */
    private final List<String> scripts = new ArrayList<String>();

    /**
     * Every script gets the same answer; an Exception answer is thrown, so the task fails.
     */
    private void answer(final Object result) {
        PageStorage.answerScripts(scripts, script -> {
            if (result instanceof Exception) {
                throw (Exception) result;
            }
            return result;
        });
    }

    @Test
    public void channelInfoIsParsedIntoTheChannel() throws Exception {
        // A full channel object with id 7 and global id ch7.
        answer(new JSONObject("{\"id\":7,\"name\":\"ch\",\"description\":\"about\",\"isPublic\":true,"
                + "\"globalId\":\"ch7\",\"thumbnailUrl\":\"http://t/7\",\"thumbnailSmallUrl\":\"http://t/7s\","
                + "\"channelType\":\"normal\",\"isOfficial\":false,\"isHidden\":false,\"domain\":\"ch7\","
                + "\"createTime\":\"2026-01-01T00:00:00+0900\",\"updateTime\":\"2026-01-02T00:00:00+0900\","
                + "\"isMobile\":false,\"categoryId\":1,\"categoryName\":\"c\",\"isAdult\":false}"));

        // Inline executors complete the future before fetch returns, so get() does not block.
        Future future = new AdFetcherImpl(Runnable::run, Runnable::run).fetch(7L, f -> { });
        Channel channel = (Channel) future.get();

        assertEquals("ch", channel.getName());
        assertEquals("ch7", channel.getGlobalId());
        assertEquals(7L, channel.value().getValue());
        // The first script names the channel-info call.
        assertTrue(scripts.get(0).contains("'GADGET_CHANNEL_INFO'"));
    }

    @Test
    public void anUnauthorizedBookmarkAsksForLogin() {
        // An Unauthorized bridge error stands for a missing session.
        answer(new JsException("Unauthorized", "no session"));
        // A proxy whose every method returns null satisfies the outcome interface without doing
        // anything.
        LoginOutcome outcome = (LoginOutcome) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {LoginOutcome.class}, (proxy, method, args) -> null);
        try {
            // The login error is thrown synchronously from addBookmark.
            new BookmarkApi().addBookmark(7L, outcome);
            throw new AssertionError("no exception");
        } catch (LoginRequiredException e) {
            // An Unauthorized answer maps to NO_LOGIN.
            assertEquals(ErrorCode.NO_LOGIN, e.getErrorType());
        }
    }
}
