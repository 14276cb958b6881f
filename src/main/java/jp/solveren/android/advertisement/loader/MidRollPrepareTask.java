/*
 * Runnable posted to the loader's Handler that prepares the mid-roll ad due at the position
 * captured at posting time.
 */
package jp.solveren.android.advertisement.loader;

import jp.a.a.a.login.advert.task.AdPosition;

// Prepare request for mid roll advertisement.
class MidRollPrepareTask implements Runnable {
    final AdvertisementLoader loader;
    final int position;

    MidRollPrepareTask(AdvertisementLoader loader, int position) {
        this.loader = loader;
        this.position = position;
    }

    @Override
    public void run() {
        // The loader may be stopped or past mid-roll by the time this runs; in either case nothing
        // is prepared.
        if (!loader.isRunning()) {
            return;
        }
        if (loader.rollType != AdPosition.MID_ROLL) {
            return;
        }

        loader.prepareAdvertisement(position);
    }
}
