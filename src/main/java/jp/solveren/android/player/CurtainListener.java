package jp.solveren.android.player;

public interface CurtainListener {
    /**
     * Notified with the reason why a comment could not be posted.
     */
    void onCurtainChanged(CommentPostError curtainState);
}
