/*
 * Receives start and end notifications; CommentSource.setListener registers one.
 */
package jp.a.a.a.a.e.command;

public interface PlaybackListener
{

    void onStart();

    void onEnd();

}
