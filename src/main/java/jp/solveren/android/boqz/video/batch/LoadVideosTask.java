/*
 * Callable that AsyncBatchVideoLoader passes to execute. call fetches the stored ids through the
 * owner's gadgetVideoClient, so the blocking request runs on whatever thread runs this Callable.
 */
package jp.solveren.android.boqz.video.batch;

import java.util.List;
import java.util.concurrent.Callable;

class LoadVideosTask implements Callable {

    final AsyncBatchVideoLoader owner;
    final List videoIds;

    LoadVideosTask(AsyncBatchVideoLoader parent, List ids) {
        owner = parent;
        videoIds = ids;
    }

    public List loadVideos() {
        List videos = owner.gadgetVideoClient.fetchVideosByIds(videoIds);
        return videos;
    }

    @Override
    public Object call() {
        return loadVideos();
    }
}
