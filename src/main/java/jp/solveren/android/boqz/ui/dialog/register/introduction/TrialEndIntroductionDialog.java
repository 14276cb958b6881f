/*
 * Introduction dialog for when the trial has ended. It uses VIDEO_NONMEMBER_OVER as its screen
 * type, which the QR URL request and fetchData both receive. It takes its title from a string
 * resource and uses the trial-end contents view.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

import android.content.Context;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.player.PlayerScreenType;

/**
 * 試用終了した時に出すダイアログ
 *
 */
public class TrialEndIntroductionDialog extends IntroductionDialog {

    public TrialEndIntroductionDialog(Context context) {
        super(context, PlayerScreenType.VIDEO_NONMEMBER_OVER);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.trial_end_introduction_dialog_title);
    }

    @Override
    protected void fillParentLayouts() {
        // The override only delegates, so the contents are built exactly as in IntroductionDialog.
        super.fillParentLayouts();
    }

    @Override
    protected AbstractIntroductionDialogContentsView createContentsView() {
        return new TrialEndIntroductionDialogContentsView(getContext());
    }

}
