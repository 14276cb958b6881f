/*
 * Each filter carries a fixed integer from 1 to 3, read through getValue; this enum has no lookup
 * from the integer back to a filter.
 */
package jp.a.a.a.login.advert.task;

public enum AdFilter {

    /**
     * スキップ可能な広告のみ配信
     */
    SKIPPABLE_ADVERTISEMENT_ONLY(1),

    /**
     * スキップ不可な広告のみ配信
     */
    UNSKIPPABLE_ADVERTISEMENT_ONLY(2),

    /**
     * 広告タイプ（スキップ可/不可）の指定無し
     */
    AVAILABLE_ALL_ADVERTISEMENT(3);

    private final int value;

    private AdFilter(int num) {
        value = num;
    }

    public int getValue() {
        return value;
    }
}
