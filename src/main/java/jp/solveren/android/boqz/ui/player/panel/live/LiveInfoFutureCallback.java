/*
 * Completion callback for the tag search started by LiveInfoDetailPanelView. It reads the finished
 * Future as a Pair, wraps the first element as a playlist with the given title and index 0, and
 * passes the second element to the view as the only channel id.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.boqz.playlist.IndexedPlayList;
import jp.solveren.android.boqz.playlist.PlayListItem;
import org.b.a.a.a_2;

class LiveInfoFutureCallback implements a_2 {

    final LiveInfoDetailPanelView view;
    final String tag;
    final String emptyMessage;

    LiveInfoFutureCallback(LiveInfoDetailPanelView view, String title, String emptyMessage) {
        this.view = view;
        // Despite the field name, this holds the title text built by the view, and it becomes the
        // playlist title.
        this.tag = title;
        this.emptyMessage = emptyMessage;
    }

    @Override
    public void a(Future future) {
        try {
            // get is called on a finished Future, so the second call below returns the same Pair.
            List<PlayListItem> items = (List<PlayListItem>) ((Pair) future.get()).first;
            IndexedPlayList playList = new IndexedPlayList(tag, items, 0);
            List channelIds = new ArrayList();
            channelIds.add(((Pair) future.get()).second);
            view.onPlayListLoaded(playList, channelIds, emptyMessage);

        } catch (CancellationException e) {
            e.printStackTrace();

        } catch (InterruptedException e) {
            e.printStackTrace();

        } catch (ExecutionException e) {
            // Only a failed fetch resets the view; cancellation and interruption just print the
            // stack trace.
            view.init();
            e.printStackTrace();
        }
    }

}
