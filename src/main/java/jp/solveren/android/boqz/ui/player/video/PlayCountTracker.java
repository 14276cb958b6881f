/*
 * Keeps a play counter and a premium-notice flag as extras on the hosting activity's intent, keyed
 * by string resources. incrementPlayCount adds one play, and shouldNotifyPremium reads both values
 * to decide whether the notice is due.
 */
package jp.solveren.android.boqz.ui.player.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import jp.a.a.a.login.LoginOutcome;
import jp.solveren.android.app.R;

public class PlayCountTracker {
    private Context context;
    private Intent intent;

    public PlayCountTracker(Context context) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.intent = ((Activity) context).getIntent();
    }

    private void setPlayCount(int playCount) {
        intent.putExtra(context.getString(R.string.playCount), playCount);
    }

    private void setPremiumNotified(boolean showedPremiumRegisterNotify) {
        intent.putExtra(context.getString(R.string.isShowedPremiumRegisterNotify), showedPremiumRegisterNotify);
    }

    private int getPlayCount() {
        return intent.getIntExtra(context.getString(R.string.playCount), 0);
    }

    private boolean isPremiumNotified() {
        return intent.getBooleanExtra(context.getString(R.string.isShowedPremiumRegisterNotify), false);
    }

    public void incrementPlayCount() {
        setPlayCount(getPlayCount() + 1);
    }

    // Notifies once at first, then again every fifth play.
    public boolean shouldNotifyPremium(LoginOutcome outcome) {
        boolean result = false;
        // Logged-in sessions never get the notice. A missing extra reads as 0 plays and not yet
        // notified, so the first logged-out check returns true without touching the count.
        if (!outcome.isLoggedIn()) {
            if (!isPremiumNotified()) {
                setPremiumNotified(true);
                result = true;
            } else if (getPlayCount() >= 5) {
                // Resetting to 0 restarts the cycle: when the count is incremented before each
                // check, counts 1 to 4 return false and 5 returns true.
                setPlayCount(0);
                result = true;
            }
        }
        return result;
    }
}
