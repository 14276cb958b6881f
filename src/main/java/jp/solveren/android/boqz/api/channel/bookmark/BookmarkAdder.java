/*
 * Asynchronous contract for bookmarking a channel by its numeric id, returning a Future.
 */
package jp.solveren.android.boqz.api.channel.bookmark;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface BookmarkAdder {
    Future addBookmark(long id, a_2 callback);
}
