/*
 * Maps the three community kinds to their lowercase string codes and back.
 */
package jp.a.a.a.a.chat;

/**
 * コミュニティの分類
 */
public enum CommunityType {
    /**
     * 公式
     */
    OFFICIAL("official"),

    /**
     * チャンネル
     */
    CHANNEL("channel"),

    /**
     * 一般
     */
    COMMUNITY("community");

    private final String code;

    private CommunityType(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }
        this.code = code;
    }

    /**
     * タイプを文字列から抽出
     * @param type タイプを示す文字列
     * @return 該当するものがあれば対応するインスタンス、なければ null
     */
    public static CommunityType fromCode(String type) {
        // A null code throws IllegalArgumentException, while an unknown code, matched
        // case-sensitively, yields null; e.g. "channel" gives CHANNEL but "Channel" gives null.
        if (type == null) {
            throw new IllegalArgumentException("code is null.");
        }
        for (CommunityType kind : values()) {
            if (type.equals(kind.code)) {
                return kind;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

}
