/*
 * OK handler of the redirect dialog that acts on the link type parsed in showRedirectDialog. VIDEO
 * and LIVE targets are played in place through playVideo or playLive. Any other type counts as a
 * web link: MainActivity closes the player and opens it when web links are allowed, and otherwise
 * the current item is removed.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.DialogInterface;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.boqz.app.playback.overlay.LinkType;
import jp.talrolor.client.lib.common.util.Logger;

class RedirectClickListener implements DialogInterface.OnClickListener {

    /**
     * LivePlayerFragment
     */
    final LivePlayerFragment owner;

    /**
     * 遷移先タイプ
     */
    final LinkType redirectType;

    /**
     * 遷移先ID
     */
    final String liveId;

    /**
     * Webへの遷移が可能かどうか
     */
    final boolean fromMainScreen;

    /**
     * コンストラクタ
     *
     * @param owner LivePlayerFragment
     */
    RedirectClickListener(LivePlayerFragment owner, LinkType redirectType,
                          String liveId, boolean fromMainScreen) {
        this.owner = owner;
        this.redirectType = redirectType;
        this.liveId = liveId;
        this.fromMainScreen = fromMainScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.redirectType) {

            case VIDEO:
                Logger.info(LivePlayerFragment.TAG,  "Redirect to video: " + this.liveId);
                this.owner.playVideo(this.liveId);
                break;

            case LIVE:
                Logger.info(LivePlayerFragment.TAG, "Redirect to live: " + this.liveId);
                this.owner.playLive(this.liveId);
                break;

            default:
                Logger.info(LivePlayerFragment.TAG, "Redirect to web: " + this.liveId);

                // fromMainScreen carries the isNotAtDevice value from showRedirectDialog. When it
                // is false, the web target is not opened and the item is removed instead.
                if (!this.fromMainScreen) {
                    this.owner.removeCurrentItem();

                } else {
                    // getAppContext must be a MainActivity for this cast. liveId holds the id
                    // parsed from the redirect URL and is passed on as the address to open.
                    MainActivity activity = (MainActivity)owner.getAppContext();
                    activity.closePlayerAndOpenUrl(this.liveId);
                }
                break;
        }
    }
}
