/*
 * Runnable posted to the loader's Handler that starts mid-roll VAST loads for the position
 * captured at posting time.
 */
package jp.solveren.android.advertisement.loader;

import jp.a.a.a.login.advert.task.AdPosition;

// Request mid roll advertisement.
class MidRollLoadTask implements Runnable {
    final AdvertisementLoader loader;
    final int position;

    MidRollLoadTask(AdvertisementLoader loader, int position) {
        this.loader = loader;
        this.position = position;
    }

    @Override
    public void run() {
        // The loader may be stopped or past mid-roll by the time this runs; in either case the
        // load is skipped.
        if (!loader.isRunning()) {
            return;
        }
        if (loader.rollType != AdPosition.MID_ROLL) {
            return;
        }

        loader.loadPendingVasts(position);
    }
}
