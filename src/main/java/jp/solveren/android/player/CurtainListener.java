package jp.solveren.android.player;

public interface CurtainListener {
    /**
     * Notified with the new CurtainState when it changes.
     */
    void onCurtainChanged(CurtainState curtainState);
}
