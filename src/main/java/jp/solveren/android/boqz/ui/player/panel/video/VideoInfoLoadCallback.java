/*
 * Turns a finished video-list request into a playlist for the detail panel, using the video id and
 * title captured when the callback was built.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.boqz.playlist.IndexedPlayList;
import org.b.a.a.a_2;

class VideoInfoLoadCallback implements a_2 {
    final VideoInfoDetailPanelView panelView;
    final String videoId;
    final String title;

    VideoInfoLoadCallback(VideoInfoDetailPanelView panelView, String videoId, String title) {
        this.panelView = panelView;
        this.videoId = videoId;
        this.title = title;
    }

    @Override
    public void a(Future response) {
        try {
            List list = (List) response.get();
            // The loaded list is wrapped with the captured video id and 0 as its third argument;
            // the title is passed through with null in the middle argument.
            IndexedPlayList playList = new IndexedPlayList(videoId, list, 0);
            panelView.onPlayListLoaded(playList, null, title);
        } catch (CancellationException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            // Only a failed request calls init on the panel; cancellation and interruption are
            // printed and leave the panel as it was.
            panelView.init();
            e.printStackTrace();
        }
    }
}
