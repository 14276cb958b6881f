/*
 * Checks that NgWordLoader reads the NG word array from the fallback storage factory and builds an
 * NgWordFilter from it. A plain string in the array matches as a substring, and a string wrapped
 * in slashes acts as a regular expression. Storage is two proxies. The factory provider returns
 * the local factory only for getFallbackFactory. That factory resolves the given array only for
 * createJsonRequest with the cewebNgWord key.
 */
package jp.solveren.android.boqz.comment.ngword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import jp.a.a.a.a.comment.Comment;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.DoneCallback;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NgWordLoaderTest {

    /** Page storage whose local storage holds the given NG word array under cewebNgWord. */
    private FactoryProvider storage(final JSONArray words) {
        // Any other call resolves with null rather than failing, so unexpected requests do not
        // stop loading.
        final ApiRequestFactory local = (ApiRequestFactory) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {ApiRequestFactory.class},
                (proxy, method, args) -> method.getName().equals("createJsonRequest")
                        && args[0].equals(R.string.cewebNgWord)
                        ? BoqzDeferredObject.resolvedWith(words) : BoqzDeferredObject.resolvedWith(null));
        return (FactoryProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {FactoryProvider.class},
                (proxy, method, args) -> method.getName().equals("getFallbackFactory") ? local : null);
    }

    /** The filter that the loader builds from the stored array. */
    private NgWordFilter load(String words) throws Exception {
        final AtomicReference<NgWordFilter> filter = new AtomicReference<NgWordFilter>();
        // The done callback may be delivered through the main looper, so the filter is read only
        // after the looper is drained.
        new NgWordLoader(storage(new JSONArray(words))).loadNgWords()
                .done((DoneCallback) result -> filter.set((NgWordFilter) result));
        shadowOf(Looper.getMainLooper()).idle();
        return filter.get();
    }

    @Test
    public void storedWordsAndPatternsFilterComments() throws Exception {
        // spam is a plain word, and /^w+$/ is a pattern for a text made only of w.
        NgWordFilter filter = load("[\"spam\",\"/^w+$/\"]");

        assertTrue(filter.matches(new Comment("buy spam now", 0, 1, 0, "", "u", 0, false)));
        assertTrue(filter.matches(new Comment("wwww", 0, 2, 0, "", "u", 0, false)));
        // www! fails the pattern because the trailing ! breaks ^w+$, and it contains no plain
        // word.
        assertFalse(filter.matches(new Comment("www!", 0, 3, 0, "", "u", 0, false)));
    }

    @Test
    public void aLoneSlashIsAPlainWordAndTheWordsAfterItStillFilter() throws Exception {
        // A lone slash has no pattern between two slashes, so it is kept as a plain word, and the
        // entry after it must still load.
        NgWordFilter filter = load("[\"/\",\"spam\"]");

        // a/b contains the slash as a substring.
        assertTrue(filter.matches(new Comment("a/b", 0, 1, 0, "", "u", 0, false)));
        assertTrue(filter.matches(new Comment("buy spam now", 0, 2, 0, "", "u", 0, false)));
    }
}
