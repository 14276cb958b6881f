/*
 * Runs one video-file load for the owner, using the fetcher overload that takes a FetchParam when
 * one was given and the three-argument overload otherwise.
 */
package jp.solveren.android.boqz.player.quality;

import java.util.concurrent.Callable;

import jp.a.a.a.a.l.b.async.FetchMode;
import jp.a.a.a.a.l.b.async.FetchParam;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;

class VideoFileTask implements Callable {

    final AsyncVideoFileSource owner;
    final String id;
    final FetchMode type;
    final FetchParam param;

    VideoFileTask(AsyncVideoFileSource owner, String id, FetchMode type) {
        // A null param makes fetchVideoFile choose the three-argument getVideoFile.
        this(owner, id, type, null);
    }

    VideoFileTask(AsyncVideoFileSource owner, String id, FetchMode type, FetchParam param) {
        this.owner = owner;
        this.id = id;
        this.type = type;
        this.param = param;
    }

    /**
     * The owner's session is read here, at run time, rather than stored in the task.
     */
    public VideoInfo fetchVideoFile() {
        if (param != null) {
            return owner.loader.getVideoFile(owner.context.getSession(), id, type, param);
        }
        return owner.loader.getVideoFile(owner.context.getSession(), id, type);
    }

    @Override
    public Object call() {
        return fetchVideoFile();
    }
}
