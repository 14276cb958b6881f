/*
 * Completion callback for a combined jdeferred promise. Once the promise settles, whether resolved
 * or rejected, it makes the pending fragment the activity's current fragment and then displays it.
 */
package jp.solveren.android.app;

import jp.talrolor.client.lib.common.util.Logger;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

class ClientContextUpdateCallback implements AlwaysCallback<MultipleResults, OneReject> {
    final MainActivity activity;
    final AbstractContentFragment pendingFragment;

    ClientContextUpdateCallback(MainActivity activity, AbstractContentFragment pendingFragment) {
        this.activity = activity;
        this.pendingFragment = pendingFragment;
    }

    @Override
    public void onAlways(Promise.State state, MultipleResults multipleResults, OneReject oneReject) {
        // A rejection is only logged. The fragment switch below runs either way, so a failed
        // update still moves the activity to the pending fragment.
        if (oneReject != null) {
            Logger.warn(MainActivity.TAG, "clientcontext update failed: ");
        }
        activity.currentFragment = pendingFragment;
        activity.showFragment(pendingFragment);
    }
}
