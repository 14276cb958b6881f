/*
 * Contract for a live playback session. It is started with a live id, community id, login session,
 * play-info response, error handler and context, and can resume its heartbeat with the same
 * arguments minus the response. It also offers listener setters plus pause, resume, stop and clear
 * with state queries.
 */
package jp.solveren.android.player;

import android.content.Context;

import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.a.e.play.PlayInfoResponse;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;

public interface PlayerSession {
    void start(String liveId, Long communityId, SessionInfo session, PlayInfoResponse listener,
            ExecutionErrorHandler errorCallback, Context context);

    void resumeLiveHeartbeat(String liveId, Long communityId, SessionInfo session,
            ExecutionErrorHandler errorCallback, Context context);

    void setListener(ProgramInfoListener statusListener);
    
    void setStatusListener(CommentListener commentStatusListener);

    void pause();

    boolean isRunning();

    void stop();

    void resume();

    boolean isPaused();

    void clear();
}
