/*
 * Contract for loading videos for a list of ids, returning a Future.
 */
package jp.solveren.android.boqz.video.batch;

import java.util.List;
import java.util.concurrent.Future;

import org.b.a.a.a_2;

public interface BatchVideoLoader {
    Future fetchVideos(List idList, a_2 callback);
}
