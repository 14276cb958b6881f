/*
 * Callback that takes a live id and its StreamStatus.
 */
package jp.solveren.android.player;

import jp.a.a.a.a.e.status.StreamStatus;

public interface ProgramInfoListener {
    void onProgramInfo(final String liveId, final StreamStatus status);
}
