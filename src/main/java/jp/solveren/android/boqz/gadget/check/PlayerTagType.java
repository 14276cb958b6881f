/*
 * Source tags for a player call; toString returns the string that PlayerCaller sends as the "from"
 * parameter.
 */
package jp.solveren.android.boqz.gadget.check;

public enum PlayerTagType {

    VIDEO_RELATED("video_player_related"),

    VIDEO_TAG("video_player_tag"),

    LIVE_TAG("live_player_tag");

    private String value;

    PlayerTagType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
