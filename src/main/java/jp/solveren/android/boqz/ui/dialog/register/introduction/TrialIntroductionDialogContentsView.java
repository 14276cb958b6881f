/*
 * Trial introduction contents that supply the description string and the image the base view
 * places into its shared layout.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

import android.content.Context;

import jp.solveren.android.app.R;

/**
 * 試用中ダイアログ内のコンテンツ領域のViewGroup
 *
 */
public class TrialIntroductionDialogContentsView extends AbstractIntroductionDialogContentsView {

    public TrialIntroductionDialogContentsView(Context context) {
        super(context);
    }

    @Override
    protected int getDescriptionResourceId() {
        return R.string.trial_introduction_dialog_description;
    }

    @Override
    protected int getImageResourceId() {
        return R.drawable.dialog_img_15;
    }
}
