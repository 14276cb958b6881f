/*
 * Passes each block number reported by the local HTTP proxy to the owner's progressListener
 * through onSeek, if a listener is set.
 */
package jp.solveren.android.player;

import jp.solveren.http.ProgressListener;

class ProgressForwarder implements ProgressListener {
    final VideoPlayer2 owner;

    ProgressForwarder(VideoPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int currentBlockNumber) {
        if (owner.progressListener != null) {
            owner.progressListener.onSeek(currentBlockNumber);
        }
    }
}
