/*
 * Reasons a comment post key is unavailable. Numbered constants register their code for fromCode;
 * UNKNOWN and NONE have no code.
 */
package jp.a.a.a.a.l.b.watchinfo;

public enum ThreadType {

    THREAD(1),
    VIDEO(2),
    COMMUNITY_OR_CHANNEL(3),
    COMMENT_BANNED_USER(4),
    HITORI_ZUMO_USER(5),
    UNKNOWN,                 // 追加できない理由が不明
    NONE;                    // 追加可能

    private ThreadType() { }
    private ThreadType(int code) {
        // The map lives in CodeRegistry because an enum constructor cannot refer to the enum's own
        // static fields.
        CodeRegistry.registry.put(code, this);
    }

    /**
     * fromCode(2) returns VIDEO; an unregistered code throws IllegalArgumentException.
     */
    public static ThreadType fromCode(int code) {
        if (CodeRegistry.registry.containsKey(code)) {
            return (ThreadType)CodeRegistry.registry.get(code);
        } else {
            throw new IllegalArgumentException("unknown code");
        }
    }
}
