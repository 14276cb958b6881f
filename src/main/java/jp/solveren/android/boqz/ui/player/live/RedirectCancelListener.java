/*
 * Cancel listener for the redirect dialog. Backing out removes the current playlist item; the
 * player, already released in onRedirect, does not resume.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.DialogInterface;

class RedirectCancelListener implements DialogInterface.OnCancelListener {

    /**
     * LivePlayerFragment
     */
    final LivePlayerFragment owner;

    /**
     * コンストラクタ
     *
     * @param owner LivePlayerFragment
     */
    RedirectCancelListener(LivePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.owner.removeCurrentItem();
    }

}
