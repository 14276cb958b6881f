/*
 * Trial-end introduction contents, supplying the description string and the image that the base
 * view loads when it inflates its layout.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

import android.content.Context;

import jp.solveren.android.app.R;

/**
 * 試用終了ダイアログ内のコンテンツ領域のViewGroup
 *
 */
public class TrialEndIntroductionDialogContentsView extends AbstractIntroductionDialogContentsView {

    public TrialEndIntroductionDialogContentsView(Context context) {
        super(context);
    }

    @Override
    protected int getDescriptionResourceId() {
        return R.string.trial_end_introduction_dialog_description;
    }

    @Override
    protected int getImageResourceId() {
        return R.drawable.dialog_img_14;
    }
}
