/*
 * Click handler for the post button. It plays the OK sound on every click, then asks the palette's
 * PaletteListener to post, and does nothing further when no listener is set.
 */
package jp.solveren.android.boqz.ui.player.panel.easycomment;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class PaletteClickListener implements View.OnClickListener {

    final EasyCommentPaletteView owner;


    PaletteClickListener(final EasyCommentPaletteView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(final View v) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);

        if (owner.listener != null) {
            owner.listener.onPostRequested();
        }
    }
}
