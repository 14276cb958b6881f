package jp.solveren.android.boqz.player.quality;

import java.util.concurrent.Callable;

import jp.mediasdk.android.base.login.FetchMode;
import jp.mediasdk.android.base.login.video.api.VideoFile;

class VideoFileTask implements Callable {

    final AsyncVideoFileSource owner;
    final String id;
    final FetchMode type;

    VideoFileTask(AsyncVideoFileSource owner, String id, FetchMode type) {
        this.owner = owner;
        this.id = id;
        this.type = type;
    }

    public VideoFile fetchVideoFile() {
        // The session is read when the task runs, so it reflects the config at that moment.
        return owner.loader.getVideoFile(owner.context.getSession(), id, type);
    }

    @Override
    public Object call() {
        return fetchVideoFile();
    }
}
