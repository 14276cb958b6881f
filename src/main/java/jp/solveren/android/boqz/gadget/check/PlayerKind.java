/*
 * Player kinds, each carrying the string that toString returns and that PlayerCaller sends as
 * "type".
 */
package jp.solveren.android.boqz.gadget.check;

public enum PlayerKind {

    VIDEO("video"),

    LIVE("live");

    private String value;

    PlayerKind(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
