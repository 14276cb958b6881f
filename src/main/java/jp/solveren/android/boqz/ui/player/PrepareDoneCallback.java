/*
 * Done callback of the fragment's joined prepare promise, registered after PrepareResultsCallback
 * and so run after it. It applies the comment settings and easy comment words to the player view
 * and the control panel, enables comment posting, and signals the subclass.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;

import jp.talrolor.client.lib.common.util.Logger;

class PrepareDoneCallback implements DoneCallback {
        final AbstractPlayerFragment parent;

        PrepareDoneCallback(AbstractPlayerFragment parent) {
            this.parent = parent;
        }

        public void onPrepareSucceeded(MultipleResults multipleResults) {
            Logger.info(AbstractPlayerFragment.logTag, "success Prepare");
            parent.onLoadSuccess();
            parent.playerView.getCommentSlotsControlService().setDuration(parent.commentSettings.getDisplayTime());
            parent.controlPanelContainer.setCommentInfo(parent.commentSettings);
            parent.controlPanelContainer.setEasyCommentWordsList(parent.easyCommentWords);
            parent.controlPanelContainer.setCommentPostButtonState(true);
            parent.onPlayerReady();
            // isPrepared turns true only after every step above has returned, so an exception
            // there leaves onResume treating the fragment as unprepared.
            parent.isPrepared = true;

        }

        @Override
        public void onDone(Object result) {
            onPrepareSucceeded((MultipleResults) result);
        }
    }
