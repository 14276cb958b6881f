/*
 * First done callback on the joined prepare promise; it copies the five results into the
 * fragment's fields by index, following the argument order of when in prepareAll.
 */
package jp.solveren.android.boqz.ui.player;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.comment.ngword.NgWordFilter;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.setting.CommentSetting;

class PrepareResultsCallback implements DoneCallback {
        final AbstractPlayerFragment parent;

        PrepareResultsCallback(AbstractPlayerFragment parent) {
            this.parent = parent;
        }

        public void onPrepareResults(MultipleResults multipleResults) {
            Logger.info(AbstractPlayerFragment.logTag, "onDone Prepare");
            // Index 0 is the playlist store load, 1 the comment promise, 2 the video-info promise
            // and 3 the player-info promise; reordering prepareAll's arguments breaks these casts.
            parent.playlist = (PlayList) multipleResults.get(0).getResult();
            parent.playItems = (List) multipleResults.get(1).getResult();
            parent.easyCommentWords = (List) multipleResults.get(2).getResult();
            parent.commentSettings = (CommentSetting) multipleResults.get(3).getResult();
            // The NG-word filter at index 4 is installed only when the just-loaded settings enable
            // it; otherwise it is dropped.
            if (parent.commentSettings.isNgFilterEnabled()) {
                NgWordFilter filter = (NgWordFilter) multipleResults.get(4).getResult();
                parent.playerView.getCommentSlotsControlService().setNgWordFilter(filter);
            }
        }

        @Override
        public void onDone(Object result) {
            onPrepareResults((MultipleResults) result);
        }
    }
