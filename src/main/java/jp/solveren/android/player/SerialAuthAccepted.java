/*
 * Holds only the ProgramLoadCallback that hands it to onStreamReady.
 */
package jp.solveren.android.player;

class SerialAuthAccepted implements StreamRequestInfo {
    final ProgramLoadCallback owner;

    SerialAuthAccepted(ProgramLoadCallback callback) {
        this.owner = callback;
    }
}
