/*
 * Handles the result of a video lookup for LivePlayerFragment. It first clears the pending
 * loadFuture and reports a not-found error for an empty list. Otherwise it saves the videos as an
 * untitled playlist starting at index 0, then opens videoId once the save succeeds or forwards the
 * save error.
 */
package jp.solveren.android.boqz.ui.player.live;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.boqz.playlist.IndexedPlayList;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.playlist.PlayListStoreImpl;
import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;

class VideoByIdsFutureCallback implements org.b.a.a.a_2 {
    final LivePlayerFragment owner;
    /**
     * Kept for VideoLoadDoneCallback, which opens this id after the playlist is saved.
     */
    final String videoId;

    VideoByIdsFutureCallback(LivePlayerFragment owner, String videoId) {
        this.owner = owner;
        this.videoId = videoId;
    }

    @Override
    public void a(Future future) {
        try {
            this.owner.loadFuture = null;
            // get blocks until the future completes. Cancellation and interruption are only logged
            // and report nothing to the fragment.
            List<PlayListItem> items = (List<PlayListItem>)future.get();
            if(items.isEmpty()) {
                ErrorCode errorCode = ErrorCode.BOQZ_ERROR_WEBVIEW_SCRIPT_API_VIDEO_BY_IDS_NOT_FOUND;
                errorCode.setDetail("LP");
                this.owner.onPlayerStatus(errorCode);
            } else {
                IndexedPlayList playlist = new IndexedPlayList("", items, 0);
                new PlayListStoreImpl(new StorageExecutorProxy())
                        .save(playlist)
                        .done(new VideoLoadDoneCallback(this))
                        .fail(new VideoLoadFailCallback(this));
            }
        } catch (CancellationException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
            // Execution failures always use the general code, unlike an empty result.
            ErrorCode errorCode = ErrorCode.BOQZ_ERROR_WEBVIEW_SCRIPT_API_VIDEO_BY_IDS;
            errorCode.setDetail("LP");
            this.owner.onPlayerStatus(errorCode);
        }
    }
}
