package jp.solveren.android.player;

/**
 * How a live program is watched: subscribed (true of PlayerController.startStream) or not.
 */
public enum AccountType {
    SUBSCRIBER,
    GUEST;

    public static AccountType of(boolean subscribeMode) {
        return subscribeMode ? SUBSCRIBER : GUEST;
    }
}
