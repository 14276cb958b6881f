/*
 * Holds one related-videos request's arguments and runs it on the owner's RelatedClient when
 * called.
 */
package jp.solveren.android.boqz.video.related;

import java.util.List;
import java.util.concurrent.Callable;

class RelatedTask implements Callable {

    final AsyncRelatedApi owner;
    final String id;
    final Integer page;
    final Integer pageSize;
    final String context;

    RelatedTask(AsyncRelatedApi owner, String id, Integer page, Integer pageSize, String context) {
        this.owner = owner;
        this.id = id;
        this.page = page;
        this.pageSize = pageSize;
        // Sent under the request's context key, and only when not null.
        this.context = context;
    }

    public List fetch() {
        return owner.client.requestRelatedVideos(id, page, pageSize, context);
    }

    @Override
    public Object call() {
        return fetch();
    }
}
