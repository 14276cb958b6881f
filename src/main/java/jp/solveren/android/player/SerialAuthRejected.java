/*
 * Holds only the ProgramLoadCallback that hands it to onStreamChanged.
 */
package jp.solveren.android.player;

class SerialAuthRejected implements StreamRequestInfo {
    final ProgramLoadCallback owner;

    SerialAuthRejected(ProgramLoadCallback callback) {
        this.owner = callback;
    }
}
