/*
 * Declares handlers for a program session starting and ending, the latter with a closed flag.
 */
package jp.solveren.android.player;

import jp.almenex.live.sdk.core.chat.program.ProgramInfo;

public interface HeartbeatSessionListener {
	void onSessionStarted (ProgramInfo program);
	void onSessionEnded (boolean closed, ProgramInfo program);
}
