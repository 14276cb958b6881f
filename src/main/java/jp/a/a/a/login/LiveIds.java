/*
 * Tells whether an id starts with "lv"; the match is case-sensitive, and null throws.
 */
package jp.a.a.a.login;

public class LiveIds {

    public static boolean isLiveId(final String liveId) {
        return liveId.startsWith("lv");
    }
}
