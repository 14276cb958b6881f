/*
 * Introduction dialog shown during the trial. It uses VIDEO_NONMEMBER as its screen type for the
 * URL request and fetchData, together with a trial title string and the trial contents view.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

import android.content.Context;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.player.PlayerScreenType;

/**
 * 試用中に出すダイアログ
 *
 */
public class TrialIntroductionDialog extends IntroductionDialog {

    public TrialIntroductionDialog(Context context) {
        super(context, PlayerScreenType.VIDEO_NONMEMBER);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.trial_introduction_dialog_title);
    }

    @Override
    protected AbstractIntroductionDialogContentsView createContentsView() {
        return new TrialIntroductionDialogContentsView(getContext());
    }
}
