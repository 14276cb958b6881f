/*
 * Fail callback of the joined prepare promise. The reject arrives as a OneReject for the first
 * failed load, and RejectReasons.extractException turns it into the Throwable handed to the
 * subclass's onPrepareError.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.FailCallback;
import org.jdeferred.multiple.OneReject;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.promise.RejectReasons;

class PrepareFailCallback implements FailCallback {
        final AbstractPlayerFragment parent;

        PrepareFailCallback(AbstractPlayerFragment parent) {
            this.parent = parent;
        }

        public void onPrepareFailed(OneReject reject) {
            Logger.info(AbstractPlayerFragment.logTag, "onFail Prepare");

            parent.onPrepareError(RejectReasons.extractException(reject));
        }

        @Override
        public void onFail(Object result) {
            onPrepareFailed((OneReject) result);
        }
    }
