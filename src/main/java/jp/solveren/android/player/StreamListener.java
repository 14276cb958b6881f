/*
 * Adds stream events to PlayerCallback: ready and changed deliver ProgramInfo with its
 * StreamRequestInfo, update delivers a CommentPosition, and end, pause and resume carry no data.
 */
package jp.solveren.android.player;

import jp.a.a.a.a.e.command.CommentPosition;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;

public interface StreamListener extends PlayerCallback {
    void onStreamReady(ProgramInfo programInfo, StreamRequestInfo requestInfo);

    void onStreamUpdate(CommentPosition position);

    void onStreamChanged(ProgramInfo programInfo, StreamRequestInfo requestInfo);

    void onStreamEnd();

    void onStreamPause();

    void onStreamResume();
}
