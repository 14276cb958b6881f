/*
 * Handles a press of the mylist button. The confirmation sound always plays. Non-members then get
 * a toast saying the feature is for members only, while members have the panel start an
 * add-to-mylist request whose result arrives in MylistAddCallback.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.content.res.Resources;
import android.view.View;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

class MylistClickListener implements View.OnClickListener {
    final VideoPlayerControlPanelView panel;

    MylistClickListener(VideoPlayerControlPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        if (!panel.isMember) {
            Resources res = panel.getResources();
            String message = res.getString(R.string.video_added_to_deflist_nonmember);
            BoqzToast.create(panel.getContext(), message, 5000).show();
        } else {
            panel.addToMylist();
        }
    }
}
