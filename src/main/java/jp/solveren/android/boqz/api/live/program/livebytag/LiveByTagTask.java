/*
 * Callable that holds every argument of one live-by-tag request, captured when
 * LiveByTagAsyncLoader submits it. When run, it replays those arguments to the owner's shared
 * client. call returns the client's Pair of the item list and the next-page request.
 */
package jp.solveren.android.boqz.api.live.program.livebytag;

import android.util.Pair;

import java.util.concurrent.Callable;

import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.chat.ProgramStatus;
import jp.a.a.a.a.chat.SortOrder;

class LiveByTagTask implements Callable {
    /**
     * All fields are final and set once, so the request cannot change between submission and
     * execution.
     */
    final LiveByTagAsyncLoader owner;
    final String tag;
    final String extTag;
    final String filter;
    final ProgramStatus status;
    final CommunityType providerType;
    final boolean smartPhoneOnly;
    final SortOrder sortOrder;
    final int page;
    final int pageSize;
    final String context;

    LiveByTagTask(LiveByTagAsyncLoader owner, String tag, String extTag, String filter,
                  ProgramStatus status, CommunityType providerType, boolean smartPhoneOnly,
                  SortOrder sortOrder, int page, int pageSize, String context) {
        this.owner = owner;
        this.tag = tag;
        this.extTag = extTag;
        this.filter = filter;
        this.status = status;
        this.providerType = providerType;
        this.smartPhoneOnly = smartPhoneOnly;
        this.sortOrder = sortOrder;
        this.page = page;
        this.pageSize = pageSize;
        this.context = context;
    }

    /**
     * Blocks while the client waits for the bridge result. An ApiException or
     * IllegalArgumentException raised by the client propagates out of call.
     */
    public Pair loadPage() {
        return this.owner.client.fetchByTag(tag, extTag, filter, status, providerType, smartPhoneOnly, sortOrder, page, pageSize, context);
    }

    @Override
    public Object call() {
        return loadPage();
    }
}
