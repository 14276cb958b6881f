/*
 * Handles a press of the comment-post button. After a confirmation sound it shows a five-second
 * toast explaining the refusal: first for non-members, then when commentPostEnabled is false.
 * Otherwise, if a listener is set, it marks the panel as posting, pauses playback if it is running
 * and asks the listener for the first action, which opens comment entry.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.content.res.Resources;
import android.view.View;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

class CommentPostClickListener implements View.OnClickListener {
    final VideoPlayerControlPanelView panel;

    CommentPostClickListener(VideoPlayerControlPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        if (!panel.isMember) {
            Resources res = panel.getResources();
            String message = res.getString(R.string.comment_send_nonmember);
            BoqzToast.create(panel.getContext(), message, 5000).show();
        } else if(!panel.commentPostEnabled) {
            Resources res = panel.getResources();
            String message = res.getString(R.string.comment_send_locked);
            BoqzToast.create(panel.getContext(), message, 5000).show();
        } else {
            if (panel.listener != null) {
                // While commentPosting is true the panel ignores play-button updates, so playing
                // keeps its value from before posting.
                panel.commentPosting = true;
                if (panel.playing) {
                    panel.listener.onPause(false);
                }
                panel.listener.onFirstAction();
            }
        }
    }
}
