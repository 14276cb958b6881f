/*
 * Click listener for the allegation panel's back button. It forwards each click to the owning
 * view's init, which notifies that view's listener and hides the panel.
 */
package jp.solveren.android.boqz.ui.player.panel.allegation;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AbstractAllegationView owner;


    BackClickListener(final AbstractAllegationView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(final View v) {
        owner.init();
    }
}
