/*
 * Starts an asynchronous fetch of one page of live programs matching a tag and filters. The result
 * goes to the callback, and the returned Future tracks the work.
 */
package jp.solveren.android.boqz.api.live.program.livebytag;

import java.util.concurrent.Future;

import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.chat.ProgramStatus;
import jp.a.a.a.a.chat.SortOrder;

import org.b.a.a.a_2;

public interface LiveByTagFetcher {
    Future fetchByTag(String tag, String extTag, String filter,
                         ProgramStatus status, CommunityType providerType,
                         boolean fromSpOnly, SortOrder sortOrder,
                         int page, int pageSize, String context, a_2 cb);
}
