/*
 * On an introduction click, starts premium member registration through the fragment's
 * loginFormController. Success goes to RegisterDoneCallback and failure to RegisterFailCallback.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.boqz.ui.player.notify.OnIntroductionClickListener;

class PremiumCheckListener implements OnIntroductionClickListener {
    final LivePlayerFragment owner;

    PremiumCheckListener(LivePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.loginFormController.startPremiumMemberRegistration()
                .done(new RegisterDoneCallback(this))
                .fail(new RegisterFailCallback(this));
    }
}
