/*
 * Click handler for the live panel's comment-send control: it plays the confirmation sound, then
 * either opens comment entry through the panel's player control listener or, while comment posting
 * is locked, shows a warning toast built from a string resource.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.view.View;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

class CommentSendClickListener implements View.OnClickListener {
	final LivePlayerControlPanelView panelView;

	CommentSendClickListener(LivePlayerControlPanelView panelView) {
		this.panelView = panelView;
	}

	@Override
	public void onClick(View view) {
		// With no listener registered, the click does nothing at all, not even the sound.
		if (panelView.playerControlListener != null) {
			SoundManager soundManager = SoundManager.getInstance();
			soundManager.play(SoundEffect.SE_OK);

			if (panelView.commentPostEnabled) {
				panelView.playerControlListener.onFirstAction();
			}
			else {
				String warningMessage = panelView.getResources().getString(R.string.comment_send_locked);
				BoqzToast.create(panelView.getContext(), warningMessage, 5000).show();
			}
		}
	}
}
