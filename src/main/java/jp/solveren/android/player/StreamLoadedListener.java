package jp.solveren.android.player;

import jp.a.a.a.a.e.status.StreamInfo2;

/**
 * Told the live id and stream info once a stream load finishes.
 */
public interface StreamLoadedListener {
    void onStreamLoaded(final String liveId, final StreamInfo2 info);
}
