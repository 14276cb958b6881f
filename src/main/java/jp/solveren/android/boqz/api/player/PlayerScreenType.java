/*
 * Names the screens the player can show, each tied to a fixed string, and turns such a string back
 * into its constant, falling back to UNKNOWN.
 */
package jp.solveren.android.boqz.api.player;

/**
 * プレイヤーのスクリーンタイプ。
 */
public enum PlayerScreenType {

    /** ビデオ未ログイン一般 */
    VIDEO_NONMEMBER("video_time"),

    /** ビデオ未ログイン時間切れ */
    VIDEO_NONMEMBER_OVER("video_timeout"),

    /** ビデオログイン */
    VIDEO_MEMBER("video_high"),

    /** 生放送ログイン */
    LIVE_MEMBER("live_high"),

    /** 生放送ログイン拒否 */
    LIVE_MEMBER_REJECT("live_out"),

    /** 生放送 */
    LIVE("live"),

    /** メニュー */
    MENU("menu"),

    /** チュートリアル */
    TUTORIAL("tutorial"),

    /** マイページ */
    MYPAGE("mypage"),

    /** ログインフォーム */
    LOGIN_FORM("login"),

    /** 未知のタイプ。 */
    UNKNOWN("unknown");

    /** 値。 */
    private final String value;

    /**
     * コンストラクタ。
     */
    PlayerScreenType(String value) {
        this.value = value;
    }

    /**
     * 値からEnum値を取得する。
     *
     * @param value 取得したい型の値を表す文字列。
     * @return 抽出したEnum値。該当しない場合はUNKNOWN。
     */
    public static PlayerScreenType fromValue(String value) {
        PlayerScreenType result = UNKNOWN;
        // A null value returns UNKNOWN before the loop, since calling equals on null would fail.
        if (value == null) {
            return result;
        }
        for (PlayerScreenType type : PlayerScreenType.values()) {
            // Matching is exact and case-sensitive: "live" gives LIVE, "LIVE" stays UNKNOWN, and
            // the first constant whose value matches wins.
            if (value.equals(type.value)) {
                result = type;
                break;
            }
        }

        return result;
    }

    /**
     * 値を取得する。
     *
     * @return 表す値。
     */
    public String getValue() {
        return value;
    }
}
