/*
 * Takes the value a promise resolves with, casts it to TrialEndIntroductionDialog, and hands it to
 * the owning fragment's login form controller.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.ui.dialog.register.introduction.TrialEndIntroductionDialog;

import org.jdeferred.DoneCallback;

class IntroductionDoneCallback2 implements DoneCallback {

    final VideoPlayerFragment owner;

    IntroductionDoneCallback2(VideoPlayerFragment owner) {
        this.owner = owner;
    }

    public void forwardIntroduction(TrialEndIntroductionDialog result) {
        owner.loginFormController.setIntroductionDialog(result);
    }

    @Override
    public void onDone(Object result) {
        // Any other resolved type throws ClassCastException here.
        forwardIntroduction((TrialEndIntroductionDialog)result);
    }
}
