/*
 * Adds bookmarks off the calling thread. Each call wraps a new BookmarkTask in a Callable built
 * from the stored ApiConfig, then hands it and the callback to AsyncTaskBase.submit.
 */
package jp.solveren.android.boqz.api.channel.bookmark;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.solveren.http.ApiConfig;
import jp.a.a.a.login.AsyncTaskBase;

import org.b.a.a.a_2;

public class BookmarkAdderImpl extends AsyncTaskBase implements BookmarkAdder {
    private final ApiConfig config;
    /**
     * Package-private so BookmarkTask can reach this single shared request object through its
     * owner.
     */
    final BookmarkApi bookmarkApi;

    public BookmarkAdderImpl(Executor httpExecutor, Executor dispatcher, ApiConfig config) {
        super(httpExecutor, dispatcher);
        this.config = config;
        bookmarkApi = new BookmarkApi();
    }

    @Override
    public Future addBookmark(long id, a_2 callback) {
        return submit(new BookmarkTask(this, id).toCallable(config), callback);
    }

}
