/*
 * Receives the outcome of adding the video to the default mylist, a request started by the panel's
 * addToMylist after it disabled the button. Both success and failure re-enable the button and show
 * a five-second toast.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.content.res.Resources;

import java.util.concurrent.ExecutionException;

import jp.a.a.a.login.ResultCallback;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.mylist.GadgetErrorCode;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

class MylistAddCallback implements ResultCallback {
    final VideoPlayerControlPanelView panel;

    MylistAddCallback(VideoPlayerControlPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(Object parameter) {
        // Only null can pass the cast to Void.
        onAddSuccess((Void) parameter);
    }

    public void onAddSuccess(Void parameter) {
        panel.mylistButton.setEnabled(true);
        Resources res = panel.getResources();
        String message = res.getString(R.string.video_added_to_deflist);
        BoqzToast.create(panel.getContext(), message, 5000).show();
    }

    @Override
    public void onFailure(ExecutionException exception) {
        panel.mylistButton.setEnabled(true);
        GadgetErrorCode error = GadgetErrorCode.fromException(exception);
        // A CONFLICT code gets the already-added message and keeps the unavailable background that
        // addToMylist set. Any other failure, including an unrecognised exception that yields
        // null, gets the generic message and restores the normal add background.
        if (error != null && error == GadgetErrorCode.CONFLICT) {
            Resources res = panel.getResources();
            String message = res.getString(R.string.video_added_to_deflist_failed_already_added);
            BoqzToast.create(panel.getContext(), message, 5000).show();
        } else {
            Resources res = panel.getResources();
            String message = res.getString(R.string.video_added_to_deflist_failed);
            BoqzToast.create(panel.getContext(), message, 5000).show();
            panel.mylistButton.setBackgroundResource(R.drawable.video_panel_player_button_addmylist_background);
        }
    }
}
