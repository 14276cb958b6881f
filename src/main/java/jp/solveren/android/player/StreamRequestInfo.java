/*
 * Empty marker type, passed alongside ProgramInfo in StreamListener.
 */
package jp.solveren.android.player;

public interface StreamRequestInfo {
}
