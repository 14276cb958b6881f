/*
 * Carries an explicit eco level to the fetcher's four-argument getVideoFile when the owner's
 * submit runs it.
 */
package jp.solveren.android.boqz.player.quality;

import java.util.concurrent.Callable;

import jp.a.a.a.a.l.b.async.FetchMode;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

class VideoFileQualityTask implements Callable {

    final AsyncVideoFileSource owner;
    final String id;
    final FetchMode type;
    final int eco;

    VideoFileQualityTask(AsyncVideoFileSource owner, String id, FetchMode type, int eco) {
        this.owner = owner;
        this.id = id;
        this.type = type;
        this.eco = eco;
    }

    public VideoInfo fetchVideoFileWithEco() {
        // The session is read from the owner when the task runs, not when it is created.
        return owner.loader.getVideoFile(owner.context.getSession(), id, type, eco);
    }

    @Override
    public Object call() {
        return fetchVideoFileWithEco();
    }
}
