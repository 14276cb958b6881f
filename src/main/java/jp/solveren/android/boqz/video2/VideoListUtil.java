package jp.solveren.android.boqz.video2;

import java.util.List;

import jp.ixvito.client.sdk.core.video.detail.ThreadData;

public class VideoListUtil {
    public static List removeUnavailable(List threads) {
        for (int i = 0; i < threads.size(); i++) {
            ThreadData thread = (ThreadData) threads.get(i);
            // Drops, in place, deleted or unplayable entries: VideoDetail answers isHasOwnerThread
            // with its deleted flag and isDeleted with its playable flag.
            if (thread.isHasOwnerThread() || !thread.isDeleted()) {
                threads.remove(i);
                // Recheck slot i, which now holds the next element.
                i--;
            }
        }
        return threads;
    }
}
