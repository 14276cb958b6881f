/*
 * Handles the comment send button. Empty input brings up a message dialog; otherwise the text is
 * submitted when commenting is allowed, or a toast explains why not, and then the panel is reset
 * and hidden.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.text.Editable;
import android.view.View;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

/**
 * コメント送信ボタンがクリックされた時のリスナー。
 */
class SendCommentClickListener implements View.OnClickListener {

    final AbstractCommentPanelView view;

    SendCommentClickListener(AbstractCommentPanelView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        Editable editable = this.view.commentEdit.getText();
        // A null Editable means the click does nothing at all.
        if (editable != null) {
            // For empty text, show the no-comment message aimed at the edit field and leave the
            // panel open, so the user can type.
            if (editable.toString().isEmpty()) {
                String noCommentMessage = this.view.getResources().getString(R.string.comment_send_no_comment);
                this.view.showMessageDialog(this.view.commentEdit, noCommentMessage);
            } else {
                SoundManager.getInstance().play(SoundEffect.SE_OK);
                // When commenting is not allowed, the locked toast is shown and the text is not
                // submitted.
                if (this.view.commentable) {
                    // When enabled is false the text is still submitted, after a toast saying the
                    // comment mode is not normal.
                    if (!this.view.enabled) {
                        String toastMessage = this.view.getResources().getString(R.string.comment_send_commentmode_not_normal);
                        BoqzToast.create(this.view.getContext(), toastMessage, 5000).show();
                    }
                    this.view.commentPostListener.onTextSubmitted(editable.toString());
                } else {
                    String toastMessage = this.view.getResources().getString(R.string.comment_send_locked);
                    BoqzToast.create(this.view.getContext(), toastMessage, 5000).show();
                }
                // Both non-empty cases finish by resetting and hiding the panel, whether or not
                // the text was submitted.
                this.view.init();
                this.view.hide();
            }
        }
    }

}
