/*
 * Handles the result of a live lookup for LivePlayerFragment. It first clears the fragment's
 * pending loadFuture. An empty list is reported as a not-found error; otherwise the first returned
 * item is inserted just after the current playlist position and the fragment switches to the
 * merged playlist.
 */
package jp.solveren.android.boqz.ui.player.live;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.boqz.api.live.program.livebyid.LiveByIdErrorType;
import jp.solveren.android.boqz.playlist.IndexedPlayList;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.device.ErrorCode;

class LiveByIdFutureCallback implements org.b.a.a.a_2 {
    final LivePlayerFragment owner;

    LiveByIdFutureCallback(LivePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Future future) {
        // future.get blocks until the result is ready. Cancellation and interruption are only
        // logged; execution failures become error codes tagged "LP".
        try {
            owner.loadFuture = null;
            List<PlayListItem> items = (List<PlayListItem>)future.get();
            if(items.isEmpty()) {
                ErrorCode errorCode = ErrorCode.BOQZ_ERROR_WEBVIEW_SCRIPT_API_LIVE_BY_ID_NOT_FOUND;
                errorCode.setDetail("LP");
                owner.onPlayerStatus(errorCode);
            } else {
                // Example: at index 2 the new item goes to position 3, and the merged playlist
                // starts at 3, so the fetched item becomes current.
                int currentIndex = owner.playlist.getIndex() + 1;
                List<PlayListItem> mergeItems = owner.playlist.getItems();
                mergeItems.add(currentIndex, items.get(0));
                IndexedPlayList mergePlayList = new IndexedPlayList(owner.playlist.getTitle(), mergeItems, currentIndex);
                owner.changePlayList(mergePlayList, owner.playItems);
            }
        } catch (CancellationException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
            ErrorCode errorCode;
            // OBJECT_NOT_FOUND maps to the same not-found code as an empty result; any other
            // failure gets the general code.
            if (LiveByIdErrorType.fromException(e) == LiveByIdErrorType.OBJECT_NOT_FOUND) {
                errorCode = ErrorCode.BOQZ_ERROR_WEBVIEW_SCRIPT_API_LIVE_BY_ID_NOT_FOUND;
            } else {
                errorCode = ErrorCode.BOQZ_ERROR_WEBVIEW_SCRIPT_API_LIVE_BY_ID;
            }
            errorCode.setDetail("LP");
            owner.onPlayerStatus(errorCode);
        }
    }
}
